// Part of the app's backend stand-in (not the original server): routes of the My area (points,
// points mall, coupons, collections, follows, profiles, comment likes, promotion, red packet).
// Tables: integral {accountId, integralGold, integralSilver, integralCopper}, integral_rule,
// integral_goods, integral_order, integral_out, couponPerson (a user's coupons, shared with the catalogue), coupon_code, promotion,
// comment_like {accountId, designerCommentId}. Read: relation {accountId, relationId, type} (toggled by
// CircleRoutes' collectionOrUnCollection): 11 shop followed (my collected shops), 12 goods collected, 21 user followed.
package stubserver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

final class MyRoutes {
    static void register(StubServer s) {
        Db db = s.db;
        // GETMYINTEGRAL: MyIntegral, the account's three balances.
        s.on("/rest/mine/getMyIntegral", q -> q.account() == null ? StubServer.fail("请先登录")
                : StubServer.ok(integral(db, q.account())));
        // GETINTEGRALEXCHANGES: every rule {integralType, integral (step), gold (per step), remark}.
        s.on("/rest/integral/getIntegralExchanges", q -> StubServer.ok(db.table("integral_rule")));
        // EXCHANGEINTEGRAL: exchangeCount silver (1) or copper (2) points, a multiple of the step,
        // become gold points; replies the new balances.
        s.on("/rest/integral/exchangeIntegral", q -> {
            Map<String, Object> rule = db.find("integral_rule", "integralType", q.num("integralType"));
            long count = q.num("exchangeCount");
            if (q.account() == null || rule == null) {
                return StubServer.fail("兑换积分失败");
            }
            long step = ((Number) rule.get("integral")).longValue();
            String kind = q.num("integralType") == 1 ? "integralSilver" : "integralCopper";
            Map<String, Object> mine = integral(db, q.account());
            if (count <= 0 || count % step != 0) {
                return StubServer.fail("请输入" + step + "的倍数");
            }
            if (count > ((Number) mine.get(kind)).longValue()) {
                return StubServer.fail("积分不足");
            }
            mine.put(kind, ((Number) mine.get(kind)).longValue() - count);
            mine.put("integralGold", ((Number) mine.get("integralGold")).longValue()
                    + count / step * ((Number) rule.get("gold")).longValue());
            return StubServer.ok(mine);
        });
        // GETINTEGRALGOODS: IntegralGoods, a page of the points mall.
        s.on("/rest/integral/getIntegralGoods", q -> StubServer.page(db.table("integral_goods"), q));
        // EXCHANGEGOODS: takes needIntegral/100 gold points; a physical item (type 1) needs an
        // addressId and becomes an order, a coupon item becomes a coupon of the account.
        s.on("/rest/integral/exchangeGoods", q -> {
            Map<String, Object> goods = db.find("integral_goods", "integralGoodsId", q.lng("integralGoodsId"));
            if (q.account() == null || goods == null) {
                return StubServer.fail("兑换失败");
            }
            boolean physical = ((Number) goods.get("type")).intValue() == 1;
            if (physical && q.lng("addressId") == null) {
                return StubServer.fail("还没添加地址");
            }
            long need = ((Number) goods.get("needIntegral")).longValue();
            Map<String, Object> mine = integral(db, q.account());
            long gold = ((Number) mine.get("integralGold")).longValue();
            if (gold < need / 100) {
                return StubServer.fail("金积分不足");
            }
            mine.put("integralGold", gold - need / 100);
            db.table("integral_out").add(0, Db.row("accountId", q.account(), "type", physical ? 1 : 2,
                    "integral", need, "createTime", now()));
            if (physical) {
                Map<String, Object> simple = Db.row("homeImg", goods.get("homeImg"), "name", goods.get("name"),
                        "needIntegral", need, "shopPriceFen", goods.get("shopPriceFen"));
                db.table("integral_order").add(0, Db.row("integralOrderId", db.nextId(), "accountId", q.account(),
                        "addressId", q.lng("addressId"), "state", 0, "goodsSimple", simple));
            } else {
                addCoupon(db, q.account(), goods.get("amount"), goods.get("reduction"));
            }
            return StubServer.ok();
        });
        // GETINITEGRALORDER: IntegralOrder, the account's exchange orders, newest first.
        s.on("/rest/integral/getIntegralGoodsOrderByState", q -> StubServer.page(mine(db, "integral_order", q), q));
        // GETINTEGRALOUT: IntegralOut, every points spending of the account, newest first.
        s.on("/rest/mine/getMyOutIntegralDetail", q -> StubServer.ok(mine(db, "integral_out", q)));
        // GETMYCOUPONS: MyCouponBean, the account's coupons (state 0 unused).
        s.on("/rest/home/home/getMyCoupons", q -> StubServer.ok(mine(db, "couponPerson", q)));
        // EXCHANGECODECOUPON: a coupon_code row gives its coupon once.
        s.on("/rest/home/home/exchangeCodeCoupon", q -> {
            if (q.account() == null) {
                return StubServer.fail("请先登录");
            }
            Map<String, Object> code = db.find("coupon_code", "code", q.str("code"));
            if (code == null) {
                return StubServer.fail("兑换码无效");
            }
            if (code.get("usedBy") != null) {
                return StubServer.fail("兑换码已被使用");
            }
            code.put("usedBy", q.account());
            addCoupon(db, q.account(), code.get("amount"), code.get("reduction"));
            return StubServer.ok(Db.row("amount", code.get("amount"), "reduction", code.get("reduction")));
        });
        // GETCOUPONLIFT: the red packet coupon, once per account (code 1 when already taken).
        s.on("/rest/home/home/getCouponLift", q -> {
            Map<String, Object> packet = db.find("promotion", "type", "hongbao");
            if (q.account() == null || packet == null) {
                Map<String, Object> m = StubServer.fail("领取失败");
                m.put("code", 2);
                return m;
            }
            List<Object> taken = (List<Object>) packet.computeIfAbsent("takenBy", k -> new ArrayList<>());
            if (taken.contains(q.account())) {
                return StubServer.fail("已领取");
            }
            taken.add(q.account());
            addCoupon(db, q.account(), packet.get("amount"), packet.get("reduction"));
            return StubServer.ok();
        });
        // GETCOLLECTIONGOODS / GETCOLLECTIONSHOPS: CollectionBean rows of the goods (relation type 12)
        // and shops (type 11) the account collected. These lists, like the follows below, read pages of 12.
        s.on("/rest/mine/getCollectionGoods", q -> {
            List<Object> list = new ArrayList<>();
            for (Map<String, Object> r : related(db, q.account(), 12, true)) {
                Map<String, Object> g = db.find("goods", "shopGoodsId", r.get("relationId"));
                if (g != null) {
                    list.add(Db.row("name", g.get("name"), "about", g.get("about"), "priceFen", g.get("priceFen"),
                            "homeImg", g.get("homeImg")));
                }
            }
            return StubServer.page(list, q, 12);
        });
        s.on("/rest/mine/getCollectionShops", q -> {
            List<Object> list = new ArrayList<>();
            for (Map<String, Object> r : related(db, q.account(), 11, true)) {
                Map<String, Object> shop = db.find("shop", "shopId", r.get("relationId"));
                if (shop != null) {
                    long goods = db.table("goods").stream().filter(g -> Db.same(g.get("shopId"), shop.get("shopId"))).count();
                    list.add(Db.row("name", shop.get("name"), "avatar", shop.get("avatar"), "sallCount",
                            shop.get("dealNum"), "goodsCount", goods, "fanceCount",
                            related(db, String.valueOf(r.get("relationId")), 11, false).size()));
                }
            }
            return StubServer.page(list, q, 12);
        });
        // GETFOCUSLIST / GETFANSLIST: FanceBean rows of the users the account follows / who follow it.
        s.on("/rest/mine/getFocusList", q -> StubServer.page(users(db, related(db, q.account(), 21, true), "relationId"), q, 12));
        s.on("/rest/mine/getFansList", q -> StubServer.page(users(db, related(db, q.account(), 21, false), "accountId"), q, 12));
        // GETUSERINFO: OtherUserInfoBean, a user's profile with follow counts and whether
        // myAccountId follows them.
        s.on("/rest/user/otherUserInfo/selectUserInfo", q -> {
            Map<String, Object> a = db.find("account", "accountId", q.lng("accountId"));
            if (a == null) {
                return StubServer.fail("用户不存在");
            }
            String id = String.valueOf(q.lng("accountId"));
            boolean follow = related(db, q.str("myAccountId"), 21, true).stream().anyMatch(r -> Db.same(r.get("relationId"), id));
            return StubServer.ok(Db.row("accountId", a.get("accountId"), "nickName", a.get("nickName"), "avatar",
                    a.get("avatar"), "about", a.get("about"), "attentionNum", related(db, id, 21, true).size(),
                    "followNum", related(db, id, 21, false).size(), "follow", follow));
        });
        // LIKEORUNLIKECOMMENT: toggles the account's like of a designerComment row (the catalogue's),
        // whose likeCount and isLike follow.
        s.on("/rest/designer/likeOrUnLikeComment", q -> {
            Map<String, Object> c = db.find("designerComment", "designerCommentId", q.lng("designerCommentId"));
            if (q.account() == null || c == null) {
                return StubServer.fail("操作失败");
            }
            List<Map<String, Object>> likes = db.table("comment_like");
            boolean liked = !likes.removeIf(r -> Db.same(r.get("accountId"), q.account()) && Db.same(r.get("designerCommentId"), c.get("designerCommentId")));
            if (liked) {
                likes.add(Db.row("accountId", q.account(), "designerCommentId", c.get("designerCommentId")));
            }
            c.put("likeCount", ((Number) c.get("likeCount")).longValue() + (liked ? 1 : -1));
            c.put("isLike", liked);
            return StubServer.ok();
        });
        // GETGOODSBYTYPE: HuoDongBean, the promotion of that type with its goods (snake_case fields).
        s.on("/rest/goods/goods/getGoodsMsgByType", q -> {
            Map<String, Object> p = db.find("promotion", "type", q.num("type"));
            if (p == null) {
                return StubServer.fail("活动不存在");
            }
            List<Object> goods = new ArrayList<>();
            for (Object id : (List<Object>) p.get("goodsIds")) {
                Map<String, Object> g = db.find("goods", "shopGoodsId", id);
                if (g != null) {
                    goods.add(Db.row("shop_goods_id", g.get("shopGoodsId"), "name", g.get("name"), "about", g.get("about"),
                            "price_fen", g.get("priceFen"), "home_img", g.get("homeImg")));
                }
            }
            return StubServer.ok(Db.row("typeGoodsTopImageUrl", p.get("topImage"), "typeGoods", goods));
        });
    }

    static Map<String, Object> integral(Db db, String account) {
        Map<String, Object> mine = db.find("integral", "accountId", account);
        if (mine == null) {
            mine = Db.row("accountId", account, "integralGold", 0, "integralSilver", 0, "integralCopper", 0);
            db.table("integral").add(mine);
        }
        return mine;
    }

    static void addCoupon(Db db, String account, Object amount, Object reduction) {
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
        db.table("couponPerson").add(0, Db.row("couponPersonId", db.nextId(), "accountId", account, "state", 0, "amount", amount,
                "reduction", reduction, "startTime", day.format(new Date()),
                "endTime", day.format(new Date(System.currentTimeMillis() + 30L * 24 * 3600 * 1000))));
    }

    /** Rows of a table that belong to the account (none without one). */
    static List<Map<String, Object>> mine(Db db, String table, Req q) {
        return Db.where(db.table(table), "accountId", q.account());
    }

    /** Relations of a type made by the account (byMe) or made to it. */
    static List<Map<String, Object>> related(Db db, String account, long type, boolean byMe) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> r : db.table("relation")) {
            if (Db.same(r.get("type"), type) && Db.same(r.get(byMe ? "accountId" : "relationId"), account)) {
                list.add(r);
            }
        }
        return list;
    }

    static List<Object> users(Db db, List<Map<String, Object>> rel, String field) {
        List<Object> list = new ArrayList<>();
        for (Map<String, Object> r : rel) {
            Map<String, Object> a = db.find("account", "accountId", r.get(field));
            if (a != null) {
                list.add(Db.row("avatar", a.get("avatar"), "nickName", a.get("nickName"), "about", a.get("about")));
            }
        }
        return list;
    }


    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
    }
}
