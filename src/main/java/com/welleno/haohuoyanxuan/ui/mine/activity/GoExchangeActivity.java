/*
 * Lets the user submit an exchange code. When the server accepts it, this opens
 * ExchangeSuccessActivity with the returned gift id and closes itself. The code field is prefilled
 * from the "code" intent extra, which getIntent stores and findViewByIDS writes into the field.
 * The confirm listener is attached in onCreate, so tv_confirm must already be looked up by then.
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
import com.welleno.haohuoyanxuan.network.ExchangeCodeResponse;
import com.welleno.haohuoyanxuan.utils.RetrofitUtils;

import org.jetbrains.anko.ToastsKt;

public class GoExchangeActivity extends BaseActivity {

    private TextView tv_confirm;
    private EditText et_code;
    /**
     * Overwritten by the "code" extra, which is null when the launching intent has no such extra.
     */
    private String code = "";

    @Override
    protected String titleName() {
        return "我的兑换码";
    }

    @Override
    protected void getIntent(Intent intent) {
        code = intent.getStringExtra("code");
    }

    @Override
    protected void findViewByIDS() {
        tv_confirm = findViewsById(R.id.tv_confirm);
        et_code = findViewsById(R.id.et_code);
        et_code.setText(code);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_go_exchange);
        initView();
    }

    private void initView() {
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends whatever text the field holds at tap time, which may be an empty string.
                RetrofitUtils.Return(RetrofitUtils.apiService().ExchangeCode(et_code.getText().toString()), new BaseCallBack<ExchangeCodeResponse>() {
                    @Override
                    public void success(ExchangeCodeResponse exchangeCodeResponse) {
                        Intent intent = new Intent(GoExchangeActivity.this, ExchangeSuccessActivity.class);
                        intent.putExtra("id", exchangeCodeResponse.getGiftId());
                        startActivity(intent);
                        // Finishing here keeps the user from returning to the form after a
                        // successful exchange.
                        finish();
                    }

                    @Override
                    public void fail(ExchangeCodeResponse exchangeCodeResponse) {
                        // Shows the info message from the server's response. The error callback
                        // below shows nothing.
                        ToastsKt.toast(MyApplication.getContext(), exchangeCodeResponse.getInfo());
                    }

                    @Override
                    public void error(String msg) {

                    }
                });
            }
        });
    }

}
