package com.welleno.haohuoyanxuan.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Stack;

/**
 * The stack of open screens, so that a flow can close the screens behind it (by instance or by
 * simple class name).
 */
public class AppManager {
    private static final Stack<Activity> activityStack = new Stack<>();
    private static AppManager instance;

    private AppManager() {
    }

    public static AppManager getInstance() {
        if (instance == null) {
            instance = new AppManager();
        }
        return instance;
    }

    public void addActivity(Activity activity) {
        activityStack.add(activity);
    }

    public void removeActivity(Activity activity) {
        activityStack.remove(activity);
    }

    /** The screen opened last, or null when none is open. */
    public Activity currentActivity() {
        return activityStack.isEmpty() ? null : activityStack.lastElement();
    }

    /** Closes every open screen of the given simple class name. */
    public void finishActivity(String simpleName) {
        for (Activity activity : new ArrayList<>(activityStack)) {
            if (activity.getClass().getSimpleName().equals(simpleName)) {
                activityStack.remove(activity);
                activity.finish();
            }
        }
    }

    public void finishActivitys(String[] simpleNames) {
        for (String name : simpleNames) {
            finishActivity(name);
        }
    }

    /** Closes every screen but the one opened last. */
    public void finishOtherActivity() {
        Activity current = currentActivity();
        for (Activity activity : new ArrayList<>(activityStack)) {
            if (activity != current) {
                activityStack.remove(activity);
                activity.finish();
            }
        }
    }

    public void finishAllActivity() {
        while (!activityStack.isEmpty()) {
            activityStack.pop().finish();
        }
    }
}
