/*
 * Lets the user edit an existing red packet. The entry passed in the launching intent fills the
 * title, money and rule fields, and the commit button sends the edited values to the server.
 * onCreate binds the views, sets up the toolbar, fills the form and attaches the click listener,
 * in that order. The server's reply reaches the handler, which on success returns result code 11
 * to the caller and closes the screen, and otherwise shows a toast.
 */
package com.welmenix.jumet.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.welmenix.jumet.R;
import com.welmenix.jumet.base.BaseActivity;
import com.welmenix.jumet.net.MyOkHttpClient;
import com.welmenix.jumet.ui.bean.Bean;
import com.welmenix.jumet.ui.bean.RedElBean;
import com.welmenix.jumet.util.MethodTools;
import com.google.gson.Gson;

public class EditRedPacketActivity extends BaseActivity implements View.OnClickListener {


    @Bind(R.id.redTitle)
    EditText redTitle;
    @Bind(R.id.redNum)
    EditText redNum;
    @Bind(R.id.redMoney)
    EditText redMoney;
    @Bind(R.id.redRule)
    EditText redRule;
    @Bind(R.id.commit)
    Button commit;
    @Bind(R.id.redNum_rl)
    RelativeLayout redNumRl;
    @Bind(R.id.txt_right)
    TextView mTxtRight;
    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.redNums)
    TextView mRedNums;
    MyOkHttpClient myOkHttpClient;

    /**
     * The red packet being edited, read from the "RedBean" parcelable extra; its id names the
     * record on save.
     */
    RedElBean.ContentEntity contentEntity;
    /**
     * Receives the reply to getData. With what 1 the body is parsed as JSON and returnNo "0000"
     * counts as success; with what 2 the text is shown as a toast unchanged.
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String string = (String) msg.obj;
            Log.i("editRed",string);
            switch (msg.what){
                case 1:
                    Gson gson = new Gson();
                    Bean beans = gson.fromJson(string, Bean.class);
                    if("0000".equals(beans.getReturnNo())){
                        hideLoading();
                        // Result code 11 tells the launching screen that an edit was saved before
                        // this activity finishes.
                        setResult(11);
                        finish();
                    }else{
                        hideLoading();
                        showToast(beans.getReturnInfo());
                    }
                    break;
                case 2:
                    hideLoading();
                    showToast(string);
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_redpacket);
        // The views must be bound before initToolBar and initView touch them.
        ButterKnife.bind(this);
        initToolBar();
        initView();
        initEvent();
    }
    private void initToolBar(){
        mTxtRight.setText("修改红包");
        mToolbar.setNavigationIcon(R.mipmap.dysz_icon4_03);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    public void initView() {
        myOkHttpClient = new MyOkHttpClient(this);
        // The quantity is shown read-only: the editable redNum field is hidden and the mRedNums
        // label is shown instead, and getData sends no quantity.
        redNum.setVisibility(View.GONE);
        mRedNums.setVisibility(View.VISIBLE);

        contentEntity = getIntent().getParcelableExtra("RedBean");
        if(contentEntity!=null){
            redTitle.setText(contentEntity.getTitle());
            // Places the cursor after the existing title text.
            redTitle.setSelection(contentEntity.getTitle().length());
            redMoney.setText(contentEntity.getPrice());
            redRule.setText(contentEntity.getContent());
            mRedNums.setText(contentEntity.getQuantity());
        }
    }

    @Override
    public void initEvent() {
        commit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.commit:
                // The loading indicator stays up until the handler hides it on either kind of
                // reply.
                showLoading();
                getData();
                break;
        }
    }
    /**
     * Sends the packet id, the current user id from MethodTools.getId and the three edited texts
     * as typed; nothing is checked here.
     */
    public void getData(){
        myOkHttpClient.changeRedEnvelope("http://www.server.example:8080/api/index.php/hongbao/editHongbao",contentEntity.getId(), MethodTools.getId(this),redTitle.getText().toString(),
                redMoney.getText().toString(),redRule.getText().toString(),handler);
    }
}
