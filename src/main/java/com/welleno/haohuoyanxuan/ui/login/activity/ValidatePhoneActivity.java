/*
 * Verifies a phone number with an image captcha and an SMS code before moving on to
 * SetPasswordActivity. getIvCode creates a fresh flag and loads the captcha image for it.
 * tv_getPhoneCode asks the server to send an SMS, starts the shared CodeTimer and stores the
 * returned user id. tv_confirm then sends phone, SMS code, flag and image code together; on
 * success it opens SetPasswordActivity in NEW_PASSWORD_0 mode with the stored id and finishes. The
 * countdown is a singleton, so this screen attaches its tick listener in onResume and detaches it
 * in onPause.
 */
package com.welleno.haohuoyanxuan.ui.login.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.flyco.roundview.RoundTextView;
import com.welleno.haohuoyanxuan.R;
import com.welleno.haohuoyanxuan.application.MyApplication;
import com.welleno.haohuoyanxuan.base.BaseActivity;
import com.welleno.haohuoyanxuan.base.BaseCallBack;
import com.welleno.haohuoyanxuan.network.ValidateResponse;
import com.welleno.haohuoyanxuan.service.App;
import com.welleno.haohuoyanxuan.utils.CodeTimer;
import com.welleno.haohuoyanxuan.utils.RetrofitUtils;

import java.util.Date;

import okhttp3.ResponseBody;

import org.apache.commons.lang.StringUtils;
import org.jetbrains.anko.ToastsKt;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 验证手机activity
 */
public class ValidatePhoneActivity extends BaseActivity {
    private TextView tv_title;
    private TextView tv_remark;
    private TextView tv_getPhoneCode;
    private TextView et_code;
    private TextView et_phone;
    private RoundTextView tv_confirm;
    /**
     * Image-captcha input, sent with flag so the server can match it to the image it served.
     */
    private EditText et_picCode;
    //发送验证码后返回的用户ID，用于设置新密码；与倒计时一样跨页面保留，倒计时中重开本页也能用
    private static String id;
    private String headimgurl;
    private String nickName;
    private String sex;
    private String unionId;
    private ImageView iv_code;
    /**
     * Key that pairs the captcha image with ValidateAuthCode. Each getIvCode call overwrites it,
     * so a code typed from an older image is sent with the newer flag.
     */
    private String flag;

    @Override
    protected void findViewByIDS() {
        tv_title = (TextView) findViewsById(R.id.tv_title);
        tv_remark = (TextView) findViewsById(R.id.tv_remark);
        tv_remark.setText("");
        tv_getPhoneCode = (TextView) findViewsById(R.id.tv_getPhoneCode);
        tv_confirm = (RoundTextView) findViewsById(R.id.tv_confirm);
        et_code = (TextView) findViewsById(R.id.et_code);
        et_phone = (TextView) findViewsById(R.id.et_phone);
        iv_code = (ImageView) findViewsById(R.id.iv_code);
        et_picCode = (EditText) findViewsById(R.id.et_picCode);
    }

    @Override
    protected String titleName() {
        return "验证手机";
    }

    @Override
    protected void getIntent(Intent intent) {
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_validate_phone);
        // First captcha load; later loads happen only when iv_code is tapped.
        getIvCode();

    }

    @Override
    protected void onResume() {
        super.onResume();
        //验证码计时器
        if (!CodeTimer.getInstance().isState()) {
            tv_getPhoneCode.setText("发送验证码");
        }
        // Setting this on every resume replaces any listener left by another screen that shares
        // the singleton timer.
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

        // Listeners are bound in onResume, so they are set again on each resume; each call
        // replaces the previous listener.
        iv_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getIvCode();
            }
        });


        tv_getPhoneCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phone = et_phone.getText().toString();
                // Only the length is checked, so any 11 characters, digits or not, go on to the
                // server.
                if (phone.length() != 11) {
                    ToastsKt.toast(MyApplication.getInstance(), "请填写正确的手机号");
                } else {
                    // While the countdown runs, taps are ignored without a message.
                    if (!CodeTimer.getInstance().isState()) {
                        RetrofitUtils.Return(
                                RetrofitUtils.apiService().ValidateCodePwd(phone),
                                new BaseCallBack<ValidateResponse>() {
                                    @Override
                                    public void success(ValidateResponse baseResponse) {
                                        // The timer starts only after the server accepts, so a
                                        // failed send can be retried at once. The user id kept
                                        // here is what the confirm step forwards.
                                        CodeTimer.getInstance().start();
                                        id = baseResponse.getUserId();
                                    }

                                    @Override
                                    public void fail(ValidateResponse baseResponse) {
                                        ToastsKt.toast(MyApplication.getInstance(), baseResponse.getInfo());
                                    }

                                    @Override
                                    public void error(String msg) {

                                    }
                                }
                        );
                    }
                }
            }
        });

        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button's background color doubles as an enabled flag: only themeColor lets a
                // tap through.
                if (tv_confirm.getDelegate().getBackgroundColor() == getResources().getColor(R.color.themeColor)) {
                    String code = et_code.getText().toString();
                    String phone = et_phone.getText().toString();
                    String imageCode = et_picCode.getText().toString();
                    if (phone.length() != 11) {
                        ToastsKt.toast(MyApplication.getInstance(), "请填写正确的手机号");
                    } else if (StringUtils.isEmpty(code)) {
                        ToastsKt.toast(MyApplication.getInstance(), "请输入验证码");
                    } else {
                        // Gray blocks repeat taps while the request is in flight. fail and error
                        // restore themeColor so the user can try again.
                        tv_confirm.getDelegate().setBackgroundColor(getResources().getColor(R.color.colorGray));
                        RetrofitUtils.Return(
                                RetrofitUtils.apiService().ValidateAuthCode(phone, code, flag, imageCode),
                                new BaseCallBack<ValidateResponse>() {
                                    @Override
                                    public void success(ValidateResponse baseResponse) {
                                        // id is the static value from the last successful SMS send
                                        // since the class loaded, so it may be null if none has
                                        // succeeded.
                                        App.Router.setPassword(ValidatePhoneActivity.this, SetPasswordActivity.NEW_PASSWORD_0, id);
                                        finish();
                                    }

                                    @Override
                                    public void fail(ValidateResponse baseResponse) {
                                        ToastsKt.toast(MyApplication.getInstance(), baseResponse.getInfo());
                                        tv_confirm.getDelegate().setBackgroundColor(getResources().getColor(R.color.themeColor));
                                    }

                                    @Override
                                    public void error(String msg) {
                                        tv_confirm.getDelegate().setBackgroundColor(getResources().getColor(R.color.themeColor));
                                    }
                                }
                        );
                    }
                }
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Detaches the listener so ticks from the shared timer do not update a paused screen;
        // onResume attaches it again.
        CodeTimer.getInstance().setOnTickListener(null);
    }

    private void getIvCode() {
        // Date.toString has one-second resolution, so two refreshes within the same second produce
        // the same flag.
        flag = new Date().toString();
        RetrofitUtils.apiService().GetImageCode(flag).enqueue(new retrofit2.Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Any failure is swallowed and the previous image stays: a null body on a non-2xx
                // response, or a stream that does not decode.
                try {
                    ResponseBody body = response.body();
                    Bitmap bm = BitmapFactory.decodeStream(body.byteStream());
                    iv_code.setImageBitmap(bm);
                } catch (Exception ignored) {
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }
        });
    }
}
