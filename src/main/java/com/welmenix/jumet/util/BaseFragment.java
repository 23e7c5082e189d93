/*
 * Base for fragments that keeps one loading dialog per fragment, created on first use and
 * dismissed when the view is torn down. It calls lazyLoadData when the fragment becomes visible
 * after its view exists.
 */
package com.welmenix.jumet.util;

import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.widget.Toast;

/**
 * Fragment基类：加载框、提示，可见时加载数据
 */
public abstract class BaseFragment extends Fragment {
    private Dialog loadingDialog;

    public void showLoading() {
        if (getActivity() == null) {
            return;
        }
        if (loadingDialog == null) {
            loadingDialog = MethodTools.createLoadingDialog(getActivity(), "加载中...");
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    public void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    public void showToast(String msg) {
        if (getActivity() != null) {
            Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
        }
    }

    public void initEvent() {
    }

    /**
     * 页面对用户可见时调用
     */
    public abstract void lazyLoadData();

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The hint can arrive before onCreateView, and requiring getView() skips loading in that
        // case, so a fragment visible from the start gets no call from here.
        if (isVisibleToUser && getView() != null) {
            lazyLoadData();
        }
    }

    @Override
    public void onDestroyView() {
        hideLoading();
        super.onDestroyView();
    }
}
