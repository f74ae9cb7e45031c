/*
 * Hosts a BrandTypeFragment in frameLayout and configures it with the "page" and "isIndex" extras
 * that getIntent reads, defaulting to 1 and false.
 */
package com.welleno.haohuoyanxuan.ui.type;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.widget.FrameLayout;

import com.welleno.haohuoyanxuan.R;
import com.welleno.haohuoyanxuan.base.BaseActivity;

/**
 * 品牌入口
 */
public class BrandTypeActivity extends BaseActivity {

    private FrameLayout frameLayout;

    boolean isIndex;//是否隐藏返回键
    int page;

    @Override
    protected void findViewByIDS() {
        frameLayout = (FrameLayout) findViewsById(R.id.frameLayout);
    }

    @Override
    protected String titleName() {
        return null;
    }

    @Override
    protected void getIntent(Intent intent) {
        isIndex = intent.getBooleanExtra("isIndex", false);
        // The default page 1 opens the second tab, 品牌.
        page = intent.getIntExtra("page", 1);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_brand_type);

        // The fragment is added only on first creation; after recreation the fragment manager
        // restores the existing one instead of stacking a second copy.
        if (savedInstanceState == null) {
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.add(R.id.frameLayout, new BrandTypeFragment().setPage(page, isIndex));
            fragmentTransaction.commit();
        }
    }
}
