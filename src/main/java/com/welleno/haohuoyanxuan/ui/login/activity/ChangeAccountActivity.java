/*
 * Transfers a child account, passed in as a User under the "data" extra, to a phone number.
 * onCreate styles the card, shows the child's picture, name and serial, wires the buttons, and
 * loads an image captcha keyed by the flag field. Requesting an SMS code starts the shared
 * CodeTimer singleton; onResume attaches a tick listener that writes the countdown into the send
 * button, and onPause detaches it. Confirm checks the inputs, asks for confirmation in a dialog,
 * then sends phone, SMS code, flag, captcha text and child id to TransferUser, and finishes on
 * success.
 */
package com.welleno.haohuoyanxuan.ui.login.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.canyinghao.caneffect.CanShadowDrawable;
import com.norrotec.zzh.kotlin.BaseDialog;
import com.welleno.haohuoyanxuan.R;
import com.welleno.haohuoyanxuan.application.MyApplication;
import com.welleno.haohuoyanxuan.base.BaseActivity;
import com.welleno.haohuoyanxuan.base.BaseCallBack;
import com.welleno.haohuoyanxuan.base.BaseResponse;
import com.welleno.haohuoyanxuan.bean.User;
import com.welleno.haohuoyanxuan.utils.CodeTimer;
import com.welleno.haohuoyanxuan.utils.DensityUtils;
import com.welleno.haohuoyanxuan.utils.RetrofitUtils;

import java.util.Date;

import okhttp3.ResponseBody;

import org.apache.commons.lang.StringUtils;
import org.jetbrains.anko.ToastsKt;

import retrofit2.Call;
import retrofit2.Response;

public class ChangeAccountActivity extends BaseActivity {

    private ImageView iv_code, iv_pic;
    private TextView tv_name, tv_id, tv_getPhoneCode, tv_confirm;
    private EditText et_phone, et_code, et_picCode;
    /**
     * Set from the intent in getIntent and dereferenced in initView, so a missing "data" extra
     * leaves it null and initView throws.
     */
    private User childrenAccount;
    private String flag;//图形验证码

    @Override
    protected void findViewByIDS() {
        iv_code = (ImageView)findViewsById(R.id.iv_code);
        iv_pic = (ImageView)findViewsById(R.id.iv_pic);
        tv_name = (TextView)findViewsById(R.id.tv_name);
        tv_id = (TextView)findViewsById(R.id.tv_id);
        tv_getPhoneCode = (TextView)findViewsById(R.id.tv_getPhoneCode);
        et_phone = (EditText)findViewsById(R.id.et_phone);
        tv_confirm = (TextView)findViewsById(R.id.tv_confirm);
        et_code = (EditText)findViewsById(R.id.et_code);
        et_picCode = (EditText)findViewsById(R.id.et_picCode);
    }

    @Override
    protected String titleName() {
        return "子账号转让";
    }

    @Override
    protected void getIntent(Intent intent) {
        childrenAccount = (User)intent.getSerializableExtra("data");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_account);
        initView();
        getIvCode();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The listener is null while paused, so a countdown that ended meanwhile never delivered
        // OnFinish; resetting the label here covers that case. A running countdown overwrites the
        // label on its next tick.
        if (!CodeTimer.getInstance().isState()) {
            tv_getPhoneCode.setText("发送验证码");
        }
        CodeTimer.getInstance().setOnTickListener(new CodeTimer.OnTickListener() {
            @Override
            public void OnTickListener(int time) {
                tv_getPhoneCode.setText("等待" + time + "秒");
            }

            @Override
            public void OnFinish() {
                tv_getPhoneCode.setText("发送验证码");
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Detaching stops the singleton timer from holding and updating this screen's view while
        // it is not in the foreground.
        CodeTimer.getInstance().setOnTickListener(null);
    }

    private void initView() {
        CanShadowDrawable.Builder.on(findViewsById(R.id.ll_account))
                .radius(DensityUtils.dp2px(this, 0.0F))
                .shadowColor(Color.parseColor("#eeeeee"))
                .shadowRange(DensityUtils.dp2px(this, 10.0F))
                .offsetTop(DensityUtils.dp2px(this, 10.0F))
                .offsetBottom(DensityUtils.dp2px(this, 10.0F))
                .offsetLeft(DensityUtils.dp2px(this, 10.0F))
                .offsetRight(DensityUtils.dp2px(this, 10.0F)).create();

        Glide.with(this).load(childrenAccount.getPicFullPath()).into(iv_pic);
        tv_name.setText(childrenAccount.getNickname());
        tv_id.setText("ID:" + childrenAccount.getSerial());

        tv_getPhoneCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phone = et_phone.getText().toString();
                // Only the length is checked; for example, a 10-character entry is rejected with a
                // toast.
                if (phone.length() != 11) {
                    ToastsKt.toast(MyApplication.getInstance(), "请填写正确的手机号");
                } else {
                    // While the countdown runs, a tap sends nothing and shows nothing, so a new
                    // code can't be requested until the timer finishes.
                    if (!CodeTimer.getInstance().isState()) {
                        RetrofitUtils.Return(RetrofitUtils.apiService().UserGetValidateCodeTrans(phone), new BaseCallBack<BaseResponse>() {
                            @Override
                            public void success(BaseResponse baseResponse) {
                                // The countdown starts only after the server accepts the request;
                                // on a fail response the server's info text is shown and the
                                // button stays usable.
                                CodeTimer.getInstance().start();//开始验证码倒计时
                            }

                            @Override
                            public void fail(BaseResponse baseResponse) {
                                ToastsKt.toast(MyApplication.getInstance(), baseResponse.getInfo());
                            }

                            @Override
                            public void error(String msg) {
                            }
                        });
                    }
                }
            }
        });

        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phone = et_phone.getText().toString();
                String code = et_code.getText().toString();
                String picCode = et_picCode.getText().toString();
                Integer id = childrenAccount.getId();
                // Checks run in order (phone length, SMS code, captcha text), and only the first
                // failing one is reported.
                if (phone.length() != 11) {
                    ToastsKt.toast(MyApplication.getInstance(), "请填写正确的手机号");
                } else if (StringUtils.isBlank(code)) {
                    ToastsKt.toast(MyApplication.getInstance(), "请填写验证码");
                } else if (StringUtils.isBlank(picCode)) {
                    ToastsKt.toast(MyApplication.getInstance(), "请填写图形验证码");
                } else {
                    new BaseDialog(ChangeAccountActivity.this, "转让确认", true, "转让后子账号将与主账号脱离，只能用绑定手机号登录，是否确认？") {
                        @Override
                        public void onConfirm() {
                            // Reads flag at confirm time, so after a captcha refresh the request
                            // carries the key of the image now shown, which must match the typed
                            // captcha text.
                            RetrofitUtils.Return(RetrofitUtils.apiService().TransferUser(phone, code, ChangeAccountActivity.this.flag, picCode, id), new BaseCallBack<BaseResponse>() {
                                @Override
                                public void success(BaseResponse baseResponse) {
                                    ToastsKt.toast(MyApplication.getInstance(), "转让成功");
                                    // Closing returns to the previous screen; MyAccountActivity
                                    // reloads its list in onResume, so a transferred account drops
                                    // out there.
                                    ChangeAccountActivity.this.finish();
                                }

                                @Override
                                public void fail(BaseResponse baseResponse) {
                                    ToastsKt.toast(MyApplication.getInstance(), baseResponse.getInfo());
                                }

                                @Override
                                public void error(String msg) {
                                }
                            });
                        }

                        @Override
                        public void onCancel() {

                        }
                    };
                }
            }
        });

        // A tap on the captcha image replaces flag and loads a new image, so an earlier captcha
        // answer no longer matches.
        iv_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getIvCode();
            }
        });
    }

    private void getIvCode() {
        // Date.toString has one-second resolution, so two requests in the same second reuse the
        // same flag.
        flag = new Date().toString();
        // Asynchronous; on Android, Retrofit delivers callbacks on the main thread, so the image
        // view can be updated directly in onResponse.
        RetrofitUtils.apiService().GetImageCode(flag).enqueue(new retrofit2.Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // An unsuccessful response has a null body, and the resulting exception is caught
                // here, leaving the previous image in place.
                try {
                    // decodeStream returns null for bytes it cannot decode, which clears the image
                    // view.
                    Bitmap bm = BitmapFactory.decodeStream(response.body().byteStream());
                    iv_code.setImageBitmap(bm);
                } catch (Exception e) {
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
            }
        });
    }

}
