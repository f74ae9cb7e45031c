/*
 * Shows a titled list of help articles for one category and opens an article when its row is
 * tapped. The factory `setType` stores the category type and title in the arguments, and
 * `onCreateViews` reads them back before building the views. `initView` builds an adapter over the
 * list held by `mHelpArticleListHelpResponse`, and `getData` refills that same list from
 * `queryListHelpArticle(type)`. Pull-to-refresh calls `getData` again. On success the host
 * activity is cast to `GoodClassActivity` and told the load finished, so the fragment must be
 * hosted by that activity.
 */
package com.welleno.haohuoyanxuan.ui.mine.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norrotec.zzh.kotlin.BaseAdapter;
import com.norrotec.zzh.kotlin.ViewHolder;
import com.welleno.haohuoyanxuan.R;
import com.welleno.haohuoyanxuan.base.BaseCallBack;
import com.welleno.haohuoyanxuan.base.BaseFragment;
import com.welleno.haohuoyanxuan.bean.HelpArticle;
import com.welleno.haohuoyanxuan.network.HelpArticleListHelpResponse;
import com.welleno.haohuoyanxuan.ui.mine.activity.GoodClassActivity;
import com.welleno.haohuoyanxuan.ui.mine.activity.HelpArticleActivity;
import com.welleno.haohuoyanxuan.utils.RetrofitUtils;
import com.welleno.haohuoyanxuan.views.EmptyView;

public class GoodClassFragment extends BaseFragment {
    private TextView tv_title;
    private RecyclerView recyclerView;
    private SwipeRefreshLayout swipeRefreshLayout;
    private EmptyView emptyView;
    private int type;
    private String titleName;
    private int lastVisibleItemPosition;
    public int startIndex = 0;

    /**
     * Holder whose list backs the adapter. `success` refills the list returned by `getList()`
     * rather than replacing this object, so the adapter built over that list in `initView` can
     * show the change through `notifyDataSetChanged`.
     */
    HelpArticleListHelpResponse mHelpArticleListHelpResponse = new HelpArticleListHelpResponse();


    /**
     * Static factory despite its name. It puts `type` and `name` into the argument bundle under
     * the keys that `onCreateViews` reads, so the fragment should be created through this method.
     */
    public static GoodClassFragment setType(int type, String param1) {
        GoodClassFragment fragment = new GoodClassFragment();
        Bundle args = new Bundle();
        args.putInt("type", type);
        args.putString("name", param1);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected View onCreateViews(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.fragment_good_class, parent, false);
        // `getArguments()` is only non-null when the fragment was created with arguments, as
        // `setType` does.
        type = getArguments().getInt("type");
        titleName = getArguments().getString("name");
        // `initView` runs before `getData` so the adapter and `emptyView` exist before any
        // response arrives. `emptyView` is used in `success` without a null check.
        initView(view);
        getData();
        bindEven();
        return view;
    }


    BaseAdapter<HelpArticle> adapter;

    private void getData() {
        RetrofitUtils.Return(RetrofitUtils.apiService().queryListHelpArticle(type)
                , new BaseCallBack<HelpArticleListHelpResponse>() {
                    @Override
                    public void success(HelpArticleListHelpResponse helpArticleListHelpResponse) {
                        // Clears before adding, so each refresh replaces the list instead of
                        // appending a duplicate copy of the articles.
                        mHelpArticleListHelpResponse.getList().clear();
                        mHelpArticleListHelpResponse.getList().addAll(helpArticleListHelpResponse.getList());

                        if (swipeRefreshLayout != null)
                            swipeRefreshLayout.setRefreshing(false);
                        if (adapter != null)
                            adapter.notifyDataSetChanged();
                        // An empty result shows the no-data notice; any other count hides the
                        // empty view.
                        if (mHelpArticleListHelpResponse.getList().size() == 0) {
                            emptyView.setNotify("暂无数据");
                        } else {
                            emptyView.setEmptyViewGone();
                        }
                        ((GoodClassActivity) getActivity()).loaded();
                    }

                    @Override
                    public void fail(HelpArticleListHelpResponse response) {
                        // A failed call only stops the refresh spinner, leaving the previous list
                        // and empty-view state in place.
                        if (swipeRefreshLayout != null)
                            swipeRefreshLayout.setRefreshing(false);
                    }

                    @Override
                    public void error(String msg) {
                        if (swipeRefreshLayout != null)
                            swipeRefreshLayout.setRefreshing(false);
                    }
                });
    }

    private void initView(View view) {
        tv_title = view.findViewById(R.id.tv_title);
        tv_title.setText(titleName);
        emptyView = new EmptyView(view);
        swipeRefreshLayout = view.findViewById(R.id.abill_refresh);
        recyclerView = view.findViewById(R.id.recycleView1);
        adapter = new BaseAdapter<HelpArticle>(getContext(), R.layout.fragment_class_item, mHelpArticleListHelpResponse.getList()) {
            @Override
            public void convert(ViewHolder holder, int position, HelpArticle helpArticle) {
                holder.text(R.id.tv_name, helpArticle.getTitle());
                // The listener is rebound on every bind, so a recycled row always opens the
                // article currently shown in it.
                holder.getView(R.id.ll_all).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getActivity(), HelpArticleActivity.class);
                        intent.putExtra("data", helpArticle);
                        startActivity(intent);
                    }
                });
            }
        };
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getData();
            }
        });
    }

    private void bindEven() {
    }


}
