/*
 * Shows a horizontal row of categories above a vertically paged list of posts, each with text and
 * up to nine images that open a full-screen viewer on tap. Both adapters are built over lists
 * owned by two response objects created with the fragment, so network callbacks clear and refill
 * those lists and then notify the adapter. Tapping a category sets productId, resets startIndex to
 * 1, clears the scroll listener and fetches again; reaching the list end increments startIndex and
 * fetches the next page. getContent captures productId and startIndex for each request and drops
 * any reply that no longer matches them, so a late page from an earlier category or page never
 * lands in the current list.
 */
package com.welleno.haohuoyanxuan.ui.store.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.norrotec.zzh.kotlin.BaseAdapter;
import com.norrotec.zzh.kotlin.EndlessRecyclerOnScrollListener;
import com.norrotec.zzh.kotlin.PhotoView.PhotoViewActivity;
import com.norrotec.zzh.kotlin.ViewHolder;
import com.welleno.haohuoyanxuan.R;
import com.welleno.haohuoyanxuan.base.BaseCallBack;
import com.welleno.haohuoyanxuan.bean.ArticleImg;
import com.welleno.haohuoyanxuan.bean.Category;
import com.welleno.haohuoyanxuan.network.ArticleImgListResponse;
import com.welleno.haohuoyanxuan.network.ArticleImgPageResponse;
import com.welleno.haohuoyanxuan.network.CategoryListTopResponse;
import com.welleno.haohuoyanxuan.utils.RetrofitUtils;

import java.util.ArrayList;

public class ImageTextFragment2 extends Fragment{

    private BaseAdapter<Category> topAdapter;
    private RecyclerView rv_top, rv_content;
    /**
     * Its top list is handed to topAdapter at construction; getTop clears and refills that list
     * rather than replacing it, so the adapter keeps seeing the current categories.
     */
    CategoryListTopResponse mCategoryListTopResponse = new CategoryListTopResponse();
    /**
     * Its list backs contentAdapter; getContent appends pages to it, and the image click handler
     * reads pictures from it by position.
     */
    ArticleImgListResponse mArticleImgListResponse = new ArticleImgListResponse();
    private BaseAdapter<ArticleImg> contentAdapter;
    private EndlessRecyclerOnScrollListener endlessRecyclerOnScrollListener;
    private int type;

    /**
     * Factory that stores type under the "type" argument key; onCreateView reads it back from
     * there.
     */
    public static ImageTextFragment2 setType(int type) {
        ImageTextFragment2 AccessoryFragment = new ImageTextFragment2();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        AccessoryFragment.setArguments(bundle);
        return AccessoryFragment;
    }
    /**
     * Id of the selected category: it colours the matching chip and is sent as the filter for each
     * content request; 0 is the id of the entry getTop puts first.
     */
    private int productId;
    /**
     * One-based number of the last requested page: incremented by load-more, reset to 1 on a
     * category switch and stepped back by one when a request fails.
     */
    private int startIndex = 1;
    private int pageSize = 10;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_image_text2, container, false);
        // Requires the fragment to have been created through setType; with no arguments set,
        // getArguments() returns null and this line throws.
        type = getArguments().getInt("type");
        initView(view);
        getTop();
        // This loads page 1 for the initial productId of 0, and getTop's success loads page 1
        // again for its first entry, also id 0; both replies pass the staleness check and each
        // clears the list first, so the later one replaces the earlier rather than doubling it.
        getContent();
        return view;
    }

    private void initView(View view) {
        rv_top = view.findViewById(R.id.fragment_main_rv_title);
        rv_content = view.findViewById(R.id.recyclerView);


        topAdapter = new BaseAdapter<Category>(getContext(), R.layout.item_main_title, mCategoryListTopResponse.getTopList()) {
            @Override
            public void convert(ViewHolder holder, int position, final Category category) {
                holder.text(R.id.tv_name, category.getName());
                // Only the chip whose id equals productId gets the theme colour; every other chip
                // is reset to black, which matters because recycled holders keep their old colour.
                if (category.getId() == productId) {
                    ((TextView) (holder.getView(R.id.tv_name))).setTextColor(getResources().getColor(R.color.themeColor));

                } else {
                    ((TextView) (holder.getView(R.id.tv_name))).setTextColor(getResources().getColor(R.color.colorBlack));
                }
                holder.getView(R.id.ll_all).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                       // Order matters: productId and startIndex must be set before getContent
                       // captures them, so the new request asks for page 1 of the new category and
                       // any in-flight reply for the old one is discarded.
                       productId = category.getId();
                       startIndex = 1;
                       endlessRecyclerOnScrollListener.clear();
                       getContent();
                        // Rebinds every chip so the colour highlight moves to the newly selected
                        // category.
                        notifyDataSetChanged();
                    }
                });

            }
        };
        rv_top.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        rv_top.setAdapter(topAdapter);

        contentAdapter = new BaseAdapter<ArticleImg>(getContext(), R.layout.fragment_image_texts2, mArticleImgListResponse.getList()) {
            @Override
            public void convert(ViewHolder holder, final int position, final ArticleImg articleImg) {
                holder.text(R.id.tv_name, articleImg.getContent());
                // Slots are collected in order so slot i shows picList entry i.
                ArrayList<View> views = new ArrayList<>();
                views.add(holder.getView(R.id.iv_pic1));
                views.add(holder.getView(R.id.iv_pic2));
                views.add(holder.getView(R.id.iv_pic3));
                views.add(holder.getView(R.id.iv_pic4));
                views.add(holder.getView(R.id.iv_pic5));
                views.add(holder.getView(R.id.iv_pic6));
                views.add(holder.getView(R.id.iv_pic7));
                views.add(holder.getView(R.id.iv_pic8));
                views.add(holder.getView(R.id.iv_pic9));
                // When picList is null, all slots are hidden.
                if(articleImg.getPicList()!=null){
                    int size= articleImg.getPicList().size();
                    // Always walks all nine slots: with 4 pictures, slots 0 to 3 are shown and
                    // loaded and slots 4 to 8 are hidden; with more than nine, only the first nine
                    // are shown.
                    for (int i = 0; i < 9; i++) {
                        if(i<size){
                            views.get(i).setVisibility(View.VISIBLE);
                            Glide.with(ImageTextFragment2.this).load(articleImg.getPicList().get(i)).into((ImageView)views.get(i));
                            // Copies the loop index into a final local so the click listener can
                            // capture it.
                            final  int finalI = i;
                            views.get(i).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {


                                    Intent intent = new Intent(getContext(), PhotoViewActivity.class);
                                    intent.putExtra("currentPosition", finalI);
                                    // Sends the whole picture list of the tapped post, read from
                                    // the shared list at click time, plus the tapped slot index as
                                    // the starting picture.
                                    intent.putExtra("data", mArticleImgListResponse.getList().get(position).getPicList());
                                    startActivity(intent);
                                }
                            });
                        }else {
                            views.get(i).setVisibility(View.GONE);
                        }
                    }
                }else {
                    for (View slot : views) {
                        slot.setVisibility(View.GONE);
                    }
                }

            }
        };

        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        rv_content.setLayoutManager(linearLayoutManager);
        rv_content.setAdapter(contentAdapter);
        // Load-more raises startIndex before fetching; the failure handlers in getContent lower it
        // again, so a failed page is requested again on the next load-more.
        endlessRecyclerOnScrollListener = new EndlessRecyclerOnScrollListener(linearLayoutManager) {
            @Override
            public void onLoadMore(int currentPage) {
                startIndex++;
                getContent();
            }
        };
        rv_content.addOnScrollListener(endlessRecyclerOnScrollListener);

    }
    /**
     * Puts an entry with id 0 at the front, then appends the server's categories, selects the
     * first entry and reloads the content. The list is cleared first, so each call leaves a
     * single set.
     */
    private void getTop() {
        RetrofitUtils.Return(RetrofitUtils.apiService().CategoryListTop(), new BaseCallBack<CategoryListTopResponse>() {
            @Override
            public void success(CategoryListTopResponse categoryListTopResponse) {

                Category category = new Category();
                category.setName("全部");
                category.setId(0);

                mCategoryListTopResponse.getTopList().clear();
                mCategoryListTopResponse.getTopList().add(category);
                mCategoryListTopResponse.getTopList().addAll(categoryListTopResponse.getTopList());
                // The prepended entry sits at index 0, so this always selects it and productId
                // becomes 0.
                productId =   mCategoryListTopResponse.getTopList().get(0).getId();
                // Guards against the reply arriving before initView has created the adapter.
                if (topAdapter != null)
                    topAdapter.notifyDataSetChanged();
                // Reloads page 1 for the selected entry; startIndex is not reset here.
                getContent();

            }

            @Override
            public void fail(CategoryListTopResponse categoryListTopResponse) {

            }

            @Override
            public void error(String msg) {

            }
        });
    }

    private void getContent() {
        // Snapshot of the filter and page this request is for, compared in success against the
        // fields' values when the reply arrives.
        final int requestProductId = productId;
        final int page = startIndex;
        RetrofitUtils.Return(RetrofitUtils.apiService().ArticleImgPage(productId, page, pageSize),
                new BaseCallBack<ArticleImgPageResponse>() {
                    @Override
                    public void success(ArticleImgPageResponse articleImgPageResponse) {
                        // Example: page 2 of category 5 is in flight when the user taps category
                        // 7; productId is now 7 and startIndex is 1, so the old reply is dropped
                        // instead of being appended.
                        if (requestProductId != productId || page != startIndex) {
                            return;
                        }
                        // A first page replaces the list; later pages append to it.
                        if(page==1){
                            mArticleImgListResponse.getList().clear();
                        }
                        mArticleImgListResponse.getList().addAll(articleImgPageResponse.getList());
                        if (contentAdapter != null) {
                            contentAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void fail(ArticleImgPageResponse articleImgPageResponse) {
                        // Steps the page back so the next load-more requests the same page again;
                        // it never goes below 1. Unlike success, this runs without the staleness
                        // check.
                        if (startIndex > 1) startIndex--;
                    }

                    @Override
                    public void error(String msg) {
                        if (startIndex > 1) startIndex--;
                    }
                });
    }
}
