package com.example.jtxx.circle.bean;

/**
 * One block of an article being written: type 1 text, 2 image, 3 product.
 */
public class ReleaseArticleBean {

    private int type;
    private String text;

    public int getType() {
        return type;
    }

    public String getText() {
        return text;
    }
}
