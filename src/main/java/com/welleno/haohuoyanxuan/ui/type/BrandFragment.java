/*
 * Loads the brand list and shows it in a four-column grid, where each category name fills a whole
 * row and its brands follow, one per cell. getData flattens the response into dataArray, each
 * category followed by its brands, and builds a parallel type array with 0 for categories and 1
 * for brands. initDetail then builds the adapter and span lookup, both of which read that array,
 * so it must run only after type is filled. Tapping a brand logo opens SearchActivity with the
 * brand id as "categoryId".
 */
package com.welleno.haohuoyanxuan.ui.type;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.norrotec.zzh.kotlin.BaseTypeAdapter;
import com.norrotec.zzh.kotlin.UtilsKt;
import com.norrotec.zzh.kotlin.ViewHolder;
import com.welleno.haohuoyanxuan.R;
import com.welleno.haohuoyanxuan.base.BaseCallBack;
import com.welleno.haohuoyanxuan.base.BaseFragment;
import com.welleno.haohuoyanxuan.bean.Brand;
import com.welleno.haohuoyanxuan.bean.BrandCategory;
import com.welleno.haohuoyanxuan.network.BrandListResponse;
import com.welleno.haohuoyanxuan.ui.home.activity.SearchActivity;
import com.welleno.haohuoyanxuan.utils.RetrofitUtils;

import java.util.ArrayList;

/**
 * 品牌
 */
public class BrandFragment extends BaseFragment {

    private View view;
    private RecyclerView rv_brand;
    /**
     * Parallel to dataArray: 0 for a BrandCategory, 1 for anything else. It stays null until the
     * first successful response.
     */
    private Integer[] type;

    private BaseTypeAdapter brandAdapter;
    /**
     * Mixed list of BrandCategory and Brand objects. A successful response appends to it without
     * clearing it first.
     */
    private ArrayList dataArray = new ArrayList<>();
    BrandListResponse mBrandListResponse;

    protected void findViewByIDS() {
        rv_brand = view.findViewById(R.id.activity_brand_rv_brand);
    }

    @Override
    protected View onCreateViews(LayoutInflater inflater, ViewGroup container) {
        view = inflater.inflate(R.layout.fragment_brand, container, false);
        findViewByIDS();
        getData();
        return view;
    }

    public void getData() {
        RetrofitUtils.Return(RetrofitUtils.apiService().queryBrandList(), new BaseCallBack<BrandListResponse>() {
            @Override
            public void success(BrandListResponse brandListResponse) {
                mBrandListResponse = brandListResponse;
                // Flattens the response: categories A with brands [x, y] and B with a null brand
                // list become [A, x, y, B].
                for (int i = 0; i < brandListResponse.getList().size(); i++) {
                    dataArray.add(brandListResponse.getList().get(i));
                    if (brandListResponse.getList().get(i).getBrandList() != null) {
                        dataArray.addAll(brandListResponse.getList().get(i).getBrandList());
                    }
                }
                // For the example [A, x, y, B], this builds type [0, 1, 1, 0].
                type = new Integer[dataArray.size()];
                for (int i = 0; i < dataArray.size(); i++) {

                    if (dataArray.get(i) instanceof BrandCategory) {
                        type[i] = 0;

                    } else {
                        type[i] = 1;
                    }
                }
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
        brandAdapter = new BaseTypeAdapter(getActivity(), new int[]{R.layout.item_brand, R.layout.item_item_brand_pic}, dataArray) {

            @Override
            public int getBaseItemViewType(int position) {
                return 0;
            }

            @Override
            public void convert(ViewHolder holder, int position, Object item, int type) {
                // The casts rely on type 0 matching a BrandCategory item and type 1 matching a
                // Brand item.
                switch (type) {
                    case 0:
                        BrandCategory brandCategory = (BrandCategory) item;
                        holder.text(R.id.tv_name, brandCategory.getName());
                        break;
                    case 1:
                        final Brand brand = (Brand) item;
                        holder.pic(R.id.iv_productPic, brand.getLogoFullPath());
                        holder.text(R.id.tv_name, brand.getName());
                        holder.getView(R.id.iv_productPic).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(getActivity(), SearchActivity.class);
                                intent.putExtra("categoryId", brand.getId());
                                startActivity(intent);
                            }
                        });
                        break;
                }
            }
        };

        final GridLayoutManager layout = new GridLayoutManager(getActivity(), 4);
        layout.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int positions) {
                // Category rows take the full span count (4), so the title stands alone; brand
                // cells take 1 column each.
                return type[positions].compareTo(0) == 0 ? layout.getSpanCount() : 1;
            }
        });
        rv_brand.setLayoutManager(layout);
        // The type array is handed to UtilsKt.set together with the adapter, and the returned
        // value becomes the grid's adapter.
        rv_brand.setAdapter(UtilsKt.set(brandAdapter, type));
    }
}
