/*
 * Shows a short toast from any thread by posting the Toast call to the main looper through one
 * shared Handler.
 */
package com.example.jtxx.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * 任意线程都可调用的 Toast
 */
public class ToastUtil {

    private static final Handler handler = new Handler(Looper.getMainLooper());

    private ToastUtil() {
    }

    public static void toast(final Context context, final String text) {
        // Posting happens even on the main thread, so the toast appears after the current message
        // finishes rather than at once.
        handler.post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
