/*
 * Runs the checkout screen for three flows chosen by the type extra: paying an order (0),
 * recharging (1) and paying for a registration (2), with cartType 3 turning an order into a
 * full-or-deposit payment. onCreate registers a local pay-result receiver and hides payment rows,
 * then getData loads the amount and calls initDetail and initBottom to wire the choice rows and
 * the confirm button. Confirming goes through payMethod, which either settles with balances on the
 * server or hands off to AliPay or WxPay; those fetch a signed request and launch the Alipay SDK
 * on a worker thread or the WeChat app. Results come back through mHandler for Alipay and
 * PayReceiver for broadcasts, leading to a success screen, a retry state or, for registrations, a
 * loop that polls for the new user. The confirm button's background colour doubles as a busy flag:
 * themeColor means ready, colorGray means a payment is in flight.
 */
package com.welleno.haohuoyanxuan.ui.shopping.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.bumptech.glide.Glide;
import com.norrotec.zzh.kotlin.BasePopupWindow;
import com.norrotec.zzh.kotlin.NoClickDialog;
import com.flyco.roundview.RoundTextView;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.welleno.haohuoyanxuan.R;
import com.welleno.haohuoyanxuan.alipay.PayResult;
import com.welleno.haohuoyanxuan.application.MyApplication;
import com.welleno.haohuoyanxuan.base.BaseActivity;
import com.welleno.haohuoyanxuan.base.BaseCallBack;
import com.welleno.haohuoyanxuan.base.BaseResponse;
import com.welleno.haohuoyanxuan.network.AppWeixinOrderPayResponse;
import com.welleno.haohuoyanxuan.network.ChargeDetailResponse;
import com.welleno.haohuoyanxuan.network.ExistSerialResponse;
import com.welleno.haohuoyanxuan.network.GetAliRechargePaySignResponse;
import com.welleno.haohuoyanxuan.network.OrderGoPayResponse;
import com.welleno.haohuoyanxuan.network.OrderInfoGetAliPayResponse;
import com.welleno.haohuoyanxuan.network.OrderPayResponse;
import com.welleno.haohuoyanxuan.network.UserUpdateStoreIdResponse;
import com.welleno.haohuoyanxuan.ui.login.activity.RegisterSuccessActivity;
import com.welleno.haohuoyanxuan.ui.mine.activity.AboutUsActivity;
import com.welleno.haohuoyanxuan.utils.ProjectUtils;
import com.welleno.haohuoyanxuan.utils.RetrofitUtils;

import java.math.BigDecimal;
import java.util.Map;

import org.jetbrains.anko.ToastsKt;

/**
 * 支付页面
 */
public class GoPayActivity extends BaseActivity {

    private TextView tv_confirm, tv_price, tv_income, tv_cancel, tv_wallet;
    private LinearLayout ll_wallet, ll_income, ll_wx, ll_al, ll_flag, ll_flagClick;
    private ImageView iv_wallet, iv_income, iv_wx, iv_al, iv_flag;
    /**
     * Selection and mode flags shared by the click handlers and the payment callbacks. isWallet
     * and isIncome may both be on, while the row handlers keep isWx and isAl mutually exclusive.
     * isPayAll starts true, so a blue order (cartType 3) charges the full amount unless the
     * deposit option is tapped or the order is a part payment. b_flag records whether the
     * agreement box is ticked.
     */
    private boolean isWallet, isIncome, isWx, isAl, isNoPayOrder, b_flag, isPayAll = true, isPartPay;
    /**
     * Read in getIntent with default 0; a value other than 0, 1 or 2 makes getData load nothing,
     * so the loading view stays up.
     */
    private int type;
    /**
     * totalPrice comes from the intent for type 2 and from the server otherwise; payPrice is the
     * deposit for blue orders. thirdPrice, walletPrice and incomePrice are filled only by a
     * successful postOrderPay in payMethod, so the plain type 0 branches of AliPay and WxPay must
     * not run before it.
     */
    private BigDecimal totalPrice, walletPrice, incomePrice, thirdPrice, payPrice;
    private int orderId;
    /**
     * mPhone, mSerial and mCode identify a registration and go to the registration endpoints and
     * into PayInfo; orderInfoStr holds the signed Alipay order string that payV2 reads.
     */
    private String mPhone, mSerial, mCode, orderInfoStr, mOutOrderNo;
    private Integer cartType;
    private RoundTextView tv_payAll, tv_payPrice;
    private View view_bg;
    OrderGoPayResponse mOrderGoPayResponse;
    OrderInfoGetAliPayResponse mOrderInfoGetAliPayResponse;

    /**
     * 接收广播
     */
    LocalBroadcastManager localBroadcastManager;
    /**
     * The same instance is registered in onCreate and unregistered in onDestroy; unregistering a
     * different instance would leave this one attached.
     */
    PayReceiver payReceiver = new PayReceiver();

    @Override
    protected void findViewByIDS() {
        tv_confirm = findViewsById(R.id.activity_goPay_tv_confirm);
        ll_wallet = findViewsById(R.id.activity_goPay_ll_wallet);//钱包余额
        tv_price = findViewsById(R.id.activity_goPay_tv_price);
        tv_wallet = findViewsById(R.id.activity_goPay_tv_wallet);// 小金库支付
        tv_income = findViewsById(R.id.activity_goPay_tv_income);// 收益支付
        ll_income = findViewsById(R.id.ll_income);
        ll_wx = findViewsById(R.id.ll_login); // 微信支付
        ll_al = findViewsById(R.id.ll_al); // 支付宝支付
        iv_wallet = findViewsById(R.id.iv_wallet);
        iv_income = findViewsById(R.id.iv_income);
        iv_wx = findViewsById(R.id.iv_wx);
        iv_al = findViewsById(R.id.iv_al);
        tv_cancel = findViewsById(R.id.tv_cancel);
        // The cancel button and tips row appear only for an overdue order, so isNoPayOrder must
        // already be read from the intent when this lookup runs.
        if (isNoPayOrder) {
            findViewsById(R.id.ll_tips).setVisibility(View.VISIBLE);
            tv_cancel.setVisibility(View.VISIBLE);
        }
        view_bg = findViewsById(R.id.view_bg);
        tv_payAll = findViewsById(R.id.tv_payAll);
        tv_payPrice = findViewsById(R.id.tv_payPrice);
        ll_flag = findViewsById(R.id.ll_flag);
        ll_flagClick = findViewsById(R.id.ll_flag2);
        iv_flag = findViewsById(R.id.iv_flag);
    }

    @Override
    public void backClick(View view) {
        // During a registration payment view_bg is shown from the confirm tap until the attempt
        // fails, so back is ignored in that window and the activity stays open for the Alipay
        // handler or the pay broadcast; every other case finishes.
        if (type == 2 && view_bg.getVisibility() == View.VISIBLE) {
            // 支付进行中，不允许返回
        } else {
            finish();
        }
    }

    @Override
    protected String titleName() {
        return "收银台";
    }

    @Override
    protected void getIntent(Intent intent) {
        // Missing extras fall back to orderId 0, type 0, cartType 0 and false for both booleans.
        isNoPayOrder = intent.getBooleanExtra("isNoPayOrder", false);// 订单超时 是否可取消订单
        orderId = intent.getIntExtra("orderId", 0);
        type = intent.getIntExtra("type", 0);
        mCode = intent.getStringExtra("code");
        mPhone = intent.getStringExtra("phone");
        mSerial = intent.getStringExtra("serial");
        if (type == 2) {
            // Only registrations carry the price in the intent, as a decimal string; new
            // BigDecimal throws on null or non-numeric text, so type 2 callers must pass it. Other
            // types get totalPrice from getData.
            totalPrice = new BigDecimal(intent.getStringExtra("totalPrice"));
        }
        cartType = intent.getIntExtra("cartType", 0);
        isPartPay = intent.getBooleanExtra("isPartPay", false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_go_pay);
        // Order matters: the receiver is in place before any payment can start, initType hides
        // rows using type and cartType, and getData fills the amount asynchronously. Confirm
        // receives its listener only in getData's success path, through initBottom.
        registerReceiver();
        initType();
        getData();
    }

    /**
     * 注册广播
     */
    private void registerReceiver() {
        localBroadcastManager = LocalBroadcastManager.getInstance(this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.welleno.pay.success");
        // Pay outcomes for the WeChat and registration flows arrive as this local broadcast
        // action; PayReceiver reads its btype, type and orderId extras.
        localBroadcastManager.registerReceiver(payReceiver, intentFilter);

    }

    /**
     * 订单类型，充值的时候不要用钱包支付和收益支付（点进此页面的类型不同）
     */
    public void initType() {
        // Wallet and income rows are hidden for recharges, registrations and cartType 1 or 3. For
        // plain orders (type 0, cartType 0) getData later sets their visibility from the server's
        // isScoreShow and isWalletShow.
        if (type == 1 || type == 2 || cartType == 1 || cartType == 3) {
            ll_income.setVisibility(View.GONE);
            ll_wallet.setVisibility(View.GONE);

        }

        // Blue orders show a large-amount notice and the agreement row. The full or deposit choice
        // is offered only for a first payment; for a part payment getData hides it and fixes the
        // amount to payPrice.
        if (cartType == 3) {
            findViewsById(R.id.ll_tips).setVisibility(View.VISIBLE);
            ((TextView) findViewsById(R.id.tv_tip)).setText("友情提示：本订单的付款金额比较大，请确认网银有足够的额度。");

            ll_flag.setVisibility(View.VISIBLE);

            if (!isPartPay) {
                findViewsById(R.id.ll_payType).setVisibility(View.VISIBLE);

            }

            // The two options act as a radio pair: each tap sets isPayAll and swaps the colours,
            // and AliPay and WxPay later send totalPrice when it is true and payPrice when it is
            // false.
            tv_payAll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    isPayAll = true;
                    tv_payAll.setTextColor(Color.WHITE);
                    tv_payAll.getDelegate().setBackgroundColor(getResources().getColor(R.color.themeColor));
                    tv_payPrice.setTextColor(Color.BLACK);
                    tv_payPrice.getDelegate().setBackgroundColor(Color.parseColor("#f3f4f6"));
                }
            });

            tv_payPrice.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    isPayAll = false;
                    tv_payPrice.setTextColor(Color.WHITE);
                    tv_payPrice.getDelegate().setBackgroundColor(getResources().getColor(R.color.themeColor));
                    tv_payAll.setTextColor(Color.BLACK);
                    tv_payAll.getDelegate().setBackgroundColor(Color.parseColor("#f3f4f6"));
                }
            });

            // Toggles b_flag and its icon; confirm refuses a blue order until b_flag is true.
            ll_flagClick.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!b_flag) {
                        b_flag = true;
                        Glide.with(GoPayActivity.this).load(R.drawable.zc_icon6).into(iv_flag);

                    } else {
                        b_flag = false;
                        Glide.with(GoPayActivity.this).load(R.drawable.zc_icon10).into(iv_flag);

                    }
                }
            });

            findViewsById(R.id.tv_doc).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(GoPayActivity.this, AboutUsActivity.class);
                    intent.putExtra("title", "定金支付协议");
                    intent.putExtra("type", 24);
                    intent.putExtra("params", "order_pay_agreement");
                    startActivity(intent);
                }
            });
        }
    }

    /**
     * 按 type 加载数据，0：订单，1：充值，2：注册
     */
    public void getData() {
        if (type == 0) {

            // Blue orders use a separate query endpoint, and both endpoints return
            // OrderGoPayResponse. Any fail or error shows a toast and closes the screen, because
            // nothing can be paid without the amount.
            RetrofitUtils.Return(cartType == 3 ? RetrofitUtils.apiService().queryOrderGoBluePay(orderId) :
                    RetrofitUtils.apiService().queryOrderGoPay(orderId), new BaseCallBack<OrderGoPayResponse>() {
                @Override
                public void success(OrderGoPayResponse response) {
                    mOrderGoPayResponse = response;
                    // For blue orders totalPrice is the full amount and payPrice the deposit; the
                    // single price line is hidden because the two option buttons show both
                    // figures.
                    totalPrice = cartType == 3 ? response.getAllPayPrice() : response.getTotalPrice();
                    if (cartType == 3) {
                        tv_price.setVisibility(View.GONE);
                        payPrice = response.getPayPrice();
                        tv_payAll.setText("全额支付\n¥ " + ProjectUtils.getBigDecimalString(totalPrice));
                        tv_payPrice.setText("定金支付\n¥ " + ProjectUtils.getBigDecimalString(payPrice));

                        // A continuing part payment hides the full or deposit choice and shows a
                        // summary built from totalPrice, the amount already paid (getThirdPay) and
                        // payPrice. It also forces isPayAll false, so AliPay and WxPay charge
                        // payPrice.
                        if (isPartPay) {
                            findViewsById(R.id.ll_payType).setVisibility(View.GONE);
                            findViewsById(R.id.ll_continuePay).setVisibility(View.VISIBLE);
                            ((TextView) findViewsById(R.id.tv_lzPayMoney)).setText(Html.fromHtml
                                    ("需支付金额<font color='#BF2A23'>¥ " + ProjectUtils.putPoint(ProjectUtils.getBigDecimalString
                                            (totalPrice)) + "</font>,已经支付<font color='#BF2A23'>¥ " + ProjectUtils.putPoint(ProjectUtils.getBigDecimalString
                                            (response.getThirdPay())) + "</font><br>本次支付<font color='#BF2A23'>¥ " + ProjectUtils.putPoint(ProjectUtils
                                            .getBigDecimalString(payPrice)) + "</font>"));
                            isPayAll = false;
                            ((TextView) findViewsById(R.id.tv_partMoney)).setText("¥ " + ProjectUtils.putPoint(ProjectUtils.getBigDecimalString(payPrice)));
                        }
                    }
                    if (cartType == 0) {
                        // Balances are rounded half up to two places for display only; for example
                        // 12.345 shows as 12.35. payMethod sends only on or off flags for these
                        // sources, never these figures.
                        ll_income.setVisibility(response.isScoreShow() ? View.VISIBLE : View.GONE);
                        ll_wallet.setVisibility(response.isWalletShow() ? View.VISIBLE : View.GONE);
                        tv_wallet.setText("小金库支付 （剩余  ¥  " + response.getCofferMoney().setScale(2, BigDecimal.ROUND_HALF_UP) + "）");
                        tv_income.setText("收益支付 （剩余  ¥  " + response.getIncomeMoney().setScale(2, BigDecimal.ROUND_HALF_UP) + "）");
                    }

                    // These run only after totalPrice has been set for this flow, so the price
                    // line shows the loaded amount.
                    initDetail();
                    initBottom();
                    findViewsById(R.id.ll_content).setVisibility(View.VISIBLE);
                    findViewsById(R.id.loading).setVisibility(View.GONE);
                }

                @Override
                public void fail(OrderGoPayResponse response) {
                    ToastsKt.toast(MyApplication.getInstance(), response.getInfo());
                    finish();
                }

                @Override
                public void error(String errorMsg) {
                    ToastsKt.toast(MyApplication.getInstance(), errorMsg);
                    finish();
                }
            });
        } else if (type == 1) {
            // Recharge: the amount is the charge record's money; the wallet and income rows stay
            // hidden by initType.
            RetrofitUtils.Return(RetrofitUtils.apiService().ChargeDetail(orderId), new BaseCallBack<ChargeDetailResponse>() {
                @Override
                public void success(ChargeDetailResponse response) {
                    totalPrice = response.getUserCofferCharge().getMoneyCharge();
                    initDetail();
                    initBottom();
                    findViewsById(R.id.ll_content).setVisibility(View.VISIBLE);
                    findViewsById(R.id.loading).setVisibility(View.GONE);
                }

                @Override
                public void fail(ChargeDetailResponse response) {
                    ToastsKt.toast(MyApplication.getInstance(), response.getInfo());
                    finish();
                }

                @Override
                public void error(String errorMsg) {
                    ToastsKt.toast(MyApplication.getInstance(), errorMsg);
                    finish();
                }
            });
        } else if (type == 2) {
            // Registration: ExistSerial only checks the serial, phone and code, and its response
            // data is not used. The amount is the totalPrice passed in the intent.
            RetrofitUtils.Return(RetrofitUtils.apiService().ExistSerial(mSerial, mPhone, mCode), new BaseCallBack<ExistSerialResponse>() {
                @Override
                public void success(ExistSerialResponse response) {
                    initDetail();
                    initBottom();
                    findViewsById(R.id.ll_content).setVisibility(View.VISIBLE);
                    findViewsById(R.id.loading).setVisibility(View.GONE);
                }

                @Override
                public void fail(ExistSerialResponse response) {
                    ToastsKt.toast(MyApplication.getInstance(), response.getInfo());
                    finish();
                }

                @Override
                public void error(String errorMsg) {
                    ToastsKt.toast(MyApplication.getInstance(), errorMsg);
                    finish();
                }
            });
        }
    }

    private void initDetail() {
        // Shows totalPrice as the BigDecimal's own string, without rounding; getData hides this
        // line for blue orders.
        tv_price.setText(Html.fromHtml("<font color='#333333'>支付金额:    </font>¥  " + totalPrice));
        ll_wallet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isWallet = !isWallet;
                setChoose(isWallet, iv_wallet);
            }
        });
        ll_income.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isIncome = !isIncome;
                setChoose(isIncome, iv_income);
            }
        });
        ll_wx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Alipay and WeChat are mutually exclusive: turning one on clears the other and
                // its tick. For example, with WeChat ticked, tapping Alipay sets isAl true, resets
                // isWx to false and redraws both icons. Tapping an option that is already ticked
                // just clears it, which leaves no channel chosen.
                isWx = !isWx;
                if (isAl && isWx) {
                    isAl = false;
                    setChoose(isAl, iv_al);
                }
                setChoose(isWx, iv_wx);
            }
        });
        ll_al.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isAl = !isAl;
                if (isAl && isWx) {
                    isWx = false;
                    setChoose(isWx, iv_wx);
                }
                setChoose(isAl, iv_al);
            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // For an overdue order, confirming the dialog sends updateOrder with orderId and 9
                // and closes the screen on success. Fail and error are ignored, so the screen
                // stays open. Without isNoPayOrder the button just closes the screen.
                if (isNoPayOrder) {
                    NoClickDialog noClickDialog = new NoClickDialog(GoPayActivity.this, "提示", true, "是否取消订单") {
                        @Override
                        public void onCancel() {
                        }

                        @Override
                        public void onConfirm() {
                            RetrofitUtils.Return(RetrofitUtils.apiService().updateOrder(orderId, 9), new BaseCallBack<BaseResponse>() {
                                @Override
                                public void success(BaseResponse baseResponse) {
                                    finish();
                                }

                                @Override
                                public void fail(BaseResponse baseResponse) {

                                }

                                @Override
                                public void error(String errorMsg) {

                                }
                            });
                        }
                    };
                } else {
                    finish();
                }
            }
        });
    }

    void setChoose(boolean state, ImageView iv) {
        // Only redraws the tick; payment code reads the boolean flags, not the icons.
        Glide.with(this).load(state ? R.drawable.btn_tick_pressed : R.drawable.btn_tick_unpressed).into(iv);
    }

    private void initBottom() {
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // For registrations, view_bg covers the screen from this tap and blocks backClick;
                // the type 2 failure paths in AliPay, WxPay and mHandler hide it again.
                if (type == 2)
                    findViewsById(R.id.view_bg).setVisibility(View.VISIBLE);
                // Acts only while the button has its ready colour. payMethod greys it before any
                // request and failure paths restore themeColor, so repeated taps during a payment
                // are ignored. The background must be a ColorDrawable for this cast to work.
                if (((ColorDrawable) tv_confirm.getBackground()).getColor() == getResources().getColor(R.color.themeColor)) {

                    //收益支付且需要支付密码时
                    if (isIncome && loginuser.getNotFreePay() == 1) {
                        //输入支付密码
                        new BasePopupWindow(GoPayActivity.this, R.layout.pop_password, -1, -1, 0, 0) {
                            @Override
                            public void initView(View view) {
                                view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        dismiss();
                                    }
                                });
                                EditText et_password = (EditText) view.findViewById(R.id.et_password);
                                view.findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        // The server checks the password. Only on success does
                                        // payment start and the popup close; a wrong password
                                        // leaves the popup open and shows the server's message.
                                        RetrofitUtils.Return(RetrofitUtils.apiService().ValidatePayPassword(et_password.getText().toString()),
                                                new BaseCallBack<BaseResponse>() {
                                                    @Override
                                                    public void success(BaseResponse baseResponse) {
                                                        //开始支付
                                                        payMethod();
                                                        dismiss();
                                                    }

                                                    @Override
                                                    public void fail(BaseResponse baseResponse) {
                                                        ToastsKt.toast(MyApplication.getInstance(), baseResponse.getInfo());
                                                    }

                                                    @Override
                                                    public void error(String errorMsg) {
                                                        ToastsKt.toast(MyApplication.getInstance(), errorMsg);
                                                    }
                                                });
                                    }
                                });
                            }
                        }.showBg(tv_confirm, Gravity.CENTER, 0, 0);
                    } else {
                        // Without the password step, a blue order first needs the agreement
                        // ticked. Plain orders and recharges may go on with no channel chosen,
                        // because an order's balances may cover it and payMethod itself reports a
                        // missing choice for recharges. Blue orders and registrations need Alipay
                        // or WeChat chosen. For example, type 2 with nothing ticked shows a toast
                        // and hides view_bg.
                        if (cartType == 3 && !b_flag)
                            ToastsKt.toast(MyApplication.getInstance(), "请先同意协议");
                        else if ((cartType != 3 && type != 2) || isAl || isWx)
                            payMethod();
                        else {
                            ToastsKt.toast(MyApplication.getInstance(), "请先选择支付方式");
                            findViewsById(R.id.view_bg).setVisibility(View.GONE);
                        }
                    }
                }
            }
        });
    }

    /**
     * 支付方式
     */
    public void payMethod() {
        // Plain order payment: the server receives one 0 or 1 flag per source and answers with the
        // share owed to the third party, income and wallet. If isThird is false the balances
        // covered the order and the success screen opens. Otherwise the stored shares feed AliPay
        // or WxPay. The returned user is saved through MyApplication first.
        if (type == 0 && cartType != 3) {
            tv_confirm.setBackgroundColor(getResources().getColor(R.color.colorGray));
            RetrofitUtils.Return(RetrofitUtils.apiService().postOrderPay(orderId, isWallet ? 1 : 0, isIncome ? 1 : 0,
                    isWx ? 1 : 0, isAl ? 1 : 0), new BaseCallBack<OrderPayResponse>() {
                @Override
                public void success(OrderPayResponse response) {
                    MyApplication.getInstance().saveUserInfo(response.getUser());
                    thirdPrice = response.getThirdPay();
                    incomePrice = response.getIncomePay();
                    walletPrice = response.getWalletPay();
                    if (response.isThird()) {
                        if (isAl) {
                            AliPay();
                        } else if (isWx) {
                            WxPay();
                        } else {
                            ToastsKt.toast(MyApplication.getInstance(), "请先选择支付方式");
                            tv_confirm.setBackgroundColor(getResources().getColor(R.color.themeColor));
                        }
                    } else {
                        Intent intent = new Intent(GoPayActivity.this, PaySuccessActivity.class);
                        intent.putExtra("orderId", orderId);
                        startActivity(intent);
                        finish();
                    }
                }

                @Override
                public void fail(OrderPayResponse response) {
                    ToastsKt.toast(GoPayActivity.this, response.getInfo());
                    tv_confirm.setBackgroundColor(getResources().getColor(R.color.themeColor));
                }

                @Override
                public void error(String errorMsg) {
                    tv_confirm.setBackgroundColor(getResources().getColor(R.color.themeColor));
                }
            });
        } else if (type == 1 || type == 2 || cartType == 3) {
            // Recharges, registrations and blue orders skip the server split and go straight to
            // the chosen channel, which fetches its own signed request.
            tv_confirm.setBackgroundColor(getResources().getColor(R.color.colorGray));
            if (isAl) {
                AliPay();
            } else if (isWx) {
                WxPay();
            } else {
                ToastsKt.toast(MyApplication.getInstance(), "请先选择支付方式");
                tv_confirm.setBackgroundColor(getResources().getColor(R.color.themeColor));
            }
        }
    }

    /**
     * 支付宝支付
     */
    public void AliPay() {
        // Blue orders send totalPrice or payPrice according to isPayAll. Plain orders send the
        // split from payMethod rounded to two places with ROUND_HALF_DOWN: 12.345 becomes 12.34
        // while 12.346 becomes 12.35. The third-party share goes as a string and the others as
        // BigDecimal. The cartType test comes first, so a blue order never reads the split fields.
        if (type == 0 || cartType == 3) {
            RetrofitUtils.Return(cartType == 3 ? RetrofitUtils.apiService().OrderInfoGetAliPayBlue
                    (orderId, isPayAll ? totalPrice : payPrice) : RetrofitUtils.apiService().OrderInfoGetAliPay(orderId, thirdPrice
                            .setScale(2, BigDecimal.ROUND_HALF_DOWN).toString(), walletPrice.setScale(2, BigDecimal.ROUND_HALF_DOWN),
                    incomePrice.setScale(2, BigDecimal.ROUND_HALF_DOWN)), new BaseCallBack<OrderInfoGetAliPayResponse>() {
                @Override
                public void success(OrderInfoGetAliPayResponse response) {
                    // Each success branch stores the signed string in orderInfoStr before calling
                    // payV2, which reads that field.
                    orderInfoStr = response.getOrderInfoStr();
                    payV2();
                }

                @Override
                public void fail(OrderInfoGetAliPayResponse response) {
                    tv_confirm.setBackgroundColor(getResources().getColor(R.color.themeColor));
                    // Only registrations dim the screen, so only they hide view_bg again;
                    // restoring the ready colour lets the user retry.
                    if (type == 2)
                        findViewsById(R.id.view_bg).setVisibility(View.GONE);
                }

                @Override
                public void error(String errorMsg) {
                    tv_confirm.setBackgroundColor(getResources().getColor(R.color.themeColor));
                    if (type == 2)
                        findViewsById(R.id.view_bg).setVisibility(View.GONE);
                }
            });
        } else if (type == 1) {
            RetrofitUtils.Return(RetrofitUtils.apiService().OrderInfoGetAlipayRechargeSign(orderId), new BaseCallBack<OrderInfoGetAliPayResponse>() {
                @Override
                public void success(OrderInfoGetAliPayResponse response) {
                    orderInfoStr = response.getOrderInfoStr();
                    payV2();
                }

                @Override
                public void fail(OrderInfoGetAliPayResponse response) {
                    tv_confirm.setBackgroundColor(getResources().getColor(R.color.themeColor));
                }

                @Override
                public void error(String errorMsg) {
                    tv_confirm.setBackgroundColor(getResources().getColor(R.color.themeColor));
                }
            });
        } else if (type == 2) {
            RetrofitUtils.Return(RetrofitUtils.apiService().GetAliRechargePaySign(mSerial, mPhone), new BaseCallBack<GetAliRechargePaySignResponse>() {
                @Override
                public void success(GetAliRechargePaySignResponse response) {
                    orderInfoStr = response.getOrderInfoStr();
                    // Keeps the trade number returned for a registration's Alipay payment
                    // alongside the signed string.
                    mOutOrderNo = response.getOutTradeNo();
                    payV2();
                }

                @Override
                public void fail(GetAliRechargePaySignResponse response) {
                    tv_confirm.setBackgroundColor(getResources().getColor(R.color.themeColor));
                    findViewsById(R.id.view_bg).setVisibility(View.GONE);
                }

                @Override
                public void error(String errorMsg) {
                    tv_confirm.setBackgroundColor(getResources().getColor(R.color.themeColor));
                    findViewsById(R.id.view_bg).setVisibility(View.GONE);
                }
            });
        }
    }


    /***************支付宝***************************/
    public static final String APPID = "YOUR_ALIPAY_APP_ID";
    /**
     * Tag on the Message that payV2's worker thread posts with the Alipay result map.
     */
    private static final int SDK_PAY_FLAG = 1;
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);

                    payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {


                        // Success routing: plain orders and recharges open the pay success screen,
                        // and a plain registration (type 2, cartType 0) polls for the new user
                        // through getUserData. Any other pairing, such as a blue order or cartType
                        // 1, opens RegisterSuccessActivity with type 2 for cartType 1 and 3
                        // otherwise. It then finishes the listed activities by simple name, this
                        // one included.
                        if ((type == 0 || type == 1) && cartType == 0) {       // 正常支付
                            Intent intent = new Intent(GoPayActivity.this, PaySuccessActivity.class);
                            intent.putExtra("orderId", orderId);
                            startActivity(intent);
                            finish();
                        } else if (type == 2 && cartType == 0) {
                            getUserData();
                        } else {
                            Intent intent = new Intent(GoPayActivity.this, RegisterSuccessActivity.class);
                            intent.putExtra("type", cartType == 1 ? 2 : 3);
                            startActivity(intent);
                            MyApplication.getInstance().getActivityManager().finishActivitys(new String[]{"GoPayActivity", "Register199Activity", "Register3999Activity", "AppLoginActivity", "RegisterActivity", "OpenStoreActivity", "Shop3999Activity"});
                        }
                    } else {
                        // 判断resultStatus 为非“9000”则代表支付失败
                        view_bg.setVisibility(View.GONE);
                        // Any other status re-enables confirm and lifts the registration overlay
                        // so the user can try again.
                        tv_confirm.setBackgroundColor(getResources().getColor(R.color.themeColor));
                        Toast.makeText(GoPayActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    /**
     * 支付宝支付业务
     */
    public void payV2() {
        // 订单信息
        final String orderInfo = orderInfoStr;

        // 构建PayTask 对象
        Runnable payRunnable;
        // With no APPID set the SDK is not called; the dialog's button closes the screen, and
        // confirm is put back to its ready colour.
        if (TextUtils.isEmpty(APPID)) {
            new AlertDialog.Builder(this)
                    .setTitle("警告")
                    .setMessage("需要配置APPID | RSA_PRIVATE")
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialoginterface, int i) {
                            finish();
                        }
                    }).show();
            tv_confirm.setBackgroundColor(getResources().getColor(R.color.themeColor));
            return;
        }
        // PayTask.payV2 blocks until the Alipay flow ends, so it runs on a new thread. The result
        // map returns through mHandler instead of touching views from this thread.
        payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(GoPayActivity.this);
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Log.i("msp", result.toString());

                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        // 异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * 微信支付
     */
    public void WxPay() {
        // Uses the same endpoint choice as AliPay: blue orders send the full or deposit amount,
        // and plain orders send the server split rounded half-down to two places. Recharges send
        // the charge id and registrations send phone and serial. Every success goes to weChatPay;
        // failures restore the ready colour, and only registrations also hide view_bg.
        if (type == 0 || cartType == 3) {
            RetrofitUtils.Return(cartType == 3 ? RetrofitUtils.apiService().AppweixinBlueJoinPay(orderId, isPayAll ? totalPrice : payPrice) :
                    RetrofitUtils.apiService().AppWeixinOrderPay(orderId, thirdPrice.setScale(2, BigDecimal.ROUND_HALF_DOWN).toString(),
                            walletPrice.setScale(2, BigDecimal.ROUND_HALF_DOWN), incomePrice.setScale(2, BigDecimal.ROUND_HALF_DOWN)),
                    new BaseCallBack<AppWeixinOrderPayResponse>() {
                @Override
                public void success(AppWeixinOrderPayResponse response) {
                    weChatPay(response);
                }

                @Override
                public void fail(AppWeixinOrderPayResponse response) {
                    tv_confirm.setBackgroundColor(getResources().getColor(R.color.themeColor));
                }

                @Override
                public void error(String errorMsg) {
                    tv_confirm.setBackgroundColor(getResources().getColor(R.color.themeColor));
                }
            });
        } else if (type == 1) {
            RetrofitUtils.Return(RetrofitUtils.apiService().WeixinChargePay(orderId), new BaseCallBack<AppWeixinOrderPayResponse>() {
                @Override
                public void success(AppWeixinOrderPayResponse response) {
                    weChatPay(response);
                }

                @Override
                public void fail(AppWeixinOrderPayResponse response) {
                    tv_confirm.setBackgroundColor(getResources().getColor(R.color.themeColor));
                }

                @Override
                public void error(String errorMsg) {
                    tv_confirm.setBackgroundColor(getResources().getColor(R.color.themeColor));
                }
            });
        } else if (type == 2) {
            RetrofitUtils.Return(RetrofitUtils.apiService().AppweixinJoinPay(mPhone, mSerial), new BaseCallBack<AppWeixinOrderPayResponse>() {
                @Override
                public void success(AppWeixinOrderPayResponse response) {
                    weChatPay(response);
                }

                @Override
                public void fail(AppWeixinOrderPayResponse response) {
                    tv_confirm.setBackgroundColor(getResources().getColor(R.color.themeColor));
                    findViewsById(R.id.view_bg).setVisibility(View.GONE);
                }

                @Override
                public void error(String errorMsg) {
                    tv_confirm.setBackgroundColor(getResources().getColor(R.color.themeColor));
                    findViewsById(R.id.view_bg).setVisibility(View.GONE);
                }
            });
        }
    }

    private void showWaiting() {
    }

    /**
     * 微信支付
     */
    private void weChatPay(AppWeixinOrderPayResponse response) {
        // Before the request is sent, orderId as a string and a PayInfo snapshot of the trade
        // number, serial, phone, type and cartType are stored on the application singleton, where
        // they remain after this method returns.
        MyApplication.getInstance().orderId = orderId + "";
        PayInfo payInfo = new PayInfo();
        payInfo.setOutTradeNo(response.getOutTradeNo());
        payInfo.setPaySerial(mSerial);
        payInfo.setPayPhone(mPhone);
        payInfo.setPayType(type);
        payInfo.setCartType(cartType);
        MyApplication.getInstance().payInfo = payInfo;


        IWXAPI msgApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        msgApi.registerApp("YOUR_WECHAT_APP_ID");
        // Apart from the fixed app and partner ids, all signing fields are copied unchanged from
        // the server's response. sendReq only hands the request to WeChat and does not wait for
        // the payment result.
        PayReq request = new PayReq();

        request.appId = "YOUR_WECHAT_APP_ID";
        request.partnerId = "YOUR_WECHAT_PARTNER_ID";
        request.prepayId = response.getPrepayId();
        request.packageValue = response.getPackageStr();
        request.nonceStr = response.getNonceStr();
        request.timeStamp = response.getTimestamp();
        request.sign = response.getPaySign();

        msgApi.sendReq(request);
    }

    /**
     * 支付结果广播
     */
    class PayReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            // Waits one second before acting. The btype extra selects the outcome: register, pay
            // or false; any other non-null value leads to no action.
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            // For registrations the type extra picks the next step: 1 starts polling for the new
            // user, 2 opens RegisterSuccessActivity with type 2, and any other value is passed on.
            // A missing extra reads as 2 in the second test, so the last branch runs only when the
            // extra is present, and its default of 3 is never used.
            if (intent.getStringExtra("btype").equals("register")) {
                if (intent.getIntExtra("type", 2) == 1) {
                    getUserData();

                } else if (intent.getIntExtra("type", 2) == 2) {
                    Intent intent1 = new Intent(GoPayActivity.this, RegisterSuccessActivity.class);
                    intent1.putExtra("type", intent.getIntExtra("type", 2));
                    startActivity(intent1);
                    finish();
                } else {

                    Intent intent1 = new Intent(GoPayActivity.this, RegisterSuccessActivity.class);
                    intent1.putExtra("type", intent.getIntExtra("type", 3));
                    startActivity(intent1);
                    finish();
                }

            } else if (intent.getStringExtra("btype").equals("pay")) {//支付成功
                // Uses the orderId carried by the broadcast, not this activity's field.
                Intent intent1 = new Intent(GoPayActivity.this, PaySuccessActivity.class);
                intent1.putExtra("orderId", intent.getIntExtra("orderId", 0));
                startActivity(intent1);
                finish();
            } else if (intent.getStringExtra("btype").equals("false")) {
                // A failed payment restores the ready state so confirm works again.
                view_bg.setVisibility(View.GONE);
                tv_confirm.setBackgroundColor(getResources().getColor(R.color.themeColor));
            }
        }
    }


    /******************************
     * 用来保存支付信息(微信支付使用)
     **************************************/
    public static class PayInfo {
        /**
         * Plain holder that weChatPay fills and stores on MyApplication; its fields copy this
         * activity's flow and registration values at the moment of the request.
         */
        String outTradeNo;
        Integer payType; // 0:订单支付 1:充值支付 2:注册支付
        String paySerial;
        String payPhone;
        Integer cartType;

        public Integer getCartType() {
            return cartType;
        }

        public void setCartType(Integer cartType) {
            this.cartType = cartType;
        }

        public String getOutTradeNo() {
            return outTradeNo;
        }

        public void setOutTradeNo(String outTradeNo) {
            this.outTradeNo = outTradeNo;
        }

        public Integer getPayType() {
            return payType;
        }

        public void setPayType(Integer payType) {
            this.payType = payType;
        }

        public String getPayPhone() {
            return payPhone;
        }

        public void setPayPhone(String payPhone) {
            this.payPhone = payPhone;
        }

        public String getPaySerial() {
            return paySerial;
        }

        public void setPaySerial(String paySerial) {
            this.paySerial = paySerial;
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with registerReceiver in onCreate, so no broadcast reaches this activity after it
        // is destroyed.
        localBroadcastManager.unregisterReceiver(payReceiver);
    }

    /**
     * 获取用户信息(用手机号获取)
     */
    public volatile boolean getUserDate = false;
    /**
     * getUserDate and exeTime are shared by the polling thread and the request callbacks, which is
     * why they are volatile. getUserDate turns true once a user is found and stops both the loop
     * and further requests; exeTime counts fruitless replies across all attempts.
     */
    public volatile int exeTime = 0;

    public void getUserData() {
        ToastsKt.toast(MyApplication.getInstance(), "正在创建用户，请稍候");

        // Polls on a background thread: each round fires doPostUserDate, sleeps one second, and
        // stops once getUserDate is set or ten rounds have passed. Requests are asynchronous, so
        // replies can arrive after later rounds have started; the getUserDate flag keeps the
        // success step from running twice.
        new Thread(new Runnable() {
            @Override
            public void run() {
                int postTime = 0;
                /**
                 * 最大会请求十次
                 */
                while (postTime < 10) {

                    doPostUserDate();
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    postTime++;

                    if (getUserDate)
                        break;

                }

            }
        }).start();
    }


    /**
     * 请求用户数据的post
     */

    public void doPostUserDate() {

        // No request is sent once a user has been found.
        if (!getUserDate)
            RetrofitUtils.Return(RetrofitUtils.apiService().getUserByPhone(mPhone), new BaseCallBack<UserUpdateStoreIdResponse>() {
                @Override
                public void success(UserUpdateStoreIdResponse userUpdateStoreIdResponse) {


                    // A reply without a user counts as a miss, the same as fail and error.
                    if (userUpdateStoreIdResponse.getUser() == null) {
                        checkExeTime();
                        return;
                    }
                    // Checked again because several requests may be in flight. Only the first
                    // reply that carries a user saves it, opens RegisterSuccessActivity with type
                    // 1, and closes the registration screens and this one.
                    if (!getUserDate) {
                        getUserDate = true; //使下一次的返回无效
                        MyApplication.getInstance().saveUserInfo(userUpdateStoreIdResponse.getUser());
                        Intent intent1 = new Intent(GoPayActivity.this, RegisterSuccessActivity.class);
                        intent1.putExtra("type", 1);
                        startActivity(intent1);
                        MyApplication.getInstance().getActivityManager().finishActivitys(new String[]{"Register199Activity", "Register3999Activity", "AppLoginActivity", "RegisterActivity"});
                        finish();
                    }

                }

                @Override
                public void fail(UserUpdateStoreIdResponse userUpdateStoreIdResponse) {


                    checkExeTime();
                }

                @Override
                public void error(String errorMsg) {


                    checkExeTime();
                }

                private void checkExeTime() {

                    // 十次请求都未拿到用户时回到首页
                    exeTime++;
                    // The equality test means backToHome runs once, on the tenth miss. For
                    // example, nine empty replies plus one error reach 10 and trigger it; later
                    // misses push the count past 10 and do nothing.
                    if (exeTime == 10) {

                        backToHome();

                    }


                }
            });

    }

    public void backToHome() {

        // Reached only from checkExeTime after ten misses; it tells the user that creation
        // continues and closes the other activities through the application's activity manager.
        ToastsKt.longToast(MyApplication.getInstance(), "我们在后台继续为您创建，您可以先逛逛商品，过几分钟前往登录页登录即可");
        MyApplication.getInstance().getActivityManager().finishOtherActivity();
    }
}
