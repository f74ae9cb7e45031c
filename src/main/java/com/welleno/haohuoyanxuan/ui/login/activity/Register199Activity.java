/*
 * Runs the sign-up screen reached from grade 0 of RegisterActivity: the user enters an invite
 * code, phone number and SMS code, accepts the agreement, and adds a picture code once enough
 * registrations have failed. findViewByIDS binds the views and reads the stored failure count, and
 * onCreate then wires the listeners in initView. onResume reattaches the shared CodeTimer
 * countdown to the send-code button, rereads the count and fetches a new picture code; onPause
 * detaches the countdown listener. registerCount decides both whether the picture-code row shows
 * and which registration call is sent. A failed registration replaces it with the value
 * saveRegisterCount(-1) returns, and a success stores 0.
 */
package com.welleno.haohuoyanxuan.ui.login.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.welleno.haohuoyanxuan.R;
import com.welleno.haohuoyanxuan.application.MyApplication;
import com.welleno.haohuoyanxuan.base.BaseActivity;
import com.welleno.haohuoyanxuan.base.BaseCallBack;
import com.welleno.haohuoyanxuan.base.BaseResponse;
import com.welleno.haohuoyanxuan.network.GetJoinNormalResponse;
import com.welleno.haohuoyanxuan.network.GetSerialUserResponse;
import com.welleno.haohuoyanxuan.network.NewUserResponse;
import com.welleno.haohuoyanxuan.ui.home.activity.MainActivity;
import com.welleno.haohuoyanxuan.ui.store.activity.DocAcitivity;
import com.welleno.haohuoyanxuan.utils.CodeTimer;
import com.welleno.haohuoyanxuan.utils.RetrofitUtils;

import java.util.Date;

import okhttp3.ResponseBody;

import org.apache.commons.lang.StringUtils;
import org.jetbrains.anko.ToastsKt;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Register199Activity extends BaseActivity {

    GetJoinNormalResponse mGetJoinNormalResponse;
    private ImageView iv_flag;
    private EditText et_inviteCode;
    private TextView tv_money, tv_doc, tv_invite;
    private EditText et_phone;
    private TextView tv_getCode;
    private EditText et_code, et_picCode;
    private LinearLayout ll_next, ll_item, ll_invite, ll_iconVerification;
    /**
     * mPhone, mCode and mSerial hold the field values read on the last submit tap; mSerial is also
     * overwritten when an SMS code is requested.
     */
    private String mPhone = "";
    private String mCode = "";
    private String mSerial = "";
    /**
     * Agreement checkbox state. ll_item toggles it, and submit is refused while it is false.
     */
    private boolean b_flag = false;

    // 图形验证码
    private ImageView iv_code;
    /**
     * Key of the last picture code shown, or of the first request until a picture loads. The
     * same key goes with the registration request, so the typed code is checked against the last
     * picture loaded.
     */
    private String flag;

    /**
     * Copy of the count stored in MyApplication. With the limit of 2, counts 0 to 2 hide the
     * picture code and 3 or more require it.
     */
    private int registerCount;//注册次数
    private View line;
    private final int REGISTERCOUNT_UPPERLIMIT = 2;//注册次数上限

    @Override
    protected void findViewByIDS() {
        et_phone = (EditText) findViewsById(R.id.et_phone);
        tv_getCode = (TextView) findViewsById(R.id.tv_getPhoneCode);
        ll_next = (LinearLayout) findViewsById(R.id.ll_next);
        et_inviteCode = (EditText) findViewsById(R.id.et_inviteCode);
        iv_flag = (ImageView) findViewsById(R.id.iv_flag);
        et_code = (EditText) findViewsById(R.id.et_code);

        tv_money = (TextView) findViewsById(R.id.tv_money);
        ll_item = (LinearLayout) findViewsById(R.id.ll_item);
        tv_doc = (TextView) findViewsById(R.id.tv_doc);
        ll_invite = (LinearLayout) findViewsById(R.id.ll_invite);
        ll_invite.setVisibility(View.GONE);
        tv_invite = (TextView) findViewsById(R.id.tv_inviteName);

        // 图形验证码
        iv_code = (ImageView) findViewById(R.id.iv_code);
        et_picCode = (EditText) findViewsById(R.id.et_picCode);
        line = findViewById(R.id.activity_register199_line);
        ll_iconVerification = (LinearLayout) findViewById(R.id.activity_register199_iconVerification);

        // Read here so the picture-code row has the right visibility from the start;
        // ll_iconVerification and line must already be bound, because updateIconCodeShowState uses
        // both.
        registerCount = MyApplication.getInstance().readRegisterCount();
        updateIconCodeShowState();
    }

    /**
     * Shows the picture-code row and its divider only when the count is above the limit: a count
     * of 2 hides them and 3 shows them. Uses the same comparison as the submit branch, so a
     * visible row always goes with the call that sends the picture code.
     */
    private void updateIconCodeShowState() {
        if (registerCount <= REGISTERCOUNT_UPPERLIMIT) {
            ll_iconVerification.setVisibility(View.GONE);
            line.setVisibility(View.GONE);
        }else{
            ll_iconVerification.setVisibility(View.VISIBLE);
            line.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected String titleName() {
        return "注册";
    }

    @Override
    protected void getIntent(Intent intent) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register199);
        initView();
        getData();
    }

    /**
     * Only hides the loading overlay; this screen loads no data when it opens.
     */
    private void getData() {
        findViewsById(R.id.loading).setVisibility(View.GONE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // CodeTimer is one shared instance. When no countdown is running the label is reset; while
        // one is running, the next tick rewrites it.
        if (!CodeTimer.getInstance().isState()) {
            tv_getCode.setText("发送验证码");
        }
        // Registered on every resume because onPause clears it, so the button shows the remaining
        // seconds of a countdown started before the screen was left.
        CodeTimer.getInstance().setOnTickListener(new CodeTimer.OnTickListener() {
            @Override
            public void OnTickListener(int time) {
                tv_getCode.setText("等待" + time + "秒");
            }

            @Override
            public void OnFinish() {
                tv_getCode.setText("发送验证码");
            }
        });
        // Rereads the stored count so that the row visibility and the submit branch follow the
        // saved value each time the screen returns.
        registerCount = MyApplication.getInstance().readRegisterCount();
        updateIconCodeShowState();
        // Fetches a picture even while the row is hidden, so one is already loaded if a failure
        // later makes the row appear.
        getIvCode();
    }

    @Override
    protected void onPause() {
        super.onPause();
        CodeTimer.getInstance().setOnTickListener(null);
    }

    private void getIvCode() {
        // Date.toString has one-second resolution, so two requests made within the same second
        // send the same key.
        final String key = new Date().toString();
        // Set here only on the first call; after that flag keeps the key of the last picture shown
        // until a new picture decodes.
        if (flag == null) flag = key;
        RetrofitUtils.apiService().GetImageCode(key).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // A null body or an undecodable stream is caught here, and the previous picture
                // and its key stay in use.
                try {
                    //将得到的数据转换成圖片
                    Bitmap bm = BitmapFactory.decodeStream(response.body().byteStream());
                    // decodeStream returns null when the bytes are not an image; in that case
                    // neither the picture nor the key changes.
                    if (bm != null) {
                        iv_code.setImageBitmap(bm);
                        flag = key;
                    }
                } catch (Exception e) {

                }
            }

            // A network failure is ignored, and the previous picture and key stay in use.
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }
        });
    }

    private void initView() {
        // 更新图形验证码
        iv_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getIvCode();
            }
        });
        et_inviteCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }

            @Override
            public void afterTextChanged(final Editable s) {
                // Codes of 5 characters or fewer hide the inviter row without any request. From 6
                // characters on, each edit sends a lookup: typing "123456" and then "1234567"
                // sends two requests.
                if (s.length() <= 5) {
                    ll_invite.setVisibility(View.GONE);
                } else {
                    RetrofitUtils.Return(RetrofitUtils.apiService().getSerialUser(
                            s.toString(), 1), new BaseCallBack<GetSerialUserResponse>() {

                        @Override
                        public void success(GetSerialUserResponse getSerialUserResponse) {
                            // Expects getParentUser to be non-null; a blank name shows the "not
                            // verified" label instead of the name.
                            if (StringUtils.isBlank(getSerialUserResponse.getParentUser().getName())) {
                                tv_invite.setText("邀请人：未实名认证");
                            } else {
                                tv_invite.setText("邀请人：" + getSerialUserResponse.getParentUser().getName());
                            }
                            ll_invite.setVisibility(View.VISIBLE);
                        }

                        // A failed lookup hides the row; error leaves the row as it was.
                        @Override
                        public void fail(GetSerialUserResponse getSerialUserResponse) {
                            ll_invite.setVisibility(View.GONE);
                        }

                        @Override
                        public void error(String msg) {

                        }
                    });
                }
            }
        });

        tv_getCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checks that the number is non-blank and exactly 11 characters long; it does not
                // check for digits. The invite code text is sent with the request as its third
                // argument.
                String phone = et_phone.getText().toString();
                mSerial = et_inviteCode.getText().toString();
                String code = et_inviteCode.getText().toString();
                if (StringUtils.isBlank(phone)) {
                    ToastsKt.toast(MyApplication.getInstance(), "请先输入手机号");
                    return;
                } else if (phone.length() != 11) {
                    ToastsKt.toast(MyApplication.getInstance(), "请填写正确的手机号");
                    return;
                }
                // While a countdown runs, taps do nothing, so no second SMS request goes out until
                // OnFinish resets the label.
                if (CodeTimer.getInstance().isState()) {
                    return;
                }
                RetrofitUtils.Return(RetrofitUtils.apiService().loginGetCode(phone, 2, code), new BaseCallBack<BaseResponse>() {

                    @Override
                    public void success(BaseResponse baseResponse) {
                        // The countdown starts only after the server accepts; a failure shows the
                        // server's info text and leaves the button free.
                        CodeTimer.getInstance().start();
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
        });

        ll_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mSerial = et_inviteCode.getText().toString();
                mCode = et_code.getText().toString();
                mPhone = et_phone.getText().toString();
                String imageCode = et_picCode.getText().toString();

                // Checks run in this order: invite code, phone presence, phone length of 11, SMS
                // code, the picture code (only above the limit), then the agreement. The first
                // check that fails shows its toast and stops the submit.
                if (StringUtils.isBlank(mSerial)) {
                    ToastsKt.toast(MyApplication.getInstance(), "请先输入邀请码");
                    return;
                } else if (StringUtils.isBlank(mPhone)) {
                    ToastsKt.toast(MyApplication.getInstance(), "请先输入手机号");
                    return;
                } else if (mPhone.length() != 11) {
                    ToastsKt.toast(MyApplication.getInstance(), "请输入正确的手机号");
                    return;
                } else if (StringUtils.isBlank(mCode)) {
                    ToastsKt.toast(MyApplication.getInstance(), "请先输入验证码");
                    return;
                } else if (StringUtils.isBlank(mCode)) {
                    ToastsKt.toast(MyApplication.getInstance(), "请先输入验证码");
                    return;
                } else if (registerCount > REGISTERCOUNT_UPPERLIMIT && StringUtils.isBlank(imageCode)) {
                    ToastsKt.toast(MyApplication.getInstance(), "请先输入图形验证码");
                    return;
                }else if (!b_flag) {
                    ToastsKt.toast(MyApplication.getInstance(), "请先同意协议");
                    return;
                }

                // Must match updateIconCodeShowState. With a count of 3, the visible picture code
                // and the key in flag are sent together.
                if (registerCount <= REGISTERCOUNT_UPPERLIMIT) {
                    noIconCodeLogin(mSerial, mPhone, mCode);
                } else {
                    containIconCodeLogin(mSerial, mPhone, mCode, flag, imageCode);
                }
            }
        });

        // Toggles agreement acceptance and swaps the checkbox image to match.
        ll_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!b_flag) {
                    b_flag = true;
                    Glide.with(Register199Activity.this).load(R.drawable.zc_icon6).into(iv_flag);
                } else {
                    b_flag = false;
                    Glide.with(Register199Activity.this).load(R.drawable.zc_icon10).into(iv_flag);
                }

            }
        });
        tv_doc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the document screen with type 0, which the agreement link uses.
                Intent intent = new Intent(Register199Activity.this, DocAcitivity.class);
                intent.putExtra("type", 0);
                startActivity(intent);
            }
        });
    }

    /**
     * Sends the registration with the key of the last loaded picture and the typed picture code;
     * success and failure are handled as in noIconCodeLogin.
     */
    private void containIconCodeLogin(String mSerial, String mPhone, String mCode, String flag, String imageCode) {
        RetrofitUtils.Return(RetrofitUtils.apiService().newFreeUser(mSerial, mPhone, mCode, flag, imageCode), new BaseCallBack<NewUserResponse>() {

            @Override
            public void success(NewUserResponse newUserResponse) {
                // Empties the static userId and authorization in RetrofitUtils before the returned
                // user is saved.
                RetrofitUtils.userId = "";
                RetrofitUtils.authorization = "";
                MyApplication.getInstance().saveUserInfo(newUserResponse.getUser());
                Intent intent = new Intent(Register199Activity.this, MainActivity.class);
                intent.putExtra("type", 0);
                startActivity(intent);
                // Resets the stored failure count, so the next registration starts without a
                // picture code.
                MyApplication.getInstance().saveRegisterCount(0);
                ToastsKt.toast(MyApplication.getInstance(), "注册成功");
                MyApplication.getInstance().getActivityManager().finishOtherActivity();
                MyApplication.getInstance().isRefresh = true;
            }

            @Override
            public void fail(NewUserResponse newUserResponse) {
                ToastsKt.toast(MyApplication.getInstance(), newUserResponse.getInfo());
                // 注册失败后更新注册次数, 超过上限后显示图形验证码
                registerCount = MyApplication.getInstance().saveRegisterCount(-1);
                updateIconCodeShowState();
            }

            @Override
            public void error(String msg) {

            }
        });
    }

    /**
     * Registration without picture-code fields, used while the count is at or below the limit.
     * Success logs in the returned user, opens MainActivity and resets the count; failure updates
     * the count.
     */
    private void noIconCodeLogin(String mSerial, String mPhone, String mCode) {
        RetrofitUtils.Return(RetrofitUtils.apiService().newFreeUser1(mSerial, mPhone, mCode), new BaseCallBack<NewUserResponse>() {
            @Override
            public void success(NewUserResponse newUserResponse) {
                RetrofitUtils.userId = "";
                RetrofitUtils.authorization = "";
                MyApplication.getInstance().saveUserInfo(newUserResponse.getUser());
                Intent intent = new Intent(Register199Activity.this, MainActivity.class);
                intent.putExtra("type", 0);
                startActivity(intent);
                MyApplication.getInstance().saveRegisterCount(0);
                ToastsKt.toast(MyApplication.getInstance(), "注册成功");
                MyApplication.getInstance().getActivityManager().finishOtherActivity();
                MyApplication.getInstance().isRefresh = true;
            }

            @Override
            public void fail(NewUserResponse newUserResponse) {
                ToastsKt.toast(MyApplication.getInstance(), newUserResponse.getInfo());

                // 注册失败后更新注册次数, 超过上限后显示图形验证码
                registerCount = MyApplication.getInstance().saveRegisterCount(-1);
                updateIconCodeShowState();

            }

            // A transport error leaves the count unchanged, so it does not move toward showing the
            // picture code.
            @Override
            public void error(String msg) {

            }
        });
    }
}
