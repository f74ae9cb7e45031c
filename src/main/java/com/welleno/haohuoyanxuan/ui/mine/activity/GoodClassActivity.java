/*
 * Shows help classroom categories as tabs, one GoodClassFragment per category fetched from the
 * server. onCreate starts the request. Only a successful response builds the titles, fragments and
 * pager adapter. loaded reveals the content with a fade and slide, once. Titles and fragments are
 * filled in the same order from the same types list, so tab i labels the fragment for type i.
 */
package com.welleno.haohuoyanxuan.ui.mine.activity;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.tablayout.SlidingTabLayout;
import com.welleno.haohuoyanxuan.R;
import com.welleno.haohuoyanxuan.base.BaseActivity;
import com.welleno.haohuoyanxuan.base.BaseCallBack;
import com.welleno.haohuoyanxuan.bean.HelpType;
import com.welleno.haohuoyanxuan.network.ListHelpTypeResponse;
import com.welleno.haohuoyanxuan.ui.mine.adapter.LayoutAdapter1;
import com.welleno.haohuoyanxuan.ui.mine.fragment.GoodClassFragment;
import com.welleno.haohuoyanxuan.utils.RetrofitUtils;

import java.util.ArrayList;
import java.util.List;

public class GoodClassActivity extends BaseActivity implements View.OnClickListener{


    private SlidingTabLayout        tabLayout;
    private ViewPager               viewPager;
    private LayoutAdapter1          layoutAdapter;
    private List<String>            titleList = new ArrayList<>();
    private ArrayList<Fragment>     fragmentList;
    /**
     * Replaced wholesale by the server response on success, before the tabs are built.
     */
    private ListHelpTypeResponse    mListHelpTypeResponse = new ListHelpTypeResponse();
    private LinearLayout ll_all;
    /**
     * Guards loaded so the reveal animation runs at most once.
     */
    private  boolean loaded = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_good_class);
        // The views must already be looked up, because the success path passes viewPager and
        // tabLayout to initTab.
        getData();

    }

    @Override
    protected void findViewByIDS() {
        tabLayout = findViewById(R.id.main_tl_tab);
        viewPager = findViewById(R.id.main_vp);
        TextView top_tv_title = findViewById(R.id.top_tv_title);
        top_tv_title.setText("好获严选课堂");
        ll_all = findViewsById(R.id.ll_all);
    }

    @Override
    protected String titleName() {
        return null;
    }

    @Override
    protected void getIntent(Intent intent) {

    }


    public void getData(){
        RetrofitUtils.Return(RetrofitUtils.apiService().queryListHelpType(), new BaseCallBack<ListHelpTypeResponse>() {
            @Override
            public void success(ListHelpTypeResponse listHelpTypeResponse) {
                mListHelpTypeResponse = listHelpTypeResponse;
                // Tabs are built only after the types arrive. On fail or error nothing is built
                // and only the loading view is hidden.
                initMyData();
            }

            @Override
            public void fail(ListHelpTypeResponse listHelpTypeResponse) {
                findViewsById(R.id.loading).setVisibility(View.GONE);
            }

            @Override
            public void error(String msg) {
                findViewsById(R.id.loading).setVisibility(View.GONE);
            }
        });
    }

    /**
     * Public, so other code can report that the content is ready; calls after the first do
     * nothing. It hides the loading view and shows ll_all. It then fades viewPager from
     * transparent to opaque while sliding it up from 300 pixels below its place, both over 300 ms.
     */
    public void loaded()
    {
        if (!loaded)
        {
            loaded = true;
            findViewsById(R.id.loading).setVisibility(View.GONE);
            ll_all.setVisibility(View.VISIBLE);
            ObjectAnimator objectAnimator1 = ObjectAnimator.ofFloat(viewPager, "alpha", 0f, 1f);
            ObjectAnimator objectAnimator2 = ObjectAnimator.ofFloat(viewPager, "translationY", 300, 0f);
            AnimatorSet as = new AnimatorSet();
            as.play(objectAnimator1).with(objectAnimator2);
            as.setDuration(300);
            as.start();
        }
    }

    @Override
    public void onClick(View v) {
    }


    private void initMyData() {
        addFragment();
        initTab();
    }


    private void addFragment() {
        // Cleared first so a second successful load does not append duplicate titles.
        titleList.clear();
        for (HelpType it :mListHelpTypeResponse.getTypes())
        {
            titleList.add(it.getName());
        }
        // With no types, the loading view is hidden here and no fragments are created.
        if(titleList.size()== 0){
            findViewsById(R.id.loading).setVisibility(View.GONE);
        }else{
            fragmentList = new ArrayList<>();
            for(int i= 0;i<titleList.size();i++){
                // Each fragment gets the id and name of the type at the same index as its title.
                GoodClassFragment bill1 = new GoodClassFragment().setType(mListHelpTypeResponse.getTypes().get(i).getId(),mListHelpTypeResponse.getTypes().get(i).getName());
                fragmentList.add(bill1);
            }
        }
    }

    private void initTab() {
        layoutAdapter = new LayoutAdapter1(getSupportFragmentManager(), this, fragmentList,titleList);
        viewPager.setAdapter(layoutAdapter);
        tabLayout.setViewPager(viewPager);
    }
}
