/*
 * Shows the details of the user's store: name, phone, address, optional bed count and area,
 * opening hours, an intro text and an optional photo. onCreate binds the views, sets up the
 * toolbar, shows a loading dialog and requests the store info with the saved store id. The result
 * arrives at handler as either a JSON reply or a message text, and every handled branch dismisses
 * the dialog. A full-screen popup built once in img() shows the store photo when the user taps
 * "look". For personal type 2 the bed and area rows are hidden and never filled.
 */
package com.welmenix.jumet.ui.activity.beauty;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.welmenix.jumet.R;
import com.welmenix.jumet.net.MyOkHttpClient;
import com.welmenix.jumet.ui.bean.Bean;
import com.welmenix.jumet.ui.bean.ShopDetailBean;
import com.welmenix.jumet.util.MethodTools;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;

/**
 * 我的商店
 */
public class MyShopActivity extends Activity implements View.OnClickListener {
    @Bind(R.id.txt_right)
    TextView mTxtRight;
    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.scroll)
    ScrollView mScroll;
    @Bind(R.id.Shopicon)
    ImageView Shopicon;
    @Bind(R.id.ShopText)
    TextView ShopText;
    @Bind(R.id.Shopname)
    TextView Shopname;
    @Bind(R.id.changeShop)
    RelativeLayout changeShop;
    @Bind(R.id.Telicon)
    ImageView Telicon;
    @Bind(R.id.TelText)
    TextView TelText;
    @Bind(R.id.TelNum)
    TextView TelNum;
    @Bind(R.id.Tel)
    RelativeLayout Tel;
    @Bind(R.id.addressicon)
    ImageView addressicon;
    @Bind(R.id.addressText)
    TextView addressText;
    @Bind(R.id.addressNum)
    TextView addressNum;
    @Bind(R.id.address)
    RelativeLayout address;
    @Bind(R.id.bedicon)
    ImageView bedicon;
    @Bind(R.id.bedText)
    TextView bedText;
    @Bind(R.id.bedNum)
    TextView bedNum;
    @Bind(R.id.bed)
    RelativeLayout bed;
    @Bind(R.id.areaicon)
    ImageView areaicon;
    @Bind(R.id.areaText)
    TextView areaText;
    @Bind(R.id.areaNum)
    TextView areaNum;
    @Bind(R.id.area)
    RelativeLayout area;
    @Bind(R.id.timeicon)
    ImageView timeicon;
    @Bind(R.id.timeText)
    TextView timeText;
    @Bind(R.id.startTime)
    TextView startTime;
    @Bind(R.id.endTime)
    TextView endTime;
    @Bind(R.id.time)
    RelativeLayout time;
    @Bind(R.id.uploadicon)
    ImageView uploadicon;
    @Bind(R.id.uploadText)
    TextView uploadText;
    @Bind(R.id.look)
    TextView look;
    @Bind(R.id.updatePhoto)
    RelativeLayout updatePhoto;
    @Bind(R.id.detail)
    EditText detail;
    @Bind(R.id.divide1)
    View divide1;
    @Bind(R.id.divide2)
    View divide2;
    @Bind(R.id.divide3)
    View divide3;
    @Bind(R.id.divide4)
    View divide4;
    MyOkHttpClient myOkHttpClient;
    /**
     * Starts empty so the popup loads nothing until a reply supplies a photo address.
     */
    String url="";
    String name;
    /**
     * The field dialog is shared: initData creates and shows it, and each handler branch dismisses
     * it.
     */
    Dialog dialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_beauty_my_shop_content);
        // Binding has to follow setContentView, because the binder looks the ids up in the view
        // hierarchy set there.
        ButterKnife.bind(this);
        initToolBar();
        initData();
        initEvent();
        // The popup is built last, after initEvent has already attached the look listener. Until
        // this line runs, pupWindowImg sees a null mPopupWindow1 and does nothing.
        img(LayoutInflater.from(this));
    }

    private void initToolBar() {
        // The navigation icon acts as a back arrow and routes taps through onBackPressed.
        mToolbar.setNavigationIcon(R.mipmap.dysz_icon4_03);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    private void initData() {
        dialog= MethodTools.createLoadingDialog(this,"加载中");
        myOkHttpClient=new MyOkHttpClient(this);
        // Mode 2 shows the loading dialog before the request starts. The handler later dismisses
        // it with mode 1.
        setDialog(dialog,2);
        // The store id comes from MethodTools.getStoreId. The result is posted back to handler
        // rather than returned.
        myOkHttpClient.getShopDetail("http://shop.example:8080/api/index.php/store/getStoreInfo",
                MethodTools.getStoreId(this),handler);
        // Type 2 hides the bed and area rows and the four dividers. The handler, for its part,
        // fills bedNum and areaNum only for type 1.
        if(MethodTools.personaltype(this)==2){
            bed.setVisibility(View.GONE);
            area.setVisibility(View.GONE);
            divide1.setVisibility(View.GONE);
            divide2.setVisibility(View.GONE);
            divide3.setVisibility(View.GONE);
            divide4.setVisibility(View.GONE);
        }
    }
    /**
     * Created as a field while the activity is constructed on the main thread, so handleMessage
     * runs on that thread and may touch views. what 1 carries a JSON reply; what 2 carries a text
     * that is shown as-is.
     */
    Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String json= (String) msg.obj;
            Log.i("shopDetail",json);
            switch (msg.what){
                case 1:
                    Gson gson=new Gson();
                    // The reply is parsed twice. First the common Bean is read to check the return
                    // code and info, then the full ShopDetailBean is read only when the code is
                    // "0000".
                    Bean mbean=gson.fromJson(json,Bean.class);
                    if("0000".equals(mbean.getReturnNo())) {
                        ShopDetailBean shopDetailBean=gson.fromJson(json,ShopDetailBean.class);
                        // The store title fills both the toolbar's right text and the Shopname
                        // row.
                        mTxtRight.setText(shopDetailBean.getContent().getTitle());
                        Shopname.setText(shopDetailBean.getContent().getTitle());
                        TelNum.setText(shopDetailBean.getContent().getPhone());
                        if(MethodTools.personaltype(getApplicationContext())==1){
                        bedNum.setText(shopDetailBean.getContent().getBedNumber());
                        areaNum.setText(shopDetailBean.getContent().getArea());
                        }
                        addressNum.setText(shopDetailBean.getContent().getAddr());
                        // Shop hours arrive as "start~end"; a value without '~' leaves the end
                        // time empty.
                        String []temp=shopDetailBean.getContent().getShopHours().split("~");
                        // For "9:00~21:00", temp is ["9:00", "21:00"], so startTime shows 9:00 and
                        // endTime shows 21:00.
                        startTime.setText(temp[0]);
                        endTime.setText(temp.length>1?temp[1]:"");
                        detail.setText(shopDetailBean.getContent().getIntro());
                        // The look link is shown only when the reply has a photo, and url is set
                        // at the same time. Otherwise look keeps the visibility from the layout
                        // and url stays empty.
                        if(shopDetailBean.getContent().getPhoto()!=null){
                            look.setVisibility(View.VISIBLE);
                            url=shopDetailBean.getContent().getPhoto();
                        }
                        setDialog(dialog,1);
                    }else{
                        // For any return code other than "0000", the dialog is closed and the
                        // server's returnInfo text is shown as a toast.
                        setDialog(dialog,1);
                        Toast.makeText(getApplicationContext(),mbean.getReturnInfo(),Toast.LENGTH_SHORT).show();
                    }
                    break;
                case 2:
                    setDialog(dialog,1);
                    Toast.makeText(getApplicationContext(),json,Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };
    /**
     * Mode 1 dismisses only if the dialog is showing, and mode 2 shows only if it is not. Any
     * other value does nothing. The parameter shadows the field, so callers pass the dialog
     * explicitly.
     */
    public void setDialog(Dialog dialog,int i){
        if(i==1) {
            if (dialog.isShowing())
                dialog.dismiss();
        }else if(i==2){
            if(!dialog.isShowing())
                dialog.show();
        }
    }
    public void initEvent() {
    look.setOnClickListener(this);
        detail.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The listener is attached only to detail, so this case always matches.
                switch (v.getId()) {
                    case R.id.detail:
                        if(MethodTools.canVerticalScroll(detail)){
                            //解决ScrollView中嵌套EditText滚动错乱的问题
                            v.getParent().requestDisallowInterceptTouchEvent(true);
                        }
                        // Masking with ACTION_MASK removes the pointer-index bits, so ACTION_UP
                        // matches even in multi-touch events. On release, the parent ScrollView
                        // may intercept touches again.
                        switch (event.getAction() & MotionEvent.ACTION_MASK) {
                            case MotionEvent.ACTION_UP:
                                //解决ScrollView中嵌套EditText滚动错乱的问题
                                v.getParent().requestDisallowInterceptTouchEvent(false);
                                break;
                        }
                        break;
                }
                // Returning false leaves the event unconsumed, so the EditText still handles it
                // itself (cursor placement and text scrolling).
                return false;
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.look:
                pupWindowImg(look);
                break;
        }
    }
    /**
     * Toggles the photo popup. If it is showing, it is dismissed; otherwise the photo is loaded
     * (when url is known) and the popup is shown full-screen at offset 0,0 in v1's window.
     */
    public void pupWindowImg(View v1){
        if(mPopupWindow1!=null){
            if(mPopupWindow1.isShowing()){
                Log.i("show","1");
                mPopupWindow1.dismiss();
            }else{
                Log.i("show","2");
                // With an empty url, Glide is not called and img keeps whatever it showed before.
                // Otherwise the placeholder appears while the photo loads.
                if(!"".equals(url))
                    Glide.with(this)
                            .load(url)
                            .placeholder(R.mipmap.defaults)
                            .into(img);
                mPopupWindow1.showAtLocation(v1, Gravity.TOP|Gravity.LEFT,0,0);
            }
        }
    }
ImageView img;
    PopupWindow mPopupWindow1;
    /**
     * Inflates the popup layout once and keeps its ImageView in img for pupWindowImg to fill. The
     * popup fills the whole window in both dimensions.
     */
    public void img(LayoutInflater factory){
        View v1=factory.inflate(R.layout.imgpop, null);
        img= (ImageView) v1.findViewById(R.id.img);
        mPopupWindow1= new PopupWindow(v1,WindowManager.LayoutParams.MATCH_PARENT,WindowManager.LayoutParams.MATCH_PARENT);
        //点击其他地方消失
        mPopupWindow1.setFocusable(true);
        // The popup gets a background drawable alongside setFocusable and setOutsideTouchable, so
        // that outside taps and the back key can dismiss it.
        mPopupWindow1.setBackgroundDrawable(new BitmapDrawable());
        //点back键和其他地方使其消失
        mPopupWindow1.setOutsideTouchable(true);

        // A tap anywhere on the popup's content also closes it, which matters because a
        // full-screen popup leaves little area outside it.
        v1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow1.dismiss();
            }
        });
    }

}
