/*
 * Shows one country's products in a paged two-column grid under a full-width banner of the
 * country's picture. The Country arrives in the "data" extra. getData loads pages of 8 into the
 * list behind the adapter. Endless scrolling advances startIndex and swipe-to-refresh resets it to
 * 1. A reply is applied only if startIndex still equals the page it requested.
 */
package com.welleno.haohuoyanxuan.ui.home.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.norrotec.zzh.kotlin.BaseTypeAdapter;
import com.norrotec.zzh.kotlin.EndlessRecyclerOnScrollListener;
import com.norrotec.zzh.kotlin.UtilsKt;
import com.norrotec.zzh.kotlin.ViewHolder;
import com.welleno.haohuoyanxuan.R;
import com.welleno.haohuoyanxuan.application.MyApplication;
import com.welleno.haohuoyanxuan.base.BaseActivity;
import com.welleno.haohuoyanxuan.base.BaseCallBack;
import com.welleno.haohuoyanxuan.bean.Country;
import com.welleno.haohuoyanxuan.bean.Product;
import com.welleno.haohuoyanxuan.network.CountryProductResponse;
import com.welleno.haohuoyanxuan.network.IncomePercentResponse;
import com.welleno.haohuoyanxuan.ui.home.adapter.ProductAdapter;
import com.welleno.haohuoyanxuan.utils.RetrofitUtils;

import java.math.BigDecimal;

public class CountryDetailActivity extends BaseActivity {
    String title;
    String picUrl;
    Integer id;
    /**
     * The 1-based number of the page last requested. It goes up on load-more, back down after a
     * failed load-more, and back to 1 on refresh.
     */
    private int startIndex = 1;
    private int pageSize = 8;
    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView recyclerView;
    private BaseTypeAdapter<Product> adapter;
    CountryProductResponse mCountryProductResponse = new CountryProductResponse();
    EndlessRecyclerOnScrollListener endlessRecyclerOnScrollListener;
    /**
     * company and percent stay null unless onResume finds a logged-in user with a nonzero level.
     */
    private BigDecimal company;
    private BigDecimal percent;

    @Override
    protected void findViewByIDS() {

        swipeRefreshLayout = (SwipeRefreshLayout) findViewsById(R.id.swipeRefreshLayout);
        recyclerView = (RecyclerView) findViewsById(R.id.recyclerView);
    }

    @Override
    protected String titleName() {
        return title;
    }

    @Override
    protected void getIntent(Intent intent) {
        Country country = (Country) intent.getSerializableExtra("data");
        title = country.getName();
        picUrl = country.getBigPicFullPath();
        id = country.getId();

    }

    @Override
    protected void onResume() {
        super.onResume();
        if (loginuser != null && loginuser.getLevelId() != 0.0F) {
            // Both values come from the same income entry, keyed by the user's level id. The cast
            // expects readIncome to map that level to an IncomePercentResponse.
            company = ((IncomePercentResponse) MyApplication.getInstance().readIncome().get(loginuser.getLevelId())).getCompany();
            percent = ((IncomePercentResponse) MyApplication.getInstance().readIncome().get(loginuser.getLevelId())).getPercent();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_country_detail);
        // getData runs before initView, so its reply may arrive before or after the adapter
        // exists. success checks for a null adapter, and initView builds on the same list, so
        // either order shows the data.
        getData();
        initView();

    }


    private void getData() {
        // The page is captured at request time so the reply can later be checked against
        // startIndex.
        final int page = startIndex;
        RetrofitUtils.Return(RetrofitUtils.apiService().CountryProductList(id, page, pageSize), new BaseCallBack<CountryProductResponse>() {
            @Override
            public void success(CountryProductResponse countryProductResponse) {
                // Drops stale replies. If a refresh reset startIndex to 1, or another load-more
                // moved it while this page was in flight, the reply no longer matches and is
                // ignored.
                if (page != startIndex) {
                    return;
                }
                if (page == 1) {
                    mCountryProductResponse.getList().clear();
                    // Page 1 rebuilds the list from scratch and inserts an empty Product at index
                    // 0, which fills the full-width first cell used for the country banner.
                    mCountryProductResponse.getList().add(new Product());
                }
                mCountryProductResponse.getList().addAll(countryProductResponse.getList());
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                swipeRefreshLayout.setRefreshing(false);
            }

            @Override
            public void fail(CountryProductResponse countryProductResponse) {
                // Rolling back a failed load-more makes the next onLoadMore ask for the same page
                // again. A failure at page 3 returns startIndex to 2, so the next scroll requests
                // 3 again. Page 1 is never lowered.
                if (startIndex > 1) {
                    startIndex--;
                }
                swipeRefreshLayout.setRefreshing(false);
            }

            @Override
            public void error(String msg) {
                if (startIndex > 1) {
                    startIndex--;
                }
                swipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    private void initView() {
        //商品
        adapter = new BaseTypeAdapter<Product>(this, new int[]{R.layout.item_main_product, R.layout.item_main_pic_one}, mCountryProductResponse.getList()) {
            @Override
            public int getBaseItemViewType(int position) {
                return 0;
            }

            @Override
            public void convert(ViewHolder holder, int position, Product product, int type) {
                switch (type) {
                    case 0:
                        ProductAdapter.showProduct(CountryDetailActivity.this, holder, product,0,
                                company, percent, loginuser == null ? 0.0F : loginuser.getLevelId());
                        break;
                    case 1:
                        // The banner cell loads the country's big picture at IMMEDIATE priority,
                        // so Glide schedules it ahead of normal-priority loads.
                        Glide.with(CountryDetailActivity.this).load(picUrl).priority(Priority.IMMEDIATE).into((ImageView) holder.getView(R.id.iv_productPic));

                        break;
                }
            }
        };
        recyclerView.setAdapter(UtilsKt.set(adapter, new Integer[]{1}));
        final GridLayoutManager linearLayoutManager = new GridLayoutManager(this, 2);
        linearLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Position 0 spans both columns, matching the placeholder inserted for page 1.
                return position == 0 ? 2 : 1;
            }
        });
        recyclerView.setLayoutManager(linearLayoutManager);
        endlessRecyclerOnScrollListener = new EndlessRecyclerOnScrollListener(linearLayoutManager) {
            @Override
            public void onLoadMore(int currentPage) {
                startIndex++;
                getData();

            }
        };
        recyclerView.addOnScrollListener(endlessRecyclerOnScrollListener);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                //初始化endless
                endlessRecyclerOnScrollListener.clear();
                swipeRefreshLayout.setRefreshing(true);
                // Resetting to 1 before getData makes the reply clear the list, and makes any
                // later page still in flight stale.
                startIndex = 1;
                getData();
            }
        });
    }

        /**
         * When url is non-null, shows the view and loads url with Glide; otherwise sets the view
         * to GONE so it takes no space.
         */
        private <T> void setMarkPic(T url, ImageView view) {
            if (url != null ) {
                view.setVisibility(View.VISIBLE);
                Glide.with(CountryDetailActivity.this).load(url).into(view);
            } else {
                view.setVisibility(View.GONE);
            }
        }

}
