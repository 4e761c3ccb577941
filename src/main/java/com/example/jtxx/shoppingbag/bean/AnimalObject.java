/*
 * Holds a name, a type string and an int flag; the two-argument constructor leaves the type null.
 */
package com.example.jtxx.shoppingbag.bean;

public class AnimalObject {
    public String name;//动物名字
    public String type;//动物种类
    public int isType;

    public AnimalObject(String name, String type, int isType) {
        this.name = name;
        this.type = type;
        this.isType = isType;
    }

    public AnimalObject(String name, int isType) {
        this.name = name;
        this.isType = isType;
    }
}
