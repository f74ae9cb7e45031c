/*
 * Shows a paged list of income records fetched from one of three endpoints, chosen by the type and
 * tab arguments, with pull-to-refresh and scroll-triggered loading. startIndex is the shared page
 * cursor: the scroll listener raises it before requesting, refresh resets it to 1, and a failed
 * load steps it back. Each request carries its own page number, so handleData can drop replies
 * that no longer match the cursor. handleData replaces the accumulated list on page 1 and appends
 * otherwise, then updates the adapter, the empty view, the spinner and the amount label. initView
 * runs before getData because the callbacks use the views it assigns.
 */
package com.welleno.haohuoyanxuan.ui.store.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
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
import com.welleno.haohuoyanxuan.R;
import com.welleno.haohuoyanxuan.application.MyApplication;
import com.welleno.haohuoyanxuan.base.BaseCallBack;
import com.welleno.haohuoyanxuan.bean.HhIncomeRecord;
import com.welleno.haohuoyanxuan.network.ListWaitIncomeResponse;
import com.welleno.haohuoyanxuan.utils.RetrofitUtils;
import com.welleno.haohuoyanxuan.views.EmptyView;

import org.jetbrains.annotations.NotNull;

public class WaitProfitFragment extends Fragment {

    private BaseAdapter<HhIncomeRecord> adapter;
    private RecyclerView recyclerView;
    private SwipeRefreshLayout swipeRefreshLayout;
    private EndlessRecyclerOnScrollListener endlessRecyclerOnScrollListener;
    private EmptyView emptyView;
    private TextView tv_money;

    /**
     * One-based number of the page most recently requested; handleData accepts only replies for
     * this page.
     */
    private int startIndex = 1;
    private int pageSize = 10;

    /**
     * Accumulates every loaded page; the adapter is constructed with its getList(), and handleData
     * mutates that list and then notifies the adapter.
     */
    ListWaitIncomeResponse mListWaitIncomeResponse = new ListWaitIncomeResponse();
    private int type = 0;
    private int tab = 1;

    /**
     * Stores type and tab in the arguments Bundle rather than in fields, so onCreateView can still
     * read them when the framework re-creates the fragment.
     */
    public static WaitProfitFragment setType(int type, int tab) {
        WaitProfitFragment waitProfitFragment = new WaitProfitFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putInt("tab", tab);
        waitProfitFragment.setArguments(bundle);
        return waitProfitFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_wai_profit, container, false);
        // Without arguments the defaults type 0 and tab 1 remain, which select ListWaitIncome.
        if (getArguments() != null) {
            type = getArguments().getInt("type");
            tab = getArguments().getInt("tab");
        }
        initView(view);
        getData();
        return view;
    }

    /**
     * Nonzero type with tab 0 uses ListAddRecomIncome and nonzero type with tab 1 uses
     * ListWaitIncomeSupply. Every other pair, including any type 0, uses ListWaitIncome. Fail and
     * error stop the spinner and step startIndex back from a load-more page.
     */
    private void getData() {
        // Copied so each callback can later tell whether its reply is still wanted. For example,
        // the user scrolls to page 3 and then pulls to refresh; startIndex becomes 1, and the late
        // page 3 reply is ignored because 3 != 1.
        final int page = startIndex;
        if (type != 0 && tab == 0) {//Dostupnaya recom rewarda
            RetrofitUtils.Return(RetrofitUtils.apiService().ListAddRecomIncome(page, pageSize),
                    new BaseCallBack<ListWaitIncomeResponse>() {
                        @Override
                        public void success(ListWaitIncomeResponse listAddIncomeResponse) {
                            handleData(listAddIncomeResponse, page);
                        }

                        @Override
                        public void fail(ListWaitIncomeResponse listAddIncomeResponse) {
                            onLoadFailed();
                        }

                        @Override
                        public void error(String msg) {
                            onLoadFailed();
                        }
                    });
        } else if (type != 0 && tab == 1) {//Ozhidaushaya postavka recom rewarda
            RetrofitUtils.Return(RetrofitUtils.apiService().ListWaitIncomeSupply(page, pageSize),
                    new BaseCallBack<ListWaitIncomeResponse>() {
                        @Override
                        public void success(ListWaitIncomeResponse listWaitIncomeResponse) {
                            handleData(listWaitIncomeResponse, page);
                        }

                        @Override
                        public void fail(ListWaitIncomeResponse listWaitIncomeResponse) {
                            onLoadFailed();
                        }

                        @Override
                        public void error(String msg) {
                            onLoadFailed();
                        }
                    });
        } else {
            RetrofitUtils.Return(RetrofitUtils.apiService().ListWaitIncome(page, pageSize),
                    new BaseCallBack<ListWaitIncomeResponse>() {
                        @Override
                        public void success(ListWaitIncomeResponse listWaitIncomeResponse) {
                            handleData(listWaitIncomeResponse, page);
                        }

                        @Override
                        public void fail(ListWaitIncomeResponse listWaitIncomeResponse) {
                            onLoadFailed();
                        }

                        @Override
                        public void error(String msg) {
                            onLoadFailed();
                        }
                    });
        }
    }

    private void onLoadFailed() {
        swipeRefreshLayout.setRefreshing(false);
        // Only a load-more page is stepped back, so the cursor never drops below 1. For example, a
        // failed page 3 leaves startIndex at 2, and the next scroll asks for page 3 again.
        if (startIndex > 1) {
            startIndex--;
        }
    }

    private void handleData(ListWaitIncomeResponse listWaitIncomeResponse, int page) {
        if (page != startIndex) {
            return;
        }
        // A page 1 reply replaces the rows, whether it comes from the first load or from a
        // refresh.
        if (page == 1) {
            mListWaitIncomeResponse.getList().clear();
        }
        mListWaitIncomeResponse.getList().addAll(listWaitIncomeResponse.getList());
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }

        // Tests the accumulated list, not the reply, so an empty later page does not hide rows
        // that are already shown.
        if (mListWaitIncomeResponse.getList().size() == 0) {
            emptyView.setNotify("还没有收益哦~~", R.drawable.bg_no_money, this);
        } else {
            emptyView.setEmptyViewGone();
        }

        swipeRefreshLayout.setRefreshing(false);

        // Only the pair type 1 with tab 0 reads the amount from the stored login user's
        // recommendation income; every other pair shows the income field of the reply.
        if (type == 1 && tab == 0) {
            tv_money.setText("¥" + MyApplication.getInstance().readLoginUser().getRecomIncome().toString());
        } else {
            tv_money.setText("¥" + listWaitIncomeResponse.getIncome().toString());
        }

    }

    private void initView(View view) {
        tv_money = (TextView) view.findViewById(R.id.tv_money);

        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipeRefreshLayout);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);

        // Binds one row per record; the income is prefixed with the yuan sign, and the title gets
        // a trailing colon.
        adapter = new BaseAdapter<HhIncomeRecord>(getContext(), R.layout.fragment_profit, mListWaitIncomeResponse.getList()) {
            @Override
            public void convert(@NotNull ViewHolder holder, int position, HhIncomeRecord it) {
                holder.pic(R.id.iv_pic, it.getPicFullPath());
                holder.text(R.id.tv_name, it.getTitleStr() + ":");
                holder.text(R.id.tvs, it.getRemark());
                holder.text(R.id.tv_time, it.getCreateTime());
                holder.text(R.id.tv_income, "¥" + it.getIncome().toString());
            }
        };

        recyclerView.setAdapter(adapter);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(linearLayoutManager);

        // currentPage is not used; the fragment's own startIndex decides which page getData
        // requests.
        endlessRecyclerOnScrollListener = new EndlessRecyclerOnScrollListener(linearLayoutManager) {
            @Override
            public void onLoadMore(int currentPage) {
                startIndex++;
                getData();
            }
        };
        recyclerView.addOnScrollListener(endlessRecyclerOnScrollListener);

        emptyView = new EmptyView(view);

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The list is not cleared here; handleData clears it when the page 1 reply
                // arrives, so old rows stay visible until then.
                endlessRecyclerOnScrollListener.clear();
                startIndex = 1;
                getData();
            }
        });

        // The header label is replaced only for a nonzero type; type 0 keeps the text from the
        // layout.
        if (type != 0) {
            if (tab == 0) {
                ((TextView)view.findViewById(R.id.sd)).setText("可用推荐奖");
            } else {
                ((TextView)view.findViewById(R.id.sd)).setText("待定推荐奖");
            }

        }
    }
}
