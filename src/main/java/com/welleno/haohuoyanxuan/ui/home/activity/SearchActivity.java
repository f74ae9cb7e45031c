/*
 * Shows a two-column grid of products found by a search, with a header row holding the search box
 * and sort bar, and a filter popup for price range and top-level category. The intent supplies the
 * keyword, category, product type and an optional keyword type. A category request builds the
 * popup, while getData pages through product results. Sort, filter and load-more actions set
 * paging and sort fields and call getData, and handleData merges each response into dataList, the
 * list the adapter shows. mApiCode ties each response to the sort or filter change that issued it,
 * so late results from an earlier sort are dropped.
 */
package com.welleno.haohuoyanxuan.ui.home.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beloo.widget.chipslayoutmanager.ChipsLayoutManager;
import com.norrotec.zzh.kotlin.BaseAdapter;
import com.norrotec.zzh.kotlin.BasePopupWindow;
import com.norrotec.zzh.kotlin.BaseTypeAdapter;
import com.norrotec.zzh.kotlin.EndlessRecyclerOnScrollListener;
import com.norrotec.zzh.kotlin.ViewHolder;
import com.flyco.roundview.RoundTextView;
import com.welleno.haohuoyanxuan.R;
import com.welleno.haohuoyanxuan.application.MyApplication;
import com.welleno.haohuoyanxuan.base.BaseActivity;
import com.welleno.haohuoyanxuan.base.BaseCallBack;
import com.welleno.haohuoyanxuan.bean.Category;
import com.welleno.haohuoyanxuan.bean.Loaded;
import com.welleno.haohuoyanxuan.bean.Loading;
import com.welleno.haohuoyanxuan.bean.Product;
import com.welleno.haohuoyanxuan.network.CategoryListTopResponse;
import com.welleno.haohuoyanxuan.network.IncomePercentResponse;
import com.welleno.haohuoyanxuan.network.ProductSearchResponse;
import com.welleno.haohuoyanxuan.ui.home.adapter.ProductAdapter;
import com.welleno.haohuoyanxuan.utils.RetrofitUtils;

import java.math.BigDecimal;
import java.util.ArrayList;

public class SearchActivity extends BaseActivity {

    static final int HOT = 0;

    static final int KEY = 1;

    static final int HISTORY = 2;

    private RecyclerView rv_product;

    private LinearLayout ll_empty;

    private BasePopupWindow filterPopWindows;

    ProductSearchResponse mProductSearchResponse = new ProductSearchResponse();

    CategoryListTopResponse mCategoryListTopResponse = new CategoryListTopResponse();

    private BaseAdapter<Category> categoryAdapter;

    private LinearLayout ll_orderField1;
    private LinearLayout ll_orderField2;
    private LinearLayout ll_orderField3;
    private LinearLayout ll_filter;
    private View v_divide1;
    private View v_divide2;
    private ImageView iv_priceFlag;

    private EditText et_search;

    /**
     * Sort key sent to the search API, set to 1, 2 or 3 by the three sort buttons; orderBy pairs
     * with it as "desc" or "asc".
     */
    private int orderField = 1;
    /**
     * Page number sent as start, beginning at 1 and raised by one per load-more, with length as
     * the page size of 20 rows.
     */
    private int start = 1;
    private int length = 20;


    private String orderBy = "desc";

    private boolean haveNextPage = false;

    private String minPrice = "";

    private String maxPrice = "";

    private String searchText = "";

    private final int MAIN_LOADING = 2;

    private final int MAIN_LOADED = 3;

    private BaseTypeAdapter<Product> productAdapter;

    private ArrayList dataList = new ArrayList<>();

    /**
     * Generation counter raised by every sort or filter change; load-more keeps it unchanged, so
     * all pages of one query share a value.
     */
    private int mApiCode = 0;

    private int categoryId;

    private int productType;

    /**
     * -1 means no category is chosen and is sent as an empty string; the popup chips and the
     * intent both set it.
     */
    private int productTypeId = -1;

    /**
     * Adapter position of the highlighted chip in the filter popup, or -1 when none is selected.
     */
    private int popSelectPosition = -1;


    @Override
    protected void findViewByIDS() {
        rv_product = (RecyclerView) findViewsById(R.id.activity_search_rv_product);
        ll_empty = (LinearLayout) findViewsById(R.id.activity_search_ll_emptyPage);
    }

    @Override
    protected String titleName() {
        return "搜索列表";
    }

    @Override
    protected void getIntent(Intent intent) {
        // Missing extras fall back to -1 or 0, and getData turns those into empty query
        // parameters.
        categoryId = intent.getIntExtra("categoryId", -1);
        productType = intent.getIntExtra("productType", 0);
        productTypeId = intent.getIntExtra("productTypeId", -1);
        searchText = intent.getStringExtra("search");
        keywordType = intent.getIntExtra("keywordType", -1);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_good);
        // The category request and the first product request start before initData. handleData
        // relies on productAdapter, so their responses must arrive after initData has built the
        // adapter.
        getTop();
        getData();
        initData();

    }

    private void getTop() {
        // On success the popup is built from the top categories. On fail or error it is never
        // built, and the filter button then does nothing.
        RetrofitUtils.Return(RetrofitUtils.apiService().CategoryListTop(), new BaseCallBack<CategoryListTopResponse>() {
            @Override
            public void success(CategoryListTopResponse resp) {
                mCategoryListTopResponse = resp;
                initPop();
            }

            @Override
            public void fail(CategoryListTopResponse resp) {
            }

            @Override
            public void error(String msg) {
            }
        });
    }

    private void initFilter() {
        // The first two sort buttons restart at page 1 with descending order and reset the price
        // arrow. This means the next price tap always starts ascending.
        ll_orderField1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                start = 1;
                orderField = 1;
                orderBy = "desc";
                v_divide1.setVisibility(View.VISIBLE);
                v_divide2.setVisibility(View.INVISIBLE);
                iv_priceFlag.setImageDrawable(ContextCompat.getDrawable(SearchActivity.this,R.drawable.btn_order_normal));
                mApiCode++;
                getData();
            }
        });
        ll_orderField2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                start = 1;
                orderField = 2;
                orderBy = "desc";
                v_divide1.setVisibility(View.INVISIBLE);
                v_divide2.setVisibility(View.VISIBLE);
                iv_priceFlag.setImageDrawable(ContextCompat.getDrawable(SearchActivity.this,R.drawable.btn_order_normal));
                mApiCode++;
                getData();
            }
        });
        // The price button flips direction on every tap: from "desc" the first tap sends "asc"
        // with the up arrow, and a second tap sends "desc" with the down arrow.
        ll_orderField3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                start = 1;
                orderField = 3;
                if (orderBy.equals("desc")) {
                    orderBy = "asc";
                    iv_priceFlag.setImageDrawable(ContextCompat.getDrawable(SearchActivity.this,R.drawable.btn_order_up));
                } else {
                    orderBy = "desc";
                    iv_priceFlag.setImageDrawable(ContextCompat.getDrawable(SearchActivity.this,R.drawable.btn_order_down));
                }
                v_divide1.setVisibility(View.INVISIBLE);
                v_divide2.setVisibility(View.INVISIBLE);
                mApiCode++;
                getData();
            }
        });
        // filterPopWindows stays null until the category list has loaded, so taps before then are
        // ignored.
        ll_filter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (filterPopWindows!=null){
                    filterPopWindows.showBg(ll_filter, Gravity.BOTTOM,0,0);
                }
            }
        });
        // The search box is made non-focusable when bound, so a tap opens SearchViewActivity
        // instead of letting the user type here.
        et_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SearchActivity.this, SearchViewActivity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // company and percent come from the income data looked up by the user's level id; a level
        // of 0 leaves them unchanged.
        if (loginuser != null) {
          if (loginuser.getLevelId()!=0f) {
              company = ((IncomePercentResponse) MyApplication.getInstance().readIncome().get(loginuser.getLevelId())).getCompany();
              percent = ((IncomePercentResponse) MyApplication.getInstance().readIncome().get(loginuser.getLevelId())).getPercent();
          }
        }

    }


    private void getData() {
        // Captures the generation at request time so the callbacks can tell whether a newer sort
        // or filter has since replaced this query.
        int apiCode = mApiCode;
        // Only a first page with a keyword type set uses the variant that also sends the user id
        // (0 when logged out) and keywordType.
        if (start == 1 && keywordType!=-1){
            RetrofitUtils.Return(RetrofitUtils.apiService().queryProductSearchFirst(searchText,minPrice, maxPrice,
                    orderField, orderBy, productTypeId == -1 ? "" : productTypeId + "", length, start,
                    categoryId == -1 ? "" : categoryId + "", productType == 0 ? "" : productType + "",loginuser==null?0:loginuser.getId().intValue(),keywordType), new BaseCallBack<ProductSearchResponse>() {
                @Override
                public void success(ProductSearchResponse resp) {
                    // Cleared only on success, so a failed first page retries the keyword-type
                    // variant, while later pages and sorts use the plain query.
                    keywordType = -1;
                    handleData(resp,apiCode);
                }

                @Override
                public void fail(ProductSearchResponse resp) {
                    handleFailure(apiCode);
                }

                @Override
                public void error(String msg) {
                    handleFailure(apiCode);
                }
            });
        }else {
            // Sentinel ids become empty strings: productTypeId -1, categoryId -1 and productType 0
            // are sent as "", and productTypeId 5 is sent as "5".
            RetrofitUtils.Return(RetrofitUtils.apiService().queryProductSearch(searchText,minPrice, maxPrice,
                    orderField, orderBy, productTypeId == -1 ? "" : productTypeId + "", length, start,
                    categoryId == -1 ? "" : categoryId + "", productType == 0 ? "" : productType + ""), new BaseCallBack<ProductSearchResponse>() {
                @Override
                public void success(ProductSearchResponse resp) {
                    handleData(resp,apiCode);
                }

                @Override
                public void fail(ProductSearchResponse resp) {
                    handleFailure(apiCode);
                }

                @Override
                public void error(String msg) {
                    handleFailure(apiCode);
                }
            });
        }

    }

    private void handleFailure(int apiCode) {
        // Stale failures are ignored. A current failure steps start back so the same page is
        // requested again, e.g. page 3 fails, start becomes 2, and the next load-more asks for 3.
        if (apiCode >= mApiCode) {
            if (start > 1) {
                start--;
            }
            findViewsById(R.id.loading).setVisibility(View.GONE);
        }
    }

    /**
     * -1 means the plain search query; any other value chooses the first-page variant once.
     */
    int keywordType = -1;

    private void handleData(ProductSearchResponse resp,int apiCode) {
        // Ignore responses from requests issued before the latest sort change
        if (apiCode >= mApiCode) {
            // A first page rebuilds the list from scratch and calls clear on the scroll listener.
            // Index 0 is always the header placeholder that the adapter renders as the header row.
            if (start == 1) {
                if (endlessRecyclerOnScrollListener != null) {
                    endlessRecyclerOnScrollListener.clear();
                }
                dataList.clear();
                // placeholder for the header row (search box and sort bar)
                dataList.add(new Product());
            } else {
                // Later pages drop the old footer row before appending, so the footer only ever
                // sits at the end.
                if (dataList.get(dataList.size() - 1) instanceof Loaded || dataList.get(dataList.size() - 1) instanceof Loading) {
                    dataList.remove(dataList.size() - 1);
                }
            }
            dataList.addAll(resp.getList());
            // A footer is added only when there are more than four rows. Header plus three
            // products gives size 4 and no footer; header plus 20 products with a next page gives
            // 21 and adds a Loading row.
            if (!resp.isHasNextPage() && dataList.size() > 4) {
                dataList.add(new Loaded());
            } else {
                if (dataList.size() > 4) {
                    dataList.add(new Loading());
                }
            }
            productAdapter.notifyDataSetChanged();
            // Size 1 means only the header placeholder is present, i.e. the search returned no
            // products.
            if (dataList.size() == 1) {
                ll_empty.setVisibility(View.VISIBLE);
            } else {
                ll_empty.setVisibility(View.GONE);
            }
            findViewsById(R.id.loading).setVisibility(View.GONE);
        }
    }

    private void initData() {
        // The view type numbers used below line up with positions in this layout array: 0 product,
        // 1 header, 2 loading, 3 no-more.
        productAdapter = new BaseTypeAdapter(SearchActivity.this, new int[]{R.layout.item_main_product, R.layout.item_search_product, R.layout.item_loading, R.layout.item_no_more}, dataList, 1) {

            @Override
            public int getBaseItemViewType(int position) {
                // Position 0 is always the header type; the footer markers map to MAIN_LOADED and
                // MAIN_LOADING, and any other row is a product.
                return position == 0 ? 1 : dataList.get(position) instanceof Loaded ? MAIN_LOADED : dataList.get(position) instanceof Loading ? MAIN_LOADING : 0;
            }

            @Override
            public void convert(ViewHolder holder, int position, Object it, int type) {
                switch (type) {
                    case 0:
                        // User type falls back to 1 and level id to 0 when no one is logged in or
                        // the type is null.
                        ProductAdapter.showProduct(SearchActivity.this,holder,(Product) it,loginuser==null?1:loginuser.getType()==null?1:loginuser.getType(),company,percent,loginuser==null?0f:loginuser.getLevelId());
                        break;
                    case 1:
                        // Header views are fetched again each time the header row binds, and
                        // initFilter reattaches its listeners to whichever views are current.
                        et_search = (EditText) holder.getView(R.id.et_search);
                        et_search.setFocusable(false);
                        et_search.setClickable(true);
                        et_search.setHint("请输入商品关键字");
                        et_search.setText(searchText);
                        ll_orderField1 = (LinearLayout) holder.getView(R.id.ll_orderField1);
                        ll_orderField2 = (LinearLayout) holder.getView(R.id.ll_orderField2);
                        ll_orderField3 = (LinearLayout) holder.getView(R.id.ll_orderField3);
                        ll_filter = (LinearLayout) holder.getView(R.id.ll_filter);
                        v_divide1 = holder.getView(R.id.v_divide1);
                        v_divide2 = holder.getView(R.id.v_divide2);
                        iv_priceFlag = (ImageView) holder.getView(R.id.iv_price);
                        initFilter();
                        break;
                    default:
                        break;
                }
            }
        };


        // The header and footer rows span both grid columns, and products take one column each.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return position == 0 || dataList.get(position) instanceof Loaded || dataList.get(position) instanceof Loading ? 2 : 1;
            }
        });
        rv_product.setLayoutManager(layoutManager);
        rv_product.setFocusable(false);
        rv_product.setAdapter(productAdapter);
        endlessRecyclerOnScrollListener = new EndlessRecyclerOnScrollListener(layoutManager) {

            // Requests the next page under the same generation, so the result is appended instead
            // of replacing the list.
            @Override
            public void onLoadMore(int currentPage) {
                start++;
                getData();
            }
        };
        rv_product.addOnScrollListener(endlessRecyclerOnScrollListener);
    }


    private EndlessRecyclerOnScrollListener endlessRecyclerOnScrollListener;

    /**
     * Income figures passed to each product row; they stay null until onResume finds a logged-in
     * user with a nonzero level.
     */
    private BigDecimal company;
    private BigDecimal percent;

    private void initPop() {
        // The popup is built only after the category list arrives, because its chips come from
        // mCategoryListTopResponse.
        filterPopWindows = new BasePopupWindow(this, R.layout.pop_filter, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1, 0) {
            @Override
            public void initView(View view) {
                view.findViewById(R.id.rl_close).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        filterPopWindows.dismiss();
                    }
                });
                view.findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Prices are read as raw text, so empty fields send empty strings.
                        // Confirming restarts at page 1 under a new generation and applies
                        // whichever category is then selected.
                        maxPrice = ((TextView) view.findViewById(R.id.tv_maxPrice)).getText().toString();
                        minPrice = ((TextView) view.findViewById(R.id.tv_minPrice)).getText().toString();
                        start = 1;
                        mApiCode++;
                        getData();
                        filterPopWindows.dismiss();
                    }
                });
                RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);

                // Binding marks the chip whose id equals productTypeId, so a category passed in by
                // the intent appears preselected.
                categoryAdapter = new BaseAdapter<Category>(SearchActivity.this, R.layout.item_type_name, mCategoryListTopResponse.getTopList()) {
                    @Override
                    public void convert(ViewHolder holder, int position, final Category it) {
                        if (productTypeId == it.getId()) {
                            popSelectPosition = position;
                            ((RoundTextView) holder.getView(R.id.tv_name)).getDelegate().setBackgroundColor(Color.parseColor("#BF2A23"));
                            ((RoundTextView) holder.getView(R.id.tv_name)).setTextColor(Color.parseColor("#FFFFFF"));
                        } else {
                            ((RoundTextView) holder.getView(R.id.tv_name)).getDelegate().setBackgroundColor(Color.parseColor("#F3F4F6"));
                            ((RoundTextView) holder.getView(R.id.tv_name)).setTextColor(Color.parseColor("#333333"));
                        }
                        holder.text(R.id.tv_name, it.getName());
                        holder.getView(R.id.tv_name).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // tapping the selected category again clears the selection
                                int tempPosition = popSelectPosition;
                                // Selecting a chip only updates productTypeId and redraws the old
                                // and new chips; no search runs until confirm or a sort button
                                // calls getData.
                                popSelectPosition = position;
                                productTypeId = it.getId();
                                if (tempPosition == popSelectPosition) {
                                    popSelectPosition = -1;
                                    productTypeId = -1;
                                }
                                categoryAdapter.notifyItemChanged(tempPosition);
                                categoryAdapter.notifyItemChanged(position);
                            }
                        });


                    }
                };
                recyclerView.setAdapter(categoryAdapter);
                ChipsLayoutManager chipsLayoutManager = ChipsLayoutManager.newBuilder(SearchActivity.this).build();
                recyclerView.setLayoutManager(chipsLayoutManager);


            }
        };
    }

}
