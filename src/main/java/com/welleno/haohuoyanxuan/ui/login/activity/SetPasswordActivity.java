/*
 * Lets the user type a new password twice and submits it, together with the id extra, through
 * ModePassword. openType, read from the type extra, picks the title. For CHANGE_PASSWORD_1 it also
 * reveals the old-password row, its divider and tv_tip, which routes to forgotten-password.
 * Confirm first checks that both entries match, then that they are not blank, and only then calls
 * the server. Success toasts and closes; failure toasts the server's info text.
 */
package com.welleno.haohuoyanxuan.ui.login.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welleno.haohuoyanxuan.R;
import com.welleno.haohuoyanxuan.application.MyApplication;
import com.welleno.haohuoyanxuan.base.BaseActivity;
import com.welleno.haohuoyanxuan.base.BaseCallBack;
import com.welleno.haohuoyanxuan.base.BaseResponse;
import com.welleno.haohuoyanxuan.service.App;
import com.welleno.haohuoyanxuan.utils.RetrofitUtils;

import org.apache.commons.lang.StringUtils;
import org.jetbrains.anko.ToastsKt;

/**
 * 设置密码
 */
public class SetPasswordActivity extends BaseActivity {

    /**
     * Package-visible so other activities here can pass them as the type extra;
     * ValidatePhoneActivity passes NEW_PASSWORD_0.
     */
    static final int NEW_PASSWORD_0 = 0;
    static final int CHANGE_PASSWORD_1 = 1;

    private EditText et_password1;
    private EditText et_password2;
    private TextView tv_confirm;
    int openType = NEW_PASSWORD_0;
    private TextView tv_tip;
    private TextView tv_remark;
    private String id;

    @Override
    protected void findViewByIDS() {
        tv_tip = (TextView) findViewsById(R.id.tv_tip);
        tv_remark = (TextView) findViewsById(R.id.tv_remark);
        tv_remark.setText("");
        // The old-password row appears only if openType is already CHANGE_PASSWORD_1 when this
        // runs, so it depends on getIntent having run first. Otherwise the NEW_PASSWORD_0 default
        // keeps the row hidden.
        if (openType == CHANGE_PASSWORD_1) {
            LinearLayout ll_oldPassword = (LinearLayout) findViewsById(R.id.ll_oldPassword);
            View v_oldPasswordDivide = findViewsById(R.id.v_oldPasswordDivide);
            ll_oldPassword.setVisibility(View.VISIBLE);
            v_oldPasswordDivide.setVisibility(View.VISIBLE);

            tv_tip.setVisibility(View.VISIBLE);
        }
        et_password1 = (EditText) findViewsById(R.id.et_password1);
        et_password2 = (EditText) findViewsById(R.id.et_password2);
        tv_confirm = (TextView) findViewsById(R.id.tv_confirm);
    }

    @Override
    protected String titleName() {
        return openType == NEW_PASSWORD_0 ? "设置新密码" : "修改密码";
    }

    @Override
    protected void getIntent(Intent intent) {
        openType = intent.getIntExtra("type", NEW_PASSWORD_0);
        // id may be null when the extra is absent; it is sent to ModePassword as-is.
        id = intent.getStringExtra("id");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_password);
        // Needs tv_tip, et_password1, et_password2 and tv_confirm to be bound by findViewByIDS
        // before this point.
        initEven();
    }

    private void initEven() {
        tv_tip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                App.Router.forgetPassword(SetPasswordActivity.this);
            }
        });

        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String password1 = et_password1.getText().toString();
                String password2 = et_password2.getText().toString();
                // Mismatch is checked first, so "a" against "" reports a mismatch. Two identical
                // blank entries reach the blank check, and isBlank also rejects whitespace only,
                // such as two spaces in both fields. Accepted passwords are sent untrimmed.
                if (!password1.equals(password2)) {
                    ToastsKt.toast(MyApplication.getInstance(), "两次输入的密码不一致");
                } else if (StringUtils.isBlank(password1)) {
                    ToastsKt.toast(MyApplication.getInstance(), "密码不能为空");
                } else {
                    RetrofitUtils.Return(
                            RetrofitUtils.apiService().ModePassword(password1, id),
                            new BaseCallBack<BaseResponse>() {
                                @Override
                                public void success(BaseResponse baseResponse) {
                                    ToastsKt.toast(MyApplication.getInstance(), "修改成功");
                                    finish();
                                }

                                @Override
                                public void fail(BaseResponse baseResponse) {
                                    // Shows the server's own info text as the error message.
                                    ToastsKt.toast(MyApplication.getInstance(), baseResponse.getInfo());
                                }

                                @Override
                                public void error(String msg) {

                                }
                            }
                    );
                }
            }
        });
    }
}
