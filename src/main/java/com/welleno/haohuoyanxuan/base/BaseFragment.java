package com.welleno.haohuoyanxuan.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.welleno.haohuoyanxuan.application.MyApplication;
import com.welleno.haohuoyanxuan.bean.User;

/**
 * Parent of the app's fragments: it reads the saved login user, then lets the fragment build its
 * view in onCreateViews.
 */
public abstract class BaseFragment extends Fragment {

    /** The saved login user as read when the view was created; null when nobody is logged in. */
    public User loginuser;

    protected abstract View onCreateViews(LayoutInflater inflater, ViewGroup container);

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        loginuser = MyApplication.getInstance().readLoginUser();
        return onCreateViews(inflater, container);
    }

    public int getVmWidth() {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        return dm.widthPixels;
    }

    public int getVmHeight() {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        return dm.heightPixels;
    }
}
