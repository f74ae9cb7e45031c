/*
 * Shown after a payment. It closes the payment screen, fetches and saves the user again, and
 * offers two ways out. The detail button calls the activity manager's finishOtherActivity and then
 * opens OrderDetailActivity for the paid order. The home button starts MainActivity first and then
 * calls finishOtherActivity.
 */
package com.welleno.haohuoyanxuan.ui.shopping.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.flyco.roundview.RoundTextView;
import com.welleno.haohuoyanxuan.R;
import com.welleno.haohuoyanxuan.application.MyApplication;
import com.welleno.haohuoyanxuan.base.BaseActivity;
import com.welleno.haohuoyanxuan.base.BaseCallBack;
import com.welleno.haohuoyanxuan.network.AppUserIndexResponse;
import com.welleno.haohuoyanxuan.ui.home.activity.MainActivity;
import com.welleno.haohuoyanxuan.utils.RetrofitUtils;

public class PaySuccessActivity extends BaseActivity {

    private RoundTextView tv_backIndex;
    private RoundTextView tv_backDetail;
    /**
     * Paid order's id, read from the launching intent and passed on by the detail button.
     */
    private int orderId;

    @Override
    protected void findViewByIDS() {
        tv_backIndex = (RoundTextView) findViewsById(R.id.activity_paySuccess_rtv_backIndex);
        tv_backDetail = (RoundTextView) findViewsById(R.id.activity_paySuccess_rtv_backDetail);
    }

    @Override
    protected String titleName() {
        return "支付成功";
    }

    @Override
    protected void getIntent(Intent intent) {
        // A missing extra leaves orderId at 0, and the detail button would then pass 0 on to
        // OrderDetailActivity.
        orderId = intent.getIntExtra("orderId", 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_success);
        // Closes GoPayActivity by its name through the app's activity manager as soon as this
        // screen is created.
        MyApplication.getInstance().getActivityManager().finishActivity("GoPayActivity");
        // The buttons are used right after setContentView, so findViewByIDS must already have
        // bound them by this point, or these calls fail on null.
        tv_backDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MyApplication.getInstance().getActivityManager().finishOtherActivity();
                Intent intent1 = new Intent(PaySuccessActivity.this, OrderDetailActivity.class);
                intent1.putExtra("orderId", orderId);
                startActivity(intent1);
            }
        });
        tv_backIndex.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent1 = new Intent(PaySuccessActivity.this, MainActivity.class);
                startActivity(intent1);
                MyApplication.getInstance().getActivityManager().finishOtherActivity();
            }
        });
        // Runs once per creation rather than on resume, so the user record is fetched and saved
        // once after each payment screen is shown.
        getData();
    }

    private void getData() {
        // Fetches the user again after payment and stores it. The loading view is hidden once the
        // request ends, whether it succeeds or fails.
        RetrofitUtils.Return(
                RetrofitUtils.apiService().AppUserIndex(),
                new BaseCallBack<AppUserIndexResponse>() {
                    @Override
                    public void success(AppUserIndexResponse appUserIndexResponse) {
                        MyApplication.getInstance().saveUserInfo(appUserIndexResponse.getUser());
                        findViewsById(R.id.loading).setVisibility(View.GONE);
                    }

                    @Override
                    public void fail(AppUserIndexResponse appUserIndexResponse) {
                        findViewsById(R.id.loading).setVisibility(View.GONE);
                    }

                    @Override
                    public void error(String msg) {
                        findViewsById(R.id.loading).setVisibility(View.GONE);
                    }

                }

        );
    }
}
