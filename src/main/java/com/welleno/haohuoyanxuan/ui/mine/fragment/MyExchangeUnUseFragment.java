/*
 * Inflates the fragment_my_exchange layout without attaching it and returns it as this page's
 * view, with no data loading or listeners.
 */
package com.welleno.haohuoyanxuan.ui.mine.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.welleno.haohuoyanxuan.R;
import com.welleno.haohuoyanxuan.base.BaseFragment;

/**
 * 我的兑换-未兑换
 */
public class MyExchangeUnUseFragment extends BaseFragment {

    @Override
    protected View onCreateViews(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.fragment_my_exchange,container,false);

        return view;
    }

}
