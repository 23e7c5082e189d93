/*
 * Gives each screen a shared loading dialog and short toasts. The dialog is built on first use,
 * shown only when not already showing, and dismissed when the screen is destroyed. initView and
 * initEvent are empty hooks that subclasses override.
 */
package com.welmenix.jumet.base;

import android.app.Dialog;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import com.welmenix.jumet.util.MethodTools;

/**
 * Activity基类：加载框和提示
 */
public class BaseActivity extends AppCompatActivity {
    private Dialog loadingDialog;

    public void showLoading() {
        if (loadingDialog == null) {
            loadingDialog = MethodTools.createLoadingDialog(this, "加载中...");
        }
        if (!loadingDialog.isShowing() && !isFinishing()) {
            loadingDialog.show();
        }
    }

    public void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    protected void initView() {
    }

    protected void initEvent() {
    }

    @Override
    protected void onDestroy() {
        // Dismissing before super.onDestroy keeps a still-open dialog from outliving its
        // activity's window.
        hideLoading();
        super.onDestroy();
    }
}
