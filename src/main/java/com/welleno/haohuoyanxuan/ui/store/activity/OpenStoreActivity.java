/*
 * Hosts the shopping cart screen used to open a store: it reads the cart type and the amount still
 * missing from the launching intent, then places one shopping fragment in the layout's frame with
 * the cart type passed as an argument.
 */
package com.welleno.haohuoyanxuan.ui.store.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.welleno.haohuoyanxuan.R;
import com.welleno.haohuoyanxuan.base.BaseActivity;
import com.welleno.haohuoyanxuan.ui.shopping.fragment.ShoppingFragment;

public class OpenStoreActivity extends BaseActivity {

    /**
     * 购物车类型，传给购物车页面
     */
    Integer cartType;
    /**
     * 还差多少钱开启店铺
     */
    public String needMoney;

    @Override
    protected void findViewByIDS() {

    }

    @Override
    protected String titleName() {
        return null;
    }

    @Override
    protected void getIntent(Intent bundle) {
        // A missing "cartType" extra gives 0; this value is the only one forwarded to the fragment
        // in getShopFragment.
        cartType = bundle.getIntExtra("cartType", 0);
        // "0" when the caller sends no "needMoney" extra (the upgrade and invite screens): the
        // cart then sets no minimum of its own and the server's confirm answer decides.
        needMoney = bundle.hasExtra("needMoney") ? bundle.getStringExtra("needMoney") : "0";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_open_store);
        // After a recreation the FragmentManager restores the fragment it already holds, so adding
        // only on a fresh start keeps a second cart from being stacked over the first.
        if (savedInstanceState == null) {
            initView();
        }
    }

    private void initView() {
        FragmentManager fm = getSupportFragmentManager();
        fm.beginTransaction().add(R.id.fl_fragment, getShopFragment()).commit();
    }


    private Fragment getShopFragment() {
        Fragment fragment = new ShoppingFragment();
        Bundle bundle = new Bundle();
        // cartType is unboxed here, so it must have been set by getIntent before the fragment is
        // built.
        bundle.putInt("cartType", cartType);
        fragment.setArguments(bundle);
        return fragment;
    }
}
