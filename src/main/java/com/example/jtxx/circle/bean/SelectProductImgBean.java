/*
 * Wraps a result list of product entries on top of the fields inherited from BaseBean. Each entry
 * holds three display strings, three long price values and a long shop goods id. The entry type is
 * a non-static inner class, so every entry carries a reference to an enclosing
 * SelectProductImgBean. Java serialization of an entry therefore also writes that enclosing bean.
 */
package com.example.jtxx.circle.bean;

import com.example.jtxx.BaseBean;

import java.io.Serializable;
import java.util.List;

public class SelectProductImgBean extends BaseBean implements Serializable{

    /**
     * Null until setResult is called; nothing here creates an empty list.
     */
    private List<SelectProductImgItem> result;

    public List<SelectProductImgItem> getResult() {
        return result;
    }

    public void setResult(List<SelectProductImgItem> result) {
        this.result = result;
    }

    /**
     * Non-static, so creating an item needs an outer SelectProductImgBean instance.
     */
    public class SelectProductImgItem implements Serializable {

        /**
         * The three string fields start as empty strings, so their getters return "" rather than
         * null until a setter stores something else.
         */
        private String about = "";
        private String homeImg = "";
        private String name = "";
        private long priceFen;
        private long priceOriginalHigh;
        private long priceOriginalLow;
        private long shopGoodsId;

        public String getAbout() {
            return about;
        }

        public void setAbout(String about) {
            this.about = about;
        }

        public String getHomeImg() {
            return homeImg;
        }

        public void setHomeImg(String homeImg) {
            this.homeImg = homeImg;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public long getPriceFen() {
            return priceFen;
        }

        public void setPriceFen(long priceFen) {
            this.priceFen = priceFen;
        }

        public long getPriceOriginalHigh() {
            return priceOriginalHigh;
        }

        public void setPriceOriginalHigh(long priceOriginalHigh) {
            this.priceOriginalHigh = priceOriginalHigh;
        }

        public long getPriceOriginalLow() {
            return priceOriginalLow;
        }

        public void setPriceOriginalLow(long priceOriginalLow) {
            this.priceOriginalLow = priceOriginalLow;
        }

        public long getShopGoodsId() {
            return shopGoodsId;
        }

        public void setShopGoodsId(long shopGoodsId) {
            this.shopGoodsId = shopGoodsId;
        }
    }
}
