/*
 * Shows a paged list of stores in the user's team, with pull-to-refresh, load-more on scroll and
 * an empty-state view. type, from the factory arguments, chooses the endpoint: 0 calls
 * TeamMyChildTeam and any other value MyGrandChildTeam. Each request takes its date filter from
 * the parent MyGroupFragment and captures startIndex. Replies for a page that is no longer current
 * are ignored, and setData replaces or appends the shared list and stops the spinner.
 */
package com.welleno.haohuoyanxuan.ui.store.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.norrotec.zzh.kotlin.BaseAdapter;
import com.norrotec.zzh.kotlin.EndlessRecyclerOnScrollListener;
import com.norrotec.zzh.kotlin.ViewHolder;
import com.welleno.haohuoyanxuan.R;
import com.welleno.haohuoyanxuan.base.BaseCallBack;
import com.welleno.haohuoyanxuan.base.BaseFragment;
import com.welleno.haohuoyanxuan.bean.User;
import com.welleno.haohuoyanxuan.network.TeamMyChildTeamResponse;
import com.welleno.haohuoyanxuan.utils.RetrofitUtils;
import com.welleno.haohuoyanxuan.views.EmptyView;

import org.jetbrains.annotations.NotNull;

import java.math.RoundingMode;

public class Level1StoreFragment extends BaseFragment {
    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView recyclerView;
    private BaseAdapter<User> adapter;
    private int type;//0直推店家，1间推店家
    private EmptyView emptyView;
    private EndlessRecyclerOnScrollListener endlessRecyclerOnScrollListener;


    /**
     * Factory storing type under the "type" argument key, read back in onCreateViews.
     */
    public static Level1StoreFragment setType( int type) {
        Level1StoreFragment fragment = new Level1StoreFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    public int startIndex = 1;
    private int pageSize = 10;

    @Override
    protected View onCreateViews(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.fragment_level1_store, container, false);
        // Requires creation through setType; without arguments getArguments() returns null and
        // this throws.
        type = getArguments().getInt("type");
        initRecycleView(view);
        bindEven();
        getData();
        return view;
    }


    TeamMyChildTeamResponse mTeamMyChildTeamResponse = new TeamMyChildTeamResponse();

    private void getData() {
        // Read from the parent on every request, so a refresh picks up its current date filter;
        // the parent must be a MyGroupFragment or the cast throws.
        int dateType =((MyGroupFragment)(getParentFragment())).getDateType();
        // Only the page is captured; the staleness checks compare nothing else.
        final int requestIndex = startIndex;
        if(this.type==0){
            RetrofitUtils.Return(RetrofitUtils.apiService().TeamMyChildTeam(startIndex, pageSize,dateType), new BaseCallBack<TeamMyChildTeamResponse>() {
                @Override
                public void success(TeamMyChildTeamResponse teamMyChildTeamResponse) {
                    if (requestIndex == startIndex) {
                        setData(teamMyChildTeamResponse);
                    }
                }

                @Override
                public void fail(TeamMyChildTeamResponse teamMyChildTeamResponse) {
                    loadFailed(requestIndex);
                }

                @Override
                public void error(String msg) {
                    loadFailed(requestIndex);
                }
            });
        }else {
            RetrofitUtils.Return(RetrofitUtils.apiService().MyGrandChildTeam(startIndex, pageSize,dateType), new BaseCallBack<TeamMyChildTeamResponse>() {
                @Override
                public void success(TeamMyChildTeamResponse teamMyChildTeamResponse) {
                    if (requestIndex == startIndex) {
                        setData(teamMyChildTeamResponse);
                    }
                }

                @Override
                public void fail(TeamMyChildTeamResponse teamMyChildTeamResponse) {
                    loadFailed(requestIndex);
                }

                @Override
                public void error(String msg) {
                    loadFailed(requestIndex);
                }
            });
        }

    }

    /**
     * Ignores failures of superseded requests; otherwise steps the page back, never below 1, and
     * stops the spinner.
     */
    private void loadFailed(int requestIndex) {
        if (requestIndex != startIndex) {
            return;
        }
        if (startIndex > 1) {
            startIndex--;
        }
        swipeRefreshLayout.setRefreshing(false);
    }

    /**
     * Called only when the reply matches the current page, so startIndex equal to 1 means a page-1
     * reply, which replaces the list instead of appending.
     */
    private void setData(TeamMyChildTeamResponse teamMyChildTeamResponse) {
        if (startIndex == 1) {
            mTeamMyChildTeamResponse.getList().clear();
        }
        mTeamMyChildTeamResponse.getList().addAll(teamMyChildTeamResponse.getList());
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }

        // Checks the accumulated list, so an empty later page keeps the rows already shown.
        if (mTeamMyChildTeamResponse.getList().size() == 0)
            emptyView.setNotify("暂无数据~~", R.drawable.bg_no_material, this);
        else
            emptyView.setEmptyViewGone();

        swipeRefreshLayout.setRefreshing(false);
    }

    private void initRecycleView(View view) {
        swipeRefreshLayout = view.findViewById(R.id.abill_refresh);
        recyclerView = view.findViewById(R.id.recycleView1);
        adapter = new BaseAdapter<User>(getContext(), R.layout.fragment_level1_store1, mTeamMyChildTeamResponse.getList()) {
            @Override

            public void convert(@NotNull ViewHolder holder, int position, User it) {


                holder.pic(R.id.iv_head, it.getPicFullPath());
                holder.text(R.id.ger, it.getLevelName());
                holder.text(R.id.tv_name, it.getName());
                holder.text(R.id.tv_serial, "(" + it.getPhone() + ")");
                // A null score shows "0"; otherwise it is rounded half-up to two decimals, so
                // 12.345 shows 12.35 and 12.344 shows 12.34.
                holder.text(R.id.tv_historyScore, it.getHistoryScore() == null ? "0" :it.getHistoryScore().setScale(2, RoundingMode.HALF_UP).toString());
                holder.text(R.id.tv_name1, "会员:" + it.getCustomerNumber() + "人");
                // Rows for type 0 show the store's direct count; other types show the parent's
                // name.
                holder.text(R.id.tv_name2, type == 0 ? "直推数" + it.getSubNumber() + "家" : "上级:" + it.getParentName());
                holder.text(R.id.tv_time, it.getStoreOpenTimeStr());
            }


        };
        recyclerView.setAdapter(adapter);
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(linearLayoutManager);
        //自定义滑动到底部事件
        endlessRecyclerOnScrollListener = new EndlessRecyclerOnScrollListener(linearLayoutManager) {
            @Override
            public void onLoadMore(int currentPage) {
                // Incremented before the fetch; loadFailed undoes it when this page fails.
                startIndex++;
                getData();
            }
        };
        recyclerView.addOnScrollListener(endlessRecyclerOnScrollListener);
        emptyView = new EmptyView(view);
    }

    private void bindEven() {
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Restarts paging at page 1 so the next reply replaces the list; setData or
                // loadFailed stops the spinner.
                endlessRecyclerOnScrollListener.clear();
                swipeRefreshLayout.setRefreshing(true);
                startIndex = 1;
                getData();
            }
        });
    }




}
