/*
 * Shows the earnings screen as four swipeable tabs (available, pending, withdrawal request,
 * request records), whose first two titles and first fragment depend on whether the screen was
 * opened for a normal member or a supplier. The mode comes from the "openType" intent extra.
 * findViewByIDS wires the pager listener and then builds the titles, the fragments and the adapter
 * in that order, so both arrays are full before the adapter reads them. Selecting the withdrawal
 * tab checks the user's real name and leaves for authentication if it is blank.
 */
package com.welleno.haohuoyanxuan.ui.store.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.welleno.haohuoyanxuan.R;
import com.welleno.haohuoyanxuan.application.MyApplication;
import com.welleno.haohuoyanxuan.base.BaseActivity;
import com.welleno.haohuoyanxuan.ui.mine.activity.AuthenticationActivity;
import com.welleno.haohuoyanxuan.ui.home.adapter.LayoutAdapter;
import com.welleno.haohuoyanxuan.ui.store.fragment.MyProfitFragment;
import com.welleno.haohuoyanxuan.ui.store.fragment.WaitProfitFragment;
import com.welleno.haohuoyanxuan.ui.store.fragment.WithDrawFragment;
import com.welleno.haohuoyanxuan.ui.store.fragment.WithDrawRecordFragment;

import java.math.BigDecimal;
import java.util.ArrayList;

import org.apache.commons.lang.StringUtils;
import org.jetbrains.anko.ToastsKt;

public class MyProfitActivity extends BaseActivity {


    private LayoutAdapter layoutAdapter;
    private SlidingTabLayout tabLayout;
    private ViewPager viewPager;
    private ArrayList<Fragment> fragmentList;


    public static final int NORMAL = 0;//普通会员
    public static final int SUPPLIER = 1;//供应商

    private int openType = NORMAL;//供应商打开方式还是普通会员打开方式

    @Override
    protected void getIntent(Intent it) {
        // A missing extra yields 0, which is NORMAL, so only an explicit 1 switches the screen to
        // supplier labels and fragments.
        openType = it.getIntExtra("openType", 0);
    }

    /**
     * Index i holds the tab title for fragmentList entry i; the array is sized for exactly the
     * four tabs added in addFragment.
     */
    private String[] titleList = new String[4];


    /**
     * Kept with public accessors so code holding this activity can store and read one shared
     * value.
     */
    private BigDecimal score;

    public BigDecimal getScore() {
        return score;
    }

    public void setScore(BigDecimal score) {
        this.score = score;
    }

    @Override
    protected void findViewByIDS() {
        tabLayout = (SlidingTabLayout) findViewById(R.id.e_myorder_tablayout2);
        viewPager = (ViewPager) findViewById(R.id.e_myorder_viewpager2);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Index 2 is the withdrawal request tab. A blank name (null, empty or whitespace,
                // as StringUtils.isBlank judges it) shows a toast, opens AuthenticationActivity
                // and finishes this screen.
                if (position == 2) {
                    if (StringUtils.isBlank(loginuser.getName())) {
                        ToastsKt.toast(MyApplication.getInstance(), "提现需要先进行实名认证");
                        Intent intent = new Intent(MyProfitActivity.this, AuthenticationActivity.class);
                        startActivity(intent);
                        finish();
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        initMyData();
    }

    @Override
    protected void onCreate(Bundle save) {
        super.onCreate(save);
        setContentView(R.layout.activity_my_profit);
    }

    @Override
    protected String titleName() {
        // Supplier mode (1) gets the referral-reward title; any other value, including the default
        // 0, gets the earnings title.
        return openType == SUPPLIER ? "供应商推荐奖" : "我的收益";
    }

    /**
     * 初始化数据
     */
    private void initMyData() {
        // Order matters: initTab hands titleList and fragmentList to the adapter, so both must be
        // filled first.
        addTitle();
        addFragment();
        initTab();

    }

    /**
     * 添加Title
     */
    private void addTitle() {
        titleList[0] = openType == SUPPLIER ? "可用推荐奖" : "可用收益";
        titleList[1] = openType == SUPPLIER ? "待定推荐奖" : "待定收益";
        // The last two titles are the same in both modes; only the first two change wording for
        // suppliers.
        titleList[2] = "提现申请";
        titleList[3] = "申请记录";
    }

    /**
     * 添加Fragment
     */
    private void addFragment() {
        fragmentList = new ArrayList<Fragment>();

        Fragment fragment1;
        // Suppliers get WaitProfitFragment with state 0 on the first tab and state 1 on the
        // second, while normal members get MyProfitFragment on the first tab instead.
        if (openType == SUPPLIER) {
            fragment1 = WaitProfitFragment.setType(openType, 0);
        } else {
            fragment1 = MyProfitFragment.setType(0);
        }
        Fragment fragment2 = WaitProfitFragment.setType(openType, 1);
        Fragment fragment3 = WithDrawFragment.setType(openType);
        Fragment fragment4 = WithDrawRecordFragment.setType(openType);
        fragmentList.add(fragment1);
        fragmentList.add(fragment2);
        fragmentList.add(fragment3);
        fragmentList.add(fragment4);
    }

    public void goRecord() {
        // Jumps to index 3, the application records tab, without a scroll animation (false).
        viewPager.setCurrentItem(3, false);
    }

    private void initTab() {
        // The tab strip is attached only after the adapter is set, so it takes its tabs from an
        // already populated pager.
        layoutAdapter = new LayoutAdapter(getSupportFragmentManager(), this, fragmentList, titleList);
        viewPager.setAdapter(layoutAdapter);
        tabLayout.setViewPager(viewPager);
    }
}
