/*
 * Holds a list of designer entries with an id, photo, name, about text and goods count. It has the
 * same fields as ShopDesignerBean.ResultBean but is a separate type that extends BaseBean, so one
 * can't be passed where the other is expected.
 */
package com.example.jtxx.main.bean;

import com.example.jtxx.BaseBean;

import java.util.List;

/**
 * Reply listing designers.
 */
public class DesignerBean extends BaseBean {

    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public static class ResultBean {

        private long shopBrandDesignerId;
        private String photo;
        private String name;
        private String about;
        /**
         * A primitive int, so it reads 0 when never set.
         */
        private int shopGoods;

        public long getShopBrandDesignerId() {
            return shopBrandDesignerId;
        }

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
    }
}
