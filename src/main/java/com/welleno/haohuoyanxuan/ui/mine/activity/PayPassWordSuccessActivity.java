/*
 * Final screen of the payment password flow, shown after the password is saved; it only displays
 * its layout and closes when the header back area is tapped.
 */
package com.welleno.haohuoyanxuan.ui.mine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.welleno.haohuoyanxuan.R;
import com.welleno.haohuoyanxuan.base.BaseActivity;

public class PayPassWordSuccessActivity extends BaseActivity implements View.OnClickListener {


    @Override
    protected void findViewByIDS() {
        // The activity itself is the click listener, and onClick closes it for this view.
        findViewById(R.id.top_rl_back).setOnClickListener(this);

        ((TextView) findViewById(R.id.top_tv_title)).setText("设置支付密码");
     }

    @Override
    protected String titleName() {
        return null;
    }

    @Override
    protected void getIntent(Intent intent) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_pass_word_success);
    }

    @Override
    public void onClick(View v) {
        // Only top_rl_back is registered, so no other id reaches this switch.
        switch (v.getId()) {
            case R.id.top_rl_back:
                finish();
                break;
        }

    }
}
