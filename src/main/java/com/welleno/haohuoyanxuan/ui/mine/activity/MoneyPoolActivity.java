/*
 * Shows the user's jackpot pool: an animated digit readout of the current pool, last month's pool,
 * cumulative income, five level names, a banner of allotment goals with progress, and a list of
 * monthly income records. initView runs once from onCreate and wires the level labels, the rule
 * link, the record adapter and the banner. getData runs on every onResume and replaces
 * mGetJackpotResponse and the contents of list, then refreshes the views. The adapter rows, banner
 * binder and click handlers read mGetJackpotResponse and list when they bind or are clicked, not
 * when they are created, so they always use the latest response.
 */
package com.welleno.haohuoyanxuan.ui.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.ymex.widget.banner.Banner;
import cn.ymex.widget.banner.callback.BindViewCallBack;
import cn.ymex.widget.banner.callback.CreateViewCallBack;
import cn.ymex.widget.banner.callback.OnClickBannerListener;

import com.norrotec.zzh.kotlin.BaseAdapter;
import com.norrotec.zzh.kotlin.ViewHolder;
import com.welleno.haohuoyanxuan.R;
import com.welleno.haohuoyanxuan.application.MyApplication;
import com.welleno.haohuoyanxuan.base.BaseActivity;
import com.welleno.haohuoyanxuan.base.BaseCallBack;
import com.welleno.haohuoyanxuan.bean.Allot;
import com.welleno.haohuoyanxuan.bean.HhUserLevel;
import com.welleno.haohuoyanxuan.bean.UserIncomeRecord;
import com.welleno.haohuoyanxuan.network.GetJackpotResponse;
import com.welleno.haohuoyanxuan.ui.store.activity.AllotActivity;
import com.welleno.haohuoyanxuan.ui.store.activity.DocAcitivity;
import com.welleno.haohuoyanxuan.utils.RetrofitUtils;
import com.welleno.haohuoyanxuan.views.NumAnim;

import java.math.BigDecimal;
import java.util.ArrayList;

/**
 * 奖金池
 */

public class MoneyPoolActivity extends BaseActivity {

    private RelativeLayout rl_rule;
    private RecyclerView recyclerView;
    private TextView tv_num1, tv_num2, tv_num3, tv_num4, tv_num5, tv_num6, tv_num7, tv_num8;
    private TextView tv_lastMoney;
    private TextView tv_name1, tv_name2, tv_name3, tv_name4, tv_name5;
    private Banner banner;
    private TextView tv_bottom;

    /**
     * Starts as an empty response until the first successful load, then is replaced on every
     * success; rows and banner items read it at bind or click time.
     */
    GetJackpotResponse mGetJackpotResponse = new GetJackpotResponse();
    /**
     * The same instance is handed to the adapter, so clearing and refilling it followed by
     * notifyDataSetChanged updates the rows.
     */
    private ArrayList<UserIncomeRecord> list = new ArrayList<>();
    private BaseAdapter<UserIncomeRecord> adapter;
    private ArrayList<TextView> textViews = new ArrayList<>();

    @Override
    protected void findViewByIDS() {
        rl_rule = (RelativeLayout) findViewsById(R.id.rl_rule);
        recyclerView = (RecyclerView) findViewsById(R.id.recyclerView);
        tv_num1 = (TextView) findViewsById(R.id.tv_num1);
        tv_num2 = (TextView) findViewsById(R.id.tv_num2);
        tv_num3 = (TextView) findViewsById(R.id.tv_num3);
        tv_num4 = (TextView) findViewsById(R.id.tv_num4);
        tv_num5 = (TextView) findViewsById(R.id.tv_num5);
        tv_num6 = (TextView) findViewsById(R.id.tv_num6);
        tv_num7 = (TextView) findViewsById(R.id.tv_num7);
        // Cleared first so that a repeated call does not leave duplicate digit views; the seven
        // views stay in order tv_num1 to tv_num7 for NumAnim.
        textViews.clear();
        textViews.add(tv_num1);
        textViews.add(tv_num2);
        textViews.add(tv_num3);
        textViews.add(tv_num4);
        textViews.add(tv_num5);
        textViews.add(tv_num6);
        textViews.add(tv_num7);
        tv_lastMoney = (TextView) findViewsById(R.id.tv_lastMoney);
        tv_bottom = (TextView) findViewsById(R.id.tv_bottom);
        tv_name1 = (TextView) findViewsById(R.id.tv_name1);
        tv_name2 = (TextView) findViewsById(R.id.tv_name2);
        tv_name3 = (TextView) findViewsById(R.id.tv_name3);
        tv_name4 = (TextView) findViewsById(R.id.tv_name4);
        tv_name5 = (TextView) findViewsById(R.id.tv_name5);
        banner = (Banner) findViewsById(R.id.banner);
    }

    @Override
    protected String titleName() {
        return null;
    }

    @Override
    protected void getIntent(Intent intent) {

    }

    private ArrayList<HhUserLevel> levels = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_money_pool);
        transparencyBar(this);
        initView();

    }

    private void initView() {
        levels = MyApplication.getInstance().readLevels();//等级列表
        // Indices 1 to 5 are read, so the stored level list needs at least six entries; entry 0 is
        // not shown.
        tv_name1.setText(levels.get(1).getName());
        tv_name2.setText(levels.get(2).getName());
        tv_name3.setText(levels.get(3).getName());
        tv_name4.setText(levels.get(4).getName());
        tv_name5.setText(levels.get(5).getName());

        rl_rule.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MoneyPoolActivity.this, DocAcitivity.class);
                intent.putExtra("type", 2);
                startActivity(intent);
            }
        });
        adapter = new BaseAdapter<UserIncomeRecord>(this, R.layout.item_pool_money, list) {
            @Override
            public void convert(final ViewHolder holder, final int position, final UserIncomeRecord node) {
                // The amount is shown with a sign and unit, for example a sum of 12.5 becomes
                // "+12.5元".
                holder.text(R.id.tv_money, "+" + node.getSumIncome().toString() + "元");
                // Rows with isWait 1 show the wait icon and the creation month; all other rows
                // show the previous creation time instead.
                if (node.getIsWait() == 1) {//需要等待
                    holder.getView(R.id.iv_wait).setVisibility(View.VISIBLE);
                    holder.text(R.id.tv_time, node.getCreateTimeYearMonth());
                } else {
                    holder.getView(R.id.iv_wait).setVisibility(View.GONE);
                    holder.text(R.id.tv_time, node.getPrevCreateTime());
                }
                // The divider is hidden only on the row that is last in list at bind time.
                if (position == list.size() - 1) {
                    holder.getView(R.id.divide_view).setVisibility(View.GONE);
                } else {
                    holder.getView(R.id.divide_view).setVisibility(View.VISIBLE);
                }
                holder.getView(R.id.rl_all).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(MoneyPoolActivity.this, MyMoneyPoolActivity.class);
                        // Passes the pool-wide cumulative income, not this row's sum, plus this
                        // row's month, jackpot id and wait flag; isWait 0 sends the previous
                        // month, any other value sends the creation month.
                        intent.putExtra("allMoney", mGetJackpotResponse.getIncome().toString());
                        intent.putExtra("time", node.getIsWait() == 0 ? node.getPrevCreateTimeYearMonth() : node.getCreateTimeYearMonth());
                        intent.putExtra("id", node.getJackpotId());
                        intent.putExtra("isWait", node.getIsWait());
                        startActivity(intent);
                    }
                });
            }
        };
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);


        ((Banner) banner.createView(new CreateViewCallBack() {
            @Override
            public View createView(Context context, ViewGroup parent, int viewType) {
                View view = LayoutInflater.from(context).inflate(R.layout.item_allot, null);
                return view;
            }
        }).bindView(new BindViewCallBack<View, Allot>() {
            @Override
            public void bindView(View view, Allot data, int pos) {
                TextView tv_name = (TextView) view.findViewById(R.id.tv_name);
                TextView tv_des = (TextView) view.findViewById(R.id.tv_des);
                tv_name.setText(data.getName() + " : ");
                // For isNeedChild 0 it shows consume and score progress as current/target;
                // intValue truncates, so a consume of 350.7 against a target of 1000 reads
                // "职称奖：350/1000". Other values show progress on the team user count instead.
                if (data.getIsNeedChild() == 0) {
                    tv_des.setText("职称奖：" + mGetJackpotResponse.getConsume().intValue() + "/" + data.getConsume().intValue() + " 积分奖：" + mGetJackpotResponse.getScore() + "/" + data.getScore());
                } else {
                    tv_des.setText("团队创业用户数" + mGetJackpotResponse.getChildCount() + "/" + data.getChildCount());
                }
            }
        })).setOnClickBannerListener(new OnClickBannerListener<View, Allot>() {
            @Override
            public void onClickBanner(View view, Allot data, int pos) {
                Intent intent = new Intent(MoneyPoolActivity.this, AllotActivity.class);
                // The tapped item is not passed; AllotActivity receives the whole allot list along
                // with the user's current consume, score and child count as ints.
                intent.putExtra("data", mGetJackpotResponse.getAllotList());
                intent.putExtra("consume", mGetJackpotResponse.getConsume().intValue());
                intent.putExtra("score", mGetJackpotResponse.getScore().intValue());
                intent.putExtra("childCount", mGetJackpotResponse.getChildCount().intValue());
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, which covers the first load after onCreate and also refreshes the
        // screen after returning from the detail screens.
        getData();
    }

    private void getData() {
        RetrofitUtils.Return(RetrofitUtils.apiService().GetJackpot(), new BaseCallBack<GetJackpotResponse>() {
            @Override
            public void success(GetJackpotResponse response) {
                mGetJackpotResponse = response;
                // Cleared so that repeated resumes replace the rows instead of adding to them.
                list.clear();
                UserIncomeRecord userIncomeRecord = response.getJackpotViewMonth();
                if (userIncomeRecord != null) {
                    // The current-month record is marked as waiting and placed first, so its row
                    // shows the wait icon and month; the history records follow.
                    userIncomeRecord.setIsWait(1);
                    list.add(userIncomeRecord);
                }
                list.addAll(response.getList());
                // The adapter is created in initView from onCreate, which runs before onResume, so
                // this normally holds.
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                int jackpotIncome = response.getJackpotIncome().intValue();
                boolean isNevilie = false;
                // Sign and size are split for NumAnim after truncation; for example -1234.9 gives
                // intValue -1234, which becomes 1234 with isNevilie true.
                if (jackpotIncome < 0) {
                    isNevilie = true;
                    jackpotIncome = Math.abs(jackpotIncome);
                }
                // The banner is shown and filled only for a non-empty allot list; otherwise its
                // visibility is left as it is.
                if (mGetJackpotResponse.getAllotList() != null && mGetJackpotResponse.getAllotList().size() > 0) {
                    banner.setVisibility(View.VISIBLE);
                    banner.execute(mGetJackpotResponse.getAllotList());
                }
                NumAnim.startAnim(textViews, jackpotIncome, isNevilie);
                findViewsById(R.id.loading).setVisibility(View.GONE);
                // Truncated to whole yuan, so 980.6 is shown as "上月奖金池:¥980元".
                tv_lastMoney.setText("上月奖金池:¥" + response.getPrevMonthIncome().intValue() + "元");
                // Rounded to two places with half-down, so 12.345 shows 12.34 and 12.346 shows
                // 12.35, and the amount is rendered in red through Html.fromHtml.
                tv_bottom.setText(Html.fromHtml("累计收益    :<font color='#BF2A23'>¥" + response.getIncome().setScale(2, BigDecimal.ROUND_HALF_DOWN) + "</font>"));
            }

            @Override
            public void fail(GetJackpotResponse response) {
                // On failure the previous data, or the empty initial response, stays on screen.
                findViewsById(R.id.loading).setVisibility(View.GONE);
                Toast.makeText(MoneyPoolActivity.this, "加载失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void error(String msg) {
                findViewsById(R.id.loading).setVisibility(View.GONE);
                Toast.makeText(MoneyPoolActivity.this, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
