/*
 * Shows brands in a four-column grid, grouped under full-width category headers. getData fetches
 * the brand list and flattens it into one mixed list plus a parallel type array. initDetail then
 * builds the adapter and span lookup from both, so the adapter exists only after a successful
 * reply. Tapping a brand logo opens SearchActivity with that brand's id.
 */
package com.welleno.haohuoyanxuan.ui.home.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.norrotec.zzh.kotlin.BaseTypeAdapter;
import com.norrotec.zzh.kotlin.UtilsKt;
import com.norrotec.zzh.kotlin.ViewHolder;
import com.welleno.haohuoyanxuan.R;
import com.welleno.haohuoyanxuan.base.BaseActivity;
import com.welleno.haohuoyanxuan.base.BaseCallBack;
import com.welleno.haohuoyanxuan.bean.Brand;
import com.welleno.haohuoyanxuan.bean.BrandCategory;
import com.welleno.haohuoyanxuan.network.BrandListResponse;
import com.welleno.haohuoyanxuan.utils.RetrofitUtils;

import java.util.ArrayList;

public class BrandActivity extends BaseActivity {
    private RecyclerView rv_brand;
    private BaseTypeAdapter brandAdapter;
    /**
     * Holds BrandCategory and Brand objects in display order; type[i] records which of the two
     * dataArray.get(i) is.
     */
    private ArrayList dataArray = new ArrayList();//品牌list
    BrandListResponse mBrandListResponse;
    private Integer[] type;

    @Override
    protected void findViewByIDS() {
        rv_brand = (RecyclerView) findViewsById(R.id.activity_brand_rv_brand);
    }

    @Override
    protected String titleName() {
        return "品牌";
    }

    @Override
    protected void getIntent(Intent intent) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_brand);
        getData();
    }

    public void getData() {
        RetrofitUtils.Return(RetrofitUtils.apiService().queryBrandList(), new BaseCallBack<BrandListResponse>() {
            @Override
            public void success(BrandListResponse brandListResponse) {
                mBrandListResponse = brandListResponse;
                // Flattening places each category directly before its own brands. For example,
                // category A with brands a1 and a2, followed by category B with a null brand list,
                // gives [A, a1, a2, B].
                for (int i = 0; i < brandListResponse.getList().size(); i++) {
                    dataArray.add(brandListResponse.getList().get(i));
                    if (brandListResponse.getList().get(i).getBrandList() != null) {
                        dataArray.addAll(brandListResponse.getList().get(i).getBrandList());
                    }
                }
                // type is sized after flattening so it matches dataArray index for index; the
                // example above gives [0, 1, 1, 0].
                type = new Integer[dataArray.size()];
                for (int i = 0; i < dataArray.size(); i++) {
                    if (dataArray.get(i) instanceof BrandCategory) {
                        type[i] = 0;
                    } else {
                        type[i] = 1;
                    }
                }
                // This is the only call site, so on fail or error no adapter is attached and the
                // screen stays blank.
                initDetail();


            }

            @Override
            public void fail(BrandListResponse brandListResponse) {

            }

            @Override
            public void error(String msg) {

            }
        });
    }


    private void initDetail() {

        brandAdapter = new BaseTypeAdapter(this, new int[]{R.layout.item_brand, R.layout.item_item_brand_pic}, dataArray) {
            @Override
            public int getBaseItemViewType(int position) {
                return 0;
            }

            @Override
            public void convert(ViewHolder holder, int position, Object o, int type) {
                switch (type) {
                    case 0:
                        BrandCategory brandCategory = (BrandCategory) o;
                        holder.text(R.id.tv_name, brandCategory.getName());
                        break;
                    case 1:
                        final Brand brand = (Brand) o;
                        holder.pic(R.id.iv_productPic, brand.getLogoFullPath());
                        holder.text(R.id.tv_name, brand.getName());
                        holder.getView(R.id.iv_productPic).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                Intent intent = new Intent(BrandActivity.this, SearchActivity.class);
                                // The brand's id is passed under the extra key categoryId.
                                intent.putExtra("categoryId", brand.getId());
                                startActivity(intent);
                            }
                        });
                        break;

                }
            }
        };

        GridLayoutManager layout = new GridLayoutManager(this, 4);
        layout.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Headers take all 4 spans and brands take 1 each, so every category starts a new
                // row and its brands fill rows four at a time. type must stay the same length as
                // dataArray for this lookup to work.
                return (type[position] == 0) ? 4 : 1;
            }
        });
        rv_brand.setLayoutManager(layout);
        rv_brand.setAdapter(UtilsKt.set(brandAdapter, type));
    }
}
