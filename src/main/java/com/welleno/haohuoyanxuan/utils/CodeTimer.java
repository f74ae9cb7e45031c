/*
 * Counts down 45 seconds in one-second ticks through a shared instance that getInstance creates on
 * first use. state is set true on each tick and false on finish, so callers can check whether a
 * countdown is running. A registered OnTickListener receives the whole seconds left on each tick
 * and a call when the countdown ends.
 */
package com.welleno.haohuoyanxuan.utils;

import android.os.CountDownTimer;

public class CodeTimer extends CountDownTimer {

    private static CodeTimer codeTimer;
    /**
     * 是否在计时中
     */
    private boolean state = false;

    public static CodeTimer getInstance() {
        // Created lazily; later calls return the same timer, so every caller shares one countdown
        // and one listener slot.
        if(codeTimer == null){
            codeTimer = new CodeTimer(45000,1000);
        }
        return codeTimer;
    }

    public CodeTimer(long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
    }

    public boolean isState() {
        return state;
    }

    public void setState(boolean state) {
        this.state = state;
    }

    public OnTickListener getOnTickListener() {
        return onTickListener;
    }

    public void setOnTickListener(OnTickListener onTickListener) {
        this.onTickListener = onTickListener;
    }

    private OnTickListener onTickListener;

    public interface OnTickListener{
        void OnTickListener(int m);
        void OnFinish();
    }

    @Override
    public void onTick(long millisUntilFinished) {
        state = true;
        if(onTickListener!=null){
            // Integer division drops the fraction, so 44,999 ms remaining is reported as 44.
            onTickListener.OnTickListener((int) (millisUntilFinished/1000));
        }
    }

    @Override
    public void onFinish() {
        state =false;
        if(onTickListener!=null){
            onTickListener.OnFinish();
        }
    }

    }
