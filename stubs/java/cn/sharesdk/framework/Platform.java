// Stand-in for ShareSDK's Platform, written from the app's calls; not the original library.
// No social app or network is reachable here, so the platform answers itself: authorize/showUser sign in the account
// named by system property "jtxx.share.user" (default "stub-user") and share succeeds. As with the real SDK the
// listener hears back later (posted to the main thread), so it may be set after the call.
package cn.sharesdk.framework;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

public class Platform {

    public static final int SHARE_WEBPAGE = 4;
    private static final int ACTION_AUTHORIZING = 1;
    private static final int ACTION_USER_INFOR = 8;
    private static final int ACTION_SHARE = 9;

    private final String name;
    private final PlatformDb db = new PlatformDb();
    private PlatformActionListener listener;

    Platform(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public PlatformDb getDb() {
        return db;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    /** There is no client app to hand sign-in over to, so SSO on or off signs in the same way. */
    public void SSOSetting(boolean disable) {
    }

    public boolean isValid() {
        return db.getUserId() != null;
    }

    public boolean isAuthValid() {
        return isValid();
    }

    public void removeAccount(boolean removeCookie) {
        db.clear();
    }

    public void authorize() {
        signIn(ACTION_AUTHORIZING);
    }

    public void showUser(String account) {
        signIn(ACTION_USER_INFOR);
    }

    public void share(ShareParams params) {
        report(ACTION_SHARE, new HashMap<String, Object>());
    }

    private void signIn(int action) {
        String user = System.getProperty("jtxx.share.user", "stub-user");
        db.signIn(name, user);
        HashMap<String, Object> res = new HashMap<>();
        res.put("id", user);
        res.put("name", user);
        report(action, res);
    }

    private void report(final int action, final HashMap<String, Object> res) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onComplete(Platform.this, action, res);
                }
            }
        });
    }

    public static class ShareParams {
        private String title;
        private String text;
        private String imageUrl;
        private String url;
        private String titleUrl;
        private int shareType;

        public void setTitle(String title) {
            this.title = title;
        }

        public void setText(String text) {
            this.text = text;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setTitleUrl(String titleUrl) {
            this.titleUrl = titleUrl;
        }

        public void setShareType(int shareType) {
            this.shareType = shareType;
        }
    }
}
