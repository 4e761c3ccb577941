package com.example.jtxx.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.example.jtxx.BaseBean;
import com.example.jtxx.enums.CallUrls;
import com.example.jtxx.net.Http;
import com.example.jtxx.net.MyHandler;
import com.qiniu.android.common.FixedZone;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;

import org.json.JSONObject;

import java.util.HashMap;

/**
 * 七牛图片: the app server keeps only keys; getUrl turns a key into its download URL and
 * uploadImage uploads a local file with a token from the app server and returns the new key.
 */
public class QiNiuUpImageUtil {

    /**
     * 下载域名, the key is appended to it.
     */
    public static String domain = "http://img.jtxx.example/";

    /**
     * 上传地址
     */
    public static String upHost = "http://upload.qiniup.com";

    /**
     * Points downloads at host/files/ and uploads at host/qiniu/upload.
     */
    public static void setHost(String host) {
        domain = host + "/files/";
        upHost = host + "/qiniu/upload";
    }

    public static String getUrl(String key) {
        return domain + key;
    }

    /**
     * Gets a token from the app server, then uploads the file. The callback runs on the main thread.
     */
    public static void uploadImage(Context context, final String localPath, final OnFileCompleted onFileCompleted) {
        Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what != MyHandler.OK || !(msg.obj instanceof TokenBean)
                        || ((TokenBean) msg.obj).getCode() != 0) {
                    onFileCompleted.onError();
                    return;
                }
                Configuration config = new Configuration.Builder()
                        .zone(new FixedZone(new String[]{upHost.replaceFirst("^https?://", "")}))
                        .useHttps(upHost.startsWith("https://"))
                        // 全部走表单上传
                        .putThreshhold(Integer.MAX_VALUE)
                        .build();
                new UploadManager(config).put(localPath, null, ((TokenBean) msg.obj).getResult(), new UpCompletionHandler() {
                    @Override
                    public void complete(String key, ResponseInfo info, JSONObject response) {
                        if (info.isOK() && response != null) {
                            onFileCompleted.onComplete(response.optString("key"));
                        } else {
                            onFileCompleted.onError();
                        }
                    }
                }, null);
            }
        };
        Http.post(context, CallUrls.QINIUGETTOKEN, new HashMap<String, Object>(), handler, TokenBean.class);
    }

    public interface OnFileCompleted {
        void onComplete(String key);

        void onError();
    }

    /**
     * QINIUGETTOKEN reply: result is the upload token.
     */
    public static class TokenBean extends BaseBean {
        private String result;

        public String getResult() {
            return result;
        }
    }
}
