/*
 * Shows the result screen after registration or payment, with a layout chosen by the type extra,
 * and refreshes the stored user profile. onCreate calls getData before initView. getData fetches
 * the user index, raises the level for REGISTER3999 and REGISTER16000, and saves the user through
 * MyApplication. It then either calls getRegisterMoney or waits four seconds. Every path ends by
 * setting isLoaded16000 and hiding the loading view: after a background sleep on success, or at
 * once on fail or error. Until then both buttons, backClick and every key press do nothing.
 * Leaving through back or tv_goMine goes through checkAddress, which requires a default delivery
 * address.
 */
package com.welleno.haohuoyanxuan.ui.login.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welleno.haohuoyanxuan.R;
import com.welleno.haohuoyanxuan.application.MyApplication;
import com.welleno.haohuoyanxuan.base.BaseActivity;
import com.welleno.haohuoyanxuan.base.BaseCallBack;
import com.welleno.haohuoyanxuan.bean.UserAddress;
import com.welleno.haohuoyanxuan.network.AppUserIndexResponse;
import com.welleno.haohuoyanxuan.network.GetJoinCyResponse;
import com.welleno.haohuoyanxuan.network.MyAddressResponse;
import com.welleno.haohuoyanxuan.ui.home.activity.MainActivity;
import com.welleno.haohuoyanxuan.ui.mine.activity.DeliveryAddressActivity;
import com.welleno.haohuoyanxuan.utils.ProjectUtils;
import com.welleno.haohuoyanxuan.utils.RetrofitUtils;

import org.jetbrains.anko.ToastsKt;

public class RegisterSuccessActivity extends BaseActivity {
    /**
     * Values of the type extra. getIntent falls back to REGISTER3999 when no extra is given. Any
     * other value matches none of initView's branches, so the layout keeps its defaults.
     */
    public static final int REGISTER199 = 1;
    public static final int REGISTER3999 = 2;
    public static final int REGISTER16000 = 3;
    private LinearLayout ll_top;
    private TextView tv_goBuy;
    private TextView tv_goMine;
    private TextView tv_cy;
    private TextView tv_money;
    private int type;
    /**
     * Acts as the unlock flag for all three types, not only REGISTER16000. It is set once loading
     * ends, whatever the outcome. It is volatile because it is written from network callbacks and
     * runOnUiThread blocks and read in click and key handlers.
     */
    private volatile boolean isLoaded16000 = false;

    @Override
    protected void findViewByIDS() {
        ll_top = (LinearLayout) findViewsById(R.id.ll_top);
        tv_goBuy = (TextView) findViewsById(R.id.tv_goBuy);
        tv_goMine = (TextView) findViewsById(R.id.tv_goMine);
        tv_cy = (TextView) findViewsById(R.id.tv_cy);
        tv_money = (TextView) findViewsById(R.id.tv_money);
    }

    @Override
    protected String titleName() {
        return "注册成功";
    }

    @Override
    protected void getIntent(Intent intent) {
        // A caller that passes no type gets the REGISTER3999 layout and level override.
        type = intent.getIntExtra("type", REGISTER3999);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_success);
        getData();
        initView();
    }

    private void initView() {
        // REGISTER199 hides ll_top but shows tv_cy. REGISTER3999 shows both. REGISTER16000 hides
        // both and tv_goMine, relabels the success text, and turns tv_goBuy into a way back to the
        // home screen.
        if (type == REGISTER199) {
            ll_top.setVisibility(View.GONE);
            tv_cy.setVisibility(View.VISIBLE);
            tv_goBuy.setText("立即查看收货地址");
        } else if (type == REGISTER3999) {
            ll_top.setVisibility(View.VISIBLE);
            tv_cy.setVisibility(View.VISIBLE);
            tv_goBuy.setText("立即查看收货地址");
        } else if (type == REGISTER16000) {
            ll_top.setVisibility(View.GONE);
            tv_cy.setVisibility(View.GONE);
            ((TextView) findViewsById(R.id.tv_success)).setText("支付成功");
            tv_goBuy.setText("回到首页");
            tv_goMine.setVisibility(View.GONE);
        }

        tv_goBuy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps before loading finishes are dropped, not queued.
                if (isLoaded16000) {
                    if (type == REGISTER16000) {
                        Intent intent = new Intent(RegisterSuccessActivity.this, MainActivity.class);
                        startActivity(intent);
                        // After MainActivity starts, the application's activity manager
                        // finishOtherActivity is asked to close the stack, so back does not return
                        // to this screen.
                        MyApplication.getInstance().getActivityManager().finishOtherActivity();
                    } else {
                        Intent intent = new Intent(RegisterSuccessActivity.this, DeliveryAddressActivity.class);
                        startActivity(intent);
                    }
                }
            }
        });

        tv_goMine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isLoaded16000) {
                    // Loading stays up while the address check runs. fail hides it again; success
                    // finishes the activity, so no hide is needed there.
                    findViewsById(R.id.loading).setVisibility(View.VISIBLE);
                    checkAddress(new BaseCallBack<String>() {
                        @Override
                        public void success(String bean) {
                            Intent intent = new Intent(RegisterSuccessActivity.this, MainActivity.class);
                            intent.putExtra("type", 4);
                            startActivity(intent);
                            finish();
                        }

                        @Override
                        public void fail(String bean) {
                            findViewsById(R.id.loading).setVisibility(View.GONE);
                        }

                        @Override
                        public void error(String msg) {

                        }
                    });
                }
            }
        });

    }

    private void getData() {
        RetrofitUtils.Return(
                RetrofitUtils.apiService().AppUserIndex(),
                new BaseCallBack<AppUserIndexResponse>() {
                    @Override
                    public void success(AppUserIndexResponse bean) {
                        // The level is overridden locally before saving: REGISTER3999 stores 2f
                        // and REGISTER16000 stores 3f. REGISTER199 keeps whatever the server
                        // returned.
                        if (type == REGISTER3999) {
                            bean.getUser().setLevelId(2f);
                        } else if (type == REGISTER16000) {
                            bean.getUser().setLevelId(3f);
                        }
                        MyApplication.getInstance().saveUserInfo(bean.getUser());

                        // Non-REGISTER16000 types still need the amount for tv_money, so they
                        // unlock only after getRegisterMoney. REGISTER16000 skips that request and
                        // just waits.
                        if (type != REGISTER16000) {
                            getRegisterMoney();
                        } else {
                            // The four-second sleep runs on a plain thread so the UI thread is not
                            // blocked. The flag and view change go back through runOnUiThread
                            // because views must be touched on the main thread. An interrupt only
                            // logs and then unlocks early.
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        Thread.sleep(4000);
                                    } catch (InterruptedException e) {
                                        e.printStackTrace();
                                    }
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            isLoaded16000 = true;
                                            findViewsById(R.id.loading).setVisibility(View.GONE);
                                        }
                                    });
                                }
                            }).start();
                        }

                    }

                    @Override
                    public void fail(AppUserIndexResponse bean) {
                        // On fail or error the screen unlocks at once, so the user is not left
                        // stuck behind the loading view.
                        isLoaded16000 = true;
                        findViewsById(R.id.loading).setVisibility(View.GONE);
                    }

                    @Override
                    public void error(String msg) {
                        isLoaded16000 = true;
                        findViewsById(R.id.loading).setVisibility(View.GONE);
                    }
                }
        );
    }

    public void getRegisterMoney() {
        RetrofitUtils.Return(
                RetrofitUtils.apiService().GetJoinCy(),
                new BaseCallBack<GetJoinCyResponse>() {
                    @Override
                    public void success(GetJoinCyResponse getJoinCyResponse) {
                        // The amount is formatted by ProjectUtils.getBigDecimalString, and a fixed
                        // suffix is appended.
                        tv_money.setText(ProjectUtils.getBigDecimalString(getJoinCyResponse.getMoney()) + "下单");
                        // Same delayed unlock as the REGISTER16000 path in getData, started only
                        // after tv_money has been filled.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    Thread.sleep(4000);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        isLoaded16000 = true;
                                        findViewsById(R.id.loading).setVisibility(View.GONE);
                                    }
                                });
                            }
                        }).start();
                    }

                    @Override
                    public void fail(GetJoinCyResponse getJoinCyResponse) {
                        isLoaded16000 = true;
                        findViewsById(R.id.loading).setVisibility(View.GONE);
                    }

                    @Override
                    public void error(String msg) {
                        isLoaded16000 = true;
                        findViewsById(R.id.loading).setVisibility(View.GONE);
                    }
                }
        );
    }

    /**
     * Also reached from onKeyDown with a null view. Nothing happens before loading ends. After
     * that, the screen closes only when checkAddress finds a default address.
     */
    @Override
    public void backClick(View view) {
        if (isLoaded16000) {
            findViewsById(R.id.loading).setVisibility(View.VISIBLE);
            checkAddress(new BaseCallBack<String>() {

                @Override
                public void success(String bean) {
                    finish();
                }

                @Override
                public void fail(String bean) {
                    findViewsById(R.id.loading).setVisibility(View.GONE);
                }

                @Override
                public void error(String msg) {

                }
            });
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // key events are swallowed until loading has finished
        boolean handled = true;
        if (isLoaded16000) {
            // Only the first back event of a press (repeat count 0) triggers backClick. Held-back
            // repeats return true and do nothing. Other keys reach super only once loaded.
            if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
                backClick(null);
            } else {
                handled = super.onKeyDown(keyCode, event);
            }
        }
        return handled;
    }

    /**
     * Requests page 1 with size 10000 and reports success when any address has defAddress equal to
     * 1; a null defAddress counts as not default. For example, values null, 0, 1 succeed at the
     * third entry. An empty list toasts and fails. Network fail or error call fail without a
     * toast. The callback always receives null.
     */
    private void checkAddress(BaseCallBack<String> callBack) {
        RetrofitUtils.Return(
                RetrofitUtils.apiService().queryMyAddress(1, 10000),
                new BaseCallBack<MyAddressResponse>() {
                    @Override
                    public void success(MyAddressResponse myAddressResponse) {
                        boolean check = false;   //检查是否有设置默认地址
                        for (UserAddress userAddress : myAddressResponse.getList()) {
                            if (userAddress.getDefAddress() != null && userAddress.getDefAddress().intValue() == 1) {
                                check = true;
                                break;
                            }
                        }
                        if (!check) {
                            ToastsKt.toast(MyApplication.getInstance(), "请先设置一个默认的收货地址再操作~~");
                            callBack.fail(null);
                        } else {
                            callBack.success(null);
                        }
                    }

                    @Override
                    public void fail(MyAddressResponse myAddressResponse) {
                        callBack.fail(null);
                    }

                    @Override
                    public void error(String msg) {
                        callBack.fail(null);
                    }
                }
        );
    }
}
