/*
 * Hosts two child list fragments in the fra_global container and switches between them with a
 * two-button radio group. initView finds existing children by tag in the child fragment manager,
 * or creates new ones. initEvent then installs the switch listener before checking the first
 * button. Each switch runs one transaction that hides both children and shows the chosen one,
 * adding it under its tag the first time so that later lookups by tag find it.
 */
package com.welmenix.jumet.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.welmenix.jumet.R;

public class GloballInfoFragment extends Fragment {
    @Bind(R.id.pofessionLine)
    RadioButton mPofessionLine;
    @Bind(R.id.dayLine)
    RadioButton mDayLine;
    @Bind(R.id.chooseType)
    RadioGroup mChooseType;
    @Bind(R.id.c)
    RelativeLayout mC;
    @Bind(R.id.fra_global)
    FrameLayout mFraGlobal;
    private FragmentManager fragmentManager;

    /**
     * Never null after initView; the switch listener and hideAllFragment use both children without
     * checks.
     */
    GlobalInfopofessionFragment pofessionFragment;//专业
    GlobalInfoDayFragment localFragment;     //每日

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_global_info, container, false);
        ButterKnife.bind(this, v);
        initView();
        initEvent();
        return v;
    }

    private void initView() {
        // Children already held by the child fragment manager are reused; otherwise they are
        // created. hideAllFragment hides both, so neither may be null.
         // The child fragment manager is used, so the children belong to this fragment with
         // fra_global as their container.
         fragmentManager = getChildFragmentManager();
        pofessionFragment = (GlobalInfopofessionFragment) fragmentManager.findFragmentByTag("pofession");
        if (pofessionFragment == null) {
            pofessionFragment = new GlobalInfopofessionFragment();
        }

        localFragment = (GlobalInfoDayFragment) fragmentManager.findFragmentByTag("day");
        if (localFragment == null) {
            localFragment = new GlobalInfoDayFragment();
        }

    }

    private void initEvent() {
        mChooseType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The tags "pofession" and "day" passed to add are the ones initView searches for,
                // which is how existing children are reused.
                switch (checkedId){
                    case R.id.pofessionLine:
                        if (pofessionFragment.isAdded()){
                            hideAllFragment().show(pofessionFragment).commit();
                        } else {
                            hideAllFragment().add(R.id.fra_global,pofessionFragment,"pofession").show(pofessionFragment).commit();
                        }
                        break;
                    case R.id.dayLine:
                        if (localFragment.isAdded()){
                            hideAllFragment().show(localFragment).commit();
                        } else {
                            hideAllFragment().add(R.id.fra_global,localFragment,"day").show(localFragment).commit();
                        }

                        break;
                }

            }
        });
        //默认选中
        mPofessionLine.setChecked(true);

    }
    /**
     * 隐藏所有的fragment
     */
    private FragmentTransaction hideAllFragment() {
        // Returns an uncommitted transaction; callers chain add and show onto it and commit once,
        // so hiding and showing happen together.
        return fragmentManager.beginTransaction().hide(pofessionFragment).hide(localFragment);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

}
