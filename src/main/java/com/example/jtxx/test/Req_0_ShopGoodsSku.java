package com.example.jtxx.test;

import java.util.List;

/**
 * 添加商品请求: the SKU specs and the groups built from them.
 */
public class Req_0_ShopGoodsSku {
    private List<Req_0_ShopGoodsSkuSpec> goodsSkuSpecs;
    private List<Req_0_ShopGoodsSkuGroup> goodsSkuGroups;

    public void setGoodsSkuSpecs(List<Req_0_ShopGoodsSkuSpec> goodsSkuSpecs) {
        this.goodsSkuSpecs = goodsSkuSpecs;
    }

    public void setGoodsSkuGroups(List<Req_0_ShopGoodsSkuGroup> goodsSkuGroups) {
        this.goodsSkuGroups = goodsSkuGroups;
    }
}
