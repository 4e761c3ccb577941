/*
 * Carries one spec value of the add-goods request with its id, name, alias and image string, all
 * set by the constructor; only the id can be read back.
 */
package com.example.jtxx.test;

/**
 * 添加商品请求: one value of a spec (e.g. 玫瑰金).
 */
public class Req_0_ShopGoodsSkuSpecChidIds {
    private long shopGoodsSkuSpecId;
    private String name;
    private String alias;
    private String imgurl;

    public Req_0_ShopGoodsSkuSpecChidIds(long shopGoodsSkuSpecId, String name, String alias, String imgurl) {
        this.shopGoodsSkuSpecId = shopGoodsSkuSpecId;
        this.name = name;
        this.alias = alias;
        this.imgurl = imgurl;
    }

    public long getShopGoodsSkuSpecId() {
        return shopGoodsSkuSpecId;
    }
}
