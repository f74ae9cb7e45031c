/*
 * Shows a login screen with two swipeable tabs: phone verification-code login and
 * account-and-password login. onCreate inflates the layout, then initFragment puts both fragments
 * and their titles into an adapter on the ViewPager and binds the sliding tab strip to it.
 */
package com.welleno.haohuoyanxuan.ui.login.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.flyco.tablayout.SlidingTabLayout;
import com.welleno.haohuoyanxuan.R;
import com.welleno.haohuoyanxuan.base.BaseActivity;
import com.welleno.haohuoyanxuan.ui.home.adapter.LayoutAdapter;
import com.welleno.haohuoyanxuan.ui.login.fragment.AccountLoginFragment;
import com.welleno.haohuoyanxuan.ui.login.fragment.PhoneLoginFragment;

import java.util.ArrayList;

public class AppLoginActivity extends BaseActivity {

    SlidingTabLayout slidingTabLayout;
    ViewPager viewPager;
    /**
     * Tab titles by position. Index 0 labels the phone-code fragment and index 1 the account
     * fragment, matching the order initFragment adds them.
     */
    String[] titles = {"手机验证码登录", "账号密码登录"};
    ArrayList<Fragment> fragments = new ArrayList<>();

    @Override
    protected void findViewByIDS() {
        viewPager = (ViewPager)findViewsById(R.id.viewPager);
        slidingTabLayout = (SlidingTabLayout)findViewsById(R.id.slidingLayout);
    }

    @Override
    protected String titleName() {
        return "登录";
    }

    @Override
    protected void getIntent(Intent intent) {

    }

    /**
     * Hides the soft keyboard through the decor view's window token, so a keyboard opened from
     * either fragment closes before the base back handling runs.
     */
    @Override
    public void backClick(View view) {
        InputMethodManager imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        super.backClick(view);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_login);
        initFragment();
    }

    private void initFragment() {
        fragments.add(new PhoneLoginFragment());
        fragments.add(new AccountLoginFragment());
        LayoutAdapter layoutAdapter = new LayoutAdapter(getSupportFragmentManager(), this, fragments, titles);
        viewPager.setAdapter(layoutAdapter);
        // The tab strip builds its tabs from the pager's adapter, so the adapter must be set
        // before this call.
        slidingTabLayout.setViewPager(viewPager);
    }

}
