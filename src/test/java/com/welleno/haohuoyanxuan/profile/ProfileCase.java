package com.welleno.haohuoyanxuan.profile;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.welleno.haohuoyanxuan.BackendTest;
import com.welleno.haohuoyanxuan.application.MyApplication;
import com.welleno.haohuoyanxuan.bean.User;

import org.junit.Before;

import java.io.File;
import java.nio.file.Files;

import static org.robolectric.Shadows.shadowOf;

/** Helpers of the profile tests: a logged-in user, taps, pictures and waiting for a request. */
public abstract class ProfileCase extends BackendTest {

    protected User user;

    @Before
    public void loggedIn() {
        user = login(5, 2);
        user.setPhone("13800000000");
        user.setEncryptionPhone("138****0000");
        user.setSex(1);
        user.setNotFreePay(0);
        MyApplication.getInstance().saveUserInfo(user);
    }

    /** The screen the app opened next, run with the app's own Intent. */
    protected <T extends Activity> T openNext() throws Exception {
        return open(nextStarted());
    }

    /** Taps the view of that id and runs the main looper. */
    protected static void click(Activity activity, int id) {
        click(activity.findViewById(id));
    }

    /** Hands the screen a picture as the album returns it. */
    protected void pickPicture(Activity activity) throws Exception {
        Intent pick = nextStarted();
        File picture = tmp.newFile();
        Files.write(picture.toPath(), new byte[]{(byte) 0xff, (byte) 0xd8, (byte) 0xff, 0});
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
    }

    /** Waits for a call to this path and returns its decoded request line. */
    protected String await(String path) throws Exception {
        waitUntil(() -> !last(path).isEmpty());
        return last(path);
    }

    protected void grantPhotoPermissions() {
        shadowOf(MyApplication.getInstance()).grantPermissions(android.Manifest.permission.CAMERA,
                android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }
}
