/*
 * Shows a screen with a back-navigating toolbar and one button. Pressing the button opens
 * CommitApproveActivity and finishes this screen, so going back from the new screen skips it.
 */
package com.welmenix.jumet.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.welmenix.jumet.R;

public class ApproveFailActivity extends Activity implements View.OnClickListener {

    @Bind(R.id.renzhengBtn)
    Button renzhengBtn;

    @Bind(R.id.txt_right)
    TextView mTxtRight;
    @Bind(R.id.toolbar)
    Toolbar mToolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_approve_fail);

        // Views are bound right after setContentView, before initToolBar and initEvent use them.
        ButterKnife.bind(this);
        initToolBar();
        initEvent();
    }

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
     * Only the approval button gets a click listener here; the toolbar's back action is set in
     * initToolBar.
     */
    public void initEvent() {

        renzhengBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.renzhengBtn:

                startActivity(new Intent(ApproveFailActivity.this,CommitApproveActivity.class));
                finish();
                break;



            default:
                break;
        }
    }

}
