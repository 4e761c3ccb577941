/*
 * Parses an order-list reply into a result holding shop orders. Each shop order has ids, shop
 * name, state, paid price, creation time, delivery address and its goods lines. Each goods line
 * carries fields from the reply: ids, names, images, quantity, paid total, customisation flag and
 * details, state, message and logistics. After those comes a group of fields with setters. Gson
 * fills whatever keys the reply contains. The setter group can also be written afterwards, so a
 * caller can copy a shop order's values into each of its goods lines.
 */
package com.example.jtxx.order.bean;

import com.example.jtxx.BaseBean;

import java.io.Serializable;
import java.util.List;

/**
 * 订单列表: shop orders, each with its goods lines.
 */
public class AllOrderBean extends BaseBean {
    /**
     * Unlike most list beans nearby, the list sits one level down inside result, under shopList.
     */
    private ResultBean result;

    public static class ResultBean {
        private List<ShopListBean> shopList;

        /**
         * Serializable along with its goods lines and their nested classes, so a whole shop order
         * can be written into a Bundle or Intent extra. A nested type that did not implement
         * Serializable would make that write fail at runtime.
         */
        public static class ShopListBean implements Serializable {
            private long payOrderShopId;
            private long payOrderId;
            private long shopId;
            private String shopName;
            private int state;
            private long payPrice;
            /**
             * A numeric time held as a long, unlike the String createTime of AfterSaleBean.
             */
            private long createTime;
            private String addressName;
            private String addressPhone;
            private String addressProvince;
            private String addressCity;
            private String addressDistrictOrCounty;
            private String addressDetailed;
            /**
             * Null when the reply omits goodsList; it is empty only if the server sends an empty
             * array.
             */
            private List<GoodsListBean> goodsList;

            public static class GoodsListBean implements Serializable {
                /**
                 * Repeats the parent's payOrderShopId, so a goods line taken out of its shop order
                 * can still be traced back to it.
                 */
                private long payOrderShopId;
                private long payOrderShopGoodsId;
                private String shopGoodsName;
                private String shopGoodsHomeImg;
                private String shopGoodsSkuGroupImg;
                private int payNum;
                private long payTotalPrice;
                /**
                 * A primitive boolean, so a missing key reads as false.
                 */
                private boolean customized;
                /**
                 * Boxed Integer, unlike ShopListBean's int state, so a missing line state reads as
                 * null, and unboxing it throws NullPointerException.
                 */
                private Integer state;
                private String user_message;
                private String logisticsNum;
                private String logisticsCompany;
                /**
                 * The element type adds an image per option, twoLevelImg, over the SKU name
                 * classes of the after-sale beans.
                 */
                private List<ShopGppdsSkuGroupNameBean> shopGoodsSkuGroupName;
                /**
                 * Null when the reply omits the key, whatever customized says, so it needs its own
                 * null check.
                 */
                private List<CustomizedDemandDetails> customizedDemandDetails;
                /**
                 * Every field from here to isFirst has a setter, unlike the read-only fields
                 * above. Each defaults to 0 or null when the reply lacks it.
                 */
                private long shopId;
                private String shopName;
                private int shopState;
                /**
                 * Snake-case like user_message, so Gson fills it only from a key spelled exactly
                 * pay_total_price_count.
                 */
                private long pay_total_price_count;
                private int types;
                private int sumCount;
                /**
                 * An int, not a boolean, so a JSON true or false under this key makes Gson parsing
                 * fail.
                 */
                private int isFirst;

                public static class ShopGppdsSkuGroupNameBean implements Serializable {
                    private String oneLevelName;
                    private String twoLevelName;
                    private String twoLevelImg;

                    public String getOneLevelName() {
                        return oneLevelName;
                    }

                    public String getTwoLevelName() {
                        return twoLevelName;
                    }

                    public String getTwoLevelImg() {
                        return twoLevelImg;
                    }
                }

                /**
                 * Unlike the other nested classes, every field has a setter, so entries can be
                 * built or edited in code as well as parsed.
                 */
                public static class CustomizedDemandDetails implements Serializable {
                    private String name;
                    private String value;
                    /**
                     * A bare int with no constants defined in this bean; 0 when absent.
                     */
                    private int type;
                    private String unit;

                    public String getName() {
                        return name;
                    }
                    public void setName(String name) {
                        this.name = name;
                    }

                    public String getValue() {
                        return value;
                    }
                    public void setValue(String value) {
                        this.value = value;
                    }

                    public int getType() {
                        return type;
                    }
                    public void setType(int type) {
                        this.type = type;
                    }

                    public String getUnit() {
                        return unit;
                    }
                    public void setUnit(String unit) {
                        this.unit = unit;
                    }
                }

                public long getPayOrderShopId() {
                    return payOrderShopId;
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

                public String getShopGoodsSkuGroupImg() {
                    return shopGoodsSkuGroupImg;
                }

                public int getPayNum() {
                    return payNum;
                }

                public long getPayTotalPrice() {
                    return payTotalPrice;
                }

                public boolean isCustomized() {
                    return customized;
                }

                public Integer getState() {
                    return state;
                }

                public String getUser_message() {
                    return user_message;
                }

                public String getLogisticsNum() {
                    return logisticsNum;
                }

                public String getLogisticsCompany() {
                    return logisticsCompany;
                }

                public List<ShopGppdsSkuGroupNameBean> getShopGoodsSkuGroupName() {
                    return shopGoodsSkuGroupName;
                }

                public List<CustomizedDemandDetails> getCustomizedDemandDetails() {
                    return customizedDemandDetails;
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

                public int getShopState() {
                    return shopState;
                }
                public void setShopState(int shopState) {
                    this.shopState = shopState;
                }

                public long getPay_total_price_count() {
                    return pay_total_price_count;
                }
                public void setPay_total_price_count(long pay_total_price_count) {
                    this.pay_total_price_count = pay_total_price_count;
                }

                public int getTypes() {
                    return types;
                }
                public void setTypes(int types) {
                    this.types = types;
                }

                public int getSumCount() {
                    return sumCount;
                }
                public void setSumCount(int sumCount) {
                    this.sumCount = sumCount;
                }

                public int getIsFirst() {
                    return isFirst;
                }
                public void setIsFirst(int isFirst) {
                    this.isFirst = isFirst;
                }
            }

            public long getPayOrderShopId() {
                return payOrderShopId;
            }

            public long getPayOrderId() {
                return payOrderId;
            }

            public long getShopId() {
                return shopId;
            }

            public String getShopName() {
                return shopName;
            }

            public int getState() {
                return state;
            }

            public long getPayPrice() {
                return payPrice;
            }

            public long getCreateTime() {
                return createTime;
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

        public List<ShopListBean> getShopList() {
            return shopList;
        }
    }

    public ResultBean getResult() {
        return result;
    }
}
