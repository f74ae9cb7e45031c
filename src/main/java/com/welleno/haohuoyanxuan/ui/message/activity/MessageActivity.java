/*
 * Shows one category of the user's messages as a paged list, with pull-to-refresh, endless
 * scrolling and a button that marks the whole category read. The category number from the
 * launching intent picks the screen title and is sent with every list and mark-read request. All
 * loading goes through getData, which requests page startIndex and on success either replaces the
 * list (page 1) or appends to it. onResume, pull-to-refresh and a successful mark-read reset to
 * page 1, while scrolling near the end moves to the next page. The adapter draws from the list
 * held in mUserMessageListUserMessageResponse, so getData changes that list and then notifies the
 * adapter.
 */
package com.welleno.haohuoyanxuan.ui.message.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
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
import com.welleno.haohuoyanxuan.application.MyApplication;
import com.welleno.haohuoyanxuan.base.BaseActivity;
import com.welleno.haohuoyanxuan.base.BaseCallBack;
import com.welleno.haohuoyanxuan.base.BaseResponse;
import com.welleno.haohuoyanxuan.bean.UserMessage;
import com.welleno.haohuoyanxuan.network.UserMessageListUserMessageResponse;
import com.welleno.haohuoyanxuan.utils.RetrofitUtils;
import com.welleno.haohuoyanxuan.views.EmptyView;
import com.welleno.haohuoyanxuan.views.Utils;
import com.zzhoujay.richtext.RichText;

import org.jetbrains.anko.ToastsKt;
import org.jetbrains.annotations.NotNull;

/**
 * 消息列表
 */
public class MessageActivity extends BaseActivity {

    //下拉刷新控件
    SwipeRefreshLayout swipeRefreshLayout;
    private TextView tv_top_title;
    private EmptyView emptyView;
    private EndlessRecyclerOnScrollListener endlessRecyclerOnScrollListener;
    private RecyclerView rv_message;
    /**
     * Holds the rows on screen; the adapter is built on its list, and getData clears or extends
     * that list.
     */
    UserMessageListUserMessageResponse mUserMessageListUserMessageResponse = new UserMessageListUserMessageResponse();
    private BaseAdapter<UserMessage> messageAdapter;
    /**
     * Message category: 0 system, 1 order, 2 team earnings, 3 points, going by the titles set in
     * findViewByIDS.
     */
    private int type;
    private int pageSize = 10;
    /**
     * 1-based number of the page last requested; onLoadFailed moves it back when a later page
     * fails.
     */
    private int startIndex = 1;

    private String title;

    @Override
    protected void getIntent(Intent intent) {
        // Reads the activity's own launch intent; a missing extra gives 0, the system-message
        // category.
        type = getIntent().getIntExtra("type", 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);
        // initMessages uses rv_message from findViewByIDS, so the views must already be found when
        // it runs.
        initMessages();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every return to the screen reloads from page 1, and since onResume follows onCreate this
        // is also the first load; clearing the scroll listener lets endless loading fire again for
        // the new list.
        if (endlessRecyclerOnScrollListener != null) {
            endlessRecyclerOnScrollListener.clear();
        }
        startIndex = 1;
        getData();
    }

    @Override
    protected void findViewByIDS() {
        emptyView = new EmptyView(this);
        tv_top_title = (TextView) Utils.findViewsById(this, R.id.top_tv_title);
        rv_message = (RecyclerView) Utils.findViewsById(this, R.id.message_rv_list);
        Glide.with(this).load(R.drawable.bg_no_message).into((ImageView) findViewsById(R.id.iv_emptyImage));
        // A type outside 0 to 3 leaves title null, so the header shows no text.
        switch (type) {
            case 0:
                title = "系统消息";
                break;
            case 1:
                title = "订单消息";
                break;
            case 2:
                title = "团队收益消息";
                break;
            case 3:
                title = "积分消息";
                break;
        }

        tv_top_title.setText(title);
        findViewsById(R.id.tv_read).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Marks every message of this category read on the server; on success the list is
                // reloaded from page 1 so the unread markers go away.
                RetrofitUtils.Return(RetrofitUtils.apiService().ReadAllMessage(type), new BaseCallBack<BaseResponse>() {
                    @Override
                    public void success(BaseResponse baseResponse) {
                        ToastsKt.toast(MyApplication.getContext(), "标记已读成功");
                        endlessRecyclerOnScrollListener.clear();
                        startIndex = 1;
                        getData();
                    }

                    @Override
                    public void fail(BaseResponse baseResponse) {
                        ToastsKt.toast(MyApplication.getContext(), "标记已读失败");
                    }

                    @Override
                    public void error(String msg) {
                        ToastsKt.toast(MyApplication.getContext(), "标记已读失败");
                    }
                });
            }
        });
    }

    @Override
    protected String titleName() {
        return null;
    }

    private void initMessages() {
        swipeRefreshLayout = (SwipeRefreshLayout) findViewsById(R.id.swipeRefreshLayout);

        messageAdapter = new BaseAdapter<UserMessage>(this, R.layout.item_message_list, mUserMessageListUserMessageResponse.getList()) {
            @Override
            public void convert(@NotNull ViewHolder holder, final int position, final UserMessage it) {
                // System messages show their own title; other categories show the category name on
                // every row.
                holder.text(R.id.message_title_tv, type == 0 ? it.getTitle() : title);
                RichText.fromHtml(it.getContent()).into(((TextView) holder.getView(R.id.message_content_tv)));
                holder.text(R.id.message_time_tv, it.getCreateTimeStr());
                // State 0 shows the unread marker, any other state hides it.
                if (it.getState() == 0) {
                    holder.v(R.id.message_tv_isread, 0);
                } else {
                    holder.v(R.id.message_tv_isread, 8);
                }
                // Tapping the content text or the whole row opens the details screen with this
                // message's id.
                holder.getView(R.id.message_content_tv).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(MessageActivity.this, MessageDetailsActivity.class);
                        intent.putExtra("id", it.getId());
                        startActivity(intent);
                    }
                });
                holder.getView(R.id.item_message_ll).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(MessageActivity.this, MessageDetailsActivity.class);
                        intent.putExtra("id", it.getId());
                        startActivity(intent);
                    }
                });
            }
        };

        rv_message.setAdapter(messageAdapter);

        //设置RecyclerView布局管理器
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        rv_message.setLayoutManager(linearLayoutManager);

        //设置无限滚动
        endlessRecyclerOnScrollListener = new EndlessRecyclerOnScrollListener(linearLayoutManager) {
            @Override
            public void onLoadMore(int currentPage) {
                startIndex++;
                getData();
            }
        };
        rv_message.addOnScrollListener(endlessRecyclerOnScrollListener);

        //添加RecyclerView下拉刷新
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                endlessRecyclerOnScrollListener.clear();
                swipeRefreshLayout.setRefreshing(true);
                startIndex = 1;
                getData();
            }
        });

    }

    /**
     * Stops the spinner and, for a failed page above 1 that is still the current one, steps
     * startIndex back so the next scroll retries it: a failed page 3 leaves startIndex at 2, and
     * onLoadMore then asks for 3 again. A failed page 1 is left as is, so startIndex never drops
     * to 0, and a page replaced by a reset is ignored.
     */
    private void onLoadFailed(int page) {
        swipeRefreshLayout.setRefreshing(false);
        if (page > 1 && page == startIndex) {
            startIndex--;
        }
    }

    private void getData() {
        // The requested page is captured so the callbacks can tell whether a reset to page 1
        // happened while the request was in flight.
        final int page = startIndex;
        RetrofitUtils.Return(RetrofitUtils.apiService().UserMessageListUserMessage(type, pageSize, startIndex), new BaseCallBack<UserMessageListUserMessageResponse>() {
            @Override
            public void success(UserMessageListUserMessageResponse userMessageListUserMessageResponse) {

                // A later page that was requested before paging was reset is dropped.
                if (page > startIndex) {
                    return;
                }
                // Page 1 replaces the list, so a reload after refresh or mark-read never
                // duplicates rows; later pages append.
                if (page == 1) {
                    mUserMessageListUserMessageResponse.getList().clear();
                }
                mUserMessageListUserMessageResponse.getList().addAll(userMessageListUserMessageResponse.getList());

                if (messageAdapter != null) {
                    messageAdapter.notifyDataSetChanged();
                }

                // An empty result hides the mark-read button and shows the empty notice; otherwise
                // the button comes back and the notice is hidden.
                if (mUserMessageListUserMessageResponse.getList().size() == 0) {
                    findViewsById(R.id.tv_read).setVisibility(View.GONE);
                    emptyView.setNotify("暂无数据");
                } else {
                    findViewsById(R.id.tv_read).setVisibility(View.VISIBLE);
                    emptyView.setEmptyViewGone();
                }

                // The spinner is stopped here after a successful load, and in onLoadFailed otherwise.
                swipeRefreshLayout.setRefreshing(false);

            }

            @Override
            public void fail(UserMessageListUserMessageResponse userMessageListUserMessageResponse) {
                onLoadFailed(page);
            }

            @Override
            public void error(String msg) {
                onLoadFailed(page);
            }
        });


    }
}
