/*
 * The entry screen for signing in or registering. If a login user is already saved, it copies that
 * user's token and id into RetrofitUtils, opens MainActivity and closes itself. Otherwise it wires
 * up a background tap that logs in with a fixed account, three register buttons labelled from the
 * stored user levels, and a link to the registration notes. It also holds a WeChat profile flow:
 * fetch the profile with access_token and openid, ask the backend whether the unionid already has
 * a user, then either sign in or go on to phone binding. The lock field stops a fast double tap on
 * the first register button.
 */
package com.welleno.haohuoyanxuan.ui.login.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.welleno.haohuoyanxuan.R;
import com.welleno.haohuoyanxuan.application.MyApplication;
import com.welleno.haohuoyanxuan.base.BaseActivity;
import com.welleno.haohuoyanxuan.base.BaseCallBack;
import com.welleno.haohuoyanxuan.bean.HhUserLevel;
import com.welleno.haohuoyanxuan.network.HasuserUnionidResponse;
import com.welleno.haohuoyanxuan.network.LoginResponse;
import com.welleno.haohuoyanxuan.ui.home.activity.MainActivity;
import com.welleno.haohuoyanxuan.ui.mine.activity.AboutUsActivity;
import com.welleno.haohuoyanxuan.utils.RetrofitUtils;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class OldRegisterActivity extends BaseActivity {
  private RelativeLayout rl_bg;
  private ImageView iv_bg;
  private TextView tv_OldRegisterNormal;
  private TextView tv_OldRegisterCy;
  private TextView tv_OldRegisterLz;
  private TextView tv_doc;
  /**
   * Template whose APPID, SECRET and CODE markers getCodeRequest replaces with URL-encoded values.
   */
  private String GetCodeRequest = "https://api.weixin.qq.com/sns/oauth2/access_token?appid=APPID&secret=SECRET&code=CODE&grant_type=authorization_code";
  /**
   * Template whose ACCESS_TOKEN and OPENID markers are replaced by getUserInfo(String, String).
   */
  private String GetUserInfo = "https://api.weixin.qq.com/sns/userinfo?access_token=ACCESS_TOKEN&openid=OPENID";
  private String access_token;
  private String openid;
  /**
   * Set by the first tap on the normal register button and cleared in onResume, so taps made
   * before the next screen covers this one start only one Register199Activity.
   */
  private boolean lock = false;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_login);
    transparencyBar(this);
    StatusBarLightMode(this);
  }

  @Override
  protected void findViewByIDS() {
    // A non-null saved user means a session already exists, so the login UI below is never built.
    if (MyApplication.getInstance().readLoginUser()!=null){
      /**
       * 判断下用户是否已经登录
       * */
      RetrofitUtils.authorization = MyApplication.getInstance().readLoginUser().getSysToken();
      // RetrofitUtils keeps the user id as a String, so the numeric id is turned into text by
      // appending "".
      RetrofitUtils.userId = MyApplication.getInstance().readLoginUser().getId() + "";
      Intent i = new Intent(OldRegisterActivity.this, MainActivity.class);
      startActivity(i);
      // Finishing removes this screen from the back stack, so Back in MainActivity does not return
      // here.
      finish();
    }
    else {
      rl_bg = (RelativeLayout) findViewsById(R.id.rl_bg);
      iv_bg = (ImageView) findViewsById(R.id.iv_bg);
      rl_bg.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            //使用固定账号登录
            RetrofitUtils.authorization="YOUR_AUTH_TOKEN";
            // Both values are set on RetrofitUtils before queryLogin is issued.
            RetrofitUtils.userId="32";
            RetrofitUtils.Return(RetrofitUtils.apiService().queryLogin(), new BaseCallBack<LoginResponse>() {
                @Override
                public void success(LoginResponse loginResponse) {
                    // Only a successful response stores the user and moves on to MainActivity.
                    MyApplication.getInstance().saveUserInfo(loginResponse.getUser());
                    Intent i = new Intent(OldRegisterActivity.this, MainActivity.class);
                    startActivity(i);
                    finish();
                }

                // With fail and error empty, a failed login leaves the user on this screen with no
                // message.
                @Override
                public void fail(LoginResponse loginResponse) {

                }

                @Override
                public void error(String msg) {

                }
            });
        }
      });
        tv_OldRegisterCy = (TextView) findViewsById(R.id.tv_registerCy);
        tv_OldRegisterNormal = (TextView) findViewsById(R.id.tv_registerNormal);
        tv_OldRegisterLz = (TextView) findViewsById(R.id.tv_registerLz);
        // The list needs at least three levels: entries 0, 1 and 2 label the normal, Cy and Lz
        // buttons, and a shorter list makes get throw IndexOutOfBoundsException.
        ArrayList<HhUserLevel> levels = MyApplication.getInstance().readLevels();
        tv_OldRegisterNormal.setText("注册" + levels.get(0).getName());
        tv_OldRegisterCy.setText("注册" + levels.get(1).getName());
        tv_OldRegisterLz.setText("注册" + levels.get(2).getName());
        // The background drawable is loaded through Glide with DiskCacheStrategy.ALL.
        Glide.with(this).load(R.drawable.login_bg_new).diskCacheStrategy(DiskCacheStrategy.ALL).into(iv_bg);
      tv_OldRegisterNormal.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          // The first tap sets lock and starts the activity; later taps are ignored until onResume
          // clears it.
          if(!lock){
            lock = true;
            startActivity(new Intent(OldRegisterActivity.this, Register199Activity.class));
          }
        }
      });
      tv_OldRegisterCy.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          Intent intent = new Intent(OldRegisterActivity.this, Register3999Activity.class);
          // Both the Cy and Lz buttons open Register3999Activity, and the "type" extra (0 here, 1
          // below) tells them apart.
          intent.putExtra("type", 0);
          startActivity(intent);
        }
      });
      tv_OldRegisterLz.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          Intent intent = new Intent(OldRegisterActivity.this, Register3999Activity.class);
          intent.putExtra("type", 1);
          startActivity(intent);
        }
      });

      tv_doc = (TextView) findViewsById(R.id.tv_doc);
      tv_doc.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          Intent intent = new Intent(OldRegisterActivity.this, AboutUsActivity.class);
          // AboutUsActivity gets a title, type 5 and the params key "OldRegister_remark".
          intent.putExtra("title", "平台注册说明");
          intent.putExtra("type", 5);
          intent.putExtra("params", "OldRegister_remark");
          startActivity(intent);
        }
      });
    }

  }

  @Override
  protected String titleName() {
    return null;
  }

  @Override
  protected void getIntent(Intent intent) {

  }

  @Override
  protected void onResume() {
    super.onResume();
    // Clearing lock on each return lets the normal register button work again after the user backs
    // out of Register199Activity.
    lock = false;
  }

  /**
   * Reads the access_token and openid fields, so both must be set before this runs.
   */
  private void getUserInfo() {
    OkHttpClient mOkHttpClient = new OkHttpClient();
    final Request request = new Request.Builder()
            .url(getUserInfo(access_token, openid))
            .build();
    Call call = mOkHttpClient.newCall(request);
    // enqueue runs the callback off the main thread, and a network failure is ignored.
    call.enqueue(new okhttp3.Callback() {
      @Override
      public void onFailure(Call call, IOException e) {
      }

      @Override
      public void onResponse(Call call, Response response) throws IOException {
        // The body can be read only once, so it is parsed into a fastjson object straight away.
        JSONObject htmlStr = JSON.parseObject(response.body().string());
        Log.i("test", htmlStr.toString());
        final String unionId = htmlStr.getString("unionid");
        final String nickname = htmlStr.getString("nickname");
        final String headimgurl = htmlStr.getString("headimgurl");
        // The profile fields are read as strings and forwarded unchanged when phone binding is
        // needed.
        final String sex = htmlStr.getString("sex");

        //已有用户微信登录
        RetrofitUtils.Return(RetrofitUtils.apiService().HasuserUnionid(unionId), new BaseCallBack<HasuserUnionidResponse>() {
          @Override
          public void success(HasuserUnionidResponse hasuserUnionidResponse) {
            // An existing user is saved and their token and id are installed in RetrofitUtils
            // before MainActivity opens, so later API calls carry their credentials.
            if(hasuserUnionidResponse.isHasUser()){
              //已有用户，登录成功
              MyApplication.getInstance().saveUserInfo(hasuserUnionidResponse.getUser());
              //获取个人令牌
              RetrofitUtils.authorization = hasuserUnionidResponse.getUser().getSysToken();
              RetrofitUtils.userId = hasuserUnionidResponse.getUser().getId() + "";
              Intent intent = new Intent(OldRegisterActivity.this, MainActivity.class);
              startActivity(intent);
            }else{
              //无用户，去绑定手机号login页面
              //把微信授权返回到参数传到绑定页面
              Intent intent = new Intent(OldRegisterActivity.this, PhoneLoginActivity.class);
              intent.putExtra("type", 2);//区分是手机号登录；和微信未注册，跳转手机号绑定
              intent.putExtra("nickname", nickname);
              intent.putExtra("headimgurl", headimgurl);
              intent.putExtra("sex", sex);
              intent.putExtra("unionId", unionId);
              startActivity(intent);
            }
            // The screen finishes on both branches, whether it moved to MainActivity or to
            // PhoneLoginActivity.
            finish();
          }

          @Override
          public void fail(HasuserUnionidResponse hasuserUnionidResponse) {

          }

          @Override
          public void error(String msg) {

          }
        });

      }
    });
  }

  /**
   * Fills the access-token template step by step, each replace working on the previous result; the
   * authorization code is URL-encoded like the other values.
   */
  private String getCodeRequest(String code) {
    String result = GetCodeRequest.replace("APPID",
            urlEnodeUTF8("YOUR_WX_APP_ID"));
    result = result.replace("SECRET",
            urlEnodeUTF8("YOUR_WX_APP_SECRET"));
    return result.replace("CODE", urlEnodeUTF8(code));
  }

  /**
   * Returns the input unchanged if encoding throws; on success, for example, "a b" becomes "a+b"
   * and "&" becomes "%26".
   */
  private String urlEnodeUTF8(String str) {
    String result = str;
    try {
      result = URLEncoder.encode(str, "UTF-8");
    } catch (Exception e) {

      e.printStackTrace();
    }
    return result;
  }

  private String getUserInfo(String access_token, String openid) {
    String result = GetUserInfo.replace("ACCESS_TOKEN",
            urlEnodeUTF8(access_token));
    // The token is replaced first and the openid second, giving the final userinfo URL.
    return result.replace("OPENID", urlEnodeUTF8(openid));
  }
}
