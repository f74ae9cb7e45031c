/*
 * Shows a two-tab pager of store lists and two money totals fetched for a single date type. The
 * date type comes in through the argument bundle built by setType. onCreateViews copies it into
 * dateType, and getData then uses it for the TeamMyTeam request. The tabs are wired before the
 * request is sent. Only the success callback writes the totals, so after fail or error the two
 * text views keep the text the layout gave them.
 */
package com.welleno.haohuoyanxuan.ui.store.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.flyco.tablayout.SlidingTabLayout;
import com.welleno.haohuoyanxuan.R;
import com.welleno.haohuoyanxuan.base.BaseCallBack;
import com.welleno.haohuoyanxuan.base.BaseFragment;
import com.welleno.haohuoyanxuan.network.TeamMyTeamResponse;
import com.welleno.haohuoyanxuan.ui.home.adapter.LayoutAdapter;
import com.welleno.haohuoyanxuan.utils.RetrofitUtils;

import java.math.BigDecimal;
import java.util.ArrayList;

public class MyGroupFragment extends BaseFragment {

    private ViewPager viewPager;
    private SlidingTabLayout tabLayout;
    private String[] titleList = new String[2];
    private ArrayList<Fragment> fragmentList;
    private LayoutAdapter layoutAdapter;
    /**
     * Set from the arguments in onCreateViews, so a value given to setDateType before the view
     * exists is overwritten. Changing it afterwards does not trigger a new request.
     */
    private int dateType;

    public int getDateType() {
        return dateType;
    }

    public void setDateType(int dateType) {
        this.dateType = dateType;
    }

    /**
     * Stores type under "dateType", the key onCreateViews reads back through getArguments(). That
     * call returns null for an instance made with the plain constructor, so instances should be
     * created here.
     */
    public static MyGroupFragment setType(int type) {
        MyGroupFragment result = new MyGroupFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("dateType", type);
        result.setArguments(bundle);
        return result;
    }

    private TextView tv_total, tv_store;


    @Override
    protected View onCreateViews(LayoutInflater inflater, ViewGroup container) {
        View result = inflater.inflate(R.layout.fragment_my_group, container, false);
        tabLayout = result.findViewById(R.id.e_myorder_tablayout2);
        viewPager = result.findViewById(R.id.e_myorder_viewpager2);
        dateType = getArguments().getInt("dateType");
        tv_total = result.findViewById(R.id.tv_total);
        tv_store = result.findViewById(R.id.tv_myStore);
        // initMyData fills titleList and fragmentList before initTab hands them to the adapter.
        // getData needs dateType, which is read a few lines above.
        initMyData();
        getData();
        return result;
    }


    private void initMyData() {
        addTitle();
        addFragment();
        initTab();
    }

    private void addTitle() {
        titleList[0] = "直推店铺";
        titleList[1] = "二级店铺";
    }

    private void addFragment() {
        fragmentList = new ArrayList<>();
        // The child pages get types 0 and 1, in the same order as the titles in addTitle.
        Fragment bill1 = Level1StoreFragment.setType(0);
        Fragment bill2 = Level1StoreFragment.setType(1);
        fragmentList.add(bill1);
        fragmentList.add(bill2);
    }

    private void initTab() {
        // getChildFragmentManager makes the pager's pages children of this fragment rather than of
        // the activity.
        layoutAdapter = new LayoutAdapter(getChildFragmentManager(), getActivity(), fragmentList, titleList);
        viewPager.setAdapter(layoutAdapter);
        tabLayout.setViewPager(viewPager);
    }


    private void getData() {
        // The request runs asynchronously, so success can arrive after onCreateViews has returned;
        // it writes into the tv_total and tv_store found there.
        RetrofitUtils.Return(RetrofitUtils.apiService().TeamMyTeam(dateType), new BaseCallBack<TeamMyTeamResponse>() {
            @Override
            public void success(TeamMyTeamResponse resp) {
                // setScale(2) pads, so 12.5 becomes 12.50, and a value that needs rounding, such
                // as 1.005, is rounded half up.
                tv_total.setText("¥" + resp.getTotalScore().setScale(2, BigDecimal.ROUND_HALF_UP));
                tv_store.setText("¥" + resp.getStoreScore().setScale(2, BigDecimal.ROUND_HALF_UP));
            }

            @Override
            public void fail(TeamMyTeamResponse resp) {


            }

            @Override
            public void error(String err) {

            }
        });
    }
}
