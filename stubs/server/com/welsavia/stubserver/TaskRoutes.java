package com.welsavia.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

/**
 * Daily sign-in and tasks (SignTaskApi). Tasks come from the data file in three groups: daily
 * (counted per day), basic (counted over all time, paid once when the count is reached) and
 * common (one-off: 4 register, 5 fill in the profile). Task types 0 praise, 1 short comment,
 * 2 share, 3 news comment. Sign-in pays by the day's place in a 7-day run of consecutive days.
 * Everything earned is 部落币 (tribe money), which the welfare goods are exchanged for.
 * Test-only endpoint: POST /__test/tribeMoney?uid=U&amount=N sets the 部落币 U holds.
 */
final class TaskRoutes {
    private final Store store;
    /** uid -> "type:day" -> completions that day, and uid -> type -> completions ever. */
    private final Map<Integer, Map<String, Integer>> daily = new HashMap<>();
    private final Map<Integer, Map<Integer, Integer>> lifetime = new HashMap<>();
    /** uid -> days signed in ("yyyy-MM-dd"). */
    private final Map<Integer, TreeSet<String>> signDays = new HashMap<>();

    TaskRoutes(Store store) {
        this.store = store;
    }

    void register(Router r) {
        r.get("/app/user/tasks", this::tasks);
        r.get("/app/user/taskInfo", req -> claim(req, req.num("type", -1)));
        r.get("/app/share", req -> claim(req, 2));
        r.post("/app/user/checkin", this::signIn);
        r.get("/app/user/checkin/list", this::signDates);
        r.get("/app/user/tribeMoney", this::signInfo);
        r.get("/h5/sign_in_rule.html", req -> rules());
        // Test only: sets the 部落币 held, since earning enough for a good takes days of tasks.
        r.post("/__test/tribeMoney", req -> {
            Store.User u = store.user(req.str("uid"));
            if (u == null) return Reply.fail(Reply.NOT_FOUND, "用户不存在");
            u.tribeMoney = req.num("amount", 0);
            return Reply.ok(store.userJson(u));
        });
    }

    // ---------------------------------------------------------------- tasks

    private List<JsonObject> group(String name) {
        List<JsonObject> list = new ArrayList<>();
        JsonElement tasks = store.data.get("tasks");
        if (tasks != null && tasks.isJsonObject()) {
            JsonElement g = tasks.getAsJsonObject().get(name);
            if (g != null && g.isJsonArray()) {
                for (JsonElement e : g.getAsJsonArray()) list.add(e.getAsJsonObject());
            }
        }
        return list;
    }

    private JsonObject task(String group, int type) {
        for (JsonObject t : group(group)) {
            if (Store.integer(t, "type", -1) == type) return t;
        }
        return null;
    }

    private int dailyCount(Store.User u, int type) {
        Map<String, Integer> m = daily.get(u.uid);
        Integer n = m == null ? null : m.get(type + ":" + store.today());
        return n == null ? 0 : n;
    }

    private int lifetimeCount(Store.User u, int type) {
        Map<Integer, Integer> m = lifetime.get(u.uid);
        Integer n = m == null ? null : m.get(type);
        return n == null ? 0 : n;
    }

    private void count(Store.User u, int type) {
        Map<String, Integer> d = daily.get(u.uid);
        if (d == null) daily.put(u.uid, d = new HashMap<>());
        String key = type + ":" + store.today();
        d.put(key, (d.containsKey(key) ? d.get(key) : 0) + 1);
        Map<Integer, Integer> l = lifetime.get(u.uid);
        if (l == null) lifetime.put(u.uid, l = new HashMap<>());
        l.put(type, (l.containsKey(type) ? l.get(type) : 0) + 1);
    }

    private JsonObject taskEntity(int type, int completeCount, int totalCount, int money) {
        JsonObject o = new JsonObject();
        o.addProperty("type", type);
        o.addProperty("completeCount", completeCount);
        o.addProperty("totalCount", totalCount);
        o.addProperty("money", money);
        return o;
    }

    /** SignTaskEntity with this user's counts. */
    private Reply tasks(Req req) {
        Store.User u = store.actor(req);
        if (u == null) return Reply.fail(Reply.NOT_LOGGED_IN, "请先登录");
        JsonObject o = new JsonObject();
        JsonArray dailyList = new JsonArray(), basicList = new JsonArray(), commonList = new JsonArray();
        for (JsonObject t : group("daily")) {
            int type = Store.integer(t, "type", -1), total = Store.integer(t, "totalCount", 1);
            dailyList.add(taskEntity(type, dailyCount(u, type), total, Store.integer(t, "money", 0)));
        }
        for (JsonObject t : group("basic")) {
            int type = Store.integer(t, "type", -1), total = Store.integer(t, "totalCount", 1);
            basicList.add(taskEntity(type, Math.min(total, lifetimeCount(u, type)), total, Store.integer(t, "money", 0)));
        }
        for (JsonObject t : group("common")) {
            int type = Store.integer(t, "type", -1), total = Store.integer(t, "totalCount", 1);
            commonList.add(taskEntity(type, Math.min(total, lifetimeCount(u, type)), total, Store.integer(t, "money", 0)));
        }
        o.add("daily", dailyList);
        o.add("basic", basicList);
        o.add("common", commonList);
        return Reply.ok(o);
    }

    /**
     * Counts one completion of a task and pays for it. The answer's completeCount is the count
     * before this completion, so the app's reward popup (shown while completeCount < totalCount)
     * appears for every paid completion. When nothing is left to earn today the answer is status
     * false.
     */
    JsonObject complete(Store.User u, int type) {
        JsonObject common = task("common", type);
        if (common != null) {
            int total = Store.integer(common, "totalCount", 1), done = lifetimeCount(u, type);
            if (done >= total) return null;
            count(u, type);
            int money = Store.integer(common, "money", 0);
            store.earn(u, money);
            return taskEntity(type, done, total, money);
        }
        JsonObject day = task("daily", type);
        if (day == null) return null;
        int total = Store.integer(day, "totalCount", 1), done = dailyCount(u, type);
        if (done >= total) return null;
        count(u, type);
        int money = Store.integer(day, "money", 0);
        JsonObject basic = task("basic", type);
        if (basic != null && lifetimeCount(u, type) == Store.integer(basic, "totalCount", 1)) {
            money += Store.integer(basic, "money", 0);
        }
        store.earn(u, money);
        return taskEntity(type, done, total, money);
    }

    private Reply claim(Req req, int type) {
        Store.User u = store.actor(req);
        if (u == null) return Reply.fail(Reply.NOT_LOGGED_IN, "请先登录");
        if (task("daily", type) == null && task("common", type) == null) return Reply.fail(Reply.BAD_REQUEST, "任务不存在");
        JsonObject done = complete(u, type);
        if (done == null) return Reply.fail(Reply.CONFLICT, "该任务今日已完成");
        return Reply.ok(done);
    }

    private static final String[] TASK_NAMES = {"点赞", "发表短评", "分享", "评论资讯", "手机注册", "完善资料"};

    /** The sign-in rules page (WebViewActivity), written out from the pay table and the task groups. */
    private Reply rules() {
        StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>签到规则</title></head><body><h1>签到规则</h1><p>每天签到一次，连续签到第1至")
                .append(signMoney().length).append("天依次可得");
        int[] money = signMoney();
        for (int i = 0; i < money.length; i++) html.append(i == 0 ? "" : "、").append(money[i]);
        html.append("部落币，断签后从第1天重新计算。</p>");
        String[][] groups = {{"daily", "每日任务（每天可完成的次数）"}, {"basic", "基础任务（累计完成次数）"}, {"common", "常规任务（一次性）"}};
        for (String[] g : groups) {
            html.append("<h2>").append(g[1]).append("</h2><ul>");
            for (JsonObject t : group(g[0])) {
                int type = Store.integer(t, "type", -1);
                html.append("<li>").append(type >= 0 && type < TASK_NAMES.length ? TASK_NAMES[type] : "任务" + type)
                        .append(" ×").append(Store.integer(t, "totalCount", 1)).append("：")
                        .append(Store.integer(t, "money", 0)).append("部落币</li>");
            }
            html.append("</ul>");
        }
        return Reply.html(html.append("</body></html>").toString());
    }

    // ---------------------------------------------------------------- sign-in

    private int[] signMoney() {
        JsonElement e = store.data.get("checkinMoney");
        if (e == null || !e.isJsonArray() || e.getAsJsonArray().size() == 0) return new int[]{1};
        JsonArray a = e.getAsJsonArray();
        int[] money = new int[a.size()];
        for (int i = 0; i < money.length; i++) money[i] = a.get(i).getAsInt();
        return money;
    }

    private TreeSet<String> days(Store.User u) {
        TreeSet<String> set = signDays.get(u.uid);
        if (set == null) signDays.put(u.uid, set = new TreeSet<>());
        return set;
    }

    /** Consecutive signed days ending the day before today. */
    private int runBeforeToday(Store.User u) {
        TreeSet<String> days = days(u);
        int n = 0;
        while (days.contains(Store.day(Store.dayStart(store.today(), -(n + 1))))) n++;
        return n;
    }

    private Reply signIn(Req req) {
        Store.User u = store.actor(req);
        if (u == null) return Reply.fail(Reply.NOT_LOGGED_IN, "请先登录");
        if (days(u).contains(store.today())) return Reply.fail(Reply.CONFLICT, "今天已经签到过了");
        int[] money = signMoney();
        int pay = money[runBeforeToday(u) % money.length];
        days(u).add(store.today());
        store.earn(u, pay);
        return Reply.ok(taskEntity(6, 0, 1, pay)).msg("签到成功");
    }

    /** This month's signed days, oldest first, with checkInDate in epoch milliseconds. */
    private Reply signDates(Req req) {
        Store.User u = store.actor(req);
        if (u == null) return Reply.fail(Reply.NOT_LOGGED_IN, "请先登录");
        String month = store.today().substring(0, 7);
        List<JsonObject> list = new ArrayList<>();
        for (String d : days(u)) {
            if (!d.startsWith(month)) continue;
            JsonObject o = new JsonObject();
            o.addProperty("checkInDate", String.valueOf(Store.dayStart(d, 0)));
            o.addProperty("isCheckIn", 1);
            list.add(o);
        }
        return Reply.ok(Store.array(list)).total(list.size());
    }

    /** SignEntity: the current 7-day run, today's and tomorrow's pay, and the tribe money held. */
    private Reply signInfo(Req req) {
        Store.User u = store.actor(req);
        if (u == null) return Reply.fail(Reply.NOT_LOGGED_IN, "请先登录");
        int[] money = signMoney();
        boolean today = days(u).contains(store.today());
        int pos = runBeforeToday(u) % money.length;
        JsonArray list = new JsonArray();
        for (int i = 0; i < money.length; i++) {
            String d = Store.day(Store.dayStart(store.today(), i - pos));
            JsonObject o = new JsonObject();
            o.addProperty("checkInDate", String.valueOf(Store.dayStart(d, 0)));
            o.addProperty("money", String.valueOf(money[i]));
            o.addProperty("isCheckIn", days(u).contains(d));
            list.add(o);
        }
        JsonObject o = new JsonObject();
        o.addProperty("todayMoney", today ? money[pos] : 0);
        o.addProperty("tomorrowMoney", today ? money[(pos + 1) % money.length] : money[0]);
        o.addProperty("totalMoney", u.tribeMoney);
        o.add("checkInList", list);
        return Reply.ok(o);
    }
}
