/*
 * Feeds a ViewPager one fragment per page from the given list, with as many pages as the list
 * holds.
 */
package com.welleno.haohuoyanxuan.ui.store.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages the full-size image fragments of DownLoadImageActivity, one fragment a page.
 */
public class DownLoadImageAdapter extends FragmentPagerAdapter {
    /**
     * Held as given, not copied; it must not be null, since getCount reads its size.
     */
    private final List<Fragment> fragmentList;

    public DownLoadImageAdapter(FragmentManager fm, List<Fragment> fragmentList) {
        super(fm);
        this.fragmentList = fragmentList;
    }

    @Override
    public Fragment getItem(int position) {
        return fragmentList.get(position);
    }

    @Override
    public int getCount() {
        return fragmentList.size();
    }
}
