// Stand-in for ShareSDK's ShareSDK entry class, written from the app's calls; not the original library.
// Social sign-in and sharing can't run here: the platforms below answer in-process (see Platform).
package cn.sharesdk.framework;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class ShareSDK {

    private static final Map<String, Platform> platforms = new HashMap<>();

    /** Nothing to set up: the stand-in needs no app key and no network. */
    public static void initSDK(Context context) {
    }

    /** One platform object per name, so its sign-in state (PlatformDb) lasts like the real SDK's stored account. */
    public static synchronized Platform getPlatform(String name) {
        Platform platform = platforms.get(name);
        if (platform == null) {
            platform = new Platform(name);
            platforms.put(name, platform);
        }
        return platform;
    }
}
