/*
 * Lets the user edit their store's name, description, share title and share content. The fields
 * are pre-filled from the logged-in user's data. On save, the fields are checked in order and the
 * first empty one is reported; only when all four have text are they sent to the server in one
 * request. The screen closes only after a successful reply.
 */
package com.welleno.haohuoyanxuan.ui.store.activity;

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
import com.welleno.haohuoyanxuan.network.UserModStoreInfoResponse;
import com.welleno.haohuoyanxuan.utils.RetrofitUtils;
import com.welleno.haohuoyanxuan.utils.ToastUtils;

import org.jetbrains.anko.ToastsKt;

public class StoreSettingActivity extends BaseActivity implements View.OnClickListener {

    private EditText et_input;
    private EditText et_store_describe;
    private EditText et_store_name;
    private EditText et_store_title;

    @Override
    protected void findViewByIDS() {
        findViewById(R.id.tv_save).setOnClickListener(this);
        et_input = (EditText) findViewById(R.id.et_input);
        et_store_describe = (EditText) findViewById(R.id.et_store_describe);
        et_store_name = (EditText) findViewById(R.id.et_store_name);
        et_store_title = (EditText) findViewById(R.id.et_store_title);
        TextView title = (TextView) findViewById(R.id.top_tv_title);
        title.setText("店铺设置");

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
        setContentView(R.layout.activity_store_setting);
        // The fields are filled after setContentView, so the edit texts exist. initDataView needs
        // findViewByIDS to have assigned them already.
        initDataView();
    }

    /**
     * Each field starts from the stored value, so saving without edits sends the current values
     * back unchanged.
     */
    private void initDataView() {
        et_store_name.setText(loginuser.getStoreName());
        et_store_describe.setText(loginuser.getStoreRemark());
        et_store_title.setText(loginuser.getStoreShareTitle());
        et_input.setText(loginuser.getStoreShareContent());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_save:
                // Only the first empty field gets a prompt. If both the name and the title are
                // empty, only "请输入店铺名称" is shown. Text made only of spaces counts as non-empty and
                // passes.
                if (TextUtils.isEmpty(et_store_name.getText())) {
                    ToastUtils.shortToast(mContext, "请输入店铺名称");
                } else if (TextUtils.isEmpty(et_store_describe.getText())) {
                    ToastUtils.shortToast(mContext, "请输入店铺描述");
                } else if (TextUtils.isEmpty(et_store_title.getText())) {
                    ToastUtils.shortToast(mContext, "请输入分享标题");
                } else if (TextUtils.isEmpty(et_input.getText())) {
                    ToastUtils.shortToast(mContext, "请输入分享内容");
                } else RetrofitUtils.Return(RetrofitUtils.apiService().UserModStoreInfo(
                        et_store_name.getText().toString(),
                        et_store_describe.getText().toString(),
                        et_store_title.getText().toString(),
                        et_input.getText().toString()
                ), new BaseCallBack<UserModStoreInfoResponse>() {
                    @Override
                    public void success(UserModStoreInfoResponse userModStoreInfoResponse) {
                        ToastsKt.toast(MyApplication.getContext(), "修改成功");
                        // Closing only on success leaves the typed values on screen after a
                        // failure, so the user can retry.
                        finish();
                    }

                    @Override
                    public void fail(UserModStoreInfoResponse userModStoreInfoResponse) {
                        // A rejected reply and a transport error show the same toast, and both
                        // leave the screen open.
                        ToastsKt.toast(MyApplication.getContext(), "修改失败");
                    }

                    @Override
                    public void error(String msg) {
                        ToastsKt.toast(MyApplication.getContext(), "修改失败");
                    }
                });
                break;
        }
    }
}
