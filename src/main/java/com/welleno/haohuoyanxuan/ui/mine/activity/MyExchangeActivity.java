/*
 * Shows the user's exchange codes in two swipeable pages, not yet used and used, and offers a
 * button that opens the screen for redeeming a code. onCreate inflates the layout and then builds
 * the pager in initView, which reads the view fields bound in findViewByIDS, so those fields must
 * be set before initView runs.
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
import com.welleno.haohuoyanxuan.ui.home.adapter.LayoutAdapter;
import com.welleno.haohuoyanxuan.ui.mine.fragment.MyExchangeUsedFragment;

import java.util.ArrayList;

/**
 * 我的兑换码
 * 未使用和已使用,里面用Fragment做的
 */
public class MyExchangeActivity extends BaseActivity {

    private ViewPager viewPager;
    private SlidingTabLayout tabLayout;
    private TextView tv_confirm;

    @Override
    protected void findViewByIDS() {
        viewPager = findViewsById(R.id.viewPager);
        tabLayout = findViewsById(R.id.tabLayout);
        tv_confirm = findViewsById(R.id.tv_confirm);
    }

    @Override
    protected String titleName() {
        return "我的兑换码";
    }

    @Override
    protected void getIntent(Intent intent) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_exchange);
        initView();
    }

    private void initView() {
        ArrayList<Fragment> fragments = new ArrayList<>();
        // The type passed to each fragment selects which codes it lists: 0 for the first tab and 1
        // for the second. The fragment order must stay aligned with the title array below, because
        // the adapter pairs fragments and titles by position.
        fragments.add(new MyExchangeUsedFragment().setType(0));
        fragments.add(new MyExchangeUsedFragment().setType(1));
        LayoutAdapter layoutAdapter = new LayoutAdapter(getSupportFragmentManager(), this, fragments, new String[]{"未使用", "已使用"});
        viewPager.setAdapter(layoutAdapter);
        tabLayout.setViewPager(viewPager);
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getApplicationContext(), GoExchangeActivity.class);
                startActivity(intent);
            }
        });
    }
}
