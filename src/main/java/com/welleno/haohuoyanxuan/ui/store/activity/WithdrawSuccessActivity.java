/*
 * Shown after a successful withdrawal, with two buttons. The back-to-index button calls
 * finishOtherActivity on the application's activity manager. The record button returns result code
 * 2 to the caller and closes this screen.
 */
package com.welleno.haohuoyanxuan.ui.store.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.flyco.roundview.RoundTextView;
import com.welleno.haohuoyanxuan.R;
import com.welleno.haohuoyanxuan.application.MyApplication;
import com.welleno.haohuoyanxuan.base.BaseActivity;

/*提现成功页*/
public class WithdrawSuccessActivity extends BaseActivity {

    private RoundTextView rtv_backIndex;
    private RoundTextView rtv_goRecord;
    @Override
    protected void findViewByIDS() {
        rtv_backIndex = (RoundTextView) findViewsById(R.id.activity_paySuccess_rtv_backIndex);
        rtv_goRecord = (RoundTextView) findViewsById(R.id.activity_paySuccess_rtv_backDetail);
    }

    /**
     * Reads the button fields, so it is called from onCreate only after setContentView.
     */
    private void initEven() {

        rtv_backIndex.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyApplication.getInstance().getActivityManager().finishOtherActivity();
            }
        });

        rtv_goRecord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Code 2 lets the starting activity tell this exit apart from a plain back press,
                // which yields RESULT_CANCELED.
                setResult(2);

                finish();
            }
        });
    }

    @Override
    protected String titleName() {
        return "提现成功";
    }

    @Override
    protected void getIntent(Intent intent) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdraw_success);
        initEven();
    }
}
