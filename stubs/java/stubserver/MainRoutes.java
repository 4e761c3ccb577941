// Part of the app's backend stand-in (not the original server): routes of the Main area (home feed,
// topics, messages, rankings, friends, designers, customization shops, bloggers, customization details).
package stubserver;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class MainRoutes {
    private static final long DAY = 24L * 3600 * 1000;

    static void register(StubServer s) {
        Db db = s.db;
        s.on("/rest/home/home/getHome", q -> {
            Map<String, Object> home = new LinkedHashMap<>();
            home.put("banners", db.table("home_banner"));
            return StubServer.ok(home);
        });
        s.on("/rest/home/home/getTopicList", q -> {
            List<Map<String, Object>> topics = new ArrayList<>();
            for (Map<String, Object> t : db.table("topic")) {
                Map<String, Object> row = new LinkedHashMap<>(t);
                row.put("followNum", Db.where(db.table("topic_like"), "topicId", t.get("topicId")).size());
                row.put("isFollow", find(db, "topic_like", q.account(), "topicId", t.get("topicId")) != null);
                topics.add(row);
            }
            return StubServer.page(topics, q);
        });
        s.on("/rest/home/home/likeOrUnLikeTopic", q -> {
            if (q.account() == null) {
                return StubServer.fail("请先登录");
            }
            if (db.find("topic", "topicId", q.lng("topicId")) == null) {
                return StubServer.fail("话题不存在");
            }
            toggle(db, "topic_like", q.account(), "topicId", q.lng("topicId"));
            return StubServer.ok();
        });
        // the notice list reads pages of 12 (its refreshComplete(12))
        s.on("/rest/home/home/getMessages", q -> StubServer.page(Db.newest(db.table("message")), q, 12));
        s.on("/rest/home/home/getMessagesComments", q -> StubServer.page(messages(db, "message_comment", q), q));
        s.on("/rest/home/home/getMessagesLikes", q -> StubServer.page(messages(db, "message_like", q), q));
        s.on("/rest/user/info/getUserList", q -> {
            List<Map<String, Object>> users = new ArrayList<>();
            for (Object id : q.list("accountId")) {
                Map<String, Object> a = db.find("account", "accountId", id);
                if (a != null) {
                    users.add(user(a));
                }
            }
            return StubServer.ok(users);
        });
        s.on("/rest/home/home/getBloggerList", q -> {
            List<Map<String, Object>> bloggers = new ArrayList<>();
            for (Map<String, Object> a : db.table("account")) {
                if (Boolean.TRUE.equals(a.get("blogger"))) {
                    bloggers.add(user(a));
                }
            }
            return StubServer.ok(bloggers);
        });
        s.on("/rest/user/login/recommendedFriend", q -> {
            List<Map<String, Object>> users = new ArrayList<>();
            for (Map<String, Object> a : db.table("account")) {
                if (!Db.same(a.get("accountId"), q.account()) && a.get("nickName") != null) {
                    Map<String, Object> u = user(a);
                    u.put("about", a.get("about"));
                    u.put("isFollow", q.account() != null && db.relations(a.get("accountId"), 21, q.account()) > 0);
                    users.add(u);
                }
            }
            return StubServer.page(users, q);
        });
        s.on("/rest/user/login/createuser", q -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Object num : q.list("phoneNums")) {
                String phone = String.valueOf(num);
                Map<String, Object> a = db.find("account", "phone", phone);
                if (a == null) {
                    a = new LinkedHashMap<>();
                    a.put("accountId", db.nextId());
                    a.put("phone", phone);
                    a.put("status", 3);
                    db.table("account").add(a);
                }
                rows.add(member(db, q, a));
            }
            return StubServer.ok(rows);
        });
        s.on("/rest/user/login/createSinaUser", q -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Object uid : q.list("sinaUid")) {
                Map<String, Object> a = db.find("account", "snsSina", uid);
                if (a == null) {
                    a = new LinkedHashMap<>();
                    a.put("accountId", db.nextId());
                    a.put("snsSina", String.valueOf(uid));
                    a.put("status", 3);
                    db.table("account").add(a);
                }
                rows.add(member(db, q, a));
            }
            return StubServer.ok(rows);
        });
        // stands in for the Weibo friendships API the invite screen reads (GET, answers Weibo's own format):
        // the follows of the Weibo user uid
        s.on("/2/friendships/friends.json", q -> {
            Map<String, Object> r = new LinkedHashMap<>();
            // Only a users list comes back, with no next_cursor, previous_cursor or total_number,
            // and every parameter but uid (access_token, count, cursor) is ignored, unlike the
            // Weibo friendships API, which requires a valid access token and returns the follows a
            // page at a time with those paging fields.
            r.put("users", Db.where(db.table("weibo_follow"), "uid", q.str("uid")));
            return r;
        });
        s.on("/rest/circle/home/getHomeCircle", q -> {
            Map<String, Object> home = new LinkedHashMap<>();
            home.put("banners", db.table("community_banner"));
            List<Map<String, Object>> circles = circles(db, 4);
            home.put("circles", circles.subList(0, Math.min(4, circles.size())));
            return StubServer.ok(home);
        });
        s.on("/rest/circle/home/getCircleMatch", q -> StubServer.ok(circles(db, q.num("matchType"))));
        s.on("/rest/circle/home/getCircleContentMatch", q -> {
            // rank type 2 show, 3 master (collocation), 4 article -> post type 1, 0, 2
            long postType = q.num("type") == 2 ? 1 : q.num("type") == 3 ? 0 : 2;
            long from = since(db, q.num("matchType"));
            List<Map<String, Object>> posts = new ArrayList<>();
            for (Map<String, Object> p : db.table("post")) {
                if (Db.same(p.get("type"), postType) && Db.num(p.get("createTime")) >= from) {
                    Map<String, Object> v = new LinkedHashMap<>(p);
                    Map<String, Object> a = db.find("account", "accountId", p.get("accountId"));
                    if (a != null) {
                        v.putAll(user(a));
                    }
                    v.put("likeNum", Db.num(p.get("likeNum")) + db.relations(p.get("circleContentId"), 22, null));
                    v.put("like", q.account() != null && db.relations(p.get("circleContentId"), 22, q.account()) > 0);
                    List<Object> goods = new ArrayList<>();
                    for (Object g : p.get("goodsIds") == null ? new ArrayList<>() : (List<?>) p.get("goodsIds")) {
                        goods.add(db.find("goods", "shopGoodsId", g));
                    }
                    goods.remove(null);
                    v.put("goodsSimples", goods);
                    posts.add(v);
                }
            }
            posts.sort(Comparator.comparingLong((Map<String, Object> p) -> -Db.num(p.get("likeNum"))));
            return StubServer.ok(posts);
        });
        s.on("/rest/shopping/shop/getDesignersBanner", q -> StubServer.ok(db.table("designer_banner")));
        s.on("/rest/shopping/shop/getDesigners", q -> {
            List<Map<String, Object>> designers = new ArrayList<>();
            for (Map<String, Object> d : db.table("designer")) {
                Map<String, Object> row = new LinkedHashMap<>(d);
                row.put("shopGoods", Db.where(db.table("goods"), "shopBrandDesignerId", d.get("shopBrandDesignerId")).size());
                designers.add(row);
            }
            return StubServer.page(designers, q);
        });
        s.on("/rest/shopping/shop/getDesingerDetail", q -> {
            Map<String, Object> d = db.find("designer", "shopBrandDesignerId", q.lng("designerId"));
            if (d == null) {
                return StubServer.fail("设计师不存在");
            }
            Map<String, Object> row = new LinkedHashMap<>(d);
            row.put("goodsCount", Db.where(db.table("goods"), "shopBrandDesignerId", d.get("shopBrandDesignerId")).size());
            return StubServer.ok(row);
        });
        s.on("/rest/shopping/shop/getCustomizedShopBanner", q -> {
            Map<String, Object> r = new LinkedHashMap<>();
            r.put("banners", db.table("customized_banner"));
            r.put("shopCollection", db.table("customized_collection"));
            return StubServer.ok(r);
        });
        s.on("/rest/shopping/shop/getCustomizedShop", q -> {
            List<Map<String, Object>> shops = new ArrayList<>();
            for (Map<String, Object> sh : db.table("shop")) {
                Object id = sh.get("shopId");
                boolean customized = Boolean.TRUE.equals(sh.get("customized"));
                for (Map<String, Object> g : db.table("goods")) {
                    customized |= Db.same(g.get("shopId"), id) && Boolean.TRUE.equals(g.get("customized"));
                }
                if (customized && (q.num("type") == 0 || Db.same(sh.get("typeId"), q.num("type")))) {
                    Map<String, Object> row = new LinkedHashMap<>(sh);
                    row.put("isFollow", q.account() != null && db.relations(id, 11, q.account()) > 0);
                    row.put("isFocus", q.account() != null && db.relations(id, 25, q.account()) > 0);
                    row.put("followNum", db.relations(id, 11, null));
                    row.put("focusNum", db.relations(id, 25, null));
                    List<Map<String, Object>> goods = new ArrayList<>();
                    for (Map<String, Object> g : db.table("goods")) {
                        if (Db.same(g.get("shopId"), id)) {
                            goods.add(g);
                        }
                    }
                    row.put("goodsNum", goods.size());
                    row.put("shopGoods", goods);
                    shops.add(row);
                }
            }
            return StubServer.page(shops, q);
        });
        s.on("/rest/goods/goods/getLastCustomized", q -> {
            List<Object> rows = new ArrayList<>();
            for (Map<String, Object> c : db.table("account_customized")) {
                if (Db.same(c.get("accountId"), q.account()) && Db.same(c.get("customizedDemandId"), q.num("customizedDemandId"))) {
                    rows = new ArrayList<>();
                    for (Object d : (List<?>) c.get("demandDetails")) {
                        Map<String, Object> row = new LinkedHashMap<>(cast(d));
                        row.put("accountCustomizedDemandId", c.get("accountCustomizedDemandId"));
                        rows.add(row);
                    }
                }
            }
            return StubServer.ok(rows);
        });
        s.on("/rest/goods/goods/addAccountCustomized", q -> {
            if (q.account() == null) {
                return StubServer.fail("请先登录");
            }
            for (Object d : q.list("demandDetails")) {
                Object v = cast(d).get("value");
                if (v == null || String.valueOf(v).trim().isEmpty()) {
                    return StubServer.fail("请填写" + cast(d).get("name"));
                }
            }
            Map<String, Object> c = new LinkedHashMap<>();
            c.put("accountCustomizedDemandId", db.nextId());
            c.put("accountId", q.account());
            c.put("customizedDemandId", q.num("customizedDemandId"));
            c.put("demandDetails", q.list("demandDetails"));
            db.table("account_customized").add(c);
            return StubServer.ok(c.get("accountCustomizedDemandId"));
        });
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> cast(Object o) {
        return (Map<String, Object>) o;
    }


    /** Start of the match window (1 day, 2 week, 3 month, 4 all) counted back from the newest post. */
    private static long since(Db db, long matchType) {
        long now = 0;
        for (Map<String, Object> p : db.table("post")) {
            now = Math.max(now, Db.num(p.get("createTime")));
        }
        return matchType == 1 ? now - DAY : matchType == 2 ? now - 7 * DAY : matchType == 3 ? now - 30 * DAY : 0;
    }


    /** The user's comments or likes, newest first, with the sender's name and avatar. */
    private static List<Map<String, Object>> messages(Db db, String table, Req q) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> m : Db.newest(db.table(table))) {
            if (Db.same(m.get("accountId"), q.account())) {
                Map<String, Object> row = new LinkedHashMap<>(m);
                Map<String, Object> from = db.find("account", "accountId", m.get("fromAccountId"));
                if (from != null) {
                    row.putAll(user(from));
                }
                rows.add(row);
            }
        }
        return rows;
    }

    private static Map<String, Object> user(Map<String, Object> a) {
        Map<String, Object> u = new LinkedHashMap<>();
        u.put("accountId", a.get("accountId"));
        u.put("nickName", a.get("nickName"));
        u.put("avatar", a.get("avatar"));
        return u;
    }

    /** A phone or Weibo contact's row: whether registered (1) or only invited (3), and followed by the caller. */
    private static Map<String, Object> member(Db db, Req q, Map<String, Object> a) {
        Map<String, Object> account = new LinkedHashMap<>();
        account.put("status", a.get("status") == null ? 1 : a.get("status"));
        account.put("mobilePhone", a.get("phone") == null ? null : "86" + a.get("phone"));
        account.put("isFollow", q.account() != null && db.relations(a.get("accountId"), 21, q.account()) > 0);
        Map<String, Object> info = user(a);
        info.put("snsSina", a.get("snsSina"));
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("account", account);
        row.put("accountInfo", info);
        return row;
    }

    /** Circles by the number of posts in the match window, then followers. */
    private static List<Map<String, Object>> circles(Db db, long matchType) {
        long from = since(db, matchType);
        List<Map<String, Object>> circles = new ArrayList<>();
        for (Map<String, Object> c : db.table("circle")) {
            Map<String, Object> row = CircleRoutes.circle(db, c);
            long recent = 0;
            for (Map<String, Object> p : Db.where(db.table("post"), "circleId", c.get("circleId"))) {
                recent += Db.num(p.get("createTime")) >= from ? 1 : 0;
            }
            row.put("recent", recent);
            row.putIfAbsent("avatar", "");
            circles.add(row);
        }
        circles.sort(Comparator.comparingLong((Map<String, Object> m) -> -Db.num(m.get("recent")))
                .thenComparingLong(m -> -Db.num(m.get("followerNum"))));
        return circles;
    }


    private static Map<String, Object> find(Db db, String table, String account, String field, Object id) {
        for (Map<String, Object> row : db.table(table)) {
            if (Db.same(row.get("accountId"), account) && Db.same(row.get(field), id)) {
                return row;
            }
        }
        return null;
    }

    private static void toggle(Db db, String table, String account, String field, Object id) {
        Map<String, Object> row = find(db, table, account, field, id);
        if (row != null) {
            db.table(table).remove(row);
        } else {
            row = new LinkedHashMap<>();
            row.put("accountId", account);
            row.put(field, id);
            db.table(table).add(row);
        }
    }


}
