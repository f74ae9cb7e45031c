/*
 * Shows a coupon screen with four swipeable tabs, each backed by a GetFavorFragment filtered by a
 * type code. The views are looked up in findViewByIDS, which then builds the titles, the fragments
 * and the adapter in that order. The tab strip is bound only after the pager has its adapter.
 * Titles and fragments are kept in parallel order, so tab i shows fragment i.
 */
package com.welleno.haohuoyanxuan.ui.mine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.flyco.tablayout.SlidingTabLayout;
import com.welleno.haohuoyanxuan.R;
import com.welleno.haohuoyanxuan.base.BaseActivity;
import com.welleno.haohuoyanxuan.ui.mine.fragment.GetFavorFragment;
import com.welleno.haohuoyanxuan.ui.home.adapter.LayoutAdapter;

import java.util.ArrayList;

public class GetFavorActivity extends BaseActivity implements View.OnClickListener {

    private SlidingTabLayout        tabLayout;
    private ViewPager               viewPager;
    private ArrayList<Fragment>     fragmentList;
    private LayoutAdapter           layoutAdapter;
    /**
     * Fixed at four slots, matching the four fragments added in addFragment, so index i labels
     * page i.
     */
    private String[]                titleList = new String[4];

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_favor1);
    }

    @Override
    protected void findViewByIDS() {
        TextView top_tv_title = findViewById(R.id.top_tv_title);
        top_tv_title.setText("优惠券");
        tabLayout        = findViewById(R.id.e_myorder_tablayout14);
        viewPager        = findViewById(R.id.e_myorder_viewpager14);
        // Must follow the two lookups above, because initTab binds both tabLayout and viewPager.
        initMyData();
    }

    @Override
    protected String titleName() {
        return null;
    }

    @Override
    protected void getIntent(Intent intent) {

    }

    @Override
    public void onClick(View v) {
    }


    private void initMyData() {
        addTitle();
        addFragment();
        initTab();
    }

    private void addTitle() {
        titleList[0] = "全部";
        titleList[1] = "全场券";
        titleList[2] = "品类券";
        titleList[3] = "单品券";
    }

    private void addFragment() {
        fragmentList = new ArrayList<Fragment>();
        // Type -1 backs the "全部" (all) tab. Types 0, 1 and 2 back the whole-store, category and
        // single-item coupon tabs, in that order.
        GetFavorFragment bill1 = new GetFavorFragment().setType(-1);
        GetFavorFragment bill2 = new GetFavorFragment().setType(0);
        GetFavorFragment bill3 = new GetFavorFragment().setType(1);
        GetFavorFragment bill4 = new GetFavorFragment().setType(2);
        fragmentList.add(bill1);
        fragmentList.add(bill2);
        fragmentList.add(bill3);
        fragmentList.add(bill4);
    }

    private void initTab() {
        layoutAdapter = new LayoutAdapter(getSupportFragmentManager(), this, fragmentList,titleList);
        viewPager.setAdapter(layoutAdapter);
        // The strip reads its pages from the pager, so it is attached only after setAdapter.
        tabLayout.setViewPager(viewPager);
    }
}
