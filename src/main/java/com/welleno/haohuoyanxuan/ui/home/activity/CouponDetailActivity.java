/*
 * Shows one coupon's details, fetched by the id from the launching intent, and lets the user claim
 * it. onCreate sets the layout and starts the request, and a successful response is stored in
 * mCouponDetailResponse. initDataView then fills the views and attaches the click handlers. A
 * successful claim repeats the fetch so the screen is rebuilt in its claimed state. Failed or
 * errored requests are ignored.
 */
package com.welleno.haohuoyanxuan.ui.home.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.welleno.haohuoyanxuan.R;
import com.welleno.haohuoyanxuan.application.MyApplication;
import com.welleno.haohuoyanxuan.base.BaseActivity;
import com.welleno.haohuoyanxuan.base.BaseCallBack;
import com.welleno.haohuoyanxuan.base.BaseResponse;
import com.welleno.haohuoyanxuan.bean.Coupon;
import com.welleno.haohuoyanxuan.network.CouponDetailResponse;
import com.welleno.haohuoyanxuan.ui.mine.activity.GetFavorActivity;
import com.welleno.haohuoyanxuan.utils.RetrofitUtils;

import org.jetbrains.anko.ToastsKt;

public class CouponDetailActivity extends BaseActivity {


    /**
     * Read from the intent extra "id"; it is 0 when the extra is absent, and that 0 is still sent
     * to the detail request.
     */
    private int id;
    private TextView tv_get;
    private TextView tv_more;
    private ImageView iv_coupons;
    private TextView tv_name;
    private TextView tv_num;
    private TextView tv_time;
    private TextView tv_des;
    /**
     * Null until the first fetch succeeds, and replaced on each refresh after a claim.
     */
    CouponDetailResponse mCouponDetailResponse;

    @Override
    protected void findViewByIDS() {
        tv_get = (TextView) findViewsById(R.id.tv_get);
        tv_more = (TextView) findViewsById(R.id.tv_more);
        iv_coupons = (ImageView) findViewsById(R.id.iv_coupons);
        tv_name = (TextView) findViewsById(R.id.tv_name);
        tv_num = (TextView) findViewsById(R.id.tv_num);
        tv_time = (TextView) findViewsById(R.id.tv_time);
        tv_des = (TextView) findViewsById(R.id.tv_des);
    }

    @Override
    protected String titleName() {
        return "优惠券详情";
    }

    @Override
    protected void getIntent(Intent intent) {
        id = intent.getIntExtra("id", 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupon_detail);
        getData();
    }

    private void getData() {
        // On fail or error nothing is done, so the views keep their layout defaults.
        RetrofitUtils.Return(RetrofitUtils.apiService().CouponDetail(id), new BaseCallBack<CouponDetailResponse>() {
            @Override
            public void success(CouponDetailResponse couponDetailResponse) {
                mCouponDetailResponse = couponDetailResponse;
                initDataView();
            }

            @Override
            public void fail(CouponDetailResponse couponDetailResponse) {

            }

            @Override
            public void error(String msg) {

            }
        });
    }


    private void initDataView() {
        // Runs after every successful fetch, so it can run more than once; each run replaces the
        // click listeners rather than adding more.
        final Coupon coupon = mCouponDetailResponse.getCoupon();
        // Only the claimed state is styled here; the claim listener below ignores taps once
        // claimed.
        if (mCouponDetailResponse.isHave()) {
            tv_get.setBackgroundColor(getResources().getColor(R.color.colorGray));
            tv_get.setTextColor(0xffffffff);
            tv_get.setText("已领取");
        }
        Glide.with(this).load(R.drawable.bg_coupons).into(iv_coupons);
        tv_name.setText(coupon.getName());
        // intValue drops the fractional part, so an amount of 9.9 shows as 9.
        tv_num.setText(coupon.getMoney().intValue()+"");
        tv_time.setText("有效期:" + coupon.getUseBeginTimeApiStr() + "-" + coupon.getUseEndTimeApiStr());
        // The minimum spend is cut the same way: a threshold of 99.5 gives the text 满99元使用.
        tv_des.setText("满" + coupon.getCondMoney().intValue() + "元使用");
        tv_get.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {
                // The listener reads the field at tap time, so it sees the claimed flag from the
                // latest refresh.
                if (mCouponDetailResponse.isHave()) {
                    return;
                }
                RetrofitUtils.Return(RetrofitUtils.apiService().postCouponTakeCoupon(coupon.getId()), new BaseCallBack<BaseResponse>() {
                    @Override
                    public void success(BaseResponse baseResponse) {
                        ToastsKt.toast(MyApplication.getInstance(), "领取成功");
                        // Re-fetching makes isHave come back true, and initDataView then restyles
                        // the button as claimed.
                        getData();
                    }

                    @Override
                    public void fail(BaseResponse baseResponse) {

                    }

                    @Override
                    public void error(String msg) {

                    }
                });
            }
        });
        tv_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CouponDetailActivity.this, GetFavorActivity.class);
                startActivity(intent);
            }
        });
    }
}
