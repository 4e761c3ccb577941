/*
 * Forwards a runnable to View.postOnAnimation, which runs it on the next animation frame. Call it
 * only on API 16 or newer.
 */
package com.galdavo.viewlargerimage.photoview;

import android.annotation.TargetApi;
import android.view.View;

/**
 * postOnAnimation是Android api level 16提供的方法
 * 所以为了避免直接使用会抛出的VerifyError的问题，使用了单独类进行隔离
 */
@TargetApi(16)
public class SDK16 {
    public static void postOnAnimation(View view, Runnable runnable) {
        view.postOnAnimation(runnable);
    }
}
