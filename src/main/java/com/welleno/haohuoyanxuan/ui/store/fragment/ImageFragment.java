/*
 * Shows a pull-to-refresh list that ImageTextAdapter2 fills from seven fixed sample strings. The
 * static factory setType stores type and ttype as arguments, and onCreateViews reads them back
 * before it builds the list and attaches listeners. The refresh listener and the scroll-to-end
 * check only change startIndex and log the two type values. lastVisibleItemPosition is state
 * shared by the two scroll callbacks: onScrolled writes it and onScrollStateChanged reads it.
 */
package com.welleno.haohuoyanxuan.ui.store.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.welleno.haohuoyanxuan.R;
import com.welleno.haohuoyanxuan.base.BaseFragment;
import com.welleno.haohuoyanxuan.ui.store.adapter.ImageTextAdapter2;
import com.welleno.haohuoyanxuan.views.EmptyView;

import java.util.ArrayList;
import java.util.List;

public class ImageFragment extends BaseFragment implements View.OnClickListener {
    private EmptyView emptyView;
    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView recyclerView;
    private ImageTextAdapter2 adapter;
    public int startIndex = 0;
    private int pageSize = 11;
    private int lastVisibleItemPosition;
    private int type;
    private int ttype;
    /**
     * Use this factory rather than the constructor, so type and ttype travel in the argument
     * Bundle that onCreateViews reads back.
     */
    public static ImageFragment setType(int type, int ttype){
        ImageFragment fragment=new ImageFragment();
        Bundle bundle=new Bundle();
        bundle.putInt("ttype",ttype);
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }
    @Override
    protected View onCreateViews(LayoutInflater paramLayoutInflater, ViewGroup paramViewGroup) {
        View view=paramLayoutInflater.inflate(R.layout.fragment_image, paramViewGroup,false);
        this.ttype=getArguments().getInt("ttype");
        this.type=getArguments().getInt("type");
        initRecycleView(view);
        bindEven();
        Log.e("huang","type==="+type+"==ttype=="+this.ttype);
        return view;
    }
    @Override
    public void onClick(View v) {
       switch (v.getId()){

       }
    }

    /**
     * The list is built locally and handed to the adapter, so it is not kept in a field after this
     * method returns.
     */
    private void initRecycleView(View view) {
        List<String>list=new ArrayList<>();
        list.add("111111");
        list.add("222222");
        list.add("3333333");
        list.add("3333333");
        list.add("3333333");
        list.add("3333333");
        list.add("3333333");
        swipeRefreshLayout = view.findViewById(R.id.abill_refresh);
        recyclerView = view.findViewById(R.id.recycleView1);
        adapter = new ImageTextAdapter2(getActivity());
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter.addList(list);
        emptyView = new EmptyView(view);
        // The list was just filled with seven entries, so in practice this takes the else branch
        // and hides the empty view.
        if (list.size() == 0) {
            emptyView.setNotify("暂无数据");
        } else {
            emptyView.setEmptyViewGone();
        }
        // Clears any refresh indicator one second (1000 ms) after setup.
        swipeRefreshLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                swipeRefreshLayout.setRefreshing(false);
            }
        }, 1000);
    }


    private void bindEven() {
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The indicator is turned off at once and the paging offset goes back to 0.
                swipeRefreshLayout.setRefreshing(false);
               startIndex=0;
                Log.e("huang","type***===="+type+"=ttype="+ttype);
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                int visibleItemCount = layoutManager.getChildCount();
                int totalItemCount = layoutManager.getItemCount();
                // Guards the empty case: with no items, findLastVisibleItemPosition gives -1 and
                // totalItemCount - 1 is also -1, so without this check an empty list would count
                // as scrolled to the end.
                if (visibleItemCount > 0) {
                    // Fires only when scrolling has stopped with the final item visible; with
                    // seven items that means lastVisibleItemPosition == 6.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItemPosition == totalItemCount - 1) {
                        // Advances by pageSize - 1 = 10 each time, so startIndex goes 0, 10, 20.
                        startIndex += pageSize - 1;
                        Log.e("huang","type-----===="+type+"=ttype="+ttype);
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                // The cast relies on the LinearLayoutManager set in initRecycleView; another
                // layout manager would throw ClassCastException here.
                lastVisibleItemPosition = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
            }
        });
    }

}
