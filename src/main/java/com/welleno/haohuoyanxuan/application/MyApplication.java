/*
 * Holds the process-wide application object. On start it sets up customer-service chat, foreground
 * tracking, a shared HTTP client, and the social sharing and analytics SDKs, then acts as a store
 * for state that screens read and write. Other code reaches it through getInstance or getContext,
 * which return non-null only after onCreate has run. Objects are Java-serialized, Base64-encoded
 * and kept as strings in the private preferences file "base64", while plain strings, flags and
 * counters go to the default shared preferences. The daily login and register counters reset
 * themselves on each read by comparing a stored day string with today's formatted date.
 */
package com.welleno.haohuoyanxuan.application;

import android.app.Activity;
import android.app.Application;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.support.multidex.MultiDex;
import android.util.Log;
import android.widget.Toast;

import com.norrotec.zzh.kotlin.BasePopupWindow;
import com.hyphenate.chat.ChatClient;
import com.hyphenate.helpdesk.easeui.UIProvider;
import com.tencent.tauth.Tencent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.socialize.Config;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.UMShareAPI;
import com.welleno.haohuoyanxuan.base.BaseApplication;
import com.welleno.haohuoyanxuan.bean.HhUserLevel;
import com.welleno.haohuoyanxuan.bean.User;
import com.welleno.haohuoyanxuan.network.IncomePercentResponse;
import com.welleno.haohuoyanxuan.ui.shopping.activity.GoPayActivity;
import com.welleno.haohuoyanxuan.utils.AppManager;
import com.welleno.haohuoyanxuan.utils.SharedDataTool;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import org.apache.commons.codec.binary.Base64;

public class MyApplication extends BaseApplication {

    /**
     * Set in onCreate and null until the system has created the application, so getInstance
     * returns null to any caller that runs earlier.
     */
    private static MyApplication mInstance = null;

    public boolean isReadLevel = false;
    public boolean isRefresh = false;
    /**
     * Number of activities currently between onActivityStarted and onActivityStopped. A change
     * from 0 to 1 marks a move to the foreground, and a change from 1 to 0 marks a move to the
     * background.
     */
    public int count=0;

    /**
     * Assigned at the start of onCreate and returned by getContext.
     */
    public static Context applicationContext;

    public static String currentUserNick = "";

    public Vibrator mVibrator;


    /**
     * Static and created in onCreate only while still null, so one Tencent instance is shared for
     * the life of the process.
     */
    public static Tencent mTencent;
    public static String mAppid = "YOUR_TENCENT_APP_ID";

    /**
     * 消息推送token
     */
    public static String pushToken = "";
    BasePopupWindow popupWindow;

    public String WxCode;


    /**
     * 支付所需信息
     */
    public GoPayActivity.PayInfo payInfo;

    private AppManager mAppManager = null; //activity堆栈管理类

    /**
     * Filled by findShare with the clipboard text when a matching item is found on return to the
     * foreground, and left as is otherwise.
     */
    public String shareUrl="";

    public String orderId;

    public static MyApplication getInstance() {
        return mInstance;
    }

    public String updateUrl = "";

    public boolean needUpdate = false;

    @Override
    public void onCreate() {
        super.onCreate();
        applicationContext = this;

        mInstance = this;
        // Any exception from the chat setup is swallowed here, so the rest of onCreate still runs.
        try {
            initHx();
        } catch (Exception e) {
            // 客服初始化错误，先跳过
        }


        //判断前台还是后台
        frontOrBack();

        // Runs before any screen exists, so every request made through OkHttpUtils uses the client
        // configured here.
        initOkhttp();
        /**
         * 百度地图
         */
        initBaiDuMap();


        //初始化第三方平台


        //微信 appid appsecret
        Config.DEBUG = true;
        UMShareAPI.get(this);
        PlatformConfig.setWeixin("YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET");
        PlatformConfig.setQQZone("YOUR_QQZONE_APP_ID", "YOUR_QQZONE_APP_KEY");


        // The null check keeps the existing static instance if onCreate is entered again in the
        // same process.
        if (mTencent == null) {
            mTencent = Tencent.createInstance(mAppid, this);
        }

        /**
         * 友盟
         */
        UMConfigure.init(this, "YOUR_UMENG_APP_KEY", "Umeng", UMConfigure.DEVICE_TYPE_PHONE, "");

    }

    /**
     * ChatClient init is called twice, first with default options and console logging turned off,
     * then with options carrying the app key and tenant id. The UI layer is set up only when that
     * second init returns true, and any exception is left for onCreate to ignore.
     */
    private void initHx() throws Exception {
        //第一步初始化
        ChatClient.getInstance().init(this, new ChatClient.Options().setConsoleLog(false));
        ChatClient.Options options = new ChatClient.Options();
        options.setAppkey("YOUR_KEFU_APP_KEY");
        options.setTenantId("YOUR_KEFU_TENANT_ID");
        if (ChatClient.getInstance().init(this, options)){
            //第二步初始化UI
            UIProvider.getInstance().init(this);
        }
    }

    private void initBaiDuMap() {
    }


    /**
     * MultiDex.install has to run here, before onCreate, so that classes kept in secondary dex
     * files can be loaded on platforms without native multidex support.
     */
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
    }

    public static Context getContext() {
        return applicationContext;
    }

    /**
     * okhttp初始化
     */
    private void initOkhttp() {

        // Each of the three timeouts is 1000 * 10 = 10,000 ms, which is 10 seconds.
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(1000 * 10, TimeUnit.MILLISECONDS)
                .readTimeout(1000 * 10, TimeUnit.MILLISECONDS)
                .writeTimeout(1000 * 10, TimeUnit.MILLISECONDS).build();

        // Registers this client as the one OkHttpUtils sends its requests through.
        OkHttpUtils.initClient(okHttpClient);
    }


    private void frontOrBack() {//通过活动的生命周期来监听
        // Uses the started and stopped callbacks, not resumed and paused, so that moving between
        // two of this app's activities is not counted as leaving the app. The next activity starts
        // before the previous one stops: A started (1), B started (2), A stopped (1).
        this.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle bundle) {

            }

            @Override
            public void onActivityStarted(Activity activity) {
                // Only the start that takes count from 0 to 1 records the foreground state and
                // checks the clipboard.
                if (count == 0) {
                    Log.v("test", "**********切到前台**********");
                    SharedDataTool.setBoolean(activity, "isBackGround", false);
                    findShare();
                }
                count++;
            }

            @Override
            public void onActivityResumed(Activity activity) {

            }

            @Override
            public void onActivityPaused(Activity activity) {

            }

            @Override
            public void onActivityStopped(Activity activity) {
                // The decrement comes first so that the last activity to stop sees 0 and records
                // the background state.
                count--;
                if (count == 0) {
                    Log.v("vergo", "**********切到后台**********");
                    SharedDataTool.setBoolean(activity, "isBackGround", true);
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {

            }
        });
    }

    /**
     * Looks at the first clipboard item when the app comes to the foreground. The match uses the
     * item's toString() form, and shareUrl takes the item's clipped text.
     */
    private void findShare() {
        ClipboardManager cm = (ClipboardManager) this.getSystemService(CLIPBOARD_SERVICE);
        ClipData data = cm.getPrimaryClip();
        if (data != null) {
            ClipData.Item item = data.getItemAt(0);
                // Any item whose string form includes the marker text is taken as a shared link.
                if (item.toString().contains("好获")) {
                    shareUrl=item.coerceToText(this).toString();
                    Log.i("test",item.toString());
                    // Overwrites the clipboard so the same item is not picked up again on the next
                    // return to the foreground.
                    cm.setText("");
            }
        }
    }

    /**
     * Returns the package's versionName text, not a numeric code, and falls back to an empty
     * string if the package lookup throws.
     */
    public String getVersionCode() {
        String version = "";
        try {
            version = this.getPackageManager().getPackageInfo(this.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return version;
    }


    /*
     * 功能：读取引导页
     */
    public boolean readFirst() {

        // Reverses saveFirst by Base64-decoding the string under "first" and reading it back as a
        // serialized Boolean. A missing entry, or any failure while decoding, reading the stream
        // or casting, yields false.
        SharedPreferences preferences = getSharedPreferences("base64",
                Activity.MODE_PRIVATE);
        String productBase64 = preferences.getString("first", "");
        if (productBase64 == "") {
            return false;
        } else {
            byte[] base64 = Base64.decodeBase64(productBase64.getBytes());
            ByteArrayInputStream bais = new ByteArrayInputStream(base64);
            try {
                ObjectInputStream bis = new ObjectInputStream(bais);
                boolean flg = (Boolean) bis.readObject();
                return flg;
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }

    }


    /*
     * 功能：存储引导页
     */
    public void saveFirst(boolean update) {
        // Writes the flag as a serialized Boolean, Base64-encodes the bytes and stores the text
        // under "first" in the file that readFirst reads. An IOException leaves the old value in
        // place, and the log line runs either way.
        SharedPreferences preferences = getSharedPreferences("base64",
                Activity.MODE_PRIVATE);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        ObjectOutputStream oos = null;
        try {
            oos = new ObjectOutputStream(baos);
            oos.writeObject(update);
            String oAuth_Base64 = new String(Base64.encodeBase64(baos.toByteArray()));
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString("first", oAuth_Base64);
            editor.commit();
        } catch (IOException e) {
        }
        Log.i("ok", "存储成功");
    }

    /*
     * 功能：读取更新页
     */
    public boolean readUpdate() {

        // Decodes the "update" entry written by saveUpdate the same way readFirst decodes "first",
        // and returns false when the entry is absent or unreadable.
        SharedPreferences preferences = getSharedPreferences("base64",
                Activity.MODE_PRIVATE);
        String productBase64 = preferences.getString("update", "");
        if (productBase64 == "") {
            return false;
        } else {
            byte[] base64 = Base64.decodeBase64(productBase64.getBytes());
            ByteArrayInputStream bais = new ByteArrayInputStream(base64);
            try {
                ObjectInputStream bis = new ObjectInputStream(bais);
                boolean flg = (Boolean) bis.readObject();
                return flg;
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }

    }


    /*
     * 功能：存储更新页
     */
    public void saveUpdate(boolean update) {
        // Does what saveFirst does, but for the "update" key. commit writes synchronously, so
        // readUpdate sees the new value right after this returns.
        SharedPreferences preferences = getSharedPreferences("base64",
                Activity.MODE_PRIVATE);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        ObjectOutputStream oos = null;
        try {
            oos = new ObjectOutputStream(baos);
            oos.writeObject(update);
            String oAuth_Base64 = new String(Base64.encodeBase64(baos.toByteArray()));
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString("update", oAuth_Base64);
            editor.commit();
        } catch (IOException e) {
        }
        Log.i("ok", "存储成功");
    }


    /*
     * 功能：读取登录用户
     */
    public User readLoginUser() {
        // Returns a newly deserialized User from the "user" entry written by saveUserInfo. It
        // returns null when nothing is stored or when reading fails, for example when the stored
        // bytes no longer match the User class.
        SharedPreferences preferences = getSharedPreferences("base64",
                Activity.MODE_PRIVATE);
        String productBase64 = preferences.getString("user", "");
        if (productBase64 == "") {
            return null;
        } else {
            byte[] base64 = Base64.decodeBase64(productBase64.getBytes());
            ByteArrayInputStream bais = new ByteArrayInputStream(base64);
            try {
                ObjectInputStream bis = new ObjectInputStream(bais);
                User storeInfo = (User) bis.readObject();
                return storeInfo;
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }
    }

    /*
     * 功能：存储登录用户
     */
    public void saveUserInfo(User storeInfo) {
        //所有获取到用户信息，使用sp进行存储
        //sp，供程序的各个页面使用，不含第三方sdk使用
        SharedPreferences preferences = getSharedPreferences("base64",
                Activity.MODE_PRIVATE);
        // Serialization needs storeInfo and every object it references to be Serializable.
        // Otherwise writeObject throws NotSerializableException, which is an IOException, and the
        // stored user stays unchanged.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        ObjectOutputStream oos = null;
        try {
            oos = new ObjectOutputStream(baos);
            oos.writeObject(storeInfo);
            String oAuth_Base64 = new String(Base64.encodeBase64(baos.toByteArray()));
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString("user", oAuth_Base64);
            editor.commit();
        } catch (IOException e) {
        }
        Log.i("ok", "存储成功");

    }


    /*
     * 功能：存储登录用户等级数据
     */
    public void saveLevels(ArrayList<HhUserLevel> userLevels) {
        //所有获取到等级信息，使用sp进行存储
        SharedPreferences preferences = getSharedPreferences("base64",
                Activity.MODE_PRIVATE);
        // Stores the whole list as one serialized object under "level", which readLevels restores
        // in one step.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        ObjectOutputStream oos = null;
        try {
            oos = new ObjectOutputStream(baos);
            oos.writeObject(userLevels);
            String oAuth_Base64 = new String(Base64.encodeBase64(baos.toByteArray()));
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString("level", oAuth_Base64);
            editor.commit();
        } catch (IOException e) {
        }
        Log.i("ok", "存储成功");
    }

    /*
     * 功能：获取用户等级数据
     */
    public ArrayList<HhUserLevel> readLevels() {
        SharedPreferences preferences = getSharedPreferences("base64",
                Activity.MODE_PRIVATE);
        // Returns null when nothing is stored or reading fails. The cast checks only that the
        // object is an ArrayList, and element types are checked when elements are used.
        String productBase64 = preferences.getString("level", "");
        if (productBase64.equals("")) {
            return null;
        } else {
            byte[] base64 = Base64.decodeBase64(productBase64.getBytes());
            ByteArrayInputStream bais = new ByteArrayInputStream(base64);
            try {
                ObjectInputStream bis = new ObjectInputStream(bais);
                ArrayList<HhUserLevel> levels = (ArrayList<HhUserLevel>) bis.readObject();
                return levels;
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }
    }

    /*
     * 功能：存储收益数据
     */
    public void saveIncome(HashMap<Float, IncomePercentResponse> incomePercentResponseHashMap) {
        //所有获取到收益信息，使用sp进行存储
        SharedPreferences preferences = getSharedPreferences("base64",
                Activity.MODE_PRIVATE);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        ObjectOutputStream oos = null;
        try {
            oos = new ObjectOutputStream(baos);
            // Serializes the whole Float-keyed map under "income", and readIncome rebuilds an
            // equal map from it.
            oos.writeObject(incomePercentResponseHashMap);
            String oAuth_Base64 = new String(Base64.encodeBase64(baos.toByteArray()));
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString("income", oAuth_Base64);
            editor.commit();
        } catch (IOException e) {
        }
        Log.i("ok", "存储成功");
    }

    /*
     * 功能：获取用户收益数据
     */
    public HashMap<Float, IncomePercentResponse> readIncome() {
        SharedPreferences preferences = getSharedPreferences("base64",
                Activity.MODE_PRIVATE);
        String productBase64 = preferences.getString("income", "");
        if (productBase64.equals("")) {
            return null;
        } else {
            byte[] base64 = Base64.decodeBase64(productBase64.getBytes());
            ByteArrayInputStream bais = new ByteArrayInputStream(base64);
            try {
                ObjectInputStream bis = new ObjectInputStream(bais);
                // Like readLevels, this cast checks only the map type, not its key or value types.
                HashMap<Float, IncomePercentResponse> levels = (HashMap<Float, IncomePercentResponse>) bis.readObject();
                return levels;
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }
    }


    /*
     * 功能：存储登录名
     */
    public void saveLoginName(String name) {
        // Plain strings and flags from here on use the default shared preferences, not the
        // "base64" file.
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("name", name);
        editor.commit();
    }

    /*
     * 功能：读取登录名
     */
    public String readLoginName() {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
        // Returns an empty string when no name was saved.
        String name = sp.getString("name", "");
        return name;
    }

    /*
     * 功能：存储头像
     */
    public void savePic(String pic) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("pic", pic);
        editor.commit();
    }

    /*
     * 功能：读取头像
     */
    public String readPic() {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
        // Returns an empty string when no picture was saved.
        String name = sp.getString("pic", "");
        return name;
    }

    /*
     * 功能：读取是否是第一次登陆
     */
    public boolean isFirstLogin() {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
        // Defaults to true, so a device with no stored value counts as a first login until
        // updateIsFirstLogin stores false.
        boolean isfirst = sp.getBoolean("isfirst", true);
        return isfirst;
    }

    /*
     * 功能：更改是否是第一次登陆
     */
    public void updateIsFirstLogin(Boolean isfirst) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
        SharedPreferences.Editor editor = sp.edit();
        // isfirst is unboxed here, so passing null throws a NullPointerException.
        editor.putBoolean("isfirst", isfirst);
        editor.commit();
    }

    /*
     * 功能：读取是否是第一次启动
     */
    public boolean isFirstLaucher() {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
        // Also defaults to true until updateIsFirstLaucher stores false.
        boolean isfirst = sp.getBoolean("isfirstlaucher", true);
        return isfirst;
    }

    /*
     * 功能：更改是否是第一次启动
     */
    public void updateIsFirstLaucher(Boolean isfirst) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean("isfirstlaucher", isfirst);
        editor.commit();
    }


    /*
     * 功能：存储当日登录次数
     */
    public int saveLoginCount(int loginCount) {
        // Only zero is written as given. Any other argument is ignored: the stored count, after
        // the daily reset, goes up by one. With 2 stored today, saveLoginCount(5) reads 2, stores
        // 3 and returns 3, while saveLoginCount(0) stores and returns 0.
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
        SharedPreferences.Editor editor = sp.edit();
        if (loginCount == 0) {
            editor.putInt("loginCount", loginCount);
        } else {
            // readLoginCount may commit its own daily reset through a separate editor before this
            // editor commits the new count.
            loginCount = readLoginCount();
            loginCount++;
            editor.putInt("loginCount", loginCount);
        }
        editor.commit();
        return loginCount;
    }

    /*
     * 功能：读取当日登录次数
     */
    public int readLoginCount() {
        // The reset runs before the read, so a count left from an earlier day comes back as 0.
        resetLoginDate();
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
        int loginCount = sp.getInt("loginCount", 0);
        return loginCount;
    }

    /*
     * 功能：每日重置登录次数
     */
    public void resetLoginDate() {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
        SharedPreferences.Editor editor = sp.edit();
        // The default is the literal pattern text, which never equals a formatted date, so the
        // first call on a device always resets the counter and records today.
        String lastLoginDate = sp.getString("lastLoginData", "yyyy-MM-dd");
        String currentDate = getCurrentDate();
        Log.e("login", lastLoginDate + " : " + currentDate);
        // Days are compared as yyyy-MM-dd strings in the device's default time zone, so the
        // counter resets on the first read after local midnight.
        if (lastLoginDate.equals(currentDate)) {
        } else {
            editor.putInt("loginCount", 0);
            editor.putString("lastLoginData", currentDate);
            editor.commit();
        }
    }

    /*
     * 功能：读取当前时间
     */
    public String getCurrentDate() {
        long time = System.currentTimeMillis();
        // A new formatter is built on each call with the default locale and time zone, and no
        // instance is shared between callers.
        SimpleDateFormat shortDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        String sDate = shortDateFormat.format(new Date(time));
        return sDate;
    }


    /*
     * 功能：存储用户注册渠道
     */
    public void saveRegisterType(float registerType) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
        SharedPreferences.Editor editor = sp.edit();
        editor.putFloat("registerType", registerType);
        editor.commit();
    }

    /*
     * 功能：读取用户注册渠道
     */
    public float readRegisterType() {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
        // Returns 2 when no channel has been stored.
        float registerType = sp.getFloat("registerType", 2);
        return registerType;
    }


    /*
     * 功能：存储当日注册次数
     */
    public int saveRegisterCount(int registerCount) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
        SharedPreferences.Editor editor = sp.edit();
        // Follows the same rule as saveLoginCount: zero is stored as given, and any other value
        // becomes today's stored count plus one.
        if (registerCount == 0) {
            editor.putInt("registerCount", registerCount);
        } else {
            registerCount = readRegisterCount();
            registerCount++;
            editor.putInt("registerCount", registerCount);
        }
        editor.commit();
        return registerCount;
    }

    /*
     * 功能：读取当日注册次数
     */
    public int readRegisterCount() {
        // Runs the reset first, so a count from an earlier day reads as 0.
        resetRegisterDate();
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
        int registerCount = sp.getInt("registerCount", 0);
        return registerCount;
    }

    /*
     * 功能：每日重置注册次数
     */
    public void resetRegisterDate() {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
        SharedPreferences.Editor editor = sp.edit();
        // Uses its own date key, "lastRegisterData", so the register and login counters reset
        // independently of each other.
        String lastRegisterDate = sp.getString("lastRegisterData", "yyyy-MM-dd");
        String currentDate = getCurrentDate();
        Log.e("register", lastRegisterDate + " : " + currentDate);
        if (lastRegisterDate.equals(currentDate)) {
        } else {
            editor.putInt("registerCount", 0);
            editor.putString("lastRegisterData", currentDate);
            editor.commit();
        }
    }


    //用来管理创建的activity
    public AppManager getActivityManager() {
        //通过判断mAppManager是否为空来决定是否创建AppManager对象
        if (mAppManager == null) {
            // Created on the first call and cached in this object, so later calls return the same
            // reference.
            mAppManager = AppManager.getInstance();
        }
        return mAppManager;
    }


    /**
     * Resolves a Uri to a File in one of two ways. Content Uris are looked up through the
     * resolver's DATA column, and when the query returns no cursor the Uri's path is used directly
     * as a file path.
     */
    public File createimagefile(Uri imageUri, int vmWidth, int vmHeight) {
        File file = null;
        BitmapFactory.Options opts = new BitmapFactory.Options();
        ContentResolver resolver = this.getContentResolver();
        // 为了兼容已经获取的uri，使用此方法
        Cursor cursor = resolver.query(imageUri, null, null, null, null);
        if (cursor != null) {
            String img_path = null;
            try {
                int column_index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                // Column index -1 means the result has no DATA column, and moveToFirst fails on an
                // empty result. Either case leaves img_path null.
                if (column_index != -1 && cursor.moveToFirst()) {
                    img_path = cursor.getString(column_index);
                }
            } finally {
                // Closed in finally so the cursor is released even if reading the column throws.
                cursor.close();
            }
            // A null path and the literal text "null" are both treated as unresolved, which shows
            // a toast and returns null.
            if (img_path == null || img_path.equals("null")) {
                Toast.makeText(this, "无法获取该图片的路径1", Toast.LENGTH_SHORT)
                        .show();
                return null;
            }
            file = new File(img_path);
            return file;
        }
        // Reached only when the query returned no cursor. The Uri path is then tried as a file
        // path and accepted only if that file exists.
        file = new File(imageUri.getPath());
        if (file.exists()) {
            // Returns a File built from the absolute path, so a relative Uri path comes back as an
            // absolute one.
            file = new File(file.getAbsolutePath());
            return file;
        }
        Toast.makeText(this, "无法获取该图片的路径2", Toast.LENGTH_SHORT).show();
        return null;
    }
}
