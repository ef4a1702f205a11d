package com.welsavia.stubserver;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Welfare goods bought with tribe money, the user's exchanges and shipping addresses
 * (AddressExchangeApi). Goods of type 0 are shipped (an address is needed), type 1 are virtual
 * and answer an e-card number. An exchange is confirmed with a voice code sent to the account's
 * mobile (readable through the test endpoint, as no call can be made).
 */
final class ShopRoutes {
    private final Store store;
    /** uid -> exchanges, newest first. */
    private final Map<Integer, List<JsonObject>> exchanges = new HashMap<>();
    /** uid -> addresses, oldest first. */
    private final Map<Integer, List<JsonObject>> addresses = new HashMap<>();
    private int nextExchange = 1;
    private int nextAddress = 1;

    ShopRoutes(Store store) {
        this.store = store;
    }

    void register(Router r) {
        r.get("/app/commodity/list", this::goods);
        r.get("/app/commodity/details", this::details);
        r.post("/app/user/exchangeStatus", this::exchangeStatus);
        r.post("/app/voice/validate", this::voiceCode);
        r.post("/app/user/exchange", this::exchange);
        r.get("/app/user/exchange/list", this::exchangeList);
        r.get("/app/user/address/list", this::addressList);
        r.post("/app/user/address", this::addAddress);
        r.put("/app/user/address", this::updateAddress);
        r.delete("/app/user/address/{addressId}", this::deleteAddress);
        r.post("/app/user/address/defaultAddress", this::setDefault);
    }

    // ---------------------------------------------------------------- goods and exchanges

    private int exchangedCount(String goodsId) {
        int n = 0;
        for (List<JsonObject> list : exchanges.values()) {
            for (JsonObject e : list) if (goodsId.equals(Store.text(e, "commodityId"))) n++;
        }
        return n;
    }

    private int left(JsonObject g) {
        return Math.max(0, Store.integer(g, "stock", 0) - exchangedCount(Store.text(g, "id")));
    }

    /** SignInGoodEntity for a good. */
    private JsonObject good(JsonObject g) {
        JsonObject o = Store.pick(g, "id", "name", "cover", "type", "content", "notesContent");
        o.addProperty("commodityId", Store.text(g, "id"));
        o.addProperty("money", Store.text(g, "money", "0"));
        o.addProperty("stock", left(g));
        return o;
    }

    /** NewSignInGoodEntity: the featured good as banner and one page of all goods. */
    private Reply goods(Req req) {
        List<JsonObject> list = new ArrayList<>();
        JsonObject banner = null;
        for (JsonObject g : store.items("goods")) {
            list.add(good(g));
            if (banner == null && Store.bool(g, "banner")) banner = good(g);
        }
        Reply page = Reply.page(list, req);
        JsonObject o = new JsonObject();
        if (banner != null) o.add("banner", banner);
        o.add("commoditys", page.data);
        page.data = o;
        return page;
    }

    /** The good's H5 page the exchange detail screen shows: name, price, stock left and notes. */
    private Reply details(Req req) {
        JsonObject g = store.find("goods", req.str("commodityId"));
        if (g == null) return Reply.httpError(404, "商品不存在");
        return Reply.html("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + escape(Store.text(g, "name"))
                + "</title></head><body><h1>" + escape(Store.text(g, "name")) + "</h1><p>"
                + escape(Store.text(g, "money", "0")) + "部落币 · 剩余" + left(g) + "件</p><p>"
                + escape(Store.text(g, "content", "")) + "</p><p>" + escape(Store.text(g, "notesContent", ""))
                + "</p></body></html>");
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    /** The account behind the exchange calls: the pu they carry, else the uid header. */
    private Store.User buyer(Req req) {
        Store.User u = store.byPu(req.str("pu"));
        return u != null ? u : store.actor(req);
    }

    private String refusal(Store.User u, JsonObject g) {
        if (u == null) return "请先登录";
        if (g == null) return "商品不存在";
        List<JsonObject> mine = exchanges.get(u.uid);
        if (mine != null) {
            for (JsonObject e : mine) if (Store.text(g, "id").equals(Store.text(e, "commodityId"))) return "您已兑换过该商品";
        }
        if (left(g) <= 0) return "商品已兑完";
        if (u.tribeMoney < Store.integer(g, "money", 0)) return "部落币不足";
        return null;
    }

    private Reply exchangeStatus(Req req) {
        Store.User u = buyer(req);
        String why = refusal(u, store.find("goods", req.str("commodityId")));
        if (why != null) return Reply.fail(u == null ? Reply.NOT_LOGGED_IN : Reply.BAD_REQUEST, why);
        return Reply.ok();
    }

    private Reply voiceCode(Req req) {
        Store.User u = buyer(req);
        if (u == null) return Reply.fail(Reply.NOT_LOGGED_IN, "请先登录");
        if (!req.has("sign")) return Reply.fail(Reply.BAD_REQUEST, "签名错误");
        store.issueCode(store.voiceCodes, u.mobile, 4);
        return Reply.ok().msg("语音验证码已发送，请注意接听");
    }

    private Reply exchange(Req req) {
        Store.User u = buyer(req);
        JsonObject g = store.find("goods", req.str("commodityId"));
        String why = refusal(u, g);
        if (why != null) return Reply.fail(u == null ? Reply.NOT_LOGGED_IN : Reply.BAD_REQUEST, why);
        if (!req.has("sign")) return Reply.fail(Reply.BAD_REQUEST, "签名错误");
        JsonObject address = null;
        if (Store.integer(g, "type", 0) == 0) {
            address = findAddress(u, req.str("addressId"));
            if (address == null) return Reply.fail(Reply.BAD_REQUEST, "请选择收货地址");
        }
        if (!store.takeCode(store.voiceCodes, u.mobile, req.str("validateStr"))) return Reply.fail(Reply.BAD_REQUEST, "验证码错误");
        u.tribeMoney -= Store.integer(g, "money", 0);
        JsonObject e = good(g);
        e.remove("stock");
        e.addProperty("id", nextExchange++);
        e.addProperty("createTime", String.valueOf(store.now()));
        if (Store.integer(g, "type", 0) == 1) {
            StringBuilder card = new StringBuilder();
            for (int i = 0; i < 16; i++) card.append(store.random.nextInt(10));
            e.addProperty("eNumber", card.toString());
        }
        if (address != null) e.addProperty("addressId", Store.text(address, "id"));
        List<JsonObject> list = exchanges.get(u.uid);
        if (list == null) exchanges.put(u.uid, list = new ArrayList<>());
        list.add(0, e);
        return Reply.ok(e).msg("兑换成功");
    }

    private Reply exchangeList(Req req) {
        Store.User u = buyer(req);
        if (u == null) return Reply.fail(Reply.NOT_LOGGED_IN, "请先登录");
        List<JsonObject> list = exchanges.containsKey(u.uid) ? exchanges.get(u.uid) : new ArrayList<JsonObject>();
        return Reply.page(list, req);
    }

    // ---------------------------------------------------------------- addresses

    private List<JsonObject> addressesOf(Store.User u) {
        List<JsonObject> list = addresses.get(u.uid);
        if (list == null) addresses.put(u.uid, list = new ArrayList<>());
        return list;
    }

    private JsonObject findAddress(Store.User u, String id) {
        if (id == null) return null;
        for (JsonObject a : addressesOf(u)) if (Store.text(a, "id").equals(id.trim())) return a;
        return null;
    }

    private void makeDefault(Store.User u, JsonObject chosen) {
        for (JsonObject a : addressesOf(u)) a.addProperty("isDefault", a == chosen);
    }

    private String fill(JsonObject a, Req req) {
        String name = req.str("name", ""), mobile = req.str("mobile", ""), address = req.str("address", "");
        if (name.length() == 0) return "请输入收货人姓名";
        if (!Store.validMobile(mobile)) return "请输入正确的手机号";
        if (address.length() == 0) return "请输入详细地址";
        a.addProperty("name", name);
        a.addProperty("mobile", mobile);
        a.addProperty("address", address);
        return null;
    }

    /** The default address first, then newest first. */
    private Reply addressList(Req req) {
        Store.User u = store.actor(req);
        if (u == null) return Reply.fail(Reply.NOT_LOGGED_IN, "请先登录");
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject a : addressesOf(u)) {
            if (Store.bool(a, "isDefault")) list.add(0, a);
        }
        List<JsonObject> rest = new ArrayList<>();
        for (JsonObject a : addressesOf(u)) {
            if (!Store.bool(a, "isDefault")) rest.add(0, a);
        }
        list.addAll(rest);
        return Reply.page(list, req);
    }

    private Reply addAddress(Req req) {
        Store.User u = store.actor(req);
        if (u == null) return Reply.fail(Reply.NOT_LOGGED_IN, "请先登录");
        JsonObject a = new JsonObject();
        String bad = fill(a, req);
        if (bad != null) return Reply.fail(Reply.BAD_REQUEST, bad);
        int id = nextAddress++;
        a.addProperty("id", String.valueOf(id));
        a.addProperty("addressId", String.valueOf(id));
        a.addProperty("isDefault", false);
        addressesOf(u).add(a);
        if (req.flag("isDefault") || addressesOf(u).size() == 1) makeDefault(u, a);
        return Reply.ok(a).msg("保存成功");
    }

    private Reply updateAddress(Req req) {
        Store.User u = store.actor(req);
        if (u == null) return Reply.fail(Reply.NOT_LOGGED_IN, "请先登录");
        JsonObject a = findAddress(u, req.str("addressId"));
        if (a == null) return Reply.fail(Reply.NOT_FOUND, "地址不存在");
        JsonObject copy = a.deepCopy();
        String bad = fill(copy, req);
        if (bad != null) return Reply.fail(Reply.BAD_REQUEST, bad);
        fill(a, req);
        if (req.flag("isDefault")) makeDefault(u, a);
        return Reply.ok(a).msg("保存成功");
    }

    /** Deletes an address; when it was the default, the newest remaining one becomes default. */
    private Reply deleteAddress(Req req) {
        Store.User u = store.actor(req);
        if (u == null) return Reply.fail(Reply.NOT_LOGGED_IN, "请先登录");
        JsonObject a = findAddress(u, req.vars.get("addressId"));
        if (a == null) return Reply.fail(Reply.NOT_FOUND, "地址不存在");
        List<JsonObject> list = addressesOf(u);
        for (Iterator<JsonObject> it = list.iterator(); it.hasNext(); ) {
            if (it.next() == a) it.remove();
        }
        if (Store.bool(a, "isDefault") && !list.isEmpty()) makeDefault(u, list.get(list.size() - 1));
        return Reply.ok().msg("删除成功");
    }

    private Reply setDefault(Req req) {
        Store.User u = store.actor(req);
        if (u == null) return Reply.fail(Reply.NOT_LOGGED_IN, "请先登录");
        JsonObject a = findAddress(u, req.str("addressId"));
        if (a == null) return Reply.fail(Reply.NOT_FOUND, "地址不存在");
        makeDefault(u, a);
        return Reply.ok().msg("设置成功");
    }
}
