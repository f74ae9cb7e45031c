/*
 * Shows the user's coupons in three tabs (unused, used and expired), each a FavorFragment built
 * with type 0, 1 or 2 in the same order as the titles. findViewByIDS sets the top title and
 * connects the fragments to the ViewPager and SlidingTabLayout. Each onResume refetches the three
 * counts and rewrites each tab label as name(count). When the "count" extra is positive, onResume
 * also calls LookCoupon and ignores its reply.
 */
package com.welleno.haohuoyanxuan.ui.mine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.flyco.tablayout.SlidingTabLayout;
import com.welleno.haohuoyanxuan.R;
import com.welleno.haohuoyanxuan.base.BaseActivity;
import com.welleno.haohuoyanxuan.base.BaseCallBack;
import com.welleno.haohuoyanxuan.network.LookCouponResponse;
import com.welleno.haohuoyanxuan.network.MyCouponCountResponse;
import com.welleno.haohuoyanxuan.ui.mine.fragment.FavorFragment;
import com.welleno.haohuoyanxuan.ui.home.adapter.LayoutAdapter;
import com.welleno.haohuoyanxuan.utils.RetrofitUtils;

import java.util.ArrayList;

public class FavorActivity extends BaseActivity implements View.OnClickListener {


    private SlidingTabLayout tabLayout;
    private ViewPager viewPager;
    private LayoutAdapter layoutAdapter;
    private ArrayList<Fragment> fragmentList;
    /**
     * Tab titles, filled by addTitle in the same order as the fragments in fragmentList.
     */
    private String[] titleList = new String[3];
    /**
     * Read from the "count" extra, default 0; only a positive value triggers the LookCoupon call.
     */
    private int count;

    @Override
    protected void findViewByIDS() {
        ((TextView)findViewById(R.id.top_tv_title)).setText("优惠券");
        tabLayout = (SlidingTabLayout) findViewById(R.id.e_myorder_tablayout11);
        viewPager = (ViewPager) findViewById(R.id.e_myorder_viewpager11);
        initMyData();
    }

    @Override
    protected String titleName() {
        return null;
    }

    @Override
    protected void getIntent(Intent intent) {
        count = intent.getIntExtra("count",0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_favor);
    }

    @Override
    public void onClick(View v) {

    }

    private void initMyData() {
        addTitle();
        addFragment();
        // initTab comes last because the LayoutAdapter needs both fragmentList and titleList to be
        // filled.
        initTab();
    }

    private void addTitle() {
        titleList[0] = "未使用";
        titleList[1] = "已使用";
        titleList[2] = "已过期";
    }

    private void addFragment() {

        fragmentList = new ArrayList<>();

        FavorFragment bill1;
        bill1 = FavorFragment.setType(0);


        FavorFragment bill2;

        bill2 = FavorFragment.setType(1);

        FavorFragment bill3;

        bill3 = FavorFragment.setType(2);

        fragmentList.add(bill1);
        fragmentList.add(bill2);
        fragmentList.add(bill3);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the counts refresh when the user comes back from another
        // screen; fail and error leave the labels as they were.
        RetrofitUtils.Return(RetrofitUtils.apiService().myCouponCount(), new BaseCallBack<MyCouponCountResponse>() {
            @Override
            public void success(MyCouponCountResponse response) {
                // The response must hold at least three counts, with indexes 0 to 2 matching the
                // tabs; fewer entries make get throw.
                setTitleFont(0,response.getCounts().get(0));
                setTitleFont(1,response.getCounts().get(1));
                setTitleFont(2,response.getCounts().get(2));
            }

            @Override
            public void fail(MyCouponCountResponse response) {

            }

            @Override
            public void error(String message) {

            }
        });

        if(count>0){
            // Sent only when count is positive, and its reply is not used.
            RetrofitUtils.Return(RetrofitUtils.apiService().LookCoupon(), new BaseCallBack<LookCouponResponse>() {
                @Override
                public void success(LookCouponResponse response) {

                }

                @Override
                public void fail(LookCouponResponse response) {

                }

                @Override
                public void error(String message) {

                }
            });
        }
    }

    /**
     * The count parameter shadows the field of the same name. A position outside 0 to 2 leaves the
     * title empty. The label is written by walking the tab layout's views: its first child is cast
     * to LinearLayout, the tab at position to RelativeLayout, and that tab's first child to
     * TextView, so each tab must have that shape.
     */
    public void setTitleFont(int position,int count){
        String title = "";
        switch (position){
            case 0:
                title = "未使用("+count+")";
                break;
            case 1:
                title = "已使用("+count+")";
                break;
            case 2:
                title = "已过期("+count+")";
                break;
        }
        ((TextView)((RelativeLayout)((LinearLayout)tabLayout.getChildAt(0)).getChildAt(position)).getChildAt(0)).setText(title);
    }

    private void initTab() {
        layoutAdapter = new LayoutAdapter(getSupportFragmentManager(), this,
                fragmentList, titleList);
        viewPager.setAdapter(layoutAdapter);
        // Linking the pager creates the tabs whose text setTitleFont later overwrites with counts.
        tabLayout.setViewPager(viewPager);
    }
}
