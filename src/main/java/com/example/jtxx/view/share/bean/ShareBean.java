package com.example.jtxx.view.share.bean;

/**
 * 分享方式：图标和名称
 */
public class ShareBean {

    private int img;
    private String name;

    public ShareBean(int img, String name) {
        this.img = img;
        this.name = name;
    }

    public int getImg() {
        return img;
    }

    public String getName() {
        return name;
    }
}
