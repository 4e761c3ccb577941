/*
 * Holds the user's points-exchange orders as a list. Each entry pairs a state code with a nested
 * GoodsSimple snapshot of the exchanged item: its image, name, points cost and price.
 */
package com.example.jtxx.my.bean;

import com.example.jtxx.BaseBean;

import java.util.List;

/**
 * The user's points exchange orders (state 0 waiting for delivery, 1 delivered).
 */
public class IntegralOrder extends BaseBean {
    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public static class ResultBean {
        private int state;
        private GoodsSimple goodsSimple;

        public int getState() {
            return state;
        }

        public GoodsSimple getGoodsSimple() {
            return goodsSimple;
        }
    }

    /**
     * Declared at the outer level, not inside ResultBean, yet reached only through
     * ResultBean.getGoodsSimple. It mirrors the display fields of IntegralGoods.ResultBean but has
     * no id, type or description.
     */
    public static class GoodsSimple {
        private String homeImg;
        private String name;
        private int needIntegral;
        private int shopPriceFen;

        public String getHomeImg() {
            return homeImg;
        }

        public String getName() {
            return name;
        }

        public int getNeedIntegral() {
            return needIntegral;
        }

        public int getShopPriceFen() {
            return shopPriceFen;
        }
    }
}
