/*
 * Registration screen with two modes chosen by the launching intent: the default 3999 mode with
 * one invite code, and the 16000 mode, which also needs a superior's user ID. Typing codes of six
 * or more characters looks up the matching user and shows their name. Sending the SMS code starts
 * a shared countdown timer. Submitting validates the form, shows a loading overlay and calls one
 * of four registration endpoints; the choice depends on the mode and on a persisted failure
 * counter. Once that counter passes two, a picture captcha must also be entered, and its request
 * key is kept in flag.
 */
package com.welleno.haohuoyanxuan.ui.login.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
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
import com.welleno.haohuoyanxuan.network.GetJoinCyResponse;
import com.welleno.haohuoyanxuan.network.GetSerialUserResponse;
import com.welleno.haohuoyanxuan.network.NewCyUserResponse;
import com.welleno.haohuoyanxuan.network.NewUserResponse;
import com.welleno.haohuoyanxuan.ui.shopping.activity.Shop3999Activity;
import com.welleno.haohuoyanxuan.ui.store.activity.DocAcitivity;
import com.welleno.haohuoyanxuan.utils.CodeTimer;
import com.welleno.haohuoyanxuan.utils.ProjectUtils;
import com.welleno.haohuoyanxuan.utils.RetrofitUtils;

import java.util.Date;

import okhttp3.ResponseBody;

import org.apache.commons.lang.StringUtils;
import org.jetbrains.anko.ToastsKt;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**注册页面代码*/
public class Register3999Activity extends BaseActivity {

    /**
     * ll_invite16000 is one row shared by the 16000-mode invite label and superior label, so
     * hiding it depends on both fields.
     */
    private LinearLayout ll_flag, ll_next,ll_imageCode,ll_invite16000,ll_invite;
    private TextView tv_code, tv_doc;
    private TextView tv_invite,tv_money,tv_invite16000,tv_boss16000;
    private EditText et_inviteCode, et_phone, et_code,et_invite16000,et_boss16000;
    private ImageView iv_flag, iv_code;
    private EditText et_imageCode;
    private String mSerial;//邀请码
    String flag;//图形验证码请求标识,由当前时间生成
    private boolean b_flag = false;//是否同意用户协议

    /**
     * Values of the intent's "type" extra; a missing extra or any other value keeps the 3999
     * layout, but submission still treats any non-zero type as the 16000 flow.
     */
    public static final int TYPE_REGISTER_3999_0 = 0;
    public static final int TYPE_REGISTER_16000_1 = 1;

    /**
     * Set from the intent in getIntent and read by every lookup, send-code and submit path to pick
     * fields and endpoints.
     */
    private int openType = TYPE_REGISTER_3999_0;

    private int registerCount;//注册次数
    private final int REGISTERCOUNT_UPPERLIMIT = 2;//注册上限，操过这个数字开始显示验证码输入区域

    private String mBossCode;//上级User_id

    /**
     * Binds the view fields and reads the persisted registration count, so the captcha row starts
     * in the right state before any input.
     */
    @Override
    protected void findViewByIDS() {
        ll_next = (LinearLayout) findViewsById(R.id.ll_next);
        tv_code = (TextView) findViewsById(R.id.tv_getPhoneCode);
        et_inviteCode = (EditText) findViewsById(R.id.et_inviteCode);
        et_phone = (EditText) findViewsById(R.id.et_phone);
        et_code = (EditText) findViewsById(R.id.et_code);
        iv_flag = (ImageView) findViewsById(R.id.iv_flag);
        ll_flag = (LinearLayout) findViewsById(R.id.ll_flag);
        tv_doc = (TextView) findViewsById(R.id.tv_doc);
        ll_invite = (LinearLayout) findViewsById(R.id.ll_invite);
        ll_invite16000 = (LinearLayout) findViewsById(R.id.ll_invite16000);
        // The 3999 invite name row stays hidden until a lookup succeeds.
        ll_invite.setVisibility(View.GONE);
        tv_invite = (TextView) findViewsById(R.id.tv_inviteName);
        tv_money = (TextView) findViewsById(R.id.tv_money);
        tv_invite16000 = (TextView)findViewById(R.id.tv_inviteName_16000);
        tv_boss16000 = (TextView)findViewById(R.id.tv_bossName_16000);
        et_invite16000 =(EditText)findViewById(R.id.et_inviteCode16000);
        et_boss16000 =(EditText)findViewById(R.id.et_bossCode16000);
        ll_imageCode =(LinearLayout)findViewsById(R.id.ll_imageCode);
        iv_code =(ImageView)findViewsById(R.id.iv_code);
        et_imageCode =(EditText)findViewsById(R.id.et_picCode);
        registerCount = MyApplication.getInstance().readRegisterCount();
        updateIconCodeShowState();
    }

    /**
     * Shows the captcha row only when the persisted count is above the limit: a count of 2 keeps
     * it hidden, 3 shows it. The submit check uses the same threshold of 2.
     */
    private void updateIconCodeShowState()
    {
        if(registerCount<=REGISTERCOUNT_UPPERLIMIT)
        {
            ll_imageCode.setVisibility(View.GONE);
        }
        else
        {
            ll_imageCode.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected String titleName() {
        return "注册";
    }

    /**
     * Reads the launch extras; initView needs mSerial to pre-fill the invite field, so this must
     * run before it.
     */
    @Override
    protected void getIntent(Intent intent) {

        // May be null; initView only copies it into the field when it is not blank.
        mSerial = intent.getStringExtra("mSerial");

        openType = intent.getIntExtra("type", TYPE_REGISTER_3999_0);

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register3999);
        // The loading overlay starts hidden and is shown only while a registration request is in
        // flight.
        findViewsById(R.id.loading).setVisibility(View.GONE);
        // initView runs before initViewType so the watchers and click handlers exist before the
        // first captcha image is requested.
        initView();
        initViewType();
        getCyMoney();
    }

    /**
     * Only the 16000 type swaps the inviter rows; every other value leaves the layout's default
     * 3999 rows.
     */
    private void initViewType() {
        if (openType != TYPE_REGISTER_3999_0) {
            if (openType == TYPE_REGISTER_16000_1) {
                findViewsById(R.id.ll_inviter3999).setVisibility(View.GONE);
                findViewsById(R.id.ll_inviter16000).setVisibility(View.VISIBLE);


            }
        }

        // A captcha image is fetched on every open, even while the captcha row is hidden, so flag
        // is always set before any submit.
        getIvCode();

    }

    /**
     * Fills the amount label from the 3999 or 16000 join-fee endpoint; both replies are read as
     * GetJoinCyResponse. On fail or error, the label keeps its layout text.
     */
    private void getCyMoney() {
        RetrofitUtils.Return((openType == TYPE_REGISTER_3999_0) ?
                RetrofitUtils.apiService().GetJoinCy() : RetrofitUtils.apiService().GetJoinBlue(), new BaseCallBack<GetJoinCyResponse>() {
            @Override
            public void success(GetJoinCyResponse response) {

                tv_money.setText(ProjectUtils.getBigDecimalString(response.getMoney())+"下单");

            }

            @Override
            public void fail(GetJoinCyResponse response) {

            }

            @Override
            public void error(String msg) {

            }
        });//加盟金额获取
    }

    /**
     * CodeTimer is a singleton that can outlive this screen, so the button text is reset to idle
     * only if no countdown is running. The listener is then re-attached so ticks update this
     * screen's button.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (!CodeTimer.getInstance().isState()) {
            tv_code.setText("发送验证码");
        }
        CodeTimer.getInstance().setOnTickListener(new CodeTimer.OnTickListener() {
            @Override
            public void OnTickListener(int i) {
                tv_code.setText("等待" + i + "秒");
            }

            @Override
            public void OnFinish() {
                tv_code.setText("发送验证码");
            }
        });
        // The count is re-read because it is persisted and may have changed while this screen was
        // paused.
        registerCount = MyApplication.getInstance().readRegisterCount();
        updateIconCodeShowState();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Detaches the tick listener so the running timer stops writing to this screen's views
        // while it is not in the foreground.
        CodeTimer.getInstance().setOnTickListener(null);
    }

    /**
     * Requests a new captcha image keyed by a fresh flag. The next3999 and next16000 calls send
     * the same flag with the typed text, so the user must answer the most recently loaded image.
     */
    private void getIvCode() {
        // The current time as text serves as a unique key for this captcha request; tapping the
        // image replaces it.
        flag = new Date().toString();

        RetrofitUtils.apiService().GetImageCode(flag).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // A null body or undecodable stream throws inside this block and is swallowed,
                // leaving the previous image on screen.
                try {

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

    /**
     * Wires up all input handling: invite and superior lookups, the send-code button, the
     * agreement toggle, captcha refresh, submit and the agreement link.
     */
    private void initView() {

        if (StringUtils.isNotBlank(mSerial)) {
            et_inviteCode.setText(mSerial);
        }
        // Looks up the 3999 invite code on every edit once it is longer than five characters.
        et_inviteCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // Five or fewer characters, including an empty field, hides the name row and sends
                // no request.
                if (s.length() <= 5) {
                    ll_invite.setVisibility(View.GONE);
                    return;
                }
                RetrofitUtils.Return(RetrofitUtils.apiService().getSerialUser(s.toString()), new BaseCallBack<GetSerialUserResponse>() {
                    @Override
                    public void success(GetSerialUserResponse getSerialUserResponse) {

                        // A user with a blank name is shown as not verified instead of with an
                        // empty name.
                        if(StringUtils.isBlank(getSerialUserResponse.getParentUser().getName())){

                            tv_invite.setText("邀请人：未实名认证");

                        }else {

                            tv_invite.setText("邀请人：" + getSerialUserResponse.getParentUser().getName());

                        }

                        ll_invite.setVisibility(View.VISIBLE);

                    }

                    // A failed lookup hides the row; error does nothing, so the row keeps whatever
                    // it showed before.
                    @Override
                    public void fail(GetSerialUserResponse getSerialUserResponse) {
                        ll_invite.setVisibility(View.GONE);

                    }

                    @Override
                    public void error(String msg) {

                    }
                });



            }
        });
        // The 16000 invite lookup shares its result row with the superior lookup below.
        et_invite16000.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Skips the request only when both fields are five characters or fewer. If the
                // superior field is longer, a short invite code is still looked up: for example,
                // invite "12" with superior "123456" still queries "12".
                if (s.length() <= 5&&et_boss16000.getText().length()<=5) {
                    ll_invite16000.setVisibility(View.GONE);
                    return;
                }
                RetrofitUtils.Return(RetrofitUtils.apiService().getSerialUser(s.toString()), new BaseCallBack<GetSerialUserResponse>() {
                    @Override
                    public void success(GetSerialUserResponse getSerialUserResponse) {
                        if(StringUtils.isBlank(getSerialUserResponse.getParentUser().getName())){

                            tv_invite16000.setText("邀请人：未实名认证");

                        }else {

                            tv_invite16000.setText("邀请人：" + getSerialUserResponse.getParentUser().getName());

                        }

                        ll_invite16000.setVisibility(View.VISIBLE);

                    }

                    @Override
                    public void fail(GetSerialUserResponse getSerialUserResponse) {
                        // Clears this label. The shared row is hidden only when the
                        // boss label has no text.
                        tv_invite16000.setText("");
                        if(tv_boss16000.getText().length()==0) {
                            ll_invite16000.setVisibility(View.GONE);
                        }

                    }

                    @Override
                    public void error(String msg) {

                    }
                });



            }
        });
        // Mirror of the invite watcher: it fills the superior label and shares the same row and
        // the same both-fields early return.
        et_boss16000.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() <= 5&&et_invite16000.getText().length()<=5) {
                    ll_invite16000.setVisibility(View.GONE);
                    return;
                }
                RetrofitUtils.Return(RetrofitUtils.apiService().getSerialUser(s.toString()), new BaseCallBack<GetSerialUserResponse>() {
                    @Override
                    public void success(GetSerialUserResponse getSerialUserResponse) {
                        if(StringUtils.isBlank(getSerialUserResponse.getParentUser().getName())){

                            tv_boss16000.setText("上级：未实名认证");

                        }else {

                            tv_boss16000.setText("上级：" + getSerialUserResponse.getParentUser().getName());

                        }

                        ll_invite16000.setVisibility(View.VISIBLE);

                    }

                    @Override
                    public void fail(GetSerialUserResponse getSerialUserResponse) {
                        // Clears only the superior label; the shared row stays visible while the
                        // invite label still has text.
                        tv_boss16000.setText("");
                        if(tv_invite16000.getText().length()==0){
                            ll_invite16000.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void error(String msg) {

                    }
                });



            }
        });


        // Requests the SMS code; this only needs an 11-character phone number, and the agreement
        // and invite code are checked only at submit.
        tv_code.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                String mPhone = et_phone.getText().toString(); //获取电话号码

                // mSerial is refreshed from the 3999 field in both modes; submit overwrites it
                // again with the field for the current mode.
                mSerial= et_inviteCode.getText().toString();

                String invitecode;
                if(openType == TYPE_REGISTER_3999_0){
                    invitecode =  et_inviteCode.getText().toString();
                }else{

                    invitecode =  et_invite16000.getText().toString();

                }

                // Only the length is checked, so any 11 characters pass; for example, "1380013800"
                // (10 characters) is rejected.
                if (mPhone.length() != 11) {
                    ToastsKt.toast(MyApplication.getInstance(), "请填写正确的手机号");
                    return;
                }

                // While a countdown runs, taps are ignored silently; the phone check above still
                // runs first.
                if(CodeTimer.getInstance().isState()){
                    return;
                }

                // The mode's invite code is sent along with the phone; the constant 1 is passed
                // through as given.
                RetrofitUtils.Return(RetrofitUtils.apiService().loginGetCode(mPhone, 1, invitecode), new BaseCallBack<BaseResponse>() {
                    @Override
                    public void success(BaseResponse baseResponse) {

                        // The countdown starts only after the server accepts the request, so a
                        // failed send can be retried at once.
                        CodeTimer.getInstance().start();

                    }

                    @Override
                    public void fail(BaseResponse baseResponse) {

                        ToastsKt.toast(MyApplication.getInstance(),baseResponse.getInfo());

                    }

                    @Override
                    public void error(String msg) {

                    }
                }); //获取验证码

            }
        });


        // b_flag starts false, so submission is blocked until this row is tapped once; each tap
        // flips the flag and swaps the checkbox icon.
        ll_flag.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                //1.点击协议选择
                if (!b_flag) {
                    b_flag = true;
                    Glide.with(Register3999Activity.this).load(R.drawable.zc_icon6).into(iv_flag);

                } else {
                    b_flag = false;
                    Glide.with(Register3999Activity.this).load(R.drawable.zc_icon10).into(iv_flag);
                }

            }
        });

        // Tapping the captcha image loads a new one and invalidates the previous flag.
        iv_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getIvCode();
            }
        });



        // Collects the form for the current mode, validates it in a fixed order that shows one
        // toast for the first problem, then submits.
        ll_next.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                //1.点击注册
                if(openType == TYPE_REGISTER_3999_0){
                    // Only the 16000 branch sets mBossCode, so in 3999 mode it stays null; the
                    // check below is combined with the mode so this never blocks 3999.
                    mSerial= et_inviteCode.getText().toString();
                } else if(openType ==TYPE_REGISTER_16000_1){
                    mSerial= et_invite16000.getText().toString();
                    mBossCode = et_boss16000.getText().toString();
                }

                String code = et_code.getText().toString();
                String phone = et_phone.getText().toString();//获取电话号码

                String imageCode = et_imageCode.getText().toString();

                // Checks run in order: superior ID (16000 only), invite code, phone present, phone
                // length 11, SMS code, captcha when the count is above 2, and the agreement.
                if(StringUtils.isBlank(mBossCode)&&openType == TYPE_REGISTER_16000_1){
                    ToastsKt.toast(MyApplication.getInstance(), "请先输入上级用户ID");
                } else if (StringUtils.isBlank(mSerial)) {
                    ToastsKt.toast(MyApplication.getInstance(), "请先输入邀请码");
                } else if (StringUtils.isBlank(phone)) {
                    ToastsKt.toast(MyApplication.getInstance(), "请先输入手机号");
                } else if (phone.length() != 11) {
                    ToastsKt.toast(MyApplication.getInstance(), "请输入正确的手机号");
                } else if (StringUtils.isBlank(code)) {
                    ToastsKt.toast(MyApplication.getInstance(), "请先输入验证码");
                } else if (registerCount>2&&StringUtils.isBlank(imageCode)) {
                    ToastsKt.toast(MyApplication.getInstance(), "请先输入图形验证码");
                } else if (!b_flag) {
                    ToastsKt.toast(MyApplication.getInstance(), "请先同意协议");
                } else {
                    //2.下一步
                    findViewsById(R.id.view_bg).setVisibility(View.VISIBLE);
                    // The overlay stays up until the chosen request's fail or error handler hides
                    // it, or success closes the screen.
                    findViewsById(R.id.loading).setVisibility(View.VISIBLE);
                    // Counts up to the limit use the endpoints without captcha fields; above it,
                    // flag and the typed captcha text are sent too.
                    if (openType == TYPE_REGISTER_3999_0) {
                        if(registerCount<=REGISTERCOUNT_UPPERLIMIT) {
                            nonext3999(code, phone);
                        }else{
                            next3999(code, phone, imageCode);
                        }
                    } else  {
                        if(registerCount<=REGISTERCOUNT_UPPERLIMIT) {
                            nonext16000(code, phone);
                        }else{
                            next16000(code, phone, imageCode);
                        }
                    }
                }
            }
        });



        tv_doc.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                //1.点击用户协议
                Intent intent = new Intent(Register3999Activity.this, DocAcitivity.class);
                // Type 1 tells DocAcitivity which document to open for the user agreement link.
                intent.putExtra("type", 1);
                startActivity(intent);
            }
        });


    }

    /**
     * Registers in 3999 mode without a captcha, sending the invite code, SMS code and phone.
     */
    private void nonext3999(String code, String phone) {
        RetrofitUtils.Return(RetrofitUtils.apiService().NewCyUser39991(
                mSerial, code, phone
        ), new BaseCallBack<NewCyUserResponse>() {
            @Override
            public void success(NewCyUserResponse response) {

                // The returned user is stored both in the application and in the inherited
                // loginuser field before the shop screen opens.
                MyApplication.getInstance().saveUserInfo(response.getUser()); //注册成功后，保存用户信息
                loginuser = response.getUser();
                Intent intent = new Intent(Register3999Activity.this, Shop3999Activity.class);
                startActivity(intent);
                // Calls after finish still run in this callback, so the count reset and type save
                // below still happen.
                finish();
                // A success resets the failure count to 0, so the next registration starts without
                // the captcha.
                MyApplication.getInstance().saveRegisterCount(0);
                // Records register type 2 for the 3999 flow; the 16000 flow records 3.
                MyApplication.getInstance().saveRegisterType(2);

                // Raises the application-wide refresh flag, then closes the register and login
                // screens by name so Back does not return to them.
                MyApplication.getInstance().isRefresh = true;
                MyApplication.getInstance().getActivityManager().finishActivity("RegisterActivity");
                MyApplication.getInstance().getActivityManager().finishActivity("AppLoginActivity");
            }

            @Override
            public void fail(NewCyUserResponse response) {

                ToastsKt.toast(MyApplication.getInstance(), response.getInfo());
                findViewsById(R.id.view_bg).setVisibility(View.GONE);
                findViewsById(R.id.loading).setVisibility(View.GONE);

                // The count returned by saveRegisterCount replaces the local one, and the captcha
                // row is re-evaluated right away, so the next submit may need a captcha.
                registerCount = MyApplication.getInstance().saveRegisterCount(-1);
                updateIconCodeShowState();
            }

            // A network-level error only restores the form; the failure count is left unchanged.
            @Override
            public void error(String msg) {

                ToastsKt.toast(MyApplication.getInstance(), msg);
                findViewsById(R.id.view_bg).setVisibility(View.GONE);
                findViewsById(R.id.loading).setVisibility(View.GONE);

            }
        });
    }

    /**
     * Same handling as nonext3999, but the captcha endpoint also receives flag and the typed image
     * code.
     */
    private void next3999(String code, String phone,String imageCode) {
        RetrofitUtils.Return(RetrofitUtils.apiService().NewCyUser3999(
                mSerial, code, phone,
                flag,imageCode
        ), new BaseCallBack<NewCyUserResponse>() {
            @Override
            public void success(NewCyUserResponse response) {

                MyApplication.getInstance().saveUserInfo(response.getUser()); //注册成功后，保存用户信息
                loginuser = response.getUser();
                Intent intent = new Intent(Register3999Activity.this, Shop3999Activity.class);
                startActivity(intent);
                finish();
                MyApplication.getInstance().saveRegisterCount(0);
                MyApplication.getInstance().saveRegisterType(2);

                MyApplication.getInstance().isRefresh = true;
                MyApplication.getInstance().getActivityManager().finishActivity("RegisterActivity");
                MyApplication.getInstance().getActivityManager().finishActivity("AppLoginActivity");
            }

            @Override
            public void fail(NewCyUserResponse response) {

                ToastsKt.toast(MyApplication.getInstance(), response.getInfo());
                findViewsById(R.id.view_bg).setVisibility(View.GONE);
                findViewsById(R.id.loading).setVisibility(View.GONE);

                registerCount = MyApplication.getInstance().saveRegisterCount(-1);
                updateIconCodeShowState();
            }

            @Override
            public void error(String msg) {

                ToastsKt.toast(MyApplication.getInstance(), msg);
                findViewsById(R.id.view_bg).setVisibility(View.GONE);
                findViewsById(R.id.loading).setVisibility(View.GONE);

            }
        });
    }
    /**
     * 16000-mode registration without a captcha; the argument order here is superior ID, invite
     * code, phone, then SMS code.
     */
    private void nonext16000(String code, String phone) {
        RetrofitUtils.Return(RetrofitUtils.apiService().NewBlueUser1(
                mBossCode,mSerial, phone, code
        ), new BaseCallBack<NewUserResponse>() {
            @Override
            public void success(NewUserResponse response) {

                MyApplication.getInstance().saveUserInfo(response.getUser()); //注册成功后，保存用户信息
                loginuser = response.getUser();
                Intent intent = new Intent(Register3999Activity.this, Shop3999Activity.class);
                // Type 3 opens the shop screen in its 16000 mode, matching the register type saved
                // below.
                intent.putExtra("type",3);
                startActivity(intent);
                finish();
                MyApplication.getInstance().saveRegisterCount(0);
                MyApplication.getInstance().saveRegisterType(3);

                MyApplication.getInstance().isRefresh = true;
                MyApplication.getInstance().getActivityManager().finishActivity("RegisterActivity");
                MyApplication.getInstance().getActivityManager().finishActivity("AppLoginActivity");
            }

            @Override
            public void fail(NewUserResponse response) {

                ToastsKt.toast(MyApplication.getInstance(), response.getInfo());
                findViewsById(R.id.view_bg).setVisibility(View.GONE);
                findViewsById(R.id.loading).setVisibility(View.GONE);

                registerCount = MyApplication.getInstance().saveRegisterCount(-1);
                updateIconCodeShowState();
            }

            @Override
            public void error(String msg) {

                ToastsKt.toast(MyApplication.getInstance(), msg);
                findViewsById(R.id.view_bg).setVisibility(View.GONE);
                findViewsById(R.id.loading).setVisibility(View.GONE);

            }
        });
    }

    /**
     * 16000-mode registration with a captcha, adding flag and the typed image code after the same
     * four arguments as nonext16000.
     */
    private void next16000(String code, String phone,String imageCode) {
        RetrofitUtils.Return(RetrofitUtils.apiService().NewBlueUser(
                mBossCode,mSerial, phone, code,
                flag,imageCode
        ), new BaseCallBack<NewUserResponse>() {
            @Override
            public void success(NewUserResponse response) {

                MyApplication.getInstance().saveUserInfo(response.getUser()); //注册成功后，保存用户信息
                loginuser = response.getUser();
                Intent intent = new Intent(Register3999Activity.this, Shop3999Activity.class);
                intent.putExtra("type",3);
                startActivity(intent);
                finish();
                MyApplication.getInstance().saveRegisterCount(0);
                MyApplication.getInstance().saveRegisterType(3);
                MyApplication.getInstance().isRefresh = true; //刷新吧
                MyApplication.getInstance().getActivityManager().finishActivity("RegisterActivity");
                MyApplication.getInstance().getActivityManager().finishActivity("AppLoginActivity");
            }

            @Override
            public void fail(NewUserResponse response) {

                ToastsKt.toast(MyApplication.getInstance(), response.getInfo());
                findViewsById(R.id.view_bg).setVisibility(View.GONE);
                findViewsById(R.id.loading).setVisibility(View.GONE);

                // As in the other flows, a rejected registration updates the stored count, which
                // may reveal the captcha row.
                registerCount = MyApplication.getInstance().saveRegisterCount(-1);
                updateIconCodeShowState();
            }

            @Override
            public void error(String msg) {

                ToastsKt.toast(MyApplication.getInstance(), msg);
                findViewsById(R.id.view_bg).setVisibility(View.GONE);
                findViewsById(R.id.loading).setVisibility(View.GONE);

            }
        });
    }
}
