/*
 * Holds a uid string and a name string given to the constructor; setters can replace either later,
 * and nothing checks for null or empty values.
 */
package com.example.jtxx.main.bean;

public class WeiboFriendInfo {
    private String sinaUid;
    private String sinaName;

    public WeiboFriendInfo(String sinaUid, String sinaName) {
        this.sinaUid=sinaUid;
        this.sinaName = sinaName;
    }

    public String getSinaUid() {
        return sinaUid;
    }

    public void setSinaUid(String sinaUid) {
        this.sinaUid = sinaUid;
    }

    public String getSinaName() {
        return sinaName;
    }

    public void setSinaName(String sinaName) {
        this.sinaName = sinaName;
    }

}
