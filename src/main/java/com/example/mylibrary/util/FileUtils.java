package com.example.mylibrary.util;

import android.os.Environment;

import java.io.File;

/**
 * Files for pictures taken with the camera.
 */
public class FileUtils {

    /**
     * A new, not yet existing picture file in the device's public Pictures folder.
     */
    public static File createImageFile() {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        return new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
    }
}
