/*
 * Fragment that lists the current user's coupons of one category in a pull-to-refresh list.
 * `onCreateView` reads the category, starts the request, then builds the views. The response is
 * copied into the coupon list of `mMyCouponsResponse`, which is the same list the adapter wraps,
 * and the empty view is then shown or hidden. `tv_clear` asks the server to clear this category
 * and reloads on success; `tv_go` opens `GetFavorActivity`. The category value 0, 1 or 2 (unused,
 * used, expired, per the code's comments) decides which buttons and row images appear.
 */
package com.welleno.haohuoyanxuan.ui.mine.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.norrotec.zzh.kotlin.BaseAdapter;
import com.norrotec.zzh.kotlin.ViewHolder;
import com.welleno.haohuoyanxuan.R;
import com.welleno.haohuoyanxuan.application.MyApplication;
import com.welleno.haohuoyanxuan.base.BaseCallBack;
import com.welleno.haohuoyanxuan.base.BaseResponse;
import com.welleno.haohuoyanxuan.bean.Coupon;
import com.welleno.haohuoyanxuan.network.MyCouponsResponse;
import com.welleno.haohuoyanxuan.ui.mine.activity.GetFavorActivity;
import com.welleno.haohuoyanxuan.utils.RetrofitUtils;
import com.welleno.haohuoyanxuan.views.EmptyView;

import org.jetbrains.anko.ToastsKt;

public class FavorFragment extends Fragment implements View.OnClickListener {

    private int type;
    private SwipeRefreshLayout swipeRefreshLayout;
    public int startIndex = 0;
    private int pageSize = 11;
    private RecyclerView recyclerView;
    private int lastVisibleItemPosition;
    private BaseAdapter<Coupon> adapter;
    private EmptyView emptyView;
    /**
     * Its coupon list is the adapter's backing list. It is changed in place (clear, then addAll),
     * never replaced, so the adapter keeps seeing the current data.
     */
    private MyCouponsResponse mMyCouponsResponse = new MyCouponsResponse();
    private TextView tv_clear;
    private TextView tv_go;

    /**
     * The type goes into the arguments `Bundle`, which Android keeps when it recreates the
     * fragment; `onCreateView` reads it back from there.
     */
    public static FavorFragment setType(int type) {
        FavorFragment fragment = new FavorFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_favor, container, false);
        // `getArguments()` is only non-null when the fragment was made through `setType`.
        type = getArguments().getInt("type");
        // Only starts the request. The callbacks use `adapter`, `emptyView` and
        // `swipeRefreshLayout`, which `initView` creates on the following line.
        getData();
        initView(view);
        bindEven();
        return view;
    }


    private void getData() {

        RetrofitUtils.Return(RetrofitUtils.apiService().queryCouponMyCoupon(type)
                , new BaseCallBack<MyCouponsResponse>() {
                    @Override
                    public void success(MyCouponsResponse myCouponsResponse) {
                        // Clearing and refilling the same list keeps the adapter's reference
                        // valid, after which `notifyDataSetChanged` redraws it.
                        mMyCouponsResponse.getCoupons().clear();
                        mMyCouponsResponse.getCoupons().addAll(myCouponsResponse.getCoupons());
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                        //空页面
                        if (mMyCouponsResponse.getCoupons().size() == 0) {
                            emptyView.setNotify("还没有优惠券哦~~");
                        } else {
                            emptyView.setEmptyViewGone();
                        }


                        if (swipeRefreshLayout != null) {
                            swipeRefreshLayout.setRefreshing(false);
                        }
                    }

                    @Override
                    public void fail(MyCouponsResponse myCouponsResponse) {
                        if (swipeRefreshLayout != null) {
                            swipeRefreshLayout.setRefreshing(false);
                        }
                        if (mMyCouponsResponse.getCoupons().size() == 0) {
                            emptyView.setNotify("还没有优惠券哦~~");
                        }
                    }

                    @Override
                    public void error(String msg) {
                        if (swipeRefreshLayout != null) {
                            swipeRefreshLayout.setRefreshing(false);
                        }
                        if (mMyCouponsResponse.getCoupons().size() == 0) {
                            emptyView.setNotify("还没有优惠券哦~~");
                        }
                        // Uses the application context, so the toast can still be shown if this
                        // fragment has already been detached.
                        ToastsKt.toast(MyApplication.getContext(), msg);
                    }
                });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_clear:
                // Asks the server to clear every coupon of this fragment's type, then reloads on
                // success. Failure and error do nothing, so no message is shown.
                RetrofitUtils.Return(RetrofitUtils.apiService().delUserCoupon(type)
                        , new BaseCallBack<BaseResponse>() {
                            @Override
                            public void success(BaseResponse baseResponse) {
                                ToastsKt.toast(MyApplication.getContext(), "清空成功");
                                getData();
                            }

                            @Override
                            public void fail(BaseResponse baseResponse) {

                            }

                            @Override
                            public void error(String msg) {

                            }
                        });
                break;
            // Opens the screen where coupons can be claimed.
            case R.id.tv_go: {
                Intent intent = new Intent(getContext(), GetFavorActivity.class);
                startActivity(intent);
            }
            break;
        }
    }


    private void initView(View view) {
        tv_go = view.findViewById(R.id.tv_go);
        tv_go.setOnClickListener(this);
        tv_clear = view.findViewById(R.id.tv_clear);
        tv_clear.setOnClickListener(this);
        // Type 0 shows only `tv_go`; types 1 and 2 show both buttons; any other value leaves the
        // visibility from the layout.
        if (type == 0) {
            //未使用的优惠券
            tv_go.setVisibility(View.VISIBLE);
            tv_clear.setVisibility(View.GONE);
        } else if (type== 1) {
            //已使用的优惠券
            tv_go.setVisibility(View.VISIBLE);
            tv_clear.setVisibility(View.VISIBLE);
        } else if (type== 2) {
            //已过期的优惠券
            tv_go.setVisibility(View.VISIBLE);
            tv_clear.setVisibility(View.VISIBLE);
        }
        swipeRefreshLayout = view.findViewById(R.id.abill_refresh);
        recyclerView = (RecyclerView) view.findViewById(R.id.recycleView1);
        adapter = new BaseAdapter<Coupon>(getContext(), R.layout.item_pop_coupons, mMyCouponsResponse.getCoupons()) {
            @Override
            public void convert(ViewHolder holder, int position, Coupon coupon) {

                // `type` is fixed for each fragment, so every row takes the same branch and
                // recycled rows never mix images.
                if (type != 2) {
                    Glide.with(getContext()).load(R.drawable.bg_coupons).into((ImageView) holder.getView(R.id.iv_coupons));
                } else {
                    //已过期的优惠券

                    Glide.with(getContext()).load(R.drawable.bg_out_time_coupons).into((ImageView) holder.getView(R.id.iv_coupons));
                }

                // A flag image is loaded only for types 1 and 2; for type 0, `iv_flag` keeps
                // whatever the layout provides.
                if (type == 1) {
                    Glide.with(getContext()).load(R.drawable.bg_used_flag).into((ImageView) holder.getView(R.id.iv_flag));
                } else if (type== 2) {
                    Glide.with(getContext()).load(R.drawable.bg_out_time_flag).into((ImageView) holder.getView(R.id.iv_flag));
                }


                holder.text(R.id.tv_name, coupon.getName());
                // `intValue()` drops the fraction, so a money value of 9.90 shows as "9".
                holder.text(R.id.tv_num, coupon.getMoney().intValue() + "");
                holder.text(R.id.tv_time, "有效期:" + coupon.getUseBeginTimeApiStr() + "-" + coupon.getUseEndTimeApiStr());
                // The threshold is truncated the same way: 100.50 shows as "满100元使用".
                holder.text(R.id.tv_des, "满" + coupon.getCondMoney().intValue() + "元使用");


                // The claim button in the shared coupon row layout is hidden, because these
                // coupons are already owned.
                holder.getView(R.id.tv_confirm).setVisibility(View.GONE);
            }
        };
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // `EmptyView` is built on the inflated root view, so `setNotify` and `setEmptyViewGone`
        // control this fragment's empty-state views.
        emptyView = new EmptyView(view);
        //空页面
        Glide.with(getContext()).load(R.drawable.bg_no_coupons).into((ImageView) view.findViewById(R.id.iv_emptyImage));
    }

    private void bindEven() {
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull starts the spinner and reloads the full list; each callback path turns
                // the spinner off again.
                swipeRefreshLayout.setRefreshing(true);
                startIndex = 0;
                getData();
            }
        });
    }


}
