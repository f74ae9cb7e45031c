/*
 * Hosts the app's five bottom tabs in a ViewPager and sends deep links, QR scan results and
 * store-binding requests on to other screens. onCreate finds the views, builds the icon list and
 * then the fragments, and setSelect keeps the pressed icon and the pager page in step by one index
 * from 0 to 4. The pending tab index in type is filled from intents and used once, either when the
 * pager is built or in onResume. A shared loading overlay (loading plus bg_view) is shown while a
 * scan result is handled, and each handled case hides it again. Back presses go first to the video
 * player, then to a two-press exit.
 */
package com.welleno.haohuoyanxuan.ui.home.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import cn.jzvd.JZVideoPlayer;

import com.google.zxing.client.android.CaptureActivity;
import com.welleno.haohuoyanxuan.R;
import com.welleno.haohuoyanxuan.application.MyApplication;
import com.welleno.haohuoyanxuan.base.BaseActivity;
import com.welleno.haohuoyanxuan.base.BaseCallBack;
import com.welleno.haohuoyanxuan.network.ProShareResponse;
import com.welleno.haohuoyanxuan.network.UserBandStoreResponse;
import com.welleno.haohuoyanxuan.service.App;
import com.welleno.haohuoyanxuan.ui.home.fragment.MainFragment;
import com.welleno.haohuoyanxuan.ui.login.activity.Register3999Activity;
import com.welleno.haohuoyanxuan.ui.login.adapter.PagerAdapter;
import com.welleno.haohuoyanxuan.ui.message.fragment.MessageFragment;
import com.welleno.haohuoyanxuan.ui.mine.fragment.MineFragment;
import com.welleno.haohuoyanxuan.ui.shopping.fragment.ShoppingFragment;
import com.welleno.haohuoyanxuan.ui.store.activity.InventStoreActivity;
import com.welleno.haohuoyanxuan.ui.type.BrandTypeFragment;
import com.welleno.haohuoyanxuan.utils.ProjectUtils;
import com.welleno.haohuoyanxuan.utils.RetrofitUtils;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.anko.ToastsKt;

public class MainActivity extends BaseActivity {
    Toolbar toolbar;
    // 当前tab
    private ViewPager mViewPager;
    private List<Fragment> mFragment;

    /**
     * Starts at 0, so the first back press is always more than 2000 ms after it and only shows the
     * hint.
     */
    private long mExitTime;// 退出程序计时器
    private FragmentPagerAdapter mAdapter;
    /**
     * Icons indexed by tab position 0 to 4, in the same order as bomIvList and mFragment.
     * setSelect uses one index into both icon arrays, so adding a tab means extending all of these
     * together.
     */
    private int[] bom_pic_default = new int[]{
            R.drawable.footer_home_normal_icon,
            R.drawable.footer_fl_normal_icon,
            R.drawable.footer_gwc_normal_icon,
            R.drawable.footer_xx_normal_icon,
            R.drawable.footer_my_normal_icon
    };
    /**
     * Pressed icon for each position of bom_pic_default.
     */
    private int[] bom_pic_pressed = new int[]{
            R.drawable.footer_home_pressed_icon,
            R.drawable.footer_fl_pressed_icon,
            R.drawable.footer_gwc_pressed_icon,
            R.drawable.footer_xx_pressed_icon,
            R.drawable.footer_my_pressed_icon
    };
    /**
     * Pending tab index from an intent's "type" extra, where -1 means none. initFragment or
     * onResume applies it and resets it to -1, so each tab request is honoured once.
     */
    int type = -1;
    private List<ImageView> bomIvList;
    private ImageView getIv_bottom01, getIv_bottom02, getIv_bottom03, getIv_bottom04, getIv_bottom05;
    private String shareId;
    private Integer id;
    private String productId;
    /**
     * Set from the intent's "hasProduct" extra and cleared by any bottom tab click. While it is
     * true and the pager shows index 2, exit() finishes only this activity.
     */
    public boolean hasProduct;

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        type = intent.getIntExtra("type", -1);
        Log.i("test", "intefdf");
    }

    @Override
    protected void findViewByIDS() {
        getIv_bottom01 = (ImageView) findViewById(R.id.actionBar_iv_bottom1);
        getIv_bottom02 = (ImageView) findViewById(R.id.actionBar_iv_bottom2);
        getIv_bottom03 = (ImageView) findViewById(R.id.actionBar_iv_bottom3);
        getIv_bottom04 = (ImageView) findViewById(R.id.actionBar_iv_bottom4);
        getIv_bottom05 = (ImageView) findViewById(R.id.actionBar_iv_bottom5);
        mViewPager = (ViewPager) findViewById(R.id.main_vp);
    }

    @Override
    protected String titleName() {
        return null;
    }

    @Override
    protected void getIntent(Intent intent) {
        type = intent.getIntExtra("type", -1);
        hasProduct = intent.getBooleanExtra("hasProduct", false);
        Log.i("test", "intefdf");

        // Deep link. For a query like "id=42", splitting on "=" gives ["id","42"] and opens
        // product 42. Only the value after the first "=" is used, and a non-numeric value is
        // ignored.
        Uri uri = intent.getData();
        if (uri != null) {
            String query = uri.getQuery();
            int productId;
            if (query != null && query.split("=").length >= 2) {
                try {
                    productId = Integer.valueOf(query.split("=")[1]);
                } catch (NumberFormatException e) {
                    return;
                }
                Intent goodIntent = new Intent(MainActivity.this, GoodDetailActivity.class);
                goodIntent.putExtra("productId", productId);
                startActivity(goodIntent);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 999 && resultCode == 0) {
            Intent intent = new Intent(MainActivity.this, CaptureActivity.class);
            // 扫码界面配置：相册、提示音、震动、扫描框颜色、提示文字
            intent.putExtra("intent_key_photo_flag", true);
            intent.putExtra("intent_key_beep_flag", true);
            intent.putExtra("intent_key_vibrate_flag", true);
            intent.putExtra("intent_key_scsncolor", "#FFFF00");
            intent.putExtra("intent_key_hinttext", "请将二维码放入框内，即可自动扫描");
            startActivityForResult(intent, 1000);
        }
        if (requestCode == 1000) {
            // A result without a data intent is not handled, so the overlay is never shown for it.
            if (data != null) {
                // Shows the overlay before branching. Each case below hides it, and the share-link
                // branch hides it only once its request returns.
                findViewsById(R.id.loading).setVisibility(View.VISIBLE);
                findViewsById(R.id.bg_view).setVisibility(View.VISIBLE);

                switch (resultCode) {
                    case 0:
                        String result = data.getStringExtra("intent_key_result_success");
                        Log.i("test", "result:" + result);

                        // Share link. After the marker, "&" becomes "=", so the query splits into
                        // alternating names and values. For example, "a=X&b=Y&c=Z" gives
                        // [a,X,b,Y,c,Z], and indices 1, 3 and 5 are the first three values in link
                        // order. With fewer than three parameters the not-found hint is
                        // shown.
                        if (result.contains("detailProduct/shareProduct?")) {
                            String[] temp = result.split("detailProduct/shareProduct\\?");
                            String[] params_temp = temp[temp.length - 1].replace("&", "=").split("=");
                            if (params_temp.length < 6) {
                                findViewsById(R.id.loading).setVisibility(View.GONE);
                                findViewsById(R.id.bg_view).setVisibility(View.GONE);
                                ToastsKt.toast(getApplication(), "没有找到相关数据");
                                break;
                            }
                            String shareCode = params_temp[1];
                            String shareSerial = params_temp[3];
                            String shareType = params_temp[5];
                            Log.i("test", "analysis:" + shareCode + " , " + shareSerial + " , " + shareType);
                            // Resolves the share code and serial on the server. The response's
                            // share params value is the product id that GoodDetailActivity opens.
                            RetrofitUtils.Return(RetrofitUtils.apiService().GetProShare(shareCode, shareSerial), new BaseCallBack<ProShareResponse>() {
                                @Override
                                public void success(ProShareResponse proShareResponse) {
                                    int shareParams = proShareResponse.getShare().getShareParams();
                                    Intent intent = new Intent(MainActivity.this, GoodDetailActivity.class);
                                    intent.putExtra("productId", shareParams);
                                    startActivity(intent);

                                    findViewsById(R.id.loading).setVisibility(View.GONE);
                                    findViewsById(R.id.bg_view).setVisibility(View.GONE);
                                }

                                @Override
                                public void fail(ProShareResponse proShareResponse) {
                                    findViewsById(R.id.loading).setVisibility(View.GONE);
                                    findViewsById(R.id.bg_view).setVisibility(View.GONE);
                                }

                                @Override
                                public void error(String msg) {
                                    findViewsById(R.id.loading).setVisibility(View.GONE);
                                    findViewsById(R.id.bg_view).setVisibility(View.GONE);
                                }
                            });
                        } else if (result.length() > 10 || result.contains("/")) {
                            findViewsById(R.id.loading).setVisibility(View.GONE);
                            findViewsById(R.id.bg_view).setVisibility(View.GONE);
                            ToastsKt.toast(getApplication(), "没有找到相关数据");
                        } else {
                            // The short code is handed to Register3999Activity as its serial.
                            Intent intent = new Intent(MainActivity.this, Register3999Activity.class);
                            intent.putExtra("mSerial", result);
                            startActivity(intent);

                            findViewsById(R.id.loading).setVisibility(View.GONE);
                            findViewsById(R.id.bg_view).setVisibility(View.GONE);
                        }
                        break;
                    case 1:
                        String resultError = data.getStringExtra("intent_key_result_error");
                        // Shows the scanner's error text as it was returned.
                        ToastsKt.toast(getApplication(), resultError);
                        findViewsById(R.id.loading).setVisibility(View.GONE);
                        findViewsById(R.id.bg_view).setVisibility(View.GONE);
                        break;
                    case 2:
                        ToastsKt.toast(getApplication(), "取消扫码");
                        findViewsById(R.id.loading).setVisibility(View.GONE);
                        findViewsById(R.id.bg_view).setVisibility(View.GONE);
                        break;
                }

            }
        }
    }

    /**
     * If the logged-in user's store id, as a string, already equals shareId, no binding call is
     * made. Otherwise the server binds the user to that store first, and only a success goes on to
     * scanOperation. For example, store id 7 and shareId "7" skip the call.
     */
    public void bandStore(int type) {
        Log.i("test", "band Store type=" + type);
        if (("" + loginuser.getStoreId()).equals(shareId)) {
            scanOperation(type);
        } else {
            RetrofitUtils.Return(RetrofitUtils.apiService().UserBandStore(shareId), new BaseCallBack<UserBandStoreResponse>() {
                @Override
                public void success(UserBandStoreResponse userBandStoreResponse) {
                    scanOperation(type);
                }

                @Override
                public void fail(UserBandStoreResponse userBandStoreResponse) {
                    // fail shows the server's info message and hides the overlay; error only hides
                    // it.
                    ToastsKt.toast(MyApplication.getContext(), userBandStoreResponse.getInfo());

                    findViewsById(R.id.loading).setVisibility(View.GONE);
                    findViewsById(R.id.bg_view).setVisibility(View.GONE);
                }

                @Override
                public void error(String msg) {
                    findViewsById(R.id.loading).setVisibility(View.GONE);
                    findViewsById(R.id.bg_view).setVisibility(View.GONE);
                }
            });
        }
    }

    /**
     * type 0 opens the product in id, 1 opens InventStoreActivity with shareId, and 2 starts
     * MainActivity again. Any other value opens nothing. The overlay is hidden whatever the type.
     */
    private void scanOperation(int type) {
        if (type == 0) {
            Intent intent = new Intent(this, GoodDetailActivity.class);
            intent.putExtra("productId", id);
            startActivity(intent);
        } else if (type == 1) {
            Intent intent = new Intent(this, InventStoreActivity.class);
            intent.putExtra("shareId", shareId);
            startActivity(intent);
        } else if (type == 2) {
            Log.i("test", "scan startAcitivyt");
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
        }

        findViewsById(R.id.loading).setVisibility(View.GONE);
        findViewsById(R.id.bg_view).setVisibility(View.GONE);
    }
    @Override
    protected void onResume() {
        super.onResume();
        Log.i("test", "onResume");

        loginuser = MyApplication.getInstance().readLoginUser();
        if (type != -1) {
            setSelect(type);
            type = -1;
        }

        if (MyApplication.getInstance().isRefresh) {
            ((MainFragment) mFragment.get(0)).refresh();
            MyApplication.getInstance().isRefresh = false;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Log.i("test", "onCreate");
        getWindow().setBackgroundDrawable(null);

        findViewByIDS();
        initBottomImageView();
        initFragment();
        MyApplication.getInstance().saveLoginCount(0);
        MyApplication.getInstance().saveRegisterCount(0);
    }

    /**
     * Acts only on API 21 and later, where Window.setStatusBarColor exists.
     * FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is needed for that color to be drawn. Any exception, such
     * as a missing color resource, is printed and ignored.
     */
    public static void setWindowStatusBarColor(Activity activity, int colorResId) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = activity.getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(activity.getResources().getColor(colorResId));

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * fragment
     */
    private void initFragment() {
        // List order defines the tab index: 0 MainFragment, 1 BrandTypeFragment, 2
        // ShoppingFragment, 3 MessageFragment, 4 MineFragment. Other methods cast mFragment.get(0)
        // and mFragment.get(4) by these positions.
        MainFragment mTab01 = new MainFragment();
        BrandTypeFragment mTab02 = new BrandTypeFragment().setPage(0, true);
        ShoppingFragment mTab04 = new ShoppingFragment();
        MessageFragment mTab03 = new MessageFragment();
        MineFragment mTab05 = new MineFragment();

        mFragment = new ArrayList<>();
        mFragment.add(mTab01);
        mFragment.add(mTab02);
        mFragment.add(mTab04);
        mFragment.add(mTab03);
        mFragment.add(mTab05);

        mAdapter = new PagerAdapter(getSupportFragmentManager(), mFragment);
        // 给ViewPager设置适配器
        mViewPager.setAdapter(mAdapter);

        // With five pages, a limit of 5 keeps every fragment once it is created, so switching tabs
        // does not rebuild them.
        mViewPager.setOffscreenPageLimit(5);

        // Swipes also go through setSelect, so the bottom icons follow the page.
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                setSelect(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Opens the pending tab if one was set, or else the first tab, then clears type so
        // onResume does not select it again.
        setSelect(type != -1 ? type : 0);
        type = -1;
    }

    /**
     * 重置底部按钮图标
     */
    private void resetImg() {
        // Relies on bomIvList and bom_pic_default having the same length and order.
        for (int i = 0; i < bomIvList.size(); i++) {
            bomIvList.get(i).setImageResource(bom_pic_default[i]);
        }
    }

    public int getViewpagerCurrentItem() {
        // Returns -1 before findViewByIDS has assigned the pager.
        return mViewPager == null ? -1 : mViewPager.getCurrentItem();
    }

    private void initBottomImageView() {
        // The order must match the icon arrays: bottom1 is index 0, and so on through bottom5 at
        // index 4.
        bomIvList = new ArrayList<>();
        bomIvList.add(getIv_bottom01);
        bomIvList.add(getIv_bottom02);
        bomIvList.add(getIv_bottom03);
        bomIvList.add(getIv_bottom04);
        bomIvList.add(getIv_bottom05);
    }

    /**
     * 设置Tag
     *
     * @param i
     */
    public void setSelect(int i) {
        Log.i("test", "select" + i);
        // i must be 0 to 4, or bomIvList.get throws an IndexOutOfBoundsException. All icons go
        // back to normal before the chosen one is set to pressed, so exactly one shows as pressed.
        resetImg();
        bomIvList.get(i).setImageResource(bom_pic_pressed[i]);
        mViewPager.setCurrentItem(i);
    }

    /**
     * Tabs 1 and 2 open freely. Tabs 3 to 5 need a logged-in user whose level id is not 0: with no
     * user the click goes to login, and with level 0 it goes through ProjectUtils.checkRegister.
     * Only otherwise is the tab selected.
     */
    public void bottomClick(View view) {
        // Any tab click clears hasProduct, so exit() goes back to the double-press prompt.
        hasProduct = false;
        switch (view.getId()) {
            case R.id.bottom_tab_1:
                setSelect(0);
                break;
            case R.id.bottom_tab_2:
                setSelect(1);
                break;
            case R.id.bottom_tab_3:
                if (null == loginuser) {
                    App.Router.goLogin(this);
                } else if (loginuser.getLevelId() == 0) {
                    ProjectUtils.checkRegister(this);

                    // Refreshes the cached user after checkRegister, so the next click checks the
                    // stored state.
                    loginuser = MyApplication.getInstance().readLoginUser();
                } else {
                    setSelect(2);
                }
                break;
            case R.id.bottom_tab_4:
                if (null == loginuser) {
                    App.Router.goLogin(this);
                } else if (loginuser.getLevelId() == 0) {
                    ProjectUtils.checkRegister(this);

                    loginuser = MyApplication.getInstance().readLoginUser();
                } else {
                    setSelect(3);
                }
                break;
            case R.id.bottom_tab_5:
                if (null == loginuser) {
                    App.Router.goLogin(this);
                } else if (loginuser.getLevelId() == 0) {
                    ProjectUtils.checkRegister(this);

                    loginuser = MyApplication.getInstance().readLoginUser();
                } else {
                    setSelect(4);

                    // If MineFragment has already loaded and its own loginUser field is still
                    // level 0, its data view is rebuilt.
                    if (((MineFragment) mFragment.get(4)).isLoaded) {
                        if (((MineFragment) mFragment.get(4)).loginUser.getLevelId() == 0) {
                            ((MineFragment) mFragment.get(4)).initDataView();
                        }
                    }
                }
                break;
            default:
                break;
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    public void updateStore() {
        // Switches to the home tab before telling MainFragment to update its store.
        setSelect(0);
        ((MainFragment) mFragment.get(0)).updateStore();
    }

    @Override
    public void onBackPressed() {
        // The video player gets the back press first; the activity handles it only when
        // JZVideoPlayer.backPress returns false.
        if (!JZVideoPlayer.backPress()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops all videos when this screen leaves the foreground.
        JZVideoPlayer.releaseAllVideos();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back event (not key repeats) goes to exit(), unless the video player
        // consumes it first. Returning true consumes it,
        // so the default back handling does not run.
        if ((keyCode == KeyEvent.KEYCODE_BACK)
                && event.getRepeatCount() == 0) {
            if (!JZVideoPlayer.backPress()) {
                exit();
            }
        } else {
            return super.onKeyDown(keyCode, event);
        }

        return true;
    }

    public void exit() {
        // On index 2 with hasProduct set, back finishes only this activity. Otherwise two presses
        // within 2000 ms are needed. A press at 10000 ms shows the hint and stores 10000. Another
        // press at 11500 ms (1500 ms later) finishes every activity through the activity manager,
        // while one at 12500 ms shows the hint again.
        if (getViewpagerCurrentItem() == 2 && hasProduct) {
            finish();
        } else if ((System.currentTimeMillis() - mExitTime) > 2000) {
            Toast.makeText(this, "再按一次退出好获", Toast.LENGTH_SHORT).show();
            mExitTime = System.currentTimeMillis();
        } else {
            MyApplication.getInstance().getActivityManager().finishAllActivity();
        }
    }
}
