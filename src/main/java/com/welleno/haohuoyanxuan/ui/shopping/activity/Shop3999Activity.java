/*
 * Shows a paged, two-column product grid for one of three modes chosen by the integer "type"
 * extra. It lets the user narrow the grid by keyword, category and price range. getData fetches
 * one page at a time into a shared list that always ends in a single Loading or Loaded footer, and
 * the grid's adapter and span lookup read that list. A filter popup is built only after the
 * top-category request succeeds. Mode 1 can add items to a cart; mode 3 starts an immediate
 * purchase. onResume refreshes the cart summary and, in mode 1, offers to resume or cancel an
 * unpaid order.
 */
package com.welleno.haohuoyanxuan.ui.shopping.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.beloo.widget.chipslayoutmanager.ChipsLayoutManager;
import com.norrotec.zzh.kotlin.BaseAdapter;
import com.norrotec.zzh.kotlin.BasePopupWindow;
import com.norrotec.zzh.kotlin.BaseTypeAdapter;
import com.norrotec.zzh.kotlin.EndlessRecyclerOnScrollListener;
import com.norrotec.zzh.kotlin.NoClickDialog;
import com.norrotec.zzh.kotlin.ViewHolder;
import com.flyco.roundview.RoundTextView;
import com.welleno.haohuoyanxuan.R;
import com.welleno.haohuoyanxuan.application.MyApplication;
import com.welleno.haohuoyanxuan.base.BaseActivity;
import com.welleno.haohuoyanxuan.base.BaseCallBack;
import com.welleno.haohuoyanxuan.base.BaseResponse;
import com.welleno.haohuoyanxuan.bean.CartItem;
import com.welleno.haohuoyanxuan.bean.Category;
import com.welleno.haohuoyanxuan.bean.HhUserLevel;
import com.welleno.haohuoyanxuan.bean.Loaded;
import com.welleno.haohuoyanxuan.bean.Loading;
import com.welleno.haohuoyanxuan.bean.Product;
import com.welleno.haohuoyanxuan.network.CartListCartResponse;
import com.welleno.haohuoyanxuan.network.CategoryListTopResponse;
import com.welleno.haohuoyanxuan.network.NoPayOrderResponse;
import com.welleno.haohuoyanxuan.network.ProductSearchResponse;
import com.welleno.haohuoyanxuan.ui.home.activity.GoodDetailActivity;
import com.welleno.haohuoyanxuan.ui.store.activity.OpenStoreActivity;
import com.welleno.haohuoyanxuan.utils.ProjectUtils;
import com.welleno.haohuoyanxuan.utils.RetrofitUtils;
import com.welleno.haohuoyanxuan.views.EmptyView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;

import org.apache.commons.lang.StringUtils;
import org.jetbrains.anko.ToastsKt;

public class Shop3999Activity extends BaseActivity {

    private TextView tv_confirm;
    private RecyclerView recyclerView;
    private BaseTypeAdapter adapter;
    private EndlessRecyclerOnScrollListener endlessRecyclerOnScrollListener;
    /**
     * One-based page number of the request in flight. Every response handler compares its captured
     * page against this value, so resetting it to 1 makes late responses for older pages be
     * dropped.
     */
    private int startIndex = 1;
    /**
     * Number of products asked for per page; the server's hasNextPage flag, not this count,
     * decides whether another page is requested.
     */
    private int pageSize = 16;
    private String mKeyword;
    private Integer mProductTypeId = null;
    private RelativeLayout rl_filter;
    private BasePopupWindow filterPopWindows;
    private TextView tv_tips;
    private BigDecimal mMinPrice = null;
    private BigDecimal mMaxPrice = null;
    private BaseAdapter<Category> categoryAdapter;
    /**
     * Adapter position of the highlighted category chip, or -1 when none is selected.
     */
    private int popSelectPosition = -1;
    private TextView tv_num;
    private TextView tv_price;
    private ImageView iv_shop;
    private EmptyView emptyView;
    private EditText et_search;
    private LinearLayout ll_bottom;
    /**
     * Stays null until a mode-1 or mode-3 page loads; both buttons that open OpenStoreActivity
     * pass it as "needMoney", null or not.
     */
    private String mNeedMoney;
    private final int MAIN_LOADING = 1;
    private final int MAIN_LOADED = 2;

    /**
     * Products followed by exactly one footer: Loading or Loaded. For example, a first page of 16
     * products with hasNextPage true gives 17 entries, the last one Loading.
     */
    private ArrayList list = new ArrayList<>();

    @Override
    protected void findViewByIDS() {
        tv_confirm = findViewsById(R.id.tv_confirm);
        recyclerView = findViewsById(R.id.recyclerView);
        rl_filter = findViewsById(R.id.rl_filter);
        tv_tips = findViewsById(R.id.tv_tips);
        tv_num = findViewsById(R.id.tv_num);
        tv_price = findViewsById(R.id.tv_price);
        iv_shop = findViewsById(R.id.iv_shop);
        et_search = findViewsById(R.id.et_search);
        ll_bottom = findViewsById(R.id.ll_bottom);
        ll_top = findViewsById(R.id.ll_top);
        // The empty-state view is built in code rather than looked up from the layout.
        emptyView = new EmptyView(this);
    }

    @Override
    protected String titleName() {
        return null;
    }

    /**
     * Read in onCreate before any page can load, because the mode-1 and mode-3 success handler
     * indexes into this list to build the tip text.
     */
    private ArrayList<HhUserLevel> levels = new ArrayList<>();

    @Override
    protected void getIntent(Intent intent) {
        // A missing extra falls back to mode 1.
        type = intent.getIntExtra("type", 1);
    }

    private LinearLayout ll_top;
    private int type = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop3999);
        // Order matters: levels and initView must be ready before getData, because its success
        // path uses levels, the adapter and the scroll listener. getTop runs last because only its
        // response feeds the filter popup.
        levels = MyApplication.getInstance().readLevels();
        initView();
        getData();
        getTop();
    }

    /**
     * Replaced by the server response before initPop reads getTopList, since initPop is only
     * called from the success callback.
     */
    CategoryListTopResponse mCategoryListTopResponse = new CategoryListTopResponse();

    private void getTop() {
        // Mode 2 hides the top bar and never requests categories, so filterPopWindows stays null
        // and taps on rl_filter do nothing.
        if (type == 2) {
            ll_top.setVisibility(View.GONE);
        } else {
            RetrofitUtils.Return(RetrofitUtils.apiService().CategoryListTop(), new BaseCallBack<CategoryListTopResponse>() {
                @Override
                public void success(CategoryListTopResponse categoryListTopResponse) {
                    mCategoryListTopResponse = categoryListTopResponse;
                    initPop();
                }

                @Override
                public void fail(CategoryListTopResponse categoryListTopResponse) {

                }

                @Override
                public void error(String msg) {

                }
            });
        }
    }


    private void getData() {
        // The page number is captured so that each callback can tell whether it still answers the
        // current request.
        final int page = startIndex;
        if (type == 2) {
            // Mode 2 uses its own endpoint and skips the money tip. Modes 1 and 3 share the next
            // branch and differ only in the endpoint chosen.
            RetrofitUtils.Return(RetrofitUtils.apiService().SpreadProduct(mKeyword, mProductTypeId, mMinPrice, mMaxPrice, page, pageSize), new BaseCallBack<ProductSearchResponse>() {
                @Override
                public void success(ProductSearchResponse productSearchResponse) {
                    // Drops a stale response: if a new search or filter reset startIndex to 1
                    // while page 3 was loading, page 3's result is ignored.
                    if (page != startIndex) {
                        return;
                    }
                    // Page 1 replaces the whole list and resets the endless-scroll state. Later
                    // pages first remove the trailing footer and then append, which keeps exactly
                    // one footer at the end.
                    if (page == 1) {
                        endlessRecyclerOnScrollListener.clear();
                        list.clear();
                    } else {
                        list.remove(list.size() - 1);
                    }
                    list.addAll(productSearchResponse.getList());
                    if (productSearchResponse.isHasNextPage()) {
                        list.add(new Loading());
                    } else {
                        list.add(new Loaded());
                    }
                    // Only the footer remains, meaning the server returned no products, so the
                    // grid is hidden and the empty message is shown.
                    if (list.size() == 1) {
                        recyclerView.setVisibility(View.INVISIBLE);
                        emptyView.setNotify("没有数据~");
                    } else {
                        recyclerView.setVisibility(View.VISIBLE);
                        emptyView.setEmptyViewGone();
                    }
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                    // The loading overlay hides here on success, or in onLoadFailed.
                    findViewsById(R.id.loading).setVisibility(View.GONE);
                }

                @Override
                public void fail(ProductSearchResponse productSearchResponse) {
                    onLoadFailed();
                }

                @Override
                public void error(String msg) {
                    onLoadFailed();
                }
            });
        } else
            RetrofitUtils.Return(type == 1 ? RetrofitUtils.apiService().ListProduct(mKeyword, mProductTypeId, mMinPrice, mMaxPrice, page, pageSize) : RetrofitUtils.apiService().ListBlueProduct(mKeyword, mProductTypeId, mMinPrice, mMaxPrice, page, pageSize), new BaseCallBack<ProductSearchResponse>() {
                @Override
                public void success(ProductSearchResponse productSearchResponse) {
                    if (page != startIndex) {
                        return;
                    }
                    // The raw amount is stored for OpenStoreActivity, while the tip uses the
                    // formatted amount and a level name from index 1 in mode 1 or index 2 in mode
                    // 3.
                    mNeedMoney = productSearchResponse.getMoney().toString();
                    tv_tips.setText(ProjectUtils.getBigDecimalString(productSearchResponse.getMoney()) + "元，即可开通" + (type == 1 ? levels.get(1).getName() : levels.get(2).getName()) + " ！");
                    if (page == 1) {
                        endlessRecyclerOnScrollListener.clear();
                        list.clear();
                    } else {
                        list.remove(list.size() - 1);
                    }
                    list.addAll(productSearchResponse.getList());
                    if (productSearchResponse.isHasNextPage()) {
                        list.add(new Loading());
                    } else {
                        list.add(new Loaded());
                    }
                    if (list.size() == 1) {
                        recyclerView.setVisibility(View.INVISIBLE);
                        emptyView.setNotify("没有数据~");
                    } else {
                        recyclerView.setVisibility(View.VISIBLE);
                        emptyView.setEmptyViewGone();
                    }
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                    findViewsById(R.id.loading).setVisibility(View.GONE);
                }

                @Override
                public void fail(ProductSearchResponse productSearchResponse) {
                    onLoadFailed();
                }

                @Override
                public void error(String msg) {
                    onLoadFailed();
                }
            });
    }

    /**
     * Rolls back the page counter that onLoadMore advanced, so the next scroll asks for the same
     * page again. Page 1 is never decremented below 1.
     */
    private void onLoadFailed() {
        if (startIndex > 1) {
            startIndex--;
        }
        findViewsById(R.id.loading).setVisibility(View.GONE);
        ToastsKt.toast(MyApplication.getInstance(), "加载失败");
    }

    private void initView() {
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    mKeyword = et_search.getText().toString();
                    // A new search restarts paging at page 1 and resets the scroll listener's
                    // state before fetching.
                    startIndex = 1;
                    endlessRecyclerOnScrollListener.clear();
                    getData();
                    return true;
                }
                return false;
            }
        });
        // The cart icon and the confirm button open the same screen with identical extras.
        iv_shop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Shop3999Activity.this, OpenStoreActivity.class);
                intent.putExtra("needMoney", mNeedMoney);
                intent.putExtra("cartType", 1);
                startActivity(intent);
            }
        });
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Shop3999Activity.this, OpenStoreActivity.class);
                intent.putExtra("needMoney", mNeedMoney);
                intent.putExtra("cartType", 1);
                startActivity(intent);
            }
        });
        // Layouts are indexed by the view type below: 0 is a product card, 1 the loading footer
        // and 2 the no-more footer.
        adapter = new BaseTypeAdapter(this,
                new int[]{R.layout.item_register_product,
                        R.layout.item_loading,
                        R.layout.item_no_more},
                list, 1) {
            @Override
            public int getBaseItemViewType(int position) {
                // Checks Loaded before Loading, so a footer entry maps to 2 or 1 and any other
                // entry is treated as a Product.
                return list.get(position) instanceof Loaded ? 2 : list.get(position) instanceof Loading ? 1 : 0;
            }

            @Override
            public void convert(ViewHolder holder, int position, Object item1, int type) {
                switch (type) {
                    case 0:
                        Product product = ((Product) item1);
                        holder.text(R.id.tv_name, product.getName());
                        holder.text(R.id.tv_price, "¥" + product.getPriceSale().toString());
                        holder.pic(R.id.iv_pic, product.getFirstPicFullPath());
                        holder.getView(R.id.ll_all).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(Shop3999Activity.this, GoodDetailActivity.class);
                                intent.putExtra("productId", product.getId());
                                // Passes the activity's mode, not the adapter's view-type
                                // parameter that shadows the name "type" inside convert.
                                intent.putExtra("cartType", Shop3999Activity.this.type);
                                startActivity(intent);
                            }
                        });
                        // In mode 2 the buy/cart control is hidden, so its click handler below is
                        // only reachable in modes 1 and 3. Views are only ever hidden here, never
                        // shown again, so correct display relies on the mode never changing for
                        // the activity's lifetime.
                        if (Shop3999Activity.this.type == 2) {
                            holder.getView(R.id.rl_shop).setVisibility(View.GONE);
                        }
                        if (Shop3999Activity.this.type == 3) {
                            holder.getView(R.id.iv_shop).setVisibility(View.GONE);
                            holder.getView(R.id.tv_shop).setVisibility(View.VISIBLE);
                        }
                        holder.getView(R.id.rl_shop).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Mode 1 adds one unit to the cart and then refreshes the cart
                                // summary. Any other mode that reaches this handler buys
                                // immediately instead.
                                if (Shop3999Activity.this.type == 1)
                                    RetrofitUtils.Return(RetrofitUtils.apiService().queryCartAddCart(product.getId(), 1, 1), new BaseCallBack<BaseResponse>() {
                                        @Override
                                        public void success(BaseResponse baseResponse) {
                                            ToastsKt.toast(MyApplication.getInstance(), "加入购物车成功");
                                            getShoppingInfo();
                                        }

                                        @Override
                                        public void fail(BaseResponse baseResponse) {
                                            ToastsKt.toast(MyApplication.getInstance(), baseResponse.getInfo());
                                        }

                                        @Override
                                        public void error(String msg) {

                                        }
                                    });
                                else {
                                    // The current time in milliseconds is sent with buyNowBlue and
                                    // then handed to ConfirmActivity, so both calls refer to the
                                    // same purchase request.
                                    final Long serialNumber = new Date().getTime();
                                    RetrofitUtils.Return(RetrofitUtils.apiService().buyNowBlue(serialNumber, 1, product.getId()), new BaseCallBack<BaseResponse>() {
                                        @Override
                                        public void success(BaseResponse bean) {
                                            Intent intent = new Intent(Shop3999Activity.this, ConfirmActivity.class);
                                            intent.putExtra("serialNumber", serialNumber);
                                            intent.putExtra("cartType", 3);
                                            startActivity(intent);
                                        }

                                        @Override
                                        public void fail(BaseResponse bean) {

                                        }

                                        @Override
                                        public void error(String msg) {

                                        }
                                    });
                                }
                            }
                        });
                        break;
                }
            }
        };
        // A two-column grid in which the span lookup makes a footer stretch across both columns
        // while each product takes one.
        final GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2) {
            {
                setSpanSizeLookup(new SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int position) {
                        return list.get(position) instanceof Loaded || list.get(position) instanceof Loading ? 2 : 1;
                    }
                });
            }
        };
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setAdapter(adapter);
        // Each load-more callback advances startIndex and fetches; the page argument from the
        // listener is not used.
        endlessRecyclerOnScrollListener = new EndlessRecyclerOnScrollListener(gridLayoutManager) {
            @Override
            public void onLoadMore(int page) {
                startIndex++;
                getData();
            }
        };
        recyclerView.addOnScrollListener(endlessRecyclerOnScrollListener);
        rl_filter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup exists only after categories have loaded, so taps before then, or in
                // mode 2, are ignored.
                if (filterPopWindows != null) {
                    filterPopWindows.showBg(rl_filter, Gravity.BOTTOM, 0, 0);
                }
            }
        });
        // Modes 2 and 3 hide the bottom bar and cart badge; mode 1 keeps them.
        if (type == 2 || type == 3) {
            ll_bottom.setVisibility(View.GONE);
            iv_shop.setVisibility(View.GONE);
            tv_num.setVisibility(View.GONE);
        }
    }

    private void initPop() {
        // The popup's category list is built from the top-category response, and the chosen
        // category is only applied when the confirm button reloads data.
        filterPopWindows = new BasePopupWindow(this, R.layout.pop_filter
                , ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1, 0) {
            @Override
            public void initView(final View view) {
                view.findViewById(R.id.rl_close).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        filterPopWindows.dismiss();
                    }
                });
                view.findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        BigDecimal maxPrice;
                        BigDecimal minPrice;
                        try {
                            // A blank field becomes null, meaning no bound. Text that BigDecimal
                            // cannot parse shows a toast and returns before any filter field
                            // changes, so both bounds stay as they were.
                            maxPrice = StringUtils.isBlank(((TextView) view.findViewById(R.id.tv_maxPrice)).getText().toString()) ? null : new BigDecimal(((TextView) view.findViewById(R.id.tv_maxPrice)).getText().toString());
                            minPrice = StringUtils.isBlank(((TextView) view.findViewById(R.id.tv_minPrice)).getText().toString()) ? null : new BigDecimal(((TextView) view.findViewById(R.id.tv_minPrice)).getText().toString());
                        } catch (NumberFormatException e) {
                            ToastsKt.toast(MyApplication.getInstance(), "价格格式不正确");
                            return;
                        }
                        // Both bounds are committed together only after both parse. Paging then
                        // restarts at 1, and the page-1 success path clears the scroll listener.
                        mMaxPrice = maxPrice;
                        mMinPrice = minPrice;
                        startIndex = 1;
                        getData();
                        filterPopWindows.dismiss();
                    }
                });
                RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
                categoryAdapter = new BaseAdapter<Category>(Shop3999Activity.this, R.layout.item_type_name, mCategoryListTopResponse.getTopList()) {

                    @Override
                    public void convert(ViewHolder holder, final int position, final Category item) {
                        // The chip matching the current category id gets the highlighted colours
                        // and all others the neutral ones. Because views are recycled, both
                        // branches must set colours every time.
                        if (mProductTypeId != null && mProductTypeId.equals(item.getId())) {
                            ((RoundTextView) holder.getView(R.id.tv_name)).getDelegate().setBackgroundColor(Color.parseColor("#BF2A23"));
                            ((RoundTextView) holder.getView(R.id.tv_name)).setTextColor(Color.parseColor("#FFFFFF"));
                        } else {
                            ((RoundTextView) holder.getView(R.id.tv_name)).getDelegate().setBackgroundColor(Color.parseColor("#F3F4F6"));
                            ((RoundTextView) holder.getView(R.id.tv_name)).setTextColor(Color.parseColor("#333333"));
                        }
                        holder.text(R.id.tv_name, item.getName());
                        holder.getView(R.id.tv_name).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Tapping a new chip moves the selection to it. Tapping the chip
                                // already selected sets the position back to -1 and overwrites the
                                // category id with -1.
                                int tempPosition = popSelectPosition;
                                popSelectPosition = position;
                                mProductTypeId = item.getId();
                                if (tempPosition == popSelectPosition) {
                                    popSelectPosition = -1;
                                    mProductTypeId = -1;
                                }
                                // Rebinds the previous and the new position so the highlight moves
                                // without redrawing the whole list.
                                categoryAdapter.notifyItemChanged(tempPosition);
                                categoryAdapter.notifyItemChanged(position);
                            }
                        });
                    }
                };
                recyclerView.setAdapter(categoryAdapter);
                ChipsLayoutManager chipsLayoutManager = ChipsLayoutManager.newBuilder(Shop3999Activity.this).build();
                recyclerView.setLayoutManager(chipsLayoutManager);
            }
        };
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the screen, so a cart changed elsewhere or a payment left
        // unfinished is reflected here.
        getShoppingInfo();
        getNoPayOrderId();
    }

    private void getNoPayOrderId() {
        // Only mode 1 continues, which makes the following endpoint choice always take its first
        // branch.
        if (type == 2 || type == 3) return;
        RetrofitUtils.Return(type == 1 ? RetrofitUtils.apiService().getNoPayOrder() : RetrofitUtils.apiService().getNoPayBlueOrder(), new BaseCallBack<NoPayOrderResponse>() {
            @Override
            public void success(final NoPayOrderResponse noPayOrderResponse) {
                // A non-null order id means an unpaid order exists, and the dialog offers to
                // cancel it or continue paying.
                if (noPayOrderResponse.getOrderId() != null) {
                    new NoClickDialog(Shop3999Activity.this, "提示", true, "你有未支付的注册订单，是否继续支付") {
                        @Override
                        public void onCancel() {
                            // Cancelling sends updateOrder for this order id and only shows a
                            // toast on success; failures are ignored silently.
                            RetrofitUtils.Return(RetrofitUtils.apiService().updateOrder(noPayOrderResponse.getOrderId(), 9), new BaseCallBack<BaseResponse>() {
                                @Override
                                public void success(BaseResponse payResponse) {
                                    ToastsKt.toast(MyApplication.getInstance(), "取消成功");
                                }

                                @Override
                                public void fail(BaseResponse payResponse) {

                                }

                                @Override
                                public void error(String msg) {

                                }
                            });
                        }

                        @Override
                        public void onConfirm() {
                            // Opens payment for the existing order with this activity's mode,
                            // flagged as an unpaid order being resumed.
                            Intent intent = new Intent(Shop3999Activity.this, GoPayActivity.class);
                            intent.putExtra("orderId", noPayOrderResponse.getOrderId());
                            intent.putExtra("cartType", type);
                            intent.putExtra("isNoPayOrder", true);
                            startActivity(intent);
                        }
                    };
                }
            }

            @Override
            public void fail(NoPayOrderResponse payResponse) {

            }

            @Override
            public void error(String msg) {

            }
        });
    }

    private void getShoppingInfo() {
        // Mode 3 never shows a cart summary. Mode 2 still fetches it, but the badge stays
        // invisible while the price text is updated.
        if (type == 3) return;
        RetrofitUtils.Return(RetrofitUtils.apiService().queryCartListCart(1), new BaseCallBack<CartListCartResponse>() {
            @Override
            public void success(CartListCartResponse cartListCartResponse) {
                int num = sumCartNum(cartListCartResponse);
                // An empty cart hides the badge instead of showing 0.
                if (num == 0 || type == 2) {
                    tv_num.setVisibility(View.INVISIBLE);
                } else {
                    tv_num.setVisibility(View.VISIBLE);
                    tv_num.setText(num + "");
                }
                BigDecimal sumPrice = sumCartPrice(cartListCartResponse);
                tv_price.setText(ProjectUtils.getBigDecimalString(sumPrice));
            }

            @Override
            public void fail(CartListCartResponse cartListCartResponse) {

            }

            @Override
            public void error(String msg) {

            }
        });
    }

    /**
     * Adds quantity times sale price over the normal cart items, starting from zero. For example,
     * 3 units at 12.50 plus 1 unit at 5 give 42.50.
     */
    private BigDecimal sumCartPrice(CartListCartResponse cartListCartResponse) {
        BigDecimal sumPrice = new BigDecimal(0);
        for (CartItem it : cartListCartResponse.getNormalList()) {
            sumPrice = sumPrice.add(new BigDecimal(it.getQuantity()).multiply(it.getProductPriceSale()));
        }
        return sumPrice;
    }

    /**
     * Counts units, not distinct items: two lines with quantities 2 and 3 give 5.
     */
    private int sumCartNum(CartListCartResponse cartListCartResponse) {
        int num = 0;
        for (CartItem it : cartListCartResponse.getNormalList()) {
            num += it.getQuantity();
        }
        return num;
    }
}
