/*
 * A shop owner uploads three verification images here (business license, hand-held ID photo,
 * storefront photo) and then submits them for review. Each pick button sets `type` and opens a
 * one-photo picker. onActivityResult compresses the chosen photo and uploads it, and the handler
 * stores the id the server returns and reveals a preview link. The sample buttons fetch a
 * reference picture shown in a full-screen popup, and commit sends the three ids with the shop
 * code. The single `type` field tells onActivityResult and the handler which request a result
 * belongs to, so it is set before each request starts.
 */
package com.welmenix.jumet.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.welmenix.jumet.R;
import com.welmenix.jumet.net.MyOkHttpClient;
import com.welmenix.jumet.ui.bean.Bean;
import com.welmenix.jumet.ui.bean.Sample;
import com.welmenix.jumet.ui.bean.UploadPhotoBean;
import com.welmenix.jumet.util.BitmapUtils;
import com.welmenix.jumet.util.MethodTools;
import com.welmenix.jumet.util.MyListView;
import com.welmenix.jumet.util.SP;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;

import java.util.ArrayList;

import me.iwf.photopicker.utils.PhotoPickerIntent;

// 提交认证
public class CommitApproveActivity extends Activity implements View.OnClickListener {
    /**
     * 0 means submit, 1, 2 and 3 mean license, identity and storefront uploads, and 10 means a
     * sample lookup. Each value picks both the dialog to dismiss and how a server reply is parsed.
     */
    int type = 0;
    @Bind(R.id.typetext)
    TextView typetext;
    @Bind(R.id.shopType)
    TextView shopType;
    @Bind(R.id.choose)
    RelativeLayout choose;
    @Bind(R.id.lookLicense)
    TextView lookLicense;
    @Bind(R.id.seeLicense)
    Button seeLicense;
    @Bind(R.id.lookIdentity)
    TextView lookIdentity;
    @Bind(R.id.seeIdentity)
    Button seeIdentity;
    @Bind(R.id.lookPic)
    TextView lookPic;
    @Bind(R.id.seePic)
    Button seePic;
    @Bind(R.id.commit)
    Button commit;
    @Bind(R.id.asLicense)
    TextView asLicense;
    @Bind(R.id.asIdentity)
    TextView asIdentity;
    @Bind(R.id.asPic)
    TextView asPic;
    /**
     * Each of the three loading dialogs matches one request kind: submit (type 0), sample loading
     * (type 10) and image upload (types 1 to 3).
     */
    Dialog dialog;
    Dialog dialog1;
    Dialog waitDialog;
    MyOkHttpClient myOkHttpClient;
    PopupWindow mPopupWindow1 = null;//查看图片
    /**
     * The success popup built in initPopupWindow, shown only after a submit that the server
     * accepts.
     */
    PopupWindow pop;
    View popup;
    /**
     * The ImageView inside mPopupWindow1 that Glide loads each preview or sample into.
     */
    ImageView img;
    MyListView listview;
    @Bind(R.id.txt_right)
    TextView mTxtRight;
    @Bind(R.id.toolbar)
    Toolbar mToolbar;

    /**
     * Uses bound views, so it must run after ButterKnife.bind.
     */
    private void initToolBar() {
        mTxtRight.setText("认证中心");
        mToolbar.setNavigationIcon(R.mipmap.dysz_icon4_03);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * The shop category code sent with both submit and sample requests. initData sets "2" for a
     * daily-chemicals shop and "1" for a beauty salon, and "1" stays as the default for other
     * personal types.
     */
    String shop = "1";
    String licenseUrl = "";//营业执照地址
    String identityUrl = "";//身份证地址
    String picUrl = "";//门面拍照地址
    String licenseId = "";//营业执照id
    String identityId = "";//身份证id
    String picId = "";//门脸拍照id


    /**
     * These copies are filled only after an upload succeeds, and pupWindowImg previews these, so a
     * preview shows the last image the server accepted rather than a newer one still uploading.
     */
    String licenseUrlLoad = "";//营业执照地址
    String identityUrlLoad = "";//身份证地址
    String picUrlLoad = "";//门面拍照地址
    String sample = "";//参考图片地址

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_my_commit_approve);
        // Binding must come first because initToolBar and initData both touch bound views.
        ButterKnife.bind(this);
        initToolBar();
        initData();
        initEvent();
    }

    public void initData() {
        dialog = MethodTools.createLoadingDialog(this, "提交中");
        dialog1 = MethodTools.createLoadingDialog(this, "加载中");
        waitDialog = MethodTools.createLoadingDialog(this, "图片上传中");
        myOkHttpClient = new MyOkHttpClient(this);
        // Builds the image popup before any click can reach pupWindowImg.
        img(getLayoutInflater());
        initPopupWindow();
        // Personal type 1 maps to shop "2" (daily-chemicals shop), and types 2 and 3 both map to
        // shop "1" (beauty salon). Any other value keeps the default "1" and leaves the layout's
        // text unchanged.
        if (MethodTools.personaltype(this) == 1) {
            shopType.setText("日化店");
            shop = "2";
        } else if (MethodTools.personaltype(this) == 2) {
            shopType.setText("美容院");
            shop = "1";
        } else if (MethodTools.personaltype(this) == 3) {
            shopType.setText("美容院");
            shop = "1";
        }
    }

    public void initEvent() {
        commit.setOnClickListener(this);
        seeIdentity.setOnClickListener(this);
        seeLicense.setOnClickListener(this);
        seePic.setOnClickListener(this);
        lookIdentity.setOnClickListener(this);
        lookLicense.setOnClickListener(this);
        lookPic.setOnClickListener(this);
        asLicense.setOnClickListener(this);
        asIdentity.setOnClickListener(this);
        asPic.setOnClickListener(this);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 10 is what all three pick buttons use. A cancelled pick gives a result
        // other than RESULT_OK and does nothing, leaving `type` as the button set it.
        if (requestCode == 10 && resultCode == RESULT_OK) {
            if (data != null) {
                // Only the first path is used, since each picker was limited to one photo.
                ArrayList<String> photos =
                        data.getStringArrayListExtra("SELECTED_PHOTOS");
                if (type == 1) {
                    licenseUrl = BitmapUtils.compress(photos.get(0), this);
                    Log.i("Sww", licenseUrl);
                    // The wait dialog stays up until the handler gets any response for types 1 to
                    // 3.
                    setDialog(waitDialog, 2);
                    myOkHttpClient.uploadPhoto("http://www.shop-api.example:8080/api/index.php/upload/photo", licenseUrl, handler);
                } else if (type == 2) {
                    Log.i("Sww", identityUrl);
                    identityUrl = BitmapUtils.compress(photos.get(0), this);
                    setDialog(waitDialog, 2);
                    myOkHttpClient.uploadPhoto("http://www.shop-api.example:8080/api/index.php/upload/photo", identityUrl, handler);
                } else if (type == 3) {
                    Log.i("Sww", picUrl);
                    picUrl = BitmapUtils.compress(photos.get(0), this);
                    setDialog(waitDialog, 2);
                    myOkHttpClient.uploadPhoto("http://www.shop-api.example:8080/api/index.php/upload/photo", picUrl, handler);

                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.commit:
                // Checks run in the order license, identity, storefront. The first empty id shows
                // its toast, and break leaves the switch without sending anything.
                if (TextUtils.isEmpty(licenseId)) {
                    Toast.makeText(this, "请上传营业执照", Toast.LENGTH_SHORT).show();
                    break;
                } else if (TextUtils.isEmpty(identityId)) {
                    Toast.makeText(this, "请上传正面手持身份照", Toast.LENGTH_SHORT).show();
                    break;
                } else if (TextUtils.isEmpty(picId)) {
                    Toast.makeText(this, "请上传门面抬头正面照片", Toast.LENGTH_SHORT).show();
                    break;
                }
                // Resetting to 0 makes the handler treat the reply as a submit.
                type = 0;
                setDialog(dialog, 2);
                myOkHttpClient.approveShop("http://www.shop-api.example:8080/api/index.php/identity/postData", MethodTools.getId(this), shop, licenseId, identityId, picId, handler);
                break;
            case R.id.lookLicense:
                // licenseUrl is set as soon as a photo is compressed, but the popup shows
                // licenseUrlLoad, which is the last successfully uploaded path.
                if (licenseUrl != null && !"".equals(licenseUrl)) {
                pupWindowImg(lookLicense, 1);
            }
            break;
            case R.id.seeLicense:
                // Set before the picker starts, because onActivityResult reads it to decide which
                // slot the photo fills.
                type = 1;
                PhotoPickerIntent intent = new PhotoPickerIntent(this);
                intent.setPhotoCount(1);
                intent.setShowCamera(true);
                startActivityForResult(intent, 10);
                break;
            case R.id.asLicense://查看营业执照参考图片
                // The third argument picks the document kind ("1" license, "2" identity, "3"
                // storefront), numbered like the upload slots.
                type = 10;
                setDialog(dialog1, 2);
                myOkHttpClient.LookSample("http://www.shop-api.example:8080/api/index.php/identity_sample/samplephoto", shop, "1", handler);
                break;
            case R.id.lookIdentity:
                if (identityUrl != null && !"".equals(identityUrl)) {
                    pupWindowImg(lookIdentity, 2);
                }
                break;
            case R.id.seeIdentity:
                type = 2;
                PhotoPickerIntent intent1 = new PhotoPickerIntent(this);
                intent1.setPhotoCount(1);
                intent1.setShowCamera(true);
                startActivityForResult(intent1, 10);
                break;
            case R.id.asIdentity://查看身份证参考图片
                type = 10;
                setDialog(dialog1, 2);
                myOkHttpClient.LookSample("http://www.shop-api.example:8080/api/index.php/identity_sample/samplephoto", shop, "2", handler);
                break;
            case R.id.lookPic:
                if (picUrl != null && !"".equals(picUrl)) {
                    pupWindowImg(lookPic, 3);
                }
                break;
            case R.id.seePic:
                type = 3;
                PhotoPickerIntent intent2 = new PhotoPickerIntent(this);
                intent2.setPhotoCount(1);
                intent2.setShowCamera(true);
                startActivityForResult(intent2, 10);
                break;
            case R.id.asPic://查看门面参考图片
                type = 10;
                setDialog(dialog1, 2);
                myOkHttpClient.LookSample("http://www.shop-api.example:8080/api/index.php/identity_sample/samplephoto", shop, "3", handler);
                break;
            case R.id.left_back:
                finish();
                break;
            default:
                break;
        }
    }

    //接口返回数据
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // What 1 carries the server's JSON reply. What 2 carries text that is shown directly
            // in a toast for submit and sample requests.
            String json = (String) msg.obj;
            Log.i("ct_1", json);
            switch (msg.what) {
                case 1:
                    Gson gson = new Gson();
                    // The reply is first parsed as a Bean only to read its return code. On success
                    // it is parsed again as UploadPhotoBean or Sample, depending on `type`.
                    Bean bean = gson.fromJson(json, Bean.class);

                    // "0000" is the only return code treated as success; anything else goes to the
                    // failure branch below.
                    if ("0000".equals(bean.getReturnNo())) {
                        if (type == 0) {
                            setDialog(dialog, 1);
                            // Only for a beauty-salon shop ("1"), the value "0" is stored under
                            // key INDETIFY1 in SP.
                            if ("1".equals(shop)) {
                                SP.put(CommitApproveActivity.this, "INDETIFY1", "0");
                            }
                            pop.showAtLocation(popup, Gravity.TOP, 0, 0);
                        } else if (type == 1) {//上传营业执照图片
                            setDialog(waitDialog, 1);
                            // The preview link becomes visible after the first successful upload
                            // and stays visible for later ones.
                            if (lookLicense.getVisibility() == View.GONE) {
                                lookLicense.setVisibility(View.VISIBLE);
                            }
                            licenseUrlLoad = licenseUrl;
                            UploadPhotoBean beans = gson.fromJson(json, UploadPhotoBean.class);
                            // The returned content becomes the id that commit checks is non-empty
                            // and then sends.
                            licenseId = String.valueOf(beans.getContent());
                        } else if (type == 2) {//上传身份证图片
                            setDialog(waitDialog, 1);
                            if (lookIdentity.getVisibility() == View.GONE) {
                                lookIdentity.setVisibility(View.VISIBLE);
                            }
                            identityUrlLoad = identityUrl;
                            UploadPhotoBean beans = gson.fromJson(json, UploadPhotoBean.class);
                            identityId = String.valueOf(beans.getContent());
                        } else if (type == 3) {//上传门面照片
                            setDialog(waitDialog, 1);
                            if (lookPic.getVisibility() == View.GONE) {
                                lookPic.setVisibility(View.VISIBLE);
                            }
                            picUrlLoad = picUrl;
                            UploadPhotoBean beans = gson.fromJson(json, UploadPhotoBean.class);
                            picId = String.valueOf(beans.getContent());
                        } else if (type == 10) {//获得参考图
                            setDialog(dialog1, 1);
                            Sample samples = gson.fromJson(json, Sample.class);
                            // Only the first sample photo's URL is used, and it is loaded as a
                            // remote URL without the file prefix.
                            sample = samples.getContent().getPhoto().get(0).getUrl();
                            pupWindowImg(asIdentity, 4);
                        }
                    } else {//请求失败
                        // On failure, the dialog opened by the request is dismissed. A submit
                        // (type 0) shows the server's returnInfo, while uploads and samples show
                        // fixed messages.
                        if (type == 1 || type == 2 || type == 3) {
                            setDialog(waitDialog, 1);
                            Toast.makeText(getApplication(), "图片上传失败", Toast.LENGTH_SHORT).show();
                        } else if (type == 10) {//查看参考图片
                            setDialog(dialog1, 1);
                            Toast.makeText(getApplication(), "暂无参考图片", Toast.LENGTH_SHORT).show();
                        } else {
                            setDialog(dialog, 1);
                            Toast.makeText(getApplication(), bean.getReturnInfo(), Toast.LENGTH_SHORT).show();
                        }
                    }
                    break;
                case 2:
                    // Same dialog routing as for a server failure, used when the request itself
                    // failed.
                    if (type == 1 || type == 2 || type == 3) {
                        setDialog(waitDialog, 1);
                        Toast.makeText(getApplication(), "网络问题,图片上传失败", Toast.LENGTH_SHORT).show();
                    } else if (type == 10) {//查看参考图片
                        setDialog(dialog1, 1);
                        Toast.makeText(getApplication(), json, Toast.LENGTH_SHORT).show();
                    } else {
                        setDialog(dialog, 1);
                        Toast.makeText(getApplication(), json, Toast.LENGTH_SHORT).show();
                    }
                    break;
            }
        }
    };

    /**
     * Builds the full-screen success popup. Tapping its background layout only dismisses it, while
     * its button also finishes the activity.
     */
    private void initPopupWindow() {
        popup = LayoutInflater.from(this).inflate(R.layout.popupwindows, null);
        TextView ren = (TextView) popup.findViewById(R.id.ren);
        Button renzhengBtn = (Button) popup.findViewById(R.id.renzhengBtn);
        ren.setText("提交成功。请等待客服审核");
        renzhengBtn.setText("返回");
        pop = new PopupWindow(popup, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        pop.setOutsideTouchable(true);
        pop.setTouchable(true);
        RelativeLayout l = (RelativeLayout) popup.findViewById(R.id.renzheng);
        l.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop.dismiss();
            }
        });
        renzhengBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishing first closes the screen, and dismissing the popup afterwards keeps its
                // window from outliving the activity.
                finish();
                pop.dismiss();
            }
        });
    }

    /**
     * 图片
     *
     * @param inflater
     */
    public void img(LayoutInflater inflater) {
        // Builds a focusable, full-screen image popup, and a tap anywhere on its content closes
        // it.
        View imgPopupView = inflater.inflate(R.layout.imgpop, null);
        img = (ImageView) imgPopupView.findViewById(R.id.img);
        mPopupWindow1 = new PopupWindow(imgPopupView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        mPopupWindow1.setFocusable(true);
        // Gives the popup a background, which older platform versions need before outside touches
        // or the back key dismiss it.
        mPopupWindow1.setBackgroundDrawable(new BitmapDrawable());
        mPopupWindow1.setOutsideTouchable(true);
        imgPopupView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow1.dismiss();
            }
        });
    }

    /**
     * 图片显示
     */
    public void pupWindowImg(View v, int imageType) {//1营业执照、2、身份证图片、3、门面图片 4 参考图
        if (mPopupWindow1 != null) {
            if (mPopupWindow1.isShowing()) {
                Log.i("show", "1");
                mPopupWindow1.dismiss();
            } else {
                Log.i("show", "2");
                if (imageType == 1) {
                    Glide.with(CommitApproveActivity.this).load("file://" + licenseUrlLoad).into(img);
                } else if (imageType == 2) {
                    Glide.with(CommitApproveActivity.this).load("file://" + identityUrlLoad).into(img);
                } else if (imageType == 3) {
                    Glide.with(CommitApproveActivity.this).load("file://" + picUrlLoad).into(img);
                } else if (imageType == 4) {//参考图
                    Glide.with(CommitApproveActivity.this).load(sample).into(img);
                }
                mPopupWindow1.showAtLocation(v, Gravity.TOP | Gravity.LEFT, 0, 0);
            }
        }
    }

    /**
     * Mode 1 hides the dialog and mode 2 shows it, each only if that changes its state, so
     * repeated calls are harmless. Other values do nothing, and this `type` parameter hides the
     * activity's field of the same name.
     */
    public void setDialog(Dialog dialog, int type) {
        if (type == 1) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        } else if (type == 2) {
            if (!dialog.isShowing()) {
                dialog.show();
            }
        }
    }
}
