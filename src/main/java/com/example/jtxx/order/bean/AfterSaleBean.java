/*
 * Holds a parsed list of after-sale cases. Each case names its shop and creation time and links a
 * goods-line id and a return-or-change id. It also nests a list of state entries and the goods
 * lines involved; each goods line carries its own state, SKU option names, quantity and paid
 * total. GoodsListBean.state is the only field with a setter, so it is the one value a caller can
 * change after parsing.
 */
package com.example.jtxx.order.bean;

import com.example.jtxx.BaseBean;

import java.util.List;

/**
 * 售后列表: one after-sale case per goods line; list is its history, the last entry the application.
 */
public class AfterSaleBean extends BaseBean {
    private List<ResultBean> result;

    public static class ResultBean {
        /**
         * Refers to the goods line this case is about, the same id as in
         * GoodsListBean.payOrderShopGoodsId; nothing here checks that the two agree.
         */
        private long payOrderShopGoodsId;
        private long returnOrChangeId;
        private String shopName;
        private String createTime;
        /**
         * Gson leaves this null, not empty, when the key is missing, so reading its last entry
         * needs a check for both null and size 0.
         */
        private List<ListBean> list;
        private List<GoodsListBean> goodsList;

        public static class ListBean {
            /**
             * A primitive int, so a state missing from the JSON reads as 0 and cannot be told
             * apart from a real 0. AfterSaledDetailBean's history uses Integer instead.
             */
            private int state;

            public int getState() {
                return state;
            }
        }

        public static class GoodsListBean {
            private long payOrderShopGoodsId;
            private String shopGoodsName;
            private String shopGoodsHomeImg;
            private long payTotalPrice;
            private int payNum;
            private int state;
            /**
             * One entry per SKU dimension, giving the first- and second-level option names. It is
             * null when the reply omits the key.
             */
            private List<ShopGoodsSkuGroupNameBean> shopGoodsSkuGroupName;

            public static class ShopGoodsSkuGroupNameBean {
                private String oneLevelName;
                private String twoLevelName;

                public String getOneLevelName() {
                    return oneLevelName;
                }

                public String getTwoLevelName() {
                    return twoLevelName;
                }
            }

            public long getPayOrderShopGoodsId() {
                return payOrderShopGoodsId;
            }

            public String getShopGoodsName() {
                return shopGoodsName;
            }

            public String getShopGoodsHomeImg() {
                return shopGoodsHomeImg;
            }

            public long getPayTotalPrice() {
                return payTotalPrice;
            }

            public int getPayNum() {
                return payNum;
            }

            public int getState() {
                return state;
            }

            /**
             * Lets a caller update a goods line's state in place after parsing, without reloading
             * the list.
             */
            public void setState(int state) {
                this.state = state;
            }

            public List<ShopGoodsSkuGroupNameBean> getShopGoodsSkuGroupName() {
                return shopGoodsSkuGroupName;
            }
        }

        public long getPayOrderShopGoodsId() {
            return payOrderShopGoodsId;
        }

        public long getReturnOrChangeId() {
            return returnOrChangeId;
        }

        public String getShopName() {
            return shopName;
        }

        public String getCreateTime() {
            return createTime;
        }

        public List<ListBean> getList() {
            return list;
        }

        public List<GoodsListBean> getGoodsList() {
            return goodsList;
        }
    }

    public List<ResultBean> getResult() {
        return result;
    }
}
