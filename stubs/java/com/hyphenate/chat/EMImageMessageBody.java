// Stand-in for the Hyphenate (Easemob) IM SDK's EMImageMessageBody, written from the app's calls; not the original library.
package com.hyphenate.chat;

import android.graphics.BitmapFactory;

public class EMImageMessageBody extends EMMessageBody {

    private final String localUrl;
    private final int width;
    private final int height;

    public EMImageMessageBody(String localUrl) {
        this.localUrl = localUrl;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(localUrl, options);
        width = Math.max(options.outWidth, 0);
        height = Math.max(options.outHeight, 0);
    }

    public String getLocalUrl() {
        return localUrl;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    /** Nothing is uploaded in-process, so there is no remote thumbnail. */
    public String getThumbnailUrl() {
        return null;
    }
}
