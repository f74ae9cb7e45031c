/*
 * Password login page: it checks the phone and password fields, then logs in through one of two
 * endpoints chosen by the failure count kept in MyApplication. Up to LOGINCOUNT_UPPERLIMIT
 * failures the plain endpoint is used; beyond that the image-code panel is shown, and the login
 * also carries the typed image code plus flag, the identifier the shown image was fetched with.
 * The login button's background colour works as an in-flight lock: grey while a request runs,
 * restored on failure or error. On success the session is stored, the push token is re-sent if one
 * is held, saveLoginCount(0) is called and the host activity finishes.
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
import com.welleno.haohuoyanxuan.service.App;
import com.welleno.haohuoyanxuan.service.CheckService;
import com.welleno.haohuoyanxuan.ui.login.activity.RegisterActivity;
import com.welleno.haohuoyanxuan.utils.RetrofitUtils;

import java.util.Date;

import okhttp3.ResponseBody;

import org.apache.commons.lang.StringUtils;
import org.jetbrains.anko.ToastsKt;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AccountLoginFragment extends Fragment {
    private RoundTextView tv_login;
    private TextView tv_title;
    private TextView tv_remark;
    private TextView tv_tip;
    private TextView et_code;
    private TextView et_phone;
    private ImageView iv_code;
    private EditText et_picCode;
    private TextView tv_forgetPassword;
    private LinearLayout ll_iconVerification;
    /**
     * Cached copy of the failure count held by MyApplication. It picks both the panel visibility
     * and the login endpoint, so it is re-read whenever the page becomes visible and replaced
     * after each failed login.
     */
    private int loginCount;
    /**
     * Threshold: counts 0, 1 and 2 log in without an image code; from 3 the panel appears and the
     * image-code endpoint is used.
     */
    private final int LOGINCOUNT_UPPERLIMIT = 2;

    View view;

    /**
     * Identifier passed to GetImageCode and again to AppPassowrdLogin, so the server can match the
     * typed image code to the picture on screen; null until the first getIvCode call.
     */
    private String flag;
    /**
     * Set only in onCreateView. setUserVisibleHint checks it so it does not touch
     * ll_iconVerification before the views are bound.
     */
    private boolean isShowed;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // findView must run before initView, because the listeners are attached to the views it
        // binds. getIvCode loads an image up front even while the panel is hidden, so one is ready
        // once the threshold is crossed.
        view = inflater.inflate(R.layout.activity_account_login, container, false);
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
        tv_remark.setText("");

        tv_login = (RoundTextView) view.findViewById(R.id.tv_confirm);
        et_code = (TextView) view.findViewById(R.id.et_code);
        et_phone = (TextView) view.findViewById(R.id.et_phone);
        iv_code = (ImageView) view.findViewById(R.id.iv_code);
        et_picCode = (EditText) view.findViewById(R.id.et_picCode);
        tv_forgetPassword = (TextView) view.findViewById(R.id.tv_forget);
        ll_iconVerification = (LinearLayout) view.findViewById(R.id.account_login_iconVerification);

        // Reading the stored count here and applying it at once makes the panel state right on
        // first display, not only after the first visibility change.
        loginCount = MyApplication.getInstance().readLoginCount();
        updateIconCodeShowState();
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Re-reading on each return to this page applies failures recorded while another page was
        // shown, since the count lives in MyApplication rather than in this fragment.
        if (isVisibleToUser && isShowed) {
            //失败3次及其之后，显示图文验证
            loginCount = MyApplication.getInstance().readLoginCount();
            updateIconCodeShowState();
        }
    }

    private void getIvCode() {
        // The current time's text form serves as the per-request identifier; each call, including
        // each tap on the image, makes a new one.
        final String newFlag = new Date().toString();
        // The first call fills flag at once so it is not null when a login is sent; later calls
        // leave it unchanged until their image has arrived.
        if (flag == null) flag = newFlag;
        RetrofitUtils
                .apiService()
                .GetImageCode(newFlag)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        try {
                            // A null body or undecodable data throws into the empty catch, so the
                            // old image and the old flag both stay in place.
                            Bitmap bm = BitmapFactory.decodeStream(response.body().byteStream());
                            //得到bitmap之后就可以当普通的bitmap使用了
                            iv_code.setImageBitmap(bm);
                            // Updating flag only after the new image is displayed keeps it paired
                            // with the picture the user is reading.
                            flag = newFlag;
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
        tv_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //如果按钮是主体颜色，可以点击，如果是灰色不可以点击
                if (tv_login.getDelegate().getBackgroundColor() == getResources().getColor(R.color.themeColor)) {
                    final String code = et_code.getText().toString();
                    final String phone = et_phone.getText().toString();
                    final String imageCode = et_picCode.getText().toString();
                    // Only the length is checked: exactly 11 characters. So "1234567890a" passes,
                    // and a 10-digit number is rejected with a toast.
                    if (phone.length() != 11) {
                        ToastsKt.toast(MyApplication.getInstance(), "请填写正确的手机号");
                    } else {
                        // With both fields filled the button turns grey, then loginCount picks the
                        // endpoint; e.g. loginCount 2 goes to noIconCodeLogin and 3 to
                        // containIconCodeLogin. The image-code field is sent as typed, even when
                        // empty.
                        if (StringUtils.isEmpty(code)) {
                            ToastsKt.toast(MyApplication.getInstance(), "请输入密码");
                        } else {
                            //全部参数都填写正确，才可以点击
                            tv_login.getDelegate().setBackgroundColor(getResources().getColor(R.color.colorGray));
                            //根据登陆失败次数，选择是否需要图形验证码
                            if (loginCount <= LOGINCOUNT_UPPERLIMIT) {
                                //如果登陆失败次数<=2次，采用无图形验证码登陆
                                noIconCodeLogin(code, phone);
                            } else {
                                //如果登陆失败次数>2次，采用含图形验证码登陆
                                containIconCodeLogin(code, phone, imageCode);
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

        tv_forgetPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                App.Router.forgetPassword(getActivity());
            }
        });
    }

    /**
     * 密码含有图形验证码登陆
     */
    public void containIconCodeLogin(final String code, final String phone, final String imageCode) {
        // Sends phone, password, flag and imageCode. The code only matches if flag still names the
        // image on screen, which getIvCode keeps true by updating flag only after a successful
        // load.
        RetrofitUtils.Return(RetrofitUtils.apiService().AppPassowrdLogin(phone, code, flag, imageCode),
                new BaseCallBack<AppOpenidLoginResponse>() {
                    @Override
                    public void success(AppOpenidLoginResponse appOpenidLoginResponse) {
                        // The user record is stored first, then its token and id go into
                        // RetrofitUtils' static fields, before the push-token request below is
                        // created.
                        MyApplication.getInstance().saveUserInfo(appOpenidLoginResponse.getUser());
                        RetrofitUtils.authorization = appOpenidLoginResponse.getUser().getSysToken();
                        RetrofitUtils.userId = "" + appOpenidLoginResponse.getUser().getId();
                        //登陆成功先关闭软键盘，再finish本界面
                        InputMethodManager imm = (InputMethodManager) MyApplication.getInstance()
                                .getSystemService(Context.INPUT_METHOD_SERVICE);
                        // The input manager comes from the application context, so this step needs
                        // no attached activity; only the activity calls below are null-checked.
                        imm.hideSoftInputFromWindow(et_picCode.getWindowToken(), 0);
                        // The push token is re-sent only when one is held. All three callbacks
                        // ignore its outcome, so it never holds up finishing the page.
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
                        if (getActivity() != null) {
                            CheckService.check16000User(getActivity());
                        }
                        // saveLoginCount(0) and the isRefresh flag run on every success, even when
                        // no activity is attached any more; only finish needs one.
                        MyApplication.getInstance().saveLoginCount(0);
                        MyApplication.getInstance().isRefresh = true;
                        if (getActivity() != null) {
                            getActivity().finish();
                        }
                    }

                    @Override
                    public void fail(AppOpenidLoginResponse appOpenidLoginResponse) {
                        // The server's message is shown and the button is made clickable again so
                        // the user can retry.
                        ToastsKt.toast(MyApplication.getInstance(), appOpenidLoginResponse.getInfo());
                        tv_login.getDelegate().setBackgroundColor(MyApplication.getInstance().getResources().getColor(R.color.themeColor));
                        //登陆错误后，将登陆错误的数量加一，同时更新控件是否需要图形验证码的状态
                        loginCount = MyApplication.getInstance().saveLoginCount(-1);
                        updateIconCodeShowState();
                    }

                    @Override
                    public void error(String msg) {
                        // A network or parse error only unlocks the button; the failure count is
                        // left unchanged.
                        tv_login.getDelegate().setBackgroundColor(MyApplication.getInstance().getResources().getColor(R.color.themeColor));
                    }
                });
    }

    /**
     * 密码不含图形验证码登录
     */
    public void noIconCodeLogin(final String code, final String phone) {
        // Same flow as containIconCodeLogin, but AppPassowrdLogin1 receives only phone and
        // password, with no flag or image code.
        RetrofitUtils.Return(RetrofitUtils.apiService().AppPassowrdLogin1(phone, code),
                new BaseCallBack<AppOpenidLoginResponse>() {
                    @Override
                    public void success(AppOpenidLoginResponse appOpenidLoginResponse) {
                        MyApplication.getInstance().saveUserInfo(appOpenidLoginResponse.getUser());
                        RetrofitUtils.authorization = appOpenidLoginResponse.getUser().getSysToken();
                        RetrofitUtils.userId = "" + appOpenidLoginResponse.getUser().getId();
                        //登陆成功先关闭软键盘，再finish本界面
                        InputMethodManager imm = (InputMethodManager) MyApplication.getInstance()
                                .getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(et_picCode.getWindowToken(), 0);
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
                        ToastsKt.toast(MyApplication.getInstance(), appOpenidLoginResponse.getInfo());
                        tv_login.getDelegate().setBackgroundColor(MyApplication.getInstance().getResources().getColor(R.color.themeColor));
                        //登陆错误后，将登陆错误的数量加一，同时更新控件是否需要图形验证码的状态
                        loginCount = MyApplication.getInstance().saveLoginCount(-1);

                        updateIconCodeShowState();
                    }

                    @Override
                    public void error(String msg) {
                        tv_login.getDelegate().setBackgroundColor(MyApplication.getInstance().getResources().getColor(R.color.themeColor));
                    }
                });


    }

    /**
     * 更新图形验证码显示的状态，如果登录错误次数小于等于2则不显示，否则显示
     */
    private void updateIconCodeShowState() {
        // Visibility follows loginCount alone: GONE at 2 or below, VISIBLE from 3. The click
        // handler uses the same test on the same field, so the panel shows exactly when the image
        // code is sent.
        if (loginCount <= LOGINCOUNT_UPPERLIMIT) {
            //如果登陆失败次数<=2次，采用无图形验证码登陆
            ll_iconVerification.setVisibility(View.GONE);
        } else {
            ll_iconVerification.setVisibility(View.VISIBLE);
        }
    }
}
