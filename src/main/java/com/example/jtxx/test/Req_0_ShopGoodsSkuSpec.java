/*
 * Carries one spec of the add-goods request: its id, name, alias, image string and the list of its
 * values, all set once in the constructor, with only the id and the values readable.
 */
package com.example.jtxx.test;

import java.util.List;

/**
 * 添加商品请求: one spec (e.g. 颜色) with its values.
 */
public class Req_0_ShopGoodsSkuSpec {
    private long shopGoodsSkuSpecId;
    private String name;
    private String alias;
    private String imgurl;
    /**
     * The list passed in is stored as is, not copied, so later changes to it show up here.
     */
    private List<Req_0_ShopGoodsSkuSpecChidIds> erChildIds;

    public Req_0_ShopGoodsSkuSpec(long shopGoodsSkuSpecId, String name, String alias, String imgurl, List<Req_0_ShopGoodsSkuSpecChidIds> erChildIds) {
        this.shopGoodsSkuSpecId = shopGoodsSkuSpecId;
        this.name = name;
        this.alias = alias;
        this.imgurl = imgurl;
        this.erChildIds = erChildIds;
    }

    public long getShopGoodsSkuSpecId() {
        return shopGoodsSkuSpecId;
    }

    public List<Req_0_ShopGoodsSkuSpecChidIds> getErChildIds() {
        return erChildIds;
    }
}
