/*
 * Shows either group-buy orders or bargain orders in four tabs, chosen by the "type" intent extra:
 * 1 for group buying, 2 for bargaining. Each tab is a GroupBargainOrderFragment given the mode and
 * a status code. Code -1 means all, and 0, 1 and 2 mean in progress, succeeded and failed. The
 * mode must be read before titleName and initView run, because both branch on it.
 */
package com.welleno.haohuoyanxuan.ui.mine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;

import com.welleno.haohuoyanxuan.R;
import com.welleno.haohuoyanxuan.base.BaseActivity;
import com.welleno.haohuoyanxuan.ui.home.adapter.LayoutAdapter;
import com.welleno.haohuoyanxuan.ui.mine.fragment.GroupBargainOrderFragment;
import com.welleno.haohuoyanxuan.views.OrderViewPager;

import java.util.ArrayList;
import java.util.List;

public class GroupBargainOrderActivity extends BaseActivity {
    private TabLayout tabLayout;
    private OrderViewPager viewPager;
    private LayoutAdapter adapter;
    private List<Fragment> fragmentList = new ArrayList<>();
    /**
     * The mode from the "type" extra, defaulting to 1 when the extra is absent.
     */
    private Integer type;


    @Override
    protected void findViewByIDS() {
        tabLayout = findViewsById(R.id.activity_group_bargain_order_tabLayout);
        viewPager = findViewsById(R.id.activity_group_bargain_order_viewPager);
    }

    @Override
    protected String titleName() {
        // Any mode other than 1 gets the bargain title, though only modes 1 and 2 build tabs.
        return type == 1 ? "我的拼团" : "我的砍价";
    }

    @Override
    protected void getIntent(Intent intent) {
        type = getIntent().getIntExtra("type", 1);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_bargain_order);
        initView();
    }

    private void initView() {
        // A mode other than 1 or 2 leaves the fragment list empty and the pager without an
        // adapter.
        if (type == 1) {
            initGroup();
        } else if (type == 2) {
            initBargain();
        }
    }

    private void initGroup() {
        fragmentList.add(new GroupBargainOrderFragment().init(type, -1));
        fragmentList.add(new GroupBargainOrderFragment().init(type, 0));
        fragmentList.add(new GroupBargainOrderFragment().init(type, 1));
        fragmentList.add(new GroupBargainOrderFragment().init(type, 2));
        // The four labels line up with the status codes -1, 0, 1 and 2 added above.
        adapter = new LayoutAdapter(getSupportFragmentManager(), this, fragmentList, new String[]{"全部", "拼团中", "拼团成功", "拼团失败"});
        viewPager.setAdapter(adapter);
        // setupWithViewPager takes its tab titles from the adapter, so it is called after
        // setAdapter.
        tabLayout.setupWithViewPager(viewPager);

    }

    private void initBargain() {
        fragmentList.add(new GroupBargainOrderFragment().init(type, -1));
        fragmentList.add(new GroupBargainOrderFragment().init(type, 0));
        fragmentList.add(new GroupBargainOrderFragment().init(type, 1));
        fragmentList.add(new GroupBargainOrderFragment().init(type, 2));
        adapter = new LayoutAdapter(getSupportFragmentManager(), this, fragmentList, new String[]{"全部", "砍价中", "砍价成功", "砍价失败"});
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);

    }
}
