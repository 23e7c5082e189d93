/*
 * Lets a user write a discussion post, attach up to nine compressed images and publish it to a
 * discuss server. The selection lives in the shared Bimp.tempSelectBitmap list, which is mirrored
 * into paths and shown by the grid adapter. Publishing either posts at once with no images, or
 * first uploads every image. All replies flow through handler, where type counts finished uploads;
 * once the count matches the selection size, the joined URLs are posted. A successful reply that
 * arrives while type is -1 sets result code 12 and ends the screen.
 */
package com.welmenix.jumet.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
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
import com.welmenix.jumet.ui.bean.UploadPhotoBean;
import com.welmenix.jumet.util.BitmapUtils;
import com.welmenix.jumet.util.MethodTools;
import com.welmenix.jumet.util.SP;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import me.iwf.photopicker.utils.PhotoPickerIntent;

public class PublicCommunicateActivity extends BaseActivity implements MethodTools.ItemClickListener {

    @Bind(R.id.toolbar)
    Toolbar    mToolbar;
    @Bind(R.id.txt_right)
    TextView mTxtRight;

    @Bind(R.id.content)
    EditText content;

    @Bind(R.id.noScrollgridview)
    GridView noScrollgridview;


    /**
     * Add-picture icon decoded in initView; being static, it outlives this activity instance.
     */
    public static Bitmap bimap;
    private GridAdapter adapter;

    private MyOkHttpClient myOkHttpClient;

    public Dialog dialog;
    /**
     * Is -1 when idle or while a post is pending; during an upload run it counts successful upload
     * replies, from 0 up to the selection size.
     */
    int type=-1;
    /**
     * Set once type reaches the selection size; publicCom clears it before each upload run.
     */
    boolean flag = false;

    /**
     * Uploaded image URLs joined with commas; the trailing comma is trimmed before posting.
     */
    String photo = "";
    /**
     * Upload run counter that each upload callback captures in publicCom.
     */
    int batch = 0;

    private String  storeId;
    private String  storeName;
    /**
     * Copy of the shared selection taken in initView; picker results and removals are applied to
     * both lists so they stay in step, and after the first pick the grid shows this list.
     */
    List<ImageItem> paths;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_selectimg);
        // Binding must follow setContentView, because initToolBar and initView read the bound
        // views.
        ButterKnife.bind(this);
        initToolBar();
        initView();
        initEvent();
    }


    private void initToolBar() {
        mTxtRight.setText("发布交流");
        mToolbar.setNavigationIcon(R.mipmap.dysz_icon4_03);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the shared selection and the Bimp text fields so a later visit starts
                // empty.
                Bimp.tempSelectBitmap.clear();
                Bimp.con = "";
                Bimp.til = "";
                onBackPressed();
            }
        });
        mToolbar.inflateMenu(R.menu.menu_public);
        mToolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Any menu item starts a publish; returning false reports the click as not
                // consumed.
                publicCom();
                return false;
            }
        });
    }


    @Override
    public void initView() {
        // storeId and storeName come from the caller and are only used for account group 11.
        storeId = getIntent().getStringExtra("storeId");
        storeName = getIntent().getStringExtra("storeName");
        paths = new ArrayList<>(Bimp.tempSelectBitmap);
        // Shown while publishing; only handler dismisses it, on a final reply or an error.
        dialog = MethodTools.createLoadingDialog(this, "发布中");
        dialog.setCanceledOnTouchOutside(false);
        bimap = BitmapFactory.decodeResource(
                getResources(),
                R.mipmap.icon_addpic_unfocused);
        myOkHttpClient = new MyOkHttpClient(this);
        // The first adapter shows the shared list directly; onActivityResult later replaces it
        // with one over paths.
        adapter = new GridAdapter(this,Bimp.tempSelectBitmap);
        adapter.setItemClickListener(this);

        noScrollgridview.setAdapter(adapter);
    }

    @Override
    public void initEvent() {
        noScrollgridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                // The position equal to the selection size is the cell after the last image, and
                // it opens the picker.
                if (arg2 == Bimp.tempSelectBitmap.size()) {
                    Log.i("ddddddd", "----------");

                    PhotoPickerIntent intent = new PhotoPickerIntent(PublicCommunicateActivity.this);
                    // Caps the selection at nine: with 4 images chosen, the picker allows 5 more.
                    // Request code 100 is the one onActivityResult checks.
                    intent.setPhotoCount(9-Bimp.tempSelectBitmap.size());
                    intent.setShowCamera(true);
                    startActivityForResult(intent, 100);
                }
            }
        });
    }

    public void publicCom() {          //发布
        // Title text is required before anything is sent.
        if (TextUtils.isEmpty(content.getText().toString())) {
            showToast("请输入标题");
        }
        else if (Bimp.tempSelectBitmap.size()==0){
            if (!dialog.isShowing()){
                dialog.show();
            }
            type = -1;
            String id = MethodTools.getId(getApplicationContext());

            // Account group 11 posts under the store passed in the intent, mapping -1 to 0. Other
            // accounts use the stored STORENAME and the MethodTools store id.
            if ("11".equals(MethodTools.getAccounGroup(this))){
                if ("-1".equals(storeId)){
                    storeId="0";
                }
                myOkHttpClient.publicCommunicate("http://www.discuss-api.example:8080/api/index.php/discuss/postDiscuss", id, content.getText().toString(), "", storeName, "1", storeId, handler);
            }else{
                myOkHttpClient.publicCommunicate("http://www.discuss-api.example:8080/api/index.php/discuss/postDiscuss", id, content.getText().toString(), "", (String) SP.get(this, "STORENAME", ""), "1", MethodTools.getStoreId(this), handler);
            }
        } else {
            // Resets the URL buffer, reply count and completion flag before a new upload run.
            photo = "";
            type= 0;
            flag = false;
            if (!dialog.isShowing()){
                dialog.show();
            }
            // All uploads start at once, so the image URLs are joined in the order the replies
            // arrive, not the order of the list. Late replies of an earlier run are dropped.
            final int run = ++batch;
            for (int i = 0; i < Bimp.tempSelectBitmap.size(); i++) {
                String url = Bimp.tempSelectBitmap.get(i).getImagePath();
                myOkHttpClient.uploadPhoto("http://www.discuss-api.example:8080/api/index.php/upload/photo", url, new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        if (run == batch) {
                            // Calls the main handler directly on this callback's thread rather
                            // than queuing a new message.
                            handler.handleMessage(msg);
                        }
                    }
                });
            }
        }


    }

    public String getString(String s) {
        String path = null;
        if (s == null)
            return "";
        for (int i = s.length() - 1; i > 0; i--) {
            s.charAt(i);
        }
        return path;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only picker results carry request code 100; a cancelled pick changes nothing.
        if (resultCode == RESULT_OK && requestCode == 100 && data != null) {
            ArrayList<String> photos =
                    data.getStringArrayListExtra("SELECTED_PHOTOS");
            for (int i=0;i<photos.size();i++){
                ImageItem takePhoto = new ImageItem();
                // Each picked file is compressed, and the compressed path, not the original, is
                // what later gets uploaded.
                String bitmapUrl = BitmapUtils.compress(photos.get(i), this);
                takePhoto.setImagePath(bitmapUrl);

                paths.add(takePhoto);
                Bimp.tempSelectBitmap.add(takePhoto);

            }
            // A new adapter over paths replaces the old one so the grid shows the appended images.
            adapter = new GridAdapter(this,paths);
            adapter.setItemClickListener(this);
            noScrollgridview.setAdapter(adapter);
        }
        }

    /**
     * In the reply messages, what 1 carries a JSON body and what 2 carries an error text to show;
     * any other code is only logged.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String s = (String) msg.obj;
            Log.i("public", s);
            switch (msg.what) {
                case 1:
                    Gson g = new Gson();
                    final Bean b = g.fromJson(s, Bean.class);
                    // 0000 marks success; any other code dismisses the dialog and shows the
                    // server's returnInfo.
                    if ("0000".equals(b.getReturnNo())) {
                        // type -1 means this reply answers the post itself, so the result is set,
                        // the shared selection cleared and the screen closed.
                        if (type==-1){
                            if (dialog.isShowing()) {
                                dialog.dismiss();
                            }
                            setResult(12);

                            Bimp.tempSelectBitmap.clear();
                            finish();
                        } else {
                            Gson g2 = new Gson();
                            UploadPhotoBean bean2 = g2.fromJson(s, UploadPhotoBean.class);
                            // URLs join in reply order. For example, with three images type goes
                            // 0, 1, 2, 3, and at 3 the post is sent with a,b,c.
                            photo +=  bean2.getContent() +",";
                            type +=1;
                            if (type==Bimp.tempSelectBitmap.size()){
                                flag=true;
                            }

                            if (flag) {
                                //上传完所有图片就调用发布方法
                                type = -1;
                                // Drops the comma added after the last URL.
                                if (photo.length()>=1) {
                                    photo = photo.substring(0, photo.length() - 1);
                                }
                                String id = MethodTools.getId(PublicCommunicateActivity.this);
                                if ("11".equals(MethodTools.getAccounGroup(PublicCommunicateActivity.this))){
                                    if ("-1".equals(storeId)){
                                        storeId="0";
                                    }
                                    myOkHttpClient.publicCommunicate("http://www.discuss-api.example:8080/api/index.php/discuss/postDiscuss",
                                            id, content.getText().toString(),
                                            photo, storeName, "1", storeId, handler);
                                }else{
                                    myOkHttpClient.publicCommunicate("http://www.discuss-api.example:8080/api/index.php/discuss/postDiscuss",
                                            id, content.getText().toString(),
                                            photo, (String)SP.get(PublicCommunicateActivity.this,"STORENAME",""),
                                            "1",MethodTools.getStoreId(PublicCommunicateActivity.this), handler);
                                }
                            }
                        }
                    } else {
                        // A rejected upload is not counted, so type never reaches the selection
                        // size and this run posts nothing.
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        Toast.makeText(getApplication(), b.getReturnInfo(), Toast.LENGTH_SHORT).show();
                    }
                    break;
                // A transport failure of an upload or the post stops the spinner and shows the
                // error text.
                case 2:
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    Toast.makeText(getApplication(), s, Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };


    @Override
    public void onclicktrue(int position) {
        // getItem reads from whichever list the current adapter holds; removing the item from both
        // lists keeps them in step.
        ImageItem takePhoto=(ImageItem) adapter.getItem(position);
        Bimp.tempSelectBitmap.remove(takePhoto);
        paths.remove(takePhoto);
        adapter.notifyDataSetChanged();
    }
}
