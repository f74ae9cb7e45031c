/*
 * Lists the current user's child accounts, each row with picture, name, serial and two buttons:
 * transfer and switch. Transfer opens ChangeAccountActivity with the row's User under the "data"
 * extra. Switch, after a dialog, empties the credentials held in RetrofitUtils, saves the child as
 * the current user and closes. getData runs on every onResume and refills the shared list, sets
 * isHide from the response and refreshes the adapter, so the list is current after returning from
 * a transfer.
 */
package com.welleno.haohuoyanxuan.ui.login.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.norrotec.zzh.kotlin.BaseAdapter;
import com.norrotec.zzh.kotlin.BaseDialog;
import com.norrotec.zzh.kotlin.ViewHolder;
import com.welleno.haohuoyanxuan.R;
import com.welleno.haohuoyanxuan.application.MyApplication;
import com.welleno.haohuoyanxuan.base.BaseActivity;
import com.welleno.haohuoyanxuan.base.BaseCallBack;
import com.welleno.haohuoyanxuan.bean.User;
import com.welleno.haohuoyanxuan.network.ListUserAltResponse;
import com.welleno.haohuoyanxuan.utils.RetrofitUtils;
import com.welleno.haohuoyanxuan.views.EmptyView;

import java.util.ArrayList;

import org.jetbrains.anko.ToastsKt;

public class MyAccountActivity extends BaseActivity {

    private RecyclerView recyclerView;
    private EmptyView emptyView;
    /**
     * The adapter keeps this same instance, so getData clears and refills it in place; assigning a
     * new list here would leave the adapter showing the old one.
     */
    private ArrayList<User> list = new ArrayList<>();
    private BaseAdapter<User> adapter;

    /**
     * Read on every row bind, so getData sets it before notifyDataSetChanged to make all rows
     * follow the new value.
     */
    private boolean isHide = false;

    @Override
    protected void findViewByIDS() {
        recyclerView = (RecyclerView)findViewsById(R.id.recyclerView);
    }

    @Override
    protected String titleName() {
        return "子账号管理";
    }

    @Override
    protected void getIntent(Intent intent) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_account);
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        getData();
    }

    private void initView() {
        // convert runs on each bind, and listeners are reassigned with the row's current User, so
        // a recycled row never acts on the account it showed before.
        adapter = new BaseAdapter<User>(this, R.layout.item_children_account, list) {
            @Override
            public void convert(ViewHolder viewHolder, int i, User childrenAccount) {
                viewHolder.pic(R.id.iv_pic, childrenAccount.getPicFullPath());
                viewHolder.text(R.id.tv_name, childrenAccount.getNickname());
                viewHolder.text(R.id.tv_id, "ID:" + childrenAccount.getSerial());
                viewHolder.getView(R.id.tv_transfer).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(MyAccountActivity.this, ChangeAccountActivity.class);
                        // ChangeAccountActivity reads this with getSerializableExtra under the
                        // same "data" key; the two keys must match.
                        intent.putExtra("data", childrenAccount);
                        MyAccountActivity.this.startActivity(intent);
                    }
                });
                viewHolder.getView(R.id.tv_change).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        new BaseDialog(MyAccountActivity.this, "确定切换到子账号?", true, "ID:" + childrenAccount.getSerial()) {
                            @Override
                            public void onConfirm() {
                                // Clears the static userId and authorization before saving the
                                // child, so the previous account's values are not left there.
                                RetrofitUtils.userId = "";
                                RetrofitUtils.authorization = "";
                                MyApplication.getInstance().saveUserInfo(childrenAccount);
                                ToastsKt.toast(MyApplication.getInstance(), "切换成功");
                                MyAccountActivity.this.finish();
                            }

                            @Override
                            public void onCancel() {
                            }
                        };
                    }
                });
                // Both branches are needed because rows are recycled; setting only GONE would
                // leave buttons hidden on a row rebound after isHide turns false.
                if (MyAccountActivity.this.isHide) {
                    viewHolder.getView(R.id.tv_transfer).setVisibility(View.GONE);
                    viewHolder.getView(R.id.tv_change).setVisibility(View.GONE);
                } else {
                    viewHolder.getView(R.id.tv_transfer).setVisibility(View.VISIBLE);
                    viewHolder.getView(R.id.tv_change).setVisibility(View.VISIBLE);
                }
            }
        };
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);

        emptyView = new EmptyView(this);
    }

    private void getData() {
        RetrofitUtils.Return(RetrofitUtils.apiService().ListUserAlt(), new BaseCallBack<ListUserAltResponse>() {
            @Override
            public void success(ListUserAltResponse listUserAltResponse) {
                // isHide and the list are both updated before the refresh below, so one rebind
                // shows the new rows with the matching button visibility.
                isHide = listUserAltResponse.isHide();
                list.clear();
                list.addAll(listUserAltResponse.getList());
                // An empty list shows the notice text; any rows hide the empty view again, so a
                // list that fills up after being empty does not keep the notice.
                if (list.size() == 0) {
                    emptyView.setNotify("没有未转让的子账号~~");
                } else {
                    emptyView.setEmptyViewGone();
                }
                adapter.notifyDataSetChanged();
                // The loading view is hidden only on success; after a fail or error response it
                // stays visible.
                findViewsById(R.id.loading).setVisibility(View.GONE);
            }

            @Override
            public void fail(ListUserAltResponse listUserAltResponse) {
            }

            @Override
            public void error(String msg) {
            }
        });
    }

}
