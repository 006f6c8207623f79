// Part of the backend stand-in: the envelopes the app's converters read.
//  ok/fail:       {"status":200,"msg":..,"data":..}  (library http: MyGsonResponseBodyConverter, Result)
//  ticket/page:   {"success":true,"error":null,"data":{"records":..,"total":..,"pages":..,"current":..,"size":..}}
//  ticketFail:    {"success":false,"error":{"code":..,"message":..},"data":null}  (ticket/net)
//  udesk:         {"code":1000,"message":..,...}  (Udesk calls, AppNetConfig.UD_OK)
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.List;

public final class Reply {
    /** The status the app reads as "token no longer valid" (AppNetConfig.TOKEN_INVALID). */
    public static final int TOKEN_INVALID = 411;
    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    final int code;
    final String type;
    final byte[] body;

    private Reply(int code, String type, byte[] body) {
        this.code = code;
        this.type = type;
        this.body = body;
    }

    /** A JSON body with HTTP 200. */
    public static Reply json(Object body) {
        return new Reply(200, "application/json; charset=utf-8", GSON.toJson(tree(body)).getBytes(StandardCharsets.UTF_8));
    }

    public static Reply ok(Object data) {
        return ok(data, "成功");
    }

    public static Reply ok(Object data, String msg) {
        return result(200, msg, data);
    }

    /** Refused: the app raises ApiException/NetError with this status and msg. */
    public static Reply fail(int status, String msg) {
        return result(status, msg, null);
    }

    public static Reply fail(int status, String msg, Object data) {
        return result(status, msg, data);
    }

    private static Reply result(int status, String msg, Object data) {
        JsonObject o = new JsonObject();
        o.addProperty("status", status);
        o.addProperty("msg", msg);
        o.add("data", tree(data));
        return json(o);
    }

    /** Ticket envelope with one object or a whole list as records. */
    public static Reply ticket(Object records) {
        JsonElement r = tree(records);
        int n = r.isJsonArray() ? r.getAsJsonArray().size() : 1;
        return ticket(r, n, 1, Math.max(n, 1));
    }

    /** Ticket envelope with one page (from 1) of the list as records; total and pages count all. */
    public static Reply page(List<?> all, int page, int size) {
        return ticket(tree(Store.page(all, page, size)), all.size(), Math.max(page, 1), size);
    }

    private static Reply ticket(JsonElement records, int total, int current, int size) {
        JsonObject data = new JsonObject();
        data.add("records", records);
        data.addProperty("total", total);
        data.addProperty("pages", size <= 0 ? 1 : (total + size - 1) / size);
        data.addProperty("current", current);
        data.addProperty("size", size);
        JsonObject o = new JsonObject();
        o.addProperty("success", true);
        o.add("error", null);
        o.add("data", data);
        return json(o);
    }

    /** Refused by the ticket layer: TicketSubscriber hands code and message to onFail. */
    public static Reply ticketFail(int code, String message) {
        JsonObject error = new JsonObject();
        error.addProperty("code", code);
        error.addProperty("message", message);
        JsonObject o = new JsonObject();
        o.addProperty("success", false);
        o.add("error", error);
        o.add("data", null);
        return json(o);
    }

    /** Udesk envelope: code 1000 plus the given fields. */
    public static Reply udesk(JsonObject fields) {
        JsonObject o = fields == null ? new JsonObject() : fields.deepCopy();
        o.addProperty("code", 1000);
        if (!o.has("message")) o.addProperty("message", "success");
        return json(o);
    }

    public static Reply udeskFail(int code, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("message", message);
        return json(o);
    }

    public static Reply bytes(String type, byte[] body) {
        return new Reply(200, type, body);
    }

    /** A plain HTTP status with a text line (404 for unknown paths). */
    public static Reply status(int code, String text) {
        return new Reply(code, "text/plain; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
    }

    static JsonElement tree(Object o) {
        return o instanceof JsonElement ? (JsonElement) o : GSON.toJsonTree(o);
    }
}
