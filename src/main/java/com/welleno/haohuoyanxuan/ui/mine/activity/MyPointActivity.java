/*
 * Shows the user's points balance and a history of point records, with rows and filters that
 * depend on the user's level. Level 1 users get an unfiltered list from the normal-score endpoint
 * plus a pending-score figure, and their month selector is hidden. Other users pick a year and
 * month in a picker and see the records for that month. onCreate sets the current year and month
 * before initView builds the picker range from them. Data is loaded in onResume, so the first
 * fetch happens there and repeats each time the screen returns to the foreground.
 */
package com.welleno.haohuoyanxuan.ui.mine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.TimePickerView;
import com.norrotec.zzh.kotlin.BaseAdapter;
import com.norrotec.zzh.kotlin.ViewHolder;
import com.welleno.haohuoyanxuan.R;
import com.welleno.haohuoyanxuan.base.BaseActivity;
import com.welleno.haohuoyanxuan.base.BaseCallBack;
import com.welleno.haohuoyanxuan.bean.UserScoreRecord;
import com.welleno.haohuoyanxuan.network.ListNormalScoreResponse;
import com.welleno.haohuoyanxuan.network.ListScoreResponse;
import com.welleno.haohuoyanxuan.ui.store.activity.DocAcitivity;
import com.welleno.haohuoyanxuan.utils.RetrofitUtils;
import com.welleno.haohuoyanxuan.views.EmptyView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * 我的积分
 */
public class MyPointActivity extends BaseActivity {

    private RecyclerView recyclerView;
    private BaseAdapter<UserScoreRecord> adapter;
    private ArrayList<UserScoreRecord> list = new ArrayList<>();
    private TextView tv_timeYear;
    private TextView tv_timeMonth;
    private TimePickerView pickerView;
    private TextView tv_score;
    /**
     * mYear and mMonth hold the selected period. mMonth uses Calendar's zero-based month, so it is
     * shown and sent to the server plus one.
     */
    private Integer mYear;
    private Integer mMonth;
    private RelativeLayout rl_pointRule;
    private EmptyView emptyView;
    private RelativeLayout rl_month;
    private ImageView iv_divide;
    public static final int NORMAL = 1;
    public static final int HIGH = 2;
    int type = NORMAL;

    @Override
    protected void findViewByIDS() {
        rl_month = findViewsById(R.id.rl_month);
        iv_divide = findViewsById(R.id.iv_divide);
        recyclerView = findViewsById(R.id.recyclerView);
        tv_score = findViewsById(R.id.tv_score);
        tv_timeYear = findViewsById(R.id.tv_time_year);
        tv_timeMonth = findViewsById(R.id.tv_time_month);
        rl_pointRule = findViewsById(R.id.rl_pointRule);
        // The empty view is created here rather than looked up, and each load shows or hides it
        // through setNotify and setEmptyViewGone.
        emptyView = new EmptyView(this);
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
        setContentView(R.layout.activity_my_point);
        transparencyBar(this);
        getNowTime();
        initView();

    }

    /**
     * Must run before initView, which uses mYear and mMonth as the end of the picker range. For
     * example, in the sixth month mMonth is 5 and the label reads 6月.
     */
    private void getNowTime() {
        Calendar date = Calendar.getInstance();
        date.setTime(new Date());
        mYear = date.get(Calendar.YEAR);
        mMonth = date.get(Calendar.MONTH);
        tv_timeYear.setText(mYear + "年");
        tv_timeMonth.setText((mMonth + 1) + "月");
    }


    private void initView() {

        // Level 1 has no month filter, so the selector and its divider are hidden; getData follows
        // the same split.
        if (loginuser.getLevelId() == 1) {
            rl_month.setVisibility(View.GONE);
            iv_divide.setVisibility(View.GONE);
        } else {
            rl_month.setVisibility(View.VISIBLE);
            iv_divide.setVisibility(View.VISIBLE);
        }

        adapter = new BaseAdapter<UserScoreRecord>(this, R.layout.item_point, list) {

            @Override
            public void convert(ViewHolder viewHolder, int i, UserScoreRecord it) {
                // Record type 0 is a gain and any other value is a deduction, so a score of 30
                // with type 0 shows "+30".
                viewHolder.text(R.id.tv_num, (it.getType() == 0 ? "+" : "-") + it.getScore() + "");
                viewHolder.text(R.id.tv_time, it.getCreateTime());
                String remark = "";
                // scoreType 0 names an order with its consumption amount and 1 an order with its
                // after-sales amount. Type 2 is a back-office addition, and every other value
                // falls through to back-office reduction.
                if (it.getScoreType() == 0) {
                    remark += "订单" + it.getOrderNumber() + " 消费" + it.getMoney() + "元";
                } else if (it.getScoreType() == 1) {
                    remark += "订单" + it.getOrderNumber() + " 售后" + it.getMoney() + "元";
                } else if (it.getScoreType() == 2) {
                    remark += "后台增加" + it.getMoney() + "元";
                } else {
                    remark += "后台减少" + it.getMoney() + "元";
                }
                viewHolder.text(R.id.tv_remark, remark);
                viewHolder.pic(R.id.iv_pic, it.getPicFullPath());
            }
        };
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        Calendar startDate = Calendar.getInstance();
        Calendar endDate = Calendar.getInstance();
        // Calendar months are zero-based, so the month argument 1 here is the second month of the
        // year.
        startDate.set(2018, 1, 1);
        endDate.set(mYear, mMonth, 1);
        // The range ends on the last day of the current month; with mMonth 1 in a non-leap year,
        // getActualMaximum gives 28.
        endDate.set(Calendar.DAY_OF_MONTH, endDate.getActualMaximum(Calendar.DAY_OF_MONTH));

        // The picker enables only its year and month columns. On selection it stores the new
        // period, updates both labels, clears any empty notice and shows the loading view before
        // refetching.
        pickerView = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(date);
                mYear = calendar.get(Calendar.YEAR);
                mMonth = calendar.get(Calendar.MONTH);

                tv_timeYear.setText(String.valueOf(mYear) + "年");
                tv_timeMonth.setText((mMonth + 1) + "月");
                emptyView.setEmptyViewGone();
                findViewsById(R.id.loading).setVisibility(View.VISIBLE);
                getData();
            }
        }).setType(new boolean[]{true, true, false, false, false, false})
                .setLabel("年", "月", "", "", "", "")
                .setDate(Calendar.getInstance())
                .setRangDate(startDate, endDate)
                .build();

        pickerView.setDate(Calendar.getInstance());

        rl_month.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pickerView.show();
            }
        });

        rl_pointRule.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MyPointActivity.this, DocAcitivity.class);
                intent.putExtra("type", 3);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The balance is first shown from the cached login user; the level-1 request later
        // overwrites it with the server's current score.
        tv_score.setText(loginuser.getScore().toString());
        getData();
    }

    /**
     * Each call sends one request chosen by the user's level. On success it swaps the shared list
     * in place, then shows or hides the empty notice depending on whether any rows came back.
     */
    private void getData() {
        if (loginuser.getLevelId() == 1) {
            // The tips row is shown for level 1 only and is never hidden again in this class.
            findViewsById(R.id.ll_normalTips).setVisibility(View.VISIBLE);
            RetrofitUtils.Return(RetrofitUtils.apiService().ListNormalScore(), new BaseCallBack<ListNormalScoreResponse>() {
                @Override
                public void success(ListNormalScoreResponse listNormalScoreResponse) {
                    list.clear();
                    list.addAll(listNormalScoreResponse.getList());
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                    if (list.size() == 0) {
                        emptyView.setNotify("暂时没有数据~");
                    } else {
                        emptyView.setEmptyViewGone();
                    }
                    ((TextView) findViewsById(R.id.tv_pendScore)).setText(listNormalScoreResponse.getPendScore().toString());
                    tv_score.setText(listNormalScoreResponse.getNowScore().toString());
                    findViewsById(R.id.loading).setVisibility(View.GONE);
                }

                @Override
                public void fail(ListNormalScoreResponse listScoreResponse) {
                    // On failure, the level-1 branch only hides the loading view and keeps the
                    // previous rows and empty state.
                    findViewsById(R.id.loading).setVisibility(View.GONE);
                }

                @Override
                public void error(String msg) {
                    findViewsById(R.id.loading).setVisibility(View.GONE);
                }
            });
        } else {
            // The month is sent one-based; for example, mMonth 0 becomes 1 for the first month.
            RetrofitUtils.Return(RetrofitUtils.apiService().ListScore(mYear, (mMonth + 1)), new BaseCallBack<ListScoreResponse>() {
                @Override
                public void success(ListScoreResponse listScoreResponse) {
                    list.clear();
                    list.addAll(listScoreResponse.getList());
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                    if (list.size() == 0) {
                        emptyView.setNotify("暂时没有数据~");
                    } else {
                        emptyView.setEmptyViewGone();
                    }
                    findViewsById(R.id.loading).setVisibility(View.GONE);
                }

                @Override
                public void fail(ListScoreResponse listScoreResponse) {
                    // A failed month request is shown as empty, while an error shows its own
                    // message text.
                    showMonthLoadFailed("暂时没有数据~");
                }

                @Override
                public void error(String msg) {
                    showMonthLoadFailed(msg);
                }
            });
        }

    }

    /**
     * Clears the rows so that records of the previously selected month do not stay visible under
     * the new month labels, then shows the notice and hides the loading view.
     */
    private void showMonthLoadFailed(String notice) {
        list.clear();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        emptyView.setNotify(notice);
        findViewsById(R.id.loading).setVisibility(View.GONE);
    }
}
