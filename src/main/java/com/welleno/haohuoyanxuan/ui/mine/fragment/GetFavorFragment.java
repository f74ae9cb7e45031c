/*
 * Fragment that lists the coupons of one type that can still be claimed, with a claim button on
 * each row. Data is loaded on every `onResume` and whenever the fragment becomes visible after its
 * views exist. `getData` sends the request only while `getUserVisibleHint()` is true. A successful
 * claim looks up the coupon's current index and passes it to `minus`.
 */
package com.welleno.haohuoyanxuan.ui.mine.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.norrotec.zzh.kotlin.BaseAdapter;
import com.norrotec.zzh.kotlin.ViewHolder;
import com.welleno.haohuoyanxuan.R;
import com.welleno.haohuoyanxuan.base.BaseCallBack;
import com.welleno.haohuoyanxuan.base.BaseFragment;
import com.welleno.haohuoyanxuan.base.BaseResponse;
import com.welleno.haohuoyanxuan.bean.Coupon;
import com.welleno.haohuoyanxuan.network.AllCouponResponse;
import com.welleno.haohuoyanxuan.utils.ProjectUtils;
import com.welleno.haohuoyanxuan.utils.RetrofitUtils;
import com.welleno.haohuoyanxuan.views.EmptyView;

public class GetFavorFragment extends BaseFragment {


    private int type;
    private SwipeRefreshLayout swipeRefreshLayout;
    public int startIndex = 0;
    private int pageSize = 11;
    private RecyclerView recyclerView;
    private BaseAdapter<Coupon> adapter;
    private EmptyView emptyView;
    private AllCouponResponse mAllCouponResponse = new AllCouponResponse();
    /**
     * `setUserVisibleHint` can be called before the views are created; this flag stops `getData`
     * from running then, while `swipeRefreshLayout` and `emptyView` are still null.
     */
    private boolean loaded = false;

    public static GetFavorFragment setType(int type) {
        GetFavorFragment fragment = new GetFavorFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected View onCreateViews(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.fragment_get_favor, container, false);
        // Reads the type, builds the views and the list, and only then marks the fragment as
        // loaded.
        type = getArguments().getInt("type");
        initView(view);
        initRecycleView(view);
        loaded = true;
        return view;
    }


    private void initView(View view) {
        emptyView = new EmptyView(view);
        //空页面
        Glide.with(this).load(R.drawable.bg_no_coupons).into((ImageView) view.findViewById(R.id.iv_emptyImage));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads each time the fragment resumes; `getData` skips the request if the fragment is
        // not the visible page.
        getData();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // When a page becomes visible in a pager with its views already built, this loads fresh
        // data for it.
        if (isVisibleToUser && loaded) getData();
    }

    private void getData() {
        // The visible hint defaults to true in `Fragment`, so a fragment not placed in a pager
        // always loads.
        if (getUserVisibleHint()) {
            RetrofitUtils.Return(RetrofitUtils.apiService().queryCouponAllCoupon(type)
                    , new BaseCallBack<AllCouponResponse>() {
                        @Override
                        public void success(AllCouponResponse allCouponResponse) {

                            // Refills the same list instance the adapter was built with, then
                            // redraws it.
                            mAllCouponResponse.getCoupons().clear();
                            mAllCouponResponse.getCoupons().addAll(allCouponResponse.getCoupons());

                            //空页面
                            if (mAllCouponResponse.getCoupons().size() == 0) {
                                emptyView.setNotify("还没有优惠券哦~~");
                            } else {
                                emptyView.setEmptyViewGone();
                            }

                            if (adapter != null) {
                                adapter.notifyDataSetChanged();
                            }
                            // Safe to call here only because `getData` is reached once the views
                            // exist, either from `onResume` or after `loaded` is set.
                            swipeRefreshLayout.setRefreshing(false);
                        }

                        @Override
                        public void fail(AllCouponResponse allCouponResponse) {
                            swipeRefreshLayout.setRefreshing(false);
                            // The response may arrive after the fragment has detached, when
                            // `getContext()` returns null, so the toast is skipped.
                            if (getContext() != null) {
                                Toast.makeText(getContext(), allCouponResponse.getInfo(), Toast.LENGTH_SHORT).show();
                            }
                        }

                        @Override
                        public void error(String msg) {
                            swipeRefreshLayout.setRefreshing(false);
                            if (getContext() != null) {
                                Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
        }


    }

    private void initRecycleView(View view) {
        swipeRefreshLayout = view.findViewById(R.id.abill_refresh);
        recyclerView = (RecyclerView) view.findViewById(R.id.recycleView1);

        adapter = new BaseAdapter<Coupon>(getContext(), R.layout.item_pop_coupons, mAllCouponResponse.getCoupons()) {
            @Override
            public void convert(ViewHolder holder, int position, Coupon coupon) {
                Glide.with(getContext()).load(R.drawable.bg_coupons).into((ImageView) holder.getView(R.id.iv_coupons));
                holder.text(R.id.tv_name, coupon.getName());
                // Amounts are formatted by `ProjectUtils.getBigDecimalString`, not truncated with
                // `intValue()`.
                holder.text(R.id.tv_num, ProjectUtils.getBigDecimalString(coupon.getMoney()));
                holder.text(R.id.tv_time, "有效期:" + coupon.getUseBeginTimeApiStr() + "-" + coupon.getUseEndTimeApiStr());
                holder.text(R.id.tv_des, "满" + ProjectUtils.getBigDecimalString(coupon.getCondMoney()) + "元使用");
                // A new listener is set on every bind and captures that bind's coupon, so a
                // recycled row always claims the coupon it currently shows.
                holder.getView(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Sends only the coupon id to the claim request.
                        RetrofitUtils.Return(RetrofitUtils.apiService().postCouponTakeCoupon(coupon.getId())
                                , new BaseCallBack<BaseResponse>() {
                                    @Override
                                    public void success(BaseResponse baseResponse) {
                                        // The row's index is looked up again at response time;
                                        // a coupon already removed is skipped.
                                        int index = mAllCouponResponse.getCoupons().indexOf(coupon);
                                        if (index >= 0) {
                                            minus(index);
                                        }
                                    }

                                    @Override
                                    public void fail(BaseResponse baseResponse) {

                                    }

                                    @Override
                                    public void error(String msg) {

                                    }
                                });
                    }
                });
            }
        };
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull shows the spinner and reloads; if the page is not visible, `getData`
                // sends nothing and the spinner is not turned off.
                swipeRefreshLayout.setRefreshing(true);
                getData();
            }
        });

    }
}
