/*
 * Lets a logged-in user change the payment password and toggle the notFreePay setting on one form.
 * The toggle starts from loginuser's value and flips locally on each tap. Confirm sends the
 * password, the SMS code, the phone and the flag in one ModPayPassword request, then stores the
 * returned user and closes. The send-code button follows the same CodeTimer pattern as the first
 * password step: a request only when isState() is false, a countdown after success, and a tick
 * listener attached in onResume and removed in onPause.
 */
package com.welleno.haohuoyanxuan.ui.mine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.welleno.haohuoyanxuan.R;
import com.welleno.haohuoyanxuan.application.MyApplication;
import com.welleno.haohuoyanxuan.base.BaseActivity;
import com.welleno.haohuoyanxuan.base.BaseCallBack;
import com.welleno.haohuoyanxuan.base.BaseResponse;
import com.welleno.haohuoyanxuan.network.ModPayPasswordResponse;
import com.welleno.haohuoyanxuan.utils.CodeTimer;
import com.welleno.haohuoyanxuan.utils.RetrofitUtils;

import org.jetbrains.anko.ToastsKt;

public class PaySettingActivity extends BaseActivity {

    private TextView tv_sendCode;
    private EditText et_password1,et_password2,et_code;
    private ImageView iv_check;
    /**
     * Holds 0 or 1 after any tap, and is sent as-is with ModPayPassword.
     */
    private Integer notFreePay = 0;
    private TextView tv_confirm;
    /**
     * All views and listeners are set up here; onCreate only sets the layout.
     */
    @Override
    protected void findViewByIDS() {
        notFreePay = loginuser.getNotFreePay();
        tv_sendCode = (TextView) findViewsById(R.id.tv_sendCode);
        et_password1 = (EditText) findViewsById(R.id.et_password);
        et_password2 = (EditText) findViewsById(R.id.et_password2);
        et_code = (EditText) findViewsById(R.id.et_code);
        iv_check = (ImageView) findViewsById(R.id.iv_check);
        tv_confirm = (TextView) findViewsById(R.id.tv_save);

        // Value 1 shows shop_no_icon_07; any other value, such as 0, shows shop_yes_icon_08.
        if (notFreePay == 1){
            iv_check.setImageResource(R.drawable.shop_no_icon_07);
        }else {
            iv_check.setImageResource(R.drawable.shop_yes_icon_08);
        }
        iv_check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Flips between 0 and 1 and updates the icon to match; a starting value other than
                // 0 counts as set, so the first tap turns it to 0.
                if (notFreePay == 0){
                    notFreePay = 1;
                    iv_check.setImageResource(R.drawable.shop_no_icon_07);
                }else {
                    notFreePay = 0;
                    iv_check.setImageResource(R.drawable.shop_yes_icon_08);
                }
            }
        });

        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String password = et_password1.getText().toString();
                String password1 = et_password2.getText().toString();
                String code = et_code.getText().toString();
                String phone = loginuser.getPhone();
               // Only equality is checked before sending, so the request carries whatever was
               // typed; a mismatch shows a toast and sends nothing.
               if (!password.equals(password1)){
                   ToastsKt.toast(MyApplication.getInstance(),"两次输入的密码不一致");
               }else{
                   RetrofitUtils.Return(RetrofitUtils.apiService().ModPayPassword(password,code,phone,notFreePay), new BaseCallBack<ModPayPasswordResponse>() {
                       @Override
                       public void success(ModPayPasswordResponse modPayPasswordResponse) {
                           MyApplication.getInstance().saveUserInfo(modPayPasswordResponse.getUser());
                           ToastsKt.toast(MyApplication.getInstance(),"修改成功~");
                           PaySettingActivity.this.finish();
                       }

                       @Override
                       public void fail(ModPayPasswordResponse modPayPasswordResponse) {
                           // Shows the server's info text from the response rather than a fixed
                           // message.
                           ToastsKt.toast(MyApplication.getInstance(),modPayPasswordResponse.getInfo());
                       }

                       @Override
                       public void error(String msg) {

                       }
                   });
               }

            }
        });


        tv_sendCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The code request passes the phone with the fixed arguments 2 and an empty
                // string, and nothing is sent while isState() is true.
                if (!CodeTimer.getInstance().isState()) {
                    RetrofitUtils.Return(RetrofitUtils.apiService().loginGetCode(loginuser.getPhone(),2,""), new BaseCallBack<BaseResponse>() {
                        @Override
                        public void success(BaseResponse response) {
                            CodeTimer.getInstance().start();
                        }
                        @Override
                        public void fail(BaseResponse response) {
                            // A failed send shows the server message and leaves the timer idle, so
                            // the user can retry at once.
                            ToastsKt.toast(MyApplication.getInstance(), response.getInfo());
                        }
                        @Override
                        public void error(String msg) {

                        }
                    });
                }

            }
        });
    }
    @Override
    protected String titleName() {
        return "支付密码设置";
    }

    @Override
    protected void getIntent(Intent intent) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_setting);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The listener is cleared in onPause, so a countdown that ended while away left the old
        // text; this resets it when the timer is idle.
        if (!CodeTimer.getInstance().isState()) {
            tv_sendCode.setText("发送验证码");
        }
        CodeTimer.getInstance().setOnTickListener(new CodeTimer.OnTickListener() {
            @Override
            public void OnTickListener(int time) {
                tv_sendCode.setText("等待" + time + "秒");
            }

            @Override
            public void OnFinish() {
                tv_sendCode.setText("发送验证码");

            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        CodeTimer.getInstance().setOnTickListener(null);
    }

}
