/*
 * Holds one country or region entry for the letter-indexed list: name, abbreviation, the two area
 * code forms and pinyin. It is Serializable, and the pinyin provides its index letter.
 */
package com.example.jtxx.util.wuliu;

import java.io.Serializable;

/**
 * 国家/地区：名称、缩写、显示用区号（如 "+86"）、请求用区号（如 "86"）、拼音
 */
public class News implements AlphaWrapper, Serializable {
    private String title;
    private String abbreviation;
    private String code;
    private String areaCode;
    private String pinyin;

    public News(String title, String abbreviation, String code, String areaCode, String pinyin) {
        this.title = title;
        this.abbreviation = abbreviation;
        this.code = code;
        this.areaCode = areaCode;
        this.pinyin = pinyin;
    }

    public String getTitle() {
        return title;
    }

    public String getAbbreviation() {
        return abbreviation;
    }

    public String getCode() {
        return code;
    }

    public String getAreaCode() {
        return areaCode;
    }

    @Override
    public String getAlpha() {
        // The index letter is the upper-cased first pinyin character; an empty pinyin makes
        // substring throw.
        return pinyin.substring(0, 1).toUpperCase();
    }
}
