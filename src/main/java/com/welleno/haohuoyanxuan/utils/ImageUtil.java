package com.welleno.haohuoyanxuan.utils;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Photo helpers: picking from the album, decoding a file at about screen size, and shrinking a
 * camera photo in place before it is uploaded.
 */
public class ImageUtil {
    private static final int JPEG_QUALITY = 80;

    /**
     * Opens the system album. The picked image comes back as a MediaStore content Uri in
     * data.getData().
     */
    public static Intent intentChooseImg() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        return intent;
    }

    /**
     * Decodes the file, skipping pixels by a power of two while the result still covers
     * reqWidth x reqHeight. A 4000x3000 photo for a 1080x1920 screen is decoded at 2000x1500.
     * Returns null when the path is null or not an image.
     */
    public static Bitmap decodeScaleImage(String path, int reqWidth, int reqHeight) {
        if (path == null) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        int sampleSize = 1;
        while (options.outWidth / (sampleSize * 2) >= reqWidth
                && options.outHeight / (sampleSize * 2) >= reqHeight) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * Rewrites a camera photo in place: scaled down to about the activity's screen size, turned
     * upright from its EXIF orientation, saved as JPEG. Returns the file, or null when it could not
     * be read or written (the file is then left as it was, or partly written on a write error).
     */
    public static File paizhaocreateImagefile(Activity activity, File file) {
        if (file == null || !file.exists()) {
            return null;
        }
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        Bitmap bitmap = decodeScaleImage(file.getPath(), dm.widthPixels, dm.heightPixels);
        if (bitmap == null) {
            return null;
        }
        int degree = readPictureDegree(file.getPath());
        if (degree != 0) {
            Matrix matrix = new Matrix();
            matrix.postRotate(degree);
            Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            if (rotated != bitmap) {
                bitmap.recycle();
                bitmap = rotated;
            }
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, out);
            out.flush();
            return file;
        } catch (IOException e) {
            Log.e("ImageUtil", "cannot write " + file, e);
            return null;
        } finally {
            bitmap.recycle();
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /**
     * Clockwise degrees the photo must be turned to stand upright; 0 when it has no EXIF data.
     */
    private static int readPictureDegree(String path) {
        try {
            int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            return 0;
        }
    }
}
