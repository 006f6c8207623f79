// Part of the backend stand-in: the start's paths (com.talrolor.cylato.api.HomeApi and
// com.talrolor.library.http.CommonApi), answered from data/start.json and what the app stored since.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class StartPaths implements Backend.Paths {

    @Override
    public void register(Backend b) {
        Store s = b.store();
        // areas for the picker, in their order; switched-off ones are left out
        b.get("/api/takeout/api/homes/carousels/get_app_region_codes.json",
                r -> Reply.ticket(Store.sorted(enabled(s.all("areas")), "sort")));
        b.get("/api/takeout/api/homes/indexData", r -> {
            JsonObject area = area(s, r);
            return area == null ? Reply.ticketFail(404, "没有这个区域") : Reply.ticket(home(s, area));
        });
        b.get("/api/takeout/api/takeouts/index/recommendList", r -> {
            JsonObject area = area(s, r);
            return area == null ? Reply.ticketFail(404, "没有这个区域") : Reply.ticket(home(s, area).get("categorys"));
        });
        b.get("/api/homes/carousels.json", r -> {
            JsonObject area = area(s, r);
            return area == null ? Reply.fail(404, "没有这个区域") : Reply.ok(home(s, area).get("home_carousels"));
        });
        // the notice shown over the main screen (HomeDialogEntity): the area's switched-on one, if any
        b.get("/api/personals/policies/get_home_police_dialog", r -> {
            JsonObject area = area(s, r);
            JsonObject d = new JsonObject();
            for (JsonObject n : enabled(s.all("home_dialogs"))) {
                String a = Store.str(n, "area_id");
                if (a == null || area != null && a.equals(Store.str(area, "area_id"))) d.addProperty("h5_url", Store.str(n, "h5_url"));
            }
            d.addProperty("status", d.has("h5_url") ? 1 : 0);
            return Reply.ok(d);
        });
        // the privacy policy in force (PoliceDialogEntity); status 0 when none is published
        b.get("/api/takeout/api/homes/get_home_policy_dialog", r -> {
            JsonElement p = s.setting("policy");
            JsonObject d = p != null && p.isJsonObject() ? p.getAsJsonObject().deepCopy() : new JsonObject();
            d.addProperty("status", d.has("h5_url") ? 1 : 0);
            return Reply.ticket(d);
        });
        // the update dialog (CheckCodeEntity): newer version of that app type than the caller's name
        b.get("/api/homes/carousels/app_version_verify.json", r -> {
            String name = r.param("name");
            List<JsonObject> v = s.where("app_versions", "type", r.param("type"));
            if (name == null || name.isEmpty() || v.isEmpty()) return Reply.fail(400, "参数错误");
            JsonObject last = v.get(v.size() - 1);
            JsonObject d = new JsonObject();
            d.addProperty("version", Store.str(last, "version"));
            d.addProperty("download_url", Store.str(last, "download_url"));
            d.addProperty("remark", Store.str(last, "remark"));
            d.addProperty("is_download", newer(Store.str(last, "version"), name));
            d.addProperty("is_force_download", newer(Store.str(last, "force_below"), name) ? 1 : 0);
            return Reply.ok(d);
        });
        // start adverts still running, in their order
        b.get("/api/bussfun/api/fun/getAdvertList", r -> {
            String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject a : enabled(s.all("adverts"))) {
                String end = Store.str(a, "endTime");
                if (end == null || now.compareTo(end) <= 0) out.add(a);
            }
            return Reply.ticket(Store.sorted(out, "sort"));
        });
        b.get("/api/takeout/api/homes/search_keywords.json", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject k : s.all("keywords")) {
                if (inArea(k, r)) out.add(k);
            }
            out.sort((x, y) -> Double.compare(Store.num(y, "hits", 0), Store.num(x, "hits", 0)));
            return Reply.ticket(out);
        });
        // search: items whose title or subtitle hold the keyword, optionally of one type, grouped by type
        b.get("/api/takeout/api/homes/search", r -> {
            String keyword = r.param("keyword", "");
            String type = r.param("type");
            List<JsonObject> hits = s.find("search_items", i -> inArea(i, r)
                    && (type == null || "0".equals(type) || type.equals(Store.str(i, "type")))
                    && (String.valueOf(Store.str(i, "title")).contains(keyword) || String.valueOf(Store.str(i, "subtitle")).contains(keyword)));
            Map<String, JsonObject> groups = new LinkedHashMap<>();
            for (JsonObject i : Store.page(hits, r.intParam("page", 1), 10)) {
                JsonObject g = groups.get(Store.str(i, "type"));
                if (g == null) {
                    groups.put(Store.str(i, "type"), g = new JsonObject());
                    g.add("type", i.get("type"));
                    g.addProperty("title", Store.str(i, "type_title"));
                    g.add("items", new JsonArray());
                }
                g.getAsJsonArray("items").add(i);
            }
            return Reply.ticket(new ArrayList<>(groups.values()));
        });
        b.get("/api/takeout/api/homes/getStrategyNoteList", r -> Reply.ticket(
                s.find("notes", n -> r.param("type", "").equals(Store.str(n, "type")) && r.param("item_id", "").equals(Store.str(n, "item_id")))));
        // the me tab
        b.get("/api/customer/api/personals/users/mine.json", r -> {
            JsonObject u = r.user();
            if (u == null) return Reply.ticketFail(Reply.TOKEN_INVALID, "登录已失效，请重新登录");
            JsonObject me = u.deepCopy();
            me.remove("password");
            return Reply.ticket(me);
        });
        b.get("/api/customer/api/personals/help_udesks/mine_menus.json", r -> {
            JsonObject u = r.user();
            boolean owner = u != null && Store.num(u, "owner", 0) == 1;
            return Reply.ticket(Store.sorted(s.find("mine_menus", m -> owner || !"true".equals(Store.str(m, "owner_only"))), "sort"));
        });
        b.get("/api/score/api/msg/statistic/count", r -> {
            JsonObject u = r.user();
            int n = u == null ? 0 : s.find("messages", m -> Store.str(u, "id").equals(Store.str(m, "user_id")) && !"true".equals(Store.str(m, "read"))).size();
            JsonObject d = new JsonObject();
            d.addProperty("messageCount", n);
            d.addProperty("messageStatus", n > 0 ? 1 : 0);
            return Reply.ticket(d);
        });
        b.get("/api/score/api/coupon/new/coupon/num", r -> {
            JsonObject u = r.user();
            JsonObject d = new JsonObject();
            d.addProperty("count", u == null ? 0 : s.find("coupons", c -> Store.str(u, "id").equals(Store.str(c, "user_id")) && "true".equals(Store.str(c, "is_new"))).size());
            return Reply.ticket(d);
        });
        // door opening records of the lock SDK
        b.post("/api/businesses/amuses/lekai_users/save_open_door_records.json", r -> {
            if (r.param("device_mac", "").isEmpty()) return Reply.fail(400, "缺少设备");
            JsonObject rec = new JsonObject();
            for (String k : new String[]{"user_id", "device_name", "device_mac", "cipher_id"}) rec.addProperty(k, r.param(k));
            s.add("door_records", rec);
            return Reply.ok(null, "保存成功");
        });
        b.post("/api/customer/api/app/door/unlockSync", r -> {
            JsonObject u = r.user();
            if (u == null) return Reply.ticketFail(Reply.TOKEN_INVALID, "登录已失效，请重新登录");
            if (r.param("mac", "").isEmpty()) return Reply.ticketFail(400, "缺少设备");
            JsonObject rec = r.body().deepCopy();
            rec.add("user_id", u.get("id"));
            s.add("door_records", rec);
            return Reply.ticket(new JsonObject());
        });
        // a key the backend does not know tells the app to fetch its keys again
        b.post("/api/bussfun/api/fun/updateDataFromLekaiLock", r -> {
            if (r.param("deviceMac", "").isEmpty()) return Reply.ticketFail(400, "缺少设备");
            JsonObject rec = r.body().deepCopy();
            JsonObject u = r.user();
            if (u != null) rec.add("user_id", u.get("id"));
            s.add("door_records", rec);
            JsonObject d = new JsonObject();
            d.addProperty("isRefresh", s.where("door_keys", "cipher_id", r.param("cipherId", "")).isEmpty());
            return Reply.ticket(d);
        });
        // WeChat's authorisation code for openid/unionid, as the WeChat stand-in handed it out
        b.post("/api/customer/api/commons/wechats/get_openid_unionid", r -> {
            List<JsonObject> c = s.where("wechat_codes", "code", r.param("code", ""));
            return c.isEmpty() ? Reply.ticketFail(400, "授权码无效") : Reply.ticket(c.get(0));
        });
    }

    /** The area asked for (header areaID), the first one when the app has none yet, null if unknown. */
    static JsonObject area(Store s, Req r) {
        List<JsonObject> areas = Store.sorted(enabled(s.all("areas")), "sort");
        if (r.area() == null) return areas.isEmpty() ? null : areas.get(0);
        for (JsonObject a : areas) if (r.area().equals(Store.str(a, "area_id"))) return a;
        return null;
    }

    /** HomeBean of an area: its homes record with its menus and carousels, switched-on ones in order. */
    static JsonObject home(Store s, JsonObject area) {
        String id = Store.str(area, "area_id");
        List<JsonObject> homes = s.where("homes", "area_id", id);
        JsonObject h = homes.isEmpty() ? new JsonObject() : homes.get(0).deepCopy();
        for (String part : new String[]{"home_menus", "home_menus_items", "home_carousels"}) {
            JsonArray a = new JsonArray();
            for (JsonObject m : Store.sorted(enabled(s.where(part, "area_id", id)), "sort")) a.add(m);
            h.add(part, a);
        }
        if (!h.has("categorys")) h.add("categorys", new JsonArray());
        return h;
    }

    static List<JsonObject> enabled(List<JsonObject> l) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject r : l) if (!"false".equals(Store.str(r, "enable"))) out.add(r);
        return out;
    }

    static boolean inArea(JsonObject rec, Req r) {
        String a = Store.str(rec, "area_id");
        return a == null || r.area() == null || a.equals(r.area());
    }

    /** Whether dotted version a is above b ("2.1.0" > "2.0.9"); false when a is absent. */
    static boolean newer(String a, String b) {
        if (a == null) return false;
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? digits(x[i]) : 0, q = i < y.length ? digits(y[i]) : 0;
            if (p != q) return p > q;
        }
        return false;
    }

    private static int digits(String s) {
        String d = s.replaceAll("\\D", "");
        return d.isEmpty() ? 0 : Integer.parseInt(d);
    }
}
