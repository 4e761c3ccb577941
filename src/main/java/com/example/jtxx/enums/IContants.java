/*
 * Maps each constant to the string key stored with it. Callers use getKey rather than the constant
 * name, so renaming a constant keeps the stored key.
 */
package com.example.jtxx.enums;

/**
 * 共享参数的键
 */
public enum IContants {

    /**
     * 是否已看过引导页
     */
    FIRSTIN("firstIn"),
    /**
     * 广告图片地址
     */
    ADPIC("adPic"),
    /**
     * 登录用户
     */
    USERINFO("userInfo"),
    /**
     * 屏幕宽度
     */
    SCREEN_WIDTH("screenWidth"),
    /**
     * 搜索历史
     */
    SEARCH_HISTORY("searchHistory");

    /**
     * Set once in the constructor and never changed afterwards.
     */
    private String key;

    IContants(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }
}
