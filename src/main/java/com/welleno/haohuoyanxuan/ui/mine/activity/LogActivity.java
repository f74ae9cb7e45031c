/*
 * Shows the shipping records of one order as swipeable tabs, one tab per package. getData sends
 * the order id from the "id" extra to OrderInfoGetLog through RetrofitUtils. On success it stores
 * the response, reveals the tab strip and divider, hides the loading view and calls initView.
 * initView builds one LogFragment per entry in the response list and attaches them to the
 * ViewPager through a LayoutAdapter, which the TabLayout then follows.
 */
package com.welleno.haohuoyanxuan.ui.mine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Toast;

import com.welleno.haohuoyanxuan.R;
import com.welleno.haohuoyanxuan.base.BaseActivity;
import com.welleno.haohuoyanxuan.base.BaseCallBack;
import com.welleno.haohuoyanxuan.network.OrderInfoGetLogResponse;
import com.welleno.haohuoyanxuan.ui.home.adapter.LayoutAdapter;
import com.welleno.haohuoyanxuan.ui.mine.fragment.LogFragment;
import com.welleno.haohuoyanxuan.utils.RetrofitUtils;

import java.util.ArrayList;

/**
 * 物流信息
 */

public class LogActivity extends BaseActivity {

    private ViewPager viewPager;
    private TabLayout tabLayout;
    private int orderId;
    private ArrayList<Fragment> list = new ArrayList<>();
    private LayoutAdapter layoutAdapter;
    private OrderInfoGetLogResponse mOrderInfoGetLogResponse;

    @Override
    protected void findViewByIDS() {
        tabLayout = (TabLayout) findViewsById(R.id.tabLayout);
        viewPager = (ViewPager) findViewsById(R.id.viewPager);
    }

    @Override
    protected String titleName() {
        return "查看物流";
    }

    @Override
    protected void getIntent(Intent intent) {
        // A missing "id" extra yields 0, and that 0 is still sent as the order id in the request.
        orderId = intent.getIntExtra("id",0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_log);
        getData();
    }

    private void getData() {
        // Called once, from onCreate. If the request fails or errors, the loading view is hidden,
        // a message is shown and no tabs appear.
        RetrofitUtils.Return(RetrofitUtils.apiService().OrderInfoGetLog(orderId), new BaseCallBack<OrderInfoGetLogResponse>() {
            @Override
            public void success(OrderInfoGetLogResponse response) {
                mOrderInfoGetLogResponse = response;
                // The tab strip and divider stay hidden until data arrives, so an empty screen is
                // never shown with blank tabs.
                tabLayout.setVisibility(View.VISIBLE);
                findViewsById(R.id.loading).setVisibility(View.GONE);
                findViewsById(R.id.divide_view).setVisibility(View.VISIBLE);
                initView();
            }

            @Override
            public void fail(OrderInfoGetLogResponse response) {
                findViewsById(R.id.loading).setVisibility(View.GONE);
                Toast.makeText(LogActivity.this, "物流信息获取失败", Toast.LENGTH_SHORT).show();

            }

            @Override
            public void error(String msg) {
                findViewsById(R.id.loading).setVisibility(View.GONE);
                Toast.makeText(LogActivity.this, msg, Toast.LENGTH_SHORT).show();

            }
        });
    }

    private void initView() {
        // The number of entries sets both the tab count and the fragment count; an empty list
        // gives an adapter with no pages.
        int num = mOrderInfoGetLogResponse.getList().size();
        String[] titles = new String[num];
        for (int i = 0; i < num; i++) {
            // Tab titles are 1-based, so for three entries index 0 becomes "包裹1" and index 2
            // becomes "包裹3".
            titles[i] = "包裹" + (i + 1);
            LogFragment fragment = new LogFragment().init(mOrderInfoGetLogResponse.getList().get(i));
            // Fragments are appended to the field list without clearing it, which is correct here
            // because initView is reached only from the single getData success.
            list.add(fragment);
        }
        layoutAdapter = new LayoutAdapter(getSupportFragmentManager(), this, list, titles);
        viewPager.setAdapter(layoutAdapter);
        // The TabLayout builds its tabs from the adapter's pages, so the adapter must be set on
        // the ViewPager before this call.
        tabLayout.setupWithViewPager(viewPager);
    }

}
