// Stand-in for banner 1.4's BannerConfig constants, written from the app's calls; not the original library.
// The values are the ones the app's raw ints rely on (6 = CENTER, 7 = RIGHT, style 0 = no indicator).
package com.youth.banner;

public class BannerConfig {
    public static final int NOT_INDICATOR = 0;
    public static final int CIRCLE_INDICATOR = 1;
    public static final int LEFT = 5;
    public static final int CENTER = 6;
    public static final int RIGHT = 7;
}
