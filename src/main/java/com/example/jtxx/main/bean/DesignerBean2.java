/*
 * Holds one detail record that serves both a designer and a brand: plain and HTML about text, a
 * name, a photo or logo, a goods count and a brand id, all read-only.
 */
package com.example.jtxx.main.bean;

import com.example.jtxx.BaseBean;

/**
 * Reply of one designer's (or brand's) details.
 */
public class DesignerBean2 extends BaseBean {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {

        /**
         * The about text is held twice, once plain and once as HTML, and the caller decides which
         * one to show.
         */
        private String aboutHtml;
        private String about;
        private String name;
        private String photo;
        private int goodsCount;
        private String logo;
        /**
         * A primitive long, so an unset brand id reads 0, just as goodsCount reads 0 when unset.
         */
        private long shopBrandId;

        public String getAboutHtml() {
            return aboutHtml;
        }

        public String getAbout() {
            return about;
        }

        public String getName() {
            return name;
        }

        public String getPhoto() {
            return photo;
        }

        public int getGoodsCount() {
            return goodsCount;
        }

        public String getLogo() {
            return logo;
        }

        public long getShopBrandId() {
            return shopBrandId;
        }
    }
}
