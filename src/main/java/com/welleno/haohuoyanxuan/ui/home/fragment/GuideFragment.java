/*
 * Shows one of three guide images, picked by the index set through setPic before the view is
 * created; the index must be 0, 1 or 2, and without setPic the first image is used.
 */
package com.welleno.haohuoyanxuan.ui.home.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.welleno.haohuoyanxuan.R;
import com.welleno.haohuoyanxuan.base.BaseFragment;

public class GuideFragment extends BaseFragment {

    private int[] imageRes = {R.mipmap.guide1, R.mipmap.guide2, R.mipmap.guide3};

    public GuideFragment setPic(int position) {
        mPosition = position;
        return this;
    }

    int mPosition;

    @Override
    protected View onCreateViews(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.fragment_guide, container, false);
        ((ImageView) view.findViewById(R.id.iv_pic)).setImageResource(imageRes[mPosition]);
        return view;
    }
}
