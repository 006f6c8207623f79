// Part of the backend stand-in: one request as the handlers see it (query, form, JSON and multipart
// parameters in one place, the caller's token, area and user).
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class Req {
    public final String method;
    public final String path;
    public final String query;
    private final Backend backend;
    private final HttpExchange ex;
    private final byte[] body;
    private final Map<String, List<String>> params = new LinkedHashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private final Map<String, String> fileNames = new HashMap<>();
    final Map<String, String> pathVars = new HashMap<>();
    private JsonElement json;

    Req(Backend backend, HttpExchange ex, byte[] body) {
        this.backend = backend;
        this.ex = ex;
        this.body = body;
        method = ex.getRequestMethod();
        path = ex.getRequestURI().getPath();
        query = ex.getRequestURI().getRawQuery();
        parseForm(query);
        String type = header("Content-Type");
        type = type == null ? "" : type.toLowerCase();
        if (type.startsWith("application/x-www-form-urlencoded")) {
            parseForm(raw());
        } else if (type.startsWith("multipart/")) {
            parseMultipart(type.substring(type.indexOf("boundary=") + 9).replace("\"", ""));
        } else if (body.length > 0) {
            try {
                json = JsonParser.parseString(raw());
            } catch (RuntimeException notJson) {
                json = null;
            }
            if (json != null && json.isJsonObject()) {
                for (Map.Entry<String, JsonElement> e : json.getAsJsonObject().entrySet()) {
                    if (e.getValue().isJsonPrimitive()) add(e.getKey(), e.getValue().getAsString());
                }
            }
        }
    }

    /** A parameter from the query, form, multipart text part or top-level JSON field; null if absent. */
    public String param(String name) {
        List<String> v = params.get(name);
        return v == null ? null : v.get(0);
    }

    public String param(String name, String def) {
        String v = param(name);
        return v == null || v.isEmpty() ? def : v;
    }

    public int intParam(String name, int def) {
        try {
            return Integer.parseInt(param(name, String.valueOf(def)).trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    /** All values of a repeated parameter (e.g. a @Query list). */
    public List<String> params(String name) {
        List<String> v = params.get(name);
        return v == null ? new ArrayList<String>() : v;
    }

    public Map<String, List<String>> params() {
        return params;
    }

    /** The body parsed as JSON, or null when it is none. */
    public JsonElement json() {
        return json;
    }

    /** The body as a JSON object (empty when the body is no object). */
    public JsonObject body() {
        return json != null && json.isJsonObject() ? json.getAsJsonObject() : new JsonObject();
    }

    public String raw() {
        return new String(body, StandardCharsets.UTF_8);
    }

    /** An uploaded file of a multipart body, by part name; null if absent. */
    public byte[] file(String name) {
        return files.get(name);
    }

    public String fileName(String name) {
        return fileNames.get(name);
    }

    public String header(String name) {
        return ex.getRequestHeaders().getFirst(name);
    }

    /** A {name} segment of the registered path. */
    public String pathVar(String name) {
        return pathVars.get(name);
    }

    /** The caller's token: header "token" (both app clients send it), else a token parameter. */
    public String token() {
        String t = header("token");
        if (t == null || t.isEmpty()) t = param("token");
        if (t == null || t.isEmpty()) t = param("authentication_token");
        return t == null || t.isEmpty() ? null : t;
    }

    /** The logged-in user: the record of "users" whose authentication_token is the caller's token. */
    public JsonObject user() {
        String t = token();
        if (t == null) return null;
        for (JsonObject u : backend.store().all("users")) {
            if (t.equals(Store.str(u, "authentication_token"))) return u;
        }
        return null;
    }

    /** The area the app has chosen: header "areaID", else an area_id parameter; null if none. */
    public String area() {
        String a = header("areaID");
        if (a == null || a.isEmpty()) a = param("area_id");
        return a == null || a.isEmpty() ? null : a;
    }

    /** An absolute URL on this backend, e.g. url("/files/a.png"). */
    public String url(String path) {
        return backend.url() + path;
    }

    private void add(String k, String v) {
        List<String> l = params.get(k);
        if (l == null) params.put(k, l = new ArrayList<>());
        l.add(v);
    }

    private void parseForm(String s) {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            int i = pair.indexOf('=');
            add(decode(i < 0 ? pair : pair.substring(0, i)), i < 0 ? "" : decode(pair.substring(i + 1)));
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return s;
        }
    }

    private void parseMultipart(String boundary) {
        String all = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : all.split("--" + boundary)) {
            int head = part.indexOf("\r\n\r\n");
            if (head < 0) continue;
            String headers = part.substring(0, head);
            String content = part.substring(head + 4);
            if (content.endsWith("\r\n")) content = content.substring(0, content.length() - 2);
            String name = attr(headers, "name");
            if (name == null) continue;
            String file = attr(headers, "filename");
            byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
            if (file != null) {
                files.put(name, bytes);
                fileNames.put(name, file);
            } else {
                add(name, new String(bytes, StandardCharsets.UTF_8));
            }
        }
    }

    private static String attr(String headers, String key) {
        int i = headers.indexOf("; " + key + "=\"");
        if (i < 0) return null;
        int start = i + key.length() + 4;
        return headers.substring(start, headers.indexOf('"', start));
    }
}
