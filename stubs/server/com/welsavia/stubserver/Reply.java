package com.welsavia.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.List;

/**
 * What a handler answers: normally the app's CommonEntity envelope (status, code, msg, data,
 * totalItems, lastPage); business errors stay HTTP 200 with status false and a Chinese msg, as the
 * app branches on status itself. Static files and H5 pages carry raw bytes instead.
 */
final class Reply {
    static final int OK = 200;
    static final int BAD_REQUEST = 400;
    static final int NOT_LOGGED_IN = 401;
    static final int FORBIDDEN = 403;
    static final int NOT_FOUND = 404;
    static final int CONFLICT = 409;

    int httpStatus = 200;
    boolean status;
    int code;
    String msg = "";
    JsonElement data = JsonNull.INSTANCE;
    int totalItems;
    boolean lastPage = true;

    byte[] bytes;
    String contentType;

    static Reply ok(Object data) {
        Reply r = new Reply();
        r.status = true;
        r.code = OK;
        r.data = data == null ? JsonNull.INSTANCE
                : data instanceof JsonElement ? (JsonElement) data : Store.GSON.toJsonTree(data);
        return r;
    }

    static Reply ok() {
        return ok(null);
    }

    static Reply fail(int code, String msg) {
        Reply r = new Reply();
        r.status = false;
        r.code = code;
        r.msg = msg;
        return r;
    }

    /** One page of a list, with totalItems and lastPage computed from the whole list. */
    static Reply page(List<? extends JsonElement> all, Req req) {
        return page(all, req.page(), req.size());
    }

    static Reply page(List<? extends JsonElement> all, int page, int size) {
        JsonArray slice = new JsonArray();
        int from = (page - 1) * size;
        for (int i = from; i < all.size() && i < from + size; i++) slice.add(all.get(i));
        Reply r = ok(slice);
        r.totalItems = all.size();
        r.lastPage = from + size >= all.size();
        return r;
    }

    Reply msg(String m) {
        this.msg = m;
        return this;
    }

    Reply code(int c) {
        this.code = c;
        return this;
    }

    Reply total(int n) {
        this.totalItems = n;
        return this;
    }

    static Reply file(byte[] bytes, String contentType) {
        Reply r = new Reply();
        r.bytes = bytes;
        r.contentType = contentType;
        return r;
    }

    static Reply html(String html) {
        return file(html.getBytes(StandardCharsets.UTF_8), "text/html; charset=UTF-8");
    }

    static Reply httpError(int httpStatus, String msg) {
        Reply r = fail(httpStatus, msg);
        r.httpStatus = httpStatus;
        return r;
    }

    JsonObject envelope() {
        JsonObject o = new JsonObject();
        o.addProperty("status", status);
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        o.add("data", data);
        o.addProperty("totalItems", totalItems);
        o.addProperty("lastPage", lastPage);
        return o;
    }
}
