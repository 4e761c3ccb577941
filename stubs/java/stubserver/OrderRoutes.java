// Part of the app's backend stand-in (not the original server): routes of the Order area (bag,
// addresses, orders, payment, after-sale, logistics, product creation).
// Tables: bag {accountShoppingGoodsId, accountId, shopId, shopGoodsId, shopGoodsSkuGroupId, buySum},
// address {accountAddressId, accountId, name, phone, province, city, districtOrCounty, street, detailed,
// isDefault}, couponPerson (the account's coupons, shared with Catalog/My; state 0 unused, 1 used),
// payOrder (one row per shop order: payOrderShopId, payOrderId, accountId, shopId, shopName, state 1 unpaid
// / 2 paid / 3 shipped / 4,6 finished / 7 cancelled, payPrice (fen), address*, createTime, goodsList
// [{payOrderShopGoodsId, shopGoodsId, shopGoodsName, payNum, payTotalPrice, state (after-sale state or
// null), user_message, shopGoodsSkuGroupName, logisticsNum, logisticsCompany, ...}]), returnOrChange
// {returnOrChangeId, payOrderShopGoodsId, payOrderShopId, accountId, shopId, createTime, list (history,
// newest first)}, afterReason {title}, logistics {com, num, state, data [{time, context}]}.
package stubserver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Serves the bag, address, order, payment, after-sale, parcel-tracking and new-product routes over
 * the shared in-memory Db tables, reading posted fields from Req and mostly replying through
 * StubServer.ok or fail. generateOrder groups the posted goods into one unpaid payOrder row per
 * shop, takes the settled lines out of the bag and passes the orders to pay. getOrderList and
 * changeOrderStatus read and cancel those orders. applyForReturningOrChanging opens a
 * returnOrChange case, and handleReturningOrChanging then advances it only along the transitions
 * listed in STEPS, as checked by step. fillAddress clears the account's other defaults when it
 * sets one. The helpers num, map and list read loosely typed JSON maps, giving 0, an empty map or
 * an empty list when a field is missing or of another type.
 */
final class OrderRoutes {
    /** After-sale steps: current state -> states that may follow, and who takes them (s shop, b buyer). */
    private static final Object[][] STEPS = {
            {1L, "3s 11s"}, {2L, "4s 11s"}, {5L, "10s 11s"}, {3L, "6b"}, {4L, "6b"},
            {6L, "9s"}, {9L, "8s 10s"}, {8L, "7b"}, {11L, "14b"}};

    static void register(StubServer s) {
        Db db = s.db;
        // GETSHOPPING: the account's bag by shop; an empty bag has no result (the app shows its empty header).
        s.on("/rest/user/shopping/getShopping", q -> {
            if (q.account() == null) {
                return StubServer.fail("请先登录");
            }
            List<Map<String, Object>> shops = new ArrayList<>();
            for (Map<String, Object> b : db.table("bag")) {
                Map<String, Object> goods = db.find("goods", "shopGoodsId", b.get("shopGoodsId"));
                if (!Db.same(b.get("accountId"), q.account()) || goods == null) {
                    continue;
                }
                Map<String, Object> shop = null;
                for (Map<String, Object> sh : shops) {
                    shop = Db.same(sh.get("shopId"), goods.get("shopId")) ? sh : shop;
                }
                if (shop == null) {
                    shop = Db.row("shopId", goods.get("shopId"), "shopName", shopName(db, goods.get("shopId")),
                            "accountShoppingGoods", new ArrayList<>());
                    shops.add(shop);
                }
                Map<String, Object> group = group(goods, b.get("shopGoodsSkuGroupId"));
                Map<String, Object> line = Db.row("accountShoppingGoodsId", b.get("accountShoppingGoodsId"),
                        "shopId", goods.get("shopId"), "shopName", shop.get("shopName"), "shopGoodsId", goods.get("shopGoodsId"),
                        "shopGoodsName", goods.get("name"), "shopGoodsHomeImg", goods.get("homeImg"),
                        "shopGoodsSkuGroupId", b.get("shopGoodsSkuGroupId"), "buySum", b.get("buySum"),
                        "groupPriceFen", group == null ? goods.get("priceFen") : group.get("priceFen"),
                        "groupName", group == null ? new ArrayList<>() : group.get("groupName"),
                        "accountCustomizedDemandId", b.get("accountCustomizedDemandId"),
                        "customizedDemandDetails", demand(db, b.get("accountCustomizedDemandId")));
                list(shop, "accountShoppingGoods").add(line);
            }
            return shops.isEmpty() ? StubServer.ok() : StubServer.ok(shops);
        });
        // GETRECOMMEND: goods the account has not put in the bag.
        s.on("/rest/user/shopping/getRecommend", q -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> g : db.table("goods")) {
                if (list.size() < 6 && !inBag(db, q.account(), g.get("shopGoodsId"))) {
                    list.add(Db.row("shopGoodsId", g.get("shopGoodsId"), "name", g.get("name"), "about", g.get("about"),
                            "priceFen", g.get("priceFen"), "homeImg", g.get("homeImg")));
                }
            }
            return StubServer.ok(list);
        });
        // DELETESHOPPING / DELETESHOPING (same path): one id or a list of ids of the account's bag.
        s.on("/rest/user/shopping/delShopping", q -> {
            List<Object> ids = q.body.get("accountShoppingGoodsId") instanceof List ? q.list("accountShoppingGoodsId")
                    : List.of(String.valueOf(q.body.get("accountShoppingGoodsId")));
            boolean removed = db.table("bag").removeIf(b -> Db.same(b.get("accountId"), q.account())
                    && ids.stream().anyMatch(id -> Db.same(id, b.get("accountShoppingGoodsId"))));
            return removed ? StubServer.ok() : StubServer.fail("商品已不在购物袋中");
        });

        // GETADDRESS: the account's addresses, the default first.
        s.on("/rest/user/address/getAddress", q -> q.account() == null ? StubServer.fail("请先登录")
                : StubServer.ok(addresses(db, q.account())));
        // GETDEFADDRESS: the default address, no result when there is none.
        s.on("/rest/user/address/getDefAddress", q -> {
            for (Map<String, Object> a : addresses(db, q.account())) {
                if (Boolean.TRUE.equals(a.get("isDefault"))) {
                    return StubServer.ok(a);
                }
            }
            return StubServer.ok();
        });
        s.on("/rest/user/address/addAddress", q -> {
            String wrong = wrongAddress(q);
            if (wrong != null) {
                return StubServer.fail(wrong);
            }
            Map<String, Object> a = Db.row("accountAddressId", db.nextId(), "accountId", q.account(), "street", "");
            db.table("address").add(a);
            return StubServer.ok(fillAddress(db, a, q));
        });
        s.on("/rest/user/address/updateAddress", q -> {
            Map<String, Object> a = db.find("address", "accountAddressId", q.lng("accountAddressId"));
            String wrong = a == null || !Db.same(a.get("accountId"), q.account()) ? "地址不存在" : wrongAddress(q);
            return wrong != null ? StubServer.fail(wrong) : StubServer.ok(fillAddress(db, a, q));
        });
        // DELADDRESS: by id; when the default goes, the next address becomes the default.
        s.on("/rest/user/address/delAddress", q -> {
            Map<String, Object> a = db.find("address", "accountAddressId", q.lng("accountAddressId"));
            if (a == null) {
                return StubServer.fail("地址不存在");
            }
            db.table("address").remove(a);
            List<Map<String, Object>> rest = addresses(db, String.valueOf(a.get("accountId")));
            if (Boolean.TRUE.equals(a.get("isDefault")) && !rest.isEmpty()) {
                rest.get(0).put("isDefault", true);
            }
            return StubServer.ok();
        });

        // GETCOUPONUSAGE: flag "1" when the goods reach the coupon's threshold (amount, yuan).
        s.on("/rest/home/home/getCouponUsage", q -> {
            Map<String, Object> c = db.find("couponPerson", "couponPersonId", q.lng("couponPersonId"));
            if (c == null || !Db.same(c.get("accountId"), q.account()) || num(c, "state") != 0) {
                return StubServer.fail("优惠券不可用");
            }
            long fen = 0;
            for (Object o : q.list("goodsList")) {
                Map<String, Object> g = db.find("goods", "shopGoodsId", map(o).get("shopGoodsId"));
                fen += g == null ? 0 : num(g, "priceFen") * num(map(o), "goodsNum");
            }
            return StubServer.ok(Db.row("flag", fen >= num(c, "amount") * 100 ? "1" : "0"));
        });

        // GENERATEORDER: one unpaid shop order per shop of the goods; settled lines leave the bag.
        s.on("/rest/payOrder/generateOrder", q -> {
            Map<String, Object> address = db.find("address", "accountAddressId", q.lng("accountAddressId"));
            if (q.account() == null) {
                return StubServer.fail("请先登录");
            }
            if (address == null || !Db.same(address.get("accountId"), q.account())) {
                return StubServer.fail("请选择收货地址");
            }
            if (q.list("goods").isEmpty()) {
                return StubServer.fail("请选择商品");
            }
            long payOrderId = db.nextId();
            List<Map<String, Object>> orders = new ArrayList<>();
            for (Object o : q.list("goods")) {
                Map<String, Object> item = map(o);
                Map<String, Object> goods = db.find("goods", "shopGoodsId", item.get("shopGoodsId"));
                if (goods == null || num(item, "payNum") < 1) {
                    return StubServer.fail("商品信息有误");
                }
                Map<String, Object> order = null;
                for (Map<String, Object> r : orders) {
                    order = Db.same(r.get("shopId"), goods.get("shopId")) ? r : order;
                }
                if (order == null) {
                    order = Db.row("payOrderShopId", db.nextId(), "payOrderId", payOrderId, "accountId", q.account(),
                            "shopId", goods.get("shopId"), "shopName", shopName(db, goods.get("shopId")), "state", 1L,
                            "payPrice", 0L, "addressName", address.get("name"), "addressPhone", address.get("phone"),
                            "addressProvince", address.get("province"), "addressCity", address.get("city"),
                            "addressDistrictOrCounty", address.get("districtOrCounty"),
                            "addressDetailed", address.get("detailed"), "createTime", System.currentTimeMillis(),
                            "couponId", item.get("couponId"), "goodsList", new ArrayList<>());
                    orders.add(order);
                }
                Map<String, Object> group = group(goods, item.get("shopGoodsSkuGroupId"));
                long price = num(group == null ? goods : group, "priceFen") * num(item, "payNum");
                list(order, "goodsList").add(Db.row("payOrderShopGoodsId", db.nextId(), "payOrderShopId", order.get("payOrderShopId"),
                        "shopGoodsId", goods.get("shopGoodsId"), "shopGoodsName", goods.get("name"),
                        "shopGoodsHomeImg", goods.get("homeImg"), "shopGoodsSkuGroupImg", group == null ? "" : group.get("imgUrl"),
                        "payNum", item.get("payNum"), "payTotalPrice", price, "customized", goods.get("customized"),
                        "customizedDemandDetails", demand(db, item.get("accountCustomizedDemandId")),
                        "user_message", item.get("userMessage"),
                        "shopGoodsSkuGroupName", group == null ? new ArrayList<>() : group.get("groupName")));
                order.put("payPrice", num(order, "payPrice") + price);
                db.table("bag").removeIf(b -> Db.same(b.get("accountId"), q.account())
                        && Db.same(b.get("shopGoodsSkuGroupId"), item.get("shopGoodsSkuGroupId")));
            }
            for (Map<String, Object> order : orders) {
                Map<String, Object> c = db.find("couponPerson", "couponPersonId", order.get("couponId"));
                if (c != null && Db.same(c.get("accountId"), q.account()) && num(c, "state") == 0
                        && num(order, "payPrice") >= num(c, "amount") * 100) {
                    c.put("state", 1L);
                    order.put("payPrice", num(order, "payPrice") - num(c, "reduction") * 100);
                }
                db.table("payOrder").add(0, order);
            }
            return StubServer.ok(pay(q.num("payType"), payOrderId, orders));
        });
        // GETPAYORDERMSG: pays an unpaid shop order again; payOrderId is the shop order's id.
        s.on("/rest/payOrder/getPayOrderMsg", q -> {
            Map<String, Object> order = db.find("payOrder", "payOrderShopId", q.lng("payOrderId"));
            if (order == null || num(order, "state") != 1) {
                return StubServer.fail("订单不是待付款状态");
            }
            return StubServer.ok(pay(q.num("payType"), num(order, "payOrderShopId"), List.of(order)));
        });
        // GETORDERLIST: the buyer's shop orders, or with isShop those of the shops the account owns;
        // state 0 is every state.
        s.on("/rest/payOrder/getOrderList", q -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> order : db.table("payOrder")) {
                if (mine(db, order, q.account(), Boolean.TRUE.equals(q.body.get("isShop")))
                        && (q.num("state") == 0 || q.num("state") == num(order, "state"))) {
                    list.add(order);
                }
            }
            return StubServer.ok(Db.row("shopList", list));
        });
        // CHANGEORDERSTATUS: action 1 cancels an unpaid order.
        s.on("/rest/payOrder/changeOrderStatus", q -> {
            Map<String, Object> order = db.find("payOrder", "payOrderShopId", q.lng("payOrderShopId"));
            if (order == null || !mine(db, order, q.account(), Boolean.TRUE.equals(q.body.get("isShop")))) {
                return StubServer.fail("订单不存在");
            }
            if (q.num("action") != 1 || num(order, "state") != 1) {
                return StubServer.fail("订单不是待付款状态");
            }
            order.put("state", 7L);
            return StubServer.ok();
        });

        // GETAFTERORDERBECAUSEINFO: the reasons to choose from.
        s.on("/rest/payOrder/getAfterOrderBecauseInfo", q -> StubServer.ok(db.table("afterReason")));
        // APPLYFORRETURN: state "1" exchange, "2" return and refund, "5" refund, on a finished order.
        s.on("/rest/payOrder/applyForReturningOrChanging", q -> {
            Map<String, Object> order = db.find("payOrder", "payOrderShopId", q.lng("payOrderShopId"));
            Map<String, Object> goods = order == null ? null : goodsLine(order, q.lng("payOrderShopGoodsId"));
            long state = q.num("state");
            if (goods == null || !Db.same(order.get("accountId"), q.account())) {
                return StubServer.fail("订单不存在");
            }
            if ((num(order, "state") != 4 && num(order, "state") != 6) || num(goods, "state") != 0) {
                return StubServer.fail("该商品不能申请售后");
            }
            if (state != 1 && state != 2 && state != 5 || q.str("reason") == null || q.str("reason").isEmpty()
                    || q.str("reason").equals("请选择")) {
                return StubServer.fail("请选择原因");
            }
            if (state != 1 && (q.num("refund") <= 0 || q.num("refund") * 100 > num(goods, "payTotalPrice"))) {
                return StubServer.fail("退款金额有误");
            }
            Map<String, Object> c = Db.row("returnOrChangeId", db.nextId(), "payOrderShopGoodsId", goods.get("payOrderShopGoodsId"),
                    "payOrderShopId", order.get("payOrderShopId"), "accountId", q.account(), "shopId", order.get("shopId"),
                    "createTime", now(), "list", new ArrayList<>());
            list(c, "list").add(Db.row("state", state, "createTime", now(), "reason", q.str("reason"), "refund", q.num("refund"),
                    "description", q.str("description"), "image", q.str("image"), "returnOrChangeId", c.get("returnOrChangeId")));
            db.table("returnOrChange").add(0, c);
            goods.put("state", state);
            return StubServer.ok();
        });
        // GETRETURNHISTORY / ...BYSHOP: the buyer's cases, or those of the shops the account owns.
        s.on("/rest/payOrder/getReturningOrChangingHistory", q -> StubServer.ok(cases(db, q.account(), false)));
        s.on("/rest/payOrder/getReturningOrChangingHistoryByShop", q -> StubServer.ok(cases(db, q.account(), true)));
        s.on("/rest/payOrder/getSoldDetailByUser", q -> {
            Map<String, Object> c = db.find("returnOrChange", "payOrderShopGoodsId", q.lng("payOrderShopGoodsId"));
            if (c == null) {
                return StubServer.fail("售后不存在");
            }
            Map<String, Object> order = new LinkedHashMap<>(db.find("payOrder", "payOrderShopId", c.get("payOrderShopId")));
            order.put("goodsList", List.of(goodsLine(order, num(c, "payOrderShopGoodsId"))));
            order.put("logisticsNum", c.get("logisticsNum"));
            return StubServer.ok(Db.row("list", c.get("list"), "payOrderShop", order));
        });
        // HANDLERETURNINGORCHANGING: one step of a case (see STEPS); shipping steps need the waybill.
        s.on("/rest/payOrder/handleReturningOrChanging", q -> {
            Map<String, Object> c = db.find("returnOrChange", "returnOrChangeId", q.lng("returnOrChangeId"));
            Map<String, Object> order = c == null ? null : db.find("payOrder", "payOrderShopId", c.get("payOrderShopId"));
            if (order == null || !Db.same(c.get("payOrderShopGoodsId"), q.lng("payOrderShopGoodsId"))) {
                return StubServer.fail("售后不存在");
            }
            Map<String, Object> goods = goodsLine(order, num(c, "payOrderShopGoodsId"));
            String who = Db.same(order.get("accountId"), q.account()) ? "b" : mine(db, order, q.account(), true) ? "s" : "";
            long state = q.num("state");
            if (!step(num(goods, "state"), state, who)) {
                return StubServer.fail("售后状态已改变");
            }
            if ((state == 6 || state == 8) && (q.str("logisticsNum") == null || q.str("logisticsNum").trim().isEmpty())) {
                return StubServer.fail("请填写运单号");
            }
            if ((state == 3 || state == 4) && db.find("address", "accountAddressId", map(q.body.get("tbAddress")).get("accountAddressId")) == null) {
                return StubServer.fail("请先添加退货地址");
            }
            Map<String, Object> first = list(c, "list").get(list(c, "list").size() - 1);
            list(c, "list").add(0, Db.row("state", state, "createTime", now(), "reason", first.get("reason"),
                    "refund", first.get("refund"), "description", first.get("description"), "returnOrChangeId", c.get("returnOrChangeId")));
            if (q.str("logisticsNum") != null) {
                c.put("logisticsNum", q.str("logisticsNum"));
            }
            goods.put("state", state);
            return StubServer.ok();
        });

        // The parcel tracking service (a form post with param {com, num}); LogisticsInfoActivity.host points here.
        s.on("/poll/query.do", q -> {
            Map<String, Object> p = Req.parse(q.str("param") == null ? "{}" : q.str("param"));
            for (Map<String, Object> t : db.table("logistics")) {
                if (Db.same(t.get("com"), p.get("com")) && Db.same(t.get("num"), p.get("num"))) {
                    return Db.row("message", "ok", "state", t.get("state"), "data", t.get("data"));
                }
            }
            return Db.row("message", "快递公司参数异常：单号不存在或者已经过期", "state", "0");
        });
        // MainFragment.insertProduct posts a new product to the bare root: it joins the goods.
        s.on("/shopping", q -> {
            if (q.str("name") == null || q.str("name").isEmpty() || q.num("priceFen") <= 0) {
                return StubServer.fail("请填写商品名称和价格");
            }
            Map<String, Object> goods = new LinkedHashMap<>(q.body);
            goods.put("shopGoodsId", db.nextId());
            goods.put("titleImg", q.list("titleImgList"));
            Map<String, Object> sku = map(goods.remove("goodsSku"));
            Map<String, String> names = new LinkedHashMap<>();
            List<Map<String, Object>> specs = new ArrayList<>();
            for (Object o : list(sku, "goodsSkuSpecs")) {
                List<Map<String, Object>> values = new ArrayList<>();
                for (Object v : list(map(o), "erChildIds")) {
                    values.add(Db.row("shopGoodsSkuSpecId", map(v).get("shopGoodsSkuSpecId"), "name", map(v).get("name"), "imgurl", map(v).get("imgurl")));
                    names.put(dbl(map(o).get("shopGoodsSkuSpecId")) + ":" + dbl(map(v).get("shopGoodsSkuSpecId")), map(o).get("name") + ":" + map(v).get("name"));
                }
                specs.add(Db.row("shopGoodsSkuSpecId", map(o).get("shopGoodsSkuSpecId"), "name", map(o).get("name"), "shopGoodsSkuReSpecs", values));
            }
            List<Map<String, Object>> groups = new ArrayList<>();
            for (Object o : list(sku, "goodsSkuGroups")) {
                List<Map<String, Object>> groupName = new ArrayList<>();
                for (String token : String.valueOf(map(o).get("group")).split("\\$+")) {
                    String[] ids = token.split(":");
                    String key = ids.length == 2 ? dbl(ids[0]) + ":" + dbl(ids[1]) : "";
                    if (names.containsKey(key)) {
                        String[] n = names.get(key).split(":", 2);
                        groupName.add(Db.row("oneLevelName", n[0], "twoLevelName", n[1]));
                    }
                }
                groups.add(Db.row("shopGoodsSkuGroupId", db.nextId(), "group", map(o).get("group"), "stock", map(o).get("stock"),
                        "priceFen", map(o).get("priceFen"), "imgUrl", goods.get("homeImg"), "groupName", groupName));
            }
            goods.put("goodsSku", Db.row("goodsSkuAllSpecs", specs, "goodsSkuGroups", groups));
            db.table("goods").add(goods);
            return StubServer.ok();
        });
    }

    /**
     * Builds the payment reply without a real signature, unlike the public Alipay and WeChat Pay
     * app flows, whose order string and parameters carry a signature computed over the request.
     * Here the WeChat sign field holds only the formatted amount, and the Alipay string has no
     * sign parameter at all.
     */
    private static Map<String, Object> pay(long payType, long tradeNo, List<Map<String, Object>> orders) {
        long fen = 0;
        for (Map<String, Object> order : orders) {
            fen += num(order, "payPrice");
        }
        String amount = String.format("%d.%02d", fen / 100, fen % 100);
        return Db.row("reqPayType", payType, "respAliOrderString", "app_id=stand-in&method=alipay.trade.app.pay"
                        + "&biz_content={\"out_trade_no\":\"" + tradeNo + "\",\"total_amount\":\"" + amount + "\"}",
                "respWxOrderObject", Db.row("appid", "wx-stand-in", "partnerid", "stand-in", "prepayid", "wx" + tradeNo,
                        "package", "Sign=WXPay", "noncestr", String.valueOf(tradeNo), "timestamp",
                        String.valueOf(System.currentTimeMillis() / 1000), "sign", amount));
    }

    private static boolean step(long from, long to, String who) {
        for (Object[] st : STEPS) {
            if (((Long) st[0]) == from && !who.isEmpty() && (" " + st[1] + " ").contains(" " + to + who + " ")) {
                return true;
            }
        }
        return false;
    }

    private static List<Map<String, Object>> cases(Db db, String account, boolean asShop) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> c : db.table("returnOrChange")) {
            Map<String, Object> order = db.find("payOrder", "payOrderShopId", c.get("payOrderShopId"));
            if (order != null && (asShop ? mine(db, order, account, true) : Db.same(c.get("accountId"), account))) {
                list.add(Db.row("payOrderShopGoodsId", c.get("payOrderShopGoodsId"), "returnOrChangeId", c.get("returnOrChangeId"),
                        "shopName", order.get("shopName"), "createTime", c.get("createTime"), "list", c.get("list"),
                        "goodsList", List.of(goodsLine(order, num(c, "payOrderShopGoodsId")))));
            }
        }
        return list;
    }

    /** The buyer's order, or with asShop an order of a shop whose owner account is given. */
    private static boolean mine(Db db, Map<String, Object> order, String account, boolean asShop) {
        if (!asShop) {
            return Db.same(order.get("accountId"), account);
        }
        Map<String, Object> shop = db.find("shop", "shopId", order.get("shopId"));
        return shop != null && Db.same(shop.get("shopAccountId"), account);
    }

    private static Map<String, Object> goodsLine(Map<String, Object> order, Object id) {
        for (Map<String, Object> g : list(order, "goodsList")) {
            if (Db.same(g.get("payOrderShopGoodsId"), id)) {
                return g;
            }
        }
        return null;
    }

    private static List<Map<String, Object>> addresses(Db db, String account) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> a : db.table("address")) {
            if (Db.same(a.get("accountId"), account)) {
                list.add(Boolean.TRUE.equals(a.get("isDefault")) ? 0 : list.size(), a);
            }
        }
        return list;
    }

    private static String wrongAddress(Req q) {
        if (q.account() == null) {
            return "请先登录";
        } else if (q.str("name") == null || q.str("name").trim().isEmpty()) {
            return "请填写收货人";
        } else if (q.str("phone") == null || !q.str("phone").matches("1\\d{10}")) {
            return "请填写正确的手机号";
        } else if (q.str("province") == null || q.str("province").isEmpty() || q.str("detailed") == null
                || q.str("detailed").trim().isEmpty()) {
            return "请填写完整的地址";
        }
        return null;
    }

    /** Writes the posted fields; the account's first address, or one marked default, is the only default. */
    private static Map<String, Object> fillAddress(Db db, Map<String, Object> a, Req q) {
        for (String k : new String[]{"name", "phone", "province", "city", "districtOrCounty", "detailed"}) {
            a.put(k, q.str(k) == null ? "" : q.str(k));
        }
        boolean def = Boolean.TRUE.equals(q.body.get("isDefault")) || addresses(db, q.account()).size() == 1;
        if (def) {
            for (Map<String, Object> other : addresses(db, q.account())) {
                other.put("isDefault", false);
            }
        }
        a.put("isDefault", def);
        return a;
    }

    private static Map<String, Object> group(Map<String, Object> goods, Object groupId) {
        for (Object g : list(map(goods.get("goodsSku")), "goodsSkuGroups")) {
            if (Db.same(map(g).get("shopGoodsSkuGroupId"), groupId)) {
                return map(g);
            }
        }
        return null;
    }

    /** The details the buyer filled in for a customized item (main area's "account_customized"), or null. */
    private static Object demand(Db db, Object accountCustomizedDemandId) {
        Map<String, Object> c = db.find("account_customized", "accountCustomizedDemandId", accountCustomizedDemandId);
        return c == null ? null : c.get("demandDetails");
    }

    private static boolean inBag(Db db, String account, Object goodsId) {
        for (Map<String, Object> b : db.table("bag")) {
            if (Db.same(b.get("accountId"), account) && Db.same(b.get("shopGoodsId"), goodsId)) {
                return true;
            }
        }
        return false;
    }

    private static Object shopName(Db db, Object shopId) {
        Map<String, Object> shop = db.find("shop", "shopId", shopId);
        return shop == null ? "" : shop.get("name");
    }

    /** Ids this long arrive as doubles (JSON numbers), so group tokens are matched on double values. */
    private static double dbl(Object id) {
        return Double.parseDouble(String.valueOf(id));
    }

    private static long num(Map<String, Object> m, String k) {
        Object v = m == null ? null : m.get(k);
        return v instanceof Number ? ((Number) v).longValue() : v == null ? 0 : Long.parseLong(v.toString());
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> map(Object o) {
        return o instanceof Map ? (Map<String, Object>) o : new LinkedHashMap<>();
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> list(Map<String, Object> m, String k) {
        return m.get(k) instanceof List ? (List<Map<String, Object>>) m.get(k) : new ArrayList<>();
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

}
