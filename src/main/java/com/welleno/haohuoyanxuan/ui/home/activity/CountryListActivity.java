/*
 * Shows the country pavilion: a fixed header image over a two-column grid of country pictures,
 * loaded once from the server. Tapping a picture opens CountryDetailActivity with that Country in
 * the "data" extra.
 */
package com.welleno.haohuoyanxuan.ui.home.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.norrotec.zzh.kotlin.BaseAdapter;
import com.norrotec.zzh.kotlin.ViewHolder;
import com.welleno.haohuoyanxuan.R;
import com.welleno.haohuoyanxuan.base.BaseActivity;
import com.welleno.haohuoyanxuan.base.BaseCallBack;
import com.welleno.haohuoyanxuan.bean.Country;
import com.welleno.haohuoyanxuan.network.CountryListResponse;
import com.welleno.haohuoyanxuan.utils.RetrofitUtils;

public class CountryListActivity extends BaseActivity {
    private ImageView iv_top;
    private RecyclerView recyclerView;
    private BaseAdapter<Country> adapter;
    /**
     * Its list is the adapter's backing list, so success fills it in place and only needs a
     * notify.
     */
    CountryListResponse mCountryListResponse = new CountryListResponse();
    @Override
    protected void findViewByIDS() {

        iv_top = (ImageView) findViewsById(R.id.iv_top);
        recyclerView = (RecyclerView) findViewsById(R.id.recyclerView);
    }

    @Override
    protected String titleName() {
        return "国家馆";
    }

    @Override
    protected void getIntent(Intent intent) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_country_list);
        // initView runs first, so the adapter normally exists when the reply arrives; success
        // still checks it for null.
        initView();
        getData();
    }
    private void initView() {
        // Glide loads a local drawable here, passed as its boxed resource id.
        Glide.with(this).load(Integer.valueOf(R.drawable.bg_country2)).into(iv_top);
        adapter = new BaseAdapter<Country>(this, R.layout.item_country, mCountryListResponse.getList()) {
            @Override
            public void convert(ViewHolder holder, int position, final Country country) {
                holder.pic(R.id.iv_productPic,country.getSmallPicFullPath());
                holder.getView(R.id.iv_productPic).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent =new Intent(CountryListActivity.this,CountryDetailActivity.class);
                        // CountryDetailActivity casts getSerializableExtra("data") back to
                        // Country, so both sides must use this key.
                        intent.putExtra("data",country);
                        startActivity(intent);
                    }
                });
            }
        };
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2) {
            @Override
            public boolean canScrollVertically() {
                // Returning false stops the grid from scrolling on its own.
                return false;//禁止滑动
            }
        });
    }
    private void getData() {
        RetrofitUtils.Return(RetrofitUtils.apiService().CountryList(), new BaseCallBack<CountryListResponse>() {
            @Override
            public void success(CountryListResponse countryListResponse) {
                // Replies are appended without clearing. getData runs only from onCreate, so the
                // list is filled once per screen. Fail and error leave the grid empty.
                mCountryListResponse.getList().addAll( countryListResponse.getList());
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void fail(CountryListResponse countryListResponse) {

            }

            @Override
            public void error(String msg) {

            }
        });
    }
}
