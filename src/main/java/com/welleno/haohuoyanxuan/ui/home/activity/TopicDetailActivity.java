/*
 * Shows the detail screen for either a topic or a hot category: a header row with picture and sort
 * tabs above a paged two-column product grid, plus a share button. The "id" and "type" extras
 * choose the detail endpoint and the product query. For a topic, the detail and the first product
 * page are requested together. For a hot category, the product query waits for the detail reply,
 * because that reply carries the category ids. Paging and sort state is shared by the scroll,
 * refresh and sort handlers; each request snapshots that state so that replies no longer current
 * are dropped.
 */
package com.welleno.haohuoyanxuan.ui.home.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.norrotec.zzh.kotlin.BaseTypeAdapter;
import com.norrotec.zzh.kotlin.EndlessRecyclerOnScrollListener;
import com.norrotec.zzh.kotlin.ViewHolder;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;
import com.welleno.haohuoyanxuan.R;
import com.welleno.haohuoyanxuan.application.MyApplication;
import com.welleno.haohuoyanxuan.base.BaseActivity;
import com.welleno.haohuoyanxuan.base.BaseCallBack;
import com.welleno.haohuoyanxuan.bean.Loaded;
import com.welleno.haohuoyanxuan.bean.Loading;
import com.welleno.haohuoyanxuan.bean.Product;
import com.welleno.haohuoyanxuan.network.HotCategoryDetailResponse;
import com.welleno.haohuoyanxuan.network.IncomePercentResponse;
import com.welleno.haohuoyanxuan.network.NewProShare;
import com.welleno.haohuoyanxuan.network.ProductSearchResponse;
import com.welleno.haohuoyanxuan.network.TopicDetailResponse;
import com.welleno.haohuoyanxuan.ui.home.adapter.ProductAdapter;
import com.welleno.haohuoyanxuan.utils.DensityUtils;
import com.welleno.haohuoyanxuan.utils.ProjectUtils;
import com.welleno.haohuoyanxuan.utils.RetrofitUtils;
import com.welleno.haohuoyanxuan.views.ObservableScrollView;
import com.welleno.haohuoyanxuan.views.SharePopView;
import com.zzhoujay.richtext.RichText;

import java.math.BigDecimal;
import java.util.ArrayList;

import org.apache.commons.lang.StringUtils;
import org.jetbrains.anko.ToastsKt;

public class TopicDetailActivity extends BaseActivity {
    private int id;//专题id或热门分类id
    /**
     * Values of the "type" extra. Any type other than TOPIC takes the hot-category path in getData
     * and getProduct, while only HOT turns on the header's rich-text view and the direct picture
     * load in initDetail.
     */
    public static final int TOPIC = 0;
    public static final int HOT = 1;
    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView rv_product;
    private ImageView iv_pic;
    private TextView tv_top;
    private ObservableScrollView scrollView;
    /**
     * Filled in onResume from the income table keyed by the user's level id and passed to
     * ProductAdapter.showProduct for every product cell; they stay null while no user is logged in
     * or the level id is 0.
     */
    private BigDecimal company, percent;
    private EndlessRecyclerOnScrollListener endlessRecyclerOnScrollListener;
    /**
     * Header row height in pixels, null until the topic picture has loaded; it is applied only
     * when row 0 is bound.
     */
    private Integer topHeight;
    /**
     * Screen width in pixels, read once in onCreate and used to scale the topic picture height.
     */
    private int screenWidth;
    private LinearLayout ll_bg;
    HotCategoryDetailResponse mHotCategoryDetailResponse;
    TopicDetailResponse mTopicDetailResponse;
    /**
     * Only its hasNextPage flag is written, and only on the topic path.
     */
    ProductSearchResponse mProductSearchResponse = new ProductSearchResponse();
    /*排序条件相关*/
    private LinearLayout ll_orderField1, ll_orderField2, ll_orderField3;
    /**
     * Header views of row 0, looked up again on every bind of that row; the two dividers underline
     * sort tabs 1 and 2, and iv_priceFlag shows the price direction of tab 3.
     */
    private View v_divide1, v_divide2;
    private ImageView iv_priceFlag;
    private BaseTypeAdapter productAdapter;
    /**
     * Sort field sent with every product request: 1, 2 or 3, matching the three header tabs, with
     * 1 as the default.
     */
    private int orderField = 1;
    /**
     * One-based page number of the next product request; scrolling increments it, while refresh
     * and sort taps reset it to 1.
     */
    private int start = 1;
    /**
     * Page size sent with each product request.
     */
    private int length = 8;
    /**
     * Set in getIntent from type and sent, as a string, when a share code is requested.
     */
    private int pageType;
    /**
     * Category ids taken from the hot-category detail reply; the hot-category product query sends
     * them as its category filter.
     */
    String productCategoryId;
    /*desc asc*/
    private String orderBy = "desc";
    /**
     * Whether the last applied page reported more pages; with the list size, it decides between a
     * Loading and a Loaded marker.
     */
    private boolean haveNextPage = false;
    int type = 0;// 0-专题，1-分类
    /**
     * Used as both share title and description; it stays empty until a detail reply brings a
     * non-blank title.
     */
    private String title = "";

    /**
     * Binds the list, refresh layout and background views, and wires the share button. A tap
     * without a logged-in user only shows a toast; otherwise it opens a SharePopView whose four
     * callbacks share the current id.
     */
    @Override
    protected void findViewByIDS() {
        swipeRefreshLayout = (SwipeRefreshLayout) findViewsById(R.id.swipeRefreshLayout);
        rv_product = (RecyclerView) findViewsById(R.id.activity_topDetail_rv_good);
        ll_bg = (LinearLayout) findViewsById(R.id.ll_bg);
        findViewsById(R.id.rl_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any exception thrown while building or showing the share popup is logged instead
                // of propagated.
                try {
                    if (loginuser == null) {
                        ToastsKt.toast(MyApplication.getInstance(), "未登录用户不能分享");
                    } else {
                        // wxhy, wxpyq and qqhy differ only in shareType (10, 11, 20) and target
                        // platform (WEIXIN, WEIXIN_CIRCLE, QQ). Each picks the parent serial when
                        // the level id equals 1.1f and the user's own serial otherwise, then asks
                        // NewProShare for a share code before sharing.
                        SharePopView sharePopView = new SharePopView(TopicDetailActivity.this) {
                            @Override
                            public void wxhy() {
                                //微信好友
                                final String serial = loginuser.getLevelId() == 1.1f ? loginuser.getParentSerial() : loginuser.getSerial();
                                // The local variable shadows the field, so the field is reached
                                // through TopicDetailActivity.this.id and turned into a string for
                                // the request.
                                String id = new StringBuilder().append(TopicDetailActivity.this.id).toString();
                                String pageType2 = new StringBuilder().append(pageType).toString();
                                RetrofitUtils.Return(RetrofitUtils.apiService().NewProShare(serial, id, pageType2), new BaseCallBack<NewProShare>() {
                                    @Override
                                    public void success(NewProShare newProShare) {
                                        // shareCode comes from the NewProShare reply. On fail or
                                        // error nothing is shared and "分享失败" is shown.
                                        String url = "http://share.shop.example/#/detailProduct/shareProduct?shareCode=" + newProShare.getShareCode() + "&shareSerial=" + serial + "&shareType=10";//其中serial为你的平台序列号
                                        // Uses title as it stands when the reply arrives, so a
                                        // share made before the detail reply gets an empty title
                                        // and description.
                                        UMWeb web = new UMWeb(url);
                                        web.setTitle(title);//标题
                                        web.setDescription(title);//描述
                                        // Results of the share itself are reported by
                                        // shareListener.
                                        new ShareAction(TopicDetailActivity.this)
                                                .withMedia(web)
                                                .setPlatform(SHARE_MEDIA.WEIXIN)
                                                .setCallback(shareListener)
                                                .share();
                                    }

                                    @Override
                                    public void fail(NewProShare newProShare) {
                                        ToastsKt.toast(MyApplication.getInstance(), "分享失败");
                                    }

                                    @Override
                                    public void error(String msg) {
                                        ToastsKt.toast(MyApplication.getInstance(), "分享失败");
                                    }
                                });

                            }

                            @Override
                            public void wxpyq() {
                                //微信朋友圈
                                final String serial = loginuser.getLevelId() == 1.1f ? loginuser.getParentSerial() : loginuser.getSerial();
                                String id = new StringBuilder().append(TopicDetailActivity.this.id).toString();
                                String pageType2 = new StringBuilder().append(pageType).toString();
                                RetrofitUtils.Return(RetrofitUtils.apiService().NewProShare(serial, id, pageType2), new BaseCallBack<NewProShare>() {
                                    @Override
                                    public void success(NewProShare newProShare) {
                                        // Same flow as the friend share above, with shareType 11
                                        // and the WEIXIN_CIRCLE platform.
                                        String url = "http://share.shop.example/#/detailProduct/shareProduct?shareCode=" + newProShare.getShareCode() + "&shareSerial=" + serial + "&shareType=11";//其中serial为你的平台序列号
                                        UMWeb web = new UMWeb(url);
                                        web.setTitle(title);//标题
                                        web.setDescription(title);//描述
                                        new ShareAction(TopicDetailActivity.this)
                                                .withMedia(web)
                                                .setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                                                .setCallback(shareListener)
                                                .share();

                                    }

                                    @Override
                                    public void fail(NewProShare newProShare) {
                                        ToastsKt.toast(MyApplication.getInstance(), "分享失败");
                                    }

                                    @Override
                                    public void error(String msg) {
                                        ToastsKt.toast(MyApplication.getInstance(), "分享失败");
                                    }
                                });
                            }

                            @Override
                            public void qqhy() {
                                //QQ好友
                                final String serial = loginuser.getLevelId() == 1.1f ? loginuser.getParentSerial() : loginuser.getSerial();
                                String id = new StringBuilder().append(TopicDetailActivity.this.id).toString();
                                String pageType2 = new StringBuilder().append(pageType).toString();
                                RetrofitUtils.Return(RetrofitUtils.apiService().NewProShare(serial, id, pageType2), new BaseCallBack<NewProShare>() {
                                    @Override
                                    public void success(NewProShare newProShare) {
                                        // Same flow again, with shareType 20 and the QQ platform.
                                        String url = "http://share.shop.example/#/detailProduct/shareProduct?shareCode=" + newProShare.getShareCode() + "&shareSerial=" + serial + "&shareType=20";//其中serial为你的平台序列号
                                        UMWeb web = new UMWeb(url);
                                        web.setTitle(title);//标题
                                        web.setDescription(title);//描述
                                        new ShareAction(TopicDetailActivity.this)
                                                .withMedia(web)
                                                .setPlatform(SHARE_MEDIA.QQ)
                                                .setCallback(shareListener)
                                                .share();

                                    }

                                    @Override
                                    public void fail(NewProShare newProShare) {
                                        ToastsKt.toast(MyApplication.getInstance(), "分享失败");
                                    }

                                    @Override
                                    public void error(String msg) {
                                        ToastsKt.toast(MyApplication.getInstance(), "分享失败");
                                    }
                                });
                            }

                            @Override
                            public void copy() {
                                //复制链接
                                ProjectUtils.shareGood(loginuser, TopicDetailActivity.this.id + "", "copy", TopicDetailActivity.this);
                            }
                        };
                        // Shows the popup anchored to the share button, centred with no offset.
                        sharePopView.showBg(findViewsById(R.id.rl_share), Gravity.CENTER, 0, 0);
                    }
                } catch (Exception e) {
                    Log.i("test", e.toString());
                }
            }
        });

    }

    /**
     * Income rates are read on every resume, so they follow the user's current level id. When
     * there is no user or the level id is 0, company and percent keep whatever values they held
     * before.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (loginuser != null && loginuser.getLevelId() != 0) {
            company = ((IncomePercentResponse) MyApplication.getInstance().readIncome().get(loginuser.getLevelId())).getCompany();
            percent = ((IncomePercentResponse) MyApplication.getInstance().readIncome().get(loginuser.getLevelId())).getPercent();
        }
    }

    /**
     * Returns null; the visible title is written into top_tv_title from the detail reply instead.
     */
    @Override
    protected String titleName() {
        return null;
    }

    @Override
    protected void getIntent(Intent data) {
        // A missing extra defaults to 0, so an intent without "type" is treated as TOPIC and one
        // without "id" queries id 0.
        id = data.getIntExtra("id", 0);
        type = data.getIntExtra("type", 0);
        // pageType follows type: TOPIC gives 1, HOT gives 2, and any other type leaves it at 0. It
        // is sent as a string when a share code is requested.
        if (type == TOPIC)
            pageType = 1;
        else if (type == HOT)
            pageType = 2;
    }

    /**
     * Backing list shared with the adapter. Index 0 is a placeholder Product that stands for the
     * header row, products follow, and a single Loading or Loaded marker ends the list.
     */
    private ArrayList dataList = new ArrayList();

    /**
     * getData runs before initProduct, so productAdapter may still be null when a detail reply
     * arrives; both detail callbacks check for that before notifying row 0.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_topic_detail);
        WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
        // Kept for initDetail, where the topic picture height is scaled to the full screen width.
        screenWidth = wm.getDefaultDisplay().getWidth();//屏幕宽度
        getData();
        //设置商品列表
        initProduct();
    }

    /*获取详情并设置 */
    private void getData() {
        // The topic query needs only the id, so products are requested without waiting for the
        // detail.
        if (type == TOPIC) {
            getProduct();

            RetrofitUtils.Return(RetrofitUtils.apiService().queryTopicDetail(id), new BaseCallBack<TopicDetailResponse>() {

                @Override
                public void success(TopicDetailResponse topicDetailResponse) {
                    mTopicDetailResponse = topicDetailResponse;
                    // The colour value is stored without a leading '#', which parseColor requires;
                    // for example "FF6600" becomes "#FF6600".
                    if (StringUtils.isNotBlank(topicDetailResponse.getTopic().getColorValue()))
                        ll_bg.setBackgroundColor(Color.parseColor("#" + topicDetailResponse.getTopic().getColorValue()));
                    if (StringUtils.isNotBlank(topicDetailResponse.getTopic().getTitle())) {
                        ((TextView) findViewsById(R.id.top_tv_title)).setText(topicDetailResponse.getTopic().getTitle());
                        title = topicDetailResponse.getTopic().getTitle();
                    }
                    // Rebinding row 0 makes initDetail run again now that the detail response is
                    // set.
                    if (productAdapter != null)
                        productAdapter.notifyItemChanged(0);
                }

                @Override
                public void fail(TopicDetailResponse topicDetailResponse) {

                }

                @Override
                public void error(String msg) {

                }
            });

        } else {
            // Every non-topic type takes this path.
            RetrofitUtils.Return(RetrofitUtils.apiService().HotCategoryDetail(id), new BaseCallBack<HotCategoryDetailResponse>() {

                @Override
                public void success(HotCategoryDetailResponse hotCategoryDetailResponse) {
                    mHotCategoryDetailResponse = hotCategoryDetailResponse;
                    if (StringUtils.isNotBlank(hotCategoryDetailResponse.getTopic().getColorValue()))
                        ll_bg.setBackgroundColor(Color.parseColor("#" + hotCategoryDetailResponse.getTopic().getColorValue()));
                    if (StringUtils.isNotBlank(hotCategoryDetailResponse.getTopic().getTitle())) {
                        ((TextView) findViewsById(R.id.top_tv_title)).setText(hotCategoryDetailResponse.getTopic().getTitle());
                        title = hotCategoryDetailResponse.getTopic().getTitle();
                    }
                    if (productAdapter != null)
                        productAdapter.notifyItemChanged(0);
                    // The product query filters by these ids, so it is started only here; if the
                    // detail request fails, no products are requested.
                    productCategoryId = hotCategoryDetailResponse.getTopic().getProductCategoryIds();
                    getProduct();
                }

                @Override
                public void fail(HotCategoryDetailResponse hotCategoryDetailResponse) {

                }

                @Override
                public void error(String msg) {

                }
            });

        }

    }

    /*获取商品*/
    private void getProduct() {
        // Snapshot of the paging state at request time, compared against the live fields when the
        // reply arrives.
        final int tempField = orderField;
        final int tempStart = start;
        final String tempOrderBy = orderBy;
        if (type == TOPIC) {
            RetrofitUtils.Return(RetrofitUtils.apiService().queryTopicListProduct(id, orderField, orderBy, length, tempStart), new BaseCallBack<ProductSearchResponse>() {

                @Override
                public void success(ProductSearchResponse productSearchResponse) {
                    // Replies are applied only if the sort field, direction and page are still the
                    // ones they were requested with. A late reply for a sort the user has since
                    // left therefore cannot overwrite the list.
                    if (tempField == orderField && tempOrderBy.equals(orderBy) && tempStart == start) {
                        // Page 1 replaces the list and puts the header placeholder back at index
                        // 0. A later page removes the trailing marker before appending, so exactly
                        // one marker remains at the end.
                        if (start == 1) {
                            dataList.clear();
                            dataList.add(new Product());
                        } else {
                            dataList.remove(dataList.size() - 1);
                        }
                        haveNextPage = productSearchResponse.isHasNextPage();
                        mProductSearchResponse.setHasNextPage(productSearchResponse.isHasNextPage());
                        dataList.addAll(productSearchResponse.getList());
                        // Loading needs both a next page and more than five entries. For example,
                        // the header plus four products make five entries, so Loaded is shown even
                        // when the server reports another page.
                        if (haveNextPage && dataList.size() > 5)
                            dataList.add(new Loading());
                        else
                            dataList.add(new Loaded());
                        productAdapter.notifyDataSetChanged();
                        if (swipeRefreshLayout != null)
                            swipeRefreshLayout.setRefreshing(false);
                    }
                }

                @Override
                public void fail(ProductSearchResponse productSearchResponse) {
                    productFailed(tempStart);

                }

                @Override
                public void error(String msg) {
                    productFailed(tempStart);
                }
            });
        } else {
            // Only sort, direction, category ids, page size and page are filled in; the other
            // search filters are sent as empty strings.
            RetrofitUtils.Return(RetrofitUtils.apiService().ProductSearchHottype("", "", "", orderField, orderBy, productCategoryId, length, tempStart, ""), new BaseCallBack<ProductSearchResponse>() {

                @Override
                public void success(ProductSearchResponse productSearchResponse) {
                    // Same staleness check and list rebuild as the topic branch, except that
                    // mProductSearchResponse is not updated here.
                    if (tempField == orderField && tempOrderBy.equals(orderBy) && tempStart == start) {
                        if (start == 1) {
                            dataList.clear();
                            dataList.add(new Product());
                        } else {
                            dataList.remove(dataList.size() - 1);
                        }
                        haveNextPage = productSearchResponse.isHasNextPage();
                        dataList.addAll(productSearchResponse.getList());
                        if (haveNextPage && dataList.size() > 5) {
                            dataList.add(new Loading());
                        } else {
                            dataList.add(new Loaded());
                        }
                        productAdapter.notifyDataSetChanged();
                        if (swipeRefreshLayout != null)
                            swipeRefreshLayout.setRefreshing(false);
                    }
                }

                @Override
                public void fail(ProductSearchResponse productSearchResponse) {
                    productFailed(tempStart);
                }

                @Override
                public void error(String msg) {
                    productFailed(tempStart);
                }
            });

        }
    }

    /**
     * Handles a failed product page. A failure for a page that is no longer current is ignored.
     * Otherwise the spinner stops and start steps back one page, so the next load-more asks for
     * the same page; for example, a failed page 3 leaves start at 2, and the next scroll requests
     * 3 again. The scroll listener's clear is then called, as refresh and sort taps do.
     */
    private void productFailed(int tempStart) {
        if (tempStart != start)
            return;
        if (swipeRefreshLayout != null)
            swipeRefreshLayout.setRefreshing(false);
        if (start > 1)
            start--;
        if (endlessRecyclerOnScrollListener != null)
            endlessRecyclerOnScrollListener.clear();
    }

    private void initProduct() {
        // Layout indexes match the view types returned below: 0 product cell, 1 header, 2 loading,
        // 3 no more.
        productAdapter = new BaseTypeAdapter(this, new int[]{R.layout.item_main_product, R.layout.item_topic_top, R.layout.item_loading, R.layout.item_no_more}, dataList, 1) {

            @Override
            public int getBaseItemViewType(int position) {
                // Position 0 is always the header, whatever object sits there; after that the
                // marker class decides, and everything else is a product.
                return position == 0 ? 1 : dataList.get(position) instanceof Loading ? 2 : dataList.get(position) instanceof Loaded ? 3 : 0;
            }

            @Override
            public void convert(final ViewHolder holder, int position, Object o, int type) {
                switch (type) {
                    case 0:
                        final Product product = (Product) o;
                        // A level id of 0 is passed when no user is logged in.
                        ProductAdapter.showProduct(TopicDetailActivity.this, holder, product, 0, company, percent, loginuser == null ? 0 : loginuser.getLevelId());
                        break;
                    case 1:
                        // Before the topic picture has loaded, the header keeps its layout height.
                        if (topHeight != null) {
                            ViewGroup.LayoutParams layoutParams = holder.getView(R.id.ll_all).getLayoutParams();
                            layoutParams.height = topHeight;
                            holder.getView(R.id.ll_all).setLayoutParams(layoutParams);
                        }

                        // The header fields point to the views of the most recent bind, which the
                        // sort listeners and initDetail then use.
                        ll_orderField1 = (LinearLayout) holder.getView(R.id.ll_orderField1);
                        ll_orderField2 = (LinearLayout) holder.getView(R.id.ll_orderField2);
                        ll_orderField3 = (LinearLayout) holder.getView(R.id.ll_orderField3);
                        iv_pic = (ImageView) holder.getView(R.id.activity_topDetail_iv_pic);
                        tv_top = (TextView) holder.getView(R.id.activity_topDetail_tv_top);
                        v_divide1 = holder.getView(R.id.v_divide1);
                        v_divide2 = holder.getView(R.id.v_divide2);
                        iv_priceFlag = (ImageView) holder.getView(R.id.iv_price);
                        if (TopicDetailActivity.this.type == HOT)
                            tv_top.setVisibility(View.VISIBLE);
                        // Both calls run on every bind of row 0, so the picture is reloaded and
                        // the tab listeners are attached again each time the header is rebound.
                        initDetail();
                        initTopEvent();
                        break;
                }

            }
        };
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {

                // The header and the end markers span both columns; each product takes one, giving
                // two products per row.
                return position != 0 && !(dataList.get(position) instanceof Loading) && !(dataList.get(position) instanceof Loaded) ? 1 : 2;
            }
        });
        rv_product.setLayoutManager(layoutManager);
        rv_product.setFocusable(false);
        rv_product.setAdapter(productAdapter);
        endlessRecyclerOnScrollListener = new EndlessRecyclerOnScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int currentPage) {
                start++;
                getProduct();
            }
        };
        rv_product.addOnScrollListener(endlessRecyclerOnScrollListener);

        // Pull-to-refresh reloads page 1 but keeps the current sort field and direction.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                endlessRecyclerOnScrollListener.clear();
                start = 1;
                getProduct();
            }
        });
    }

    /**
     * Wires the three sort tabs. Tabs 1 and 2 always sort descending and reset the price icon; tab
     * 3 toggles the direction on every tap. Each tap restarts at page 1 and calls clear on the
     * scroll listener before requesting.
     */
    private void initTopEvent() {
        ll_orderField1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                start = 1;
                orderField = 1;
                orderBy = orderBy = "desc";
                v_divide1.setVisibility(View.VISIBLE);
                v_divide2.setVisibility(View.INVISIBLE);
                iv_priceFlag.setImageDrawable(ContextCompat.getDrawable(TopicDetailActivity.this, R.drawable.btn_order_normal));
                endlessRecyclerOnScrollListener.clear();
                getProduct();
            }
        });
        ll_orderField2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                start = 1;
                orderField = 2;
                orderBy = orderBy = "desc";
                v_divide1.setVisibility(View.INVISIBLE);
                v_divide2.setVisibility(View.VISIBLE);
                iv_priceFlag.setImageDrawable(ContextCompat.getDrawable(TopicDetailActivity.this, R.drawable.btn_order_normal));
                endlessRecyclerOnScrollListener.clear();
                getProduct();
            }
        });
        ll_orderField3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                start = 1;
                orderField = 3;
                // Tabs 1 and 2 leave orderBy at "desc", so switching to price always starts
                // ascending with the up icon. A second tap goes back to descending with the down
                // icon.
                if (orderBy.equals("desc")) {
                    orderBy = "asc";
                    iv_priceFlag.setImageDrawable(ContextCompat.getDrawable(TopicDetailActivity.this, R.drawable.btn_order_up));
                } else {
                    orderBy = "desc";
                    iv_priceFlag.setImageDrawable(ContextCompat.getDrawable(TopicDetailActivity.this, R.drawable.btn_order_down));
                }
                v_divide1.setVisibility(View.INVISIBLE);
                v_divide2.setVisibility(View.INVISIBLE);
                endlessRecyclerOnScrollListener.clear();
                getProduct();
            }
        });
    }

    /**
     * For HOT, the rich-text content and the picture go straight into the header views. For a
     * topic, the picture is loaded into a SimpleTarget so that its size can set the header height;
     * with no topic detail yet, nothing is loaded.
     */
    private void initDetail() {
        if (type == HOT) {
            RichText.fromHtml(mHotCategoryDetailResponse.getTopic().getContent()).into(tv_top);
            //主图
            Glide.with(this).load(mHotCategoryDetailResponse.getTopic().getPicFullPath())
                    .priority(Priority.HIGH)
                    .into(iv_pic);
        } else if (mTopicDetailResponse != null) {
            Glide.with(this).load(mTopicDetailResponse.getTopic().getPicFullPath())
                    .priority(Priority.HIGH)
                    .into(new SimpleTarget<GlideDrawable>() {
                        @Override
                        public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                            // Header height is the picture scaled to screen width plus 43dp. For
                            // example, a 750x1000 picture on a 1080-pixel screen gives
                            // 1000/750*1080 = 1440 pixels, plus the 43dp converted to pixels. The
                            // new height only takes effect the next time row 0 is bound.
                            topHeight = (int) (resource.getIntrinsicHeight() / (float) resource.getIntrinsicWidth() * screenWidth + DensityUtils.dp2px(TopicDetailActivity.this, 43));
                            iv_pic.setImageDrawable(resource.getCurrent());
                        }
                    });
        }
    }

    /**
     * Reports the outcome of a share with a long toast; onStart does nothing.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {
            Toast.makeText(MyApplication.applicationContext, "成功了", Toast.LENGTH_LONG).show();
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            // The throwable's message is appended to the failure text.
            Toast.makeText(MyApplication.applicationContext, "失败" + throwable.getMessage(), Toast.LENGTH_LONG).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            Toast.makeText(MyApplication.applicationContext, "取消了", Toast.LENGTH_LONG).show();
        }
    };
}
