/*
 * Groups a name with a list of SelectProductItem. The list field stays null under the no-argument
 * and name-only constructors until setSelectProductItem or the two-argument constructor supplies
 * one.
 */
package com.example.jtxx.circle.bean;

import java.util.List;

public class SelectProductBean {

    private String name;
    /**
     * The getter returns this same reference, so changes made through it affect this bean's list.
     */
    private List<SelectProductItem> selectProductItem;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<SelectProductItem> getSelectProductItem() {
        return selectProductItem;
    }

    public void setSelectProductItem(List<SelectProductItem> selectProductItem) {
        this.selectProductItem = selectProductItem;
    }

    public SelectProductBean(String name) {
        this.name = name;
    }

    public SelectProductBean() {
    }

    public SelectProductBean(String name, List<SelectProductItem> selectProductItem) {
        this.name = name;
        this.selectProductItem = selectProductItem;
    }
}
