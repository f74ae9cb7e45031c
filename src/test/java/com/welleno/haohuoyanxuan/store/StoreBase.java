package com.welleno.haohuoyanxuan.store;

import android.view.View;
import android.view.WindowManagerGlobal;
import android.widget.TextView;

import com.welleno.haohuoyanxuan.BackendTest;
import com.welleno.haohuoyanxuan.application.MyApplication;
import com.welleno.haohuoyanxuan.bean.User;

import java.math.BigDecimal;

/** A logged-in store owner with the saved level names, and the texts of pop-ups. */
public abstract class StoreBase extends BackendTest {

    /** Logs in, with no income yet and the eight level names the server lists ("L0".."L7"). */
    User owner(float levelId) {
        saveLevels("L", 8);
        return ownerOf(levelId);
    }

    /** Logs in, with no income yet, keeping whatever levels are saved. */
    User ownerOf(float levelId) {
        User user = login(8, levelId);
        user.setIncome(BigDecimal.ZERO);
        user.setRecomIncome(BigDecimal.ZERO);
        user.setScore(0);
        MyApplication.getInstance().saveUserInfo(user);
        return user;
    }

    /** The shown TextView with this text in any window, pop-ups included, laid out first. */
    static View popupText(String text) {
        for (View root : WindowManagerGlobal.getInstance().getWindowViews()) {
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.AT_MOST),
                    View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.AT_MOST));
            root.layout(0, 0, root.getMeasuredWidth(), root.getMeasuredHeight());
            TextView found = withText(root, text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
