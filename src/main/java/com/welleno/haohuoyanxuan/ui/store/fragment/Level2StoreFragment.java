/*
 * Inflates the fragment_level2_store layout and does nothing more; no view in this class registers
 * it as a click listener, and its onClick switch has no cases, so any click it receives does
 * nothing.
 */
package com.welleno.haohuoyanxuan.ui.store.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.welleno.haohuoyanxuan.R;
import com.welleno.haohuoyanxuan.base.BaseFragment;

public class Level2StoreFragment extends BaseFragment implements View.OnClickListener {

    @Override
    protected View onCreateViews(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.fragment_level2_store, container, false);

        return view;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }
}
