/*
 * Shows a paged list of product materials, each a text with up to nine pictures, for the product
 * held by the hosting GoodDetailActivity. Loading starts once the fragment is both resumed and
 * visible, goes on page by page as the list scrolls to its end, and starts again at page 1 on
 * swipe-to-refresh. getMaterial requests the page in startIndex and accepts a response only while
 * its page still equals startIndex; onMaterialFailed moves a failed page back. Tapping a picture
 * opens a full-screen viewer, and tapping the item opens GoodMaterialActivity for result through
 * the host activity.
 */
package com.welleno.haohuoyanxuan.ui.home.fragment;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.norrotec.zzh.kotlin.BaseAdapter;
import com.norrotec.zzh.kotlin.EndlessRecyclerOnScrollListener;
import com.norrotec.zzh.kotlin.PhotoView.PhotoViewActivity;
import com.norrotec.zzh.kotlin.ViewHolder;
import com.welleno.haohuoyanxuan.R;
import com.welleno.haohuoyanxuan.base.BaseCallBack;
import com.welleno.haohuoyanxuan.base.BaseFragment;
import com.welleno.haohuoyanxuan.bean.ArticleImg;
import com.welleno.haohuoyanxuan.network.ArticleImgListResponse;
import com.welleno.haohuoyanxuan.network.ProductDetailResponse;
import com.welleno.haohuoyanxuan.ui.home.activity.GoodDetailActivity;
import com.welleno.haohuoyanxuan.ui.home.activity.GoodMaterialActivity;
import com.welleno.haohuoyanxuan.utils.RetrofitUtils;
import com.welleno.haohuoyanxuan.utils.ToastUtils;
import com.welleno.haohuoyanxuan.views.EmptyView;

import java.util.ArrayList;

public class GoodMaterialFragment extends BaseFragment {

    private RecyclerView recyclerView;
    private SwipeRefreshLayout swipeRefreshLayout;
    private BaseAdapter<ArticleImg> adapter;
    private EmptyView emptyView;
    private ProductDetailResponse mProductDetailResponse;
    /**
     * Page numbers start at 1; onLoadMore raises this before each request, and failures or missing
     * product data lower it again.
     */
    private int startIndex = 1;
    private int pageSize = 8;
    /**
     * Set on the first successful load so the loading view is hidden only once.
     */
    private boolean loaded = false;
    private View loadView;
    private boolean onResumeState = false;
    /**
     * The adapter is built on this object's list; success clears it and appends to it in place.
     */
    ArticleImgListResponse mArticleImgListResponse = new ArticleImgListResponse();

    /**
     * Opens the load gate again and resets paging to page 1; the listener is null until initView
     * runs, hence the check.
     */
    public void clearState() {
        justLoadOnce = false;
        startIndex = 1;
        if (endlessRecyclerOnScrollListener != null)
            endlessRecyclerOnScrollListener.clear();
    }

    @Override
    protected View onCreateViews(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.fragment_good_material, container, false);
        initView(view);
        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Log.i("test", "state=" + onResumeState + ",isVisibleToUser=" + isVisibleToUser);
        // Loads on later visibility changes once the fragment has resumed at least once; onResume
        // covers the first.
        if (onResumeState && isVisibleToUser && !justLoadOnce) {
            getData();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.i("test", "state=" + onResumeState + ",getUserVisibleHint=" + getUserVisibleHint());
        // Only the first resume loads here, covering a fragment that was marked visible before it
        // resumed.
        if (!onResumeState && getUserVisibleHint() && !justLoadOnce) {
            getData();
        }
        onResumeState = true;
    }

    private void initView(View view) {
        emptyView = new EmptyView(view);
        Glide.with(this).load(R.drawable.bg_no_material)
                .into((ImageView) view.findViewById(R.id.iv_emptyImage));
        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipeRefreshLayout);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        adapter = new BaseAdapter<ArticleImg>(getActivity(), R.layout.fragment_image_texts2, mArticleImgListResponse.getList()) {
            @Override
            public void convert(ViewHolder holder, final int position, final ArticleImg articleImg) {
                holder.text(R.id.tv_name, articleImg.getContent());
                final ArrayList<View> views = new ArrayList<>();
                views.add(holder.getView(R.id.iv_pic1));
                views.add(holder.getView(R.id.iv_pic2));
                views.add(holder.getView(R.id.iv_pic3));
                views.add(holder.getView(R.id.iv_pic4));
                views.add(holder.getView(R.id.iv_pic5));
                views.add(holder.getView(R.id.iv_pic6));
                views.add(holder.getView(R.id.iv_pic7));
                views.add(holder.getView(R.id.iv_pic8));
                views.add(holder.getView(R.id.iv_pic9));
                // At most nine pictures are shown even if the list holds more; lastId ends as the
                // number shown.
                int size = articleImg.getPicList().size();
                int lastId = 0;
                // Slots after the pictures stay INVISIBLE up to the next multiple of three and are
                // GONE after that. Example: four pictures give lastId 4, 4 % 3 = 1 and (3 - 1) % 3
                // = 2, so slots 4 and 5 are INVISIBLE and 6 to 8 GONE; three pictures make slots 3
                // to 8 GONE, and none makes all nine GONE.
                for (int i = 0; i < 9; i++) {
                    final int finalI = i;
                    if (i < size) {
                        views.get(i).setVisibility(View.VISIBLE);
                        lastId = i + 1;
                        Glide.with(GoodMaterialFragment.this)
                                .load(articleImg.getPicList().get(i))
                                .into((ImageView) views.get(i));
                        views.get(i).setOnClickListener
                                (new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Intent intent = new Intent(getContext(), PhotoViewActivity.class);
                                        intent.putExtra("currentPosition", finalI);
                                        // Reads the item's pictures from the list at click time by
                                        // adapter position, not from the bound articleImg.
                                        intent.putExtra("data", mArticleImgListResponse.getList().get(position).getPicList());
                                        GoodMaterialFragment.this.startActivity(intent);
                                    }
                                });
                    } else {
                        // 补齐最后一行的占位，其余隐藏
                        if (i >= lastId + (3 - lastId % 3) % 3) {
                            views.get(i).setVisibility(View.GONE);
                        } else {
                            views.get(i).setVisibility(View.INVISIBLE);
                        }
                    }
                }
                holder.getView(R.id.fragment_image_share).setVisibility(View.VISIBLE);
                holder.getView(R.id.fragment_image_texts2_parent).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        int id = mArticleImgListResponse.getList().get(position).getId();
                        Intent intent = new Intent(getActivity(), GoodMaterialActivity.class);
                        intent.putExtra("id", id);
                        // Started from the activity with request code 110, so the result goes to
                        // the activity's onActivityResult, not to this fragment.
                        getActivity().startActivityForResult(intent, 110);
                    }
                });
                holder.getView(R.id.fragment_image_share).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ToastUtils.shortToast(getContext(), "分享功能待实现");
                    }
                });
            }
        };
        recyclerView.setAdapter(adapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(linearLayoutManager);
        endlessRecyclerOnScrollListener = new EndlessRecyclerOnScrollListener(linearLayoutManager) {
            @Override
            public void onLoadMore(int currentPage) {
                // Raised before the request; onMaterialFailed lowers it again, and getMaterial
                // resets it to 1 while there is no product data.
                startIndex++;
                getMaterial();
            }
        };

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                startIndex = 1;
                endlessRecyclerOnScrollListener.clear();
                // Unlike the review list, refresh does not call getData; without product data
                // getMaterial only stops the spinner.
                getMaterial();
            }
        });
        recyclerView.addOnScrollListener(endlessRecyclerOnScrollListener);

        loadView = view.findViewById(R.id.loading);
    }

    /**
     * Set only when getData finds product data, so an early attempt without data is retried on the
     * next visibility change; clearState resets it.
     */
    boolean justLoadOnce = false;

    EndlessRecyclerOnScrollListener endlessRecyclerOnScrollListener;

    public void getData() {
        Log.i("test", "素材加在");
        // The cast requires the host to be GoodDetailActivity.
        mProductDetailResponse = ((GoodDetailActivity) getActivity()).getmProductDetailResponse();
        if (mProductDetailResponse != null) {
            justLoadOnce = true;
            getMaterial();
        }
    }

    public void getMaterial() {
        if (mProductDetailResponse == null) {
            // Nothing has loaded yet, so the next request starts again from page 1.
            startIndex = 1;
            if (swipeRefreshLayout != null)
                swipeRefreshLayout.setRefreshing(false);
            return;
        }
        // Captures the page of this request; success and failure act only while startIndex still
        // equals it, so a response overtaken by a refresh or a later page request is dropped.
        final int page = startIndex;
        RetrofitUtils.Return(RetrofitUtils.apiService()
                .ArticleImgList(startIndex, pageSize, mProductDetailResponse.getProduct().getId())
                , new BaseCallBack<ArticleImgListResponse>() {
            @Override
            public void success(ArticleImgListResponse articleImgListResponse) {
                if (page != startIndex) {
                    return;
                }
                // Page 1 replaces the list and later pages append; with no placeholder row here,
                // size 0 means empty.
                if (page == 1) {
                    mArticleImgListResponse.getList().clear();
                }
                mArticleImgListResponse.getList().addAll(articleImgListResponse.getList());
                if (adapter != null)
                    adapter.notifyDataSetChanged();
                if (mArticleImgListResponse.getList().size() == 0) {
                    emptyView.setNotify("暂无素材~~");
                } else {
                    emptyView.setEmptyViewGone();
                }
                if (swipeRefreshLayout != null)
                    swipeRefreshLayout.setRefreshing(false);
                // The loading view is hidden on the first success, or by onMaterialFailed.
                if (!loaded) {
                    loaded = true;
                    loadView.setVisibility(View.GONE);
                }
            }

            @Override
            public void fail(ArticleImgListResponse articleImgListResponse) {
                onMaterialFailed(page);
            }

            @Override
            public void error(String msg) {
                onMaterialFailed(page);
            }
        });
    }

    private void onMaterialFailed(int page) {
        if (page != startIndex) {
            return;
        }
        // Steps back so the next scroll asks for the failed page again. Example: page 2 fails,
        // startIndex returns to 1, and the next onLoadMore requests 2 again; page 1 stays at 1.
        if (page > 1) {
            startIndex--;
        }
        if (swipeRefreshLayout != null)
            swipeRefreshLayout.setRefreshing(false);
        if (loadView != null)
            loadView.setVisibility(View.GONE);
        // The toast needs a context, which is null once the fragment is detached.
        if (getContext() != null)
            ToastUtils.shortToast(getContext(), "加载失败");
    }
}
