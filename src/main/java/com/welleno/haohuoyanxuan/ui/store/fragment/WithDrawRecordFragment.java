/*
 * Shows a list of withdrawal records, fetched from one of two endpoints chosen by the "type"
 * argument that setType puts in the bundle. onCreateView reads that argument and binds a
 * RecyclerView adapter to the list returned by mWithdrawListResponse.getList(). getData runs on
 * every onResume, and also when the page becomes visible after the first resume. handleData clears
 * and refills that same list object, then shows or hides the empty view. Fail and error callbacks
 * do nothing, so the previously shown list stays on screen.
 */
package com.welleno.haohuoyanxuan.ui.store.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.norrotec.zzh.kotlin.BaseAdapter;
import com.norrotec.zzh.kotlin.ViewHolder;
import com.welleno.haohuoyanxuan.R;
import com.welleno.haohuoyanxuan.base.BaseCallBack;
import com.welleno.haohuoyanxuan.bean.Withdraw;
import com.welleno.haohuoyanxuan.network.WithdrawListResponse;
import com.welleno.haohuoyanxuan.utils.ProjectUtils;
import com.welleno.haohuoyanxuan.utils.RetrofitUtils;
import com.welleno.haohuoyanxuan.views.EmptyView;

import org.jetbrains.annotations.NotNull;

public class WithDrawRecordFragment extends Fragment {

    /**
     * Set to true in onResume so that visibility callbacks arriving before the first resume, when
     * the view and adapter may not exist yet, do not start a fetch.
     */
    private boolean isLoaded = false;

    private EmptyView emptyView;

    private RecyclerView recyclerView;

    private BaseAdapter<Withdraw> adapter;

    int type;//0我的 1推荐人

    WithdrawListResponse mWithdrawListResponse = new WithdrawListResponse();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_withdraw_record, container, false);
        if (getArguments() != null)
            type = getArguments().getInt("type");
        initView(v);
        return v;
    }

    private void initView(View v) {
        emptyView = new EmptyView(v);
        recyclerView = v.findViewById(R.id.recyclerView);
        adapter = new BaseAdapter<Withdraw>(getActivity(), R.layout.item_withdraw_record, mWithdrawListResponse.getList()) {
            @Override
            public void convert(@NotNull ViewHolder holder, int position, Withdraw t) {
                // Hides the divider only under the last row: with 3 records, position 2 gets
                // INVISIBLE and positions 0 and 1 get VISIBLE.
                if (position == mWithdrawListResponse.getList().size() - 1)
                    holder.v(R.id.v_divide, View.INVISIBLE);
                else
                    holder.v(R.id.v_divide, View.VISIBLE);
                holder.text(R.id.tv_price, "申请金额： ¥" + t.getMoney());
                // Tax and actual amount go through ProjectUtils.getBigDecimalString, while the
                // requested amount is concatenated as returned.
                holder.text(R.id.tv_rateFee, "税率： ¥" + ProjectUtils.getBigDecimalString(t.getTax()));
                holder.text(R.id.tv_factMoney, "实际到账金额： ¥" + ProjectUtils.getBigDecimalString(t.getFactMoney()));
                holder.text(R.id.tv_state, t.getStateStr());
                holder.text(R.id.tv_time, t.getCreateTime());
            }
        };
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
    }

    /**
     * Refreshes when the user switches to this page, but only once onResume has run; a page that
     * is resumed and then made visible fetches twice.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        //懒加载
        if (isVisibleToUser && isLoaded) {
            getData();

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        isLoaded = true;
        getData();
    }


    private void getData() {
        // Type 0, which is also the default when no arguments were set, uses WithdrawList; any
        // other value uses WithdrawListRecom.
        if (type == 0) {
            RetrofitUtils.Return(RetrofitUtils.apiService().WithdrawList(), new BaseCallBack<WithdrawListResponse>() {
                @Override
                public void success(WithdrawListResponse withdrawListResponse) {
                    handleData(withdrawListResponse);
                }

                @Override
                public void fail(WithdrawListResponse withdrawListResponse) {

                }

                @Override
                public void error(String msg) {

                }
            });
        } else {
            RetrofitUtils.Return(RetrofitUtils.apiService().WithdrawListRecom(), new BaseCallBack<WithdrawListResponse>() {
                @Override
                public void success(WithdrawListResponse withdrawListResponse) {
                    handleData(withdrawListResponse);
                }

                @Override
                public void fail(WithdrawListResponse withdrawListResponse) {

                }

                @Override
                public void error(String msg) {

                }
            });
        }
    }

    private void handleData(WithdrawListResponse withdrawListResponse) {
        // Clearing and refilling in place keeps the list object the adapter was built on, so
        // notifyDataSetChanged is enough to redraw.
        mWithdrawListResponse.getList().clear();
        mWithdrawListResponse.getList().addAll(withdrawListResponse.getList());
        if (adapter != null)
            adapter.notifyDataSetChanged();
        // An empty result shows the no-records message with its image; otherwise the empty view is
        // hidden.
        if (mWithdrawListResponse.getList().size() == 0) {
            emptyView.setNotify("没有提现记录~~", R.drawable.bg_no_material, WithDrawRecordFragment.this);
        } else {
            emptyView.setEmptyViewGone();
        }
    }

    /**
     * Factory that stores openType in the arguments bundle, where onCreateView reads it under the
     * key "type".
     */
    public static WithDrawRecordFragment setType(int openType) {
        WithDrawRecordFragment fragment = new WithDrawRecordFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", openType);
        fragment.setArguments(bundle);
        return fragment;
    }
}
