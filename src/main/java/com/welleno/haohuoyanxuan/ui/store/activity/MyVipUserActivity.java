/*
 * Lists the current user's members in pages of 50, with a keyword search, pull-to-refresh and
 * load-more on scroll, and opens a detail screen for a tapped member. Every fetch goes through
 * getData, which requests page startIndex with the text in the search box; search, refresh and
 * load-more only change startIndex (and clear the scroll listener) before calling it. The adapter
 * is bound once to the list inside mUserListMyMembersResponse, and getData edits that same list in
 * place, so the adapter shows new rows after notifyDataSetChanged.
 */
package com.welleno.haohuoyanxuan.ui.store.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.norrotec.zzh.kotlin.BaseAdapter;
import com.norrotec.zzh.kotlin.EndlessRecyclerOnScrollListener;
import com.norrotec.zzh.kotlin.ViewHolder;
import com.welleno.haohuoyanxuan.R;
import com.welleno.haohuoyanxuan.base.BaseActivity;
import com.welleno.haohuoyanxuan.base.BaseCallBack;
import com.welleno.haohuoyanxuan.bean.User;
import com.welleno.haohuoyanxuan.network.UserListMyMembersResponse;
import com.welleno.haohuoyanxuan.utils.RetrofitUtils;
import com.welleno.haohuoyanxuan.views.EmptyView;

import org.jetbrains.annotations.NotNull;

public class MyVipUserActivity extends BaseActivity {

    private RecyclerView recyclerView;
    private SwipeRefreshLayout swipeRefreshLayout;
    private BaseAdapter<User> adapter;
    EndlessRecyclerOnScrollListener endlessRecyclerOnScrollListener;
    private EmptyView emptyView;
    /**
     * 1-based page number of the newest request: load-more increments it, a failed load rolls it
     * back, and search or refresh set it back to 1.
     */
    public int startIndex = 1;
    private int pageSize = 50;
    private int lastVisibleItemPosition;
    /**
     * Its list is the adapter's backing list for the life of the screen, so it has to be modified
     * in place rather than replaced.
     */
    UserListMyMembersResponse mUserListMyMembersResponse = new UserListMyMembersResponse();
    private TextView tv_num, tv_search;
    private EditText et_search;

    @Override
    protected void findViewByIDS() {
        initRecyclerView();
        TextView tvTitle = (TextView) findViewById(R.id.top_tv_title);
        tvTitle.setText("我的会员");
        tv_num = (TextView) findViewById(R.id.tv_num);
        et_search = (EditText) findViewsById(R.id.et_search);
        tv_search = (TextView) findViewsById(R.id.tv_search);
        et_search.setHint("请输入会员名称");
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action starts a new search; returning false for other
                // actions leaves them to the default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    startIndex = 1;
                    // Resetting the page to 1 and clearing the scroll listener together makes the
                    // search start again from the first page.
                    endlessRecyclerOnScrollListener.clear();
                    getData();
                    return true;
                }
                return false;
            }
        });
        tv_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startIndex = 1;
                endlessRecyclerOnScrollListener.clear();
                getData();
            }
        });
    }

    @Override
    protected String titleName() {
        return null;
    }

    @Override
    protected void getIntent(Intent it) {

    }

    @Override
    protected void onCreate(Bundle save) {
        super.onCreate(save);
        setContentView(R.layout.activity_my_vip);
        getData();
    }


    private void getData() {
        // The page is captured so the callback can tell whether its response is still the latest
        // request. Example: page 3 is in flight, the user searches and startIndex becomes 1; when
        // page 3 returns, 3 != 1 and its rows are dropped.
        final int page = startIndex;
        RetrofitUtils.Return(RetrofitUtils.apiService().UserListMyMembers(pageSize, page, et_search.getText().toString()), new BaseCallBack<UserListMyMembersResponse>() {


            @Override
            public void success(UserListMyMembersResponse activityMyEntity) {
                if (page != startIndex) {
                    return;
                }

                // Page 1 replaces the old rows, as after a new search or refresh; later pages are
                // appended to them.
                if (page == 1) {
                    mUserListMyMembersResponse.getList().clear();
                }
                mUserListMyMembersResponse.getList().addAll(activityMyEntity.getList());

                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }

                // The empty notice depends on the accumulated list, not on this page, so an empty
                // later page leaves the existing rows shown.
                if (mUserListMyMembersResponse.getList().size() == 0) {
                    emptyView.setNotify("暂无数据");
                } else {
                    emptyView.setEmptyViewGone();
                }
                // Shows the server's total member count, which can be larger than the number of
                // rows loaded so far.
                tv_num.setText("" + activityMyEntity.getTotal());
                swipeRefreshLayout.setRefreshing(false);
            }

            @Override
            public void fail(UserListMyMembersResponse error) {
                swipeRefreshLayout.setRefreshing(false);
                // Undoes the increment made by load-more so the next scroll asks for the same page
                // again; page 1 is not decremented.
                if (startIndex > 1) startIndex--;
            }

            @Override
            public void error(String error) {
                swipeRefreshLayout.setRefreshing(false);
                if (startIndex > 1) startIndex--;
            }
        });
    }

    private void initRecyclerView() {
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.abill_refresh3);
        recyclerView = (RecyclerView) findViewById(R.id.recycleView3);

        // The adapter receives the response's list object itself, so rows appear as getData adds
        // to it.
        adapter = new BaseAdapter<User>(MyVipUserActivity.this, R.layout.fragment_my_vip, mUserListMyMembersResponse.getList()) {
            @Override
            public void convert(@NotNull ViewHolder holder, final int position, @NotNull final User user) {
                holder.pic(R.id.iv_head, user.getPicFullPath());
                holder.text(R.id.tv_name, user.getNickname());
                // A missing last-login time is shown as empty text instead of null.
                holder.text(R.id.tv_time, user.getLastLoginTimeStr() == null ? "" : user.getLastLoginTimeStr());
                holder.getView(R.id.ll_all).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(MyVipUserActivity.this, MyVipUserDetailActivity.class);
                        // The member id is passed as the "id" extra that MyVipUserDetailActivity
                        // reads.
                        intent.putExtra("id", user.getId());
                        startActivity(intent);
                    }
                });

                // The divider under the last row is made INVISIBLE rather than GONE, so the row
                // keeps the same height as the others.
                if (position == mUserListMyMembersResponse.getList().size() - 1) {
                    holder.v(R.id.v_divide, View.INVISIBLE);
                } else {
                    holder.v(R.id.v_divide, View.VISIBLE);
                }
            }
        };
        recyclerView.setAdapter(adapter);
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);

        endlessRecyclerOnScrollListener = new EndlessRecyclerOnScrollListener(linearLayoutManager) {

            @Override
            public void onLoadMore(int currentPage) {
                // Each load-more asks for the next page; a failed request rolls startIndex back
                // again.
                startIndex++;
                getData();

            }
        };
        recyclerView.addOnScrollListener(endlessRecyclerOnScrollListener);

        emptyView = new EmptyView(this);

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh reloads from page 1 with the current search text; getData's
                // callbacks stop the spinner.
                endlessRecyclerOnScrollListener.clear();
                swipeRefreshLayout.setRefreshing(true);
                startIndex = 1;
                getData();
            }
        });

    }
}
