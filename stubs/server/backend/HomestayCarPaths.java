// Part of the backend stand-in: the homestay-car part's paths (vehicle and visitor invites of an owner's house,
// invite orders of owners, staff and homestay guests with their statuses), answered from data/homestay-car.json
// and what the app stored since. Invite orders live in "homestay_car_orders", the collection the pay paths pay.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Registers GET and POST handlers on the backend for two groups: house invite records, answered in
 * the ticket envelope, and invite orders, answered in the Result envelope. Each handler reads the
 * logged-in user and looks records up in shared Store collections; mine() hands back a record only
 * when its user_id matches that user. Orders of invite type 3 cost the homestay_car per_price
 * times the days of stay and start at status 1 when the amount is above zero. Other orders need
 * one of the user's cards for that type and are saved at status 2. register must run first, since
 * it sets the store every handler uses.
 */
public class HomestayCarPaths implements Backend.Paths {
    private static final String OWNER = "/api/customer/api/owner";
    private static final String ORDERS = "/api/wuyes/parks/invite_orders";
    private static final String[] STATUS_ZH = {"", "待支付", "已支付", "已取消", "申请退款", "退款成功"};
    private Store s;

    @Override
    public void register(Backend b) {
        s = b.store();
        registerInvites(b);
        registerOrders(b);
    }

    // ---------------------------------------------------------------- vehicle and visitor invites (ticket envelope)

    private void registerInvites(Backend b) {
        b.get(OWNER + "/car/vehicle_invite_list", r -> list(r, "car_invites"));
        b.get(OWNER + "/visitor/inviteRecord", r -> list(r, "visitor_invites"));
        b.get(OWNER + "/car/vehicle_invite_detail", r -> detail(r, "car_invites"));
        b.get(OWNER + "/visitor/inviteRecordDetail", r -> detail(r, "visitor_invites"));
        b.get(OWNER + "/get/invite_rules", r -> {
            JsonObject rules = s.get("invite_rules", r.param("inviteType", ""));
            if (rules == null) return Reply.ticketFail(404, "暂无邀约说明");
            JsonObject o = new JsonObject();
            o.add("inviteRules", rules.get("inviteRules"));
            return Reply.ticket(o);
        });
        b.post(OWNER + "/car/vehicle_invite_add", r -> {
            JsonObject u = r.user();
            if (u == null) return Reply.ticketFail(Reply.TOKEN_INVALID, "请先登录");
            JsonObject rec = new JsonObject();
            for (String f : new String[]{"propertyId", "name", "phoneNumber", "relation", "plateNumber"}) {
                String v = r.param(f, "").trim();
                if (v.isEmpty()) return Reply.ticketFail(400, "请填写完整的邀约信息");
                rec.addProperty(f.equals("name") ? "inviteName" : f, v);
            }
            JsonObject house = s.get("houses", Store.str(rec, "propertyId"));
            if (house == null) return Reply.ticketFail(404, "房屋不存在");
            rec.addProperty("user_id", Store.str(u, "id"));
            rec.addProperty("inviteTypeName", "车辆邀约");
            rec.add("projectName", house.get("projectName"));
            List<JsonObject> identities = s.where("identities", "propertyId", Store.str(rec, "propertyId"));
            rec.addProperty("propertyName", identities.isEmpty() ? Store.str(house, "projectName") : Store.str(identities.get(0), "propertyName"));
            rec.addProperty("times", 1);
            rec.addProperty("createdAt", now("yyyy-MM-dd HH:mm"));
            rec = s.add("car_invites", rec);
            JsonObject o = new JsonObject();
            o.addProperty("inviteId", Store.str(rec, "id"));
            return Reply.ticket(o);
        });
        b.post(OWNER + "/car/invite_again", r -> {
            JsonObject rec = mine(r, "car_invites", r.param("id", ""));
            if (rec == null) return Reply.ticketFail(r.user() == null ? Reply.TOKEN_INVALID : 404, "邀约记录不存在");
            rec.addProperty("times", (int) Store.num(rec, "times", 0) + 1);
            rec.addProperty("createdAt", now("yyyy-MM-dd HH:mm"));
            return Reply.ticket(new JsonObject());
        });
    }

    /** The user's invites of a house, newest first, filtered by the invitee's name or plate. */
    private Reply list(Req r, String coll) {
        JsonObject u = r.user();
        if (u == null) return Reply.ticketFail(Reply.TOKEN_INVALID, "请先登录");
        String property = r.param("propertyId", ""), word = r.param("keyWord", "").trim();
        List<JsonObject> found = s.find(coll, i -> Store.str(u, "id").equals(Store.str(i, "user_id"))
                && (property.isEmpty() || property.equals(Store.str(i, "propertyId")))
                && (word.isEmpty() || String.valueOf(Store.str(i, "inviteName")).contains(word)
                || String.valueOf(Store.str(i, "plateNumber")).contains(word)));
        Collections.reverse(found);
        return Reply.page(found, r.intParam("page", 1), r.intParam("pageSize", 10));
    }

    /** An invite as the titled key/value sections the detail screen lists. */
    private Reply detail(Req r, String coll) {
        JsonObject i = mine(r, coll, r.param("id", ""));
        if (i == null) return Reply.ticketFail(r.user() == null ? Reply.TOKEN_INVALID : 404, "邀约记录不存在");
        JsonArray sections = new JsonArray();
        sections.add(section("被邀约人", i, "姓名", "inviteName", "联系电话", "phoneNumber", "与邀约人关系", "relation", "车牌号", "plateNumber"));
        sections.add(section("邀约信息", i, "邀约类型", "inviteTypeName", "项目", "projectName", "房屋", "propertyName",
                "邀约时间", "createdAt", "邀约次数", "times"));
        return Reply.ticket(sections);
    }

    private static JsonObject section(String title, JsonObject rec, String... keysAndFields) {
        JsonArray content = new JsonArray();
        for (int k = 0; k < keysAndFields.length; k += 2) {
            String v = Store.str(rec, keysAndFields[k + 1]);
            if (v == null || v.isEmpty()) continue;
            JsonObject row = new JsonObject();
            row.addProperty("key", keysAndFields[k]);
            row.addProperty("value", v);
            content.add(row);
        }
        JsonObject o = new JsonObject();
        o.addProperty("title", title);
        o.add("content", content);
        return o;
    }

    // ---------------------------------------------------------------- invite orders (Result envelope)

    private void registerOrders(Backend b) {
        b.get(ORDERS + "/instruction.json", r -> {
            JsonObject u = r.user();
            if (u == null) return Reply.fail(Reply.TOKEN_INVALID, "请先登录");
            JsonObject o = s.setting("invite_instruction").getAsJsonObject().deepCopy();
            o.remove("service_phone");
            o.remove("wait_payment_minutes");
            // only a user with an owner or staff card may invite by himself
            o.addProperty("invite_auth", s.where("invite_cards", "user_id", Store.str(u, "id")).isEmpty() ? 1 : 2);
            o.add("user_phone", u.get("phone"));
            return Reply.ok(o);
        });
        b.get(ORDERS + "/invite_info.json", r -> {
            JsonObject u = r.user();
            if (u == null) return Reply.fail(Reply.TOKEN_INVALID, "请先登录");
            JsonArray types = new JsonArray();
            for (JsonObject t : s.all("invite_types")) {
                JsonObject type = new JsonObject();
                type.add("invite_type_id", t.get("id"));
                type.add("invite_type_name", t.get("name"));
                JsonArray cards = new JsonArray();
                for (JsonObject c : cards(u, Store.str(t, "id"))) {
                    JsonObject card = new JsonObject();
                    card.add("card_id", c.get("id"));
                    card.add("card_number", c.get("card_number"));
                    card.add("card_owner", c.get("card_owner"));
                    cards.add(card);
                }
                type.add("card", cards);
                types.add(type);
            }
            return Reply.ok(types);
        });
        b.get(ORDERS + "/homestay.json", r -> {
            if (r.user() == null) return Reply.fail(Reply.TOKEN_INVALID, "请先登录");
            JsonObject h = s.setting("homestay_car").getAsJsonObject();
            JsonArray dates = new JsonArray();
            for (int d = 1; d <= (int) Store.num(h, "days", 7); d++) dates.add(day(d, "yyyy年MM月dd日"));
            JsonObject o = new JsonObject();
            o.add("dates", dates);
            o.add("per_price", h.get("per_price"));
            return Reply.ok(o);
        });
        b.get(ORDERS + "/papers_types.json", r -> Reply.ok(s.all("papers_types")));
        b.get(ORDERS + "/statuses.json", r -> Reply.ok(s.all("homestay_order_statuses")));
        b.post(ORDERS + ".json", this::create);
        b.post(ORDERS + "/invite_again.json", r -> {
            JsonObject o = mine(r, "homestay_car_orders", r.param("order_id", ""));
            if (o == null) return Reply.fail(r.user() == null ? Reply.TOKEN_INVALID : 404, "订单不存在");
            if (Store.num(o, "invite_type_id", 0) == 3) return Reply.fail(400, "民宿订单不能再次邀请");
            o.addProperty("invite_times", (int) Store.num(o, "invite_times", 1) + 1);
            return Reply.ok(null, "邀请成功");
        });
        b.post(ORDERS + "/cancel.json", r -> {
            JsonObject o = mine(r, "homestay_car_orders", r.param("order_id", ""));
            if (o == null) return Reply.fail(r.user() == null ? Reply.TOKEN_INVALID : 404, "订单不存在");
            if (status(o) != 1) return Reply.fail(400, "订单不能取消");
            o.addProperty("status", 3);
            return Reply.ok(null, "订单已取消");
        });
        b.get(ORDERS + "/detail.json", r -> {
            JsonObject o = mine(r, "homestay_car_orders", r.param("order_id", ""));
            if (o == null) return Reply.fail(r.user() == null ? Reply.TOKEN_INVALID : 404, "订单不存在");
            JsonObject d = new JsonObject();
            d.add("invite_info", inviteInfo(o));
            JsonObject owner = new JsonObject();
            JsonObject t = s.get("invite_types", Store.str(o, "invite_type_id"));
            owner.addProperty("invite_type_name", t == null ? "民宿" : Store.str(t, "name"));
            owner.add("invite_user_name", r.user().get("name"));
            owner.add("phone_number", o.get("owner_phone"));
            d.add("owner_info", owner);
            JsonObject other = new JsonObject();
            other.addProperty("order_number", "YQ" + Store.str(o, "id"));
            other.addProperty("status", String.valueOf(status(o)));
            other.addProperty("status_zh", STATUS_ZH[status(o)]);
            other.addProperty("amount", String.valueOf(Store.num(o, "amount", 0)));
            other.add("booking_daterange", o.get("booking_daterange"));
            other.add("order_created_time", o.get("created_at"));
            other.addProperty("wait_payment_time", waitMinutes());
            other.add("service_phone", s.setting("invite_instruction").getAsJsonObject().get("service_phone"));
            d.add("other_info", other);
            return Reply.ok(d);
        });
        // owner and staff invites, newest first, found by the invitee's phone or name
        b.get(ORDERS + "/records.json", r -> {
            JsonObject u = r.user();
            if (u == null) return Reply.fail(Reply.TOKEN_INVALID, "请先登录");
            String word = r.param("mobile", "").trim();
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject o : orders(u)) {
                if (Store.num(o, "invite_type_id", 0) == 3) continue;
                if (!word.isEmpty() && !(Store.str(o, "phone_number") + Store.str(o, "name")).contains(word)) continue;
                JsonObject row = row(o);
                JsonObject t = s.get("invite_types", Store.str(o, "invite_type_id"));
                row.addProperty("inviteTypeName", t == null ? "" : Store.str(t, "name"));
                row.add("inviteName", o.get("name"));
                row.add("plateNumber", o.get("plate_number"));
                rows.add(row);
            }
            return Reply.ok(Store.page(rows, r.intParam("page", 1), 10));
        });
        // the user's homestay vehicle orders of a status (0 all), newest first
        b.get(ORDERS + "/homestay_orders.json", r -> {
            JsonObject u = r.user();
            if (u == null) return Reply.fail(Reply.TOKEN_INVALID, "请先登录");
            int status = r.intParam("status", 0);
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject o : orders(u)) {
                if (Store.num(o, "invite_type_id", 0) == 3 && (status == 0 || status(o) == status)) rows.add(row(o));
            }
            return Reply.ok(Store.page(rows, r.intParam("page", 1), r.intParam("page_size", 10)));
        });
    }

    /** A new invite order: owners and staff invite with one of their cards, homestay guests pay per day of stay. */
    private Reply create(Req r) {
        JsonObject u = r.user();
        if (u == null) return Reply.fail(Reply.TOKEN_INVALID, "请先登录");
        JsonObject body = r.body();
        JsonObject invite = body.has("invite_info") ? body.getAsJsonObject("invite_info") : new JsonObject();
        JsonObject owner = body.has("owner_info") && body.get("owner_info").isJsonObject() ? body.getAsJsonObject("owner_info") : new JsonObject();
        int type = (int) Store.num(owner, "invite_type_id", 0);
        for (String f : new String[]{"name", "phone_number", "plate_number"}) {
            if (blank(invite, f)) return Reply.fail(400, "请填写完整的被邀请人信息");
        }
        JsonObject o = new JsonObject();
        for (String f : new String[]{"name", "phone_number", "relation", "plate_number", "id_type", "id_number"}) o.add(f, invite.get(f));
        o.addProperty("user_id", Store.str(u, "id"));
        o.addProperty("invite_type_id", type);
        o.addProperty("invite_times", 1);
        o.addProperty("created_at", now("yyyy-MM-dd HH:mm:ss"));
        if (type == 3) {
            if (blank(invite, "id_type") || blank(invite, "id_number")) return Reply.fail(400, "请填写证件信息");
            long days = days(Store.str(invite, "end_at"));
            JsonObject h = s.setting("homestay_car").getAsJsonObject();
            if (days < 1 || days > Store.num(h, "days", 7)) return Reply.fail(400, "请选择离园日期");
            double amount = Store.num(h, "per_price", 0) * days;
            o.addProperty("amount", amount);
            o.addProperty("status", amount > 0 ? 1 : 2);
            o.addProperty("booking_daterange", day(0, "yyyy-MM-dd") + "至" + Store.str(invite, "end_at"));
        } else {
            String card = Store.str(owner, "card_id");
            boolean own = false;
            for (JsonObject c : cards(u, String.valueOf(type))) own |= Store.str(c, "id").equals(card);
            if (!own) return Reply.fail(400, "请选择邀请者身份卡");
            if (blank(invite, "relation")) return Reply.fail(400, "请填写与邀请人的关系");
            if (blank(owner, "phone_number")) return Reply.fail(400, "请填写联系方式");
            o.addProperty("card_id", card);
            o.add("owner_phone", owner.get("phone_number"));
            o.addProperty("amount", 0);
            o.addProperty("status", 2);
        }
        o = s.add("homestay_car_orders", o);
        JsonObject d = new JsonObject();
        d.addProperty("order_id", (int) Store.num(o, "id", 0));
        return Reply.ok(d);
    }

    private List<JsonObject> cards(JsonObject u, String type) {
        return s.find("invite_cards", c -> Store.str(u, "id").equals(Store.str(c, "user_id")) && type.equals(Store.str(c, "invite_type_id")));
    }

    private List<JsonObject> orders(JsonObject u) {
        List<JsonObject> list = s.where("homestay_car_orders", "user_id", Store.str(u, "id"));
        Collections.reverse(list);
        return list;
    }

    /** An order as a list row: its id, creation time and invitee. */
    private JsonObject row(JsonObject o) {
        JsonObject row = new JsonObject();
        row.addProperty("order_id", (int) Store.num(o, "id", 0));
        row.add("order_created_time", o.get("created_at"));
        row.add("invite_info", inviteInfo(o));
        return row;
    }

    private JsonObject inviteInfo(JsonObject o) {
        JsonObject i = new JsonObject();
        for (String f : new String[]{"name", "phone_number", "relation", "plate_number", "id_number", "booking_daterange"}) i.add(f, o.get(f));
        List<JsonObject> papers = s.where("papers_types", "id_code", String.valueOf(Store.str(o, "id_type")));
        if (!papers.isEmpty()) i.add("id_type_zh", papers.get(0).get("name"));
        i.addProperty("invite_times", String.valueOf((int) Store.num(o, "invite_times", 1)));
        i.addProperty("status", status(o));
        i.addProperty("status_zh", STATUS_ZH[status(o)]);
        i.addProperty("wait_payment_time", waitMinutes());
        return i;
    }

    /** An order's status; one the pay paths marked paid is paid. */
    private static int status(JsonObject o) {
        int status = (int) Store.num(o, "status", 1);
        return status == 1 && "paid".equals(Store.str(o, "pay_status")) ? 2 : status;
    }

    private String waitMinutes() {
        return Store.str(s.setting("invite_instruction").getAsJsonObject(), "wait_payment_minutes");
    }

    /** The user's record of that id in a collection, or null. */
    private JsonObject mine(Req r, String coll, String id) {
        JsonObject u = r.user(), rec = s.get(coll, id);
        return u == null || rec == null || !Store.str(u, "id").equals(Store.str(rec, "user_id")) ? null : rec;
    }

    private static boolean blank(JsonObject o, String f) {
        String v = Store.str(o, f);
        return v == null || v.trim().isEmpty();
    }

    private static String now(String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date());
    }

    /** Today plus that many days. */
    private static String day(int plus, String pattern) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, plus);
        return new SimpleDateFormat(pattern, Locale.CHINA).format(c.getTime());
    }

    /** Days from today to a yyyy-MM-dd date, or -1. */
    private static long days(String date) {
        try {
            Date end = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(String.valueOf(date));
            Date today = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(day(0, "yyyy-MM-dd"));
            return Math.round((end.getTime() - today.getTime()) / 86400000.0);
        } catch (ParseException e) {
            return -1;
        }
    }
}
