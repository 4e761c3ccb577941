// Stand-in for ShareSDK's PlatformDb, written from the app's calls; not the original library.
// The signed-in account of one platform (all null until authorize/showUser, again after removeAccount).
package cn.sharesdk.framework;

public class PlatformDb {

    private String userId;
    private String token;

    void signIn(String platform, String user) {
        userId = user;
        token = platform + ":" + user;
    }

    void clear() {
        userId = null;
        token = null;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userId;
    }

    /** Not known for the stand-in account. */
    public String getUserGender() {
        return null;
    }

    /** Not known for the stand-in account. */
    public String getUserIcon() {
        return null;
    }

    public String getToken() {
        return token;
    }
}
