package com.welleno.haohuoyanxuan.profile;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.welleno.haohuoyanxuan.BackendTest;
import com.welleno.haohuoyanxuan.application.MyApplication;
import com.welleno.haohuoyanxuan.bean.User;
import com.welleno.haohuoyanxuan.utils.CodeTimer;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.URLDecoder;
import java.nio.file.Files;

import static org.robolectric.Shadows.shadowOf;

/** Helpers of the profile tests: a logged-in user, taps, dialogs and the decoded request log. */
public abstract class ProfileCase extends BackendTest {

    protected User user;

    /** The SMS countdown is one timer for the whole app; a run left by one test would block another's sends. */
    @Before
    @After
    public void stopCountdown() {
        CodeTimer.getInstance().cancel();
        CodeTimer.getInstance().setState(false);
    }

    @Before
    public void loggedIn() {
        user = login(5, 2);
        user.setPhone("13800000000");
        user.setEncryptionPhone("138****0000");
        user.setSex(1);
        user.setNotFreePay(0);
        MyApplication.getInstance().saveUserInfo(user);
    }

    protected static <T extends Activity> T open(Intent intent) throws ClassNotFoundException {
        @SuppressWarnings("unchecked")
        Class<T> cls = (Class<T>) cls(intent);
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** The screen the app opened next, run with the app's own Intent. */
    protected <T extends Activity> T openNext() throws Exception {
        return open(nextStarted());
    }

    protected static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    protected static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Confirms the latest picker or alert dialog. */
    protected static void confirmDialog() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Taps the row of the latest plain dialog (an action sheet, a confirmation) that shows this word. */
    protected static void tapInDialog(String word) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        findText(dialog.getWindow().getDecorView(), word).performClick();
        ShadowLooper.idleMainLooper();
    }

    private static View findText(View view, String word) {
        if (view instanceof TextView && word.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), word);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Hands the screen a picture as the album returns it. */
    protected void pickPicture(Activity activity) throws Exception {
        Intent pick = nextStarted();
        File picture = tmp.newFile();
        Files.write(picture.toPath(), new byte[]{(byte) 0xff, (byte) 0xd8, (byte) 0xff, 0});
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
    }

    /** The decoded request line (method, path, query, body) of the last call to this path, or null. */
    protected String sent(String path) throws Exception {
        String found = null;
        for (String line : requests()) {
            if (line.split("\t")[1].equals("/" + path)) {
                found = URLDecoder.decode(line, "UTF-8");
            }
        }
        return found;
    }

    /** Waits for a call to this path and returns its decoded request line. */
    protected String await(String path) throws Exception {
        waitUntil(() -> sent(path) != null);
        return sent(path);
    }

    protected void grantPhotoPermissions() {
        shadowOf(MyApplication.getInstance()).grantPermissions(android.Manifest.permission.CAMERA,
                android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }
}
