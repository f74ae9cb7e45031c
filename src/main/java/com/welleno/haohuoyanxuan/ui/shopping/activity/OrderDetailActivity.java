/*
 * Shows one order fetched by id from the server and drives the actions allowed on it. Each
 * onResume calls getData. Its success path stores the response in mOrderDetailResponse, then fills
 * the header, the goods list and the bottom bar in that order before revealing the content, and a
 * failure closes the screen. The bottom bar and each goods row show buttons chosen from the order
 * state. Clicks are dispatched by the button's current label, so the labels set in initBottom and
 * setButton must match, character for character, the strings tested in evenBus and in the row
 * click handler. Actions that change the order ask for confirmation first and fetch the order
 * again when the server accepts them.
 */
package com.welleno.haohuoyanxuan.ui.shopping.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norrotec.zzh.kotlin.BaseAdapter;
import com.norrotec.zzh.kotlin.NoClickDialog;
import com.norrotec.zzh.kotlin.ViewHolder;
import com.flyco.roundview.RoundTextView;
import com.welleno.haohuoyanxuan.R;
import com.welleno.haohuoyanxuan.application.MyApplication;
import com.welleno.haohuoyanxuan.base.BaseActivity;
import com.welleno.haohuoyanxuan.base.BaseCallBack;
import com.welleno.haohuoyanxuan.base.BaseResponse;
import com.welleno.haohuoyanxuan.bean.OrderInfo;
import com.welleno.haohuoyanxuan.bean.OrderItem;
import com.welleno.haohuoyanxuan.network.OrderDetailResponse;
import com.welleno.haohuoyanxuan.ui.home.activity.GoodDetailActivity;
import com.welleno.haohuoyanxuan.ui.mine.activity.ApplyForAfterSalesActivity;
import com.welleno.haohuoyanxuan.ui.mine.activity.EvalActivity;
import com.welleno.haohuoyanxuan.ui.mine.activity.LogActivity;
import com.welleno.haohuoyanxuan.ui.mine.activity.RefundDetailActivity;
import com.welleno.haohuoyanxuan.utils.HxUtils;
import com.welleno.haohuoyanxuan.utils.ProjectUtils;
import com.welleno.haohuoyanxuan.utils.RetrofitUtils;

import org.apache.commons.lang.StringUtils;
import org.jetbrains.anko.ToastsKt;

public class OrderDetailActivity extends BaseActivity
{
    //private variable
    private TextView tv_remark;
    private TextView tv_name;
    private TextView tv_phone;
    private TextView tv_idNumber;
    private TextView tv_address;
    private TextView tv_price;
    private TextView tv_freight;
    private TextView tv_pay;
    private TextView tv_orderNumber;
    private TextView tv_orderStr;
    private TextView tv_detail;
    private RelativeLayout rl_chat;
    private LinearLayout ll_coupons;
    private TextView tv_coupons;
    private ImageView iv_pic;
    private RecyclerView rv_good;
    private RoundTextView roundTextView1;
    private RoundTextView roundTextView2;
    private RoundTextView roundTextView3;
    /**
     * Row adapter for the order's items; initGood builds a new one on every successful fetch.
     */
    private BaseAdapter<OrderItem> goodAdapter;

    private TextView tv_storeName;

    /**
     * Latest server response, package-private. It must be set before initDetail, initGood,
     * initBottom or setButton run, since each of them reads the order from here rather than from a
     * parameter.
     */
    OrderDetailResponse mOrderDetailResponse;
    /**
     * Order id taken from the launching intent; used for the fetch, for the confirm-receipt and
     * delete requests, and as the extra passed to the logistics, review and payment screens.
     */
    private int orderId;

    @Override
    protected void findViewByIDS()
    {
        tv_remark = (TextView) findViewsById(R.id.activity_orderDetail_tv_remark);
        tv_name = (TextView) findViewsById(R.id.activity_orderDetail_tv_name);
        tv_phone = (TextView) findViewsById(R.id.activity_orderDetail_tv_phone);
        tv_idNumber = (TextView) findViewsById(R.id.activity_orderDetail_tv_idNumber);
        tv_address = (TextView) findViewsById(R.id.activity_orderDetail_tv_address);
        tv_price = (TextView) findViewsById(R.id.activity_orderDetail_tv_price);
        tv_freight = (TextView) findViewsById(R.id.activity_orderDetail_tv_freight);
        tv_pay = (TextView) findViewsById(R.id.activity_orderDetail_tv_pricePay);
        tv_orderNumber = (TextView) findViewsById(R.id.activity_orderDetail_tv_orderNumber);
        tv_orderStr = (TextView) findViewsById(R.id.activity_orderDetail_tv_orderState);
        tv_detail = (TextView) findViewsById(R.id.activity_orderDetail_tv_detail);
        ll_coupons = (LinearLayout) findViewsById(R.id.activity_orderDetail_ll_coupons);
        tv_coupons = (TextView) findViewsById(R.id.activity_orderDetail_tv_coupons);
        rv_good = (RecyclerView) findViewsById(R.id.activity_confirm_rv_good);
        roundTextView1 = (RoundTextView) findViewsById(R.id.activity_orderDetail_tv_button1);
        roundTextView2 = (RoundTextView) findViewsById(R.id.activity_orderDetail_tv_button2);
        roundTextView3 = (RoundTextView) findViewsById(R.id.activity_orderDetail_tv_button3);
        rl_chat = (RelativeLayout) findViewsById(R.id.rl_chat);
    }

    @Override
    protected String titleName() {
        return "订单详情";
    }

    /**
     * True when the launching intent carries isFromStore; in state 5 it hides the confirm-receipt
     * button even when the order allows confirmation.
     */
    boolean isFromStore = false;

    @Override
    protected void getIntent(Intent intent) {
        // The default is the field's current value, which is 0 on a fresh activity, so a missing
        // extra makes getData ask for order 0.
        orderId = intent.getIntExtra("orderId", orderId);
        isFromStore = intent.getBooleanExtra("isFromStore", false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_detail);
    }


    @Override
    protected void onResume()
    {
        super.onResume();
        // Fetching on every resume, not once in onCreate, redraws the order each time the screen
        // returns to the foreground, for example after the payment screen opened from the 付款
        // button.
        getData();
    }

    /**
     * Also called after each accepted order update in evenBus; the loading view stays up until a
     * fetch succeeds.
     */
    public void getData()
    {
        RetrofitUtils.Return(
            RetrofitUtils.apiService().queryOrderDetail(orderId),
            new BaseCallBack<OrderDetailResponse>()
            {
                @Override
                public void success(OrderDetailResponse orderDetailResponse)
                {
                    // Stored before the init calls because they read the order from this field;
                    // calling them first would read a stale or null response.
                    mOrderDetailResponse = orderDetailResponse;
                    initDetail();
                    initGood();
                    initBottom();
                    // Content and bottom bar are revealed only after all three init methods have
                    // filled them, so half-filled views are never shown.
                    findViewsById(R.id.loading).setVisibility(View.GONE);
                    findViewsById(R.id.ll_detail).setVisibility(View.VISIBLE);
                    findViewsById(R.id.activity_orderDetail_ll_bottom).setVisibility(View.VISIBLE);
                }

                @Override
                public void fail(OrderDetailResponse orderDetailResponse)
                {
                    // A business failure shows the server's message and closes the screen. A
                    // transport error (error()) shows its message and closes the screen too.
                    ToastsKt.toast(MyApplication.getContext(), orderDetailResponse.getInfo());
                    finish();
                }

                @Override
                public void error(String msg)
                {
                    ToastsKt.toast(MyApplication.getContext(), msg);
                    finish();
                }

            }

        );
    }

    /**
     * Fills the header texts from OrderInfo and attaches the chat row's click handler.
     */
    private void initDetail()
    {
        OrderInfo orderInfo = mOrderDetailResponse.getOrderInfo();
        tv_orderNumber.setText("订单号:" + orderInfo.getOrderNumber());
        tv_orderStr.setText(orderInfo.getStateStr());
        // The remark view is made visible only for a non-empty remark; otherwise its visibility is
        // left as it was.
        if (StringUtils.isNotEmpty(orderInfo.getRemark()))
        {
            tv_remark.setVisibility(View.VISIBLE);
            tv_remark.setText(orderInfo.getRemark());
        }
        tv_name.setText("收货人:  " + orderInfo.getReceiveName());
        tv_phone.setText(orderInfo.getReceivePhone());
        tv_idNumber.setText(orderInfo.getReceiveIdCard());
        tv_address.setText(orderInfo.getReceiveAddress());
        tv_freight.setText(orderInfo.getFreight().toString());
        tv_price.setText("¥  " + orderInfo.getTotalPrice());
        tv_freight.setText("¥  " + orderInfo.getFreight());
        // Html.fromHtml colours only the label; the amount after it keeps the view's own text
        // colour.
        tv_pay.setText(Html.fromHtml("<font color='#333333'>需付款:</font>" + "¥  " + orderInfo.getPayPrice()));
        // Builds the payment block line by line, each line ending in a newline and skipped when
        // its data is missing. Example: blank third-party number, non-null pay-way text, payWay 2,
        // a pay time and no cancel time give four lines: pay way, WeChat amount, creation time,
        // pay time. With payWay 0 and non-null pay-way text, the WeChat line is replaced by the
        // 小金库 deduction line showing the same payPrice. The creation-time line is the only one
        // always present.
        tv_detail.setText(
            (StringUtils.isBlank(orderInfo.getThirdPayNumber()) ? "" : ("支付单号:    " + orderInfo.getThirdPayNumber() + "\n"))
            + (orderInfo.getPayWayStr() == null ? "" : ("支付方式:    " + orderInfo.getPayWayStr() + "\n"))
            + (
                (orderInfo.getPayWay() == 0) && (orderInfo.getPayWayStr() != null) ? ("小金库抵扣:    ¥" + orderInfo.getPayPrice()
                                                                                     + "\n") : ""
            )
            + (orderInfo.getPayWay() == 2 ? ("微信支付:    ¥" + orderInfo.getPayPrice() + "\n") : "")
            + ("创建时间:    " + orderInfo.getCreateTime() + "\n")
            + (orderInfo.getPayTime() == null ? "" : ("付款时间:    " + orderInfo.getPayTime() + "\n"))
            + (orderInfo.getCancelTime() == null ? "" : ("取消时间:    " + orderInfo.getCancelTime() + "\n"))
        );
        // A coupon id other than 0 reveals the coupon row with the coupon amount; with 0 the row
        // keeps its current visibility.
        if (orderInfo.getCouponId() != 0)
        {
            ll_coupons.setVisibility(View.VISIBLE);
            tv_coupons.setText(orderInfo.getCouponPrice().toString());
        }
        rl_chat.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // loginuser is not declared in this class, so it comes from BaseActivity; it is
                // handed with this activity to HxUtils.startChat.
                HxUtils.startChat(loginuser, OrderDetailActivity.this);
            }
        });
    }

    /**
     * Binds the order items to rv_good using item_confirm_good rows. Tapping a product picture
     * opens GoodDetailActivity with that item's productId, and each row's after-sales button is
     * configured by setButton.
     */
    private void initGood()
    {
        goodAdapter = new BaseAdapter<OrderItem>(this, R.layout.item_confirm_good, mOrderDetailResponse.getItems())
        {
            @Override
            public void convert(ViewHolder holder, int position, OrderItem it)
            {
                holder.picAll(R.id.iv_productPic, it.getProductPic());
                holder.text(R.id.tv_name, it.getProductName());
                holder.text(R.id.tv_des, "规格:" + ProjectUtils.splitPoint(it.getOptionStrs()));
                holder.text(R.id.tv_num2, "¥" + it.getPrice());
                holder.text(R.id.tv_num, "x" + it.getQuantity());
                holder.getView(R.id.iv_productPic).setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View view)
                    {
                        Intent intent1 = new Intent(OrderDetailActivity.this, GoodDetailActivity.class);
                        intent1.putExtra("productId", it.getProductId());
                        startActivity(intent1);
                    }
                });
                setButton((RoundTextView) holder.getView(R.id.tv_button), it);
            }
        };
        // Vertical scrolling is turned off on this layout manager, so the goods list does not
        // scroll on its own.
        rv_good.setLayoutManager(new LinearLayoutManager(this)
        {
            @Override
            public boolean canScrollVertically()
            {
                return false;
            }
        });
        rv_good.setAdapter(goodAdapter);

    }

    /**
     * Sets one row's after-sales button. It is hidden when the order state is 1, 9, 10 or 11, or
     * when isOpenStore is 1. Otherwise, an item whose isRefund is 0 shows 申请售后 unless
     * isCloseRefund is non-zero, in which case the button is hidden, and an item whose isRefund is
     * not 0 shows 已申请售后. Example: state 6, isOpenStore 0, isRefund 0, isCloseRefund 0 gives a
     * visible 申请售后 button.
     */
    private void setButton(RoundTextView tv, OrderItem it)
    {
        int state = mOrderDetailResponse.getOrderInfo().getState();
        int isClose = mOrderDetailResponse.getOrderInfo().getIsCloseRefund();
        int isOpenStore = mOrderDetailResponse.getOrderInfo().getIsOpenStore();
        if ((state == 11) || (state == 10) || (state == 9) || (state == 1) || (isOpenStore == 1))
        {
            tv.setVisibility(View.GONE);
        }
        else
        {
            if (it.getIsRefund() == 0)
            {
                if (isClose == 0)
                {
                    tv.setText("申请售后");
                    tv.setVisibility(View.VISIBLE);
                }
                else
                {
                    tv.setVisibility(View.GONE);
                }

            }
            else
            {
                tv.setText("已申请售后");
                tv.setVisibility(View.VISIBLE);
            }
        }
        // Attached whether or not the button is visible, and acts on the label at click time. 申请售后
        // opens the after-sales form with the item id, and 已申请售后 opens the refund detail with the
        // item's refundId.
        tv.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                if (tv.getText().equals("申请售后"))
                {
                    Intent intent = new Intent(OrderDetailActivity.this, ApplyForAfterSalesActivity.class);
                    intent.putExtra("orderItemId", it.getId());
                    startActivity(intent);
                }
                else if (tv.getText().equals("已申请售后"))
                {
                    Intent intent = new Intent(OrderDetailActivity.this, RefundDetailActivity.class);
                    intent.putExtra("refundId", it.getRefundId());
                    startActivity(intent);
                }
            }
        });

    }

    /**
     * Picks the bottom-bar buttons by order state, using only labels that evenBus recognises.
     * State 1 gives pay, plus cancel only when orderType is 0. State 5 gives logistics, plus
     * confirm receipt when canConfirm is true and isFromStore is false. State 6 gives logistics
     * and review, 7 and 8 give logistics and delete, and 9 and 10 give delete only. Any other
     * state hides all three buttons.
     */
    private void initBottom()
    {
        switch (mOrderDetailResponse.getOrderInfo().getState())
        {
            case 1:
                if (mOrderDetailResponse.getOrderInfo().getOrderType() == 0)
                {
                    roundTextView1.setVisibility(View.VISIBLE);
                    roundTextView1.setText("取消订单");
                }
                else
                {
                    roundTextView1.setVisibility(View.GONE);
                }
                roundTextView2.setVisibility(View.VISIBLE);
                roundTextView3.setVisibility(View.GONE);
                roundTextView2.setText("付款");
                break;
            case 5:
                roundTextView1.setVisibility(View.VISIBLE);
                if (mOrderDetailResponse.getOrderInfo().getCanConfirm())
                {
                    if (isFromStore)
                    {
                        roundTextView2.setVisibility(View.GONE);
                    }
                    else
                    {
                        roundTextView2.setVisibility(View.VISIBLE);
                    }
                }
                else
                {
                    roundTextView2.setVisibility(View.GONE);
                }
                roundTextView3.setVisibility(View.GONE);
                roundTextView1.setText("查看物流");
                // The label is set even when the button was hidden above; a hidden button takes no
                // clicks, so it has no effect then.
                roundTextView2.setText("确认收货");
                break;
            case 6:
                roundTextView1.setVisibility(View.VISIBLE);
                roundTextView2.setVisibility(View.GONE);
                roundTextView3.setVisibility(View.VISIBLE);
                roundTextView3.setText("评价");
                roundTextView1.setText("查看物流");
                break;
            case 7:
                roundTextView1.setVisibility(View.VISIBLE);
                roundTextView2.setVisibility(View.GONE);
                roundTextView3.setVisibility(View.VISIBLE);
                roundTextView1.setText("查看物流");
                roundTextView3.setText("删除订单");
                break;
            case 8:
                roundTextView1.setVisibility(View.VISIBLE);
                roundTextView2.setVisibility(View.GONE);
                roundTextView3.setVisibility(View.VISIBLE);
                roundTextView1.setText("查看物流");
                roundTextView3.setText("删除订单");
                break;
            case 9:
                roundTextView1.setVisibility(View.VISIBLE);
                roundTextView2.setVisibility(View.GONE);
                roundTextView3.setVisibility(View.GONE);
                roundTextView1.setText("删除订单");
                break;
            case 10:
                roundTextView1.setVisibility(View.VISIBLE);
                roundTextView2.setVisibility(View.GONE);
                roundTextView3.setVisibility(View.GONE);
                roundTextView1.setText("删除订单");
                break;
            default:
                roundTextView1.setVisibility(View.GONE);
                roundTextView2.setVisibility(View.GONE);
                roundTextView3.setVisibility(View.GONE);
                break;
        }
        // Listeners are attached again on every fetch and read the label when clicked, so each
        // button follows the state from the most recent fetch.
        roundTextView1.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                evenBus(roundTextView1.getText().toString());
            }
        });
        roundTextView2.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                evenBus(roundTextView2.getText().toString());
            }
        });
        roundTextView3.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                evenBus(roundTextView3.getText().toString());
            }
        });
    }

    /**
     * Maps a bottom-bar label to its action. Cancel, confirm receipt and delete each open a
     * NoClickDialog and, on confirm, call updateOrder with the codes 9, 6 and 99. Logistics and
     * review open LogActivity and EvalActivity with the order id as "id", and pay opens
     * GoPayActivity with "orderId". Any other label does nothing.
     */
    private void evenBus(String s)
    {
        if (s.equals("取消订单"))
        {
            new NoClickDialog(OrderDetailActivity.this, "提示", true, "确定取消订单?")
            {
                @Override
                public void onCancel()
                {

                }

                @Override
                public void onConfirm()
                {
                    // Sends code 9 for the id taken from the fetched OrderInfo.
                    RetrofitUtils.Return(
                        RetrofitUtils
                            .apiService()
                            .updateOrder(mOrderDetailResponse.getOrderInfo().getId(), 9),
                        new BaseCallBack<BaseResponse>()
                        {
                            @Override
                            public void success(BaseResponse baseResponse)
                            {
                                ToastsKt.toast(MyApplication.getContext(), "取消订单成功~");
                                // Fetching again redraws the header, rows and bottom bar for the
                                // order's new state; when the server rejects the request, fail
                                // only shows its message and the screen stays as it was.
                                getData();
                            }

                            @Override
                            public void fail(BaseResponse baseResponse)
                            {
                                ToastsKt.toast(MyApplication.getContext(), baseResponse.getInfo());
                            }

                            @Override
                            public void error(String msg)
                            {

                            }
                        }

                    );

                }
            };

        }
        else if (s.equals("查看物流"))
        {
            Intent intent1 = new Intent(OrderDetailActivity.this, LogActivity.class);
            intent1.putExtra("id", orderId);
            startActivity(intent1);
        }
        else if (s.equals("评价"))
        {
            Intent intent1 = new Intent(OrderDetailActivity.this, EvalActivity.class);
            intent1.putExtra("id", orderId);
            startActivity(intent1);
        }
        else if (s.equals("确认收货"))
        {
            new NoClickDialog(OrderDetailActivity.this, "提示", true, "您是否确认收到货?")
            {
                @Override
                public void onCancel()
                {

                }

                @Override
                public void onConfirm()
                {
                    RetrofitUtils.Return(
                        RetrofitUtils
                            .apiService()
                            .updateOrder(orderId, 6),
                        new BaseCallBack<BaseResponse>()
                        {
                            @Override
                            public void success(BaseResponse baseResponse)
                            {
                                ToastsKt.toast(MyApplication.getContext(), "确认收货成功~");
                                getData();
                            }

                            @Override
                            public void fail(BaseResponse baseResponse)
                            {
                                ToastsKt.toast(MyApplication.getContext(), baseResponse.getInfo());
                            }

                            @Override
                            public void error(String msg)
                            {

                            }
                        }

                    );

                }
            };
        }
        else if (s.equals("付款"))
        {
            // Payment happens on GoPayActivity; when this screen resumes, onResume fetches the
            // order again.
            Intent intent1 = new Intent(OrderDetailActivity.this, GoPayActivity.class);
            intent1.putExtra("orderId", orderId);
            startActivity(intent1);
        }
        else if (s.equals("删除订单"))
        {
            new NoClickDialog(OrderDetailActivity.this, "提示", true, "确定删除订单?删除后不可恢复")
            {
                @Override
                public void onCancel()
                {

                }

                @Override
                public void onConfirm()
                {
                    RetrofitUtils.Return(
                        RetrofitUtils
                            .apiService()
                            .updateOrder(orderId, 99),
                        new BaseCallBack<BaseResponse>()
                        {
                            @Override
                            public void success(BaseResponse baseResponse)
                            {
                                ToastsKt.toast(MyApplication.getContext(), "删除订单成功~");
                                // After a delete the order is fetched again; if the server no
                                // longer returns it, getData's fail path shows the message and
                                // closes this screen.
                                getData();
                            }

                            @Override
                            public void fail(BaseResponse baseResponse)
                            {
                                ToastsKt.toast(MyApplication.getContext(), baseResponse.getInfo());
                            }

                            @Override
                            public void error(String msg)
                            {

                            }
                        }

                    );

                }
            };
        }
    }


}
