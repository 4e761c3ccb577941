/*
 * Holds a list of category items in which each item may carry a nested list of the same item type,
 * forming a tree read through getResult and then getGoodsTwoSorts. Both the outer class and the
 * item class are Serializable.
 */
package com.example.jtxx.classification.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 商品分类（一级、二级）
 */
public class ProductOneTypeBean implements Serializable {

    private List<ProductOneTypeItem> result;

    public List<ProductOneTypeItem> getResult() {
        return result;
    }

    public static class ProductOneTypeItem implements Serializable {
        private String name;
        private Integer shopGoodsSortsId;
        /**
         * selected is the only field with a setter, so it is the one part of an item a caller can
         * change after reading it. It starts as false.
         */
        private boolean selected;
        /**
         * Has the same type as the outer item, so the type puts no limit on nesting depth. It is
         * null unless filled in.
         */
        private List<ProductOneTypeItem> goodsTwoSorts;

        public String getName() {
            return name;
        }

        public Integer getShopGoodsSortsId() {
            return shopGoodsSortsId;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }

        public List<ProductOneTypeItem> getGoodsTwoSorts() {
            return goodsTwoSorts;
        }
    }
}
