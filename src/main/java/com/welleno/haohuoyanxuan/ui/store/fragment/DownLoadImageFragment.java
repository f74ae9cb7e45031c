/*
 * Shows a single image chosen from a list of image URLs passed in the "list" argument, at the
 * index given to setCount. When the view is created, onCreateViews inflates the layout and finds
 * the ImageView, then initData copies the argument list and has Glide load the entry at that
 * index. If loading fails, Glide shows a default drawable instead.
 */
package com.welleno.haohuoyanxuan.ui.store.fragment;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.welleno.haohuoyanxuan.R;
import com.welleno.haohuoyanxuan.base.BaseFragment;
import com.welleno.haohuoyanxuan.views.Utils;

import java.util.ArrayList;

public class DownLoadImageFragment extends BaseFragment {
    private View view;
    private ArrayList<String>list=new ArrayList<>();
    private RelativeLayout rl_video;
    private ImageView cotentImg;
    private int count;
    private int count1;
    /**
     * Must be called before the view is created, because initData reads count as the list index; a
     * value outside 0..size-1 makes list.get throw.
     */
    public void setCount(int count){
        this.count=count;
        this.count1=count;
    };
    @Override
    protected View onCreateViews(LayoutInflater paramLayoutInflater, ViewGroup paramViewGroup) {
        view = paramLayoutInflater.inflate(R.layout.fragment_artical1,paramViewGroup,false);
        findViewsByIds(view);
        initData();
        return view;
    }

    private void initData() {
        // Clearing first keeps a recreated view from appending the argument list a second time to
        // the same field.
        list.clear();
        list.addAll(getArguments().getStringArrayList("list"));
        Log.e("huang","list=="+this.list.size());
        // Picks the URL at count, e.g. count 2 with three URLs loads the third one; on a load
        // error Glide falls back to icon_default2.
        Glide.with(getActivity()).load(list.get(this.count)).error(R.drawable.icon_default2).into(cotentImg);
    }

    private void findViewsByIds(View view) {
       cotentImg= (ImageView) Utils.findViewsById(view,R.id.img);
    }


}
