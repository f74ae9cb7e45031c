/*
 * Shows a paged list of reviews for the product held by the hosting GoodDetailActivity. The first
 * page loads once the fragment is both resumed and visible, further pages load as the list scrolls
 * to its end, and page 1 loads again on swipe-to-refresh. getEva requests the page in startIndex
 * and, on success, replaces or appends rows in the list the adapter was built on; onEvaFailed
 * moves startIndex back so the same page is asked for again. A successful page 1 starts the list
 * with a blank Evaluate, so a list of size one means there are no reviews.
 */
package com.welleno.haohuoyanxuan.ui.home.fragment;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.norrotec.zzh.kotlin.BaseTypeAdapter;
import com.norrotec.zzh.kotlin.EndlessRecyclerOnScrollListener;
import com.norrotec.zzh.kotlin.PhotoView.PhotoViewActivity;
import com.norrotec.zzh.kotlin.UtilsKt;
import com.norrotec.zzh.kotlin.ViewHolder;
import com.hedgehog.ratingbar.RatingBar;
import com.welleno.haohuoyanxuan.R;
import com.welleno.haohuoyanxuan.base.BaseCallBack;
import com.welleno.haohuoyanxuan.base.BaseFragment;
import com.welleno.haohuoyanxuan.bean.Evaluate;
import com.welleno.haohuoyanxuan.network.ProductDetailResponse;
import com.welleno.haohuoyanxuan.network.ProductListEvaluateResponse;
import com.welleno.haohuoyanxuan.ui.home.activity.GoodDetailActivity;
import com.welleno.haohuoyanxuan.utils.RetrofitUtils;
import com.welleno.haohuoyanxuan.views.EmptyView;

import java.util.ArrayList;

/**
 * 这里是商品评价的fragment
 */
public class GoodEvaFragment extends BaseFragment {

    private RecyclerView recyclerView;
    private SwipeRefreshLayout swipeRefreshLayout;
    private BaseTypeAdapter<Evaluate> adapter;
    private EmptyView emptyView;
    private ProductDetailResponse mProductDetailResponse;
    /**
     * Its list is the adapter's data; success clears and fills that list in place and then
     * notifies the adapter.
     */
    private ProductListEvaluateResponse mProductListEvaluateResponse = new ProductListEvaluateResponse();
    /**
     * Page numbers start at 1; onLoadMore raises this before each request, and failures lower it
     * again.
     */
    private int startIndex = 1;
    private int pageSize = 8;
    /**
     * Set on the first successful load so the loading view is hidden only once.
     */
    private boolean loaded = false;

    private View loadView;

    /**
     * Besides opening the load gate, resets paging to page 1; the listener is null until initView
     * runs, hence the check.
     */
    public void clearState() {
        justLoadOnce = false;
        startIndex = 1;
        if (endlessRecyclerOnScrollListener != null)
            endlessRecyclerOnScrollListener.clear();
    }

    boolean onResumeState = false;
    boolean justLoadOnce = false;

    @Override
    protected View onCreateViews(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.fragment_good_eva, container, false);
        initView(view);
        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Log.i("test", "visi just one" + justLoadOnce);
        // Loads on later visibility changes once the fragment has resumed at least once; onResume
        // covers the first.
        if (onResumeState && isVisibleToUser && !justLoadOnce) {
            getData();
        }
    }

    private void initView(View view) {
        emptyView = new EmptyView(view);
        Glide.with(this).load(R.drawable.bg_no_message)
                .into((ImageView) view.findViewById(R.id.iv_emptyImage));

        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipeRefreshLayout);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        // getBaseItemViewType always answers 0; type 1, the rating layout, is handled in convert
        // but is not chosen by this adapter itself.
        adapter = new BaseTypeAdapter<Evaluate>(getActivity(), new int[]{R.layout.item_good_eva, R.layout.item_eval_rate},
                mProductListEvaluateResponse.getList()) {

            @Override
            public int getBaseItemViewType(int position) {
                return 0;
            }

            @Override
            public void convert(ViewHolder holder, int position, final Evaluate evaluate, int type) {
                switch (type) {
                    case 0:
                        holder.pic(R.id.iv_productPic, evaluate.getUserPicFullPath());
                        holder.text(R.id.tv_name, evaluate.getUserName());
                        holder.text(R.id.tv_time, evaluate.getCreateTimeApiStr());
                        holder.text(R.id.tv_content, evaluate.getContent());

                        final ArrayList<ImageView> view = new ArrayList<>();
                        view.add((ImageView) holder.getView(R.id.iv_pic1));
                        view.add((ImageView) holder.getView(R.id.iv_pic2));
                        view.add((ImageView) holder.getView(R.id.iv_pic3));
                        // Fills up to three picture slots and resets each slot on every bind, so a
                        // recycled row keeps no pictures from its previous review. Example: two
                        // pictures show slots 0 and 1 and make slot 2 INVISIBLE, keeping the
                        // spacing; no pictures hide the whole ll_pic row at i == 0.
                        for (int i = 0; i < 3; i++) {
                            final int finalI = i;
                            if (evaluate.getPicApiList().size() > i) {
                                holder.getView(R.id.ll_pic).setVisibility(View.VISIBLE);
                                view.get(i).setVisibility(View.VISIBLE);
                                Glide.with(GoodEvaFragment.this)
                                        .load(evaluate.getPicApiList().get(i))
                                        .into(view.get(i));
                                view.get(i).setOnClickListener
                                        (new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                // Opens the full-screen viewer at the tapped slot
                                                // with the review's whole picture list.
                                                Intent intent = new Intent(getContext(), PhotoViewActivity.class);
                                                intent.putExtra("currentPosition", finalI);
                                                intent.putExtra("data", evaluate.getPicApiList());
                                                GoodEvaFragment.this.startActivity(intent);
                                            }
                                        });
                            } else {
                                if (i == 0) {
                                    holder.getView(R.id.ll_pic).setVisibility(View.GONE);
                                } else {
                                    view.get(i).setVisibility(View.INVISIBLE);
                                }
                            }
                        }
                        break;
                    case 1:
                        // Shows the product's adjustEvaluate as a red percentage after the label;
                        // needs mProductDetailResponse, which getData sets before any request.
                        int eval = mProductDetailResponse.getProduct().getAdjustEvaluate();
                        TextView textView = (TextView) holder.getView(R.id.fragment_good_tv_eva);
                        textView.setText(Html.fromHtml("好评度 <font color='#BF2A23'>" + eval + "%</font>"));
                        RatingBar ratingBar = (RatingBar) holder.getView(R.id.rate);
                        // The star bar always shows 4 of 5 stars; it does not use eval.
                        ratingBar.setStarCount(5);
                        ratingBar.setStar(4);
                        break;
                }

            }
        };
        recyclerView.setAdapter(UtilsKt.set(adapter, new Integer[]{1}));
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(linearLayoutManager);
        endlessRecyclerOnScrollListener = new EndlessRecyclerOnScrollListener(linearLayoutManager) {
            @Override
            public void onLoadMore(int currentPage) {
                // Advances the page before requesting; a failed request moves startIndex back.
                startIndex++;
                getEva();
            }
        };

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                startIndex = 1;
                endlessRecyclerOnScrollListener.clear();
                // Without product data no review request can be built, so getData is tried; if the
                // activity still has none, nothing was sent and the spinner is stopped here.
                if (mProductDetailResponse == null) {
                    getData();
                    if (mProductDetailResponse == null)
                        swipeRefreshLayout.setRefreshing(false);
                } else {
                    // Calls getEva directly, so justLoadOnce is left as it is.
                    getEva();
                }
            }
        });
        recyclerView.addOnScrollListener(endlessRecyclerOnScrollListener);

        loadView = view.findViewById(R.id.loading);
    }

    /**
     * Created in initView; clear() is called on it whenever paging returns to page 1.
     */
    EndlessRecyclerOnScrollListener endlessRecyclerOnScrollListener;

    @Override
    public void onResume() {
        super.onResume();
        // Only the first resume loads here, covering a fragment that was marked visible before it
        // resumed.
        if (!onResumeState && getUserVisibleHint() && !justLoadOnce) {
            getData();
        }
        onResumeState = true;
    }

    public void getData() {
        Log.i("test", "评价加在");
        mProductDetailResponse = ((GoodDetailActivity) getActivity()).getmProductDetailResponse();
        if (mProductDetailResponse != null) {
            // Set only with data in hand, so an early attempt without data is retried on the next
            // visibility change.
            justLoadOnce = true;
            getEva();
        }
    }

    private void getEva() {
        // Captures the page this request is for, so the response can be checked against startIndex
        // when it arrives.
        final int requestIndex = startIndex;
        RetrofitUtils.Return(RetrofitUtils.apiService()
                .ProductListEvaluate(pageSize, startIndex, mProductDetailResponse.getProduct().getId()), new BaseCallBack<ProductListEvaluateResponse>() {
            @Override
            public void success(ProductListEvaluateResponse productListEvaluateResponse) {
                // Drops a response for a later page than startIndex now names, such as a page 3
                // response that arrives after a refresh reset startIndex to 1.
                if (requestIndex > startIndex)
                    return;
                // Page 1 rebuilds the list with the blank Evaluate as its first row; later pages
                // append.
                if (startIndex == 1) {
                    mProductListEvaluateResponse.getList().clear();
                    mProductListEvaluateResponse.getList().add(new Evaluate());
                }
                mProductListEvaluateResponse.getList().addAll(productListEvaluateResponse.getList());
                if (adapter != null)
                    adapter.notifyDataSetChanged();

                // Size 1 means only the blank row is there, so the empty notice is shown.
                if (mProductListEvaluateResponse.getList().size() == 1) {
                    emptyView.setNotify("不显示无内容的评论~~");
                } else {
                    emptyView.setEmptyViewGone();
                }
                if (swipeRefreshLayout != null)
                    swipeRefreshLayout.setRefreshing(false);
                // The loading view is hidden only on the first success. fail and error hide both
                // it and the refresh spinner through onEvaFailed.
                if (!loaded) {
                    loaded = true;
                    loadView.setVisibility(View.GONE);
                }
            }

            @Override
            public void fail(ProductListEvaluateResponse productListEvaluateResponse) {
                onEvaFailed(requestIndex, "加载失败");
            }

            @Override
            public void error(String msg) {
                onEvaFailed(requestIndex, msg);
            }
        });
    }

    private void onEvaFailed(int requestIndex, String msg) {
        // Ignores failures of pages that a refresh has already moved past.
        if (requestIndex > startIndex)
            return;
        // Steps back one page so the next onLoadMore asks for the failed page again. Example: page
        // 3 fails, startIndex drops to 2, and the next scroll requests 3 again; a failed page 1
        // stays at 1.
        if (requestIndex > 1)
            startIndex--;
        if (swipeRefreshLayout != null)
            swipeRefreshLayout.setRefreshing(false);
        loadView.setVisibility(View.GONE);
        // The toast needs a context, which is null once the fragment is detached.
        if (getContext() != null)
            Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
    }
}
