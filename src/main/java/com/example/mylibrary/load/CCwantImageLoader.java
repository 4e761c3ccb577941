/*
 * Decodes picture files for ImageViews on one background thread and posts each bitmap back to the
 * main thread. Before decoding, it reads only the image bounds to pick a power-of-two sample size,
 * so the decoded width stays at or above the screen width captured when the single shared instance
 * was built. Callers get that instance from getIntance and then call ImageLoader once per view;
 * decodes run one at a time, in call order.
 */
package com.example.mylibrary.load;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;


import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads local picture files into ImageViews: decodes off the main thread, scaled down to about
 * the screen width, and shows the bitmap on the main thread.
 */
public class CCwantImageLoader {

    private static CCwantImageLoader instance;
    /**
     * With a single worker, decodes run one after another, so two loads into the same view deliver
     * their bitmaps in the order they were requested.
     */
    private final ExecutorService pool = Executors.newSingleThreadExecutor();
    private final Handler main = new Handler(Looper.getMainLooper());
    private final int maxSize;

    private CCwantImageLoader(Context context) {
        // The width is read once, at creation, and is not updated later, for example after the
        // screen rotates.
        maxSize = context.getResources().getDisplayMetrics().widthPixels;
    }

    public static synchronized CCwantImageLoader getIntance(Context context) {
        if (instance == null) {
            instance = new CCwantImageLoader(context.getApplicationContext());
        }
        return instance;
    }

    public void ImageLoader(final String path, final ImageView imageView) {
        pool.execute(new Runnable() {
            @Override
            public void run() {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(path, options);
                int sample = 1;
                // The sample doubles while a further halving would still leave at least maxSize
                // pixels. For a 4000-px-wide file on a 1080-px screen, 4000/2 = 2000 keeps going
                // and 4000/4 = 1000 stops, so the sample is 2 and the decoded width is 2000. If
                // the bounds can't be read, outWidth is -1 and the sample stays 1.
                while (options.outWidth / (sample * 2) >= maxSize) {
                    sample *= 2;
                }
                options.inJustDecodeBounds = false;
                options.inSampleSize = sample;
                final Bitmap bitmap = BitmapFactory.decodeFile(path, options);
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        imageView.setImageBitmap(bitmap);
                    }
                });
            }
        });
    }
}
