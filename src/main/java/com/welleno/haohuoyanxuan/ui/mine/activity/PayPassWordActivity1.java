/*
 * Second step: the new payment password is typed twice, and once both entries match and are not
 * blank it is sent with UserSavePayPassword. On success the user object returned by the server is
 * stored through MyApplication.saveUserInfo, the success screen opens and this step finishes. A
 * fail response shows a toast and keeps the entries; an error response does nothing.
 */
package com.welleno.haohuoyanxuan.ui.mine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.welleno.haohuoyanxuan.R;
import com.welleno.haohuoyanxuan.application.MyApplication;
import com.welleno.haohuoyanxuan.base.BaseActivity;
import com.welleno.haohuoyanxuan.base.BaseCallBack;
import com.welleno.haohuoyanxuan.network.UserSavePayPasswordResponse;
import com.welleno.haohuoyanxuan.utils.RetrofitUtils;

import org.apache.commons.lang.StringUtils;
import org.jetbrains.anko.ToastsKt;

public class PayPassWordActivity1 extends BaseActivity {
    /**
     * Both fields reuse the et_qrcode and et_qrcode2 ids from the layout.
     */
    private EditText et_sure, et_resure;
    private TextView tv_next;


    @Override
    protected void findViewByIDS() {
        et_sure = findViewById(R.id.et_qrcode);
        et_resure = findViewById(R.id.et_qrcode2);

        ((TextView) findViewById(R.id.top_tv_title)).setText("设置支付密码");

        tv_next = (TextView) findViewsById(R.id.tv_next);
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
        setContentView(R.layout.activity_pay_pass_word1);
        initView();

    }

    private void initView() {

        tv_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Mismatch is checked first, then blankness: "123456" against "12345" gives the
                // mismatch toast, while two entries of "  " are equal and then fail isBlank, which
                // treats whitespace-only text as empty.
                if (!et_sure.getText().toString().equals(et_resure.getText().toString())) {

                    ToastsKt.toast(MyApplication.getInstance(), "两次输入的密码不一致");
                } else {

                    if (StringUtils.isBlank(et_sure.getText().toString())) {
                        ToastsKt.toast(MyApplication.getInstance(), "密码不能为空");
                    } else {
                        RetrofitUtils.Return(RetrofitUtils.apiService().UserSavePayPassword(et_sure.getText().toString()), new BaseCallBack<UserSavePayPasswordResponse>() {
                            @Override
                            public void success(UserSavePayPasswordResponse userSavePayPasswordResponse) {
                                // Saving the returned user keeps the locally stored user in step
                                // with the server once the password is set.
                                MyApplication.getInstance().saveUserInfo(userSavePayPasswordResponse.getUser());
                                Intent intent = new Intent(PayPassWordActivity1.this, PayPassWordSuccessActivity.class);
                                startActivity(intent);
                                // Finishing here means Back from the success screen does not
                                // reopen this form.
                                PayPassWordActivity1.this.finish();
                            }

                            @Override
                            public void fail(UserSavePayPasswordResponse userSavePayPasswordResponse) {
                                ToastsKt.toast(MyApplication.getInstance(), "支付密码设置失败");
                            }

                            @Override
                            public void error(String msg) {

                            }
                        });
                    }
                }

            }
        });


    }
}
