/*
 * Launch screen that loads startup data and then forwards to the guide or the main screen.
 * onCreate records the start time, saves false through saveFirst and requests levels. When
 * RetrofitUtils.userId is not empty, it fetches the user profile before doOpenEvent; otherwise it
 * calls doOpenEvent at once. doOpenEvent requests income percentages for nine multipliers, stores
 * them and calls doOpenView. doOpenView chooses the next screen on a background thread and
 * finishes this one.
 */
package com.welleno.haohuoyanxuan.ui.home.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.welleno.haohuoyanxuan.R;
import com.welleno.haohuoyanxuan.application.MyApplication;
import com.welleno.haohuoyanxuan.base.BaseActivity;
import com.welleno.haohuoyanxuan.base.BaseCallBack;
import com.welleno.haohuoyanxuan.bean.HhUserLevel;
import com.welleno.haohuoyanxuan.network.AppUserIndexResponse;
import com.welleno.haohuoyanxuan.network.IncomePercentResponse;
import com.welleno.haohuoyanxuan.utils.RetrofitUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.BiConsumer;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Callable;

import org.apache.commons.lang.StringUtils;
import org.jetbrains.anko.ToastsKt;

public class RunActivity extends BaseActivity {
    /**
     * Set in onCreate and read by doOpenView to measure the time since launch.
     */
    Date startTime;

    @Override
    protected void findViewByIDS() {

    }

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
        setContentView(R.layout.activity_run);
        transparencyBar(this);

        startTime = new Date();

        MyApplication.getInstance().saveFirst(false);
        // Fetched while the launch runs; once they arrive, doOpenView keeps them over its placeholders.
        getLevels(false);

        // Each of the three callbacks continues to doOpenEvent, so a failed profile request still
        // lets the launch go on. Only success stores the user.
        if (StringUtils.isNotEmpty(RetrofitUtils.userId)) {
            RetrofitUtils.Return(RetrofitUtils.apiService().AppUserIndex(), new BaseCallBack<AppUserIndexResponse>() {
                @Override
                public void success(AppUserIndexResponse appUserIndexResponse) {
                    MyApplication.getInstance().saveUserInfo(appUserIndexResponse.getUser());
                    doOpenEvent();
                }

                @Override
                public void fail(AppUserIndexResponse appUserIndexResponse) {
                    doOpenEvent();
                }

                @Override
                public void error(String msg) {
                    doOpenEvent();
                }
            });
        }else {
            doOpenEvent();
        }
    }



    public void doOpenEvent() {
        // Sends one IncomPercent request per value. flatMap subscribes to all nine without waiting
        // for each one, and collect emits a single HashMap only after all of them have completed.
        final List<Float> list = Arrays.asList(1f, 1.1f, 1.2f, 2f, 3f, 4f, 5f, 6f, 7f);
        Observable.fromIterable(list)
                .flatMap(new Function<Float, ObservableSource<IncomePercentResponse>>() {
                    @Override
                    public ObservableSource<IncomePercentResponse> apply(Float floatt) throws Exception {
                        return RetrofitUtils.apiService().IncomPercent(floatt);
                    }
                })
                .collect(new Callable<HashMap<Float, IncomePercentResponse>>() {
                    @Override
                    public HashMap<Float, IncomePercentResponse> call() throws Exception {
                        return new HashMap<Float, IncomePercentResponse>();
                    }
                }, new BiConsumer<HashMap<Float, IncomePercentResponse>, IncomePercentResponse>() {
                    @Override
                    public void accept(HashMap<Float, IncomePercentResponse> integerIncomePercentResponseHashMap, IncomePercentResponse incomePercentResponse) throws Exception {
                        integerIncomePercentResponseHashMap.put(list.get(integerIncomePercentResponseHashMap.size()), incomePercentResponse);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<HashMap<Float, IncomePercentResponse>>() {
                    @Override
                    public void accept(HashMap<Float, IncomePercentResponse> integerIncomePercentResponseHashMap) throws Exception {
                        MyApplication.getInstance().saveIncome(integerIncomePercentResponseHashMap);
                        doOpenView();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ToastsKt.toast(MyApplication.getInstance(),"网络异常，请重新打开APP");
                        doOpenView();
                    }
                });


    }

    public void doOpenView() {
        // Runs on a new thread so the optional sleep does not block the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {

                try {
                    long end = new Date().getTime() - startTime.getTime();
                    long sleepTime = (end / 1000) / 1000;
                    if (sleepTime > 0) {
                        Thread.sleep(sleepTime);
                    }
                    // On first launch, six placeholder levels are built with ids 0 to 5 and names
                    // made from a fixed prefix plus the id. They are stored unless readFirst() is
                    // true. The first-launch flag is then cleared, so later launches go to
                    // MainActivity.
                    if (MyApplication.getInstance().isFirstLaucher()) {
                        ArrayList<HhUserLevel> levels = new ArrayList<>();
                        for (int i = 0; i < 6; i++) {
                            HhUserLevel user = new HhUserLevel();
                            user.setName("等级" + i);
                            user.setId(i);
                            levels.add(user);
                        }
                        Log.i("test", "save fun first");
                        if (!MyApplication.getInstance().readFirst()) {
                            MyApplication.getInstance().saveLevels(levels);
                        }
                        MyApplication.getInstance().updateIsFirstLaucher(false);
                        Intent intent = new Intent(RunActivity.this, GuideActivity.class);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(RunActivity.this, MainActivity.class);
                        startActivity(intent);
                    }
                    // Finishing takes the launch screen off the back stack, so pressing back on
                    // the next screen does not return here.
                    finish();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }
}
