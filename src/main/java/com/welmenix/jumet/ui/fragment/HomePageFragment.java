/*
 * Builds a two-tab home screen. onCreateView inflates the layout, sets the two tab titles, then
 * creates one child fragment per tab and hands titles and fragments to a TablayoutAdapter.
 * setupWithViewPager then links the TabLayout to the ViewPager so that tapping a tab and swiping a
 * page stay in step. initData must run before initView, because the adapter is built from mTitle.
 */
package com.welmenix.jumet.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.welmenix.jumet.R;
import com.welmenix.jumet.ui.adapter.TablayoutAdapter;

import java.util.ArrayList;

/**
 *首页 tablayout
 */
public class HomePageFragment extends Fragment implements View.OnClickListener {
    View layout;
    private Fragment mTab01, mTab02;
    ViewPager viewpager;          //左右滑动页面
    ArrayList<Fragment> fragmentList; //用来存放Fragment
    TabLayout tl;                    //tablayout
    String[] mTitle;
    TablayoutAdapter tAdapter;
    Context context;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        layout=inflater.inflate(R.layout.fragment_home_page,null);
        initData();
        initView();
        initEvent();
        return layout;
    }


    private void initData() {
        mTitle=new String[]{"地方资讯","全国资讯"};
    }

    private void initEvent(){
    }
    private void initView() {
        // Titles and fragments are matched by index, so tab 0 ("地方资讯") shows mTab01 and tab 1
        // shows mTab02.
        fragmentList=new ArrayList<>();
        mTab01= new LocalInfoFragment();//地方资讯
        mTab02= new GloballInfoFragment();//全国资讯
        //添加到集合
        fragmentList.add(mTab01);
        fragmentList.add(mTab02);
        // The child fragment manager is used because these pages live inside this fragment rather
        // than directly in the activity.
        tAdapter=new TablayoutAdapter(getChildFragmentManager(),mTitle,fragmentList);
        tl= (TabLayout) layout.findViewById(R.id.ffs);
        viewpager = (ViewPager)layout.findViewById(R.id.viewpager);
//        固定样式 fixed
        tl.setTabMode(TabLayout.MODE_FIXED);
        viewpager.setAdapter(tAdapter);   //给ViewPager设置适配器
        // A limit of 2 keeps up to two pages on each side alive, so with only two tabs neither
        // page is destroyed while swiping.
        viewpager.setOffscreenPageLimit(2);//最大加载个数
        tl.setupWithViewPager(viewpager);//将TabLayout和ViewPager关联起来。
        context  =getActivity();
}

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        }
    }
}
