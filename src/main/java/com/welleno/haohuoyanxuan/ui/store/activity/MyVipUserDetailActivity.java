/*
 * Shows one member's visit records under a header with that member's picture and nickname, fetched
 * for the member id passed in the "id" extra. getData fills a mixed list: on page 1 it clears it
 * and puts an Integer marker first, then it appends the returned UserVisitRecord items. The
 * adapter tells rows apart by element type. It draws the marker as the header and every other
 * element as a record row, and it reads the header's user from the last stored response.
 */
package com.welleno.haohuoyanxuan.ui.store.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.norrotec.zzh.kotlin.BaseTypeAdapter;
import com.norrotec.zzh.kotlin.ViewHolder;
import com.welleno.haohuoyanxuan.R;
import com.welleno.haohuoyanxuan.base.BaseActivity;
import com.welleno.haohuoyanxuan.base.BaseCallBack;
import com.welleno.haohuoyanxuan.bean.UserVisitRecord;
import com.welleno.haohuoyanxuan.network.UserListVisitRecordResponse;
import com.welleno.haohuoyanxuan.utils.RetrofitUtils;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;

public class MyVipUserDetailActivity extends BaseActivity {


    private RecyclerView recyclerView;
    /**
     * Id of the member whose visits are listed; 0 if the extra is missing.
     */
    private int visitId;
    /**
     * Latest successful response. The header row reads the visiting user from it, so it is
     * assigned before rows are added and the adapter is refreshed.
     */
    UserListVisitRecordResponse mUserListVisitRecordResponse;
    private int start = 1;
    private int pageSize = 15;
    /**
     * Raw list that mixes one Integer header marker at index 0 with UserVisitRecord rows.
     */
    private ArrayList data = new ArrayList();
    private BaseTypeAdapter adapter;


    @Override
    protected void findViewByIDS() {
        recyclerView = (RecyclerView) findViewsById(R.id.recyclerView);
    }

    @Override
    protected String titleName() {
        return "会员详情";
    }

    @Override
    protected void getIntent(Intent it) {
        visitId = it.getIntExtra("id", 0);
    }

    @Override
    protected void onCreate(Bundle save) {
        super.onCreate(save);
        setContentView(R.layout.activity_my_vip_user_detail);
        initView();

        getData();
    }


    private void getData() {
        RetrofitUtils.Return(RetrofitUtils.apiService().UserListVisitRecord(visitId, pageSize, start), new BaseCallBack<UserListVisitRecordResponse>() {

            @Override
            public void success(UserListVisitRecordResponse userListVisitRecordResponse) {
                mUserListVisitRecordResponse = userListVisitRecordResponse;

                // The Integer marker is added only on page 1, right after the clear, so one header
                // sits at position 0 ahead of the records.
                if (start == 1) {
                    data.clear();
                    data.add(new Integer(1));
                }
                data.addAll(userListVisitRecordResponse.getList());

                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void fail(UserListVisitRecordResponse error) {

            }

            @Override
            public void error(String error) {

            }
        });
    }

    private void initView() {
        adapter = new BaseTypeAdapter(this, new int[]{R.layout.item_vip_detail_top, R.layout.item_vip_detail}, data, 1) {


            @Override
            public int getBaseItemViewType(int position) {
                // Only the header marker is an Integer, so it maps to layout index 0
                // (item_vip_detail_top) and each record maps to index 1 (item_vip_detail).
                if (data.get(position) instanceof Integer) {
                    return 0;
                } else {
                    return 1;
                }
            }

            @Override
            public void convert(@NotNull ViewHolder holder, int position, Object o, int type) {

                switch (type) {
                    case 0:
                        // The header background is a fixed drawable; only the picture and the name
                        // come from the response.
                        Glide.with(MyVipUserDetailActivity.this).load(R.drawable.icon_mine_bg).into((ImageView) holder.getView(R.id.iv_bg));
                        holder.pic(R.id.iv_pic, mUserListVisitRecordResponse.getVisitUser().getPicFullPath());
                        holder.text(R.id.tv_name, mUserListVisitRecordResponse.getVisitUser().getNickname());
                        break;

                    case 1:
                        UserVisitRecord userVisitRecord = (UserVisitRecord) o;
                        holder.text(R.id.tv_name, userVisitRecord.getContent());
                        holder.text(R.id.tv_time, userVisitRecord.getCreateTime());
                        // The numeric visit count is turned into a string by concatenation before
                        // it is shown.
                        holder.text(R.id.tv_times, userVisitRecord.getVisitCount() + "");
                        holder.pic(R.id.iv_pic, userVisitRecord.getPic());
                        break;
                }
            }

        };
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
    }
}
