/*
 * Wraps one page of points-mall entries. Each entry carries an id, a type, an image and a name,
 * the points it costs, a price and an HTML description. All of these are filled by deserialization
 * and only read afterwards.
 */
package com.example.jtxx.my.bean;

import com.example.jtxx.BaseBean;

import java.io.Serializable;
import java.util.List;

/**
 * A page of the points mall. Type 1 is a physical item, any other type a coupon.
 */
public class IntegralGoods extends BaseBean {
    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    /**
     * Serializable so a single entry can be put whole into a Bundle or Intent extra. Every field
     * is a primitive or a String, so default serialization needs nothing more.
     */
    public static class ResultBean implements Serializable {
        private long integralGoodsId;
        private int type;
        private String homeImg;
        private String name;
        private int needIntegral;
        /**
         * Kept as an int, unlike the long prices of the order beans. A JSON value with a fraction,
         * or one above the int range, makes Gson parsing fail instead of rounding.
         */
        private int shopPriceFen;
        private String aboutHtml;

        public long getIntegralGoodsId() {
            return integralGoodsId;
        }

        public int getType() {
            return type;
        }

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

        public String getAboutHtml() {
            return aboutHtml;
        }
    }
}
