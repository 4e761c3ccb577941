// Part of the app's backend stand-in (not the original server): routes of the Login area
// (codes sent to a phone or mailbox, phone / mailbox / third-party login, registration, password
// reset, profile update) and the two WeChat web calls WXEntryActivity makes.
// account.status: 3 = new account whose profile is not filled in yet, 1 = normal account.
package stubserver;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

final class LoginRoutes {
    private static final Random RANDOM = new Random();

    static void register(StubServer s) {
        // GETPHONECAPTCHA {areaCode, phone}
        s.on("/rest/captcha/getPhoneCaptcha", q -> empty(q.str("phone")) ? StubServer.fail("请输入手机号")
                : send(s, phone(q)));
        // GETMAILCAPTCHA {email} (registration)
        s.on("/rest/captcha/getEMailCaptcha", q -> empty(q.str("email")) ? StubServer.fail("请输入邮箱")
                : byEmail(s, q) != null ? StubServer.fail("该邮箱已注册") : send(s, q.str("email")));
        // GITFORGETEMAILPASSWORD {email} (forgotten password)
        s.on("/rest/captcha/getForgetEmailPasswordCaptcha", q -> empty(q.str("email")) ? StubServer.fail("请输入邮箱")
                : byEmail(s, q) == null ? StubServer.fail("该邮箱未注册") : send(s, q.str("email")));
        // PHONELOGIN {areaCode, code, phone}: the code sent to that phone logs in; a new phone gets a new account.
        s.on("/rest/user/login/phoneLogin", q -> {
            String wrong = check(s, phone(q), q.str("code"));
            if (wrong != null) {
                return StubServer.fail(wrong);
            }
            Map<String, Object> a = null;
            for (Map<String, Object> row : s.db.table("account")) {
                a = a == null && row.get("phone") != null && phone(row).equals(phone(q)) ? row : a;
            }
            if (a == null) {
                a = newAccount(s);
                a.put("areaCode", q.str("areaCode"));
                a.put("phone", q.str("phone"));
            }
            return StubServer.ok(result(a));
        });
        // THIRDLOGIN {loginId, thirdType}: a platform user seen for the first time gets a new account.
        s.on("/rest/user/login/thirdLogin", q -> {
            if (empty(q.str("loginId"))) {
                return StubServer.fail("授权失败");
            }
            String key = q.num("thirdType") + ":" + q.str("loginId");
            Map<String, Object> t = s.db.find("thirdLogin", "key", key);
            if (t == null) {
                t = new LinkedHashMap<>();
                t.put("key", key);
                t.put("accountId", newAccount(s).get("accountId"));
                s.db.table("thirdLogin").add(t);
            }
            return StubServer.ok(result(s.db.find("account", "accountId", t.get("accountId"))));
        });
        // MAILLOGIN {email, password}
        s.on("/rest/user/login/mailLogin", q -> {
            Map<String, Object> a = byEmail(s, q);
            return empty(q.str("email")) ? StubServer.fail("请输入邮箱")
                    : empty(q.str("password")) ? StubServer.fail("请输入密码")
                    : a == null ? StubServer.fail("该邮箱未注册")
                    : !q.str("password").equals(a.get("password")) ? StubServer.fail("密码错误")
                    : StubServer.ok(result(a));
        });
        // MAILREG {code, email, password}
        s.on("/rest/user/login/mailReg", q -> {
            String wrong = empty(q.str("password")) ? "请输入密码" : byEmail(s, q) != null ? "该邮箱已注册"
                    : check(s, q.str("email"), q.str("code"));
            if (wrong != null) {
                return StubServer.fail(wrong);
            }
            Map<String, Object> a = newAccount(s);
            a.put("email", q.str("email"));
            a.put("password", q.str("password"));
            return msg(StubServer.ok(result(a)), "注册成功");
        });
        // FORGETEMAILPASSWORD {code, email, password}
        s.on("/rest/user/login/forgetEmailPassword", q -> {
            Map<String, Object> a = byEmail(s, q);
            String wrong = empty(q.str("password")) ? "请输入密码" : a == null ? "该邮箱未注册"
                    : check(s, q.str("email"), q.str("code"));
            if (wrong != null) {
                return StubServer.fail(wrong);
            }
            a.put("password", q.str("password"));
            return msg(StubServer.ok(), "密码修改成功");
        });
        // UPDATEUSERINFO / UPDATEINFO {accountId, avatar, gender, nickName, birthdate}: empty values keep
        // what is stored; the profile is then complete (status 1).
        s.on("/rest/user/info/update", q -> {
            Map<String, Object> a = s.db.find("account", "accountId", q.account());
            if (a == null) {
                return StubServer.fail("用户不存在");
            }
            for (String k : new String[]{"avatar", "nickName", "birthdate"}) {
                if (!empty(q.str(k))) {
                    a.put(k, q.str(k));
                }
            }
            if (q.lng("gender") != null) {
                a.put("sex", q.lng("gender"));
            }
            a.put("status", 1);
            return StubServer.ok(result(a));
        });
        // WeChat web API (form posts, not under /shopping): code -> openid + access_token -> user info.
        s.on("/sns/oauth2/access_token", q -> {
            Map<String, Object> w = s.db.find("wechat", "code", q.str("code"));
            if (w == null) {
                return wxError(40029, "invalid code");
            }
            w.remove("code");
            w.put("access_token", UUID.randomUUID().toString());
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("openid", w.get("openid"));
            m.put("access_token", w.get("access_token"));
            return m;
        });
        s.on("/sns/userinfo", q -> {
            Map<String, Object> w = s.db.find("wechat", "openid", q.str("openid"));
            if (w == null || !Db.same(w.get("access_token"), q.str("access_token"))) {
                return wxError(40001, "invalid credential");
            }
            Map<String, Object> m = new LinkedHashMap<>();
            for (String k : new String[]{"openid", "nickname", "sex", "headimgurl", "unionid"}) {
                m.put(k, w.get(k));
            }
            return m;
        });
    }

    private static boolean empty(String v) {
        return v == null || v.trim().isEmpty();
    }

    /** Area code (86 when not given) + phone number, of a request or an account row. */
    private static String phone(Req q) {
        return (empty(q.str("areaCode")) ? "86" : q.str("areaCode")) + q.str("phone");
    }

    private static String phone(Map<String, Object> a) {
        return phone(new Req(a));
    }

    private static Map<String, Object> byEmail(StubServer s, Req q) {
        return s.db.find("account", "email", q.str("email"));
    }

    /** Sends a code to a phone or mailbox: the seeded one, or a new one printed to the console. */
    private static Object send(StubServer s, String to) {
        Map<String, Object> c = s.db.find("captcha", "to", to);
        if (c == null) {
            c = new LinkedHashMap<>();
            c.put("to", to);
            c.put("code", String.format("%06d", RANDOM.nextInt(1000000)));
            s.db.table("captcha").add(c);
        }
        c.put("sent", true);
        System.out.println("[stand-in] code for " + to + ": " + c.get("code"));
        return msg(StubServer.ok(), "验证码已发送");
    }

    /** null when code is the one sent to "to" (it is then used up), else the message to show. */
    private static String check(StubServer s, String to, String code) {
        if (empty(code)) {
            return "请输入验证码";
        }
        Map<String, Object> c = s.db.find("captcha", "to", to);
        if (c == null || !Boolean.TRUE.equals(c.get("sent")) || !Db.same(c.get("code"), code)) {
            return "验证码错误";
        }
        c.put("sent", false);
        return null;
    }

    private static Map<String, Object> newAccount(StubServer s) {
        Map<String, Object> a = new LinkedHashMap<>();
        a.put("accountId", s.db.nextId());
        a.put("status", 3);
        s.db.table("account").add(a);
        return a;
    }

    /** LoginBean.result of an account row. */
    static Map<String, Object> result(Map<String, Object> a) {
        Map<String, Object> account = new LinkedHashMap<>();
        account.put("accountId", a.get("accountId"));
        account.put("status", a.get("status"));
        account.put("mobilePhone", a.get("phone") == null ? null : phone(a));
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("accountId", a.get("accountId"));
        info.put("avatar", a.get("avatar"));
        info.put("nickName", a.get("nickName"));
        info.put("gender", a.get("sex"));
        info.put("birthdate", a.get("birthdate"));
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("status", a.containsKey("shopStatus") ? a.get("shopStatus") : 0);
        r.put("account", account);
        r.put("accountInfo", info);
        return r;
    }

    private static Map<String, Object> msg(Map<String, Object> reply, String msg) {
        reply.put("msg", msg);
        return reply;
    }

    private static Map<String, Object> wxError(int code, String msg) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("errcode", code);
        m.put("errmsg", msg);
        return m;
    }
}
