// Stand-in for ShareSDK's Facebook platform, written from the app's calls; not the original library.
package cn.sharesdk.facebook;

public class Facebook {

    public static final String NAME = "Facebook";
}
