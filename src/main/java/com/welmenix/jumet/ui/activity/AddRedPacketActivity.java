/*
 * Screen for creating a red packet: the user fills in title, count, amount and rule, and commit
 * sends them to the server together with a shop id from the launching intent. onCreate binds the
 * views before anything else, because the toolbar, dialog and listener setup all use bound fields.
 * The server reply reaches the handler field as a Message, which closes the loading dialog and
 * then either finishes the activity or shows a toast.
 */
package com.welmenix.jumet.ui.activity;

import android.app.Activity;
import android.app.Dialog;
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
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.welmenix.jumet.R;
import com.welmenix.jumet.net.MyOkHttpClient;
import com.welmenix.jumet.ui.bean.Bean;
import com.welmenix.jumet.util.MethodTools;
import com.google.gson.Gson;

public class AddRedPacketActivity extends Activity implements View.OnClickListener {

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
    @Bind(R.id.txt_right)
    TextView mTxtRight;
    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    Dialog dialog;
    MyOkHttpClient myOkHttpClient;
    @Bind(R.id.redNum_rl)
    RelativeLayout mRedNumRl;

    /**
     * Stays "0" until getData sets it to "1"; on a "0000" reply the handler closes the dialog and
     * finishes only while it is "1".
     */
    String type = "0";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_redpacket);
        ButterKnife.bind(this);
        initToolBar();
        initView();
        initEvent();
    }

    /**
     * 初始化toolBar
     */
    private void initToolBar() {
        mTxtRight.setText("添加红包");
        mToolbar.setNavigationIcon(R.mipmap.dysz_icon4_03);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * 初始化view
     */
    private void initView() {
        // Built once and reused for every submit; touching outside cannot dismiss it, so it stays
        // up until the handler closes it.
        dialog = MethodTools.createLoadingDialog(this, "提交中");
        dialog.setCanceledOnTouchOutside(false);
        myOkHttpClient = new MyOkHttpClient(this);
    }

    /**
     * 初始化事件
     */
    private void initEvent() {
        commit.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.commit:
                getData();
                break;
            default:
                break;
        }
    }

    /**
     * Type 1 dismisses and type 2 shows, each only when the dialog's current state differs; any
     * other value does nothing.
     */
    public void setDialog(Dialog dialog, int type) {
        if (type == 1) {//关闭
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        } else if (type == 2) {//显示
            if (!dialog.isShowing()) {
                dialog.show();
            }
        }
    }

    public void getData() {
        type = "1";
        setDialog(dialog, 2);
        String store = getIntent().getStringExtra("storeId");
        // A storeId extra of "-1" is sent as "0"; any other value, including null when the extra
        // is absent, is passed on unchanged.
        if ("-1".equals(store)) {
            store = "0";
        }
        // The four fields' raw text is sent without checks; the reply is posted to handler.
        myOkHttpClient.createRedEnvelope("http://api.example:8080/api/index.php/hongbao/createhongbao", MethodTools.getId(this), redTitle.getText().toString(), redNum.getText().toString(), redMoney.getText().toString(), redRule.getText().toString(), store, handler);
    }

    Handler handler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            String json = (String) msg.obj;
            Log.i("sendRed", json);
            // what 1 carries a JSON reply parsed into Bean; what 2 carries text shown as-is in a
            // toast after the dialog closes.
            switch (msg.what) {
                case 1:
                    Bean bean;
                    Gson gson = new Gson();
                    bean = gson.fromJson(json, Bean.class);
                    // Any returnNo other than "0000" shows returnInfo in a toast and keeps the
                    // form open for another attempt.
                    if ("0000".equals(bean.getReturnNo())) {

                        if ("1".equals(type)) {
                            setDialog(dialog, 1);
                            finish();
                        }
                    } else {
                        setDialog(dialog, 1);
                        Toast.makeText(getApplication(), bean.getReturnInfo(), Toast.LENGTH_SHORT).show();

                    }
                    break;
                case 2:
                    setDialog(dialog, 1);
                    Toast.makeText(getApplication(), json, Toast.LENGTH_SHORT).show();
                    break;
                default:
                    break;
            }
        }
    };
}
