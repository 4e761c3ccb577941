// Stand-in for the Hyphenate (Easemob) IM SDK's EMCallBack, written for EMClient.login; not the original library.
package com.hyphenate;

public interface EMCallBack {

    void onSuccess();

    void onError(int code, String error);

    void onProgress(int progress, String status);
}
