package com.example.jtxx.alipay;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.alipay.sdk.app.PayTask;

/**
 * 支付宝支付: runs the pay task off the main thread and posts its raw result string to the
 * handler with arg1 1.
 */
public class AliPay {

    public static void pay(final Handler handler, final Activity activity, final String orderInfo) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(activity);
                String result = alipay.pay(orderInfo, true);
                Message msg = new Message();
                msg.arg1 = 1;
                msg.obj = result;
                handler.sendMessage(msg);
            }
        }).start();
    }
}
