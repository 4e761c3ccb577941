// Part of the app's backend stand-in (not the original server): routes of the Circle area
// (circles, members, posts, likes, comments, questions and answers).
package stubserver;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * register binds the Circle paths on s to handlers that work on the shared s.db. feed filters
 * posts by the requested type and re-sorts them by likeNum when isHottest is true. post and circle
 * turn rows into copies whose counts are computed per request from relation, comment and
 * circle_member rows. collectionOrUnCollection removes the account's matching relation rows, or
 * adds one if there are none, and the FOLLOW and LIKE rows feed followNum, like and likeNum. The
 * post detail route raises seeNum on the stored row, and selectBloggerCollocation puts type 2 into
 * the request body before feed reads it.
 */
final class CircleRoutes {
    /** Relation types of COLLECTIONORUNCOLLECTIONRELACTION: follow a user, like a post. */
    static final long FOLLOW = 21, LIKE = 22;

    static void register(StubServer s) {
        Db db = s.db;
        s.on("/rest/circle/home/getCircleSorts", q -> StubServer.ok(db.table("circle_sort")));
        s.on("/rest/circle/home/getCircleSortsCircle", q ->
                StubServer.page(circles(db, Db.where(db.table("circle"), "circleSortsId", q.num("circleSortsId"))), q));
        s.on("/rest/circle/home/getAllCircle", q -> StubServer.page(circles(db, db.table("circle")), q));
        // GETUSERFOLLOWCIRCLE: the circles the account is a member of.
        s.on("/rest/user/otherUserInfo/selectUserFollowCircle", q -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> m : Db.where(db.table("circle_member"), "accountId", q.account())) {
                list.add(db.find("circle", "circleId", m.get("circleId")));
            }
            return StubServer.page(circles(db, list), q);
        });
        s.on("/rest/circle/content/getCircleInrtoduction", q -> {
            Map<String, Object> c = db.find("circle", "circleId", q.lng("circleId"));
            return c == null ? StubServer.fail("圈子不存在") : StubServer.ok(circle(db, c));
        });
        s.on("/rest/circle/content/getCircleMember", q -> {
            if (db.find("circle", "circleId", q.lng("circleId")) == null) {
                return StubServer.fail("圈子不存在");
            }
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> m : Db.where(db.table("circle_member"), "circleId", q.lng("circleId"))) {
                Map<String, Object> a = db.find("account", "accountId", m.get("accountId"));
                Map<String, Object> row = user(a);
                row.put("about", a.get("about"));
                row.put("like", db.relations(a.get("accountId"), FOLLOW, q.account()) > 0);
                list.add(row);
            }
            return StubServer.page(list, q);
        });
        // COLLECTIONORUNCOLLECTIONRELACTION: toggles the relation {accountId, relationId, type}.
        s.on("/rest/shopping/shop/collectionOrUnCollection", q -> {
            if (q.account() == null) {
                return StubServer.fail("请先登录");
            }
            if (q.lng("relationId") == null) {
                return StubServer.fail("操作失败");
            }
            List<Map<String, Object>> rel = db.table("relation");
            if (!rel.removeIf(r -> Db.same(r.get("accountId"), q.account()) && Db.same(r.get("relationId"), q.lng("relationId"))
                    && Db.same(r.get("type"), q.num("type")))) {
                rel.add(Db.row("accountId", q.account(), "relationId", q.lng("relationId"), "type", q.num("type")));
            }
            return StubServer.ok();
        });
        // Feeds: the featured one (all posts), one circle's (newest or hottest), articles, one user's.
        s.on("/rest/circle/home/getHomeCirclePage", q -> StubServer.page(feed(db, q, null, null), q));
        s.on("/rest/circle/content/selectCollocation", q ->
                StubServer.page(feed(db, q, q.lng("circleId") == null ? null : "circleId", q.lng("circleId")), q));
        s.on("/rest/circle/content/selectBloggerCollocation", q -> {
            q.body.put("type", 2L);
            return StubServer.page(feed(db, q, null, null), q);
        });
        s.on("/rest/user/otherUserInfo/selectUserSendCircleContent", q ->
                StubServer.page(feed(db, q, "accountId", q.lng("otherAccountId")), q));
        s.on("/rest/circle/content/getCircleContentDetailed", q -> {
            Map<String, Object> p = db.find("post", "circleContentId", q.lng("circleContentId"));
            if (p == null) {
                return StubServer.fail("帖子不存在");
            }
            p.put("seeNum", Db.num(p.get("seeNum")) + 1);
            Map<String, Object> v = post(db, p, q.account());
            v.put("accountInfoSimple", user(db.find("account", "accountId", p.get("accountId"))));
            return StubServer.ok(v);
        });
        s.on("/rest/circle/content/getCircleContentComment", q -> {
            String by = q.lng("topicId") == null ? "circleContentId" : "topicId";
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> c : Db.newest(Db.where(db.table("comment"), by, q.lng(by)))) {
                Map<String, Object> a = db.find("account", "accountId", c.get("accountId"));
                Map<String, Object> g = db.find("goods", "shopGoodsId", c.get("shopGoodsId"));
                list.add(Db.row("sendUserAvatar", a.get("avatar"), "sendUserNickName", a.get("nickName"),
                        "createTime", c.get("createTime"), "isLike", false, "likeNum", 0, "content", c.get("content"),
                        "image", g == null ? c.get("image") : g.get("homeImg")));
            }
            return StubServer.page(list, q);
        });
        s.on("/rest/circle/content/sendContentComment", q -> {
            if (q.account() == null) {
                return StubServer.fail("请先登录");
            }
            if (db.find("post", "circleContentId", q.lng("circleContentId")) == null && db.find("topic", "topicId", q.lng("topicId")) == null) {
                return StubServer.fail("帖子不存在");
            }
            if (empty(q.str("content"))) {
                return StubServer.fail("请输入评论内容");
            }
            db.table("comment").add(Db.row("commentId", db.nextId(), "circleContentId", q.lng("circleContentId"), "topicId", q.lng("topicId"),
                    "accountId", q.lng("accountId"), "content", q.str("content"), "image", q.str("image"),
                    "shopGoodsId", q.lng("shopGoodsId"), "createTime", System.currentTimeMillis()));
            return StubServer.ok();
        });
        // Publishing: each kind of post lands in "post" (type 0 collocation, 1 show, 2 article, 3 video).
        s.on("/rest/circle/content/sendCollocation", q -> publish(db, q, 0, "content", "image"));
        s.on("/rest/circle/content/sendShow", q -> publish(db, q, 1, "content", "images"));
        s.on("/rest/circle/content/sendArticle", q -> publish(db, q, 2, "title", "coverImage"));
        s.on("/rest/circle/content/sendMedia", q -> publish(db, q, 3, "title", "media"));
        // Questions and answers.
        s.on("/rest/question/getQuestionList", q -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> r : Db.newest(db.table("question"))) {
                if (q.num("isPerson") == 1 && !Db.same(r.get("accountId"), q.lng("otherAccountId"))) {
                    continue;
                }
                Map<String, Object> v = new LinkedHashMap<>(r);
                v.putAll(user(db.find("account", "accountId", r.get("accountId"))));
                v.put("likeNum", Db.num(r.get("likeNum")) + Db.where(db.table("question_like"), "questionId", r.get("id")).size());
                v.put("answerNum", Db.where(db.table("answer"), "questionId", r.get("id")).size());
                v.put("isLike", liked(db, q.account(), r.get("id")) ? 1 : 0);
                v.put("createTime", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(Db.num(r.get("createTime"))));
                list.add(v);
            }
            return StubServer.page(list, q);
        });
        // RESPONSEQUESTION type 2: likes a question once; a second like answers code 2.
        s.on("/rest/question/responseQuestion", q -> {
            if (q.account() == null) {
                return StubServer.fail("请先登录");
            }
            if (q.num("type") != 2 || db.find("question", "id", q.lng("questionId")) == null) {
                return StubServer.fail("问题不存在");
            }
            if (liked(db, q.account(), q.lng("questionId"))) {
                Map<String, Object> m = StubServer.fail("问题已经赞过了");
                m.put("code", 2);
                return m;
            }
            db.table("question_like").add(Db.row("accountId", q.account(), "questionId", q.lng("questionId")));
            return StubServer.ok();
        });
        s.on("/rest/question/getAnswerList", q -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> r : Db.where(db.table("answer"), "questionId", q.lng("id"))) {
                Map<String, Object> v = new LinkedHashMap<>(r);
                v.putAll(user(db.find("account", "accountId", r.get("accountId"))));
                list.add(v);
            }
            return StubServer.ok(Db.row("answerList", StubServer.page(list, q).get("result")));
        });
        s.on("/rest/question/publishQuestion", q -> {
            if (q.account() == null) {
                return StubServer.fail("请先登录");
            }
            if (empty(q.str("content")) || empty(q.str("image"))) {
                return StubServer.fail("请填写问题并选择图片");
            }
            db.table("question").add(Db.row("id", db.nextId(), "accountId", q.lng("accountId"), "content", q.str("content"),
                    "image", q.str("image"), "integral", 0, "createTime", System.currentTimeMillis()));
            return StubServer.ok();
        });
    }

    /** Adds a post of the account from the request's body; text and media are required. */
    @SuppressWarnings("unchecked")
    private static Object publish(Db db, Req q, int type, String text, String media) {
        Map<String, Object> a = db.find("account", "accountId", q.account());
        Object body = q.body.get("body");
        if (a == null) {
            return StubServer.fail("请先登录");
        }
        if (!(body instanceof Map) || empty(((Map<String, Object>) body).get(text)) || empty(((Map<String, Object>) body).get(media))) {
            return StubServer.fail("发布内容不完整");
        }
        Map<String, Object> content = new LinkedHashMap<>((Map<String, Object>) body);
        content.putIfAbsent("content", content.get("title"));
        List<Object> goods = new ArrayList<>((List<Object>) content.getOrDefault("goodsIds", new ArrayList<>()));
        for (Object block : (List<Object>) content.getOrDefault("articleBody", new ArrayList<>())) {
            if (((Map<String, Object>) block).get("goodsId") != null) {
                goods.add(((Map<String, Object>) block).get("goodsId"));
            }
        }
        Long circleId = q.lng("circleId");
        db.table("post").add(Db.row("circleContentId", db.nextId(), "circleId", circleId == null || circleId == 0 ? null : circleId,
                "type", (long) type, "accountId", a.get("accountId"), "createTime", System.currentTimeMillis(),
                "labelList", q.list("labelList"), "goodsIds", goods, "content", content));
        return StubServer.ok();
    }

    /** Posts with field == id (all when field is null), of the "type" asked for, newest or hottest first. */
    private static List<Map<String, Object>> feed(Db db, Req q, String field, Object id) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> p : Db.newest(field == null ? db.table("post") : Db.where(db.table("post"), field, id))) {
            if (q.lng("type") == null || Db.same(p.get("type"), q.lng("type"))) {
                list.add(post(db, p, q.account()));
            }
        }
        if (Boolean.TRUE.equals(q.body.get("isHottest"))) {
            list.sort(Comparator.comparingLong(p -> -Db.num(p.get("likeNum"))));
        }
        return list;
    }

    /** A post as the app reads it: author, counts, the account's like and the products it names. */
    @SuppressWarnings("unchecked")
    private static Map<String, Object> post(Db db, Map<String, Object> p, String account) {
        Map<String, Object> v = new LinkedHashMap<>(p);
        Map<String, Object> a = db.find("account", "accountId", p.get("accountId"));
        if (a != null) {
            v.putAll(user(a));
        }
        v.put("likeNum", Db.num(p.get("likeNum")) + db.relations(p.get("circleContentId"), LIKE, null));
        v.put("like", db.relations(p.get("circleContentId"), LIKE, account) > 0);
        v.put("commentNum", Db.num(p.get("commentNum")) + Db.where(db.table("comment"), "circleContentId", p.get("circleContentId")).size());
        v.put("followNum", db.relations(p.get("accountId"), FOLLOW, null));
        if (p.get("goodsIds") != null) {
            List<Object> goods = new ArrayList<>();
            for (Object g : (List<Object>) p.get("goodsIds")) {
                goods.add(db.find("goods", "shopGoodsId", g));
            }
            goods.remove(null);
            v.put("goodsSimples", goods);
        }
        return v;
    }

    /** A circle as the lists read it: its posts (contentNum) and members (followerNum) counted from the rows. */
    static Map<String, Object> circle(Db db, Map<String, Object> c) {
        Map<String, Object> v = new LinkedHashMap<>(c);
        v.put("contentNum", Db.where(db.table("post"), "circleId", c.get("circleId")).size());
        v.put("followerNum", Db.where(db.table("circle_member"), "circleId", c.get("circleId")).size());
        return v;
    }

    private static List<Map<String, Object>> circles(Db db, List<Map<String, Object>> rows) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> c : rows) {
            list.add(circle(db, c));
        }
        return list;
    }

    private static Map<String, Object> user(Map<String, Object> a) {
        return Db.row("accountId", a.get("accountId"), "nickName", a.get("nickName"), "avatar", a.get("avatar"));
    }




    private static boolean liked(Db db, String account, Object questionId) {
        for (Map<String, Object> r : Db.where(db.table("question_like"), "questionId", questionId)) {
            if (Db.same(r.get("accountId"), account)) {
                return true;
            }
        }
        return false;
    }



    private static boolean empty(Object o) {
        return o == null || String.valueOf(o).trim().isEmpty() || o instanceof List && ((List<?>) o).isEmpty();
    }


}
