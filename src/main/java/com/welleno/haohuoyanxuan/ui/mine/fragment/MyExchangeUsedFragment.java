/*
 * Shows a list of gift codes, either unused or used depending on the type set through setType, in
 * a RecyclerView with a loading indicator and an empty-state notice. onCreateViews inflates the
 * layout, and initView binds the views and builds an adapter over the list held by
 * mListNotUseCodeResponse. Each onResume calls getData, which requests the matching list. On
 * success, setData copies the rows into that held list and refreshes the adapter. On failure,
 * onLoadFailed hides the loading view and shows the empty notice only when no earlier rows are
 * held.
 */
package com.welleno.haohuoyanxuan.ui.mine.fragment;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norrotec.zzh.kotlin.BaseAdapter;
import com.norrotec.zzh.kotlin.ViewHolder;
import com.welleno.haohuoyanxuan.R;
import com.welleno.haohuoyanxuan.base.BaseCallBack;
import com.welleno.haohuoyanxuan.base.BaseFragment;
import com.welleno.haohuoyanxuan.bean.GiftCodeRecord;
import com.welleno.haohuoyanxuan.network.ListNotUseCodeResponse;
import com.welleno.haohuoyanxuan.ui.mine.activity.GoExchangeActivity;
import com.welleno.haohuoyanxuan.utils.RetrofitUtils;
import com.welleno.haohuoyanxuan.views.EmptyView;

import org.jetbrains.annotations.NotNull;

public class MyExchangeUsedFragment extends BaseFragment {

    /**
     * Returns this so the call can be chained after construction. Set it before the fragment
     * resumes, because getData reads it on every resume.
     */
    public MyExchangeUsedFragment setType(int type) {
        this.type = type;
        return this;
    }

    /**
     * 0 requests unused codes and 1 requests used codes. Any other value sends no request, so the
     * loading view is never hidden.
     */
    private int type;
    private EmptyView emptyView;


    @Override
    protected View onCreateViews(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.fragment_my_exchange, container, false);
        initView(view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-fetching on every resume lets the list pick up codes whose state changed, for example
        // after returning from GoExchangeActivity.
        getData();
    }

    private View loading;

    /**
     * Holds the rows the adapter shows. It is created empty at construction, so getList() can be
     * read in onLoadFailed before any response arrives.
     */
    ListNotUseCodeResponse mListNotUseCodeResponse = new ListNotUseCodeResponse();

    private void getData() {
        if (type == 0) {
            RetrofitUtils.Return(RetrofitUtils.apiService().ListNotUseCode(), new BaseCallBack<ListNotUseCodeResponse>() {
                @Override
                public void success(ListNotUseCodeResponse listNotUseCodeResponse) {
                    setData(listNotUseCodeResponse);
                }

                @Override
                public void error(String message) {
                    onLoadFailed();
                }

                @Override
                public void fail(ListNotUseCodeResponse listNotUseCodeResponse) {
                    onLoadFailed();
                }
            });
        } else if (type == 1) {
            // The used-code request is parsed into the same response type, so both branches share
            // setData and onLoadFailed.
            RetrofitUtils.Return(RetrofitUtils.apiService().ListUseCode(), new BaseCallBack<ListNotUseCodeResponse>() {
                @Override
                public void success(ListNotUseCodeResponse listNotUseCodeResponse) {
                    setData(listNotUseCodeResponse);
                }

                @Override
                public void error(String message) {
                    onLoadFailed();
                }

                @Override
                public void fail(ListNotUseCodeResponse listNotUseCodeResponse) {
                    onLoadFailed();
                }
            });
        }
    }

    /**
     * An earlier successful load is kept on screen. For example, with 3 rows held, a failed
     * refresh leaves those 3 rows visible and shows no empty notice.
     */
    private void onLoadFailed() {
        loading.setVisibility(View.GONE);
        if (mListNotUseCodeResponse.getList().size() == 0) {
            emptyView.setNotify("还没有数据~~", R.drawable.bg_no_material, this);
        }
    }

    private void setData(ListNotUseCodeResponse listNotUseCodeResponse) {
        // Rows are cleared and re-added on the list the adapter was built with, rather than
        // replaced, so notifyDataSetChanged redraws the new contents.
        mListNotUseCodeResponse.getList().clear();
        mListNotUseCodeResponse.getList().addAll(listNotUseCodeResponse.getList());
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        // The loading view is hidden in both the data and no-data cases. The empty notice is
        // switched on or off to match the row count.
        loading.setVisibility(View.GONE);
        if (mListNotUseCodeResponse.getList().size() > 0) {
            emptyView.setEmptyViewGone();
        } else {
            emptyView.setNotify("还没有数据~~", R.drawable.bg_no_material, this);
        }
    }


    private BaseAdapter<GiftCodeRecord> adapter;

    private void initView(View view) {
        emptyView = new com.welleno.haohuoyanxuan.views.EmptyView(view);
        loading = view.findViewById(R.id.loading);
        recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter takes the list from mListNotUseCodeResponse at creation, which is why
        // setData must fill that same list.
        adapter = new BaseAdapter<GiftCodeRecord>(getContext(), R.layout.item_exchange_un_use, mListNotUseCodeResponse.getList()) {
            @Override
            public void convert(@NotNull ViewHolder holder, int position, GiftCodeRecord giftCodeRecord) {
                // State 0 marks an unused code. Its row hides the redeemer block, and tapping it
                // opens GoExchangeActivity with the gift code as the "code" extra.
                if (giftCodeRecord.getState() == 0) {
                    holder.getView(R.id.ll_top).setVisibility(View.GONE);
                    holder.getView(R.id.ll_all).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(getActivity(), GoExchangeActivity.class);
                            intent.putExtra("code", giftCodeRecord.getGiftCode());
                            startActivity(intent);
                        }
                    });
                } else {
                    // Other states show who redeemed the code and when. Html.fromHtml colours only
                    // the value, not the label.
                    holder.getView(R.id.ll_top).setVisibility(View.VISIBLE);
                    holder.pic(R.id.iv_pic, giftCodeRecord.getUseUserPicFullPath());
                    ((TextView) holder.getView(R.id.tv_name)).setText(Html.fromHtml("兑换人: <font color='#333333'>" + giftCodeRecord.getBuyNickName() + "</font>"));
                    ((TextView) holder.getView(R.id.tv_useTime)).setText(Html.fromHtml("兑换时间: <font color='#333333'>" + giftCodeRecord.getUseTime() + "</font>"));
                }
                // Code, creation time and content are filled for every row whatever its state.
                holder.text(R.id.tv_code, giftCodeRecord.getGiftCode());
                holder.text(R.id.tv_time, giftCodeRecord.getCreateTime());
                holder.text(R.id.tv_content, giftCodeRecord.getGiftContent());
            }
        };

        recyclerView.setAdapter(adapter);

    }

    private RecyclerView recyclerView;


}
