/*
 * Holds one product-detail reply as a tree: ResultBean groups the goods, its shop, a shop account
 * id, the SKU data and the custom-demand list. GoodsSkuBean pairs each spec with its values in
 * goodsSkuAllSpecs, and lists the buyable combinations in goodsSkuGroups, each with its own stock
 * and price. Everything is read through getters; the only two setters are a spec value's
 * setSelected and a demand's setValue, the fields a caller can change after the bean is built.
 * Group names reuse ShoppingBagBean's GroupNameBean, so a group's spec names have the same shape
 * as a shopping bag line's.
 */
package com.example.jtxx.product.bean;

import com.example.jtxx.BaseBean;
import com.example.jtxx.shoppingbag.bean.ShoppingBagBean;

import java.util.List;

/**
 * 商品详情：商品、店铺、规格和规格组合（库存、价格）
 */
public class ProductDetailBean extends BaseBean {

    /**
     * getResult returns the field as it is, so it is null if the bean was never given a result.
     */
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private ShopGoodsBean shopGoods;
        private ShopBean shop;
        /**
         * shopAccountId is a String while ShopBean's shopId is a long; the two are separate fields
         * and nothing here links them.
         */
        private String shopAccountId;
        private GoodsSkuBean goodsSku;
        private ShopGoodsCustomizedDemandBean shopGoodsCustomizedDemand;

        public ShopGoodsBean getShopGoods() {
            return shopGoods;
        }

        public ShopBean getShop() {
            return shop;
        }

        public String getShopAccountId() {
            return shopAccountId;
        }

        public GoodsSkuBean getGoodsSku() {
            return goodsSku;
        }

        public ShopGoodsCustomizedDemandBean getShopGoodsCustomizedDemand() {
            return shopGoodsCustomizedDemand;
        }

        /**
         * Goods-level data: stock and priceFen here describe the goods as a whole, while each
         * entry of goodsSkuGroups carries its own stock and priceFen.
         */
        public static class ShopGoodsBean {
            private long shopGoodsId;
            private String name;
            private String about;
            private String homeImg;
            private List<String> titleImg;
            private String describePhone;
            /**
             * Amounts named Fen are whole fen in a long; AmountUtils.changeF2Y turns one into yuan
             * text, for example 1999 into "19.99".
             */
            private long priceFen;
            private long priceOriginalHigh;
            private long mailingPriceFen;
            private int returnedType;
            private int stock;
            private boolean customized;

            public long getShopGoodsId() {
                return shopGoodsId;
            }

            public String getName() {
                return name;
            }

            public String getAbout() {
                return about;
            }

            public String getHomeImg() {
                return homeImg;
            }

            public List<String> getTitleImg() {
                return titleImg;
            }

            public String getDescribePhone() {
                return describePhone;
            }

            public long getPriceFen() {
                return priceFen;
            }

            public long getPriceOriginalHigh() {
                return priceOriginalHigh;
            }

            public long getMailingPriceFen() {
                return mailingPriceFen;
            }

            public int getReturnedType() {
                return returnedType;
            }

            public int getStock() {
                return stock;
            }

            public boolean isCustomized() {
                return customized;
            }
        }

        public static class ShopBean {
            private long shopId;
            private String name;
            private String about;
            private String avatar;

            public long getShopId() {
                return shopId;
            }

            public String getName() {
                return name;
            }

            public String getAbout() {
                return about;
            }

            public String getAvatar() {
                return avatar;
            }
        }

        /**
         * goodsSkuAllSpecs is two levels deep (spec, then its values), while goodsSkuGroups is
         * flat with one entry per combination; nothing here links a chosen value to a group, so
         * that matching is up to the caller.
         */
        public static class GoodsSkuBean {
            private List<GoodsSkuAllSpecsBean> goodsSkuAllSpecs;
            private List<GoodsSkuGroupsBean> goodsSkuGroups;

            public List<GoodsSkuAllSpecsBean> getGoodsSkuAllSpecs() {
                return goodsSkuAllSpecs;
            }

            public List<GoodsSkuGroupsBean> getGoodsSkuGroups() {
                return goodsSkuGroups;
            }

            public static class GoodsSkuAllSpecsBean {
                /**
                 * The spec and each of its values both use the field name shopGoodsSkuSpecId, so a
                 * value's id must not be mixed up with its parent spec's id.
                 */
                private long shopGoodsSkuSpecId;
                private String name;
                private List<ShopGoodsSkuReSpecsBean> shopGoodsSkuReSpecs;

                public long getShopGoodsSkuSpecId() {
                    return shopGoodsSkuSpecId;
                }

                public String getName() {
                    return name;
                }

                public List<ShopGoodsSkuReSpecsBean> getShopGoodsSkuReSpecs() {
                    return shopGoodsSkuReSpecs;
                }

                public static class ShopGoodsSkuReSpecsBean {
                    private long shopGoodsSkuSpecId;
                    private String name;
                    private String imgurl;
                    /**
                     * selected is false until setSelected is called; it is the only changeable
                     * field in the SKU tree, so a caller can keep the chosen value of each spec on
                     * these objects.
                     */
                    private boolean selected;

                    public long getShopGoodsSkuSpecId() {
                        return shopGoodsSkuSpecId;
                    }

                    public String getName() {
                        return name;
                    }

                    public String getImgurl() {
                        return imgurl;
                    }

                    public boolean isSelected() {
                        return selected;
                    }

                    public void setSelected(boolean selected) {
                        this.selected = selected;
                    }
                }
            }

            public static class GoodsSkuGroupsBean {
                private long shopGoodsSkuGroupId;
                /**
                 * group is kept as a raw String, while groupName holds the spec names as
                 * oneLevelName and twoLevelName pairs.
                 */
                private String group;
                private int stock;
                private long priceFen;
                private String imgUrl;
                /**
                 * Typed with ShoppingBagBean's nested GroupNameBean, so changing that class
                 * changes both this reply and the bag lines.
                 */
                private List<ShoppingBagBean.ResultBean.AccountShoppingGoodsBean.GroupNameBean> groupName;

                public long getShopGoodsSkuGroupId() {
                    return shopGoodsSkuGroupId;
                }

                public String getGroup() {
                    return group;
                }

                public int getStock() {
                    return stock;
                }

                public long getPriceFen() {
                    return priceFen;
                }

                public String getImgUrl() {
                    return imgUrl;
                }

                public List<ShoppingBagBean.ResultBean.AccountShoppingGoodsBean.GroupNameBean> getGroupName() {
                    return groupName;
                }
            }
        }

        public static class ShopGoodsCustomizedDemandBean {
            private List<CustomizedDemandDetailsBean> customizedDemandDetails;

            public List<CustomizedDemandDetailsBean> getCustomizedDemandDetails() {
                return customizedDemandDetails;
            }

            public static class CustomizedDemandDetailsBean {
                private long customizedDemandId;
                private String name;
                /**
                 * type is an int code that nothing here interprets; unit is kept as a separate
                 * string next to value.
                 */
                private int type;
                private String value;
                private String unit;

                public long getCustomizedDemandId() {
                    return customizedDemandId;
                }

                public String getName() {
                    return name;
                }

                public int getType() {
                    return type;
                }

                public String getValue() {
                    return value;
                }

                /**
                 * value is the only field here with a setter, so a caller can overwrite it in
                 * place, for example with edited input, and the same object then carries the new
                 * text.
                 */
                public void setValue(String value) {
                    this.value = value;
                }

                public String getUnit() {
                    return unit;
                }
            }
        }
    }
}
