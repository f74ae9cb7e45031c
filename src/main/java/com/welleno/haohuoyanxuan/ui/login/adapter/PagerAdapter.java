package com.welleno.haohuoyanxuan.ui.login.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.welleno.haohuoyanxuan.ui.home.adapter.LayoutAdapter;

import java.util.List;

/**
 * The main screen's tab pages, which have no titles.
 */
public class PagerAdapter extends LayoutAdapter {
    public PagerAdapter(FragmentManager fm, List<? extends Fragment> fragments) {
        super(fm, null, fragments, (List<String>) null);
    }
}
