/*
 * Encodes the parameter map as one JSON body and POSTs it to the address of a CallUrls constant on
 * a shared pool thread. It then parses the reply with Gson into the requested class. The result
 * goes to the caller's handler on the main thread: OK with the bean, or ERROR or TIME_OUT with an
 * exception message, with the caller's tag in arg1. post only builds the body and schedules the
 * work, so it returns before any network I/O; request does the blocking part.
 */
package com.example.jtxx.net;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.example.jtxx.enums.CallUrls;
import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 接口请求：参数整体以 JSON 提交，返回的 JSON 解析为 bean 后在主线程交给 handler
 * （what 为 MyHandler.OK，arg1 为请求标记，obj 为 bean）。
 */
public class Http {

    /**
     * 每页条数，与服务端分页一致
     */
    public static final int PageSize = 10;

    /**
     * In milliseconds and applied separately to connecting and to reading. The read limit bounds
     * each wait for data, not the time for the whole body.
     */
    private static final int TIMEOUT = 15000;
    private static final Gson gson = new Gson();
    /**
     * A cached pool creates threads as needed and reuses idle ones, so concurrent calls do not
     * queue behind one another.
     */
    private static final ExecutorService executor = Executors.newCachedThreadPool();
    /**
     * Bound to the main looper, so results posted through it run on the UI thread whatever thread
     * created the handler argument.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    private Http() {
    }

    /**
     * Uses tag 0, for callers that do not need arg1 to tell replies apart.
     */
    public static void post(Context context, CallUrls url, Map<String, Object> params, Handler handler, Class<?> beanClass) {
        post(context, url, params, handler, beanClass, 0);
    }

    public static void post(Context context, final CallUrls url, Map<String, Object> params, final Handler handler,
                            final Class<?> beanClass, final int tag) {
        // Serialised on the calling thread before the work is scheduled, so later changes to the
        // caller's map do not reach this request. A null map is sent as {}.
        final String body = gson.toJson(params == null ? new HashMap<String, Object>() : params);
        final String address = url.getUrl();
        executor.execute(new Runnable() {
            @Override
            public void run() {
                int what;
                Object obj;
                try {
                    // An empty reply body makes Gson return null, which is reported as ERROR with
                    // a null obj instead of OK.
                    obj = gson.fromJson(request(address, body), beanClass);
                    what = obj == null ? MyHandler.ERROR : MyHandler.OK;
                } catch (SocketTimeoutException e) {
                    what = MyHandler.TIME_OUT;
                    obj = e.getMessage();
                } catch (Exception e) {
                    // Ends here for a non-200 status thrown by request, malformed JSON or any
                    // other failure. obj is the exception message, which may be null.
                    what = MyHandler.ERROR;
                    obj = e.getMessage();
                }
                // arg1 carries the caller's tag and arg2 is 0.
                final Message msg = Message.obtain(handler, what, tag, 0, obj);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Calls the handler's callback or handleMessage right away on the main
                        // thread, instead of queueing the message on the handler's own looper.
                        handler.dispatchMessage(msg);
                    }
                });
            }
        });
    }

    /**
     * Blocking I/O, called only from the executor task in post and never on the main thread, where
     * Android forbids network access.
     */
    private static String request(String address, String body) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(address).openConnection();
        try {
            conn.setConnectTimeout(TIMEOUT);
            conn.setReadTimeout(TIMEOUT);
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/json;charset=UTF-8");
            OutputStream out = conn.getOutputStream();
            out.write(body.getBytes(StandardCharsets.UTF_8));
            out.close();
            // Any status other than 200, including other 2xx codes such as 201, becomes an
            // exception whose message holds the code, e.g. "HTTP 500".
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new Exception("HTTP " + conn.getResponseCode());
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // Copies the reply in 4 KB chunks until read reports end of stream.
            for (int n; (n = in.read(buffer)) > 0; ) {
                bytes.write(buffer, 0, n);
            }
            in.close();
            // Decodes the whole reply as UTF-8 whatever charset the server declares.
            return bytes.toString("UTF-8");
        } finally {
            // Runs on success and after any exception, so the connection is released either way.
            conn.disconnect();
        }
    }
}
