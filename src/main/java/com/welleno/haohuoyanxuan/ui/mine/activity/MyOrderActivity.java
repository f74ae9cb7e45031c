/*
 * Lists the user's orders in seven tabs, each a fragment bound to one order state, and opens on
 * the tab that matches the state passed at launch. The launch extras also record whether the
 * screen was reached from the store, which the activity exposes through getFromStore. clear resets
 * every tab's fragment.
 */
package com.welleno.haohuoyanxuan.ui.mine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;

import com.welleno.haohuoyanxuan.R;
import com.welleno.haohuoyanxuan.base.BaseActivity;
import com.welleno.haohuoyanxuan.ui.home.adapter.LayoutAdapter;
import com.welleno.haohuoyanxuan.ui.mine.fragment.MyOrderFragment;
import com.welleno.haohuoyanxuan.views.OrderViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的订单
 */

public class MyOrderActivity extends BaseActivity {

    private TabLayout tabLayout;
    private OrderViewPager viewPager;
    private Boolean fromStore = false;
    private LayoutAdapter adapter;
    private int state;

    @Override
    protected void findViewByIDS() {

        tabLayout = findViewsById(R.id.activity_myOrder_tabLayout);
        viewPager = findViewsById(R.id.activity_myOrder_viewPager);
    }

    @Override
    protected String titleName() {
        return "我的订单";
    }

    @Override
    protected void getIntent(Intent intent) {
        fromStore = intent.getBooleanExtra("fromStore", false);
        state = intent.getIntExtra("state", 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activitiy_my_order);
        initView();
    }

    private List<Fragment> fragmentList = new ArrayList<>();

    private void initView() {
        // The numbers are order states handed to each fragment, with -1 standing for all orders.
        // Their order must match the title array, because the adapter pairs fragment and title by
        // position.
        fragmentList.add(new MyOrderFragment().init(-1));
        fragmentList.add(new MyOrderFragment().init(11));
        fragmentList.add(new MyOrderFragment().init(1));
        fragmentList.add(new MyOrderFragment().init(3));
        fragmentList.add(new MyOrderFragment().init(5));
        fragmentList.add(new MyOrderFragment().init(6));
        fragmentList.add(new MyOrderFragment().init(7));
        adapter = new LayoutAdapter(getSupportFragmentManager(), this, fragmentList, new String[]{"全部", "部分付款", "待付款", "配货中", "待收货", "待评价", "已评价"});
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);

        // Maps a launch state to its tab index; for example, state 5 selects index 4, the
        // to-be-received tab. States with no case here, such as 11, 7 or the default 0, leave the
        // pager on its first tab.
        switch (state) {
            case -1:
                viewPager.setCurrentItem(0);
                break;
            case 1:
                viewPager.setCurrentItem(2);
                break;
            case 3:
                viewPager.setCurrentItem(3);
                break;
            case 5:
                viewPager.setCurrentItem(4);
                break;
            case 6:
                viewPager.setCurrentItem(5);
                break;
        }
    }

    public Boolean getFromStore() {
        return fromStore;
    }


    /**
     * Every element is cast to MyOrderFragment, which holds because initView adds only that type.
     * A call made before initView finds an empty list and does nothing.
     */
    public void clear() {
        for (int i = 0; i < fragmentList.size(); i++) {
            ((MyOrderFragment) fragmentList.get(i)).clearState();
        }
    }
}
