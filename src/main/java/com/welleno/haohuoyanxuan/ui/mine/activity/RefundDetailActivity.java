/*
 * Shows one after-sales refund. It fetches the refund's detail by the id passed in the intent,
 * then fills a header from the last progress entry, a timeline from the earlier entries, a
 * three-column photo grid, and a bottom bar whose buttons depend on the refund state. getData
 * stores the response in mRefundDetailRefundResponse, and initDetail, initBottom and later button
 * clicks all read that field. None of them may run before a successful load. Button clicks are
 * routed by their displayed label, so the text set in initBottom and the strings matched in
 * buttonEven must stay identical.
 */
package com.welleno.haohuoyanxuan.ui.mine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.norrotec.zzh.kotlin.BaseAdapter;
import com.norrotec.zzh.kotlin.NoClickDialog;
import com.norrotec.zzh.kotlin.PhotoView.PhotoViewActivity;
import com.norrotec.zzh.kotlin.ViewHolder;
import com.flyco.roundview.RoundTextView;
import com.welleno.haohuoyanxuan.R;
import com.welleno.haohuoyanxuan.application.MyApplication;
import com.welleno.haohuoyanxuan.base.BaseActivity;
import com.welleno.haohuoyanxuan.base.BaseCallBack;
import com.welleno.haohuoyanxuan.bean.OrderRefund;
import com.welleno.haohuoyanxuan.bean.OrderRefundVo;
import com.welleno.haohuoyanxuan.network.RefundCancelRefundResponse;
import com.welleno.haohuoyanxuan.network.RefundDetailRefundResponse;
import com.welleno.haohuoyanxuan.utils.RetrofitUtils;

import java.io.Serializable;
import java.util.ArrayList;

import org.apache.commons.lang.StringUtils;
import org.jetbrains.anko.ToastsKt;
import org.jetbrains.annotations.NotNull;

public class RefundDetailActivity extends BaseActivity implements Serializable {
    /**
     * Read from the "refundId" extra, and 0 when the extra is missing. The value is sent as-is to
     * both the detail request and the cancel request.
     */
    private int refundId;
    private View loading;
    private LinearLayout ll_content;
    private RecyclerView rv_refund;
    private TextView tv_name;
    private TextView tv_number;
    private TextView tv_reason;
    private TextView tv_price;
    private TextView tv_remark;
    private TextView tv_time;
    private ImageView iv_pic;
    private ImageView iv_point_theme;
    private ImageView iv_point_divide;
    private BaseAdapter<OrderRefundVo> refundAdapter;
    /**
     * Holds the last successful detail response. It is null until the first load succeeds and is
     * replaced on each reload.
     */
    RefundDetailRefundResponse mRefundDetailRefundResponse;
    private RoundTextView roundTextView1;
    private RoundTextView roundTextView2;
    private RecyclerView rv_pics;
    private BaseAdapter<String> picsAdapter;

    @Override
    protected void findViewByIDS() {
        tv_name = (TextView) findViewsById(R.id.activity_refundDetail_tv_name);
        tv_time = (TextView) findViewsById(R.id.activity_refundDetail_tv_time);
        tv_number = (TextView) findViewsById(R.id.activity_refundDetail_tv_number);
        tv_reason = (TextView) findViewsById(R.id.activity_refundDetail_tv_reason);
        tv_price = (TextView) findViewsById(R.id.activity_refundDetail_tv_price);
        tv_remark = (TextView) findViewsById(R.id.activity_refundDetail_tv_remark);
        iv_pic = (ImageView) findViewsById(R.id.activity_refundDetail_iv_pic);
        iv_point_theme = (ImageView) findViewsById(R.id.activity_refundDetail_iv_point_theme);
        iv_point_divide = (ImageView) findViewsById(R.id.activity_refundDetail_iv_point_divide);
        rv_refund = (RecyclerView) findViewsById(R.id.recyclerView);
        roundTextView1 = (RoundTextView) findViewsById(R.id.activity_orderDetail_tv_button1);
        roundTextView2 = (RoundTextView) findViewsById(R.id.activity_orderDetail_tv_button2);
        ll_content = (LinearLayout) findViewsById(R.id.ll_content);
        loading = findViewsById(R.id.loading);
        rv_pics = (RecyclerView) findViewsById(R.id.rv_pics);
    }

    @Override
    protected String titleName() {
        return "售后单详情";
    }

    @Override
    protected void getIntent(Intent intent) {
        refundId = intent.getIntExtra("refundId", 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_refund_detail);
        // The whole screen is built from this one request. The loading view is hidden when it
        // returns, and the content is shown only when it succeeds.
        getData();
    }

    private void getData() {
        RetrofitUtils.Return(RetrofitUtils.apiService().queryRefundDetailRefund(refundId), new BaseCallBack<RefundDetailRefundResponse>() {
            @Override
            public void success(@NotNull RefundDetailRefundResponse refundDetailRefundResponse) {
                // The response is stored before initDetail and initBottom run, because both read
                // this field rather than taking a parameter.
                mRefundDetailRefundResponse = refundDetailRefundResponse;
                // initDetail runs before initBottom and needs the detail list to hold at least one
                // entry.
                initDetail();
                initBottom();
                ll_content.setVisibility(View.VISIBLE);
                loading.setVisibility(View.GONE);
            }

            @Override
            public void fail(@NotNull RefundDetailRefundResponse refundDetailRefundResponse) {
                loading.setVisibility(View.GONE);
                ToastsKt.toast(MyApplication.applicationContext, "获取售后详情失败");
            }

            @Override
            public void error(@NotNull String msg) {
                loading.setVisibility(View.GONE);
                ToastsKt.toast(MyApplication.applicationContext, msg);
            }
        });
    }

    private void initBottom() {
        // Only states 1, 2 and 7 change the buttons. For any other state, the buttons and the
        // bottom bar keep whatever visibility they already had: the layout's on first load, or the
        // previous state's on a reload.
        switch (mRefundDetailRefundResponse.getRefund().getRefundState()) {
            case 1:
                roundTextView1.setVisibility(View.VISIBLE);
                roundTextView2.setVisibility(View.VISIBLE);
                // These labels double as action keys that buttonEven compares against, so changing
                // one here means changing it there too.
                roundTextView1.setText("修改申请");
                roundTextView2.setText("取消售后");
                findViewsById(R.id.activity_refundDetail_ll_bottom).setVisibility(View.VISIBLE);
                break;
            case 2:
                roundTextView1.setVisibility(View.GONE);
                roundTextView2.setVisibility(View.VISIBLE);
                roundTextView2.setText("填写物流");
                findViewsById(R.id.activity_refundDetail_ll_bottom).setVisibility(View.VISIBLE);
                break;
            case 7:
                roundTextView1.setVisibility(View.GONE);
                roundTextView2.setVisibility(View.GONE);
                findViewsById(R.id.activity_refundDetail_ll_bottom).setVisibility(View.GONE);
                break;
        }
        // Each listener reads the button's text at click time. After a reload changes the labels,
        // the same listener dispatches the new action.
        roundTextView1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                buttonEven(roundTextView1.getText().toString());
            }
        });
        roundTextView2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                buttonEven(roundTextView2.getText().toString());
            }
        });
    }

    /**
     * Dispatches on the label string, and an unmatched label does nothing. Every branch reads the
     * stored response, which exists because the buttons get listeners only after a successful
     * load.
     */
    private void buttonEven(String name) {
        if (name.equals("修改申请")) {
            //申请售后
            Intent intent = new Intent(this, ApplyForAfterSalesActivity.class);
            // The edit screen is keyed by the refund's order item, not by the refund id.
            intent.putExtra("orderItemId", mRefundDetailRefundResponse.getRefund().getItemId());
            startActivity(intent);
        } else if (name.equals("取消售后")) {
            // Only onConfirm acts. onCancel is empty, so dismissing the dialog leaves the refund
            // untouched.
            new NoClickDialog(this, "提示", true, "是否取消售后?") {
                @Override
                public void onCancel() {

                }

                @Override
                public void onConfirm() {
                    RetrofitUtils.Return(RetrofitUtils.apiService().RefundCancelRefund(refundId), new BaseCallBack<RefundCancelRefundResponse>() {
                        @Override
                        public void success(@NotNull RefundCancelRefundResponse refundCancelRefundResponse) {
                            ToastsKt.toast(MyApplication.applicationContext, "取消售后成功~");
                            // Refetches the refund so initBottom redraws the buttons for its new
                            // state. The loading view is not shown again during this reload.
                            getData();
                        }

                        @Override
                        public void fail(@NotNull RefundCancelRefundResponse refundCancelRefundResponse) {
                            ToastsKt.toast(MyApplication.applicationContext, "取消售后失败");
                        }

                        @Override
                        public void error(@NotNull String msg) {
                            ToastsKt.toast(MyApplication.applicationContext, msg);
                        }
                    });
                }
            };
        } else if (name.equals("填写物流")) {
            //物流
            Intent intent = new Intent(this, RefundLogActivity.class);
            // Passes the refund record's own id under "id". RefundLogActivity sends it back as
            // "refundId" when it reopens this screen.
            intent.putExtra("id", mRefundDetailRefundResponse.getRefund().getId());
            startActivity(intent);

        }
    }

    private void initDetail() {
        // The last entry of the detail list feeds the header. For example, with three entries,
        // index 2 fills the header and indexes 0 and 1 go to the timeline below.
        OrderRefundVo orderRefundVo = mRefundDetailRefundResponse.getDetailList().get(mRefundDetailRefundResponse.getDetailList().size() - 1);
        tv_name.setText(orderRefundVo.getRemark());
        tv_time.setText(orderRefundVo.getTime());
        Glide.with(this).load(orderRefundVo.getPicFullPath()).into(iv_pic);
        OrderRefund orderRefund = mRefundDetailRefundResponse.getRefund();
        tv_number.setText("退款单号:  " + orderRefund.getRefundNumber());
        tv_reason.setText("退款原因:  " + orderRefund.getRefundReason());
        tv_price.setText("退款金额:  " + orderRefund.getRefundPrice());
        tv_remark.setText("  退款说明:" + orderRefund.getRefundRemark());
        ArrayList<OrderRefundVo> orderRefundVos = new ArrayList<>();
        // Copies every entry except the last, keeping server order. A one-entry list yields an
        // empty timeline.
        for (int i = 0; i < mRefundDetailRefundResponse.getDetailList().size() - 1; i++) {
            orderRefundVos.add(mRefundDetailRefundResponse.getDetailList().get(i));
        }
        // With no earlier entries, the header shows the theme dot. Otherwise the header shows the
        // divider dot, and row 0 of the timeline shows the theme dot instead.
        if (orderRefundVos.size() == 0) {
            iv_point_theme.setVisibility(View.VISIBLE);
            iv_point_divide.setVisibility(View.GONE);
        } else {
            iv_point_theme.setVisibility(View.GONE);
            iv_point_divide.setVisibility(View.VISIBLE);

        }
        refundAdapter = new BaseAdapter<OrderRefundVo>(RefundDetailActivity.this,
                R.layout.item_refund_detail, orderRefundVos) {
            @Override
            public void convert(ViewHolder holder, int position, OrderRefundVo orderRefundVo) {
                // Only the first row gets the theme dot, and rows 1 and later get the divider dot.
                // Both branches set both views because rows are recycled.
                if (position == 0) {
                    holder.getView(R.id.iv_point_theme).setVisibility(View.VISIBLE);
                    holder.getView(R.id.iv_point_divide).setVisibility(View.GONE);
                } else {
                    holder.getView(R.id.iv_point_theme).setVisibility(View.GONE);
                    holder.getView(R.id.iv_point_divide).setVisibility(View.VISIBLE);
                }
                // A blank or null picture path falls back to a bundled drawable, so a recycled row
                // never keeps another entry's image.
                if (StringUtils.isNotBlank(orderRefundVo.getPicFullPath())) {
                    holder.pic(R.id.iv_productPic, orderRefundVo.getPicFullPath());
                } else {
                    Glide.with(getContext()).load(R.drawable.login_72).into((ImageView) holder.getView(R.id.iv_productPic));
                }
                holder.text(R.id.tv_name, orderRefundVo.getRemark());
                // A null time becomes an empty string, so null is never passed to the row's text.
                holder.text(R.id.tv_time, orderRefundVo.getTime() == null ? "" : orderRefundVo.getTime());
            }
        };
        rv_refund.setLayoutManager(new LinearLayoutManager(this));
        rv_refund.setAdapter(refundAdapter);
        //设置图片
        picsAdapter = new BaseAdapter<String>(this, R.layout.item_after_pic, mRefundDetailRefundResponse.getRefund().getRefundPicFullPath()) {
            @Override
            public void convert(@NotNull ViewHolder holder, final int position, String s) {
                holder.pic(R.id.iv_productPic, s);
                holder.getView(R.id.iv_productPic).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(getContext(), PhotoViewActivity.class);
                        // Sends the tapped index and the whole picture list to the viewer so it
                        // can open on that picture. For example, with five pictures, tapping the
                        // fourth sends 3.
                        intent.putExtra("currentPosition", position);
                        intent.putExtra("data", mRefundDetailRefundResponse.getRefund().getRefundPicFullPath());
                        startActivity(intent);
                    }
                });
            }
        };
        // Lays out three pictures per row.
        rv_pics.setLayoutManager(new GridLayoutManager(this, 3));
        rv_pics.setAdapter(picsAdapter);
    }
}
