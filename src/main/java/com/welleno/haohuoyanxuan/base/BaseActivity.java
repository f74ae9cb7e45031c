package com.welleno.haohuoyanxuan.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.welleno.haohuoyanxuan.R;
import com.welleno.haohuoyanxuan.application.MyApplication;
import com.welleno.haohuoyanxuan.bean.User;
import com.welleno.haohuoyanxuan.network.ListLevelResponse;
import com.welleno.haohuoyanxuan.utils.RetrofitUtils;

import org.jetbrains.anko.ToastsKt;

/**
 * Parent of the app's screens. Once a screen sets its content view, its Intent is handed to
 * getIntent(Intent), then findViewByIDS() looks up its views, then a non-null titleName() is shown
 * in the title bar (top_tv_title) where the layout has one.
 */
public abstract class BaseActivity extends AppCompatActivity {

    /** The saved login user as read when the screen was created; null when nobody is logged in. */
    public User loginuser;
    protected Context mContext;
    protected FragmentManager fragmentManager;

    protected abstract void findViewByIDS();

    protected abstract String titleName();

    protected abstract void getIntent(Intent intent);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        fragmentManager = getSupportFragmentManager();
        loginuser = MyApplication.getInstance().readLoginUser();
        MyApplication.getInstance().getActivityManager().addActivity(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        afterContentView();
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        afterContentView();
    }

    private void afterContentView() {
        getIntent(getIntent());
        findViewByIDS();
        String title = titleName();
        TextView titleView = findViewById(R.id.top_tv_title);
        if (title != null && titleView != null) {
            titleView.setText(title);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        MyApplication.getInstance().setCurrentActivity(this);
    }

    @Override
    protected void onDestroy() {
        MyApplication.getInstance().getActivityManager().removeActivity(this);
        if (MyApplication.getInstance().getCurrentActivity() == this) {
            MyApplication.getInstance().setCurrentActivity(null);
        }
        super.onDestroy();
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T findViewsById(int id) {
        return (T) findViewById(id);
    }

    public void startActivity(Class<?> cls) {
        startActivity(new Intent(this, cls));
    }

    /** The title bar's back button (android:onClick="backClick") closes the screen. */
    public void backClick(View view) {
        finish();
    }

    /** Tells the user that the network connection was lost. */
    public void onDisconnect() {
        ToastsKt.toast(this, "网络连接已断开");
    }

    /**
     * Fetches the member levels and saves them for the screens that name levels, marking them as
     * fetched (RunActivity then keeps them rather than its placeholders). With tip set, the
     * server's message is shown.
     */
    public void getLevels(final boolean tip) {
        RetrofitUtils.Return(RetrofitUtils.apiService().ListLevel(), new BaseCallBack<ListLevelResponse>() {
            @Override
            public void success(ListLevelResponse data) {
                MyApplication.getInstance().saveLevels(data.getLevelList());
                MyApplication.getInstance().saveFirst(true);
                if (tip && data.getInfo() != null) {
                    ToastsKt.toast(BaseActivity.this, data.getInfo());
                }
            }

            @Override
            public void fail(ListLevelResponse data) {
                if (tip && data.getInfo() != null) {
                    ToastsKt.toast(BaseActivity.this, data.getInfo());
                }
            }

            @Override
            public void error(String error) {
                if (tip) {
                    ToastsKt.toast(BaseActivity.this, error);
                }
            }
        });
    }

    public int getVmWidth() {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        return dm.widthPixels;
    }

    public int getVmHeight() {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        return dm.heightPixels;
    }

    /** Lays the screen out under a transparent status bar. */
    public void transparencyBar(Activity activity) {
        Window window = activity.getWindow();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(android.graphics.Color.TRANSPARENT);
        } else {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    /** Dark status bar icons, for screens with a light top. */
    public void StatusBarLightMode(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decor = activity.getWindow().getDecorView();
            decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }
}
