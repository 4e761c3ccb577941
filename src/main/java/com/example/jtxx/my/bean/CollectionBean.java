/*
 * Goods and shops share one entry class, so a caller has to know which kind of list it asked for.
 * The fields of the other kind stay null or 0.
 */
package com.example.jtxx.my.bean;

import com.example.jtxx.BaseBean;

import java.util.List;

/**
 * Collected goods (homeImg, name, about, priceFen) or shops (avatar, name and counts).
 */
public class CollectionBean extends BaseBean {
    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public static class ResultBean {
        /**
         * In a shop entry, homeImg stays null, just as avatar stays null in a goods entry.
         */
        private String homeImg;
        private String name;
        private String about;
        /**
         * A primitive long, so an unset price reads 0, the same as a real price of 0.
         */
        private long priceFen;
        private String avatar;
        /**
         * The three shop counts are primitive longs, so they read 0 when left unset, as in a goods
         * entry.
         */
        private long sallCount;
        private long goodsCount;
        private long fanceCount;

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

        public String getAvatar() {
            return avatar;
        }

        public long getSallCount() {
            return sallCount;
        }

        public long getGoodsCount() {
            return goodsCount;
        }

        public long getFanceCount() {
            return fanceCount;
        }
    }
}
