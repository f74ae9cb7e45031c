/*
 * Paged list of the user's submitted feedback, with a button that opens the feedback form. The
 * adapter is built over the list held by mUserSuggestListResponse, and getData fills that list
 * page by page, clearing it for page 1 and appending later pages. onResume restarts from page 1
 * and resets the scroll listener, so returning from the form reloads the newest entries. Scrolling
 * near the end increments startIndex and loads the next page. A failed load steps startIndex back
 * so the same page is requested again.
 */
package com.welleno.haohuoyanxuan.ui.mine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.norrotec.zzh.kotlin.BaseAdapter;
import com.norrotec.zzh.kotlin.EndlessRecyclerOnScrollListener;
import com.norrotec.zzh.kotlin.ViewHolder;
import com.welleno.haohuoyanxuan.R;
import com.welleno.haohuoyanxuan.base.BaseActivity;
import com.welleno.haohuoyanxuan.base.BaseCallBack;
import com.welleno.haohuoyanxuan.bean.UserSuggest;
import com.welleno.haohuoyanxuan.network.UserSuggestListResponse;
import com.welleno.haohuoyanxuan.utils.RetrofitUtils;
import com.welleno.haohuoyanxuan.views.EmptyView;

/**
 * 意见反馈列表
 */
public class SuggestionListActivity extends BaseActivity {
    private TextView tv_confirm;
    private RecyclerView rv_suggest;
    private BaseAdapter<UserSuggest> adapter;
    private EmptyView emptyView;
    private EndlessRecyclerOnScrollListener endlessRecyclerOnScrollListener;
    /**
     * 1-based number of the latest page requested; each request asks for pageSize items.
     */
    private int startIndex = 1;
    private int pageSize = 10;
    /**
     * Holds the accumulated rows; only its list is used, as the adapter's backing data.
     */
    UserSuggestListResponse mUserSuggestListResponse = new UserSuggestListResponse();

    @Override
    protected String titleName() {
        return "意见反馈";
    }

    @Override
    protected void getIntent(Intent intent) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_suggestion_list);

        initView();
    }

    @Override
    protected void findViewByIDS() {
        tv_confirm = (TextView) findViewsById(R.id.tv_confirm);
        rv_suggest = (RecyclerView) findViewsById(R.id.rv_suggestion);
        emptyView = new EmptyView(this);
        Glide.with(this).load(R.drawable.bg_no_message).into((ImageView) findViewById(R.id.iv_emptyImage));
    }

    private void initView() {

        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SuggestionListActivity.this, SuggestionActivity.class);
                startActivity(intent);
            }
        });

        // The adapter is built over the list returned here. success edits that list in place and
        // calls notifyDataSetChanged, so the adapter draws the accumulated rows.
        adapter = new BaseAdapter<UserSuggest>(this, R.layout.item_sugguest, mUserSuggestListResponse.getList()) {
            @Override
            public void convert(ViewHolder viewHolder, int i, UserSuggest userSuggest) {
                // State 0 is shown as unread and any other value as read.
                viewHolder.text(R.id.tv_state, userSuggest.getState() == 0 ? "未读" : "已读");
                viewHolder.text(R.id.tv_name, userSuggest.getName());
                viewHolder.text(R.id.tv_serial, userSuggest.getPhone());
                viewHolder.text(R.id.tv_content, userSuggest.getContent());
                viewHolder.text(R.id.tv_time, userSuggest.getCreateTimeStr());
            }
        };
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        rv_suggest.setLayoutManager(linearLayoutManager);
        rv_suggest.setAdapter(adapter);
        endlessRecyclerOnScrollListener = new EndlessRecyclerOnScrollListener(linearLayoutManager) {
            @Override
            public void onLoadMore(int currentPage) {
                // Advances the page before fetching; onLoadFailed undoes this if the request
                // fails.
                startIndex++;
                getData();
            }
        };
        rv_suggest.addOnScrollListener(endlessRecyclerOnScrollListener);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resets to page 1 and clears the scroll listener's own paging state, so load-more can
        // fire again for the fresh list.
        startIndex = 1;
        if (endlessRecyclerOnScrollListener != null) {
            endlessRecyclerOnScrollListener.clear();
        }
        getData();
    }

    private void getData() {

        findViewsById(R.id.loading).setVisibility(View.VISIBLE);
        // Captures the page number so the callback can tell whether its response is still current
        // after startIndex changes.
        final int page = startIndex;
        RetrofitUtils.Return(RetrofitUtils.apiService().UserSuggestList(page, pageSize), new BaseCallBack<UserSuggestListResponse>() {


            @Override
            public void success(UserSuggestListResponse response) {
                // Drops responses for a page beyond the current one. If page 3 is in flight when
                // onResume resets startIndex to 1, its late result is ignored instead of being
                // appended to the fresh list.
                if (page > startIndex) {
                    return;
                }
                // Page 1 replaces the list; later pages append to it.
                if (page == 1) {
                    mUserSuggestListResponse.getList().clear();

                }
                mUserSuggestListResponse.getList().addAll(response.getList());
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }

                // The empty notice depends on the accumulated total, so an empty later page does
                // not show it.
                if (mUserSuggestListResponse.getList().size() == 0) {
                    emptyView.setNotify("暂无内容~~");
                } else {
                    emptyView.setEmptyViewGone();
                }
                // The indicator is hidden here, and also in fail and error.
                findViewsById(R.id.loading).setVisibility(View.INVISIBLE);
            }

            @Override
            public void fail(UserSuggestListResponse baseResponse) {
                onLoadFailed(page);
            }

            @Override
            public void error(String msg) {
                onLoadFailed(page);
            }
        });
    }

    private void onLoadFailed(int page) {
        // Only a later page that is still current is rolled back: with startIndex 3 and page 3
        // failing, it becomes 2 and the next load-more requests 3 again. A failed page 1 leaves
        // startIndex at 1.
        if (page > 1 && page == startIndex) {
            startIndex--;
        }
        findViewsById(R.id.loading).setVisibility(View.INVISIBLE);
    }
}
