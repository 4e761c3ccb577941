// Stand-in for Alipay's PayTask, written for the app's AliPay wrapper; not the original library.
// Billing can't run here and purchases stay checked: pay() always answers unpaid (resultStatus 6001, cancelled).
// paidForTests exists for tests only: a test may set it to true to get the paid answer (9000); app code never sets it.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

    /** Set by tests only, never by app code: makes pay() answer paid (9000). */
    public static boolean paidForTests;

    public PayTask(Activity activity) {
    }

    /** Result string in the SDK's form, e.g. resultStatus={6001};memo={操作已经取消。};result={} */
    public String pay(String orderInfo, boolean isShowPayLoading) {
        if (paidForTests) {
            return "resultStatus={9000};memo={};result={" + orderInfo + "&success=\"true\"}";
        }
        return "resultStatus={6001};memo={操作已经取消。};result={}";
    }
}
