/*
 * Shows three onboarding pages in a ViewPager and leaves for the main screen from the last one.
 * findViewByIDS builds three GuideFragment pages for indices 0 to 2, titled "1" to "3", and
 * attaches them through LayoutAdapter. The ll_login view acts only while page index 2 is showing.
 * It then opens MainActivity and finishes this activity. onCreate sets the layout and makes the
 * status bar transparent with light mode.
 */
package com.welleno.haohuoyanxuan.ui.home.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.welleno.haohuoyanxuan.R;
import com.welleno.haohuoyanxuan.base.BaseActivity;
import com.welleno.haohuoyanxuan.ui.home.adapter.LayoutAdapter;
import com.welleno.haohuoyanxuan.ui.home.fragment.GuideFragment;

import java.util.ArrayList;

public class GuideActivity extends BaseActivity {

    //创建viewpager
    private ViewPager viewPager;


    @Override
    protected void findViewByIDS() {
        //初始化viewpager
        viewPager = (ViewPager) findViewsById(R.id.vierPager);
        //为页面共准备三个对应的fragment
        ArrayList<Fragment> fragmentArrayList = new ArrayList<>();
        // The index passed to setPic selects each page's picture, and its position matches the
        // name array below.
        fragmentArrayList.add(new GuideFragment().setPic(0));
        fragmentArrayList.add(new GuideFragment().setPic(1));
        fragmentArrayList.add(new GuideFragment().setPic(2));
        //用列表索引命名
        String[] name = {"1","2","3"};
        //为viewPager设置适配器
        LayoutAdapter layoutAdapter = new LayoutAdapter(getSupportFragmentManager(), this, fragmentArrayList, name);
        viewPager.setAdapter(layoutAdapter);
        findViewsById(R.id.ll_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //判断viewPager当前显示哪个界面(获取当前界面)
                if(viewPager.getCurrentItem()==2){
                    //从引导界面进入主界面
                    Intent intent = new Intent(GuideActivity.this,MainActivity.class);
                    startActivity(intent);
                    // Finishing removes the guide from the back stack, so Back from MainActivity
                    // does not return here.
                    finish();
                }
            }
        });
    }

    @Override
    protected String titleName() {
        // A null title is returned because this screen shows no title text.
        return null;
    }

    @Override
    protected void getIntent(Intent intent) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        transparencyBar(this);
        StatusBarLightMode(this);
    }
}
