package com.example.mylibrary.util;

import android.content.Context;

public class CCwantFileManager {

    /**
     * Resolves the save path through CCwantCommonUtil.getRootFilePath for the given context after
     * checking for an SD card.
     */
    public static String getSaveFilePath(Context context){
        String path = "";
        if (CCwantCommonUtil.hasSDCard()) {
            path = CCwantCommonUtil.getRootFilePath(context);
        } else {
            path = CCwantCommonUtil.getRootFilePath(context);
        }
        return path;
    }
}
