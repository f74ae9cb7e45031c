/*
 * Lets the logged-in user edit either their nickname or their name, chosen by the "type" extra
 * (NICK_NAME or USER_NAME). The field starts with the current value from loginuser. Save trims the
 * text, rejects an empty or over-long value with a toast, then calls modNickName or modName. On
 * success the user returned by the server is stored through MyApplication, a toast confirms the
 * change and the screen closes. The fail and error callbacks are empty, so on those paths the
 * screen stays open and shows nothing.
 */
package com.welleno.haohuoyanxuan.ui.mine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welleno.haohuoyanxuan.R;
import com.welleno.haohuoyanxuan.application.MyApplication;
import com.welleno.haohuoyanxuan.base.BaseActivity;
import com.welleno.haohuoyanxuan.base.BaseCallBack;
import com.welleno.haohuoyanxuan.bean.User;
import com.welleno.haohuoyanxuan.network.ModUserInfoResponse;
import com.welleno.haohuoyanxuan.utils.RetrofitUtils;
import com.welleno.haohuoyanxuan.utils.ToastUtils;

import org.jetbrains.anko.ToastsKt;

/**
 * 修改昵称
 */

public class ModifyNickNameActivity extends BaseActivity implements View.OnClickListener {

    private EditText et_name;
    private int type;
    /**
     * Values of the "type" extra; any value other than NICK_NAME is treated as a name edit.
     */
    public static final int NICK_NAME = 0;
    public static final int USER_NAME = 1;

    @Override
    protected void findViewByIDS() {
        et_name = (EditText) findViewById(R.id.et_name);
        findViewById(R.id.tv_save).setOnClickListener(this);
        RelativeLayout rl_del = (RelativeLayout) findViewById(R.id.rl_del);
        rl_del.setOnClickListener(this);
        TextView textView = (TextView) findViewById(R.id.top_tv_title);
        // The title is always "昵称" whatever the type, because it is set here while titleName
        // returns null.
        textView.setText("昵称");
    }

    @Override
    protected String titleName() {
        return null;
    }

    @Override
    protected void getIntent(Intent intent) {
        // A missing extra gives 0, which is NICK_NAME, so the default is a nickname edit.
        type = intent.getIntExtra("type", 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_nick_name);
        initDataView();
    }

    private void initDataView() {
        et_name.setText(type == NICK_NAME ? loginuser.getNickname() : loginuser.getName());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_save:
                // Trimming happens before both checks, so "  ab  " is sent as "ab" and a field of
                // only spaces counts as empty.
                String name = et_name.getText().toString().trim();
                if (TextUtils.isEmpty(name)) {
                    ToastUtils.shortToast(mContext, "请输入昵称");
                } else if (name.length() > 20) {
                    ToastUtils.shortToast(mContext, "昵称过长");
                } else {
                    if (type == NICK_NAME) {
                        RetrofitUtils.Return(RetrofitUtils.apiService().modNickName(name), new BaseCallBack<ModUserInfoResponse>() {
                            @Override
                            public void success(ModUserInfoResponse Response) {
                                // The stored user is the server's returned object, not a copy
                                // built from the local text.
                                saveData(Response.getUser());
                            }

                            @Override
                            public void fail(ModUserInfoResponse Response) {

                            }

                            @Override
                            public void error(String msg) {

                            }
                        });
                    } else {
                        RetrofitUtils.Return(RetrofitUtils.apiService().modName(name), new BaseCallBack<ModUserInfoResponse>() {
                            @Override
                            public void success(ModUserInfoResponse Response) {
                                saveData(Response.getUser());
                            }

                            @Override
                            public void fail(ModUserInfoResponse Response) {
                            }

                            @Override
                            public void error(String msg) {

                            }
                        });
                    }
                }
                break;
            case R.id.rl_del:
                // Clears only the input; nothing is sent to the server.
                et_name.setText("");
                break;
            default:
                break;
        }
    }

    /**
     * Saves the user, confirms and closes the screen; the toast uses the application context, so
     * it does not depend on this activity, which finish() closes next.
     */
    private void saveData(User user) {
        MyApplication.getInstance().saveUserInfo(user);
        ToastsKt.toast(getApplicationContext(), "修改成功");
        finish();
    }

}
