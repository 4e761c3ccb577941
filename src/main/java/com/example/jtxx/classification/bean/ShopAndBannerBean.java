/*
 * Groups a shop page reply into one result object holding two independent lists: banners, each an
 * image plus a long click value, and shop groups, each a name plus an int id. None of the classes
 * declares a setter, so callers only read them.
 */
package com.example.jtxx.classification.bean;

import java.util.List;

/**
 * 店铺分类页：轮播图和店铺分组
 */
public class ShopAndBannerBean {

    /**
     * Callers reach both lists through this object, so while it is null neither list is reachable.
     */
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private List<BannersBean> banners;
        private List<ShopCollectionBean> shopCollection;

        public List<BannersBean> getBanners() {
            return banners;
        }

        public List<ShopCollectionBean> getShopCollection() {
            return shopCollection;
        }

        public static class BannersBean {
            private String image;
            /**
             * A primitive long, so an unset value reads 0 rather than null.
             */
            private long clickContentInt;

            public String getImage() {
                return image;
            }

            public long getClickContentInt() {
                return clickContentInt;
            }
        }

        public static class ShopCollectionBean {
            private String name;
            /**
             * A primitive int, so an unset id reads 0 and can't be told apart from a real 0.
             */
            private int shopAllAttributeId;

            public String getName() {
                return name;
            }

            public int getShopAllAttributeId() {
                return shopAllAttributeId;
            }
        }
    }
}
