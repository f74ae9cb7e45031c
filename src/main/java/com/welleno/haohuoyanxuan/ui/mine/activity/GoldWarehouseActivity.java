/*
 * Shows the user's coffer balance and a paged list of its money records. onCreate builds the
 * adapter over the list held by mListUserCofferRecordResponse, then loads page startIndex. Later
 * pages are requested when MoreScrollView calls loadMore, which advances startIndex before
 * fetching. Each successful page is appended to that shared response and the adapter is refreshed.
 * A failed page rolls startIndex back so the same page is asked for again. The same response
 * object is returned to MoreScrollView from getData.
 */
package com.welleno.haohuoyanxuan.ui.mine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.norrotec.zzh.kotlin.BaseAdapter;
import com.norrotec.zzh.kotlin.ViewHolder;
import com.welleno.haohuoyanxuan.R;
import com.welleno.haohuoyanxuan.base.BaseActivity;
import com.welleno.haohuoyanxuan.base.BaseCallBack;
import com.welleno.haohuoyanxuan.base.BaseResponse;
import com.welleno.haohuoyanxuan.bean.UserCofferRecord;
import com.welleno.haohuoyanxuan.network.ListUserCofferRecordResponse;
import com.welleno.haohuoyanxuan.network.LookUserCofferRecordResponse;
import com.welleno.haohuoyanxuan.utils.RetrofitUtils;
import com.welleno.haohuoyanxuan.views.EmptyView;
import com.welleno.haohuoyanxuan.views.MoreScrollView;

public class GoldWarehouseActivity extends BaseActivity {

    private RecyclerView recyclerView;
    private BaseAdapter<UserCofferRecord> adapter;
    /**
     * Accumulates every loaded page. The adapter takes its list and MoreScrollView gets this
     * object, so it is filled in place and never reassigned.
     */
    private ListUserCofferRecordResponse mListUserCofferRecordResponse = new ListUserCofferRecordResponse();
    private EmptyView emptyView;
    private TextView tv_money;
    /**
     * Taken from the "count" extra, defaulting to 0. When it is positive, getData also calls
     * LookUserCofferRecord.
     */
    private int count;
    private SwipeRefreshLayout swipeRefreshLayout;
    private MoreScrollView moreScrollView;
    /**
     * A 1-based page number. loadMore increments it before fetching, and fail or error decrement
     * it again when it is above 1.
     */
    public int startIndex = 1;
    private int pageSize = 10;
    private int lastVisibleItemPosition;// 当前RecyclerView显示出来的最后一个的item的position
    private TextView tv_new;

    @Override
    protected void getIntent(Intent intent) {
        count = intent.getIntExtra("count",0);
    }

    @Override
    protected String titleName() {
        return null;
    }

    @Override
    protected void findViewByIDS() {
        TextView top_tv_title = findViewById(R.id.top_tv_title);
        top_tv_title.setText("小金库");
        tv_money = findViewsById(R.id.tv_money);
        moreScrollView = findViewsById(R.id.moreScrollView);
        tv_new = findViewsById(R.id.tv_new);
        // Opens RechargeActivity without finishing this screen.
        tv_new.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent  intent = new Intent(GoldWarehouseActivity.this,RechargeActivity.class);
                startActivity(intent);
            }
        });
    }

    private void getData() {
        RetrofitUtils.Return(RetrofitUtils.apiService().queryListUserCofferRecord(startIndex,pageSize), new BaseCallBack<ListUserCofferRecordResponse>() {
            @Override
            public void success(ListUserCofferRecordResponse listUserCofferRecordResponse) {
                    // Appends rather than replaces, so page 3 adds its records after those of
                    // pages 1 and 2. The balance text is overwritten with the money value of each
                    // page's response.
                    mListUserCofferRecordResponse.getList().addAll(listUserCofferRecordResponse.getList());
                    mListUserCofferRecordResponse.setHasNextPage(listUserCofferRecordResponse.isHasNextPage());
                    tv_money.setText(listUserCofferRecordResponse.getMoney().toString());
                    // Null only before initRecyclerView runs. onCreate creates the adapter before
                    // the first request.
                    if(adapter != null){
                        adapter.notifyDataSetChanged();
                    }

                // The loading view is hidden on success, fail and error.
                findViewsById(R.id.loading).setVisibility(View.GONE);
            }

            @Override
            public void fail(ListUserCofferRecordResponse listUserCofferRecordResponse) {
                // Rolls back the page that loadMore advanced to. For example, a failed page 3
                // returns startIndex to 2 and reopens hasNextPage, so the next loadMore asks for
                // page 3 again. A failed first page stays at 1.
                if (startIndex > 1) {
                    startIndex--;
                    mListUserCofferRecordResponse.setHasNextPage(true);
                }
                findViewsById(R.id.loading).setVisibility(View.GONE);
            }

            @Override
            public void error(String msg) {
                if (startIndex > 1) {
                    startIndex--;
                    mListUserCofferRecordResponse.setHasNextPage(true);
                }
                findViewsById(R.id.loading).setVisibility(View.GONE);
            }
        });

        // Runs only when the launching screen passed a positive count. All three callbacks ignore
        // the result.
        if(count > 0){
            RetrofitUtils.Return(RetrofitUtils.apiService().LookUserCofferRecord(), new BaseCallBack<LookUserCofferRecordResponse>() {
                @Override
                public void success(LookUserCofferRecordResponse lookUserCofferRecordResponse) {

                }

                @Override
                public void fail(LookUserCofferRecordResponse lookUserCofferRecordResponse) {

                }

                @Override
                public void error(String msg) {

                }
            });
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gold_warehouse);
        // The adapter must exist before getData so the success callback can refresh it.
        initRecyclerView();
        getData();
    }



    private void initRecyclerView() {
        recyclerView = findViewById(R.id.recycleView11);
        adapter = new BaseAdapter<UserCofferRecord>(GoldWarehouseActivity.this, R.layout.fragment_warehouse_item, mListUserCofferRecordResponse.getList()) {
            @Override
            public void convert(ViewHolder holder, int position, UserCofferRecord userCofferRecord) {
                // Types 1, 3, 5 and 6 are shown as income with "+", and every other type with "-".
                // For example, type 2 with money 25 reads "-25".
                holder.text(R.id.tv_money,(userCofferRecord.getType() == 1 || userCofferRecord.getType() == 3 || userCofferRecord.getType() == 5 || userCofferRecord.getType() == 6) ? "+" + userCofferRecord.getMoney() : "-" + userCofferRecord.getMoney());
                holder.text(R.id.tv_time, userCofferRecord.getCreateTimeStr());
                String remark = "";
                // Types 3 and 4 share the "后台变更" (back-office change) label and differ only in
                // sign. A type outside 1 to 6 gets an empty remark.
                switch (userCofferRecord.getType()) {
                    case 1:
                        remark = "充值";
                        break;
                    case 2:
                        remark = "订单" + userCofferRecord.getOrderNumber() + "支出";
                        break;
                    case 3:
                        remark = "后台变更";
                        break;
                    case 4:
                        remark = "后台变更";
                        break;
                    case 5:
                        remark = "售后退款";
                        break;
                    case 6:
                        remark = "兑换礼包";
                        break;
                }
                holder.text(R.id.tv_type, remark);

            }
        };
        // Turns off the list's own vertical scrolling, leaving scrolling to MoreScrollView.
        recyclerView.setLayoutManager(new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        recyclerView.setAdapter(adapter);
        moreScrollView.setMoreScrollViewListen(new MoreScrollView.MoreScrollViewListen() {
            @Override
            public void loadMore() {
                // Advances before fetching so getData requests the next page. The fail and error
                // callbacks undo this.
                startIndex++;
                GoldWarehouseActivity.this.getData();
            }

            @Override
            public BaseResponse getData() {
                return mListUserCofferRecordResponse;
            }
        });
    }
}
