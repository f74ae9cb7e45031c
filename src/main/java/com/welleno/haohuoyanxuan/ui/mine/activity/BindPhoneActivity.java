/*
 * Binds a new phone number to the account using an SMS code. The send-code button validates the
 * number and, when the shared CodeTimer is idle, requests a code and starts the countdown.
 * onResume attaches a tick listener so the button shows the remaining seconds, and onDestroy
 * detaches it. The confirm button sends the number and code, and a successful reply replaces the
 * stored user info and closes the screen.
 */
package com.welleno.haohuoyanxuan.ui.mine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.welleno.haohuoyanxuan.R;
import com.welleno.haohuoyanxuan.application.MyApplication;
import com.welleno.haohuoyanxuan.base.BaseActivity;
import com.welleno.haohuoyanxuan.base.BaseCallBack;
import com.welleno.haohuoyanxuan.base.BaseResponse;
import com.welleno.haohuoyanxuan.network.ModUserInfoResponse;
import com.welleno.haohuoyanxuan.utils.CodeTimer;
import com.welleno.haohuoyanxuan.utils.RegValidateUtil;
import com.welleno.haohuoyanxuan.utils.RetrofitUtils;
import com.welleno.haohuoyanxuan.utils.ToastUtils;

import org.jetbrains.anko.ToastsKt;

/**
 * 绑定电话
 */
public class BindPhoneActivity extends BaseActivity implements View.OnClickListener {

    private EditText et_phone;

    private EditText et_code;

    private TextView tv_sendCode;

    private TextView tv_sure;

    @Override
    protected void findViewByIDS() {
        tv_sure = (TextView) findViewById(R.id.tv_sure);
        tv_sure.setOnClickListener(this);
        et_phone = (EditText) findViewById(R.id.et_phone);
        et_code = (EditText) findViewById(R.id.et_code);
        tv_sendCode = (TextView) findViewsById(R.id.tv_send_code);
        tv_sendCode.setOnClickListener(this);
        ((TextView) findViewById(R.id.top_tv_title)).setText("绑定手机号");
    }

    @Override
    protected String titleName() {
        // Returns null; the header text is set directly in findViewByIDS instead.
        return null;
    }

    @Override
    protected void getIntent(Intent intent) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_phone);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // CodeTimer is reached through getInstance(), so the listener is attached again on every
        // resume to keep this screen's label following its ticks.
        CodeTimer.getInstance().setOnTickListener(new CodeTimer.OnTickListener() {
            @Override
            public void OnTickListener(int seconds) {
                // While counting, the button shows the wait text with the current seconds, so 42
                // gives "等待42秒"; OnFinish restores the send label.
                tv_sendCode.setText("等待" + seconds + "秒");
            }

            @Override
            public void OnFinish() {
                tv_sendCode.setText("发送验证码");
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the listener so the shared timer no longer holds callbacks that touch this
        // activity's views after it is destroyed.
        CodeTimer.getInstance().setOnTickListener(null);
    }

    /**
     * 点击事件
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_sure:
                final String bindPhone = et_phone.getText().toString().trim();
                final String code = et_code.getText().toString().trim();
                // Only the code is checked for emptiness here; the phone number is sent as entered
                // after trimming.
                if (TextUtils.isEmpty(code)) {
                    ToastUtils.shortToast(BindPhoneActivity.this, "请输入验证码!");
                    return;
                }

                RetrofitUtils.Return(RetrofitUtils.apiService().modifyPhone(bindPhone, code),
                        new BaseCallBack<ModUserInfoResponse>() {
                            @Override
                            public void success(ModUserInfoResponse mModUserInfoResponse) {
                                ToastsKt.toast(getApplicationContext(), "更换手机号成功");
                                // Saves the user from the reply through MyApplication, then closes
                                // the screen.
                                MyApplication.getInstance().saveUserInfo(mModUserInfoResponse.getUser());
                                finish();
                            }

                            @Override
                            public void fail(ModUserInfoResponse mModUserInfoResponse) {
                                ToastsKt.toast(getApplicationContext(), mModUserInfoResponse.getInfo());
                            }

                            @Override
                            public void error(String msg) {
                                ToastUtils.shortToast(BindPhoneActivity.this, msg);
                            }
                        });
                break;
            case R.id.tv_send_code:
                String phone = et_phone.getText().toString().trim();
                // The number must be non-empty, exactly 11 characters after trimming, and accepted
                // by RegValidateUtil.validatePhone; a 10-digit entry fails at the length check.
                if (TextUtils.isEmpty(et_phone.getText()) || phone.length() != 11
                        || !RegValidateUtil.validatePhone(phone)) {
                    ToastUtils.shortToast(this, "请输入正确的手机号!");
                    return;
                }
                // A true isState() is treated as a countdown in progress, so no new code is
                // requested until it ends.
                if (!CodeTimer.getInstance().isState()) {
                    RetrofitUtils.Return(RetrofitUtils.apiService().getCode(phone, 0),
                            new BaseCallBack<BaseResponse>() {
                                @Override
                                public void success(BaseResponse respond) {
                                    // The countdown starts only after the server accepts the
                                    // request; on fail the server's message is shown and the
                                    // button stays clickable.
                                    CodeTimer.getInstance().start();
                                }

                                @Override
                                public void fail(BaseResponse baseResponse) {
                                    ToastsKt.toast(getApplicationContext(), baseResponse.getInfo());
                                }

                                @Override
                                public void error(String msg) {

                                }
                            });
                }
                break;
        }
    }
}
