/*
 * Collects a courier name and tracking number for a refund and posts them together with the refund
 * id from the intent. The courier is chosen from a fixed list in a picker, opened by tapping
 * rl_unity, and the choice is written into tv_unity. The save button validates tv_unity and
 * et_number, then sends the request. On success it opens RefundDetailActivity for the same refund
 * and finishes, so back navigation skips this form.
 */
package com.welleno.haohuoyanxuan.ui.mine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norrotec.zzh.kotlin.BasePickerView;
import com.welleno.haohuoyanxuan.R;
import com.welleno.haohuoyanxuan.base.BaseActivity;
import com.welleno.haohuoyanxuan.base.BaseCallBack;
import com.welleno.haohuoyanxuan.network.RefundNewPostResponse;
import com.welleno.haohuoyanxuan.utils.RetrofitUtils;

import java.util.ArrayList;

import org.apache.commons.lang.StringUtils;
import org.jetbrains.anko.ToastsKt;

public class RefundLogActivity extends BaseActivity {
    /**
     * Refund id from the "id" extra, and 0 when the extra is missing. It is sent with the post and
     * passed back as "refundId".
     */
    private int id;
    private RelativeLayout rl_unity;

    private BasePickerView unityPickerView;
    private EditText et_number;
    private TextView tv_save;
    private TextView tv_unity;
    private RefundNewPostResponse mRefundNewPostResponse;

    @Override
    protected void findViewByIDS() {
        rl_unity = (RelativeLayout) findViewsById(R.id.rl_unity);
        et_number = (EditText) findViewsById(R.id.et_number);
        tv_save = (TextView) findViewsById(R.id.tv_save);
        tv_unity = (TextView) findViewsById(R.id.tv_unity);
    }

    @Override
    protected String titleName() {
        return "填写物流";
    }

    @Override
    protected void getIntent(Intent intent) {
        id = intent.getIntExtra("id", 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_refund_log);
        initView();
    }

    private void initView() {
        // The picker reports a row index, which is mapped back to a name through this same list.
        // For example, option1 = 2 writes the third name.
        final ArrayList<String> unityList = new ArrayList<String>() {
            {
                add("韵达快递");
                add("圆通快递");
                add("顺丰快递");
                add("中通快递");
                add("百世汇通");
                add("EMS");
            }
        };
        // The picker is built once here and reused by each tap on rl_unity.
        unityPickerView = new BasePickerView().init(this).setData(unityList).start(new BasePickerView.PickerListener() {
            @Override
            public void onPicked(int option1, int option2, int option3) {
                tv_unity.setText(unityList.get(option1));

            }

            @Override
            public void onCancel() {

            }
        });
        rl_unity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                unityPickerView.show();
            }
        });
        tv_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A tv_unity text of exactly "请选择" counts as no courier chosen. The tracking
                // number must contain a non-whitespace character. The checks run in that order and
                // stop at the first failure.
                if (tv_unity.getText().toString().equals("请选择")) {
                    ToastsKt.toast(RefundLogActivity.this, "请选择物流单位");
                } else if (StringUtils.isBlank(et_number.getText().toString())) {
                    ToastsKt.toast(RefundLogActivity.this, "请填写物流编号");
                } else {
                    // The courier name and number are sent exactly as displayed and typed, without
                    // trimming.
                    RetrofitUtils.Return(RetrofitUtils.apiService().RefundNewPost(id, tv_unity.getText().toString(), et_number.getText().toString()), new BaseCallBack<RefundNewPostResponse>() {
                        @Override
                        public void success(RefundNewPostResponse refundNewPostResponse) {
                            mRefundNewPostResponse = refundNewPostResponse;
                            Intent intent = new Intent(RefundLogActivity.this, RefundDetailActivity.class);
                            intent.putExtra("refundId", id);
                            startActivity(intent);
                            // Finishing removes this form, so pressing back from the detail screen
                            // does not return here.
                            finish();
                        }

                        @Override
                        public void fail(RefundNewPostResponse refundNewPostResponse) {
                            // On failure the server's info message is shown, and the form stays
                            // filled for another try.
                            ToastsKt.toast(RefundLogActivity.this.getApplicationContext(), refundNewPostResponse.getInfo());
                        }

                        @Override
                        public void error(String msg) {
                            ToastsKt.toast(RefundLogActivity.this.getApplicationContext(), msg);
                        }
                    });
                }
            }
        });
    }
}
