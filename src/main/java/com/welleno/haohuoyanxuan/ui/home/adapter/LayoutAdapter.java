/*
 * Pager adapter that gives a ViewPager one fragment per page from the given list and its tab strip
 * the matching title; the page count comes from the fragment list alone.
 */
package com.welleno.haohuoyanxuan.ui.home.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.Arrays;
import java.util.List;

/**
 * Pages of fragments with their tab titles, for a ViewPager and its tab strip.
 */
public class LayoutAdapter extends FragmentPagerAdapter {
    private final List<? extends Fragment> fragments;
    private final List<String> titles;
    protected final Context context;

    /**
     * The lists are kept as given, not copied, so changing them needs a notifyDataSetChanged on
     * the pager.
     */
    public LayoutAdapter(FragmentManager fm, Context context, List<? extends Fragment> fragments, List<String> titles) {
        super(fm);
        this.context = context;
        this.fragments = fragments;
        this.titles = titles;
    }

    public LayoutAdapter(FragmentManager fm, Context context, List<? extends Fragment> fragments, String[] titles) {
        // A null array stays null, giving null page titles; otherwise the array is wrapped as a
        // fixed-size list.
        this(fm, context, fragments, titles == null ? null : Arrays.asList(titles));
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // When titles is set it needs at least as many entries as there are fragments, or a later
        // page's title lookup throws.
        return titles == null ? null : titles.get(position);
    }
}
