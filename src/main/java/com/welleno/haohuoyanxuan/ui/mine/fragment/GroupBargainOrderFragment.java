/*
 * Shows a paged list of the user's orders, filtered by `state`. Type 1 lists group-purchase joins;
 * any other type lists bargain orders. `init` stores `type` and `state` in the arguments.
 * `onCreateViews` then sets up refresh in `initView`, requests the first page in `getData`, and
 * builds the adapter and endless-scroll listener in `initList`. The fields `startIndex` and `data`
 * are shared: refresh resets the page to 1, scrolling to the end increments it, and a failed
 * request rolls it back. `data` holds `GroupPurchaseJoin` or `BargainOpen` entries according to
 * `type`, and both `convert` and `evenBus` cast them on that basis. Buttons in each row route
 * through `evenBus`, which picks the screen to open from the button's label.
 */
package com.welleno.haohuoyanxuan.ui.mine.fragment;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norrotec.zzh.kotlin.BaseAdapter;
import com.norrotec.zzh.kotlin.EndlessRecyclerOnScrollListener;
import com.norrotec.zzh.kotlin.ViewHolder;
import com.flyco.roundview.RoundTextView;
import com.welleno.haohuoyanxuan.R;
import com.welleno.haohuoyanxuan.base.BaseCallBack;
import com.welleno.haohuoyanxuan.base.BaseFragment;
import com.welleno.haohuoyanxuan.bean.BargainOpen;
import com.welleno.haohuoyanxuan.bean.GroupPurchaseJoin;
import com.welleno.haohuoyanxuan.network.BargainListBargainResponse;
import com.welleno.haohuoyanxuan.network.GroupPurchaseMyjoinListResponse;
import com.welleno.haohuoyanxuan.ui.mine.activity.GroupBargainDetailActivity;
import com.welleno.haohuoyanxuan.ui.shopping.activity.GoPayActivity;
import com.welleno.haohuoyanxuan.ui.shopping.activity.OrderDetailActivity;
import com.welleno.haohuoyanxuan.utils.RetrofitUtils;
import com.welleno.haohuoyanxuan.views.EmptyView;
import com.welleno.haohuoyanxuan.views.Utils;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;

public class GroupBargainOrderFragment extends BaseFragment {
    private EmptyView emptyView;
    /**
     * Order-state filter sent with every page request.
     */
    private Integer state;
    /**
     * Selects the data source and row layout: 1 means group-purchase joins, anything else means
     * bargain orders.
     */
    private Integer type;
    private RecyclerView recyclerView;
    private SwipeRefreshLayout swipeRefreshLayout;
    private BaseAdapter adapter;
    private View loading;
    private EndlessRecyclerOnScrollListener endlessRecyclerOnScrollListener;

    /**
     * One-based number of the page most recently requested. Refresh resets it, `onLoadMore` raises
     * it, and `fail`/`error` lower it again.
     */
    private int startIndex = 1;
    private int pageSize = 8;
    /**
     * Raw list shared with the adapter. Its element class depends on `type`, and `convert` and
     * `evenBus` cast entries accordingly.
     */
    private ArrayList data = new ArrayList();

    /**
     * Sets the arguments on this instance and returns it, so it can be chained after the
     * constructor. The keys must match those read in `onCreateViews`.
     */
    public GroupBargainOrderFragment init(int type, int state) {
        Bundle bundle = new Bundle();
        bundle.putInt("state", state);
        bundle.putInt("type", type);
        setArguments(bundle);
        return this;
    }

    @Override
    protected View onCreateViews(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.fragment_group_bargain_order, parent, false);
        state = getArguments().getInt("state");
        type = getArguments().getInt("type");
        initView(view);
        // `getData` runs before `initList` creates the adapter, so `success` null-checks
        // `adapter`. The adapter is later built over the same `data` list and shows whatever has
        // already arrived.
        getData();
        initList();
        return view;
    }

    private void initView(View view) {
        emptyView = new EmptyView(view);
        loading = Utils.findViewsById(view, R.id.loading);
        recyclerView = Utils.findViewsById(view, R.id.fragment_group_bargain__order_rv_good);
        swipeRefreshLayout = Utils.findViewsById(view, R.id.fragment_group_bargain__order_sr_swipeRefreshLayout);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh restarts at page 1, so `success` clears `data` before adding the new
                // results.
                startIndex = 1;
                getData();
            }
        });

    }

    private void getData() {
        // The page is captured at request time so `success` can tell whether it is still current.
        // For example, with page 3 in flight, a pull-to-refresh sets `startIndex` to 1; the page-3
        // response then fails `3 != 1` and is dropped instead of being appended to the refreshed
        // list.
        final int page = startIndex;
        if (type == 1) {
            RetrofitUtils.Return(RetrofitUtils.apiService().GroupPurchaseMyjoinList(state, page, pageSize),
                    new BaseCallBack<GroupPurchaseMyjoinListResponse>() {
                        @Override
                        public void success(GroupPurchaseMyjoinListResponse groupPurchaseMyjoinListResponse) {
                            if (page != startIndex) return;
                            // Page 1 replaces the contents and later pages append. With `pageSize`
                            // 8, after pages 1 and 2 `data` holds at most 16 entries.
                            if (page == 1) {
                                data.clear();
                            }
                            data.addAll(groupPurchaseMyjoinListResponse.getList());
                            if (adapter != null) adapter.notifyDataSetChanged();
                            if (swipeRefreshLayout != null) swipeRefreshLayout.setRefreshing(false);
                            // The `loading` view is hidden on every outcome. It relies on
                            // `initView` having run, since it is not null-checked.
                            loading.setVisibility(View.GONE);
                            // When no entries are left after merging, the no-records notice is
                            // shown with its image and this fragment; otherwise the empty view is
                            // hidden.
                            if (data.size() == 0) emptyView.setNotify("没有记录~~", R.drawable.bg_no_material, GroupBargainOrderFragment.this);
                            else emptyView.setEmptyViewGone();
                        }

                        @Override
                        public void fail(GroupPurchaseMyjoinListResponse response) {
                            if (swipeRefreshLayout != null) swipeRefreshLayout.setRefreshing(false);
                            loading.setVisibility(View.GONE);
                            // Undoes the increment made by `onLoadMore`, so the next scroll asks
                            // for the same page again. For example, a failed page 3 sets
                            // `startIndex` back to 2. It never goes below 1, so a failed refresh
                            // stays at page 1.
                            if (startIndex > 1) startIndex--;
                        }

                        @Override
                        public void error(String msg) {
                            if (swipeRefreshLayout != null) swipeRefreshLayout.setRefreshing(false);
                            loading.setVisibility(View.GONE);
                            if (startIndex > 1) startIndex--;
                        }
                    });
        } else {
            // Same flow as the type-1 branch, but against the bargain-list endpoint and its
            // response type.
            RetrofitUtils.Return(RetrofitUtils.apiService().BargainListBargain(state, page, pageSize),
                    new BaseCallBack<BargainListBargainResponse>() {
                        @Override
                        public void success(BargainListBargainResponse bargainListBargainResponse) {
                            if (page != startIndex) return;
                            if (page == 1) {
                                data.clear();
                            }
                            data.addAll(bargainListBargainResponse.getList());
                            if (adapter != null) adapter.notifyDataSetChanged();
                            if (swipeRefreshLayout != null) swipeRefreshLayout.setRefreshing(false);
                            loading.setVisibility(View.GONE);
                            if (data.size() == 0) emptyView.setNotify("没有记录~~", R.drawable.bg_no_material, GroupBargainOrderFragment.this);
                            else emptyView.setEmptyViewGone();
                        }

                        @Override
                        public void fail(BargainListBargainResponse response) {
                            if (swipeRefreshLayout != null) swipeRefreshLayout.setRefreshing(false);
                            loading.setVisibility(View.GONE);
                            if (startIndex > 1) startIndex--;
                        }

                        @Override
                        public void error(String msg) {
                            if (swipeRefreshLayout != null) swipeRefreshLayout.setRefreshing(false);
                            loading.setVisibility(View.GONE);
                            if (startIndex > 1) startIndex--;
                        }
                    });
        }

    }

    private void initList() {
        adapter = new BaseAdapter(getContext(), R.layout.item_group_bargain_order, data) {
            @Override
            public void convert(@NotNull ViewHolder holder, int position, Object o) {
                // Branches on `type`, which matches the class of the entries placed in `data` by
                // `getData`.
                if (type == 1) {
                    GroupPurchaseJoin it = (GroupPurchaseJoin) o;
                    holder.text(R.id.tv_orderNumber, "订单编号：" + it.getOrderNumber());
                    holder.text(R.id.tv_orderState, it.getStateStr());
                    holder.picBitmap(R.id.iv_productPic, it.getFirstPicFullPath());
                    holder.text(R.id.tv_name, it.getProductName());
                    TextView textView = holder.getView(R.id.tv_origin_num);
                    // `setFlags` replaces the paint's flags, so anti-aliasing is added back
                    // alongside the strike-through on the original price.
                    textView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                    holder.text(R.id.tv_people_num, it.getNum() + "人拼团");
                    holder.text(R.id.tv_num, "¥" + it.getPrice());
                    holder.text(R.id.tv_origin_num, "¥" + it.getPriceSale());
                    // In this branch the buttons' text and visibility are not set, so `evenBus`
                    // receives whatever labels the two buttons already carry.
                    RoundTextView roundTextView1 = holder.getView(R.id.tv_button1);
                    RoundTextView roundTextView2 = holder.getView(R.id.tv_button2);
                    holder.getView(R.id.ll_all).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(getContext(), GroupBargainDetailActivity.class);
                            intent.putExtra("id", it.getGroupPurchaseOpenId());
                            startActivity(intent);
                        }
                    });
                    holder.getView(R.id.tv_button1).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // `position` is captured at bind time, and `evenBus` uses it to index
                            // `data`.
                            evenBus(roundTextView1.getText().toString(),position);
                        }
                    });
                    holder.getView(R.id.tv_button2).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            evenBus(roundTextView2.getText().toString(),position);
                        }
                    });
                } else {
                    BargainOpen it = (BargainOpen) o;
                    holder.text(R.id.tv_orderNumber, "订单编号：" + it.getOrderNumber());
                    holder.text(R.id.tv_orderState, it.getStateStr());
                    holder.picBitmap(R.id.iv_productPic, it.getFirstPicFullPath());
                    holder.text(R.id.tv_name, it.getProductName());
                    holder.text(R.id.tv_people_num, "已砍¥" + it.getBargainPrice());
                    holder.text(R.id.tv_num, "¥" + it.getPayPrice());
                    holder.text(R.id.tv_origin_num, "¥" + it.getPriceSale());
                    TextView textView = holder.getView(R.id.tv_origin_num);
                    textView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                    RoundTextView roundTextView1 = holder.getView(R.id.tv_button1);
                    RoundTextView roundTextView2 = holder.getView(R.id.tv_button2);
                    // State 0 shows both the buy-now and order-details buttons. Any other state
                    // hides button 1 and shows only order details. Both branches set visibility
                    // explicitly because recycled rows keep their previous values.
                    if (it.getState() != 0) {
                        roundTextView2.setVisibility(View.VISIBLE);
                        roundTextView1.setVisibility(View.GONE);
                        roundTextView2.setText("查看订单详情");
                    } else {
                        roundTextView1.setVisibility(View.VISIBLE);
                        roundTextView1.setText("立即购买");
                        roundTextView2.setVisibility(View.VISIBLE);
                        roundTextView2.setText("查看订单详情");
                    }
                    holder.getView(R.id.ll_all).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(getContext(), GroupBargainDetailActivity.class);
                            intent.putExtra("id", it.getId());
                            // The extra `type` of 2 is sent only for bargain entries; the
                            // group-purchase row click passes just the id.
                            intent.putExtra("type", 2);
                            startActivity(intent);
                        }
                    });
                    holder.getView(R.id.tv_button1).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            evenBus(roundTextView1.getText().toString(),position);
                        }
                    });
                    holder.getView(R.id.tv_button2).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            evenBus(roundTextView2.getText().toString(),position);
                        }
                    });
                }
            }
        };
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        // The `currentPage` argument is ignored. Paging follows `startIndex`, so that refresh
        // resets and failure rollbacks are respected.
        endlessRecyclerOnScrollListener = new EndlessRecyclerOnScrollListener(linearLayoutManager) {
            @Override
            public void onLoadMore(int currentPage) {
                startIndex++;
                getData();
            }
        };
        // The same `LinearLayoutManager` instance is given to both the scroll listener and the
        // `RecyclerView`.
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(endlessRecyclerOnScrollListener);
    }

    /**
     * Chooses a destination by comparing the tapped button's label with fixed strings. Any label
     * that matches none of them does nothing. The view-group label always casts the entry to
     * `GroupPurchaseJoin`. The order-details and buy-now labels both pass `orderId`, taken from
     * whichever entry class `type` selects, to different activities.
     */
    private void evenBus(String s,int p) {
        if(s.equals("查看拼团")){
            Intent intent = new Intent(getActivity(), GroupBargainDetailActivity.class);
            intent.putExtra("id", ((GroupPurchaseJoin) data.get(p)).getGroupPurchaseOpenId());
            startActivity(intent);
        }else  if(s.equals("查看订单详情")){
            Intent intent = new Intent(getActivity(), OrderDetailActivity.class);
            intent.putExtra("orderId", type == 1?((GroupPurchaseJoin) data.get(p)).getOrderId():((BargainOpen) data.get(p)).getOrderId());
            startActivity(intent);
        }else  if(s.equals("立即购买")){
            Intent intent = new Intent(getActivity(), GoPayActivity.class);
            intent.putExtra("orderId", type == 1?((GroupPurchaseJoin) data.get(p)).getOrderId():((BargainOpen) data.get(p)).getOrderId());
            startActivity(intent);
        }
    }
}
