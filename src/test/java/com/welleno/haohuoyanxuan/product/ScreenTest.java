package com.welleno.haohuoyanxuan.product;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welleno.haohuoyanxuan.BackendTest;
import com.welleno.haohuoyanxuan.application.MyApplication;
import com.welleno.haohuoyanxuan.bean.User;

import org.robolectric.Robolectric;

import static org.robolectric.Shadows.shadowOf;

/** Helpers of the product-area tests: open a screen, find a shown text, read the latest pop-up. */
public abstract class ScreenTest extends BackendTest {

    @SuppressWarnings("unchecked")
    protected <T extends Activity> T open(Intent intent) throws Exception {
        return (T) Robolectric.buildActivity(cls(intent), intent).setup().get();
    }

    /** A logged-in user with the serial that share links carry. */
    protected void loginWithSerial(float levelId) {
        User user = login(1, levelId);
        user.setSerial("S1");
        MyApplication.getInstance().saveUserInfo(user);
    }

    /** The shown view whose text is the given text, or null. */
    protected static TextView text(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString()) && root.isShown()) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = text(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    protected static View window(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    /** The content of the pop-up shown last (an empty view while none is shown). */
    protected static View popup() {
        android.widget.PopupWindow pop = shadowOf(MyApplication.getInstance()).getLatestPopupWindow();
        return pop == null ? new View(MyApplication.getInstance()) : pop.getContentView();
    }

    /** Waits until the text is shown under the root, then taps it (or the row that holds it). */
    protected void tap(View root, String text) throws Exception {
        waitUntil(() -> text(root, text) != null);
        View view = text(root, text);
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
    }
}
