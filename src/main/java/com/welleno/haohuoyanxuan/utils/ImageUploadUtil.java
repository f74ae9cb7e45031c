package com.welleno.haohuoyanxuan.utils;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Files for photos taken with the system camera before they are uploaded. Used on API 23 and
 * below, where the camera may be handed a plain file Uri.
 */
public class ImageUploadUtil {
    /**
     * Folder on external storage that camera photos are written to.
     */
    public static final String CAMERA_SAVEDIR2 = Environment.getExternalStorageDirectory().getAbsolutePath()
            + File.separator + "haohuoyanxuan" + File.separator + "camera";

    /**
     * The file named name in dir, creating dir first when it is missing.
     */
    public static File createImageFile(String dir, String name) {
        File folder = new File(dir);
        if (!folder.exists()) {
            folder.mkdirs();
        }
        return new File(folder, name);
    }

    /**
     * A JPEG name from the current time, e.g. "IMG_20240105_142233.jpg".
     */
    public static String createImageName() {
        return "IMG_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date()) + ".jpg";
    }

    /**
     * A time-stamped JPEG name that also carries tag, e.g. "IMG_20240105_142233_3.jpg". Characters
     * other than letters, digits, '-' and '_' become '_', so a Date.toString() tag is a safe name.
     */
    public static String createImageName(String tag) {
        String name = createImageName();
        return name.substring(0, name.length() - ".jpg".length()) + "_"
                + tag.replaceAll("[^A-Za-z0-9_-]", "_") + ".jpg";
    }

    /**
     * Opens the system camera, which writes the full-size photo into file.
     */
    public static Intent intentImageCapture(File file) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
        return intent;
    }
}
