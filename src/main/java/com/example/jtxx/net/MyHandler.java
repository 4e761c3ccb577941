/*
 * Handler subclass that only defines timeout, error and success message codes.
 */
package com.example.jtxx.net;

import android.os.Handler;

public class MyHandler extends Handler {
    public static final int TIME_OUT = 999;

    public static final int ERROR = 998;

    public static final int OK = 0;
}
