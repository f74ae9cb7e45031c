/*
 * Phone-number login screen that signs a user in with an SMS code and, once the stored failure
 * count passes a limit, a picture code as well. The launch intent supplies a mode that changes the
 * header labels. A failure count read from MyApplication decides both whether the picture-code
 * panel shows and which of two login endpoints is called. A login failure stores a new count, and
 * success saves the user, sets the session values in RetrofitUtils, uploads the push token and
 * closes the screen. The send-code button is gated by the shared CodeTimer singleton, whose tick
 * listener is attached in onResume and removed in onPause.
 */
package com.welleno.haohuoyanxuan.ui.login.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.roundview.RoundTextView;
import com.welleno.haohuoyanxuan.R;
import com.welleno.haohuoyanxuan.application.MyApplication;
import com.welleno.haohuoyanxuan.base.BaseActivity;
import com.welleno.haohuoyanxuan.base.BaseCallBack;
import com.welleno.haohuoyanxuan.base.BaseResponse;
import com.welleno.haohuoyanxuan.network.AppOpenidLoginResponse;
import com.welleno.haohuoyanxuan.utils.CodeTimer;
import com.welleno.haohuoyanxuan.utils.RetrofitUtils;

import java.util.Date;

import okhttp3.ResponseBody;

import org.apache.commons.lang.StringUtils;
import org.jetbrains.anko.ToastsKt;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 手机号登录
 *
 */
public class PhoneLoginActivity extends BaseActivity {

    private TextView tv_tip;
    private TextView tv_title, tv_remark;
    //手机号
    private TextView et_phone;
    //短信验证码
    private TextView et_code;
    //图形验证码
    private EditText et_picCode;
    private ImageView iv_code;
    private TextView tv_getPhoneCode;
    private RoundTextView tv_login;
    /**
     * Launch mode from the intent; it is compared with the wx constant below, and it is 0 when the
     * intent carries no "type" extra.
     */
    private int type;
    /**
     * Key sent with the picture-code request; the same string is later sent with the picture-code
     * login, so the two must come from the same getIvCode call.
     */
    private String flag;
    private String unionId;
    private String nickName;
    private String headimgurl;
    private String sex;
    // 登录次数统计
    // 图形验证显示规则：不大于2，登录不显示图形验证码；大于2，显示图形验证码
    private int loginCount;
    private final int LOGINCOUNT_UPPERLIMIT = 2;
    /**
     * Panel holding the picture-code input, shown only while loginCount is above
     * LOGINCOUNT_UPPERLIMIT.
     */
    private LinearLayout ll_iconVerification;

    @Override
    protected void findViewByIDS() {
        tv_tip = (TextView) findViewsById(R.id.tv_tip);
        tv_title = (TextView) findViewsById(R.id.tv_title);
        tv_remark = (TextView) findViewsById(R.id.tv_remark);
        // Only the wx mode (2) relabels the tip and title; any other value, including the default
        // 0, just clears the remark text.
        if(type == wx){
            tv_tip.setText("手机登录>");
            tv_title.setText("微信授权登录");

        }else {
            tv_remark.setText("");
        }

        tv_getPhoneCode = (TextView) findViewsById(R.id.tv_getPhoneCode);
        tv_login = (RoundTextView) findViewsById(R.id.tv_confirm);
        et_code = (TextView) findViewsById(R.id.et_code);
        et_phone = (TextView) findViewsById(R.id.et_phone);
        iv_code = (ImageView) findViewsById(R.id.iv_code);
        et_picCode = (EditText) findViewsById(R.id.et_picCode);
        ll_iconVerification = (LinearLayout) findViewById(R.id.phone_login_iconVerification);

        // 图形验证码初始化
        loginCount = MyApplication.getInstance().readLoginCount();
        updateIconCodeShowState();
    }

    @Override
    protected String titleName() {
        return "微信授权登录";
    }

    @Override
    protected void getIntent(Intent intent) {
        type = intent.getIntExtra("type", 0);
        unionId = intent.getStringExtra("unionId");
        nickName = intent.getStringExtra("nickname");
        headimgurl = intent.getStringExtra("headimgurl");
        sex = intent.getStringExtra("sex");

    }

    /**
     * Values the type field is matched against; only wx is checked in the shown code.
     */
    final int phone = 1, wx = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phone_login);
        transparencyBar(this);
        // initView calls setOnClickListener on view fields, so findViewByIDS must already have
        // assigned them by this point, or these calls throw a NullPointerException.
        initView();
        // A picture code is loaded on every open, even while the panel is hidden, so flag is
        // always set before any login call reads it.
        getIvCode();

    }
    @Override
    protected void onResume() {
        super.onResume();
        // CodeTimer is a singleton, so a countdown started earlier keeps running while this screen
        // is away; the label is reset only when no countdown is active.
        if (!CodeTimer.getInstance().isState()) {
            tv_getPhoneCode.setText("发送验证码");
        }
        CodeTimer.getInstance().setOnTickListener(new CodeTimer.OnTickListener() {
            @Override
            public void OnTickListener(int time) {
                tv_getPhoneCode.setText("等待"+time+"秒");
            }
            @Override
            public void OnFinish() {
                tv_getPhoneCode.setText("发送验证码");
            }
        });
    }

    private void getIvCode( ) {
        // Date.toString has one-second resolution, so two refreshes within the same second produce
        // the same flag string.
        flag = new Date().toString();
        RetrofitUtils.apiService().GetImageCode(flag)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call,
                                           Response<ResponseBody> response) {
                        try {
                            // Any decoding problem, including a null body, ends in the empty
                            // catch, and the previous image stays on screen; network failures are
                            // likewise ignored.
                            Bitmap bm = BitmapFactory.decodeStream(response.body()
                                    .byteStream());
                            iv_code.setImageBitmap(bm);
                        } catch (Exception e) {
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {

                    }
                });
    }

    private void initView() {
        iv_code.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                getIvCode();
            }
        });

        tv_getPhoneCode.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String phone = et_phone.getText().toString();
                // Only the length is checked: for example, "1380013800" (10 characters) shows the
                // invalid-number toast, while any 11-character text passes, digits or not.
                if (phone.length() != 11) {
                    ToastsKt.toast(MyApplication.getInstance(), "请填写正确的手机号");
                    return;
                }
                // While a countdown runs, taps do nothing, which prevents requesting a second SMS
                // before the timer finishes.
                if (!CodeTimer.getInstance().isState()) {
                    RetrofitUtils.Return(RetrofitUtils.apiService().loginGetCode(phone, 0, ""),
                            new BaseCallBack<BaseResponse>(){

                                @Override
                                public void success(BaseResponse baseResponse) {
                                    // The timer starts only after the server accepts the request;
                                    // a fail shows the server's message, and an error leaves the
                                    // button ready for another try.
                                    CodeTimer.getInstance().start();
                                }

                                @Override
                                public void fail(BaseResponse baseResponse) {
                                    ToastsKt.toast(MyApplication.getInstance(),baseResponse.getInfo());
                                }

                                @Override
                                public void error(String msg) {

                                }
                            });
                }

            }
        });

        tv_login.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The background colour serves as the busy flag: theme colour means a request may
                // be sent, and grey (set below) means one is already in flight, so repeated taps
                // are ignored until a callback restores the colour.
                if(tv_login.getDelegate().getBackgroundColor()== getResources().getColor(R.color.themeColor)){
                    String code = et_code.getText().toString();
                    String phone = et_phone.getText().toString();
                    String imageCode = et_picCode.getText().toString();
                    if(phone.length()!=11){
                        ToastsKt.toast(MyApplication.getInstance(),"请填写正确的手机号");
                        return;
                    }
                    if(StringUtils.isEmpty(code)){
                        ToastsKt.toast(MyApplication.getInstance(),"请输入验证码");
                        return;
                    }
                    // Set to grey before the network call; fail and error restore the theme
                    // colour, while success closes the screen instead.
                    tv_login.getDelegate().setBackgroundColor(getResources().getColor(R.color.colorGray));
                    // The same rule as updateIconCodeShowState: with a count of 2 the plain
                    // endpoint is used, and with 3 the picture code and flag are sent as well.
                    if(loginCount<=LOGINCOUNT_UPPERLIMIT){
                        noIconCodeLogin(code,phone);
                    }else{
                        containIconCodeLogin(code,phone,imageCode);
                    }
                }
            }
        });

        tv_tip.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PhoneLoginActivity.this,
                        RegisterActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * Login that also sends the picture-code answer and the flag from the last getIvCode call; its
     * callbacks match noIconCodeLogin's.
     */
    public void containIconCodeLogin(String code, String phone, String imageCode) {
        RetrofitUtils.Return(RetrofitUtils.apiService().AppPhoneLogin(phone,code, flag, imageCode),  new BaseCallBack<AppOpenidLoginResponse>(){
            @Override
            public void success(AppOpenidLoginResponse appOpenidLoginResponse) {
                // 成功
                MyApplication.getInstance().saveUserInfo(appOpenidLoginResponse.getUser());
                // Static fields on RetrofitUtils, set right after the user is saved so that later
                // requests can read the session token and user id.
                RetrofitUtils.authorization = appOpenidLoginResponse.getUser().getSysToken();
                // Concatenating with an empty string turns the numeric id into a String.
                RetrofitUtils.userId = "" + appOpenidLoginResponse.getUser().getId();
                // 隐藏软键盘
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                // Any view in this window supplies a valid token, and the picture-code field is
                // used here whichever login path ran.
                imm.hideSoftInputFromWindow(et_picCode.getWindowToken(), 0);
                // 上传推送token
                if (StringUtils.isNotBlank(MyApplication.pushToken)) {
                    Log.i("test","token: uploading");
                    // Fire-and-forget upload: every result is ignored, and it does not delay the
                    // finish call below.
                    RetrofitUtils.Return(RetrofitUtils.apiService().ModPushToken(MyApplication.pushToken),new BaseCallBack<BaseResponse>(){
                        @Override
                        public void success(BaseResponse baseResponse) {
                        }

                        @Override
                        public void fail(BaseResponse baseResponse) {

                        }

                        @Override
                        public void error(String msg) {

                        }
                    });
                }
                // 登录成功loginCount计数恢复到0
                MyApplication.getInstance().saveLoginCount(0);
                finish();
            }

            @Override
            public void fail(AppOpenidLoginResponse appOpenidLoginResponse) {
                // 登录失败
                ToastsKt.toast(MyApplication.getInstance(),appOpenidLoginResponse.getInfo());
                tv_login.getDelegate().setBackgroundColor(getResources().getColor(R.color.themeColor));
                // 登录失败更新loginCount计数
                loginCount = MyApplication.getInstance().saveLoginCount(-1);
                updateIconCodeShowState();
            }

            @Override
            public void error(String msg) {
                // A transport error only re-enables the button and does not touch the failure
                // count, so only server-side rejections can bring up the picture code.
                tv_login.getDelegate().setBackgroundColor(getResources().getColor(R.color.themeColor));
            }
        });
    }
    /**
     * Login with phone and SMS code only; apart from the endpoint, the success, fail and error
     * handling repeats containIconCodeLogin, so changes to one usually belong in both.
     */
    public void noIconCodeLogin(String code, String phone) {
        RetrofitUtils.Return(RetrofitUtils.apiService().AppPhoneLogin1(phone,code),  new BaseCallBack<AppOpenidLoginResponse>(){
            @Override
            public void success(AppOpenidLoginResponse appOpenidLoginResponse) {
                // 成功
                MyApplication.getInstance().saveUserInfo(appOpenidLoginResponse.getUser());
                RetrofitUtils.authorization = appOpenidLoginResponse.getUser().getSysToken();
                RetrofitUtils.userId = "" + appOpenidLoginResponse.getUser().getId();
                // 隐藏软键盘
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(et_picCode.getWindowToken(), 0);
                // 上传推送token
                if (StringUtils.isNotBlank(MyApplication.pushToken)) {
                    Log.i("test","token: uploading");
                    RetrofitUtils.Return(RetrofitUtils.apiService().ModPushToken(MyApplication.pushToken),new BaseCallBack<BaseResponse>(){
                        @Override
                        public void success(BaseResponse baseResponse) {
                        }

                        @Override
                        public void fail(BaseResponse baseResponse) {

                        }

                        @Override
                        public void error(String msg) {

                        }
                    });
                }
                // 登录成功loginCount计数恢复到0
                MyApplication.getInstance().saveLoginCount(0);
                finish();
            }

            @Override
            public void fail(AppOpenidLoginResponse appOpenidLoginResponse) {
                // 登录失败
                ToastsKt.toast(MyApplication.getInstance(),appOpenidLoginResponse.getInfo());
                tv_login.getDelegate().setBackgroundColor(getResources().getColor(R.color.themeColor));
                // 登录失败更新loginCount计数
                loginCount = MyApplication.getInstance().saveLoginCount(-1);
                updateIconCodeShowState();
            }

            @Override
            public void error(String msg) {
                tv_login.getDelegate().setBackgroundColor(getResources().getColor(R.color.themeColor));
            }
        });
    }

    /**
     * Example: a count of 2 hides the panel, and a count of 3 shows it; the limit is inclusive,
     * matching the endpoint choice in the login click handler.
     */
    private void updateIconCodeShowState(){
        // 图标验证码显示规则
        if(loginCount<=LOGINCOUNT_UPPERLIMIT){
            ll_iconVerification.setVisibility(View.GONE);
        }else{
            ll_iconVerification.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Detaching the listener keeps the singleton timer from writing to this screen's label
        // while it is paused or destroyed; onResume attaches a new one.
        CodeTimer.getInstance().setOnTickListener(null);
    }

    /**
     * Nothing is released here, since the timer listener is already cleared in onPause.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
