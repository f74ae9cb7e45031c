/*
 * Runs the order confirmation screen: it loads a pending order by the serial number from the
 * launching intent, then shows its goods, delivery address, freight, coupon choice and amount due,
 * and submits the order. Control flows from getData's success callback through initGood,
 * initAddress, initDetail and initBottom, in that order, each reading the stored confirm response.
 * The response, coupon discount, coupon id and address id are shared state: calcAllPrice rebuilds
 * the total from them and the submit request sends them. Picking an address in the address screen
 * returns through onActivityResult, which reruns initAddress and so re-fetches the freight.
 */
package com.welleno.haohuoyanxuan.ui.shopping.activity;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norrotec.zzh.kotlin.BaseAdapter;
import com.norrotec.zzh.kotlin.UtilsKt;
import com.norrotec.zzh.kotlin.ViewHolder;
import com.welleno.haohuoyanxuan.R;
import com.welleno.haohuoyanxuan.application.MyApplication;
import com.welleno.haohuoyanxuan.base.BaseActivity;
import com.welleno.haohuoyanxuan.base.BaseCallBack;
import com.welleno.haohuoyanxuan.bean.OrderItemTemp;
import com.welleno.haohuoyanxuan.bean.UserAddress;
import com.welleno.haohuoyanxuan.network.OrderGetFreightResponse;
import com.welleno.haohuoyanxuan.network.OrderMyConfirmResponse;
import com.welleno.haohuoyanxuan.network.OrderSubmitOrderResponse;
import com.welleno.haohuoyanxuan.ui.mine.activity.DeliveryAddressActivity;
import com.welleno.haohuoyanxuan.ui.mine.activity.GroupBargainDetailActivity;
import com.welleno.haohuoyanxuan.utils.ProjectUtils;
import com.welleno.haohuoyanxuan.utils.RetrofitUtils;
import com.welleno.haohuoyanxuan.views.CouponsPop;

import de.hdodenhof.circleimageview.CircleImageView;

import java.math.BigDecimal;

import org.jetbrains.anko.ToastsKt;

public class ConfirmActivity extends BaseActivity {
    private LinearLayout ll_address;
    private BaseAdapter<OrderItemTemp> goodAdapter;
    private RecyclerView rv_good;
    private LinearLayout ll_noAddress;
    private RelativeLayout rl_withAddress;
    private TextView tv_name;
    private TextView tv_phone;
    private TextView tv_address;
    private TextView tv_price;
    private TextView tv_freight;
    private TextView tv_allPrice;
    private OrderMyConfirmResponse mOrderMyConfirmResponse;
    private TextView tv_confirm;
    private EditText et_remark;
    private CouponsPop couponsPop;
    private LinearLayout ll_coupons;
    private TextView tv_coupons;
    /**
     * Coupon discount subtracted in calcAllPrice; zero while no coupon is chosen.
     */
    private BigDecimal mCondMoney = new BigDecimal(0);
    /**
     * Coupon id sent with the submit request; 0 when no coupon is chosen.
     */
    private int mCouponId = 0;
    /**
     * Id of the selected delivery address, or -1 when there is none; submitting is refused while
     * it is -1.
     */
    private int mAddressId = -1;
    private CircleImageView iv_pic;
    private TextView tv_storeName;
    /**
     * Keys the confirm, freight and submit requests; it defaults to 0 when the intent has no such
     * extra.
     */
    private Long serialNumber = 0L;
    /**
     * When 1, the coupon row stays hidden and the confirm button shows the submit label; it is
     * also sent with the submit request and passed on to the payment screen.
     */
    private int cartType;

    @Override
    protected void findViewByIDS() {
        ll_address = findViewsById(R.id.ll_address);
        rv_good = findViewById(R.id.activity_confirm_rv_good);
        ll_noAddress = findViewsById(R.id.activity_confirm_ll_address);
        rl_withAddress = findViewsById(R.id.activity_confirm_rl_address);
        tv_name = findViewsById(R.id.activity_confirm_tv_name);
        tv_phone = findViewsById(R.id.activity_confirm_tv_phone);
        tv_address = findViewsById(R.id.activity_confirm_tv_address);
        tv_price = findViewsById(R.id.activity_confirm_tv_price);
        tv_freight = findViewsById(R.id.activity_confirm_tv_freight);
        tv_allPrice = findViewsById(R.id.activity_confirm_tv_allPrice);
        ll_coupons = findViewsById(R.id.activity_confirm_ll_coupons);
        tv_coupons = findViewsById(R.id.activity_confirm_tv_coupons);
        tv_confirm = findViewsById(R.id.fragment_shop_tv_confirm);
        et_remark = findViewsById(R.id.activity_confirm_et_remark);
        // Opens the address list with type 1 and the current id (-1 if none); the picked address
        // comes back in onActivityResult under ADDRESS_POST.
        ll_address.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ConfirmActivity.this, DeliveryAddressActivity.class);
                intent.putExtra("type", 1);
                intent.putExtra("id", mAddressId);
                startActivityForResult(intent, ADDRESS_POST);
            }
        });
        et_remark.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Only warns: once the text is 20 or more characters long, each further change
                // shows the toast again, and the text is not cut.
                if (editable.length() >= 20) {
                    ToastsKt.toast(MyApplication.getInstance(), "最多只能输入20字~");
                }
            }
        });

    }

    @Override
    protected String titleName() {
        return "确认订单";
    }

    @Override
    protected void getIntent(Intent intent) {
        // Missing extras give cartType 0, serialNumber 0 and type -1, which is the case where
        // initBottom keeps the button's layout text.
        cartType = intent.getIntExtra("cartType", 0);
        serialNumber = intent.getLongExtra("serialNumber", 0L);
        type = intent.getIntExtra("type", -1);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confirm);
        // The request starts right after the layout is set; every view is filled only when the
        // response arrives.
        getData();
    }

    private void getData() {
        RetrofitUtils.Return(RetrofitUtils.apiService().queryOrderMyConfirm(serialNumber), new BaseCallBack<OrderMyConfirmResponse>() {
            @Override
            public void success(OrderMyConfirmResponse orderMyConfirmResponse) {
                // The response is stored before the init calls because each of them reads it.
                // initAddress may start a freight request whose result comes later and recomputes
                // the total.
                mOrderMyConfirmResponse = orderMyConfirmResponse;
                initGood();
                initAddress();
                initDetail();
                initBottom();
                // The loading view is hidden only on success; on failure the screen is closed.
                findViewsById(R.id.loading).setVisibility(View.GONE);
            }

            @Override
            public void fail(OrderMyConfirmResponse orderMyConfirmResponse) {
                // On fail or error the screen closes, so there is no retry path.
                ToastsKt.toast(ConfirmActivity.this, orderMyConfirmResponse.getInfo());
                finish();
            }

            @Override
            public void error(String msg) {
                ToastsKt.toast(ConfirmActivity.this, String.valueOf(msg));
                finish();
            }
        });
    }

    private void initDetail() {
        //合计
        tv_price.setText(Html.fromHtml("合计:    ¥ <font color='#BF2A23'>" + mOrderMyConfirmResponse.getTotalPrice() + "</font>"));
        calcAllPrice();

        // The coupon row becomes visible only when the server allows coupons, cartType is not 1
        // and the list is non-empty; otherwise it keeps whatever visibility the layout gives it.
        if (mOrderMyConfirmResponse.isCanCoupon() && cartType != 1)
            if (mOrderMyConfirmResponse.getCoupons().size() > 0)
                ll_coupons.setVisibility(View.VISIBLE);
        // The click handler reads couponsPop when it runs, so building the popup after this line
        // still works.
        ll_coupons.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The popup sits at the bottom of the window that holds rv_good, and the rest of
                // the screen is dimmed to half alpha.
                couponsPop.showAtLocation(rv_good, Gravity.BOTTOM, 0, 0);
                UtilsKt.setBackgroundAlpha(ConfirmActivity.this, 0.5f);
            }
        });
        couponsPop = new CouponsPop(this, R.layout.pop_good_coupons, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT, 1, 0,
                mOrderMyConfirmResponse.getCoupons(), 1) {
            @Override
            public void initView(View contentView) {
                super.initView(contentView);
                // With no coupons, the popup title reports that none are usable.
                if (mOrderMyConfirmResponse.getCoupons().size() == 0) {
                    TextView tv_empty = contentView.findViewById(R.id.tv_title);
                    tv_empty.setText("该商品无可用优惠券");
                }
            }
        };
        couponsPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // A position of -1 means no coupon is chosen, so the discount drops to zero and
                // the coupon id to 0. The coupon label then shows its initial text again.
                int position = couponsPop.getSelectPosition();
                if (position != -1) {
                    // Example: a coupon worth 10 on a total of 100 with freight 8 gives an amount
                    // due of 98.
                    mCondMoney = mOrderMyConfirmResponse.getCoupons().get(position).getMoney();
                    mCouponId = mOrderMyConfirmResponse.getCoupons().get(position).getId();
                    tv_coupons.setText("优惠券¥" + String.valueOf(mCondMoney));
                    calcAllPrice();
                } else {
                    mCondMoney = new BigDecimal(0);
                    mCouponId = 0;
                    tv_coupons.setText("选择优惠券 >");
                    calcAllPrice();
                }
            }
        });

    }

    private void initGood() {
        //初始化商品列表
        goodAdapter = new BaseAdapter<OrderItemTemp>(this, R.layout.item_confirm_good, mOrderMyConfirmResponse.getList()) {
            @Override
            public void convert(ViewHolder holder, int position, OrderItemTemp itemTemp) {
                holder.picAll(R.id.iv_productPic, itemTemp.getProductPic());
                holder.text(R.id.tv_name, itemTemp.getProductName());
                holder.text(R.id.tv_des, "规格:" + ProjectUtils.splitPoint(itemTemp.getOptionStrs()));
                holder.text(R.id.tv_num2, "¥" + itemTemp.getPrice());
                holder.text(R.id.tv_num, "X" + itemTemp.getQuantity());
            }

        };
        rv_good.setLayoutManager(new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                //重写Layoutmanager为不可滚动即可
                return false;
            }
        });
        rv_good.setAdapter(goodAdapter);
    }

    /**
     * Called after loading and again after each address pick, so it must reset both panels and the
     * address id itself.
     */
    private void initAddress() {
        //无收货地址
        if (mOrderMyConfirmResponse.getDefAddress() == null) {
            ll_noAddress.setVisibility(View.VISIBLE);
            rl_withAddress.setVisibility(View.GONE);
            // With no address, the freight already in the confirm response is shown as is.
            mAddressId = -1;
            setFreightAndCalcAllPrice();
        } else {
            ll_noAddress.setVisibility(View.GONE);
            rl_withAddress.setVisibility(View.VISIBLE);
            tv_name.setText(mOrderMyConfirmResponse.getDefAddress().getName());
            tv_phone.setText(mOrderMyConfirmResponse.getDefAddress().getTelephone());
            tv_address.setText(mOrderMyConfirmResponse.getDefAddress().getAddressLabel());
            mAddressId = mOrderMyConfirmResponse.getDefAddress().getId();

            //    因为有了收货地址,因此通过收货地址获取运费
            initFreight(mOrderMyConfirmResponse.getDefAddress().getProvinceCode());
        }
    }

    private void setFreightAndCalcAllPrice() {
        tv_freight.setText("运费:    " + mOrderMyConfirmResponse.getFreight());
        calcAllPrice();
    }

    private void initFreight(String code) {
        RetrofitUtils.Return(RetrofitUtils.apiService().queryOrderGetFreight(serialNumber, code), new BaseCallBack<OrderGetFreightResponse>() {
            @Override
            public void success(OrderGetFreightResponse orderGetFreightResponse) {
                // Writing the freight back into the stored response lets later coupon changes keep
                // it in the total. On fail or error the earlier freight stays on screen.
                mOrderMyConfirmResponse.setFreight(orderGetFreightResponse.getFreight());
                setFreightAndCalcAllPrice();
            }

            @Override
            public void fail(OrderGetFreightResponse orderGetFreightResponse) {

            }

            @Override
            public void error(String msg) {

            }
        });
    }

    /**
     * Read from the intent; 2 sends a successful submit to the group bargain detail screen instead
     * of payment.
     */
    private int type;

    private void initBottom() {
        // The empty branch keeps the layout's button text for type -1 with cartType other than 1;
        // every other combination shows the submit label.
        if (type == -1 && cartType != 1) {
        } else {
            tv_confirm.setText("提交订单");
        }
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The background color acts as an enabled flag: only themeColor accepts a tap. It
                // turns gray while the request runs, which blocks a second submit, and returns to
                // themeColor on fail or error. The cast requires a plain color background.
                if (((ColorDrawable) tv_confirm.getBackground()).getColor() == getResources().getColor(R.color.themeColor)) {
                    if (mAddressId == -1) {
                        ToastsKt.toast(ConfirmActivity.this, "请先选择地址");
                        return;
                    }
                    tv_confirm.setBackgroundColor(getResources().getColor(R.color.colorGray));
                    // Sends address id, remark text, coupon id (0 for none), serial number, and
                    // cartType twice as the last two arguments.
                    RetrofitUtils.Return(RetrofitUtils.apiService().postOrderSubmitOrder(mAddressId,
                            et_remark.getText().toString(),
                            mCouponId,
                            serialNumber,
                            cartType,
                            cartType), new BaseCallBack<OrderSubmitOrderResponse>() {
                        @Override
                        public void success(OrderSubmitOrderResponse orderSubmitOrderResponse) {
                            // Type 2 opens the bargain detail with the returned bargain id; any
                            // other type opens payment with the order id and cartType. The screen
                            // closes in both cases, so the gray button is never reset on success.
                            switch (type) {
                                case 2:
                                    Intent intent = new Intent(ConfirmActivity.this, GroupBargainDetailActivity.class);
                                    intent.putExtra("id", orderSubmitOrderResponse.getBargainOpenId());
                                    intent.putExtra("type", 2);
                                    startActivity(intent);
                                    break;
                            default:
                                Intent intent1 = new Intent(ConfirmActivity.this, GoPayActivity.class);
                                intent1.putExtra("orderId", orderSubmitOrderResponse.getOrderId());
                                intent1.putExtra("cartType", cartType);
                                startActivity(intent1);
                                break;
                            }
                            finish();
                        }

                        @Override
                        public void fail(OrderSubmitOrderResponse orderSubmitOrderResponse) {
                            ToastsKt.toast(ConfirmActivity.this, orderSubmitOrderResponse.getInfo());
                            tv_confirm.setBackgroundColor(getResources().getColor(R.color.themeColor));
                        }

                        @Override
                        public void error(String msg) {
                            tv_confirm.setBackgroundColor(getResources().getColor(R.color.themeColor));
                        }
                    });
                }
            }
        });
    }

    private void calcAllPrice() {
        //实际付款
        tv_allPrice.setText(Html.fromHtml("<font color='#333333'>应付款:</font>¥" + mOrderMyConfirmResponse.getTotalPrice().add(mOrderMyConfirmResponse.getFreight()).subtract(mCondMoney).toString()));
    }

    /**
     * Request code matched in onActivityResult for the address picker.
     */
    private final int ADDRESS_POST = 1;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not checked. Null data stores a null address, which shows the no-address
        // panel and resets the id to -1; a returned address is shown and its freight fetched.
        if (requestCode == ADDRESS_POST) {
            UserAddress userAddress = data == null ? null : ((UserAddress) data.getSerializableExtra("data"));
            mOrderMyConfirmResponse.setDefAddress(userAddress);
            initAddress();
        }
    }
}
