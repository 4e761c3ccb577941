/*
 * Holds the shopping bag reply: result has one ResultBean per shop, and each shop lists its goods
 * lines as AccountShoppingGoodsBean. The shop's totals and coupon fields sit beside its lines and
 * can all be overwritten through setters except amount. Each line has setters for every field
 * except accountShoppingGoodsId and accountCustomizedDemandId, including the flags select,
 * shopSelect, isFirst, type and footer and the text editValue. Nothing here computes one field
 * from another, so any totals stay whatever was last stored.
 */
package com.example.jtxx.shoppingbag.bean;

import com.example.jtxx.BaseBean;
import com.example.jtxx.order.bean.AllOrderBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 购物车: the shops of the bag, each with its goods lines.
 */
public class ShoppingBagBean extends BaseBean {
    /**
     * getResult hands back the list itself, so changes made through it change this bean.
     */
    private List<ResultBean> result;

    public static class ResultBean implements Serializable {
        private long shopId;
        private String shopName;
        private List<AccountShoppingGoodsBean> accountShoppingGoods;
        /**
         * amount has no setter and keeps the value the bean was filled with.
         */
        private long amount;
        private long reduction;
        /**
         * The shop's groupPriceFen is a long while a line's is an int, so copying a line value up
         * widens automatically but copying a shop value down needs an explicit cast.
         */
        private long groupPriceFen;
        /**
         * couponId is 0 until set, and couponRule is a free-form string kept as given.
         */
        private long couponId;
        private String couponRule;
        /**
         * Nothing here derives subtotals from the lines or from reduction; it holds whatever was
         * last stored.
         */
        private long subtotals;

        /**
         * A line carries its own shopId and shopName with setters, so it still names its shop when
         * read without the enclosing ResultBean.
         */
        public static class AccountShoppingGoodsBean implements Serializable {
            private long accountShoppingGoodsId;
            private long shopId;
            private String shopName;
            private long shopGoodsId;
            private String shopGoodsName;
            private String shopGoodsHomeImg;
            /**
             * Same name and type as GoodsSkuGroupsBean.shopGoodsSkuGroupId in ProductDetailBean.
             */
            private long shopGoodsSkuGroupId;
            /**
             * buySum is a plain int; setBuySum stores zero or negative values unchanged.
             */
            private int buySum;
            private int groupPriceFen;
            /**
             * A freshly built line returns an empty list rather than null; setGroupName can still
             * replace it, null included.
             */
            private List<GroupNameBean> groupName = new ArrayList<>();
            private long accountCustomizedDemandId;
            /**
             * Reuses AllOrderBean's nested demand type, so a bag line and an order line share the
             * same shape of custom-demand details.
             */
            private List<AllOrderBean.ResultBean.ShopListBean.GoodsListBean.CustomizedDemandDetails> customizedDemandDetails;
            /**
             * select and shopSelect are independent booleans: setting one never changes the other
             * or any sibling line.
             */
            private boolean select;
            private boolean shopSelect;
            private int isFirst;
            private int type;
            /**
             * footer is only a flag on an ordinary line object, so a footer row still has all the
             * goods fields, which stay at their defaults unless set.
             */
            private boolean footer;
            /**
             * editValue is a String separate from buySum, and nothing here keeps the two in step.
             */
            private String editValue;

            public static class GroupNameBean implements Serializable {
                private String oneLevelName;
                private String twoLevelName;

                public String getOneLevelName() {
                    return oneLevelName;
                }

                public String getTwoLevelName() {
                    return twoLevelName;
                }
            }

            public long getAccountShoppingGoodsId() {
                return accountShoppingGoodsId;
            }

            public long getShopId() {
                return shopId;
            }
            public void setShopId(long shopId) {
                this.shopId = shopId;
            }

            public String getShopName() {
                return shopName;
            }
            public void setShopName(String shopName) {
                this.shopName = shopName;
            }

            public long getShopGoodsId() {
                return shopGoodsId;
            }
            public void setShopGoodsId(long shopGoodsId) {
                this.shopGoodsId = shopGoodsId;
            }

            public String getShopGoodsName() {
                return shopGoodsName;
            }
            public void setShopGoodsName(String shopGoodsName) {
                this.shopGoodsName = shopGoodsName;
            }

            public String getShopGoodsHomeImg() {
                return shopGoodsHomeImg;
            }
            public void setShopGoodsHomeImg(String shopGoodsHomeImg) {
                this.shopGoodsHomeImg = shopGoodsHomeImg;
            }

            public long getShopGoodsSkuGroupId() {
                return shopGoodsSkuGroupId;
            }
            public void setShopGoodsSkuGroupId(long shopGoodsSkuGroupId) {
                this.shopGoodsSkuGroupId = shopGoodsSkuGroupId;
            }

            public int getBuySum() {
                return buySum;
            }
            public void setBuySum(int buySum) {
                this.buySum = buySum;
            }

            public int getGroupPriceFen() {
                return groupPriceFen;
            }
            public void setGroupPriceFen(int groupPriceFen) {
                this.groupPriceFen = groupPriceFen;
            }

            /**
             * Returns the live list, so adding to it changes this line.
             */
            public List<GroupNameBean> getGroupName() {
                return groupName;
            }
            public void setGroupName(List<GroupNameBean> groupName) {
                this.groupName = groupName;
            }

            public long getAccountCustomizedDemandId() {
                return accountCustomizedDemandId;
            }

            public List<AllOrderBean.ResultBean.ShopListBean.GoodsListBean.CustomizedDemandDetails> getCustomizedDemandDetails() {
                return customizedDemandDetails;
            }
            public void setCustomizedDemandDetails(List<AllOrderBean.ResultBean.ShopListBean.GoodsListBean.CustomizedDemandDetails> customizedDemandDetails) {
                this.customizedDemandDetails = customizedDemandDetails;
            }

            public boolean isSelect() {
                return select;
            }
            public void setSelect(boolean select) {
                this.select = select;
            }

            public boolean isShopSelect() {
                return shopSelect;
            }
            public void setShopSelect(boolean shopSelect) {
                this.shopSelect = shopSelect;
            }

            public int getIsFirst() {
                return isFirst;
            }
            public void setIsFirst(int isFirst) {
                this.isFirst = isFirst;
            }

            public int getType() {
                return type;
            }
            public void setType(int type) {
                this.type = type;
            }

            public boolean isFooter() {
                return footer;
            }
            public void setFooter(boolean footer) {
                this.footer = footer;
            }

            public String getEditValue() {
                return editValue;
            }
            public void setEditValue(String editValue) {
                this.editValue = editValue;
            }
        }

        public long getShopId() {
            return shopId;
        }
        public void setShopId(long shopId) {
            this.shopId = shopId;
        }

        public String getShopName() {
            return shopName;
        }
        public void setShopName(String shopName) {
            this.shopName = shopName;
        }

        public List<AccountShoppingGoodsBean> getAccountShoppingGoods() {
            return accountShoppingGoods;
        }
        public void setAccountShoppingGoods(List<AccountShoppingGoodsBean> accountShoppingGoods) {
            this.accountShoppingGoods = accountShoppingGoods;
        }

        public long getAmount() {
            return amount;
        }

        public long getReduction() {
            return reduction;
        }
        public void setReduction(long reduction) {
            this.reduction = reduction;
        }

        public long getGroupPriceFen() {
            return groupPriceFen;
        }
        public void setGroupPriceFen(long groupPriceFen) {
            this.groupPriceFen = groupPriceFen;
        }

        public long getCouponId() {
            return couponId;
        }
        public void setCouponId(long couponId) {
            this.couponId = couponId;
        }

        public String getCouponRule() {
            return couponRule;
        }
        public void setCouponRule(String couponRule) {
            this.couponRule = couponRule;
        }

        public long getSubtotals() {
            return subtotals;
        }
        public void setSubtotals(long subtotals) {
            this.subtotals = subtotals;
        }
    }

    public List<ResultBean> getResult() {
        return result;
    }
}
