/*
 * Lets the user identified by MethodTools.getPhone change their password, then sends them to the
 * login screen. onCreate binds the views, sets up the toolbar, creates the HTTP client and
 * registers the commit click. onClick validates the three fields locally and passes the request to
 * the client, with handler as the reply target. On success, handler shows a full-screen popup that
 * swallows key input until its button is tapped. That button clears stored preferences, asks
 * mHandler to reset the JPush alias and tags, and restarts the task at LoginActivity.
 */
package com.welmenix.jumet.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.welmenix.jumet.R;
import com.welmenix.jumet.net.MyOkHttpClient;
import com.welmenix.jumet.ui.bean.Bean;
import com.welmenix.jumet.util.MethodTools;
import com.welmenix.jumet.util.SP;
import com.google.gson.Gson;

import java.util.LinkedHashSet;
import java.util.Set;

public class ModifyPwdActivity extends Activity implements View.OnClickListener {
    @Bind(R.id.oldPwd)
    EditText oldPwd;
    @Bind(R.id.pwd)
    EditText pwd;
    @Bind(R.id.checkPwd)
    EditText checkPwd;
    @Bind(R.id.commit)
    Button commit;
    /**
     * Created in onCreate after binding; onClick depends on it being set.
     */
    MyOkHttpClient myOkHttpClient;
    /**
     * Stays null until the first successful reply; onKeyDown checks it to decide whether to
     * swallow Back.
     */
    PopupWindow pop;
    @Bind(R.id.txt_right)
    TextView mTxtRight;
    @Bind(R.id.toolbar)
    Toolbar mToolbar;

    /**
     * ButterKnife.bind must run after setContentView so the ids resolve, and before initToolBar
     * and initEvent, which use the bound views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modifypwd);
        ButterKnife.bind(this);
        initToolBar();
        myOkHttpClient = new MyOkHttpClient(this);
        initEvent();
    }

    public void initEvent() {
        commit.setOnClickListener(this);
    }

    private void initToolBar() {
        mTxtRight.setText("修改密码");
        mToolbar.setNavigationIcon(R.mipmap.dysz_icon4_03);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * Receives the messages that modifyPwd posts to the handler passed as its last argument; what
     * 1 is checked for success, and for what 2 the payload text is shown unchanged.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The cast and Gson parse happen before the switch for every what value, so obj must
            // be a String that Gson can read, even when only the raw text is used.
            String json = (String) msg.obj;
            Gson gson = new Gson();
            Bean bean = gson.fromJson(json, Bean.class);
            switch (msg.what) {
                case 1:
                    // A returnNo of "0000" counts as success; any other code shows the server's
                    // returnInfo in a toast.
                    if ("0000".equals(bean.getReturnNo())) {
                        initPopupWindow();
                    } else {
                        Toast.makeText(getApplication(), bean.getReturnInfo(), Toast.LENGTH_SHORT).show();
                    }
                    break;
                case 2:
                    Toast.makeText(getApplication(), json, Toast.LENGTH_SHORT).show();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Builds a new popup on each call and stores it in pop, replacing the text and button labels
     * with a success message and a log-in prompt.
     */
    private void initPopupWindow() {
        View popup = LayoutInflater.from(this).inflate(R.layout.popupwindows, null);
        TextView ren = (TextView) popup.findViewById(R.id.ren);
        Button renzhengBtn = (Button) popup.findViewById(R.id.renzhengBtn);
        ren.setText("恭喜你！修改成功");
        renzhengBtn.setText("立即登录");
        // MATCH_PARENT in both directions makes the popup cover the whole window.
        pop = new PopupWindow(popup, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popup.setFocusableInTouchMode(true);
        popup.setFocusable(true);
        // Focus plus a listener that always returns true consumes every key event on the popup, so
        // the user has to leave through its button.
        popup.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                return true;
            }
        });
        renzhengBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // what 11 makes mHandler reset the JPush alias and tags on the main thread,
                // separately from the activity switch below.
                mHandler.sendMessage(mHandler.obtainMessage(11));
                SP.clear(ModifyPwdActivity.this);
                Intent intent = new Intent(ModifyPwdActivity.this, LoginActivity.class);
                // NEW_TASK together with CLEAR_TASK removes every activity in the task, so Back
                // from LoginActivity cannot return here.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            }
        });
        pop.showAtLocation(popup, Gravity.TOP, 0, 0);
    }

    /**
     * Back is swallowed only while the success popup is showing; otherwise the default handling
     * runs.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK
                && pop != null
                && pop.isShowing()) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_back:
                finish();
                break;
            case R.id.commit:
                // Checks run in order: old and new equal first, then new and confirm different;
                // only when both pass is the request sent. Empty input is not rejected on its own,
                // e.g. old "a", new "", confirm "" passes both checks and is sent.
                if (pwd.getText().toString().equals(oldPwd.getText().toString())) {
                    Toast.makeText(this, "旧密码和新密码不能相同", Toast.LENGTH_SHORT).show();
                } else if (!pwd.getText().toString().equals(checkPwd.getText().toString())) {
                    Toast.makeText(this, "两次输入的密码不一致", Toast.LENGTH_SHORT).show();
                } else {
                    // Sends the phone from MethodTools, then the new and old passwords; the result
                    // arrives through handler.
                    myOkHttpClient.modifyPwd("http://app-server.example:8080/api/index.php/account/accountUpdatePwd", MethodTools.getPhone(this), pwd.getText().toString(), oldPwd.getText().toString(), handler);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Handles what 11, which both the popup button and the 6002 retry in mAliasCallback send; any
     * other code is only logged.
     */
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 11:
                    Log.d("JPush", "Set alias in handler.");
                    // 调用 JPush 提供的方法
                    Set<String> tagSet = new LinkedHashSet<String>();
                    // Passes an empty tag set, and JPush reports the outcome to mAliasCallback.
                    JPushInterface.setAliasAndTags(ModifyPwdActivity.this, "", tagSet, mAliasCallback);

                    break;
                default:
                    Log.i("JPush", "Unhandled msg - " + msg.what);
            }
        }
    };


    /**
     * Code 0 is logged as success, 6002 reschedules what 11 on mHandler, and any other code is
     * logged as an error with no retry.
     */
    private final TagAliasCallback mAliasCallback = new TagAliasCallback() {

        @Override
        public void gotResult(int code, String alias, Set<String> tags) {
            String logs;
            switch (code) {
                case 0:
                    logs = "Set tag and alias success";
                    Log.i("JPush", logs);
                    break;

                case 6002:
                    logs = "Failed to set alias and tags due to timeout. Try again after 60s.";
                    Log.i("JPush", logs);
                    if (MethodTools.isConnected(ModifyPwdActivity.this)) {
                        // 1000 * 60 = 60000 ms, a one-minute delay. Retries continue for as long
                        // as each attempt returns 6002 and the device is connected.
                        mHandler.sendMessageDelayed(mHandler.obtainMessage(11), 1000 * 60);
                    } else {
                        Log.i("JPush", "No network");
                    }
                    break;

                default:
                    logs = "Failed with errorCode = " + code;
                    Log.e("JPush", logs);
            }
        }
    };
}
