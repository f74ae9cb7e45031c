/*
 * SMS-code login page: the user requests a code for an 11-character phone number, then logs in
 * with it through one of two endpoints chosen by the failure count kept in MyApplication. The
 * shared CodeTimer singleton gates code requests, and this fragment attaches a tick listener only
 * while resumed, so the button label follows the countdown. After more than LOGINCOUNT_UPPERLIMIT
 * failures the image-code panel appears, and login then also needs the typed image code plus flag,
 * the identifier the image was fetched with. The login button's colour acts as an in-flight lock.
 * A successful login stores the session, calls saveLoginCount(0) and finishes the host activity.
 */
package com.welleno.haohuoyanxuan.ui.login.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.roundview.RoundTextView;
import com.welleno.haohuoyanxuan.R;
import com.welleno.haohuoyanxuan.application.MyApplication;
import com.welleno.haohuoyanxuan.base.BaseCallBack;
import com.welleno.haohuoyanxuan.base.BaseResponse;
import com.welleno.haohuoyanxuan.network.AppOpenidLoginResponse;
import com.welleno.haohuoyanxuan.service.CheckService;
import com.welleno.haohuoyanxuan.ui.login.activity.RegisterActivity;
import com.welleno.haohuoyanxuan.utils.CodeTimer;
import com.welleno.haohuoyanxuan.utils.RetrofitUtils;

import java.util.Date;

import okhttp3.ResponseBody;

import org.apache.commons.lang.StringUtils;
import org.jetbrains.anko.ToastsKt;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PhoneLoginFragment extends Fragment {
    private RoundTextView tv_login;
    private TextView tv_getPhoneCode;
    private TextView tv_title;
    private TextView tv_remark;
    private TextView tv_tip;
    private TextView et_code;
    private TextView et_phone;
    private ImageView iv_code;
    private EditText et_picCode;
    private LinearLayout ll_iconVerification;
    private int loginCount;
    /**
     * Failures 0 to 2 log in with phone and code only; from 3 on the image code is required.
     */
    private final int LOGINCOUNT_UPPERLIMIT = 2;

    View view;
    /**
     * Values for type; findView compares type with wx to choose the header text.
     */
    final int phone = 1;
    final int wx = 2;

    /**
     * Identifier sent with the image request and again with AppPhoneLogin, so the server can tie
     * the typed image code to that image.
     */
    private String flag;
    private String unionId;
    private String headimgurl;
    private String sex;
    private String nickName;
    private int type;
    /**
     * Set in onCreateView so that setUserVisibleHint only updates the panel once the views are
     * bound.
     */
    private boolean isShowed;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // findView comes before initView because the listeners go on the views it binds. The first
        // image is loaded even while its panel is hidden.
        view = inflater.inflate(R.layout.activity_phone_login, container, false);
        isShowed = true;
        findView(view);
        initView();
        getIvCode();
        return view;
    }

    private void findView(View view) {
        tv_tip = (TextView) view.findViewById(R.id.tv_tip);
        tv_title = (TextView) view.findViewById(R.id.tv_title);
        tv_remark = (TextView) view.findViewById(R.id.tv_remark);

        // When type equals wx (2), the header is set for WeChat authorization, with a link text
        // back to phone login; any other value just clears the remark.
        if (type == wx) {
            tv_tip.setText("手机登录>");
            tv_title.setText("微信授权登录");
        } else {
            tv_remark.setText("");
        }

        tv_getPhoneCode = (TextView) view.findViewById(R.id.tv_getPhoneCode);
        tv_login = (RoundTextView) view.findViewById(R.id.tv_confirm);
        et_code = (TextView) view.findViewById(R.id.et_code);
        et_phone = (TextView) view.findViewById(R.id.et_phone);
        iv_code = (ImageView) view.findViewById(R.id.iv_code);
        et_picCode = (EditText) view.findViewById(R.id.et_picCode);
        ll_iconVerification = (LinearLayout) view.findViewById(R.id.phone_login_iconVerification);
        // Applying the stored count at once makes the panel right on first display.
        loginCount = MyApplication.getInstance().readLoginCount();
        updateIconCodeShowState();
    }


    @Override
    public void onResume() {
        super.onResume();
        // When the timer is idle, the label is reset on every resume, so an old countdown text
        // from before the pause is not left showing.
        if (!CodeTimer.getInstance().isState()) {
            tv_getPhoneCode.setText("发送验证码");
        }
        // Each tick writes the remaining seconds into the button, e.g. time 45 shows 等待45秒;
        // OnFinish restores the send label.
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
    public void onPause() {
        super.onPause();
        // Clearing the listener on pause stops the timer from writing into this fragment's views
        // while it is not in front.
        CodeTimer.getInstance().setOnTickListener(null);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Re-reading on each return to this page applies failures recorded on another login page,
        // since the count is kept in MyApplication.
        if (isVisibleToUser && isShowed) {
            //失败3次及其之后，显示图文验证
            loginCount = MyApplication.getInstance().readLoginCount();
            updateIconCodeShowState();
        }
    }

    private void getIvCode() {
        // flag is replaced before the request goes out, so it always names the latest image
        // requested.
        flag = new Date().toString();
        RetrofitUtils
                .apiService()
                .GetImageCode(flag)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        try {
                            // A null body or undecodable data throws into the empty catch, and the
                            // previous picture stays shown.
                            Bitmap bm = BitmapFactory.decodeStream(response.body().byteStream());
                            //得到bitmap之后就可以当普通的bitmap使用了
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
        //为图形验证码添加点击监听
        iv_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getIvCode();
            }
        });
        //为获取手机验证码添加点击监听
        tv_getPhoneCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the length is validated; a wrong length shows a toast and sends nothing.
                final String phone = et_phone.getText().toString();
                if (phone.length() != 11) {
                    ToastsKt.toast(MyApplication.getInstance(), "请填写正确的手机号");
                } else {
                    // While CodeTimer reports a running countdown, the tap sends nothing. The
                    // countdown starts only in success, so a rejected request leaves the button
                    // usable at once.
                    if (!CodeTimer.getInstance().isState()) {
                        RetrofitUtils.Return(RetrofitUtils.apiService().loginGetCode(phone, 0, ""), new BaseCallBack<BaseResponse>() {
                            @Override
                            public void success(BaseResponse baseResponse) {
                                CodeTimer.getInstance().start();
                            }

                            @Override
                            public void fail(BaseResponse baseResponse) {
                                // A rejection shows the server's message. A network error is
                                // ignored and the timer stays idle.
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
        //为登陆按钮添加点击监听
        tv_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                //如果按钮是主体颜色，可以点击，如果是灰色不可以点击
                if (tv_login.getDelegate().getBackgroundColor() == getResources().getColor(R.color.themeColor)) {

                    final String code = et_code.getText().toString();
                    final String phone = et_phone.getText().toString();
                    final String imageCode = et_picCode.getText().toString();
                    // The phone must be exactly 11 characters and the SMS code non-empty before
                    // anything is sent.
                    if (phone.length() != 11) {
                        ToastsKt.toast(MyApplication.getInstance(), "请填写正确的手机号");
                    } else {
                        if (StringUtils.isEmpty(code)) {
                            ToastsKt.toast(MyApplication.getInstance(), "请输入验证码");
                        } else {
                            //全部参数都填写正确，才可以点击
                            tv_login.getDelegate().setBackgroundColor(getResources().getColor(R.color.colorGray));

                            //根据登陆失败次数，选择是否需要图形验证码
                            if (loginCount <= LOGINCOUNT_UPPERLIMIT) {
                                //如果登陆失败次数<=2次，采用无图形验证码登陆
                                noIconCodeLogin(code, phone);
                            } else {
                                //如果登陆失败次数>2次，采用含图形验证码登陆
                                if (StringUtils.isEmpty(imageCode)) {
                                    // Above the threshold an empty image code is refused here. The
                                    // button is turned back to themeColor because it was greyed
                                    // just above and no callback will restore it.
                                    ToastsKt.toast(MyApplication.getInstance(), "请输入图形验证码");
                                    //未发起登陆，恢复按钮可点击
                                    tv_login.getDelegate().setBackgroundColor(getResources().getColor(R.color.themeColor));
                                } else {
                                    containIconCodeLogin(code, phone, imageCode);
                                }
                            }
                        }
                    }
                }

            }
        });

        tv_tip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), RegisterActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * 手机验证码含有图形验证码登陆
     */
    public void containIconCodeLogin(final String code, final String phone, final String imageCode) {
        // Sends phone, SMS code, flag and image code; flag has to be the identifier of the image
        // the user read.
        RetrofitUtils.Return(RetrofitUtils.apiService().AppPhoneLogin(phone, code, flag, imageCode),
                new BaseCallBack<AppOpenidLoginResponse>() {
                    @Override
                    public void success(AppOpenidLoginResponse appOpenidLoginResponse) {
                        // Stores the user, then puts its token and id into RetrofitUtils' static
                        // fields before the push-token request below is created.
                        MyApplication.getInstance().saveUserInfo(appOpenidLoginResponse.getUser());
                        RetrofitUtils.authorization = appOpenidLoginResponse.getUser().getSysToken();
                        RetrofitUtils.userId = "" + appOpenidLoginResponse.getUser().getId();
                        //登陆成功先关闭软键盘，再finish本界面
                        if (getActivity() != null) {
                            // The input manager is taken from the activity, so hiding the keyboard
                            // is skipped when the fragment is detached.
                            InputMethodManager imm = (InputMethodManager) getActivity()
                                    .getSystemService(Context.INPUT_METHOD_SERVICE);
                            imm.hideSoftInputFromWindow(et_picCode.getWindowToken(), 0);
                        }
                        // The push token is re-sent only when one is held, and its outcome is
                        // ignored in every callback.
                        if (StringUtils.isNotBlank(MyApplication.pushToken)) {
                            Log.i("test", "token: set");
                            RetrofitUtils.Return(RetrofitUtils.apiService().ModPushToken(MyApplication.pushToken), new BaseCallBack<BaseResponse>() {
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
                        // saveLoginCount(0) and isRefresh run whether or not an activity is
                        // attached. check16000User and finish share one guard because both need
                        // it.
                        MyApplication.getInstance().saveLoginCount(0);
                        MyApplication.getInstance().isRefresh = true;
                        if (getActivity() != null) {
                            CheckService.check16000User(getActivity());
                            getActivity().finish();
                        }
                    }

                    @Override
                    public void fail(AppOpenidLoginResponse appOpenidLoginResponse) {
                        // The server's message is shown and the button is unlocked so the user can
                        // retry.
                        ToastsKt.toast(MyApplication.getInstance(), appOpenidLoginResponse.getInfo());
                        tv_login.getDelegate().setBackgroundColor(MyApplication.getInstance().getResources().getColor(R.color.themeColor));
                        //登陆错误后，将登陆错误的数量加一，同时更新控件是否需要图形验证码的状态
                        loginCount = MyApplication.getInstance().saveLoginCount(-1);
                        // loginCount now holds the value saveLoginCount(-1) returned, and the
                        // panel follows it. Once that value exceeds 2, the next tap requires an
                        // image code.
                        updateIconCodeShowState();
                    }

                    @Override
                    public void error(String msg) {
                        // Errors only unlock the button; the stored count is not changed.
                        tv_login.getDelegate().setBackgroundColor(MyApplication.getInstance().getResources().getColor(R.color.themeColor));
                    }
                });
    }

    /**
     * 手机验证码不含图形验证码登录
     */
    public void noIconCodeLogin(final String code, final String phone) {
        // Same flow as containIconCodeLogin, but AppPhoneLogin1 gets only phone and code, with no
        // flag or image code.
        RetrofitUtils.Return(RetrofitUtils.apiService().AppPhoneLogin1(phone, code)
                , new BaseCallBack<AppOpenidLoginResponse>() {
                    @Override
                    public void success(AppOpenidLoginResponse appOpenidLoginResponse) {
                        MyApplication.getInstance().saveUserInfo(appOpenidLoginResponse.getUser());
                        RetrofitUtils.authorization = appOpenidLoginResponse.getUser().getSysToken();
                        RetrofitUtils.userId = "" + appOpenidLoginResponse.getUser().getId();
                        //登陆成功先关闭软键盘，再finish本界面
                        if (getActivity() != null) {
                            InputMethodManager imm = (InputMethodManager) getActivity()
                                    .getSystemService(Context.INPUT_METHOD_SERVICE);
                            imm.hideSoftInputFromWindow(et_picCode.getWindowToken(), 0);
                        }
                        if (StringUtils.isNotBlank(MyApplication.pushToken)) {
                            Log.i("test", "token: set");
                            RetrofitUtils.Return(RetrofitUtils.apiService().ModPushToken(MyApplication.pushToken), new BaseCallBack<BaseResponse>() {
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
                        // check16000User and finish sit in separate guards around
                        // saveLoginCount(0) and isRefresh, which run even when the activity is
                        // gone.
                        if (getActivity() != null) {
                            CheckService.check16000User(getActivity());
                        }
                        MyApplication.getInstance().saveLoginCount(0);
                        MyApplication.getInstance().isRefresh = true;
                        if (getActivity() != null) {
                            getActivity().finish();
                        }
                    }

                    @Override
                    public void fail(AppOpenidLoginResponse appOpenidLoginResponse) {
                        // Failure unlocks the button, stores the returned count in loginCount and
                        // may reveal the image panel for the next try.
                        ToastsKt.toast(MyApplication.getInstance(), appOpenidLoginResponse.getInfo());
                        tv_login.getDelegate().setBackgroundColor(MyApplication.getInstance().getResources().getColor(R.color.themeColor));
                        //登陆错误后，将登陆错误的数量加一，同时更新控件是否需要图形验证码的状态
                        loginCount = MyApplication.getInstance().saveLoginCount(-1);
                        updateIconCodeShowState();
                    }

                    @Override
                    public void error(String msg) {
                        // Errors only unlock the button; the failure count is left as it was.
                        tv_login.getDelegate().setBackgroundColor(MyApplication.getInstance().getResources().getColor(R.color.themeColor));
                    }
                });
    }

    /**
     * 更新图形验证码显示的状态，如果登录错误次数小于等于2则不显示，否则显示
     */
    private void updateIconCodeShowState() {
        // Same test as the login click, on the same field: GONE at 2 or fewer failures, VISIBLE
        // from 3. So the panel shows exactly when the image-code endpoint is used.
        if (loginCount <= LOGINCOUNT_UPPERLIMIT) {
            //如果登陆失败次数<=2次，采用无图形验证码登陆
            ll_iconVerification.setVisibility(View.GONE);
        } else {
            ll_iconVerification.setVisibility(View.VISIBLE);
        }
    }
}
