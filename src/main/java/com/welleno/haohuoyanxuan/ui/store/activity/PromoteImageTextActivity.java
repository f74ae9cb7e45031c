/*
 * Shows promotion material as two swipeable tabs, one for articles and one for image posts. Once
 * the views are looked up, the titles and the two fragments are built and then handed together to
 * a pager adapter that the sliding tab bar follows. Titles and fragments are matched by their
 * position in their lists.
 */
package com.welleno.haohuoyanxuan.ui.store.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.flyco.tablayout.SlidingTabLayout;
import com.welleno.haohuoyanxuan.R;
import com.welleno.haohuoyanxuan.base.BaseActivity;
import com.welleno.haohuoyanxuan.ui.home.adapter.LayoutAdapter;
import com.welleno.haohuoyanxuan.ui.store.fragment.ImageTextFragment1;
import com.welleno.haohuoyanxuan.ui.store.fragment.ImageTextFragment2;

import java.util.ArrayList;

public class PromoteImageTextActivity extends BaseActivity {

    private SlidingTabLayout tabLayout;
    private ViewPager viewPager;
    private ArrayList<Fragment> fragmentList;
    private LayoutAdapter layoutAdapter;
    private int type;
    //标题集合
    private String[] titleList = new String[2];

    @Override
    protected void findViewByIDS() {
        tabLayout = (SlidingTabLayout) findViewById(R.id.e_myorder_tablayout19);
        viewPager = (ViewPager) findViewById(R.id.e_myorder_viewpager19);
        TextView title = (TextView) findViewById(R.id.top_tv_title);
        title.setText("推广素材");
        // Tab setup runs here because it needs tabLayout and viewPager, which have just been
        // assigned.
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
        setContentView(R.layout.activity_promote_image_text);
    }

    /**
     * The order matters: initTab passes both titleList and fragmentList to the adapter, so both
     * must be filled before it runs.
     */
    private void initMyData() {
        addTitle();
        addFragment();
        initTab();
    }

    private void addTitle() {
        titleList[0] = "软文";
        titleList[1] = "图文";
    }

    private void addFragment() {
        fragmentList = new ArrayList<>();

        // The factories receive 0 and 1, which match each fragment's tab position.
        ImageTextFragment1 bill1 = ImageTextFragment1.setType(0);
        ImageTextFragment2 bill2 = ImageTextFragment2.setType(1);

        fragmentList.add(bill1);
        fragmentList.add(bill2);
    }

    private void initTab() {
        layoutAdapter = new LayoutAdapter(getSupportFragmentManager(), this, fragmentList, titleList);
        viewPager.setAdapter(layoutAdapter);
        // The tab bar is bound only after the pager has its adapter, so it can build one tab for
        // each page.
        tabLayout.setViewPager(viewPager);
    }
}
