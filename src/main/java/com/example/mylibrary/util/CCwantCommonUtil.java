package com.example.mylibrary.util;

import android.content.Context;
import android.os.Environment;

public class CCwantCommonUtil {

    public static boolean hasSDCard() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * The app's own files folder on external storage, or its internal one without a card.
     */
    public static String getRootFilePath(Context context) {
        return (hasSDCard() ? context.getExternalFilesDir(null) : context.getFilesDir()).getAbsolutePath() + "/";
    }
}
