/*
 * Holds a list of goods, each with a home image, a name, about text, a long priceFen and a goods
 * id, read through getters only.
 */
package com.example.jtxx.main.bean;

import com.example.jtxx.BaseBean;

import java.util.List;

/**
 * 品牌或设计师的商品列表
 */
public class DesignerShopBean extends BaseBean {

    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public static class ResultBean {
        private String homeImg;
        private String name;
        private String about;
        /**
         * Kept as the whole long number received. Any conversion for display happens outside this
         * class.
         */
        private long priceFen;
        /**
         * A primitive long, so an unset id reads 0.
         */
        private long shopGoodsId;

        public String getHomeImg() {
            return homeImg;
        }

        public String getName() {
            return name;
        }

        public String getAbout() {
            return about;
        }

        public long getPriceFen() {
            return priceFen;
        }

        public long getShopGoodsId() {
            return shopGoodsId;
        }
    }
}
