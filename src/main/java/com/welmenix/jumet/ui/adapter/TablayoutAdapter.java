/*
 * Pairs a ViewPager's pages with fragments and tab titles by index. The page count comes from the
 * fragment list, so titles must hold at least that many entries.
 */
package com.welmenix.jumet.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * TabLayout + ViewPager：每页一个Fragment，标题按下标取
 */
public class TablayoutAdapter extends FragmentPagerAdapter {
    private String[] titles;
    private ArrayList<Fragment> fragments;

    public TablayoutAdapter(FragmentManager fm, String[] titles, ArrayList<Fragment> fragments) {
        super(fm);
        this.titles = titles;
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        // The fragment manager calls this only when it has no stored fragment for the page, so
        // list order fixes which fragment goes with which tab.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        // Counted from fragments only; a shorter titles array throws
        // ArrayIndexOutOfBoundsException in getPageTitle.
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}
