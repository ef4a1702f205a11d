package com.welsavia.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Wallet (WalletApi and UserApi.passDeal): account history, pay password, paying by balance with
 * the codes the app switches on (1000 paid, 1001 balance too low, 1002 wrong pay password),
 * withdrawals, and top-up charges. No payment channel exists here, so a top-up charge stays
 * unpaid and never adds to the balance.
 */
final class WalletRoutes {
    static final int PAID = 1000;
    static final int INSUFFICIENT_BALANCE = 1001;
    static final int WRONG_PAY_PASSWORD = 1002;

    private final Store store;
    private final MarketRoutes market;
    /** uid -> account entries (PayHistoryEntity), oldest first. */
    private final Map<Integer, List<JsonObject>> history = new HashMap<>();
    private final List<JsonObject> charges = new ArrayList<>();
    private int nextEntry = 1;

    WalletRoutes(Store store, MarketRoutes market) {
        this.store = store;
        this.market = market;
    }

    void register(Router r) {
        r.post("/app/deal/recharge", this::recharge);
        r.get("/app/deal/account/list", this::accountList);
        r.get("/app/deal/pass/{uid}", this::hasPayPassword);
        r.post("/app/deal/pass", this::setPayPassword);
        r.post("/app/deal/deposit", this::deposit);
        r.post("/app/deal/withdraw", this::withdraw);
    }

    /** Adds an entry to the user's account history; type is the app's code (WTHD, DEPO, RECH, ...). */
    void record(Store.User u, String type, int amount) {
        List<JsonObject> list = history.get(u.uid);
        if (list == null) {
            list = new ArrayList<>();
            history.put(u.uid, list);
        }
        JsonObject o = new JsonObject();
        o.addProperty("id", nextEntry++);
        o.addProperty("type", type);
        o.addProperty("amount", amount);
        o.addProperty("createTime", store.now());
        list.add(o);
    }

    private Reply accountList(Req req) {
        Store.User u = store.actor(req);
        if (u == null) return Reply.fail(Reply.NOT_LOGGED_IN, "请先登录");
        List<JsonObject> list = history.containsKey(u.uid) ? new ArrayList<>(history.get(u.uid)) : new ArrayList<JsonObject>();
        Collections.reverse(list);
        return Reply.page(list, req);
    }

    private Reply hasPayPassword(Req req) {
        Store.User u = store.user(req.vars.get("uid"));
        if (u == null) return Reply.fail(Reply.NOT_FOUND, "用户不存在");
        return Reply.ok(u.payPass != null);
    }

    /** Sets the pay password after checking the SMS code sent to the account's mobile. */
    private Reply setPayPassword(Req req) {
        Store.User u = store.actor(req);
        if (u == null) return Reply.fail(Reply.NOT_LOGGED_IN, "请先登录");
        String pw = req.str("pw", "");
        if (!pw.matches("\\d{6}")) return Reply.fail(Reply.BAD_REQUEST, "支付密码为6位数字");
        if (!store.takeCode(store.smsCodes, u.mobile, req.str("verificationCode"))) return Reply.fail(Reply.BAD_REQUEST, "验证码错误");
        u.payPass = pw;
        return Reply.ok().msg("支付密码设置成功");
    }

    private Reply deposit(Req req) {
        Store.User u = store.actor(req);
        if (u == null) return Reply.fail(Reply.NOT_LOGGED_IN, "请先登录");
        int amount = req.num("amount", -1);
        if (amount <= 0) return Reply.fail(Reply.BAD_REQUEST, "支付金额不正确");
        if (u.payPass == null) return Reply.fail(Reply.BAD_REQUEST, "请先设置支付密码");
        if (!u.payPass.equals(req.str("pay_pass", ""))) return Reply.ok().code(WRONG_PAY_PASSWORD).msg("支付密码错误");
        if (u.balance < amount) return Reply.ok().code(INSUFFICIENT_BALANCE).msg("余额不足");
        u.balance -= amount;
        u.deposit += amount;
        record(u, "DEPO", amount);
        JsonObject o = new JsonObject();
        o.addProperty("balance", u.balance);
        o.addProperty("amount", amount);
        JsonElement ids = req.raw("require_ids");
        if (ids != null) o.add("require_ids", ids);
        market.marginPaid(u, ids);
        return Reply.ok(o).code(PAID).msg("支付成功");
    }

    private Reply withdraw(Req req) {
        Store.User u = store.actor(req);
        if (u == null) return Reply.fail(Reply.NOT_LOGGED_IN, "请先登录");
        int amount = req.num("amount", -1);
        if (amount <= 0) return Reply.fail(Reply.BAD_REQUEST, "提现金额不正确");
        if (req.str("acctNo", "").length() == 0 || req.str("username", "").length() == 0) {
            return Reply.fail(Reply.BAD_REQUEST, "请填写银行卡号和持卡人");
        }
        if (u.balance < amount) return Reply.fail(Reply.BAD_REQUEST, "余额不足");
        u.balance -= amount;
        record(u, "WTHD", amount);
        return Reply.ok().msg("提现申请已提交");
    }

    /**
     * A charge object for the payment SDK. No payment channel exists here, so the charge is
     * answered unpaid and the balance is not changed.
     */
    private Reply recharge(Req req) {
        Store.User u = store.actor(req);
        if (u == null) return Reply.fail(Reply.NOT_LOGGED_IN, "请先登录");
        int amount = req.num("amount", -1);
        if (amount <= 0) return Reply.fail(Reply.BAD_REQUEST, "充值金额不正确");
        String channel = req.str("channel", "");
        if (channel.length() == 0) return Reply.fail(Reply.BAD_REQUEST, "请选择支付方式");
        JsonObject charge = new JsonObject();
        charge.addProperty("id", "ch_" + u.uid + "_" + (charges.size() + 1));
        charge.addProperty("object", "charge");
        charge.addProperty("created", store.now() / 1000);
        charge.addProperty("channel", channel);
        charge.addProperty("amount", amount);
        charge.addProperty("currency", "cny");
        charge.addProperty("subject", "账户充值");
        charge.addProperty("paid", false);
        charge.addProperty("status", "unpaid");
        JsonElement targets = req.raw("target_ids");
        charge.add("target_ids", targets == null ? new JsonArray() : targets);
        charge.addProperty("target_type", req.str("target_type"));
        charges.add(charge);
        return Reply.ok(charge);
    }
}
