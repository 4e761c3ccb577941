/*
 * Holds the size, position and grid data for one placed item, along with two integer ids and an
 * optional product id string. Three of the four constructors fill the fields positionally. The two
 * shorter argument lists fix both grid counts at 3, and only the eight-argument constructor takes
 * the counts from the caller. The no-argument constructor leaves every int at 0. productID is
 * never set by a constructor, so it stays null until setProductID is called. The class is
 * Serializable, so an instance can be written with Java serialization.
 */
package com.example.jtxx.circle.bean;

import java.io.Serializable;

public class FabuModel implements Serializable {
    private int ID;
    private int index;
    private int width;
    private int height;
    private int widthCount;
    private int heightCount;
    private int imgID;
    private int bg_ID;
    private String productID;

    public String getProductID() {
        return productID;
    }

    public void setProductID(String productID) {
        this.productID = productID;
    }

    /**
     * Only constructor that takes widthCount and heightCount from the caller; every other argument
     * is stored as given.
     */
    public FabuModel(int ID, int index, int width, int height,int widthCount,int heightCount, int imgID,int bg_ID) {
        this.ID = ID;
        this.index = index;
        this.width = width;
        this.height = height;
        this.widthCount = widthCount;
        this.heightCount = heightCount;
        this.imgID = imgID;
        this.bg_ID = bg_ID;
    }

    /**
     * Same as the eight-argument form except both counts are fixed at 3, so for example (1, 0,
     * 100, 200, 7, 8) yields a 3 by 3 grid.
     */
    public FabuModel(int ID, int index, int width, int height, int imgID,int bg_ID) {
        this.ID = ID;
        this.index = index;
        this.width = width;
        this.height = height;
        this.widthCount = 3;
        this.heightCount = 3;
        this.imgID = imgID;
        this.bg_ID = bg_ID;
    }

    public int getID() {
        return ID;
    }

    public void setID(int ID) {
        this.ID = ID;
    }

    public int getBg_ID() {
        return bg_ID;
    }

    public void setBg_ID(int bg_ID) {
        this.bg_ID = bg_ID;
    }

    public int getWidthCount() {
        return widthCount;
    }

    public void setWidthCount(int widthCount) {
        this.widthCount = widthCount;
    }

    public int getHeightCount() {
        return heightCount;
    }

    public void setHeightCount(int heightCount) {
        this.heightCount = heightCount;
    }

    /**
     * Unlike the other constructors, this one leaves widthCount and heightCount at 0, not 3.
     */
    public FabuModel() {
    }

    /**
     * ID and index are not set here and stay 0; grid counts default to 3.
     */
    public FabuModel(int width, int height, int imgID,int bg_ID) {
        this.width = width;
        this.height = height;
        this.imgID = imgID;
        this.bg_ID = bg_ID;
        this.widthCount = 3;
        this.heightCount = 3;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getImgID() {
        return imgID;
    }

    public void setImgID(int imgID) {
        this.imgID = imgID;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}
