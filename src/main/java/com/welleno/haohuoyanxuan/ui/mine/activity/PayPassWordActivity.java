/*
 * First step of setting a payment password: an SMS code is requested for the logged-in phone, and
 * the typed code must be accepted by UserValidateCode before PayPassWordActivity1 opens. Sending
 * is gated by CodeTimer.getInstance(): a request is made only when isState() is false, and the
 * timer starts only after a successful send. onResume attaches a tick listener that writes the
 * countdown into tv_code, and onPause removes it.
 */
package com.welleno.haohuoyanxuan.ui.mine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.welleno.haohuoyanxuan.R;
import com.welleno.haohuoyanxuan.base.BaseActivity;
import com.welleno.haohuoyanxuan.base.BaseCallBack;
import com.welleno.haohuoyanxuan.base.BaseResponse;
import com.welleno.haohuoyanxuan.utils.CodeTimer;
import com.welleno.haohuoyanxuan.utils.RetrofitUtils;

//设置支付密码1
public class PayPassWordActivity extends BaseActivity {
    private TextView tv_code, tv_next ,tv_showPhone;
    private EditText et_qrcode;

    /**
     * The header title is written here directly, while titleName returns null.
     */
    @Override
    protected void findViewByIDS() {
        tv_code = findViewById(R.id.tv_code);
        et_qrcode = findViewById(R.id.et_qrcode);
        ((TextView) findViewById(R.id.top_tv_title)).setText("设置支付密码");
        tv_next = (TextView) findViewsById(R.id.tv_next);
        tv_showPhone = (TextView) findViewsById(R.id.tv_showPhone);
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
        setContentView(R.layout.activity_pay_pass_word);
        initView();

    }

    /**
     * Uses the fields bound in findViewByIDS and loginuser, so both must be set before onCreate
     * calls this.
     */
    private void initView() {

        tv_showPhone.setText(loginuser.getEncryptionPhone());
        //发送验证码
        tv_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap while isState() is true does nothing, so a second code cannot be requested
                // mid-countdown.
                if (!CodeTimer.getInstance().isState()) {
                    RetrofitUtils.Return(RetrofitUtils.apiService().UserGetValidateCode(loginuser.getPhone()), new BaseCallBack<BaseResponse>() {
                        @Override
                        public void success(BaseResponse baseResponse) {
                            // The countdown starts only after a successful send; a fail or error
                            // response leaves the button ready to tap again.
                            CodeTimer.getInstance().start();
                        }

                        @Override
                        public void fail(BaseResponse baseResponse) {

                        }

                        @Override
                        public void error(String msg) {

                        }
                    });
                }

            }
        });

        tv_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String code = et_qrcode.getText().toString();
                // The typed code goes out unchanged with the user's phone; only success moves on,
                // and finish() keeps Back on step two from returning here.
                RetrofitUtils.Return(RetrofitUtils.apiService().UserValidateCode(code,loginuser.getPhone()), new BaseCallBack<BaseResponse>() {
                    @Override
                    public void success(BaseResponse baseResponse) {
                        Intent intent = new Intent(PayPassWordActivity.this, PayPassWordActivity1.class);
                        startActivity(intent);
                        PayPassWordActivity.this.finish();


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



    }


    @Override
    protected void onResume() {
        super.onResume();
        // The listener is cleared in onPause, so a countdown that ended while paused left the old
        // label; this restores it when the timer is idle.
        if (!CodeTimer.getInstance().isState()) {
            tv_code.setText("发送验证码");
        }
        CodeTimer.getInstance().setOnTickListener(new CodeTimer.OnTickListener() {
            @Override
            public void OnTickListener(int time) {
                // Example: a tick with time 45 shows "等待45秒" (wait 45 seconds).
                tv_code.setText("等待" + time + "秒");
            }

            @Override
            public void OnFinish() {
                tv_code.setText("发送验证码");

            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        CodeTimer.getInstance().setOnTickListener(null);
    }
}
