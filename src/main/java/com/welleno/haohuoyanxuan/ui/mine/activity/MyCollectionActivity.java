/*
 * Shows a paged two-column grid of products, either the user's browsing footprint or their
 * collection, chosen by the "type" intent extra (FOOT or COLLECT). getData requests page
 * startIndex with pageSize items and appends the result to the list held in
 * mProductCollectResponse, which the adapter renders; a page-1 result replaces the list instead of
 * adding to it. Scrolling to the end moves startIndex forward, pull-to-refresh and delete-all
 * reset it to 1, and onLoadFailed steps it back after a failed page. Rows open GoodDetailActivity
 * or can be deleted one at a time, and footprint and collection rows call different delete
 * endpoints.
 */
package com.welleno.haohuoyanxuan.ui.mine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.norrotec.zzh.kotlin.BaseAdapter;
import com.norrotec.zzh.kotlin.EndlessRecyclerOnScrollListener;
import com.norrotec.zzh.kotlin.ViewHolder;
import com.wang.avi.AVLoadingIndicatorView;
import com.welleno.haohuoyanxuan.R;
import com.welleno.haohuoyanxuan.base.BaseActivity;
import com.welleno.haohuoyanxuan.base.BaseCallBack;
import com.welleno.haohuoyanxuan.base.BaseResponse;
import com.welleno.haohuoyanxuan.bean.Product;
import com.welleno.haohuoyanxuan.network.ProductCollectResponse;
import com.welleno.haohuoyanxuan.network.ProductSearchResponse;
import com.welleno.haohuoyanxuan.ui.home.activity.GoodDetailActivity;
import com.welleno.haohuoyanxuan.utils.RetrofitUtils;
import com.welleno.haohuoyanxuan.views.EmptyView;

/**
 * @description 我的收藏页面
 */
public class MyCollectionActivity extends BaseActivity {
    private EmptyView emptyView;//空界面
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * FOOT or COLLECT. It is also sent with the list request, and it picks the title, the empty
     * text and which delete call a row uses.
     */
    private int type = 0;
    public static final int FOOT = 0;
    public static final int COLLECT = 1;
    private RecyclerView recyclerView;
    private BaseAdapter<Product> adapter;
    EndlessRecyclerOnScrollListener endlessRecyclerOnScrollListener;
    /**
     * 1-based number of the most recently requested page.
     */
    public int startIndex = 1;
    /**
     * Number of items requested per page.
     */
    private int pageSize = 8;
    /**
     * Only its list is used. That list is the one the adapter is built on, so it is cleared and
     * filled in place and never replaced.
     */
    private ProductCollectResponse mProductCollectResponse = new ProductCollectResponse();
    private int lastVisibleItemPosition;

    @Override
    protected void findViewByIDS() {
        initRecycleView();
        bindEven();
        emptyView = new EmptyView(this);
        // Loads the picture shown when the grid is empty.
        Glide.with(this).load(R.drawable.bg_no_collect).into((ImageView) findViewsById(R.id.iv_emptyImage));
    }

    @Override
    protected String titleName() {
        // Any type other than FOOT is titled as the collection.
        return type == FOOT ? "足迹" : "收藏";
    }

    @Override
    protected void getIntent(Intent intent) {
        // A missing extra opens the footprint view.
        type = intent.getIntExtra("type", FOOT);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_collection);
        ((AVLoadingIndicatorView) findViewsById(R.id.loading)).setVisibility(View.VISIBLE);
        initView();
        getData();
    }

    //------------------------------------------------------------------------------------ 私有方法  ↓

    /**
     * 足迹页显示"删除全部"按钮
     */
    private void initView() {
        // Only the footprint view offers "删除全部".
        if (type == FOOT) {
            ((TextView) findViewsById(R.id.tv_right)).setVisibility(View.VISIBLE);
            ((TextView) findViewsById(R.id.tv_right)).setText("删除全部");
            findViewsById(R.id.tv_right).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    RetrofitUtils.Return(RetrofitUtils.apiService().DelAllRecord(), new BaseCallBack<BaseResponse>() {
                        @Override
                        public void success(BaseResponse baseResponse) {
                            // After a delete-all, paging restarts: startIndex goes back to 1, the
                            // scroll listener is cleared, and page 1 is reloaded. With nothing
                            // left, that reload empties the grid and shows the empty notice.
                            startIndex = 1;
                            endlessRecyclerOnScrollListener.clear();
                            getData();
                        }

                        @Override
                        public void fail(BaseResponse baseResponse) {
                            Toast.makeText(MyCollectionActivity.this, "删除失败", Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void error(String msg) {
                            Toast.makeText(MyCollectionActivity.this, msg, Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            });
        }
    }

    /**
     * 获取数据
     */
    private void getData() {
        // The requested page is captured so the response can be matched against the current paging
        // state.
        final int page = startIndex;
        RetrofitUtils.Return(RetrofitUtils.apiService().queryCollectListProduct(type, pageSize, page), new BaseCallBack<ProductSearchResponse>() {
            @Override
            public void success(ProductSearchResponse productSearchResponse) {
                // Drops a response that no longer matches. For example, if page 2 is in flight and
                // a refresh resets startIndex to 1, the late page-2 result has page 2, which is
                // not 1, so it is ignored.
                if (page != startIndex) {
                    return;
                }
                // A page-1 result replaces what is shown and resets the scroll listener. This
                // covers the first load, refresh and delete-all.
                if (page == 1) {
                    mProductCollectResponse.getList().clear();
                    endlessRecyclerOnScrollListener.clear();
                }
                mProductCollectResponse.getList().addAll(productSearchResponse.getList());
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                // The empty text depends on type.
                if (mProductCollectResponse.getList().size() == 0) {
                    emptyView.setNotify(type == FOOT ? "暂时没有内容~~" : "还没有收藏的商品哦~~");
                } else {
                    emptyView.setEmptyViewGone();
                }
                // Both spinners are stopped here on success; fail and error stop them in onLoadFailed.
                swipeRefreshLayout.setRefreshing(false);
                ((AVLoadingIndicatorView) findViewsById(R.id.loading)).hide();
            }

            @Override
            public void fail(ProductSearchResponse productSearchResponse) {
                onLoadFailed("加载失败");
            }

            @Override
            public void error(String msg) {
                onLoadFailed(msg);
            }
        });
    }

    /**
     * 初始化Recycleview
     */
    private void initRecycleView() {

        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.abill_refresh6);
        recyclerView = (RecyclerView) findViewById(R.id.recycleView6);
        // The adapter is given the response's list, so every change made to that list in getData
        // and in the deletes is what the grid shows.
        adapter = new BaseAdapter<Product>(this, R.layout.fragment_my_collection, mProductCollectResponse.getList()) {
            @Override
            public void convert(final ViewHolder holder, final int position, final Product product) {
                holder.picAll(R.id.iv_productPic, product.getFirstPicFullPath());
                holder.text(R.id.tv_name, product.getName());
                holder.text(R.id.tv_num, "¥" + product.getPriceSale());
                holder.getView(R.id.rl_del).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Footprint rows are deleted by their collect id, and collection rows by
                        // their product id.
                        if (type == FOOT) {

                            RetrofitUtils.Return(RetrofitUtils.apiService().DelRecord(product.getCollectId()), new BaseCallBack<BaseResponse>() {
                                @Override
                                public void success(BaseResponse baseResponse) {

                                    // The row is found again, as an earlier delete may have moved
                                    // it, removed, then notifyItemRemoved runs, then the rows after
                                    // it are rebound. With 5 items, deleting position 1 leaves 4
                                    // and rebinds positions 1 to 3.
                                    int index = mProductCollectResponse.getList().indexOf(product);
                                    if (index >= 0) {
                                        mProductCollectResponse.getList().remove(index);
                                        adapter.notifyItemRemoved(index);
                                        adapter.notifyItemRangeChanged(index, mProductCollectResponse.getList().size() - index);
                                    }
                                    if (adapter.getInfoList().size() == 0) {
                                        emptyView.setNotify("暂时没有内容~~");
                                    }
                                }

                                @Override
                                public void fail(BaseResponse baseResponse) {
                                    Toast.makeText(MyCollectionActivity.this, "删除失败", Toast.LENGTH_SHORT).show();
                                }

                                @Override
                                public void error(String msg) {
                                    Toast.makeText(MyCollectionActivity.this, msg, Toast.LENGTH_SHORT).show();
                                }
                            });

                        } else {
                            // Takes the same steps as the footprint branch, except that it calls
                            // the collection delete endpoint and shows the collection empty text.
                            RetrofitUtils.Return(RetrofitUtils.apiService().delCollectDelProduct(product.getId()), new BaseCallBack<BaseResponse>() {
                                @Override
                                public void success(BaseResponse baseResponse) {

                                    int index = mProductCollectResponse.getList().indexOf(product);
                                    if (index >= 0) {
                                        mProductCollectResponse.getList().remove(index);
                                        adapter.notifyItemRemoved(index);
                                        adapter.notifyItemRangeChanged(index, mProductCollectResponse.getList().size() - index);
                                    }
                                    if (adapter.getInfoList().size() == 0) {
                                        emptyView.setNotify("还没有收藏的商品哦~~");

                                    }
                                }

                                @Override
                                public void fail(BaseResponse baseResponse) {
                                    Toast.makeText(MyCollectionActivity.this, "删除失败", Toast.LENGTH_SHORT).show();
                                }

                                @Override
                                public void error(String msg) {
                                    Toast.makeText(MyCollectionActivity.this, msg, Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                    }
                });
                // Tapping anywhere in the cell opens the product detail by product id.
                holder.getView(R.id.ll_all).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getContext(), GoodDetailActivity.class);
                        intent.putExtra("productId", product.getId());
                        startActivity(intent);
                    }
                });
            }
        };
        recyclerView.setAdapter(adapter);
        // Two columns, scrolling vertically. The same layout manager is given to the scroll
        // listener so it can tell when the end is reached.
        final GridLayoutManager layoutManager = new GridLayoutManager(this, 2, GridLayoutManager.VERTICAL, false);

        recyclerView.setLayoutManager(layoutManager);

        endlessRecyclerOnScrollListener = new EndlessRecyclerOnScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int currentPage) {
                // The listener's currentPage is not used. startIndex is advanced here instead, and
                // onLoadFailed undoes the step if that page fails.
                startIndex++;
                getData();
            }
        };
        recyclerView.addOnScrollListener(endlessRecyclerOnScrollListener);
        //刷新监听
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh asks for page 1 again. The page-1 branch in success then clears the
                // list and the scroll listener.
                startIndex = 1;
                getData();
            }
        });


    }

    /**
     * Undoes a failed page advance so the same page is requested again. For example, if page 3
     * fails, startIndex drops back to 2, and the next scroll to the end asks for 3 again.
     */
    private void onLoadFailed(String msg) {
        // A failed page 1 leaves startIndex at 1, so it never drops below 1.
        if (startIndex > 1) {
            startIndex--;
        }
        swipeRefreshLayout.setRefreshing(false);
        ((AVLoadingIndicatorView) findViewsById(R.id.loading)).hide();
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    private void bindEven() {

    }


}
