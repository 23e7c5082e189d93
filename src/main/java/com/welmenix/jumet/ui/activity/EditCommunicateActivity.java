/*
 * Edits an existing item passed in as the Parcelable extra "con": its text and photos fill an edit
 * box and a photo grid, and the user can add pictures through a photo picker or remove them. The
 * paths list and the static Bimp.tempSelectBitmap are kept in step, with each add and remove
 * applied to both. Publishing from the toolbar menu uploads every image that has no id, one
 * request each. It then sends one edit request with all photo ids joined by commas. publicCom and
 * the handler share the photo, type, is and flag fields to count the upload responses before that
 * edit is sent.
 */
package com.welmenix.jumet.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.welmenix.jumet.R;
import com.welmenix.jumet.base.BaseActivity;
import com.welmenix.jumet.net.MyOkHttpClient;
import com.welmenix.jumet.photo.util.Bimp;
import com.welmenix.jumet.photo.util.ImageItem;
import com.welmenix.jumet.ui.adapter.GridAdapter;
import com.welmenix.jumet.ui.bean.Bean;
import com.welmenix.jumet.ui.bean.CommunicateBean;
import com.welmenix.jumet.ui.bean.UploadPhotoBean;
import com.welmenix.jumet.util.BitmapUtils;
import com.welmenix.jumet.util.MethodTools;
import com.welmenix.jumet.util.SP;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import me.iwf.photopicker.utils.PhotoPickerIntent;

/**
 * 编辑交流
 */
public class EditCommunicateActivity extends BaseActivity implements MethodTools.ItemClickListener {


    /**
     * Filled by ButterKnife.bind in onCreate, so it is null before that call; its text is sent as
     * the edit's content.
     */
    @Bind(R.id.content)
    EditText content;
    @Bind(R.id.noScrollgridview)
    GridView noScrollgridview;

    private PopupWindow pop = null;
    private LinearLayout ll_popup;
    private View parentView;
    private GridAdapter adapter;

    private MyOkHttpClient myOkHttpClient;

    /**
     * Public static, so it outlives this activity; initView decodes the add-picture icon into it
     * each time the screen opens.
     */
    public static Bitmap bimap;
    /**
     * Backs the grid adapter; every add and remove here is repeated on Bimp.tempSelectBitmap,
     * which the publish and picker logic read.
     */
    private List<ImageItem> paths;

    public Dialog dialog;

    /**
     * -1 means the next successful response is the edit itself and closes the screen; 0 and up
     * counts the upload responses received during a publish.
     */
    private int type = -1;

    /**
     * Set once type reaches is, meaning every new image has returned an id.
     */
    private boolean flag = false;

    private String photo = "";//图片id，逗号分隔

    private CommunicateBean.ContentEntity entity;//交流实体

    @Bind(R.id.txt_right)
    TextView mTxtRight;
    @Bind(R.id.toolbar)
    Toolbar mToolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_selectimg);
        MethodTools.zhuangtailan2(this);
        // Views must be bound before initToolBar and initView, because both use the bound fields
        // at once.
        ButterKnife.bind(this);
        initToolBar();
        initView();
        initEvent();
    }

    private void initToolBar() {
        mTxtRight.setText("交流编辑");
        mToolbar.setNavigationIcon(R.mipmap.dysz_icon4_03);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the static list when leaving means it no longer holds this screen's
                // images after it closes.
                Bimp.tempSelectBitmap.clear();
                EditCommunicateActivity.this.onBackPressed();
            }
        });

        mToolbar.inflateMenu(R.menu.menu_public);
        mToolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                publicCom();
                return false;
            }
        });
    }

    @Override
    public void initView() {
        paths = new ArrayList<ImageItem>();
        entity = getIntent().getParcelableExtra("con");

        dialog = MethodTools.createLoadingDialog(EditCommunicateActivity.this, "发布中");
        dialog.setCanceledOnTouchOutside(false);
        bimap = BitmapFactory.decodeResource(
                getResources(),
                R.mipmap.icon_addpic_unfocused);

        myOkHttpClient = new MyOkHttpClient(this);

        entity = getIntent().getParcelableExtra("con");
        // Expects the "con" extra to be present, since entity is used here without a null check.
        if (!TextUtils.isEmpty(entity.getContent())) {
            content.setText(entity.getContent());
        }
        // Emptied first so the static list ends up matching paths exactly; images loaded here keep
        // their server id, so publishing does not upload them again.
        Bimp.tempSelectBitmap.clear();
        List<CommunicateBean.ContentEntity.PhotoEntity> photoEntities = entity.getPhoto();
        if (photoEntities != null) {
            for (int i = 0; i < photoEntities.size(); i++) {
                CommunicateBean.ContentEntity.PhotoEntity photo = photoEntities.get(i);
                ImageItem item = new ImageItem();
                item.setImageId(photo.getId());
                item.setImagePath(photo.getUrl());
                Bimp.tempSelectBitmap.add(item);
                paths.add(item);
            }

        }
        noScrollgridview.setSelector(new ColorDrawable(Color.TRANSPARENT));
        adapter = new GridAdapter(EditCommunicateActivity.this, paths);
        adapter.setItemClickListener(this);
        noScrollgridview.setAdapter(adapter);

        if ("11".equals(MethodTools.getAccounGroup(this))) {
        }
    }


    @Override
    public void initEvent() {
        noScrollgridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
                                    long arg3) {
                // Only a position equal to the image count, one past the last image, opens the
                // picker; tapping an existing image does nothing here.
                if (arg2 == Bimp.tempSelectBitmap.size()) {
                    Log.i("ddddddd", "----------");

                    PhotoPickerIntent intent = new PhotoPickerIntent(EditCommunicateActivity.this);


                    // Keeps the total at nine: with 4 images already chosen, the picker allows 5
                    // more.
                    intent.setPhotoCount(9 - Bimp.tempSelectBitmap.size());
                    intent.setShowCamera(true);
                    startActivityForResult(intent, 100);
                }
            }
        });
    }


    /**
     * Number of images without an id in the current publish; set in publicCom and compared with
     * type in the handler.
     */
    int is = 0;

    /**
     * Empty text only shows a toast. With no images, the edit is sent at once with an empty photo
     * string. Otherwise new images are uploaded first, and the edit is sent either from the loop
     * below or from the handler.
     */
    private void publicCom() {
        if (TextUtils.isEmpty(content.getText().toString())) {
            showToast("请输入标题");
        } else if (Bimp.tempSelectBitmap.size() == 0) {
            if (!dialog.isShowing()) {
                dialog.show();
            }
            type = -1;
            String id = MethodTools.getId(getApplicationContext());
            myOkHttpClient.editCommunicate("http://api.example:8080/api/index.php/discuss/editDiscuss", entity.getId(), id, content.getText().toString(), "", (String) SP.get(this, "STORENAME", ""), "1", handler);
        } else {
            // Resets the shared counters so that an earlier publish that stopped part way does not
            // leave ids or counts behind.
            photo = "";
            type = 0;
            is = 0;
            flag = false;
            if (!dialog.isShowing()) {
                dialog.show();
            }

            // Counting first means is is known before any upload starts, so the last-image check
            // below can tell whether any uploads are pending.
            for (int i = 0; i < Bimp.tempSelectBitmap.size(); i++) {
                if (Bimp.tempSelectBitmap.get(i).getImageId() == null || "".equals(Bimp.tempSelectBitmap.get(i).getImageId())) {
                    is++;
                }
            }

            for (int i = 0; i < Bimp.tempSelectBitmap.size(); i++) {
                if (Bimp.tempSelectBitmap.get(i).getImageId() == null || "".equals(Bimp.tempSelectBitmap.get(i).getImageId())) {
                    String url = Bimp.tempSelectBitmap.get(i).getImagePath();
                    // One request per new image; each response goes to handler, which appends the
                    // returned id to photo.
                    myOkHttpClient.uploadPhoto("http://api.example:8080/api/index.php/upload/photo", url, handler);
                } else {
                    // Existing ids are appended here in list order; ids of uploaded images are
                    // appended later as their responses arrive.
                    photo += Bimp.tempSelectBitmap.get(i).getImageId() + ",";
                    // If the last image already has an id and nothing is to be uploaded, the edit
                    // is sent from this loop.
                    if (i == Bimp.tempSelectBitmap.size() - 1 && is == 0) {
                        if (photo.length() >= 1) {
                            photo = photo.substring(0, photo.length() - 1);
                        }
                        type = -1;
                        String id = MethodTools.getId(EditCommunicateActivity.this);
                        myOkHttpClient.editCommunicate("http://api.example:8080/api/index.php/discuss/editDiscuss", entity.getId(), id, content.getText().toString(), photo, (String) SP.get(EditCommunicateActivity.this, "STORENAME", ""), MethodTools.personaltype(getApplicationContext()) + "", handler);
                    }
                }
            }
        }
    }

    /**
     * what 1 carries a JSON reply, which is read as an edit or an upload result depending on type;
     * what 2 carries text that is shown as it is.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            String json = (String) msg.obj;
            Log.i("publicedit", json);
            switch (msg.what) {
                case 1:
                    Gson gson = new Gson();
                    Bean bean = gson.fromJson(json, Bean.class);
                    if ("0000".equals(bean.getReturnNo())) {

                        // Reached after the edit request: the dialog closes, result code 12 is
                        // returned to the caller, the static list is cleared and the screen
                        // finishes.
                        if (type == -1) {
                            if (dialog.isShowing()) {
                                dialog.dismiss();
                            }
                            setResult(12);
                            Bimp.tempSelectBitmap.clear();
                            EditCommunicateActivity.this.finish();
                        } else {
                            // Example: images with ids a and b plus one new image give is 1 and
                            // photo "a,b,". An upload response with content c makes photo "a,b,c,"
                            // and type 1, which equals is, so the last comma is cut and the edit
                            // is sent with "a,b,c".
                            UploadPhotoBean beans = gson.fromJson(json, UploadPhotoBean.class);
                            photo += beans.getContent() + ",";
                            type++;
                            if (type == is) {
                                flag = true;
                            }
                            if (flag) {
                                // Setting type to -1 before the edit call means that call's
                                // response takes the finishing branch above.
                                type = -1;
                                if (photo.length() >= 1) {
                                    photo = photo.substring(0, photo.length() - 1);
                                }
                                String id = MethodTools.getId(EditCommunicateActivity.this);
                                myOkHttpClient.editCommunicate("http://api.example:8080/api/index.php/discuss/editDiscuss", entity.getId(), id, content.getText().toString(), photo, (String) SP.get(EditCommunicateActivity.this, "STORENAME", ""), "1", handler);
                            }
                        }
                    } else {
                        // Any other returnNo ends the publish with the server's returnInfo; a
                        // later publicCom resets photo, type, is and flag before trying again.
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        Toast.makeText(getApplication(), bean.getReturnInfo(), Toast.LENGTH_SHORT).show();
                    }

                    break;
                // The raw text in msg.obj is shown as a toast and the loading dialog is closed.
                case 2:
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }

                    Toast.makeText(getApplication(), json, Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };

    /**
     * Returns an empty string for null input and null for any other input.
     */
    public String getString(String st) {
        String str = null;
        if (st == null) {
            str = "";
        } else {
            for (int i = st.length() - 1; i > 0; i--) {
                st.charAt(i);

            }
        }

        return str;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 100 matches the picker started from the grid; a null data intent adds
        // nothing.
        if ((resultCode == RESULT_OK) && (requestCode == 100)) {
            if (data != null) {
                ArrayList<String> photos = data.getStringArrayListExtra("SELECTED_PHOTOS");
                for (int i = 0; i < photos.size(); i++) {
                    ImageItem takePhoto = new ImageItem();
                    String urlPath = photos.get(i);
                    // Each picked file goes through BitmapUtils.compress. It is stored without an id,
                    // so publishing uploads it.
                    String s = BitmapUtils.compress(urlPath, this);
                    takePhoto.setImagePath(s);
                    paths.add(takePhoto);
                    Bimp.tempSelectBitmap.add(takePhoto);
                }
                // A new adapter is built over the same paths list, so the grid shows the added
                // images.
                adapter = new GridAdapter(EditCommunicateActivity.this, paths);
                adapter.setItemClickListener(this);
                noScrollgridview.setAdapter(adapter);
            }
        }
    }

    @Override
    public void onclicktrue(int position) {
        // Removes the image at the given grid position from both lists so that the next publish no
        // longer includes it.
        ImageItem item = (ImageItem) adapter.getItem(position);
        paths.remove(item);
        Bimp.tempSelectBitmap.remove(item);
        adapter.notifyDataSetChanged();
    }
}
