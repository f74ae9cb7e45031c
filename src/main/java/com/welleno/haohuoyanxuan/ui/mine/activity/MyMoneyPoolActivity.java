/*
 * Shows a breakdown of prize-pool rewards for one period: a header with the total, the user's
 * avatar and level name, and a list of reward rows fetched from the server. The isWait launch
 * extra decides the mode. A value of 1 requests the month-view endpoint, while any other value
 * requests the income list for the given id and also fills the spend and score figures. getIntent
 * must run before findViewByIDS and before the adapter binds rows, because both read isWait. The
 * rule row opens a document screen.
 */
package com.welleno.haohuoyanxuan.ui.mine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.norrotec.zzh.kotlin.BaseAdapter;
import com.norrotec.zzh.kotlin.ViewHolder;
import com.welleno.haohuoyanxuan.R;
import com.welleno.haohuoyanxuan.base.BaseActivity;
import com.welleno.haohuoyanxuan.base.BaseCallBack;
import com.welleno.haohuoyanxuan.bean.UserIncomeRecord;
import com.welleno.haohuoyanxuan.network.ListJackpotIncomeResponse;
import com.welleno.haohuoyanxuan.ui.store.activity.DocAcitivity;
import com.welleno.haohuoyanxuan.utils.RetrofitUtils;

import java.util.ArrayList;

/**
 * 奖池奖励明细
 */
public class MyMoneyPoolActivity extends BaseActivity {


    private RecyclerView recyclerView;
    private TextView tv_allMoney;
    /**
     * The total amount and the period label come unformatted from the launch extras; a missing
     * extra is shown as the text "null" followed by the suffix.
     */
    private String mAllMoney;
    private ImageView iv_pic;
    private TextView tv_levelName;
    private TextView tv_payMoney;
    private TextView tv_point;
    private String mTime;
    private TextView tv_title;
    private RelativeLayout rl_rule;
    private BaseAdapter<UserIncomeRecord> adapter;
    private ListJackpotIncomeResponse mListJackpotIncomeResponse = new ListJackpotIncomeResponse();
    /**
     * Backing list shared with the adapter. The network callbacks replace its contents in place,
     * so the adapter keeps pointing at the same instance.
     */
    private ArrayList<UserIncomeRecord> list = new ArrayList<>();
    /**
     * Record id sent to the income-list request; it defaults to 0 when the extra is absent.
     */
    private int id;
    private LinearLayout ll_headBottom;
    /**
     * Mode flag from the launch intent, default 0. Only 0 shows the header's lower section and the
     * row condition text; only 1 switches the request to the month view.
     */
    private int isWait;

    @Override
    protected void findViewByIDS() {
        tv_allMoney = findViewsById(R.id.tv_money);
        iv_pic = findViewsById(R.id.iv_pic);
        tv_levelName = findViewsById(R.id.tv_levelName);
        tv_payMoney = findViewsById(R.id.tv_payMoney);
        tv_point = findViewsById(R.id.tv_point);
        recyclerView = findViewsById(R.id.recyclerView);
        tv_title = findViewsById(R.id.tv_title);
        rl_rule = findViewsById(R.id.rl_rule);
        ll_headBottom = findViewsById(R.id.ll_head_bottom);
        // Visibility is decided once here and is not changed by later responses.
        ll_headBottom.setVisibility(isWait == 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    protected String titleName() {
        return null;
    }

    @Override
    protected void getIntent(Intent intent) {
        id = intent.getIntExtra("id", 0);
        mAllMoney = intent.getStringExtra("allMoney");
        mTime = intent.getStringExtra("time");
        isWait = intent.getIntExtra("isWait", 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_layout_my_money_pool);
        transparencyBar(this);
        initView();
        getData();
    }

    private void initView() {


        tv_title.setText(mTime + "奖励");
        tv_allMoney.setText(mAllMoney + "元");
        Glide.with(this).load(loginuser.getPicFullPath()).into(iv_pic);
        tv_levelName.setText(loginuser.getLevelName());
        adapter = new BaseAdapter<UserIncomeRecord>(this, R.layout.item_money_detail, list) {
            @Override
            public void convert(ViewHolder holder, int i, UserIncomeRecord userIncomeRecord) {
                holder.text(R.id.tv_title, userIncomeRecord.getJackpotTypeStr());
                // Income is printed through toString with a leading plus, so a value of 12.5 shows
                // as "+12.5元".
                holder.text(R.id.tv_money, "+" + userIncomeRecord.getIncome().toString() + "元");
                if (isWait == 0) {
                    // Rows of jackpot type 5 state their condition as a minimum child count; all
                    // other types state it as minimum consumption and score thresholds.
                    if (userIncomeRecord.getJackpotType() != 5) {
                        holder.text(R.id.tv_remark, "消费(≥" + userIncomeRecord.getJackpotConsume() + "元)   积分(≥" + userIncomeRecord.getJackpotScore() + "元)");

                    } else {
                        holder.text(R.id.tv_remark, "创业人数大于" + userIncomeRecord.getJackpotChildCount() + "人");
                    }
                }else{
                    // Outside mode 0, no condition text is set and the ll_content block is hidden.
                    holder.getView(R.id.ll_content).setVisibility(View.GONE);
                }
            }
        };
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        rl_rule.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MyMoneyPoolActivity.this, DocAcitivity.class);
                // This screen sends type 2 to DocAcitivity, while the points screen sends 3.
                intent.putExtra("type", 2);
                startActivity(intent);
            }
        });
    }

    /**
     * Issues one request per call, chosen by isWait. On success, both branches replace the list
     * and hide the loading view, but only the income-list branch also writes the spend and score
     * fields.
     */
    private void getData() {
        if (isWait == 1) {
            RetrofitUtils.Return(RetrofitUtils.apiService().listJackpotViewMonth(), new BaseCallBack<ListJackpotIncomeResponse>() {
                @Override
                public void success(ListJackpotIncomeResponse listJackpotIncomeResponse) {
                    list.clear();
                    list.addAll(listJackpotIncomeResponse.getList());
                    // The null check covers a response arriving before the adapter exists. In
                    // onCreate, initView runs before getData, so the adapter is normally set by
                    // then.
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                    // The loading view is hidden on success, fail and error. Fail and error keep
                    // the old rows.
                    findViewsById(R.id.loading).setVisibility(View.GONE);
                }

                @Override
                public void fail(ListJackpotIncomeResponse listJackpotIncomeResponse) {
                    findViewsById(R.id.loading).setVisibility(View.GONE);
                    Toast.makeText(MyMoneyPoolActivity.this, "加载失败", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void error(String msg) {
                    findViewsById(R.id.loading).setVisibility(View.GONE);
                    Toast.makeText(MyMoneyPoolActivity.this, "加载失败", Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            RetrofitUtils.Return(RetrofitUtils.apiService().ListJackpotIncome(id), new BaseCallBack<ListJackpotIncomeResponse>() {
                @Override
                public void success(ListJackpotIncomeResponse listJackpotIncomeResponse) {
                    list.clear();
                    list.addAll(listJackpotIncomeResponse.getList());
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                    // Both values are rendered through toString, so this success path requires the
                    // response to carry both spend and score.
                    tv_payMoney.setText(listJackpotIncomeResponse.getSpend().toString());
                    tv_point.setText(listJackpotIncomeResponse.getScore().toString());
                    findViewsById(R.id.loading).setVisibility(View.GONE);
                }

                @Override
                public void fail(ListJackpotIncomeResponse listJackpotIncomeResponse) {
                    findViewsById(R.id.loading).setVisibility(View.GONE);
                    Toast.makeText(MyMoneyPoolActivity.this, "加载失败", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void error(String msg) {
                    findViewsById(R.id.loading).setVisibility(View.GONE);
                    Toast.makeText(MyMoneyPoolActivity.this, "加载失败", Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

}
