/*
 * Serves the account endpoints from in-memory state: register wires each path to a handler, which
 * reads request fields through Req, checks them, and answers through Reply with a status code and
 * a Chinese message. Users, SMS codes, uploads and the data file live in the shared Store. This
 * class keeps its own state: third-party bindings in openIds, mirrored in each user's thirdParty
 * and thirdPartyOpenId maps, plus submitted feedback and redeemed vouchers. Registering and a
 * first profile edit complete tasks through TaskRoutes, and redeeming a voucher raises the balance
 * and records a wallet entry.
 */
package com.welsavia.stubserver;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Accounts (UserApi): SMS codes, mobile check, register, login, profile, passwords, third-party
 * logins and binding, feedback, voucher codes, welfare, recommended apps, the version check and
 * the user agreement page.
 */
final class AccountRoutes {
    private final Store store;
    /** "platform:openId" -> uid of the account it is bound to. */
    private final Map<String, Integer> openIds = new HashMap<>();
    private final List<JsonObject> feedback = new ArrayList<>();
    /** "voucher number:uid" for vouchers already redeemed. */
    private final Set<String> redeemed = new HashSet<>();
    private final WalletRoutes wallet;
    private final TaskRoutes tasks;

    AccountRoutes(Store store, WalletRoutes wallet, TaskRoutes tasks) {
        this.store = store;
        this.wallet = wallet;
        this.tasks = tasks;
    }

    void register(Router r) {
        r.get("/code/send", this::sendCode);
        r.post("/app/user/mobile-check", this::checkMobile);
        r.post("/app/user/register", this::registerUser);
        r.post("/app/user/login", this::login);
        r.post("/app/user/updateinfos", this::updateInfos);
        r.post("/app/user/{uid}/bgImage", this::uploadBackground);
        r.get("/app/user/{uid}", this::getUser);
        r.post("/app/user/password/forget", this::forgetPassword);
        r.post("/app/user/{uid}/password/modify", this::changePassword);
        r.post("/app/third-part/login", this::thirdPartLogin);
        r.post("/app/user/third-part/register", this::thirdPartRegister);
        r.get("/app/third-part/bind", this::getBindInfo);
        r.post("/app/third-part/bind", this::bind);
        r.delete("/app/third-part/bind", this::unbind);
        r.post("/app/user/feedback", this::feedback);
        r.post("/app/user/exchangeCode", this::exchangeCode);
        r.get("/app/welfare", req -> Reply.page(store.items("welfare"), req));
        r.get("/app/recommend/list", this::recommendList);
        r.get("/app/recommend/{appId}", this::recommendDownload);
        r.get("/app/version", this::version);
        r.get("/pc/agreement", this::agreement);
    }

    private Reply sendCode(Req req) {
        String mobile = req.str("mobile", "");
        if (!Store.validMobile(mobile)) return Reply.fail(Reply.BAD_REQUEST, "请输入正确的手机号");
        store.issueCode(store.smsCodes, mobile, 6);
        return Reply.ok().msg("验证码已发送");
    }

    private Reply checkMobile(Req req) {
        String mobile = req.str("mobile", "");
        if (!Store.validMobile(mobile)) return Reply.fail(Reply.BAD_REQUEST, "请输入正确的手机号");
        if (store.byMobile(mobile) != null) return Reply.fail(Reply.CONFLICT, "该手机号已注册");
        return Reply.ok();
    }

    private static String checkPassword(String password) {
        if (password == null || password.length() == 0) return "请输入密码";
        if (password.length() < 6 || password.length() > 20) return "密码长度为6-20位";
        return null;
    }

    /** A successful registration answers an empty msg: the app treats a non-empty one as a tip and stops. */
    private Reply registerUser(Req req) {
        String mobile = req.str("mobile", "");
        String password = req.str("password", "");
        if (!Store.validMobile(mobile)) return Reply.fail(Reply.BAD_REQUEST, "请输入正确的手机号");
        if (store.byMobile(mobile) != null) return Reply.fail(Reply.CONFLICT, "该手机号已注册");
        String bad = checkPassword(password);
        if (bad != null) return Reply.fail(Reply.BAD_REQUEST, bad);
        if (!store.takeCode(store.smsCodes, mobile, req.str("code"))) return Reply.fail(Reply.BAD_REQUEST, "验证码错误");
        Store.User u = store.newUser(mobile, password);
        u.category = req.num("userType", 4);
        tasks.complete(u, 4);
        return Reply.ok(store.userJson(u));
    }

    private Reply login(Req req) {
        String mobile = req.str("mobile", "");
        String password = req.str("password", "");
        if (mobile.length() == 0 || password.length() == 0) return Reply.fail(Reply.BAD_REQUEST, "请输入手机号和密码");
        Store.User u = store.byMobile(mobile);
        if (u == null) return Reply.fail(Reply.NOT_FOUND, "该手机号未注册");
        if (u.password == null || !u.password.equals(password)) return Reply.fail(Reply.BAD_REQUEST, "密码错误");
        return Reply.ok(store.userJson(u));
    }

    private Reply updateInfos(Req req) {
        Store.User u = store.actor(req);
        if (u == null) return Reply.fail(Reply.NOT_LOGGED_IN, "请先登录");
        String nickName = req.str("nickName", "");
        if (req.str("nickName") != null) {
            if (nickName.length() == 0) return Reply.fail(Reply.BAD_REQUEST, "请输入昵称");
            u.nickName = nickName;
        }
        if (req.str("gender") != null) u.gender = req.str("gender", "");
        if (req.str("city") != null) u.city = req.str("city", "");
        if (req.str("birthday") != null) u.birthday = req.str("birthday", "");
        if (req.str("constellation") != null) u.constellation = req.str("constellation", "");
        if (req.str("desc") != null) u.desc = req.str("desc", "");
        Req.Part avatar = firstFile(req, "avatarFile", "avatar");
        if (avatar != null && avatar.bytes.length > 0) u.avatar = store.keepUpload(avatar);
        if (!u.profileEdited) tasks.complete(u, 5);
        u.profileEdited = true;
        return Reply.ok(store.userJson(u));
    }

    private static Req.Part firstFile(Req req, String... names) {
        for (String n : names) {
            if (req.files.containsKey(n)) return req.files.get(n);
        }
        return req.files.isEmpty() ? null : req.files.values().iterator().next();
    }

    private Reply uploadBackground(Req req) {
        Store.User u = store.user(req.vars.get("uid"));
        Store.User actor = store.actor(req);
        if (u == null) return Reply.fail(Reply.NOT_FOUND, "用户不存在");
        if (actor != null && actor.uid != u.uid) return Reply.fail(Reply.FORBIDDEN, "只能修改自己的背景图");
        Req.Part file = firstFile(req, "bgImage");
        if (file == null || file.bytes.length == 0) return Reply.fail(Reply.BAD_REQUEST, "请选择图片");
        u.bgImage = store.keepUpload(file);
        return Reply.ok(store.userJson(u));
    }

    private Reply getUser(Req req) {
        Store.User u = store.user(req.vars.get("uid"));
        if (u == null) return Reply.fail(Reply.NOT_FOUND, "用户不存在");
        return Reply.ok(store.userJson(u));
    }

    private Reply forgetPassword(Req req) {
        String mobile = req.str("mobile", "");
        Store.User u = store.byMobile(mobile);
        if (u == null) return Reply.fail(Reply.NOT_FOUND, "该手机号未注册");
        String bad = checkPassword(req.str("password"));
        if (bad != null) return Reply.fail(Reply.BAD_REQUEST, bad);
        if (!store.takeCode(store.smsCodes, mobile, req.str("code"))) return Reply.fail(Reply.BAD_REQUEST, "验证码错误");
        u.password = req.str("password");
        return Reply.ok().msg("密码已重置");
    }

    /** Needs the old password, or an SMS code sent to the account's mobile, or both when both are sent. */
    private Reply changePassword(Req req) {
        Store.User u = store.user(req.vars.get("uid"));
        if (u == null) return Reply.fail(Reply.NOT_FOUND, "用户不存在");
        String oldPassword = req.str("oldPassword", "");
        String code = req.str("verificationCode", "");
        if (oldPassword.length() == 0 && code.length() == 0) return Reply.fail(Reply.BAD_REQUEST, "请输入原密码");
        if (oldPassword.length() > 0 && (u.password == null || !u.password.equals(oldPassword))) {
            return Reply.fail(Reply.BAD_REQUEST, "原密码错误");
        }
        String bad = checkPassword(req.str("newPassword"));
        if (bad != null) return Reply.fail(Reply.BAD_REQUEST, bad);
        if (code.length() > 0 && !store.takeCode(store.smsCodes, u.mobile, code)) return Reply.fail(Reply.BAD_REQUEST, "验证码错误");
        u.password = req.str("newPassword");
        return Reply.ok().msg("密码修改成功");
    }

    // ---------------------------------------------------------------- third-party accounts

    /** wechat, qq or weibo, from whatever platform name the app sends (AppConfig: 微信, QQ, 微博). */
    static String platform(String raw) {
        String p = raw == null ? "" : raw.trim().toLowerCase();
        if (p.contains("wechat") || p.contains("weixin") || p.equals("wx") || p.equals("微信")) return "wechat";
        if (p.contains("qq")) return "qq";
        if (p.contains("weibo") || p.contains("sina") || p.equals("微博")) return "weibo";
        return p;
    }

    /** Bound: the account; not bound: status true with no data, and the app goes on to bind a mobile. */
    private Reply thirdPartLogin(Req req) {
        String openId = req.str("openId", "");
        String platform = platform(req.str("platform"));
        if (openId.length() == 0 || platform.length() == 0) return Reply.fail(Reply.BAD_REQUEST, "第三方账号信息不完整");
        Integer uid = openIds.get(platform + ":" + openId);
        Store.User u = uid == null ? null : store.users.get(uid);
        return Reply.ok(u == null ? null : store.userJson(u));
    }

    private Reply thirdPartRegister(Req req) {
        String openId = req.str("openId", "");
        String platform = platform(req.str("platform"));
        String mobile = req.str("mobile", "");
        if (openId.length() == 0 || platform.length() == 0) return Reply.fail(Reply.BAD_REQUEST, "第三方账号信息不完整");
        if (!Store.validMobile(mobile)) return Reply.fail(Reply.BAD_REQUEST, "请输入正确的手机号");
        if (openIds.containsKey(platform + ":" + openId)) return Reply.fail(Reply.CONFLICT, "该第三方账号已绑定手机号");
        if (!store.takeCode(store.smsCodes, mobile, req.str("code"))) return Reply.fail(Reply.BAD_REQUEST, "验证码错误");
        Store.User u = store.byMobile(mobile);
        if (u == null) {
            u = store.newUser(mobile, null);
            String nickName = req.str("nickName", "");
            if (nickName.length() > 0) u.nickName = nickName;
            if (req.str("gender") != null) u.gender = req.str("gender", "");
            Req.Part avatar = firstFile(req, "avatar");
            if (avatar != null && avatar.bytes.length > 0) u.avatar = store.keepUpload(avatar);
            tasks.complete(u, 4);
        } else if (u.thirdParty.containsKey(platform)) {
            return Reply.fail(Reply.CONFLICT, "该手机号已绑定其他" + platformName(platform) + "账号");
        }
        bindTo(u, platform, openId, req.str("nickName", u.nickName));
        return Reply.ok(store.userJson(u));
    }

    private void bindTo(Store.User u, String platform, String openId, String nickName) {
        openIds.put(platform + ":" + openId, u.uid);
        u.thirdParty.put(platform, nickName);
        u.thirdPartyOpenId.put(platform, openId);
    }

    private static String platformName(String platform) {
        if ("wechat".equals(platform)) return "微信";
        if ("qq".equals(platform)) return "QQ";
        if ("weibo".equals(platform)) return "微博";
        return platform;
    }

    private Reply getBindInfo(Req req) {
        Store.User u = store.actor(req);
        if (u == null) return Reply.fail(Reply.NOT_LOGGED_IN, "请先登录");
        JsonObject o = new JsonObject();
        for (String p : new String[]{"wechat", "weibo", "qq"}) {
            JsonObject info = new JsonObject();
            info.addProperty("bind", u.thirdParty.containsKey(p));
            info.addProperty("nickName", u.thirdParty.get(p));
            o.add(p, info);
        }
        return Reply.ok(o);
    }

    private Reply bind(Req req) {
        Store.User u = store.actor(req);
        if (u == null) return Reply.fail(Reply.NOT_LOGGED_IN, "请先登录");
        String openId = req.str("openId", "");
        String platform = platform(req.str("platform"));
        if (openId.length() == 0 || platform.length() == 0) return Reply.fail(Reply.BAD_REQUEST, "第三方账号信息不完整");
        Integer owner = openIds.get(platform + ":" + openId);
        if (owner != null && owner != u.uid) return Reply.fail(Reply.CONFLICT, "该" + platformName(platform) + "账号已绑定其他用户");
        if (owner == null && u.thirdParty.containsKey(platform)) {
            return Reply.fail(Reply.CONFLICT, "已绑定" + platformName(platform) + "账号，请先解绑");
        }
        bindTo(u, platform, openId, req.str("thirdpartNickName", ""));
        JsonObject o = new JsonObject();
        o.addProperty("uid", u.uid);
        o.addProperty("mobile", u.mobile);
        return Reply.ok(o).msg("绑定成功");
    }

    private Reply unbind(Req req) {
        Store.User u = store.actor(req);
        if (u == null) return Reply.fail(Reply.NOT_LOGGED_IN, "请先登录");
        String platform = platform(req.str("platform"));
        if (!u.thirdParty.containsKey(platform)) return Reply.fail(Reply.BAD_REQUEST, "未绑定" + platformName(platform) + "账号");
        u.thirdParty.remove(platform);
        openIds.remove(platform + ":" + u.thirdPartyOpenId.remove(platform));
        return Reply.ok().msg("解绑成功");
    }

    // ---------------------------------------------------------------- the rest of the Personal tab

    private Reply feedback(Req req) {
        String content = req.str("content", "");
        if (content.length() == 0) return Reply.fail(Reply.BAD_REQUEST, "请输入反馈内容");
        JsonObject o = new JsonObject();
        o.addProperty("mobile", req.str("mobile", ""));
        o.addProperty("type", req.str("type", ""));
        o.addProperty("content", content);
        Store.User u = store.actor(req);
        if (u != null) o.addProperty("uid", u.uid);
        o.addProperty("createTime", store.now());
        feedback.add(o);
        return Reply.ok().msg("感谢您的反馈");
    }

    /** A voucher number from the data file, once per account; its money goes to the wallet. */
    private Reply exchangeCode(Req req) {
        Store.User u = store.actor(req);
        if (u == null) return Reply.fail(Reply.NOT_LOGGED_IN, "请先登录");
        String number = req.str("number", "");
        if (number.length() == 0) return Reply.fail(Reply.BAD_REQUEST, "请输入兑换码");
        JsonObject voucher = null;
        for (JsonObject v : store.items("vouchers")) {
            if (number.equalsIgnoreCase(Store.text(v, "number"))) voucher = v;
        }
        if (voucher == null) return Reply.fail(Reply.NOT_FOUND, "兑换码无效");
        long expire = Store.time(voucher, "expireDate");
        if (expire > 0 && store.now() > expire) return Reply.fail(Reply.BAD_REQUEST, "兑换码已过期");
        String key = Store.text(voucher, "number").toUpperCase() + ":" + u.uid;
        if (!redeemed.add(key)) return Reply.fail(Reply.CONFLICT, "该兑换码已使用");
        int money = Store.integer(voucher, "money", 0);
        u.balance += money;
        wallet.record(u, "RECH", money);
        JsonObject o = new JsonObject();
        o.addProperty("money", String.valueOf(money));
        return Reply.ok(o);
    }

    /** Recommended apps, with the user count raised by each reported download. */
    private Reply recommendList(Req req) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject a : store.items("apps")) {
            JsonObject o = a.deepCopy();
            String id = Store.text(a, "id");
            o.addProperty("appUsers", String.valueOf(Store.integer(a, "appUsers", 0) + store.counter("appDownload:" + id)));
            list.add(o);
        }
        return Reply.page(list, req);
    }

    private Reply recommendDownload(Req req) {
        String id = req.vars.get("appId");
        if (store.find("apps", id) == null) return Reply.fail(Reply.NOT_FOUND, "应用不存在");
        store.bump("appDownload:" + id, 1);
        return Reply.ok();
    }

    /** The latest version from the data file; isUpdate when the app's version header is older. */
    private Reply version(Req req) {
        JsonObject v = data("version");
        if (v == null) return Reply.fail(Reply.NOT_FOUND, "暂无版本信息");
        JsonObject o = new JsonObject();
        o.addProperty("url", Store.text(v, "url"));
        o.addProperty("content", Store.text(v, "content"));
        o.addProperty("versionName", Store.text(v, "versionName"));
        String current = req.header("version");
        o.addProperty("isUpdate", current != null && compareVersions(current, Store.text(v, "versionName", "0")) < 0);
        return Reply.ok(o);
    }

    /** The user agreement page (ServiceAgreementActivity), one paragraph per line of the data file's text. */
    private Reply agreement(Req req) {
        JsonObject a = data("agreement");
        if (a == null) return Reply.httpError(404, "页面不存在");
        String title = escape(Store.text(a, "title", "用户协议"));
        StringBuilder body = new StringBuilder();
        for (String line : Store.text(a, "content", "").split("\n")) body.append("<p>").append(escape(line)).append("</p>");
        return Reply.html("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title
                + "</title></head><body><h1>" + title + "</h1>" + body + "</body></html>");
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private JsonObject data(String key) {
        return store.data.has(key) && store.data.get(key).isJsonObject() ? store.data.getAsJsonObject(key) : null;
    }

    static int compareVersions(String a, String b) {
        String[] x = a.trim().split("\\."), y = b.trim().split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? leadingInt(x[i]) : 0, q = i < y.length ? leadingInt(y[i]) : 0;
            if (p != q) return p < q ? -1 : 1;
        }
        return 0;
    }

    private static int leadingInt(String s) {
        int n = 0;
        for (char c : s.toCharArray()) {
            if (c < '0' || c > '9') break;
            n = n * 10 + (c - '0');
        }
        return n;
    }
}
