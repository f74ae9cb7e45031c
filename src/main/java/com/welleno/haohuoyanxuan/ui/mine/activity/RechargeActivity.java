/*
 * Shows the recharge packages in a two-column grid and lets the user pick one before paying.
 * getData fetches the packages and a remark; the packages are appended into
 * mChargeListChargeResponse's list, which also backs the adapter, and the adapter is notified.
 * Tapping a tile stores its position in mPosition, swaps the highlight shadow and shows the amount
 * and bonus in tv_all. The confirm button opens GoPayActivity with type 1 and the chosen package's
 * id only after a tile has been picked.
 */
package com.welleno.haohuoyanxuan.ui.mine.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.canyinghao.caneffect.CanShadowDrawable;
import com.norrotec.zzh.kotlin.BaseAdapter;
import com.norrotec.zzh.kotlin.ViewHolder;
import com.welleno.haohuoyanxuan.R;
import com.welleno.haohuoyanxuan.base.BaseActivity;
import com.welleno.haohuoyanxuan.base.BaseCallBack;
import com.welleno.haohuoyanxuan.bean.UserCofferCharge;
import com.welleno.haohuoyanxuan.network.ChargeListChargeResponse;
import com.welleno.haohuoyanxuan.ui.shopping.activity.GoPayActivity;
import com.welleno.haohuoyanxuan.utils.DensityUtils;
import com.welleno.haohuoyanxuan.utils.RetrofitUtils;
import com.zzhoujay.richtext.RichText;

import java.math.BigDecimal;
import java.util.HashMap;

import org.jetbrains.annotations.NotNull;

public class RechargeActivity extends BaseActivity {

    /**
     * getData appends into this list and initData builds the adapter over it, so both share the
     * same package data.
     */
    ChargeListChargeResponse mChargeListChargeResponse = new ChargeListChargeResponse();
    private BaseAdapter<UserCofferCharge> rechargeAdapter;
    /**
     * -1 means nothing is selected yet; confirm does nothing while it stays negative.
     */
    private int mPosition = -1;
    private HashMap<Integer, Integer> loadOnce = new HashMap<>();
    private RecyclerView rv_recharge;
    private TextView tv_all;
    private TextView tv_remark;
    private TextView tv_confirm;
    private TextView tv_top_title;

    @Override
    protected void getIntent(Intent intent) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge);
        // success checks rechargeAdapter for null, so a response that arrives before initData has
        // built the adapter only fills the list.
        getData();
    }

    private void getData() {
        RetrofitUtils.Return(RetrofitUtils.apiService().ChargeListCharge(), new BaseCallBack<ChargeListChargeResponse>() {
            @Override
            public void success(ChargeListChargeResponse chargeListChargeResponse) {
                // Appends rather than replaces, so each call to getData adds the full list again.
                mChargeListChargeResponse.getList().addAll(chargeListChargeResponse.getList());
                if (rechargeAdapter != null) {
                    rechargeAdapter.notifyDataSetChanged();
                }
                // The remark arrives as HTML and is rendered into tv_remark.
                RichText.fromHtml(chargeListChargeResponse.getRechargeRemark()).into(tv_remark);
            }

            @Override
            public void fail(ChargeListChargeResponse chargeListChargeResponse) {

            }

            @Override
            public void error(String msg) {

            }
        });
    }

    @Override
    protected void findViewByIDS() {
        tv_top_title = (TextView) findViewsById(R.id.top_tv_title);
        tv_top_title.setText("充值");
        rv_recharge = (RecyclerView) findViewsById(R.id.activity_recharge_rv_list);
        tv_all = (TextView) findViewsById(R.id.tv_all);
        tv_remark = (TextView) findViewsById(R.id.tv_remark);
        tv_confirm = (TextView) findViewsById(R.id.tv_confirm);
        initData();
    }

    @Override
    protected String titleName() {
        return null;
    }

    private void initData() {
        rechargeAdapter = new BaseAdapter<UserCofferCharge>(this, R.layout.item_recharge, mChargeListChargeResponse.getList()) {
            @Override
            public void convert(@NotNull ViewHolder holder, int position, UserCofferCharge it) {
                // Only the selected tile gets the red shadow and all others get white; re-binding
                // a tile re-applies this, which is how a selection change shows.
                CanShadowDrawable.Builder.on(holder.getView(R.id.rl_bg)).
                        radius(DensityUtils.dp2px(getContext(), 10)).                     //阴影半径
                                shadowColor(mPosition == position ? Color.parseColor("#BF2A23") : Color.parseColor("#FFFFFF")).           //阴影颜色
                                shadowRange(DensityUtils.dp2px(getContext(), 5)).                //padding区域
                                offsetTop(DensityUtils.dp2px(getContext(), 5)).
                                offsetBottom(DensityUtils.dp2px(getContext(), 5)).
                                offsetLeft(DensityUtils.dp2px(getContext(), 5)).
                                offsetRight(DensityUtils.dp2px(getContext(), 5)).
                                create();
                loadOnce.put(position, 1);
                holder.text(R.id.item_recharge_tv_num, it.getMoneyCharge().toString() + "元");
                // Rounds the bonus to whole units with half-down rounding: 2.5 shows 2 and 2.6
                // shows 3, while tv_all shows the unrounded value.
                holder.text(R.id.tv_give, "送" + it.getMoneyGive().setScale(0, BigDecimal.ROUND_HALF_DOWN));
                holder.getView(R.id.rl_all).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping the selected tile does nothing; otherwise both the old and new
                        // positions are re-bound so their shadows swap.
                        if (mPosition != position) {
                            int temp = mPosition;
                            mPosition = position;
                            rechargeAdapter.notifyItemChanged(temp);
                            rechargeAdapter.notifyItemChanged(mPosition);
                            tv_all.setText(Html.fromHtml("¥" + it.getMoneyCharge() + "元    <font color='#808080'>(送" + it.getMoneyGive() + "元)"));
                        }
                    }
                });
            }
        };
        rv_recharge.setLayoutManager(new GridLayoutManager(this, 2));
        rv_recharge.setAdapter(rechargeAdapter);
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPosition >= 0) {
                    Intent intent = new Intent(RechargeActivity.this, GoPayActivity.class);
                    intent.putExtra("type", 1);
                    // mPosition indexes the same list the grid shows, so the id sent is that of
                    // the highlighted package.
                    intent.putExtra("orderId", mChargeListChargeResponse.getList().get(mPosition).getId());
                    startActivity(intent);
                }
            }
        });
    }
}
