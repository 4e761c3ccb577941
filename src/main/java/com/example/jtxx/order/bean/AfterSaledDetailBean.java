/*
 * Holds one after-sale detail reply. It contains a list of history entries, each with state, time,
 * reason, refund, description and case id. It also contains the shop order the goods line came
 * from, with its order time, tracking number, recipient, address in four parts and goods lines.
 * Every value comes from parsing and is exposed through getters only.
 */
package com.example.jtxx.order.bean;

import com.example.jtxx.BaseBean;

import java.util.List;

/**
 * 售后详情: the history (newest first) and the shop order of one goods line.
 */
public class AfterSaledDetailBean extends BaseBean {
    private ResultBean result;

    public static class ResultBean {
        private List<ListBean> list;
        private PayOrderShopBean payOrderShop;

        public static class ListBean {
            /**
             * Boxed Integer, so an absent state stays null instead of 0. Unboxing it into an int,
             * for example in a switch, throws NullPointerException.
             */
            private Integer state;
            private String createTime;
            private String reason;
            /**
             * A primitive long, so a missing refund reads as 0 with no way to tell it from a zero
             * refund.
             */
            private long refund;
            private String description;
            /**
             * Repeated on every history entry, so the case id can be read from whichever entry is
             * at hand.
             */
            private long returnOrChangeId;

            public Integer getState() {
                return state;
            }

            public String getCreateTime() {
                return createTime;
            }

            public String getReason() {
                return reason;
            }

            public long getRefund() {
                return refund;
            }

            public String getDescription() {
                return description;
            }

            public long getReturnOrChangeId() {
                return returnOrChangeId;
            }
        }

        public static class PayOrderShopBean {
            /**
             * The shop order's time is a JSON number held as a long, while each history entry
             * keeps its time as a String. The two cannot be compared without converting one of
             * them.
             */
            private long createTime;
            private String logisticsNum;
            private String addressName;
            private String addressPhone;
            private String addressProvince;
            private String addressCity;
            private String addressDistrictOrCounty;
            private String addressDetailed;
            /**
             * Null when the reply omits the key. Its element type is separate from AfterSaleBean's
             * goods lines even though the fields match, so one cannot be passed where the other is
             * expected.
             */
            private List<GoodsListBean> goodsList;

            /**
             * Same fields as AfterSaleBean's goods line, minus payNum and minus the state setter,
             * so state here is read-only after parsing.
             */
            public static class GoodsListBean {
                private long payOrderShopGoodsId;
                private String shopGoodsName;
                private String shopGoodsHomeImg;
                private long payTotalPrice;
                private int state;
                private List<ShopGoodsSkuGroupNameBean> shopGoodsSkuGroupName;

                /**
                 * Nested one level deeper than its twin in AfterSaleBean, which makes it a
                 * distinct type despite identical fields.
                 */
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

                public int getState() {
                    return state;
                }

                public List<ShopGoodsSkuGroupNameBean> getShopGoodsSkuGroupName() {
                    return shopGoodsSkuGroupName;
                }
            }

            public long getCreateTime() {
                return createTime;
            }

            public String getLogisticsNum() {
                return logisticsNum;
            }

            public String getAddressName() {
                return addressName;
            }

            public String getAddressPhone() {
                return addressPhone;
            }

            public String getAddressProvince() {
                return addressProvince;
            }

            public String getAddressCity() {
                return addressCity;
            }

            public String getAddressDistrictOrCounty() {
                return addressDistrictOrCounty;
            }

            public String getAddressDetailed() {
                return addressDetailed;
            }

            public List<GoodsListBean> getGoodsList() {
                return goodsList;
            }
        }

        public List<ListBean> getList() {
            return list;
        }

        public PayOrderShopBean getPayOrderShop() {
            return payOrderShop;
        }
    }

    public ResultBean getResult() {
        return result;
    }
}
