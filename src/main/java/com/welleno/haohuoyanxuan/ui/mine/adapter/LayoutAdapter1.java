package com.welleno.haohuoyanxuan.ui.mine.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.welleno.haohuoyanxuan.ui.home.adapter.LayoutAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The help centre's pages: the same pager as LayoutAdapter. GoodClassActivity hands it no fragment
 * list when there are no help types, which shows no pages.
 */
public class LayoutAdapter1 extends LayoutAdapter {
    public LayoutAdapter1(FragmentManager fm, Context context, List<? extends Fragment> fragments, List<String> titles) {
        super(fm, context, fragments == null ? new ArrayList<Fragment>() : fragments, titles);
    }
}
