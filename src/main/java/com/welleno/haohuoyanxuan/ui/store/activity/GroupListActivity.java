/*
 * Shows a four-page tabbed list of team records, with each page titled by a time range. Once the
 * views are found, initMyData fills the title array, builds one MyGroupFragment per title with
 * types 0 to 3, and hands both to a LayoutAdapter on the ViewPager, which the sliding tab strip
 * follows. Page i carries title i and type i, so type 0 sits under "今日" (today) and type 3 under
 * "全部" (all).
 */
package com.welleno.haohuoyanxuan.ui.store.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.flyco.tablayout.SlidingTabLayout;
import com.welleno.haohuoyanxuan.R;
import com.welleno.haohuoyanxuan.base.BaseActivity;
import com.welleno.haohuoyanxuan.ui.home.adapter.LayoutAdapter;
import com.welleno.haohuoyanxuan.ui.store.fragment.MyGroupFragment;

import java.util.ArrayList;

public class GroupListActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Sized for exactly four tabs; addTitle fills every slot, and each index must line up with the
     * fragment at the same index in fragmentList.
     */
    private String[] titleList = new String[4];
    private LayoutAdapter layoutAdapter;
    private ArrayList<Fragment> fragmentList;
    private SlidingTabLayout tabLayout;
    private ViewPager viewPager;

    @Override
    protected void findViewByIDS() {
        ((TextView) findViewById(R.id.top_tv_title)).setText("我的团队");
        tabLayout = (SlidingTabLayout) findViewById(R.id.e_myorder_tablayout1);
        viewPager = (ViewPager) findViewById(R.id.e_myorder_viewpager1);
        // Called only after both views are assigned, since initTab reads viewPager and tabLayout.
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
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_list);
    }

    @Override
    public void onClick(View view) {

    }

    /**
     * Titles and fragments must both exist before initTab runs, because the adapter is built from
     * the two of them.
     */
    private void initMyData() {
        addTitle();
        addFragment();
        initTab();
    }

    private void addTitle() {
        titleList[0] = "今日";
        titleList[1] = "近7日";
        titleList[2] = "近30日";
        titleList[3] = "全部";
    }

    private void addFragment() {
        fragmentList = new ArrayList<Fragment>();
        // Each fragment's type equals its index in the list, so page order and type order match.
        MyGroupFragment bill1 = MyGroupFragment.setType(0);
        MyGroupFragment bill2 = MyGroupFragment.setType(1);
        MyGroupFragment bill3 = MyGroupFragment.setType(2);
        MyGroupFragment bill4 = MyGroupFragment.setType(3);
        fragmentList.add(bill1);
        fragmentList.add(bill2);
        fragmentList.add(bill3);
        fragmentList.add(bill4);
    }

    private void initTab() {
        layoutAdapter = new LayoutAdapter(getSupportFragmentManager(),
                this, fragmentList, titleList);
        viewPager.setAdapter(layoutAdapter);
        // Linked after setAdapter because the tab strip builds its tabs from the pager's adapter.
        tabLayout.setViewPager(viewPager);
    }

}
