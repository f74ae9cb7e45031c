/*
 * Shows a paged list of income records with pull-to-refresh and an empty-state view, and passes
 * the user's income total to the parent MyProfitFragment on each accepted reply. scoreType, fixed
 * by the factory arguments, chooses the endpoint: 1 calls ListAddIncome with the optional type
 * filter, and any other value calls ListSubIncome. setTypeData changes the filter and restarts
 * paging, while scrolling to the end loads the next page. Each request captures startIndex and
 * type; both success and failure handlers ignore replies that no longer match, and failures step
 * the page back and stop the spinner.
 */
package com.welleno.haohuoyanxuan.ui.store.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.norrotec.zzh.kotlin.BaseAdapter;
import com.norrotec.zzh.kotlin.EndlessRecyclerOnScrollListener;
import com.norrotec.zzh.kotlin.ViewHolder;
import com.welleno.haohuoyanxuan.R;
import com.welleno.haohuoyanxuan.application.MyApplication;
import com.welleno.haohuoyanxuan.base.BaseCallBack;
import com.welleno.haohuoyanxuan.bean.UserIncomeRecord;
import com.welleno.haohuoyanxuan.network.ListAddIncomeResponse;
import com.welleno.haohuoyanxuan.utils.RetrofitUtils;
import com.welleno.haohuoyanxuan.views.EmptyView;

import org.jetbrains.anko.ToastsKt;

public class IncomeFragment extends Fragment {

    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView recyclerView;
    private BaseAdapter<UserIncomeRecord> adapter;
    /**
     * -1 means no filter: getData sends null instead of a type in that case.
     */
    private int type = -1;
    private EmptyView emptyView;
    private EndlessRecyclerOnScrollListener endlessRecyclerOnScrollListener;

    /**
     * Paging is reset even before the view exists; in that case only the new type is stored and
     * the first getData call in onCreateView uses it.
     */
    public void setTypeData(int type) {
        if (endlessRecyclerOnScrollListener != null)
            endlessRecyclerOnScrollListener.clear();
        startIndex = 1;
        this.type = type;
        if (getView() == null)
            return;
        getData();
    }

    /**
     * The value is stored under "scoreType", not "type", and onCreateView reads it into scoreType.
     */
    public static IncomeFragment setType(int type) {
        IncomeFragment incomeFragment = new IncomeFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("scoreType", type);
        incomeFragment.setArguments(bundle);
        return incomeFragment;
    }

    public int startIndex = 1;
    private int pageSize = 10;
    private int scoreType;//1为收益，2为消费
    /**
     * Values 1 and 2 match the scoreType branches in getData: 1 selects ListAddIncome, any other
     * value ListSubIncome.
     */
    public static final int INCOME_MONEY = 1;
    public static final int PAY_MONEY = 2;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_income, container, false);
        scoreType = getArguments().getInt("scoreType");
        initRecycleView(view);
        bindEven();
        getData();
        return view;
    }

    /**
     * Its list backs the adapter; every page reply clears or appends to it in place.
     */
    ListAddIncomeResponse mListAddIncomeResponse = new ListAddIncomeResponse();

    private void getData() {
        // Snapshot of page and filter, compared again in each callback to discard replies to
        // superseded requests.
        final int requestIndex = startIndex;
        final int requestType = type;
        if (scoreType == 1) {
            Log.i("test", type + "");
            // Example: type -1 sends null with page startIndex and size 10; type 3 sends 3.
            RetrofitUtils.Return(RetrofitUtils.apiService().ListAddIncome(type == -1 ? null : type, startIndex, pageSize), new BaseCallBack<ListAddIncomeResponse>() {
                @Override
                public void success(ListAddIncomeResponse listAddIncomeResponse) {
                    // Drops stale replies and replies arriving while the fragment has no parent;
                    // otherwise the parent is cast to MyProfitFragment, so this fragment must be
                    // hosted inside one.
                    if (requestIndex != startIndex || requestType != type || getParentFragment() == null)
                        return;
                    ((MyProfitFragment) getParentFragment()).setMoney(listAddIncomeResponse.getUser().getIncome());
                    // startIndex equals requestIndex here, so this test means the reply is for
                    // page 1, which replaces the list.
                    if (startIndex == 1) {
                        mListAddIncomeResponse.getList().clear();
                    }
                    mListAddIncomeResponse.getList().addAll(listAddIncomeResponse.getList());
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                    // Checks the accumulated list, not the reply, so an empty later page keeps the
                    // rows already shown.
                    if (mListAddIncomeResponse.getList().size() == 0)
                        emptyView.setNotify("还没有收益哦~~", R.drawable.bg_no_money, IncomeFragment.this);
                     else
                        emptyView.setEmptyViewGone();


                    // The spinner is stopped here and in the failure handlers.
                    swipeRefreshLayout.setRefreshing(false);

                }

                @Override
                public void fail(ListAddIncomeResponse listAddIncomeResponse) {
                    ToastsKt.toast(MyApplication.getInstance(),listAddIncomeResponse.getInfo());
                    onRequestFailed(requestIndex, requestType);
                }

                @Override
                public void error(String msg) {
                    ToastsKt.toast(MyApplication.getInstance(), msg);
                    onRequestFailed(requestIndex, requestType);
                }
            });
        }  else {
            // This endpoint takes no type filter, yet the captured type is still compared, so
            // calling setTypeData also discards its in-flight replies.
            RetrofitUtils.Return(RetrofitUtils.apiService().ListSubIncome(startIndex, pageSize), new BaseCallBack<ListAddIncomeResponse>() {
                @Override
                public void success(ListAddIncomeResponse listAddIncomeResponse) {
                    if (requestIndex != startIndex || requestType != type || getParentFragment() == null)
                        return;
                     ((MyProfitFragment) getParentFragment()).setMoney(listAddIncomeResponse.getUser().getIncome());
                    if (startIndex == 1) {
                        mListAddIncomeResponse.getList().clear();
                    }
                    mListAddIncomeResponse.getList().addAll(listAddIncomeResponse.getList());
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                    if (mListAddIncomeResponse.getList().size() == 0)
                        emptyView.setNotify("还没有收益哦~~", R.drawable.bg_no_money, IncomeFragment.this);
                    else
                        emptyView.setEmptyViewGone();


                    swipeRefreshLayout.setRefreshing(false);

                }

                @Override
                public void fail(ListAddIncomeResponse listAddIncomeResponse) {
                    ToastsKt.toast(MyApplication.getInstance(),listAddIncomeResponse.getInfo());
                    onRequestFailed(requestIndex, requestType);
                }

                @Override
                public void error(String msg) {
                    ToastsKt.toast(MyApplication.getInstance(), msg);
                    onRequestFailed(requestIndex, requestType);
                }
            });
        }

    }

    /**
     * Rolls back only for the current request: page 3 failing sets startIndex to 2, page 1 failing
     * leaves it at 1, and a superseded request changes nothing, not even the spinner.
     */
    private void onRequestFailed(int requestIndex, int requestType) {
        if (requestIndex != startIndex || requestType != type)
            return;
        if (requestIndex > 1)
            startIndex--;
        swipeRefreshLayout.setRefreshing(false);
    }


    private void initRecycleView(View view) {
        swipeRefreshLayout = view.findViewById(R.id.abill_refresh);
        recyclerView = view.findViewById(R.id.recycleView1);
        adapter = new BaseAdapter<UserIncomeRecord>(getContext(), R.layout.fragment_profit, mListAddIncomeResponse.getList()) {
            @Override
            public void convert(ViewHolder viewHolder, int i, UserIncomeRecord userIncomeRecord) {
                viewHolder.pic(R.id.iv_pic, userIncomeRecord.getPicFullPath());
                viewHolder.text(R.id.tv_name, userIncomeRecord.getTitleStr() +":");
                viewHolder.text(R.id.tvs, userIncomeRecord.getRemark() );
                viewHolder.text(R.id.tv_time, userIncomeRecord.getCreateTimeYearMonth());
                viewHolder.text(R.id.tv_income, "¥" +userIncomeRecord.getIncome().toString());


            }
        };
        recyclerView.setAdapter(adapter);
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(linearLayoutManager);
        //自定义滑动到底部事件
        endlessRecyclerOnScrollListener = new EndlessRecyclerOnScrollListener(linearLayoutManager) {
            @Override
            public void onLoadMore(int currentPage) {
                // Incremented before the fetch; onRequestFailed undoes it if this page fails.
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
                // Restarts paging from page 1; the page-1 reply clears the old rows, and success
                // or failure stops the spinner.
                endlessRecyclerOnScrollListener.clear();
                swipeRefreshLayout.setRefreshing(true);
                startIndex = 1;
                getData();
            }
        });
    }

}
