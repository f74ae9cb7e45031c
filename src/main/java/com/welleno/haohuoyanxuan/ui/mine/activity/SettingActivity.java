/*
 * Settings screen that lists account entries, each opening its own screen, plus a logout action
 * and a version row. findViewByIDS wires the rows to onClick, which picks the target screen by
 * view id. onResume calls initDataView, so the payment-password and phone labels are recomputed
 * from the stored login user each time the screen comes back to the front, for example after the
 * user binds a phone on a child screen. initDataView writes to tv_phone, so findViewByIDS has to
 * have run before the first onResume. Logout clears the request credentials and the saved user,
 * then routes to login.
 */
package com.welleno.haohuoyanxuan.ui.mine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welleno.haohuoyanxuan.R;
import com.welleno.haohuoyanxuan.application.MyApplication;
import com.welleno.haohuoyanxuan.base.BaseActivity;
import com.welleno.haohuoyanxuan.base.BaseCallBack;
import com.welleno.haohuoyanxuan.base.BaseResponse;
import com.welleno.haohuoyanxuan.service.App;
import com.welleno.haohuoyanxuan.ui.login.activity.ValidatePhoneActivity;
import com.welleno.haohuoyanxuan.utils.RetrofitUtils;

import org.apache.commons.lang.StringUtils;

//设置页面
public class SettingActivity extends BaseActivity implements View.OnClickListener {
    private TextView tv_phone;
    private TextView tv_version;
    private RelativeLayout rl_version;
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
        setContentView(R.layout.activity_setting);
    }


    @Override
    protected void onResume() {
        super.onResume();
        initDataView();
    }

    private void initDataView() {
        // The user is read again on every resume instead of being kept from an earlier read, so
        // edits made on child screens show up; readLoginUser must return a user here, since its
        // getters are called without a null check.
        loginuser=MyApplication.getInstance().readLoginUser();
        // A pay password that is null, empty or whitespace-only (StringUtils.isBlank) labels the
        // row as not set; any other value offers resetting the password.
        if(StringUtils.isBlank(loginuser.getPayPassword())){
            ((TextView) findViewsById(R.id.tv_settting_pw)).setText("未设置");
        }else {
            ((TextView) findViewsById(R.id.tv_settting_pw)).setText("重设密码");
        }
        // Shows the masked phone from getEncryptionPhone, or the not-bound text when that value is
        // blank.
        tv_phone.setText(StringUtils.isBlank(loginuser.getEncryptionPhone())?"未绑定":loginuser.getEncryptionPhone());
    }

    @Override
    protected void findViewByIDS() {
        ((TextView) findViewById(R.id.top_tv_title)).setText("设置");
        // Each row registered here needs a matching case in onClick; a row without one is
        // clickable but does nothing.
        findViewById(R.id.rl_persional_info).setOnClickListener(this);
        findViewById(R.id.rl_pay_pw).setOnClickListener(this);
        findViewById(R.id.rl_phone).setOnClickListener(this);
        findViewById(R.id.rl_about_us).setOnClickListener(this);
        findViewsById(R.id.rl_authentication).setOnClickListener(this);
        findViewsById(R.id.rl_pay_setting).setOnClickListener(this);

        findViewsById(R.id.rl_apply).setOnClickListener(this);
        findViewsById(R.id.rl_password).setOnClickListener(this);
        // Kept in a field because initDataView rewrites it on every resume.
        tv_phone=(TextView) findViewsById(R.id.tv_set_phone);

        findViewsById(R.id.tv_out).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //退出登陆
                //清除token 和userId
              RetrofitUtils.Return(RetrofitUtils.apiService().DelPushToken(), new BaseCallBack<BaseResponse>() {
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
                // Local logout runs right after the token-deletion request is queued, without
                // waiting for it; the three callbacks above are empty, so success, failure or
                // error of that call never blocks or changes the logout.
                RetrofitUtils.userId = "";
                RetrofitUtils.authorization = "";
                MyApplication.getInstance().getActivityManager().finishOtherActivity();//关闭页面
                MyApplication.getInstance().saveUserInfo(null);
                MyApplication.getInstance().isRefresh = true;
                App.Router.goLogin(SettingActivity.this);
            }
        });
        tv_version=(TextView) findViewsById(R.id.tv_version);
        // The version label is a fixed string written here, not read from the installed package.
        tv_version.setText("1.1.8");
        rl_version = (RelativeLayout) findViewsById(R.id.rl_version);
        rl_version.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view's id; an id with no case falls through and nothing
        // happens.
        switch (v.getId()) {
            case R.id.rl_authentication:
                Intent intent=new Intent(this, AuthenticationActivity.class);
                startActivity(intent);
                break;
            case R.id.rl_persional_info:
                Intent intent1=new Intent(this, PersonalInfoActivity.class);
                startActivity(intent1);
                break;
            case R.id.rl_pay_setting:
                Intent intent3=new Intent(this, PaySettingActivity.class);
                startActivity(intent3);
                break;
            case R.id.rl_pay_pw:
                Intent intent4=new Intent(this, PayPassWordActivity.class);
                startActivity(intent4);
                break;
            case R.id.rl_phone:
                Intent intent5 = new Intent(this, BindPhoneActivity.class);
                startActivity(intent5);
                break;
            case R.id.rl_about_us:
                Intent intent6 = new Intent(this, AboutUsActivity.class);
                // Passes a title, a type of 5 and a params value of about as extras to
                // AboutUsActivity.
                intent6.putExtra("title","关于我们");
                intent6.putExtra("type", 5);
                intent6.putExtra("params","about");
                startActivity(intent6);
                break;
            case R.id.rl_password:
                Intent intent7 = new Intent(this, ValidatePhoneActivity.class);
                startActivity(intent7);
                break;
            case R.id.rl_apply:
                Intent intent8 = new Intent(this, ApplyActivity.class);
                startActivity(intent8);
                break;
            case R.id.rl_version:
                // saveFirst(false) is written before getLevels(true) is called, and this order
                // holds on every tap of the version row.
                MyApplication.getInstance().saveFirst(false);
                getLevels(true);
                break;
        }
    }
}
