/*
 * Shows a list of topic images and a horizontal title strip with a "more" popup. initDetail builds
 * both adapters over the lists inside the two response objects created at field init. getData's
 * callbacks append server results into those same lists and notify the adapters, so initDetail
 * must run first in onCreate. The title list gets a local home entry at index 0, and the popup
 * built after titles arrive shows every title except that entry. Taps on a topic image or a title
 * are routed through ProjectUtils.urlEvenBus.
 */
package com.welleno.haohuoyanxuan.ui.home.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.norrotec.zzh.kotlin.BaseAdapter;
import com.norrotec.zzh.kotlin.BasePopupWindow;
import com.norrotec.zzh.kotlin.ViewHolder;
import com.welleno.haohuoyanxuan.R;
import com.welleno.haohuoyanxuan.base.BaseActivity;
import com.welleno.haohuoyanxuan.base.BaseCallBack;
import com.welleno.haohuoyanxuan.bean.PageIndex;
import com.welleno.haohuoyanxuan.bean.Topic;
import com.welleno.haohuoyanxuan.network.IndexTitleResponse;
import com.welleno.haohuoyanxuan.network.TopicListTopicResponse;
import com.welleno.haohuoyanxuan.utils.ProjectUtils;
import com.welleno.haohuoyanxuan.utils.RetrofitUtils;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;

public class TopicListActivity extends BaseActivity {
    /**
     * Placeholder responses whose lists the adapters wrap directly. Callbacks fill these lists
     * instead of replacing the objects, so the adapters keep seeing the data.
     */
    TopicListTopicResponse mTopicListTopicResponse = new TopicListTopicResponse();
    IndexTitleResponse mIndexTitleResponse = new IndexTitleResponse();
    private RecyclerView rv_pic;
    private RecyclerView rv_title;
    private BaseAdapter<Topic> topicAdapter;

    @Override
    protected void findViewByIDS() {
        rv_pic = (RecyclerView) findViewsById(R.id.activity_topicList_rv_pic);
        rv_title = (RecyclerView) findViewsById(R.id.fragment_main_rv_title);
        ll_all = (LinearLayout) findViewsById(R.id.ll_all);
    }

    @Override
    protected String titleName() {
        return null;
    }

    @Override
    protected void getIntent(Intent intent) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_topic_list);
        // The adapters must exist before getData, because its success callbacks call
        // notifyDataSetChanged on them.
        initDetail();
        getData();
    }

    private void getData() {
        // Requested once, with argument 0. Results are appended, so calling getData again would
        // add the topics a second time.
        RetrofitUtils.Return(RetrofitUtils.apiService().queryTopicListTopic(0), new BaseCallBack<TopicListTopicResponse>() {
            @Override
            public void success(TopicListTopicResponse topicListTopicResponse) {
                mTopicListTopicResponse.getList().addAll(topicListTopicResponse.getList());
                topicAdapter.notifyDataSetChanged();
            }

            @Override
            public void fail(TopicListTopicResponse topicListTopicResponse) {

            }

            @Override
            public void error(String msg) {

            }
        });
        RetrofitUtils.Return(RetrofitUtils.apiService().queryIndexTitle(), new BaseCallBack<IndexTitleResponse>() {
            @Override
            public void success(IndexTitleResponse indexTitleResponse) {
                // Example: server titles [A, B] become [home, A, B], with the home entry pointing
                // at "indexHead/index". initPop runs only here, so pop_moreTitle stays null until
                // titles load, and after a fail or error.
                mIndexTitleResponse.getTitles().addAll(indexTitleResponse.getTitles());
                PageIndex pageIndex = new PageIndex();
                pageIndex.setName("首页");
                pageIndex.setUrl("indexHead/index");
                mIndexTitleResponse.getTitles().add(0, pageIndex);
                titleAdapter.notifyDataSetChanged();
                initPop();
            }

            @Override
            public void fail(IndexTitleResponse indexTitleResponse) {

            }

            @Override
            public void error(String msg) {

            }
        });
    }
    private LinearLayout ll_all;

    private BasePopupWindow pop_moreTitle;
    /**
     * Built on each titles success. Tapping rl_all in the popup layout dismisses the popup.
     */
    private void initPop() {
        pop_moreTitle = new BasePopupWindow(this, R.layout.pop_main_more_title, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 0, 0) {
            @Override
            public void initView(View view) {
                view.findViewById(R.id.rl_all).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        pop_moreTitle.dismiss();
                    }
                });
                //标题
                RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
                recyclerView.setLayoutManager(new GridLayoutManager(TopicListActivity.this, 4));
                // Copies every title except index 0, the locally added home entry; for example,
                // [home, A, B] gives [A, B], shown four per row.
                ArrayList<PageIndex> moreTitle =new ArrayList<>();
                for(int i=0;i<mIndexTitleResponse.getTitles().size();i++){
                    if(i!=0) {
                        moreTitle.add(mIndexTitleResponse.getTitles().get(i));
                    }
                }
                recyclerView.setAdapter(new BaseAdapter<PageIndex>(TopicListActivity.this, R.layout.item_more_title, moreTitle) {

                    @Override
                    public void convert(ViewHolder holder, int position, final PageIndex pageIndex) {
                        holder.text(R.id.text, pageIndex.getName());
                        holder.getView(R.id.text).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ProjectUtils.urlEvenBus(TopicListActivity.this, pageIndex.getUrl());
                            }

                        });
                    }
                });
            }
        };

    }

    private void initDetail() {
        topicAdapter = new BaseAdapter<Topic>(this, R.layout.item_topic_pic, mTopicListTopicResponse.getList()) {
            @Override
            public void convert(ViewHolder holder, int position, final Topic topic) {
                holder.pic(R.id.iv_productPic, topic.getPicFullPath());
                holder.getView(R.id.iv_productPic).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // A topic image tap routes to "/thematicActivities/" plus the topic id.
                        ProjectUtils.urlEvenBus(getContext(), "/thematicActivities/" + topic.getId());
                    }
                });
            }
        };
        // The layout manager refuses vertical scrolling, so the picture list never scrolls by
        // itself.
        rv_pic.setLayoutManager(new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        rv_pic.setAdapter(topicAdapter);


        //标题
        rv_title.setFocusable(false);
        // Titles scroll horizontally in a single row.
        rv_title.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.HORIZONTAL,false));
        titleAdapter = new BaseAdapter<PageIndex>(this, R.layout.item_main_title, mIndexTitleResponse.getTitles()) {
            @Override
            public void convert(@NotNull ViewHolder holder, int position, final PageIndex pageIndex) {
                holder.text(R.id.tv_name, pageIndex.getName());

                holder.getView(R.id.ll_all).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ProjectUtils.urlEvenBus(getContext(), pageIndex.getUrl());
                    }
                });
                // The divider shows only when the title's name equals the titleName field. The
                // else branch is needed because recycled holders keep their last visibility.
                if(pageIndex.getName().equals(titleName)){
                    holder.v(R.id.v_divide,View.VISIBLE);
                }else{
                    holder.v(R.id.v_divide,View.GONE);
                }
            }
        };
        rv_title.setAdapter(titleAdapter);
        findViewsById(R.id.fragment_main_banner_rl_moreTitle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Before titles arrive, or if that request failed, the popup does not exist and a
                // tap does nothing. Otherwise the popup opens at the top of ll_all's window, 100
                // px down.
                if (pop_moreTitle != null) {
                    pop_moreTitle.showAtLocation(ll_all, Gravity.TOP, 0, 100);
                }
            }
        });
    }
    private String titleName;
    private BaseAdapter<PageIndex> titleAdapter;
}
