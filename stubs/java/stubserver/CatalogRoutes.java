// Part of the app's backend stand-in (not the original server): routes of the Catalog area
// (categories, shops, brands, designers, goods, coupons, add to bag, search).
//
// Tables this area owns (seed/catalog.json), row fields:
// - "goods": shopGoodsId, shopId, shopBrandId, shopBrandDesignerId, shopGoodsSortsId (second level), name, about,
//   homeImg, titleImg [keys], describePhone, priceFen, priceOriginalHigh, priceOriginalLow, mailingPriceFen,
//   returnedType, stock, sales, customized, goodsSku {goodsSkuAllSpecs [{shopGoodsSkuSpecId, name,
//   shopGoodsSkuReSpecs [{shopGoodsSkuSpecId, name, imgurl}]}], goodsSkuGroups [{shopGoodsSkuGroupId,
//   group "$specId:valueId$...", stock, priceFen, imgUrl, groupName [{oneLevelName, twoLevelName}]}]}.
// - "shop": shopId, shopAccountId, name, avatar, about, typeId (= shopCollection.shopAllAttributeId), banner [keys],
//   dealNum, brandNum, circleContentNum, seeNum, isDel (goodsNum, followNum, focusNum are counted).
// - "account": the shops' chat accounts (accountId = shop.shopAccountId, nickName, avatar, about, status).
// - "brand": shopBrandId, shopId, name, logo, about, aboutHtml.
// - "designer": shopBrandDesignerId, shopId, shopBrandId, name, photo, about, aboutHtml.
// - "sorts" (shopGoodsSortsId, name, parentId 0 = first level), "shopCollection" (shopAllAttributeId, name),
//   "shopBanner" (image, clickContentInt = shopId), "coupon" (couponId, shopId, amount, reduction, startTime,
//   endTime), "hotSearch" (keyword), "designerComment" (designerCommentId, shopBrandDesignerId, accountId, name,
//   photo, content, updateTime, likeCount, isLike).
// Rows written here:
// - "bag" (ADDSHOPBAG): accountShoppingGoodsId, accountId, shopId, shopGoodsId, shopGoodsSkuGroupId, buySum,
//   accountCustomizedDemandId (0 unless sent), createTime. Adding the same SKU again raises buySum of its row.
// - "couponPerson" (RECEIVECOUPON): couponPersonId, couponId, accountId, shopId, amount, reduction, startTime,
//   endTime, state (0 = unused).
// Read here: "relation" (accountId, relationId, type: 11 follows a shop, 25 likes it), the rows collectionOrUnCollection
// toggles; a shop's followNum / focusNum are the counts of its rows. "post" rows with a shopId are the shop's posts
// (goodsIds name the goods they show).
package stubserver;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * register binds each Catalog path to a handler on s. Each handler reads its parameters from the
 * Req, works on the Db shared through s.db, and answers through StubServer.ok, fail or page.
 * shopView, getShopDesigners and getOneAndTwoSorts copy rows into new maps before adding derived
 * fields such as goodsNum, followNum or a goods count, so those values are computed per request.
 * getCoupon, addShopping and insertComments append rows with ids from db.nextId. When no
 * customized demand is sent, addShopping instead raises buySum on an existing bag row for the same
 * SKU group. sorted reorders the list it is given in place.
 */
final class CatalogRoutes {
    static void register(StubServer s) {
        Db db = s.db;
        s.on("/rest/goods/sorts/getOneSorts", q -> StubServer.ok(Db.where(db.table("sorts"), "parentId", 0)));
        s.on("/rest/goods/sorts/getTwoSorts", q -> StubServer.ok(Db.where(db.table("sorts"), "parentId", q.num("shopGoodsSortsId"))));
        s.on("/rest/goods/sorts/getOneAndTwoSorts", q -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> one : Db.where(db.table("sorts"), "parentId", 0)) {
                Map<String, Object> m = new LinkedHashMap<>(one);
                m.put("goodsTwoSorts", Db.where(db.table("sorts"), "parentId", one.get("shopGoodsSortsId")));
                list.add(m);
            }
            return StubServer.ok(list);
        });
        s.on("/rest/goods/sorts/getSortGoods", q ->
                StubServer.page(sorted(Db.where(db.table("goods"), "shopGoodsSortsId", q.num("shopGoodsSortsId")), q), q));
        s.on("/rest/goods/goods/getGoodsMsg", q -> {
            Map<String, Object> g = db.find("goods", "shopGoodsId", q.num("shopGoodsId"));
            if (g == null) {
                return StubServer.fail("商品不存在");
            }
            Map<String, Object> shop = db.find("shop", "shopId", g.get("shopId"));
            Map<String, Object> r = new LinkedHashMap<>();
            r.put("shopGoods", g);
            r.put("shop", shop);
            r.put("shopAccountId", shop == null ? null : shop.get("shopAccountId"));
            r.put("goodsSku", g.get("goodsSku"));
            Map<String, Object> demand = db.find("customized_demand", "shopGoodsId", g.get("shopGoodsId"));
            r.put("shopGoodsCustomizedDemand", demand != null ? demand : Map.of("customizedDemandDetails", new ArrayList<>()));
            return StubServer.ok(r);
        });
        s.on("/rest/home/home/getCoupons", q -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> c : Db.where(db.table("coupon"), "shopId", q.num("shopId"))) {
                if (q.str("endTime") == null || c.get("endTime").toString().compareTo(q.str("endTime")) > 0) {
                    list.add(c);
                }
            }
            return StubServer.ok(list);
        });
        s.on("/rest/home/home/getCoupon", q -> {
            Map<String, Object> c = db.find("coupon", "couponId", q.num("couponId"));
            if (q.account() == null) {
                return StubServer.fail("请先登录");
            } else if (c == null) {
                return StubServer.fail("优惠券不存在");
            }
            for (Map<String, Object> p : Db.where(db.table("couponPerson"), "couponId", c.get("couponId"))) {
                if (Db.same(p.get("accountId"), q.account())) {
                    return StubServer.fail("已领取过该优惠券");
                }
            }
            Map<String, Object> p = new LinkedHashMap<>(c);
            p.put("couponPersonId", db.nextId());
            p.put("accountId", q.account());
            p.put("state", 0);
            db.table("couponPerson").add(p);
            return StubServer.ok();
        });
        s.on("/rest/user/shopping/addShopping", q -> {
            Map<String, Object> g = db.find("goods", "shopGoodsId", q.num("shopGoodsId"));
            Map<String, Object> group = g == null ? null : group(g, q.num("shopGoodsSkuGroupId"));
            if (q.account() == null) {
                return StubServer.fail("请先登录");
            } else if (group == null) {
                return StubServer.fail("请选择规格");
            }
            Map<String, Object> row = null;
            for (Map<String, Object> b : Db.where(db.table("bag"), "accountId", q.account())) {
                if (Db.same(b.get("shopGoodsSkuGroupId"), group.get("shopGoodsSkuGroupId"))
                        && q.num("accountCustomizedDemandId") == 0) {
                    row = b;
                }
            }
            long sum = q.num("buySum") + (row == null ? 0 : Db.num(row.get("buySum")));
            if (q.num("buySum") < 1 || sum > Db.num(group.get("stock"))) {
                return StubServer.fail("库存不足");
            }
            if (row == null) {
                row = new LinkedHashMap<>();
                row.put("accountShoppingGoodsId", db.nextId());
                row.put("accountId", q.account());
                row.put("shopId", g.get("shopId"));
                row.put("shopGoodsId", g.get("shopGoodsId"));
                row.put("shopGoodsSkuGroupId", group.get("shopGoodsSkuGroupId"));
                row.put("accountCustomizedDemandId", q.num("accountCustomizedDemandId"));
                row.put("createTime", System.currentTimeMillis());
                db.table("bag").add(row);
            }
            row.put("buySum", sum);
            return StubServer.ok();
        });
        s.on("/rest/shopping/shop/getBannersAndCollection", q -> {
            Map<String, Object> r = new LinkedHashMap<>();
            r.put("banners", db.table("shopBanner"));
            r.put("shopCollection", db.table("shopCollection"));
            return StubServer.ok(r);
        });
        s.on("/rest/shopping/shop/getShops", q -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> shop : db.table("shop")) {
                if (q.num("type") == 0 || Db.same(shop.get("typeId"), q.num("type"))) {
                    list.add(shopView(db, shop, q.account()));
                }
            }
            return StubServer.page(list, q);
        });
        s.on("/rest/shopping/shop/getShopHead", q -> {
            Map<String, Object> shop = db.find("shop", "shopId", q.num("shopId"));
            return shop == null ? StubServer.fail("店铺不存在") : StubServer.ok(shopView(db, shop, q.account()));
        });
        s.on("/rest/shopping/shop/getShopIndex", q -> {
            List<Map<String, Object>> brands = Db.where(db.table("brand"), "shopId", q.num("shopId"));
            return StubServer.ok(Map.of("shop", Map.of("brands", brands)));
        });
        s.on("/rest/shopping/shop/getShopDiscountGoods", q -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> g : Db.where(db.table("goods"), "shopId", q.num("shopId"))) {
                if (Db.num(g.get("priceFen")) < Db.num(g.get("priceOriginalHigh"))) {
                    list.add(g);
                }
            }
            return StubServer.page(list, q);
        });
        s.on("/rest/shopping/shop/getShopDesigners", q -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> d : Db.where(db.table("designer"), "shopId", q.num("shopId"))) {
                Map<String, Object> m = new LinkedHashMap<>(d);
                m.put("shopGoods", Db.where(db.table("goods"), "shopBrandDesignerId", d.get("shopBrandDesignerId")).size());
                list.add(m);
            }
            return StubServer.ok(list);
        });
        s.on("/rest/shopping/shop/getGoodsByCollection", q -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> g : Db.where(db.table("goods"), "shopId", q.num("shopId"))) {
                Map<String, Object> sort = db.find("sorts", "shopGoodsSortsId", g.get("shopGoodsSortsId"));
                if (q.num("shopGoodsSortsParentId") == 0 || Db.same(sort.get("parentId"), q.num("shopGoodsSortsParentId"))) {
                    list.add(g);
                }
            }
            return StubServer.page(list, q);
        });
        s.on("/rest/circle/content/selectShopCollocation", q -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> p : Db.where(db.table("post"), "shopId", q.num("shopId"))) {
                Map<String, Object> m = new LinkedHashMap<>(p);
                Map<String, Object> a = db.find("account", "accountId", p.get("accountId"));
                m.put("nickName", a == null ? "" : a.get("nickName"));
                m.put("avatar", a == null ? "" : a.get("avatar"));
                List<Object> goods = new ArrayList<>();
                for (Object g : p.get("goodsIds") instanceof List ? (List<?>) p.get("goodsIds") : new ArrayList<>()) {
                    goods.add(db.find("goods", "shopGoodsId", g));
                }
                m.put("goodsSimples", goods);
                list.add(m);
            }
            return StubServer.page(list, q, 12); // ShopCircleFragment reads pages of 12
        });
        s.on("/rest/shopping/shop/getBrandDetail", q -> {
            Map<String, Object> b = db.find("brand", "shopBrandId", q.num("brandId"));
            return b == null ? StubServer.fail("品牌不存在") : StubServer.ok(b);
        });
        s.on("/rest/shopping/shop/getBrandGoods", q -> StubServer.ok(Db.where(db.table("goods"), "shopBrandId", q.num("brandId"))));
        s.on("/rest/goods/goods/getGoodsListByDesigner", q ->
                StubServer.page(Db.where(db.table("goods"), "shopBrandDesignerId", q.num("designerId")), q));
        s.on("/rest/designer/getComments", q -> {
            List<Map<String, Object>> list = Db.where(db.table("designerComment"), "shopBrandDesignerId", q.num("designerId"));
            list.sort(Comparator.comparingLong(c -> -Db.num(c.get("updateTime"))));
            return StubServer.page(list, q);
        });
        s.on("/rest/designer/insertComments", q -> {
            Map<String, Object> account = db.find("account", "accountId", q.account());
            if (account == null) {
                return StubServer.fail("请先登录");
            } else if (q.str("content") == null || q.str("content").trim().isEmpty()) {
                return StubServer.fail("请填写评论内容");
            }
            Map<String, Object> c = new LinkedHashMap<>();
            c.put("designerCommentId", db.nextId());
            c.put("shopBrandDesignerId", q.num("shopBrandDesignerId"));
            c.put("accountId", q.account());
            c.put("name", account.get("nickName"));
            c.put("photo", account.get("avatar"));
            c.put("content", q.str("content").trim());
            c.put("updateTime", System.currentTimeMillis());
            c.put("likeCount", 0);
            c.put("isLike", false);
            db.table("designerComment").add(c);
            return StubServer.ok();
        });
        s.on("/rest/home/home/getHotSearch", q -> StubServer.ok(db.table("hotSearch")));
        s.on("/rest/home/home/searchInHome", q -> {
            String k = q.str("keyword") == null ? "" : q.str("keyword").trim();
            if (k.isEmpty()) {
                return StubServer.fail("请输入搜索关键字");
            }
            long type = q.num("type");
            String table = type == 0 ? "goods" : type == 1 ? "shop" : type == 2 ? "circle" : "account";
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> row : db.table(table)) {
                String text = row.get(type == 3 ? "nickName" : "name") + " " + row.get("about");
                if (text.contains(k)) {
                    list.add(type == 1 ? shopView(db, row, q.account()) : type == 2 ? CircleRoutes.circle(db, row)
                            : type == 3 ? user(row) : row);
                }
            }
            String key = type == 0 ? "commodity" : type == 1 ? "shop" : type == 2 ? "circle" : "account";
            return StubServer.ok(Map.of(key, StubServer.page(type == 0 ? sorted(list, q) : list, q).get("result")));
        });
    }



    /** Goods in the order of sortType: 1 as listed, 2 best selling, 3 cheapest, 4 dearest first. */
    static List<Map<String, Object>> sorted(List<Map<String, Object>> goods, Req q) {
        long sort = q.num("sortType");
        String field = sort == 2 ? "sales" : "priceFen";
        if (sort >= 2 && sort <= 4) {
            Comparator<Map<String, Object>> c = Comparator.comparingLong(g -> Db.num(g.get(field)));
            goods.sort(sort == 3 ? c : c.reversed());
        }
        return goods;
    }

    static Map<String, Object> group(Map<String, Object> goods, long groupId) {
        @SuppressWarnings("unchecked")
        Map<String, Object> sku = (Map<String, Object>) goods.get("goodsSku");
        if (sku == null) {
            return null;
        }
        @SuppressWarnings("unchecked")
        List<Map<String, Object>> groups = (List<Map<String, Object>>) sku.get("goodsSkuGroups");
        List<Map<String, Object>> found = Db.where(groups, "shopGoodsSkuGroupId", groupId);
        return found.isEmpty() ? null : found.get(0);
    }


    /** A shop as the lists and the header read it: with this account's follow/like state and its first goods. */
    static Map<String, Object> shopView(Db db, Map<String, Object> shop, String account) {
        Map<String, Object> m = new LinkedHashMap<>(shop);
        List<Map<String, Object>> goods = Db.where(db.table("goods"), "shopId", shop.get("shopId"));
        m.put("goodsNum", goods.size());
        m.put("shopGoods", goods.subList(0, Math.min(3, goods.size())));
        m.put("followNum", db.relations(shop.get("shopId"), 11, null));
        m.put("focusNum", db.relations(shop.get("shopId"), 25, null));
        m.put("isFollow", account != null && db.relations(shop.get("shopId"), 11, account) > 0);
        m.put("isFocus", account != null && db.relations(shop.get("shopId"), 25, account) > 0);
        return m;
    }

    static Map<String, Object> user(Map<String, Object> account) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("accountId", account.get("accountId"));
        m.put("avatar", account.get("avatar"));
        m.put("nick_name", account.get("nickName"));
        m.put("about", account.get("about"));
        return m;
    }
}
