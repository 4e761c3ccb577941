/*
 * Plain data holder for a shop list: a status code, a message and a list of ResultBean entries,
 * each describing one shop through counters, flags, two long timestamps, a list of banner strings
 * and a list of goods entries. Every class here only stores and returns values. No accessor
 * validates, converts or copies its argument, so a list passed to a setter is the same list a
 * later getter returns, and changes made through either reference show in both. Reference fields
 * such as msg, result, banner and shopGoods stay null until their setter runs, while number and
 * boolean fields start at 0 and false.
 */
package com.example.jtxx.classification.bean;

import com.example.jtxx.main.bean.HomeBean;

import java.util.List;

public class ShopListBean {

    /**
     * Status value of the whole response; nothing in this class checks or interprets it, but the
     * brand goods fragment in this package only copies results when its own bean's code is 0.
     */
    private int code;
    private String msg;
    /**
     * One element per shop; null until setResult is called, so code that iterates it has to handle
     * null first.
     */
    private List<ResultBean> result;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * Returns the stored list itself rather than a copy, so adding to or clearing the returned
     * list changes this bean.
     */
    public List<ResultBean> getResult() {
        return result;
    }

    /**
     * Keeps the caller's list reference as is; an empty list and null are both accepted and stored
     * unchanged.
     */
    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    /**
     * Describes one shop. The boolean fields isDel, isFocus and isFollow have getters and setters
     * whose names drop the leading "is" from the setter, and isDel also has a second pair, isIsDel
     * and setIsDel, that reads and writes the same field, so both getters always return the same
     * value.
     */
    public static class ResultBean {

        private long shopId;
        private String avatar;
        private String name;
        private String about;
        private int goodsNum;
        private int dealNum;
        private int followNum;
        private int brandNum;
        private int circleContentNum;
        private boolean isDel;
        /**
         * createTime and updateTime are kept as plain long values with no unit conversion,
         * comparison or ordering done in this class.
         */
        private long createTime;
        private long updateTime;
        /**
         * Banner entries are plain strings; the class neither checks their format nor removes
         * duplicates.
         */
        private List<String> banner;
        /**
         * Entries use the goods type nested inside HomeBean, not the ShopGoodsBean declared
         * further down, so code reading shop goods from this bean works with HomeBean's goods
         * accessors.
         */
        private List<HomeBean.ResultBean.HomeCircleContentsBean.CircleContentBean.GoodsSimplesBean> shopGoods;
        private int seeNum;

        public int getSeeNum() {
            return seeNum;
        }

        public void setSeeNum(int seeNum) {
            this.seeNum = seeNum;
        }

        /**
         * isFocus and focusNum, like isFollow and followNum, are stored independently: setting a
         * flag does not change its counter, and nothing here keeps the two consistent.
         */
        private boolean isFocus;
        private int focusNum;
        private boolean isFollow;

        /**
         * Reads the same field as isIsDel further down.
         */
        public boolean isDel() {
            return isDel;
        }

        /**
         * Writes the same field as setIsDel, so whichever of the two setters runs last decides the
         * stored value.
         */
        public void setDel(boolean del) {
            isDel = del;
        }

        public boolean isFocus() {
            return isFocus;
        }

        public void setFocus(boolean focus) {
            isFocus = focus;
        }

        public int getFocusNum() {
            return focusNum;
        }

        public void setFocusNum(int focusNum) {
            this.focusNum = focusNum;
        }

        public boolean isFollow() {
            return isFollow;
        }

        public void setFollow(boolean follow) {
            isFollow = follow;
        }

        private int typeId;

        public long getShopId() {
            return shopId;
        }

        public void setShopId(long shopId) {
            this.shopId = shopId;
        }

        public int getTypeId() {
            return typeId;
        }

        public void setTypeId(int typeId) {
            this.typeId = typeId;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getAbout() {
            return about;
        }

        public void setAbout(String about) {
            this.about = about;
        }

        //商品数
        public int getGoodsNum() {
            return goodsNum;
        }

        public void setGoodsNum(int goodsNum) {
            this.goodsNum = goodsNum;
        }

        //交易数
        public int getDealNum() {
            return dealNum;
        }

        public void setDealNum(int dealNum) {
            this.dealNum = dealNum;
        }

        //粉丝数
        public int getFollowNum() {
            return followNum;
        }

        public void setFollowNum(int followNum) {
            this.followNum = followNum;
        }

        public int getBrandNum() {
            return brandNum;
        }

        public void setBrandNum(int brandNum) {
            this.brandNum = brandNum;
        }

        public int getCircleContentNum() {
            return circleContentNum;
        }

        public void setCircleContentNum(int circleContentNum) {
            this.circleContentNum = circleContentNum;
        }

        /**
         * Second getter for isDel; returns exactly what isDel() returns.
         */
        public boolean isIsDel() {
            return isDel;
        }

        public void setIsDel(boolean isDel) {
            this.isDel = isDel;
        }

        public long getCreateTime() {
            return createTime;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public long getUpdateTime() {
            return updateTime;
        }

        public void setUpdateTime(long updateTime) {
            this.updateTime = updateTime;
        }

        /**
         * Returns the stored banner list itself, or null if setBanner was never called.
         */
        public List<String> getBanner() {
            return banner;
        }

        public void setBanner(List<String> banner) {
            this.banner = banner;
        }

        public List<HomeBean.ResultBean.HomeCircleContentsBean.CircleContentBean.GoodsSimplesBean> getShopGoods() {
            return shopGoods;
        }

        public void setShopGoods(List<HomeBean.ResultBean.HomeCircleContentsBean.CircleContentBean.GoodsSimplesBean> shopGoods) {
            this.shopGoods = shopGoods;
        }

        /**
         * Describes one goods item with ids, text, prices, stock, mailing settings, state and
         * timestamps; being a static nested class, it can be created without any ResultBean
         * instance.
         */
        public static class ShopGoodsBean {

            private long shopGoodsId;
            private long shopId;
            private long shopBrandId;
            private long shopBrandDesignerId;
            private int shopGoodsSortsId;
            private String name;
            private String about;
            private String homeImg;
            /**
             * priceFen and mailingPriceFen are ints while priceOriginalLow and priceOriginalHigh
             * are doubles; no method here converts between them or checks that low is at most
             * high.
             */
            private int priceFen;
            private double priceOriginalLow;
            private double priceOriginalHigh;
            /**
             * Plain int; no method here rejects negative values or changes it except setStock.
             */
            private int stock;
            private int shopGoodsMailingId;
            private int mailingPriceFen;
            private int season;
            private int returnedType;
            private String describePhone;
            private String packing;
            /**
             * Unlike the shop's isDel, this field has only the isIsDel and setIsDel accessors.
             */
            private boolean isDel;
            private int state;
            private long createTime;
            private long updateTime;
            private String describePc;
            /**
             * Same rules as banner: the list reference is stored and returned as is, null until
             * set.
             */
            private List<String> titleImg;

            public long getShopGoodsId() {
                return shopGoodsId;
            }

            public void setShopGoodsId(long shopGoodsId) {
                this.shopGoodsId = shopGoodsId;
            }

            public long getShopId() {
                return shopId;
            }

            public void setShopId(long shopId) {
                this.shopId = shopId;
            }

            public long getShopBrandId() {
                return shopBrandId;
            }

            public void setShopBrandId(long shopBrandId) {
                this.shopBrandId = shopBrandId;
            }

            public long getShopBrandDesignerId() {
                return shopBrandDesignerId;
            }

            public void setShopBrandDesignerId(long shopBrandDesignerId) {
                this.shopBrandDesignerId = shopBrandDesignerId;
            }

            public int getShopGoodsSortsId() {
                return shopGoodsSortsId;
            }

            public void setShopGoodsSortsId(int shopGoodsSortsId) {
                this.shopGoodsSortsId = shopGoodsSortsId;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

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

            public int getPriceFen() {
                return priceFen;
            }

            public void setPriceFen(int priceFen) {
                this.priceFen = priceFen;
            }

            public double getPriceOriginalLow() {
                return priceOriginalLow;
            }

            public void setPriceOriginalLow(double priceOriginalLow) {
                this.priceOriginalLow = priceOriginalLow;
            }

            public double getPriceOriginalHigh() {
                return priceOriginalHigh;
            }

            public void setPriceOriginalHigh(double priceOriginalHigh) {
                this.priceOriginalHigh = priceOriginalHigh;
            }

            public int getStock() {
                return stock;
            }

            public void setStock(int stock) {
                this.stock = stock;
            }

            public int getShopGoodsMailingId() {
                return shopGoodsMailingId;
            }

            public void setShopGoodsMailingId(int shopGoodsMailingId) {
                this.shopGoodsMailingId = shopGoodsMailingId;
            }

            public int getMailingPriceFen() {
                return mailingPriceFen;
            }

            public void setMailingPriceFen(int mailingPriceFen) {
                this.mailingPriceFen = mailingPriceFen;
            }

            public int getSeason() {
                return season;
            }

            public void setSeason(int season) {
                this.season = season;
            }

            public int getReturnedType() {
                return returnedType;
            }

            public void setReturnedType(int returnedType) {
                this.returnedType = returnedType;
            }

            public String getDescribePhone() {
                return describePhone;
            }

            public void setDescribePhone(String describePhone) {
                this.describePhone = describePhone;
            }

            public String getPacking() {
                return packing;
            }

            public void setPacking(String packing) {
                this.packing = packing;
            }

            public int getState() {
                return state;
            }

            public void setState(int state) {
                this.state = state;
            }

            public boolean isIsDel() {
                return isDel;
            }

            public void setIsDel(boolean isDel) {
                this.isDel = isDel;
            }

            public long getCreateTime() {
                return createTime;
            }

            public void setCreateTime(long createTime) {
                this.createTime = createTime;
            }

            public long getUpdateTime() {
                return updateTime;
            }

            public void setUpdateTime(long updateTime) {
                this.updateTime = updateTime;
            }

            public String getDescribePc() {
                return describePc;
            }

            public void setDescribePc(String describePc) {
                this.describePc = describePc;
            }

            public List<String> getTitleImg() {
                return titleImg;
            }

            public void setTitleImg(List<String> titleImg) {
                this.titleImg = titleImg;
            }
        }
    }
}
