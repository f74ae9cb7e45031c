/*
 * Shows the logged-in account's share-channel sub-accounts in a vertical list, fetched once when
 * the screen is created. findViewByIDS builds the empty view and binds an adapter to user_list,
 * and onCreate calls getData after setContentView. getData requests ListSubAccount and hands a
 * non-empty result to the adapter. An empty result shows an empty notice instead, and a response
 * that reports failure has its server message toasted.
 */
package com.welleno.haohuoyanxuan.ui.mine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.welleno.haohuoyanxuan.R;
import com.welleno.haohuoyanxuan.base.BaseActivity;
import com.welleno.haohuoyanxuan.base.BaseCallBack;
import com.welleno.haohuoyanxuan.bean.ShareChannelUser;
import com.welleno.haohuoyanxuan.network.ShareChannelUserListRespone;
import com.welleno.haohuoyanxuan.ui.mine.adapter.SharechannelUsersAdapter;
import com.welleno.haohuoyanxuan.utils.RetrofitUtils;
import com.welleno.haohuoyanxuan.views.EmptyView;

import java.util.ArrayList;
import java.util.List;

/**
 * 分享渠道用户列表
 */
public class ShareChannelUsersActivity extends BaseActivity {
    private TextView top_tv_title;
    private RecyclerView recyclerView;
    private SharechannelUsersAdapter usersAdapter;
    /**
     * Starts empty so the adapter has a list to bind to before data arrives; success swaps in the
     * server list.
     */
    private List<ShareChannelUser> user_list = new ArrayList<ShareChannelUser>();
    private EmptyView empty_layout;
    @Override
    protected String titleName() {
        return null;
    }

    @Override
    protected void getIntent(Intent intent) {

    }

    @Override
    protected void findViewByIDS() {
        top_tv_title=(TextView) findViewsById(R.id.top_tv_title);
        top_tv_title.setText("分享渠道用户列表");
        // Created here but only shown or hidden from the request callbacks.
        empty_layout=new EmptyView(ShareChannelUsersActivity.this);
        recyclerView=(RecyclerView) findViewsById(R.id.share_channel_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        usersAdapter = new SharechannelUsersAdapter(this, user_list);
        recyclerView.setAdapter(usersAdapter);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_channel_users);
        // Fetched only in onCreate, so the list is not refreshed when the screen resumes.
        getData();
    }
    //获取分享渠道用户
    private void getData() {
        // The loading indicator is hidden in success, fail and error.
        findViewsById(R.id.loading).setVisibility(View.VISIBLE);
        RetrofitUtils.Return(RetrofitUtils.apiService().ListSubAccount(), new BaseCallBack<ShareChannelUserListRespone>() {
            @Override
            public void success(ShareChannelUserListRespone shareChannelUserListRespone) {
                // A delivered response can still report failure; its info text is then toasted and
                // the list is left unchanged.
                if(!shareChannelUserListRespone.isSuccess()){
                    Toast.makeText(ShareChannelUsersActivity.this,shareChannelUserListRespone.getInfo(),Toast.LENGTH_SHORT).show();
                }else {
                    List<ShareChannelUser> users=shareChannelUserListRespone.getList();
                    // Null and zero-size lists are both treated as empty and show the notice; any
                    // earlier list stays in the adapter.
                    if(users!=null&&users.size()>0){
                        user_list=users;
                        // The adapter must be given the new list reference, because reassigning
                        // user_list alone would leave the adapter holding the old list object.
                        usersAdapter.setUserList(user_list);
                        empty_layout.setEmptyViewGone();
                    }else {
                        empty_layout.setNotify("您没有分享渠道用户");
                    }

                }
                findViewById(R.id.loading).setVisibility(View.GONE);
            }

            @Override
            public void fail(ShareChannelUserListRespone shareChannelUserListRespone) {
                // Toasts only when the response object reports failure; otherwise fail ends by
                // hiding the indicator and nothing else.
                if(!shareChannelUserListRespone.isSuccess()){
                    Toast.makeText(ShareChannelUsersActivity.this,shareChannelUserListRespone.getInfo(),Toast.LENGTH_SHORT).show();
                }
                findViewById(R.id.loading).setVisibility(View.GONE);
            }

            @Override
            public void error(String msg) {
                // error receives only a message string, which is shown as-is.
                Toast.makeText(ShareChannelUsersActivity.this,msg,Toast.LENGTH_SHORT).show();
                findViewById(R.id.loading).setVisibility(View.GONE);
            }
        });
    }
}
