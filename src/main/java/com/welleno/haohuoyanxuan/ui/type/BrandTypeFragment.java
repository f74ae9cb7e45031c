/*
 * Two-tab pager holding a TypeFragment (分类) and a BrandFragment (品牌), opening at the page given to
 * setPage. setPage must be called before the view is created, because findView reads isIndex and
 * initView reads page. When isIndex is true the back button is hidden; otherwise it finishes the
 * host activity.
 */
package com.welleno.haohuoyanxuan.ui.type;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.welleno.haohuoyanxuan.R;
import com.welleno.haohuoyanxuan.ui.home.adapter.LayoutAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 品牌入口
 */
public class BrandTypeFragment extends Fragment {

    private TabLayout tabLayout;
    private ViewPager viewPager;
    private RelativeLayout rl_back;

    private boolean isIndex = false;

    String[] titles = new String[]{"分类", "品牌"};

    View view;
    int page;

    /**
     * Chained setter that keeps both values only in fields, not in the arguments bundle, and
     * returns this for use in a fragment transaction.
     */
    public BrandTypeFragment setPage(int page, boolean isIndex) {
        this.page = page;
        this.isIndex = isIndex;
        return this;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_brand_type, container, false);
        findView();
        initView();
        return view;
    }

    private void findView() {
        viewPager = view.findViewById(R.id.viewPager);
        tabLayout = view.findViewById(R.id.tabLayout);
        rl_back = view.findViewById(R.id.top_rl_back);
        if (isIndex) {
            rl_back.setVisibility(View.GONE);
        }
    }

    private void initView() {
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(new TypeFragment());
        fragments.add(new BrandFragment());
        // Uses the child fragment manager because the pager's fragments are nested inside this
        // fragment.
        LayoutAdapter layoutAdapter = new LayoutAdapter(getChildFragmentManager(), getContext(), fragments, titles);
        viewPager.setAdapter(layoutAdapter);
        tabLayout.setupWithViewPager(viewPager);
        // Jumps straight to the page without a scroll animation; 0 is the 分类 tab and 1 is the 品牌
        // tab.
        viewPager.setCurrentItem(page, false);
        rl_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
    }
}
