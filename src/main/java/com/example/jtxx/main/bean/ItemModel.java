/*
 * Plain data holder extending Entity, with public fields and no accessors.
 */
package com.example.jtxx.main.bean;

public class ItemModel extends Entity {
    public long id;
    public String title;
    public String imgUrl;
    public int imgRes;
    public int height;
}
