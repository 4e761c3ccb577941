/*
 * Extends BaseBean and nests the reply as result, then shop, then a list of brands, each with a
 * logo and a long brand id. A caller steps through getResult, getShop and getBrands, and any of
 * them may return null.
 */
package com.example.jtxx.classification.bean;

import com.example.jtxx.BaseBean;

import java.util.List;

/**
 * 店铺促销页：店铺下的品牌
 */
public class ShopIndexBean extends BaseBean {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private ShopBean shop;

        public ShopBean getShop() {
            return shop;
        }

        public static class ShopBean {
            private List<BrandsBean> brands;

            public List<BrandsBean> getBrands() {
                return brands;
            }

            public static class BrandsBean {
                private String logo;
                /**
                 * A primitive long, so an unset id reads 0.
                 */
                private long shopBrandId;

                public String getLogo() {
                    return logo;
                }

                public long getShopBrandId() {
                    return shopBrandId;
                }
            }
        }
    }
}
