/*
 * Runs a feedback form: the user types text, taps submit, and the text goes to the server while a
 * non-cancelable loading dialog is shown. onCreate binds the views, sets up the toolbar and
 * dialog, creates the HTTP client, and registers this activity as click listener on three views. A
 * reply comes back through the handler, which always dismisses the dialog. It then either reveals
 * the successCommit panel or shows a toast. Tapping the return button or the success panel hides
 * that panel and closes the activity.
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

public class SuggestActivity extends Activity implements View.OnClickListener {
    @Bind(R.id.commit)
    Button commit;
    @Bind(R.id.successs)
    TextView successs;
    @Bind(R.id.success)
    TextView success;
    @Bind(R.id.returns)
    Button returns;
    @Bind(R.id.successCommit)
    RelativeLayout successCommit;
    @Bind(R.id.content)
    EditText content;
    @Bind(R.id.txt_right)
    TextView mTxtRight;
    @Bind(R.id.toolbar)
    Toolbar mToolbar;


    /**
     * Created in onCreate, so onClick and the handler may only run after onCreate has finished.
     */
    Dialog dialog;
    MyOkHttpClient myOkHttpClient;
    /**
     * The handler is created when the activity is constructed, so it runs on the UI thread and can
     * touch views and the dialog directly.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Both cases read msg.obj as a String: for what=1 it is parsed as JSON, and for what=2
            // it is shown to the user as it is.
            String json = (String) msg.obj;
            Log.i("Login", json);
            switch (msg.what) {
                case 1:
                    Gson gson = new Gson();
                    Bean bean = gson.fromJson(json, Bean.class);
                    // Only the return code "0000" counts as success and shows the success panel;
                    // any other code shows the server's returnInfo text instead.
                    if ("0000".equals(bean.getReturnNo())) {
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        successCommit.setVisibility(View.VISIBLE);
                    } else {
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        // A duration of 0 equals Toast.LENGTH_SHORT.
                        Toast.makeText(getApplicationContext(), bean.getReturnInfo(), 0).show();
                    }
                    break;
                case 2:
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    Toast.makeText(getApplicationContext(), json, 0).show();
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_suggest);
        ButterKnife.bind(this);
        initToolBar();
        // Not cancelable, so the user cannot dismiss the dialog while a request is in progress;
        // only the handler closes it.
        dialog = MethodTools.createLoadingDialog(this, "提交中");
        dialog.setCancelable(false);
        myOkHttpClient = new MyOkHttpClient(this);
        initEvent();
    }

    private void initToolBar() {
        mTxtRight.setText("意见反馈");
        mToolbar.setNavigationIcon(R.mipmap.dysz_icon4_03);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * The toolbar's back action is wired in initToolBar, so it is not in this list.
     */
    public void initEvent() {
        commit.setOnClickListener(this);
        returns.setOnClickListener(this);
        successCommit.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.commit:
                // The isShowing check avoids a second show() when submit is tapped again before a
                // reply arrives, but the request is still sent again.
                if (!dialog.isShowing()) {
                    dialog.show();
                }
                // Sends the stored phone, the typed text and the personal type, converted to a
                // string by concatenating with "". The handler receives the result.
                myOkHttpClient.advice("http://www.server.example:8080/api/index.php/useradvice/addadviceByidentity", MethodTools.getPhone(this),
                        content.getText().toString(), MethodTools.personaltype(this) + "", handler);
                break;
            // With no break, a tap on returns falls through and behaves exactly like a tap on the
            // success panel.
            case R.id.returns:

            case R.id.successCommit:
                successCommit.setVisibility(View.GONE);
                finish();
                break;
        }
    }
}
