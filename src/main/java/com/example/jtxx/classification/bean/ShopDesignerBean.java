/*
 * Wraps a list of designer entries, each with a photo, a name, about text, an int goods count and
 * a long designer id. All values are read through getters only.
 */
package com.example.jtxx.classification.bean;

import java.util.List;

/**
 * 店铺签约设计师
 */
public class ShopDesignerBean {

    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public static class ResultBean {
        private String photo;
        private String name;
        private String about;
        /**
         * A primitive int, so an unset count reads 0.
         */
        private int shopGoods;
        /**
         * A primitive long, so it reads 0 when never set.
         */
        private long shopBrandDesignerId;

        public String getPhoto() {
            return photo;
        }

        public String getName() {
            return name;
        }

        public String getAbout() {
            return about;
        }

        public int getShopGoods() {
            return shopGoods;
        }

        public long getShopBrandDesignerId() {
            return shopBrandDesignerId;
        }
    }
}
