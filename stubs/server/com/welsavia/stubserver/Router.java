package com.welsavia.stubserver;

import java.util.ArrayList;
import java.util.List;

/**
 * Method + path patterns with {name} segments. When several patterns match, the one with the most
 * literal segments wins, so /app/user/tasks beats /app/user/{uid} and /app/content/movie/list
 * beats /app/content/{contentId} whatever the registration order.
 */
final class Router {

    interface Handler {
        Reply handle(Req req) throws Exception;
    }

    private static final class Route {
        final String method;
        final String[] segs;
        final Handler handler;
        final int literals;

        Route(String method, String pattern, Handler handler) {
            this.method = method;
            this.segs = split(Req.normalise(pattern));
            this.handler = handler;
            int n = 0;
            for (String s : segs) if (!isVar(s)) n++;
            this.literals = n;
        }
    }

    private final List<Route> routes = new ArrayList<>();

    void get(String pattern, Handler h) {
        add("GET", pattern, h);
    }

    void post(String pattern, Handler h) {
        add("POST", pattern, h);
    }

    void put(String pattern, Handler h) {
        add("PUT", pattern, h);
    }

    void delete(String pattern, Handler h) {
        add("DELETE", pattern, h);
    }

    void add(String method, String pattern, Handler h) {
        routes.add(new Route(method, pattern, h));
    }

    /** Runs the best route; null when no pattern matches the path; 405 when only the method is wrong. */
    Reply dispatch(Req req) throws Exception {
        String[] segs = split(req.path);
        Route best = null;
        boolean pathKnown = false;
        for (Route r : routes) {
            if (!matches(r, segs)) continue;
            pathKnown = true;
            if (!r.method.equals(req.method)) continue;
            if (best == null || r.literals > best.literals) best = r;
        }
        if (best == null) {
            return pathKnown ? Reply.httpError(405, "请求方式不支持") : null;
        }
        for (int i = 0; i < segs.length; i++) {
            if (isVar(best.segs[i])) req.vars.put(best.segs[i].substring(1, best.segs[i].length() - 1), segs[i]);
        }
        return best.handler.handle(req);
    }

    private static boolean matches(Route r, String[] segs) {
        if (r.segs.length != segs.length) return false;
        for (int i = 0; i < segs.length; i++) {
            if (!isVar(r.segs[i]) && !r.segs[i].equals(segs[i])) return false;
        }
        return true;
    }

    private static boolean isVar(String seg) {
        return seg.startsWith("{") && seg.endsWith("}");
    }

    private static String[] split(String path) {
        String p = path.startsWith("/") ? path.substring(1) : path;
        return p.length() == 0 ? new String[0] : p.split("/");
    }
}
