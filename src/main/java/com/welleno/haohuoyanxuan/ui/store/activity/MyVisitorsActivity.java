/*
 * Shows the user's visitors grouped by day, with total and current counts, pull-to-refresh and
 * paging by 10 on scroll. getData flattens each returned day group into one header row (magic type
 * 1) followed by that day's visitor rows, all in dataArray. It records each row's type in the
 * parallel type array, which it passes to the adapter through UtilsKt.set. A day that is split
 * across two pages is merged into the header already loaded, so that day gets no second header.
 * Stale responses are dropped and failed loads roll back the page counter.
 */
package com.welleno.haohuoyanxuan.ui.store.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;
import android.widget.Toast;

import com.norrotec.zzh.kotlin.BaseTypeAdapter;
import com.norrotec.zzh.kotlin.EndlessRecyclerOnScrollListener;
import com.norrotec.zzh.kotlin.UtilsKt;
import com.norrotec.zzh.kotlin.ViewHolder;
import com.welleno.haohuoyanxuan.R;
import com.welleno.haohuoyanxuan.base.BaseActivity;
import com.welleno.haohuoyanxuan.base.BaseCallBack;
import com.welleno.haohuoyanxuan.bean.MyVisitors;
import com.welleno.haohuoyanxuan.bean.UserVisit;
import com.welleno.haohuoyanxuan.network.UserVisitListUserVisitResponse;
import com.welleno.haohuoyanxuan.utils.RetrofitUtils;
import com.welleno.haohuoyanxuan.views.EmptyView;
import com.welleno.haohuoyanxuan.views.Utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MyVisitorsActivity extends BaseActivity{
    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView recyclerView;
    private BaseTypeAdapter adapter;
    private EmptyView emptyView;
    EndlessRecyclerOnScrollListener endlessRecyclerOnScrollListener;
    private List<MyVisitors> list=new ArrayList<>();
    /**
     * Flat row list of day header rows (magic type 1), each followed by its visitors; the adapter
     * reads it directly.
     */
    private ArrayList<UserVisit> dataArray = new ArrayList();
    private TextView tv_total,tv_month;
    private int startIndex=1,pageSize=10;
    private boolean isRequestData=true;
    /**
     * Row j of dataArray takes its view type from type[j]. The array starts with room for 1000 rows and grows as needed.
     */
    private Integer[] type = new Integer[1000];

    @Override
    protected void findViewByIDS() {
        TextView tvTitle = (TextView) findViewById(R.id.top_tv_title);
        tvTitle.setText("我的访客");
        swipeRefreshLayout = (SwipeRefreshLayout) Utils.findViewsById(this, R.id.abill_refresh16);
        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorTheme));
        tv_total = (TextView) findViewsById(R.id.tv_total);
        tv_month = (TextView) findViewsById(R.id.tv_month);
        recyclerView = (RecyclerView) Utils.findViewsById(this, R.id.recycleView16);
        emptyView = new EmptyView(this);
    }

    @Override
    protected String titleName() {
        return null;
    }

    private  void initView(){
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        // Layout index 1 draws a day header, matching the magic type 1 given to header rows, and
        // index 0 draws a visitor row.
        adapter = new BaseTypeAdapter<UserVisit>(this, new int[]{R.layout.item_visit_user, R.layout.item_visit_time}, dataArray) {
            @Override
            public int getBaseItemViewType(int position) {
                return 0;
            }

            @Override
            public void convert(ViewHolder holder, int position, UserVisit it, int viewType) {
                switch (viewType) {
                    case 0:
                        holder.pic(R.id.iv_head, it.getUserPic());
                        holder.text(R.id.tv_name, it.getUserName());
                        // A visitor row shows the last visit time followed by the visit count and
                        // the character 次.
                        holder.text(R.id.tv_time, it.getMaxCreateTimeStr()+" "+it.getUserVisitCount()+"次");
                        break;
                    case 1:
                        holder.text(R.id.tv_time, it.getCreateTimeDayStr());
                        // The header shows the size of its group, which grows when a group from a
                        // later page is merged into it.
                        holder.text(R.id.tv_num, "访客" + it.getUserVisits().size() + "人");
                        break;
                }
            }

        };
        recyclerView.setAdapter(UtilsKt.set(adapter, type));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        endlessRecyclerOnScrollListener = new EndlessRecyclerOnScrollListener(linearLayoutManager){

            @Override
            public void onLoadMore(int currentPage) {
                startIndex++;
                getData();

            }
        };
        recyclerView.addOnScrollListener(endlessRecyclerOnScrollListener);
    }

    @Override
    protected void getIntent(Intent it) {

    }

    @Override
    protected void onCreate(Bundle save) {
        super.onCreate(save);
        setContentView(R.layout.activity_my_visitors);
        initView();
        bindEven();
        getData();

    }

    private void bindEven(){
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                endlessRecyclerOnScrollListener.clear();
                swipeRefreshLayout.setRefreshing(true);
                startIndex = 1;
                getData();
            }
        });
    }

    private void getData(){
        // Captured so that a response for an outdated page is ignored. Example: page 2 returns
        // after a refresh has reset startIndex to 1, and 2 != 1 drops it.
        final int page = startIndex;
        RetrofitUtils.Return(RetrofitUtils.apiService().UserVisitListUserVisit(0,pageSize,page), new BaseCallBack<UserVisitListUserVisitResponse>() {
            @Override
            public void success(UserVisitListUserVisitResponse response) {
                if(page!=startIndex)
                    return;

                tv_total.setText(response.getAllCount());
                tv_month.setText(response.getCurrentCount());
                if(page==1)
                    dataArray.clear();

                // Rows from startSize onward are new in this response, and only their type slots
                // are written below.
                int startSize = dataArray.size();
                // merge the first day of the new page into an already loaded header of the same day
                if(response.getList().size()>0){
                    for(int i=dataArray.size()-1;i>=0;i--){
                        // The search runs from the end, so the nearest loaded header for that day
                        // is chosen. Its visitors go into the header's own list, which feeds its
                        // count, and onto the end of dataArray as rows. The group is then removed
                        // so that the loop below does not add a second header.
                        if(dataArray.get(i).getMagicType()==1&&response.getList().get(0).getCreateTimeDay().equals(dataArray.get(i).getCreateTimeDay())){
                            dataArray.get(i).getUserVisits().addAll(response.getList().get(0).getUserVisits());
                            dataArray.addAll(response.getList().get(0).getUserVisits());
                            response.getList().remove(0);
                            break;
                        }
                    }
                }

                for ( UserVisit it: response.getList()) {
                    // Setting magic type 1 is what makes the group render as a header; its
                    // visitors are added right after it as child rows.
                    it.setMagicType(1);
                    dataArray.add(it);
                    dataArray.addAll(it.getUserVisits());
                }

                if (dataArray.size() > type.length) {
                    // Grows to the larger of the row count and double the old length. Example:
                    // with 1000 slots, 1200 rows give 2000 slots, and 2500 rows give 2500.
                    type = Arrays.copyOf(type, Math.max(dataArray.size(), type.length * 2));
                }
                for (int j = startSize; j < dataArray.size(); j++) {
                    // Slots before startSize keep their values; after a page-1 reload startSize is
                    // 0, so every slot up to the new size is rewritten.
                    type[j] = dataArray.get(j).getMagicType();
                }

                // The array is passed again because the copy above may have replaced the one
                // handed over in initView.
                UtilsKt.set(adapter, type);

                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }

                // Checks the whole list, so an empty later page keeps the existing rows on screen.
                if(dataArray.size()==0) {
                    emptyView.setNotify("暂无数据");
                }else {
                    emptyView.setEmptyViewGone();
                }
                swipeRefreshLayout.setRefreshing(false);
            }

            @Override
            public void fail(UserVisitListUserVisitResponse error) {
                onLoadFailed();
            }

            @Override
            public void error(String error) {
                onLoadFailed();
                Toast.makeText(MyVisitorsActivity.this, error, Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void onLoadFailed() {
        swipeRefreshLayout.setRefreshing(false);
        // Rolls back the load-more increment so that scrolling again retries the same page; page 1
        // stays at 1.
        if (startIndex > 1)
            startIndex--;
    }
}
