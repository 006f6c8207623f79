// Part of the backend stand-in: the hotel part's paths (hotel list, detail, rooms and price calendar; price checks and
// bookings; orders, their cancel, refund and comment; room vouchers and their sharing; the house H5 page), answered
// from data/hotel.json and what the app stored since.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class HotelPaths implements Backend.Paths {
    private static final String LOGIN_FIRST = "请先登录";
    private static final String ORDERS = "hotel_orders";
    private Store s;

    @Override
    public void register(Backend b) {
        s = b.store();
        hotels(b);
        booking(b);
        orders(b);
        oldOrders(b);
        vouchers(b);
    }

    // ---------------------------------------------------------------- hotels, rooms, calendar

    private void hotels(Backend b) {
        b.get("/api/anybussmall/api/h5/organizes/lodges/getServerTime", r -> {
            JsonObject d = new JsonObject();
            d.addProperty("timestamp", System.currentTimeMillis() / 1000);
            return Reply.ticket(d);
        });
        b.get("/api/anybussmall/api/lodges/hotels/get_search_conditions_carousels", r -> Reply.ticket(s.setting("hotel_conditions")));
        // the list: a region (city), a name searched, a menu item, sorted by the condition chosen
        b.get("/api/anybussmall/api/lodges/hotels.json", r -> {
            String region = r.param("region_son_code", ""), name = r.param("hotel_name", ""), menu = r.param("hotel_menus_items_id", "");
            List<JsonObject> found = s.find("hotels", h -> (region.isEmpty() || region.equals(Store.str(h, "region_son_code")))
                    && (name.isEmpty() || Store.str(h, "hotel_name").contains(name))
                    && (menu.isEmpty() || menu.equals(Store.str(h, "hotel_menus_items_id"))));
            String sort = r.param("sort_id", "0");
            found = Store.sorted(found, "sort");
            if ("1".equals(sort)) found.sort((x, y) -> Double.compare(Store.num(x, "price", 0), Store.num(y, "price", 0)));
            if ("2".equals(sort)) found.sort((x, y) -> Double.compare(Store.num(y, "comment_score", 0), Store.num(x, "comment_score", 0)));
            return Reply.page(found, r.intParam("page", 1), 10);
        });
        b.get("/api/anybussmall/api/lodges/hotels/details.json", r -> {
            JsonObject h = s.get("hotels", r.param("hotel_id", ""));
            if (h == null) return Reply.ticketFail(404, "酒店不存在");
            JsonObject base = h.deepCopy();
            base.addProperty("is_collection", collected(r.user(), Store.str(h, "id")) ? 1 : 0);
            // the lowest package price over the dates asked, and whether any room is left
            List<String> nights = nights(r.param("arrival_date"), r.param("departure_date"));
            if (nights != null) {
                double low = Double.MAX_VALUE;
                boolean left = false;
                for (JsonObject room : s.where("hotel_rooms", "hotel_id", Store.str(h, "id"))) {
                    left |= left(room, nights) > 0;
                    for (JsonElement e : room.getAsJsonArray("room_combos")) low = Math.min(low, total(e.getAsJsonObject(), nights, 1) / nights.size());
                }
                if (low < Double.MAX_VALUE) base.addProperty("price", money(low));
                base.addProperty("is_stocks", left ? 1 : 0);
            } else {
                base.addProperty("is_stocks", s.find("hotel_rooms", x -> Store.str(h, "id").equals(Store.str(x, "hotel_id")) && Store.num(x, "stock", 0) > 0).isEmpty() ? 0 : 1);
            }
            JsonArray icons = new JsonArray();
            for (JsonObject g : s.where("hotel_facilities", "hotel_id", Store.str(h, "id"))) icons.addAll(g.getAsJsonArray("facilities"));
            JsonObject facility = new JsonObject();
            facility.addProperty("total_num", icons.size());
            JsonArray first = new JsonArray();
            for (int i = 0; i < icons.size() && i < 3; i++) first.add(icons.get(i));
            facility.add("list", icons.size() >= 4 ? first : icons);
            JsonObject comment = new JsonObject();
            List<JsonObject> comments = s.find("comments", c -> "hotel".equals(Store.str(c, "kind")) && Store.str(h, "id").equals(Store.str(c, "target_id")));
            comment.add("comments", Reply.tree(comments));
            comment.addProperty("comment_total_num", String.valueOf(comments.size()));
            JsonObject d = new JsonObject();
            d.add("base_info", base);
            d.add("facility", facility);
            d.add("hotel_comment", comment);
            return Reply.ticket(d);
        });
        // rooms with each package's average price and the rooms left over the nights asked
        b.get("/api/anybussmall/api/lodges/hotel_rooms.json", r -> {
            List<String> nights = nights(r.param("arrival_date"), r.param("departure_date"));
            if (nights == null) return Reply.ticketFail(400, "入住日期错误");
            JsonArray out = new JsonArray();
            for (JsonObject room : s.where("hotel_rooms", "hotel_id", r.param("hotel_id", ""))) {
                JsonObject one = room.deepCopy();
                int left = left(room, nights);
                for (JsonElement e : one.getAsJsonArray("room_combos")) {
                    JsonObject combo = e.getAsJsonObject();
                    combo.addProperty("price", money(total(combo, nights, 1) / nights.size()));
                    combo.addProperty("room_left_stocks", left);
                }
                out.add(one);
            }
            return Reply.ticket(out);
        });
        b.get("/api/anybussmall/api/lodges/hotels/facility_details.json", r -> Reply.ticket(s.where("hotel_facilities", "hotel_id", r.param("hotel_id", ""))));
        b.get("/api/anybussmall/api/lodges/hotel_rooms/details.json", r -> {
            JsonObject room = s.get("hotel_rooms", r.param("room_id", ""));
            if (room == null || !Store.str(room, "hotel_id").equals(r.param("hotel_id"))) return Reply.ticketFail(404, "房型不存在");
            JsonObject d = room.deepCopy();
            JsonObject h = s.get("hotels", Store.str(room, "hotel_id"));
            d.add("hotel_checkin_desc", h.get("hotel_checkin_desc"));
            return Reply.ticket(d);
        });
        b.post("/api/anybussmall/api/lodges/hotels/collect_hotel.json", r -> {
            JsonObject u = r.user();
            if (u == null) return Reply.ticketFail(Reply.TOKEN_INVALID, LOGIN_FIRST);
            String id = r.param("id", "");
            if (s.get("hotels", id) == null) return Reply.ticketFail(404, "酒店不存在");
            for (JsonObject c : s.find("hotel_collections", c -> Store.str(u, "id").equals(Store.str(c, "user_id")) && id.equals(Store.str(c, "hotel_id")))) {
                s.remove("hotel_collections", Store.str(c, "id"));
            }
            if (r.intParam("collectType", 0) == 1) {
                JsonObject c = new JsonObject();
                c.addProperty("user_id", Store.str(u, "id"));
                c.addProperty("hotel_id", id);
                s.add("hotel_collections", c);
            }
            return Reply.ticket(new JsonObject());
        });
        // the lowest package price of each day, from the day asked, for 90 days
        b.get("/api/anybussmall/api/lodges/hotels/priceCalendar", r -> {
            List<JsonObject> rooms = s.where("hotel_rooms", "hotel_id", r.param("hotel_id", ""));
            Date from = parse("yyyy-MM-dd", r.param("arrival_date", ""));
            if (rooms.isEmpty() || from == null) return Reply.ticket(new JsonArray());
            JsonArray out = new JsonArray();
            Calendar c = calendar(from);
            for (int i = 0; i < 90; i++, c.add(Calendar.DATE, 1)) {
                String day = format("yyyy-MM-dd", c.getTime());
                double low = Double.MAX_VALUE;
                for (JsonObject room : rooms) {
                    for (JsonElement e : room.getAsJsonArray("room_combos")) low = Math.min(low, dayPrice(e.getAsJsonObject(), day));
                }
                JsonObject one = new JsonObject();
                one.addProperty("date", day);
                one.addProperty("price", money(low));
                out.add(one);
            }
            return Reply.ticket(out);
        });
        b.get("/api/anybussmall/api/lodges/user/getEasbnbH5Url", r -> {
            JsonObject d = new JsonObject();
            d.add("h5Url", s.setting("hotel_house_h5_url"));
            return Reply.ticket(d);
        });
    }

    // ---------------------------------------------------------------- price checks and bookings

    private void booking(Backend b) {
        // HotelBookQueryBean (and the room voucher screen's HotelVerifyPricePostBean): the total of the rooms over the
        // nights, less the coupons chosen
        b.post("/api/anybussmall/api/lodges/orders/verify_order_total_prices.json", r -> {
            JsonObject q = r.body();
            Object[] priced = price(q);
            if (priced[0] instanceof Reply) return (Reply) priced[0];
            JsonObject combo = (JsonObject) priced[0];
            double total = (double) priced[1];
            JsonObject u = r.user();
            int need = (int) Store.num(q, "booking_room_num", 1) * nights(q).size();
            JsonArray chosen = chosenVouchers(u, q, need);
            double off = chosen.size() > 0 ? total : u == null ? 0 : discount(u, q, total);
            if (off < 0) return Reply.ticketFail(511, "优惠券不可用");
            List<JsonObject> coupons = u == null ? new ArrayList<>() : usableCoupons(u, total);
            JsonObject d = new JsonObject();
            d.addProperty("total_amount", money(total - off));
            d.addProperty("discount_amount", money(off));
            d.addProperty("is_point", Store.num(combo, "is_point", 0) == 1 ? 1 : 0);
            d.addProperty("point", String.valueOf((long) (total - off)));
            d.addProperty("canUseCoupon", coupons.isEmpty() ? 0 : 1);
            d.addProperty("canUseCouponCount", coupons.isEmpty() ? 0 : 1);
            d.add("coupons", q.has("discount_coupon") && q.get("discount_coupon").isJsonArray() ? q.get("discount_coupon") : new JsonArray());
            int vouchers = u == null ? 0 : s.find("room_vouchers", v -> usable(v) && Store.str(u, "id").equals(Store.str(v, "user_id"))).size();
            d.addProperty("userVoucherTotalCount", vouchers);
            d.addProperty("userVoucherCanUse", hotelVouchers(u, q).size() >= need ? 1 : 0);
            d.add("userVoucherIds", chosen);
            d.addProperty("userVoucherNeedCount", need);
            return Reply.ticket(d);
        });
        b.post("/api/anybussmall/api/lodges/orders/verify_everyday_prices.json", r -> {
            JsonObject q = r.body();
            Object[] priced = price(q);
            if (priced[0] instanceof Reply) return (Reply) priced[0];
            JsonObject combo = (JsonObject) priced[0];
            int rooms = (int) Store.num(q, "booking_room_num", 1);
            JsonArray days = new JsonArray();
            for (String day : nights(q)) {
                JsonObject one = new JsonObject();
                one.addProperty("date", day);
                one.addProperty("date_subtitle", Store.str(combo, "name"));
                one.addProperty("price", "¥" + money(dayPrice(combo, day)));
                days.add(one);
            }
            JsonObject line = new JsonObject();
            line.addProperty("price_type_title", "房费");
            line.addProperty("total_num", String.valueOf(rooms));
            line.addProperty("total_price", "¥" + money((double) priced[1]));
            line.add("date_price", days);
            JsonArray out = new JsonArray();
            out.add(line);
            return Reply.ticket(out);
        });
        b.get("/api/anybussmall/api/lodges/orders/get_collection_data", r -> Reply.ticket(s.where("hotel_order_remarks", "hotel_id", r.param("hotel_id", ""))));
        b.get("/api/score/api/score/get/instructions", r -> Reply.ticket(s.setting("hotel_coupon_instructions")));
        // HotelBookPushBean: a guest name for every room, the price the app showed, rooms left over the nights
        b.post("/api/anybussmall/api/lodges/orders", r -> {
            JsonObject u = r.user();
            if (u == null) return Reply.ticketFail(Reply.TOKEN_INVALID, LOGIN_FIRST);
            JsonObject body = r.body();
            JsonObject info = body.getAsJsonObject("order_info");
            if (info == null) return Reply.ticketFail(400, "参数错误");
            Object[] priced = price(info);
            if (priced[0] instanceof Reply) return (Reply) priced[0];
            JsonObject combo = (JsonObject) priced[0];
            JsonObject room = s.get("hotel_rooms", Store.str(info, "room_id"));
            int rooms = (int) Store.num(info, "booking_room_num", 1);
            JsonArray members = body.has("room_members") ? body.getAsJsonArray("room_members") : new JsonArray();
            if (members.size() != rooms) return Reply.ticketFail(400, "请填写每间房的入住人");
            if (Store.str(info, "contact_phone") == null || Store.str(info, "contact_phone").isEmpty()) return Reply.ticketFail(400, "请填写联系电话");
            List<String> nights = nights(info);
            if (left(room, nights) < rooms) return Reply.ticketFail(425, "该房型已售完，请选择其他房型");
            double total = (double) priced[1];
            JsonArray vouchers = chosenVouchers(u, info, rooms * nights.size());
            double off = vouchers.size() > 0 ? total : discount(u, info, total);
            if (off < 0) return Reply.ticketFail(511, "优惠券不可用");
            if (Math.abs(Store.num(info, "amount", -1) - (total - off)) > 0.001) return Reply.ticketFail(407, "房价已变动，请重新预订");
            JsonObject o = new JsonObject();
            o.addProperty("order_no", "H" + System.currentTimeMillis());
            o.addProperty("user_id", Store.str(u, "id"));
            for (String f : new String[]{"hotel_id", "room_id", "room_combo_id", "arrival_date", "departure_date", "contact_phone"}) o.add(f, info.get(f));
            o.addProperty("status", 1);
            o.add("room_name", room.get("room_name"));
            o.add("combo_name", combo.get("name"));
            o.addProperty("booking_days", nights.size());
            o.addProperty("booking_room_num", rooms);
            o.addProperty("total_price", money(total - off));
            o.addProperty("amount", total - off);
            o.addProperty("order_created_at", format("yyyy-MM-dd HH:mm:ss", new Date()));
            o.addProperty("wait_payment_time", 15);
            o.add("contact_name", body.get("contact_name"));
            JsonArray names = new JsonArray();
            for (JsonElement m : members) names.add(m.getAsJsonObject().get("user_name"));
            o.add("members", names);
            o.add("discount_coupon", info.get("discount_coupon"));
            o.add("userVoucherIds", vouchers);
            useVouchers(o, 3);
            o.add("order_remark", body.get("order_remark"));
            JsonArray prices = new JsonArray();
            for (String day : nights) {
                JsonObject p = new JsonObject();
                p.addProperty("date", day);
                p.addProperty("price", money(dayPrice(combo, day)));
                prices.add(p);
            }
            o.add("prices", prices);
            s.add(ORDERS, o);
            CouponPointPayPaths.settleFree(s, "/api/anybussmall/api/lodges/orders/pay.json", o);
            // a hotel paid through its own page (payType 1) hands the order to that page
            JsonObject h = s.get("hotels", Store.str(o, "hotel_id"));
            o.addProperty("payType", (int) Store.num(h, "payType", 0));
            o.addProperty("payH5", h.has("payH5") ? Store.str(h, "payH5") + "?order_id=" + Store.str(o, "id") : "");
            JsonObject d = new JsonObject();
            d.addProperty("order_id", Store.str(o, "id"));
            d.add("payH5", o.get("payH5"));
            d.add("payType", o.get("payType"));
            return Reply.ticket(d);
        });
    }

    // ---------------------------------------------------------------- orders (ticket envelope)

    private void orders(Backend b) {
        b.get("/api/anybussmall/api/lodges/orders/status.json", r -> Reply.ticket(s.all("hotel_order_statuses")));
        b.get("/api/anybussmall/api/lodges/orders", r -> {
            JsonObject u = r.user();
            if (u == null) return Reply.ticketFail(Reply.TOKEN_INVALID, LOGIN_FIRST);
            int status = r.intParam("status", 0);
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject o : s.where(ORDERS, "user_id", Store.str(u, "id"))) {
                int st = status(o);
                if (status == 0 || status == st || status == 6 && (st == 6 || st == 7)) out.add(0, listed(o));
            }
            return Reply.page(out, r.intParam("page", 1), 10);
        });
        b.get("/api/anybussmall/api/lodges/orders/details.json", r -> {
            JsonObject o = mine(r, r.param("order_id"));
            if (o == null) return Reply.ticketFail(404, "订单不存在");
            JsonObject d = new JsonObject();
            d.add("order_info", listed(o));
            d.add("hotel_info", s.get("hotels", Store.str(o, "hotel_id")));
            JsonObject h = s.get("hotels", Store.str(o, "hotel_id"));
            d.add("hotel_refund_desc", h.get("hotel_refund_desc"));
            d.add("hotel_checkin_desc", h.get("hotel_checkin_desc"));
            JsonObject room = s.get("hotel_rooms", Store.str(o, "room_id"));
            d.add("hotel_refund_url", room == null ? null : room.get("hotel_refund_url"));
            d.addProperty("is_refund", status(o) == 3 ? 1 : 0);
            d.addProperty("payType", (int) Store.num(o, "payType", 0));
            d.add("payH5", o.get("payH5"));
            d.add("other_info", others(o));
            // the coupons given with the order
            d.add("couponList", Reply.tree(s.where("coupons", "hotel_order_id", Store.str(o, "id"))));
            return Reply.ticket(d);
        });
        b.get("/api/anybussmall/api/lodges/orders/get_order_everyday_prices.json", r -> {
            JsonObject o = mine(r, r.param("order_id"));
            return o == null ? Reply.ticketFail(404, "订单不存在") : Reply.ticket(priceLines(o));
        });
        b.post("/api/anybussmall/api/lodges/orders/cancel.json", r -> {
            JsonObject o = mine(r, r.param("order_id"));
            if (o == null) return Reply.ticketFail(404, "订单不存在");
            if (status(o) != 1) return Reply.ticketFail(400, "订单当前状态不能取消");
            o.addProperty("status", 4);
            useVouchers(o, 2);
            return Reply.ticket(new JsonObject());
        });
        b.post("/api/anybussmall/api/lodges/orders/delete_order", r -> {
            JsonObject o = mine(r, r.param("order_id"));
            if (o == null) return Reply.ticketFail(404, "订单不存在");
            int st = status(o);
            if (st == 1 || st == 3 || st == 6) return Reply.ticketFail(400, "订单当前状态不能删除");
            s.remove(ORDERS, Store.str(o, "id"));
            return Reply.ticket(new JsonObject());
        });
        b.get("/api/anybussmall/api/lodges/refund/details.json", r -> {
            JsonObject o = mine(r, r.param("order_id"));
            if (o == null) return Reply.ticketFail(404, "订单不存在");
            JsonObject h = s.get("hotels", Store.str(o, "hotel_id"));
            JsonObject d = new JsonObject();
            d.add("order_info", listed(o));
            d.add("hotel_info", h);
            d.add("hotel_refund_desc", h.get("hotel_refund_desc"));
            d.add("refund_reason", Reply.tree(s.all("hotel_refund_reasons")));
            d.add("refund_price", o.get("total_price"));
            return Reply.ticket(d);
        });
        // PostRefundBean: a paid order and at least one reason
        b.post("/api/anybussmall/api/lodges/orders/refund", r -> {
            JsonObject o = mine(r, r.param("order_id"));
            if (o == null) return Reply.ticketFail(404, "订单不存在");
            if (status(o) != 3) return Reply.ticketFail(400, "订单当前状态不能退款");
            JsonElement reasons = r.body().get("refund_reason");
            if (reasons == null || !reasons.isJsonArray() || reasons.getAsJsonArray().size() == 0) return Reply.ticketFail(400, "请选择退款原因");
            o.addProperty("status", 6);
            o.add("refund_reason", reasons);
            o.add("refund_price", o.get("total_price"));
            return Reply.ticket(new JsonObject());
        });
    }

    /** An order as the order list and detail read it (OrderBean), its state following a payment. */
    private JsonObject listed(JsonObject o) {
        JsonObject h = s.get("hotels", Store.str(o, "hotel_id"));
        JsonObject d = o.deepCopy();
        int st = status(o);
        d.addProperty("status", st);
        d.addProperty("order_status_name", statusName(st));
        d.addProperty("supplier_id", Store.str(o, "hotel_id"));
        d.addProperty("supplier_name", h == null ? "" : Store.str(h, "hotel_name"));
        d.add("arrive_date", o.get("arrival_date"));
        d.addProperty("check_in_days", "共" + Store.str(o, "booking_days") + "晚");
        d.addProperty("people_count", Store.str(o, "booking_room_num") + "间");
        d.add("order_created_time", o.get("order_created_at"));
        d.addProperty("payType", (int) Store.num(o, "payType", 0));
        return d;
    }

    /** The stored state, paid once the pay part marked the order paid. */
    private static int status(JsonObject o) {
        int st = (int) Store.num(o, "status", 1);
        return st == 1 && "paid".equals(Store.str(o, "pay_status")) ? 3 : st;
    }

    private String statusName(int st) {
        JsonElement names = s.setting("hotel_status_names");
        JsonElement n = names == null ? null : names.getAsJsonObject().get(String.valueOf(st));
        return n == null ? "" : n.getAsString();
    }

    private JsonArray others(JsonObject o) {
        JsonArray out = new JsonArray();
        String[][] rows = {{"订单号", Store.str(o, "order_no")}, {"入住人", join(o.getAsJsonArray("members"))},
                {"联系电话", Store.str(o, "contact_phone")}, {"入离日期", Store.str(o, "arrival_date") + " 至 " + Store.str(o, "departure_date")}};
        for (String[] row : rows) {
            JsonObject one = new JsonObject();
            one.addProperty("title", row[0]);
            one.addProperty("right_title", row[1]);
            out.add(one);
        }
        return out;
    }

    private JsonArray priceLines(JsonObject o) {
        JsonArray days = new JsonArray();
        for (JsonElement e : o.getAsJsonArray("prices")) {
            JsonObject p = e.getAsJsonObject();
            JsonObject one = new JsonObject();
            one.add("date", p.get("date"));
            one.add("date_subtitle", o.get("combo_name"));
            one.addProperty("price", "¥" + Store.str(p, "price"));
            days.add(one);
        }
        JsonObject line = new JsonObject();
        line.addProperty("price_type_title", "房费");
        line.addProperty("total_num", Store.str(o, "booking_room_num"));
        line.addProperty("total_price", "¥" + Store.str(o, "total_price"));
        line.add("date_price", days);
        JsonArray out = new JsonArray();
        out.add(line);
        return out;
    }

    private JsonObject mine(Req r, String id) {
        JsonObject o = id == null ? null : s.get(ORDERS, id);
        return o == null || r.user() == null || !Store.str(r.user(), "id").equals(Store.str(o, "user_id")) ? null : o;
    }

    // ---------------------------------------------------------------- the earlier order screens (Result envelope)

    /** The earlier order detail's states: 1 unpaid, 3 paid, 4 stayed, 6 refunding, 9 cancelled. */
    private static int oldStatus(int st) {
        return st == 8 ? 4 : st == 4 ? 9 : st;
    }

    private void oldOrders(Backend b) {
        b.get("/api/lodges/orders/details.json", r -> {
            JsonObject o = mine(r, r.param("order_id"));
            if (o == null) return Reply.fail(404, "订单不存在");
            int st = oldStatus(status(o));
            JsonObject info = new JsonObject();
            info.addProperty("id", (int) Store.num(o, "id", 0));
            info.addProperty("status", st);
            info.addProperty("status_zh", st == 4 ? "已离店" : st == 9 ? "已取消" : statusName(st));
            info.add("amount", o.get("total_price"));
            info.add("room_name", o.get("room_name"));
            info.add("combo_name", o.get("combo_name"));
            info.addProperty("arrival_dep_date", Store.str(o, "arrival_date") + "至" + Store.str(o, "departure_date"));
            info.addProperty("booking_days", "共" + Store.str(o, "booking_days") + "晚");
            info.addProperty("booking_num", Store.str(o, "booking_room_num") + "间");
            info.add("order_created_time", o.get("order_created_at"));
            info.addProperty("wait_payment_time", Store.str(o, "wait_payment_time"));
            JsonObject h = s.get("hotels", Store.str(o, "hotel_id"));
            JsonObject d = new JsonObject();
            d.add("order_info", info);
            d.add("hotel_info", h);
            d.add("hotel_refund_desc", h.get("hotel_refund_desc"));
            d.add("hotel_checkin_desc", h.get("hotel_checkin_desc"));
            d.add("other_info", others(o));
            d.addProperty("is_refund", 0);
            return Reply.ok(d);
        });
        b.get("/api/lodges/orders/get_order_everyday_prices.json", r -> {
            JsonObject o = mine(r, r.param("order_id"));
            return o == null ? Reply.fail(404, "订单不存在") : Reply.ok(priceLines(o));
        });
        b.post("/api/lodges/orders/cancel.json", r -> {
            JsonObject o = mine(r, r.param("order_id"));
            if (o == null) return Reply.fail(404, "订单不存在");
            if (status(o) != 1) return Reply.fail(400, "订单当前状态不能取消");
            o.addProperty("status", 4);
            useVouchers(o, 2);
            return Reply.ok(null);
        });
        b.post("/api/lodges/orders/delete_order", r -> {
            JsonObject o = mine(r, r.param("order_id"));
            if (o == null) return Reply.fail(404, "订单不存在");
            int st = status(o);
            if (st == 1 || st == 3 || st == 6) return Reply.fail(400, "订单当前状态不能删除");
            s.remove(ORDERS, Store.str(o, "id"));
            return Reply.ok(null);
        });
        // the rating items of a hotel comment (the comment part keeps them in comment_stars)
        b.get("/api/lodges/hotels/get_hotel_evaluate_conditions.json", r -> {
            JsonArray star = new JsonArray();
            JsonElement all = s.setting("comment_stars");
            if (all != null && all.getAsJsonObject().has("hotel")) {
                for (JsonElement e : all.getAsJsonObject().getAsJsonArray("hotel")) {
                    JsonObject one = e.getAsJsonObject().deepCopy();
                    one.add("evaluate_condition_id", one.get("id"));
                    one.addProperty("count", 0);
                    star.add(one);
                }
            }
            JsonObject d = new JsonObject();
            d.add("star", star);
            return Reply.ok(d);
        });
        // HotelCommentBody on a stayed order of the user's: stored with the hotel's other comments
        b.post("/api/lodges/hotels/create_comment", r -> {
            JsonObject u = r.user();
            if (u == null) return Reply.fail(Reply.TOKEN_INVALID, LOGIN_FIRST);
            JsonObject body = r.body();
            JsonObject o = mine(r, Store.str(body, "order_id"));
            if (o == null) return Reply.fail(404, "订单不存在");
            if (status(o) != 8) return Reply.fail(400, "订单当前状态不能评价");
            if (!s.where("comments", "order_id", Store.str(o, "id")).isEmpty()) return Reply.fail(400, "该订单已评价");
            JsonArray scores = new JsonArray();
            double sum = 0;
            for (JsonElement e : body.has("scores") ? body.getAsJsonArray("scores") : new JsonArray()) {
                JsonObject sc = e.getAsJsonObject();
                if (Store.num(sc, "count", 0) <= 0) return Reply.fail(400, "请为每一项打分");
                JsonObject one = new JsonObject();
                one.addProperty("star_id", Store.str(sc, "star_id"));
                one.add("count", sc.get("count"));
                scores.add(one);
                sum += Store.num(sc, "count", 0);
            }
            if (scores.size() == 0) return Reply.fail(400, "请为每一项打分");
            JsonObject c = new JsonObject();
            c.addProperty("kind", "hotel");
            c.addProperty("target_id", Store.str(o, "hotel_id"));
            c.addProperty("order_id", Store.str(o, "id"));
            c.addProperty("user_id", Store.str(u, "id"));
            c.add("name", u.get("nick_name"));
            c.add("icon", u.get("icon"));
            c.addProperty("state", 1);
            c.addProperty("comment_date", format("yyyy-MM-dd", new Date()));
            c.add("reply", new JsonArray());
            c.add("scores", scores);
            c.addProperty("comment_score", String.valueOf(Math.round(sum / scores.size() * 10) / 10.0));
            c.addProperty("content", Store.str(body, "note") == null ? "" : Store.str(body, "note"));
            c.add("image", body.has("images") ? body.get("images") : new JsonArray());
            s.add("comments", c);
            return Reply.ok(new JsonObject(), "评价成功");
        });
        // the earlier order list (ui/orderlist): its tabs, and each order as the old detail's order part with its hotel
        b.get("/api/lodges/orders/status.json", r -> {
            JsonArray tabs = new JsonArray();
            for (JsonObject t : s.all("hotel_order_statuses")) {
                JsonObject tab = new JsonObject();
                tab.add("id", t.get("code"));
                tab.add("name", t.get("value"));
                tabs.add(tab);
            }
            return Reply.ok(tabs);
        });
        b.get("/api/lodges/orders", r -> {
            JsonObject u = r.user();
            if (u == null) return Reply.fail(Reply.TOKEN_INVALID, LOGIN_FIRST);
            int status = r.intParam("status", 0);
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject o : s.where(ORDERS, "user_id", Store.str(u, "id"))) {
                int st = status(o);
                if (status != 0 && status != st && !(status == 6 && st == 7)) continue;
                int old = oldStatus(st);
                JsonObject info = new JsonObject();
                info.addProperty("id", (int) Store.num(o, "id", 0));
                info.addProperty("status", old);
                info.addProperty("status_zh", old == 4 ? "已离店" : old == 9 ? "已取消" : statusName(old));
                info.add("amount", o.get("total_price"));
                info.add("room_name", o.get("room_name"));
                info.add("combo_name", o.get("combo_name"));
                info.addProperty("arrival_dep_date", Store.str(o, "arrival_date") + "至" + Store.str(o, "departure_date"));
                info.addProperty("booking_days", "共" + Store.str(o, "booking_days") + "晚");
                info.addProperty("booking_num", Store.str(o, "booking_room_num") + "间");
                info.add("order_created_time", o.get("order_created_at"));
                info.addProperty("wait_payment_time", Store.str(o, "wait_payment_time"));
                info.addProperty("hotel_id", (int) Store.num(o, "hotel_id", 0));
                info.add("hotel_name", s.get("hotels", Store.str(o, "hotel_id")).get("hotel_name"));
                out.add(0, info);
            }
            return Reply.ok(Store.page(out, r.intParam("page", 1), 10));
        });
    }

    // ---------------------------------------------------------------- room vouchers (ticket envelope)

    private void vouchers(Backend b) {
        // voucherStatus as the app reads it: 1 not yet effective, 2 usable, 3 used, 4 expired, 5 void;
        // voucherValid 1: the usable and not yet effective ones, 2: used, void or expired
        b.get("/api/score/api/roomvoucher/user/voucherList", r -> {
            JsonObject u = r.user();
            if (u == null) return Reply.ticketFail(Reply.TOKEN_INVALID, LOGIN_FIRST);
            boolean valid = r.intParam("voucherValid", 1) == 1;
            List<JsonObject> mine = s.find("room_vouchers", v -> Store.str(u, "id").equals(Store.str(v, "user_id")) && (usable(v) || Store.num(v, "voucherStatus", 0) == 1) == valid);
            JsonObject d = new JsonObject();
            d.add("list", Reply.tree(Store.page(mine, r.intParam("page", 1), 10)));
            d.addProperty("timestamp", r.param("timestamp") == null ? System.currentTimeMillis() : Long.parseLong(r.param("timestamp")));
            d.addProperty("timestampServer", System.currentTimeMillis());
            d.add("shareFriendsH5Url", s.setting("hotel_house_h5_url"));
            d.addProperty("shareFriendsH5Title", "分享给亲友");
            return Reply.ticket(d);
        });
        // the voucher can still take the action (1 use, 2 hotel, 3 share, 4 take a share back)
        b.get("/api/score/api/roomvoucher/status/check", r -> {
            JsonObject v = myVoucher(r, r.param("voucherId"));
            if (v == null) return Reply.ticketFail(404, "房券不存在");
            if (!usable(v)) return Reply.ticketFail(4301, "房券已失效");
            int action = r.intParam("actionType", 0);
            if (action == 3 && Store.num(v, "canShare", 0) != 1) return Reply.ticketFail(4302, "该房券不可分享");
            if (action == 4 && Store.num(v, "canRevokeShare", 0) != 1) return Reply.ticketFail(4303, "该房券未分享");
            return Reply.ticket(new JsonObject());
        });
        // the state of a voucher's QR code while it is shown: 2 waiting, 3 used (scanned), 4 expired, 5 void
        b.get("/api/score/api/roomvoucher/qrcode/status", r -> {
            JsonObject v = myVoucher(r, r.param("voucherId"));
            if (v == null) return Reply.ticketFail(404, "房券不存在");
            int st = (int) Store.num(v, "voucherStatus", 0);
            JsonObject d = new JsonObject();
            d.addProperty("voucherStatus", st == 2 && Store.num(v, "validTime", 0) < System.currentTimeMillis() ? 4 : st);
            return Reply.ticket(d);
        });
        b.get("/api/score/api/roomvoucher/use/range", r -> {
            JsonObject v = myVoucher(r, r.param("voucherId"));
            if (v == null) return Reply.ticketFail(404, "房券不存在");
            JsonObject d = v.deepCopy();
            JsonObject h = s.get("hotels", Store.str(v, "hotelId"));
            d.addProperty("hotelName", h == null ? "" : Store.str(h, "hotel_name"));
            d.addProperty("timestampServer", System.currentTimeMillis());
            return Reply.ticket(d);
        });
        b.get("/api/score/api/roomvoucher/share/friend/list", r -> {
            JsonObject u = r.user();
            if (u == null) return Reply.ticketFail(Reply.TOKEN_INVALID, LOGIN_FIRST);
            return Reply.ticket(s.where("voucher_friends", "user_id", Store.str(u, "id")));
        });
        // a shared voucher shows whom it went to and can be taken back until used
        b.post("/api/score/api/roomvoucher/share/friend", r -> {
            JsonObject v = myVoucher(r, r.param("voucherId"));
            if (v == null) return Reply.ticketFail(404, "房券不存在");
            if (!usable(v) || Store.num(v, "canShare", 0) != 1) return Reply.ticketFail(4302, "该房券不可分享");
            String to = r.param("toUserId", "");
            List<JsonObject> friend = s.find("voucher_friends", f -> Store.str(v, "user_id").equals(Store.str(f, "user_id")) && to.equals(Store.str(f, "friendUserId")));
            if (friend.isEmpty()) return Reply.ticketFail(400, "请选择亲友");
            v.addProperty("shareToUserId", to);
            v.add("shareToName", friend.get(0).get("friendName"));
            v.addProperty("canShare", 0);
            v.addProperty("canRevokeShare", 1);
            return Reply.ticket(new JsonObject());
        });
        b.post("/api/score/api/roomvoucher/share/friend/revoke", r -> {
            JsonObject v = myVoucher(r, r.param("voucherId"));
            if (v == null) return Reply.ticketFail(404, "房券不存在");
            if (Store.num(v, "canRevokeShare", 0) != 1) return Reply.ticketFail(4303, "该房券未分享");
            v.remove("shareToUserId");
            v.addProperty("shareToName", "");
            v.addProperty("canShare", 1);
            v.addProperty("canRevokeShare", 0);
            return Reply.ticket(new JsonObject());
        });
        // the usable vouchers of the user for a booking (UseHotelCouponPostBean)
        b.post("/api/score/api/roomvoucher/order/voucherList", r -> {
            JsonObject u = r.user();
            if (u == null) return Reply.ticketFail(Reply.TOKEN_INVALID, LOGIN_FIRST);
            String hotel = r.param("hotel_id", "");
            JsonObject d = new JsonObject();
            d.add("list", Reply.tree(s.find("room_vouchers", v -> usable(v) && Store.str(u, "id").equals(Store.str(v, "user_id")) && hotel.equals(Store.str(v, "hotelId")))));
            d.addProperty("timestampServer", System.currentTimeMillis());
            return Reply.ticket(d);
        });
    }

    private JsonObject myVoucher(Req r, String id) {
        JsonObject v = id == null ? null : s.get("room_vouchers", id);
        return v == null || r.user() == null || !Store.str(r.user(), "id").equals(Store.str(v, "user_id")) ? null : v;
    }

    /** The user's usable vouchers of the booking's hotel. */
    private List<JsonObject> hotelVouchers(JsonObject u, JsonObject q) {
        return u == null ? new ArrayList<>() : s.find("room_vouchers", v -> usable(v) && Store.str(u, "id").equals(Store.str(v, "user_id"))
                && Store.str(q, "hotel_id").equals(Store.str(v, "hotelId")));
    }

    /** The ids of the vouchers chosen (userVoucherIds) among those, when they are enough for every room-night; else none. */
    private JsonArray chosenVouchers(JsonObject u, JsonObject q, int need) {
        JsonArray ids = new JsonArray();
        JsonElement asked = q.get("userVoucherIds");
        for (JsonObject v : hotelVouchers(u, q)) if (asked != null && asked.isJsonArray() && asked.getAsJsonArray().contains(v.get("voucherId"))) ids.add(v.get("voucherId"));
        return ids.size() >= need ? ids : new JsonArray();
    }

    /** Sets the state of the vouchers an order was booked with: 3 used by the booking, 2 given back when it is cancelled. */
    private void useVouchers(JsonObject o, int status) {
        JsonElement ids = o.get("userVoucherIds");
        for (JsonObject v : s.all("room_vouchers")) if (ids != null && ids.isJsonArray() && ids.getAsJsonArray().contains(v.get("voucherId"))) v.addProperty("voucherStatus", status);
    }

    private static boolean usable(JsonObject v) {
        return Store.num(v, "voucherStatus", 0) == 2 && Store.num(v, "validTime", 0) > System.currentTimeMillis();
    }

    // ---------------------------------------------------------------- prices

    /** {package, total of the rooms over the nights}, or {refusal} for a wrong room, package or dates. */
    private Object[] price(JsonObject q) {
        JsonObject room = s.get("hotel_rooms", Store.str(q, "room_id"));
        if (room == null || !Store.str(room, "hotel_id").equals(Store.str(q, "hotel_id"))) return new Object[]{Reply.ticketFail(404, "房型不存在")};
        JsonObject combo = null;
        for (JsonElement e : room.getAsJsonArray("room_combos")) {
            if (Store.str(e.getAsJsonObject(), "id").equals(Store.str(q, "room_combo_id"))) combo = e.getAsJsonObject();
        }
        if (combo == null) return new Object[]{Reply.ticketFail(404, "套餐不存在")};
        List<String> nights = nights(q);
        if (nights == null) return new Object[]{Reply.ticketFail(400, "入住日期错误")};
        int rooms = (int) Store.num(q, "booking_room_num", 1);
        if (rooms < 1) return new Object[]{Reply.ticketFail(400, "请选择房间数")};
        return new Object[]{combo, total(combo, nights, rooms)};
    }

    private double total(JsonObject combo, List<String> nights, int rooms) {
        double sum = 0;
        for (String day : nights) sum += dayPrice(combo, day);
        return sum * rooms;
    }

    /** A package's price on a day: a stored day price, else its usual price. */
    private double dayPrice(JsonObject combo, String day) {
        for (JsonObject p : s.where("hotel_day_prices", "combo_id", Store.str(combo, "id"))) {
            if (day.equals(Store.str(p, "date"))) return Store.num(p, "price", 0);
        }
        return Store.num(combo, "price", 0);
    }

    /** The rooms of a room type left on every one of the nights, less the orders holding them. */
    private int left(JsonObject room, List<String> nights) {
        int least = (int) Store.num(room, "stock", 0);
        for (String day : nights) {
            int taken = 0;
            for (JsonObject o : s.where(ORDERS, "room_id", Store.str(room, "id"))) {
                int st = status(o);
                if ((st == 1 || st == 3) && day.compareTo(Store.str(o, "arrival_date")) >= 0 && day.compareTo(Store.str(o, "departure_date")) < 0) {
                    taken += (int) Store.num(o, "booking_room_num", 1);
                }
            }
            least = Math.min(least, (int) Store.num(room, "stock", 0) - taken);
        }
        return Math.max(least, 0);
    }

    /** The user's hotel coupons (the coupon part's) an order of that total may use. */
    private List<JsonObject> usableCoupons(JsonObject u, double total) {
        return s.find("coupons", c -> Store.str(u, "id").equals(Store.str(c, "user_id")) && Store.num(c, "state", 1) == 1
                && Store.num(c, "couponType", 0) == 2 && Store.num(c, "minAmount", 0) <= total);
    }

    /** What the coupons chosen take off (a rate or an amount); -1 when one of them can't be used. */
    private double discount(JsonObject u, JsonObject q, double total) {
        JsonElement ids = q.get("discount_coupon");
        if (ids == null || !ids.isJsonArray()) return 0;
        double off = 0;
        List<JsonObject> usable = usableCoupons(u, total);
        for (JsonElement id : ids.getAsJsonArray()) {
            JsonObject c = null;
            for (JsonObject one : usable) if (Store.str(one, "id").equals(id.getAsString())) c = one;
            if (c == null) return -1;
            off += c.has("rate") ? Math.round(total * (1 - Store.num(c, "rate", 1)) * 100) / 100.0 : Store.num(c, "amount", 0);
        }
        return Math.min(off, total);
    }

    private boolean collected(JsonObject u, String hotel) {
        return u != null && !s.find("hotel_collections", c -> Store.str(u, "id").equals(Store.str(c, "user_id")) && hotel.equals(Store.str(c, "hotel_id"))).isEmpty();
    }

    // ---------------------------------------------------------------- dates and amounts

    private static List<String> nights(JsonObject q) {
        return nights(Store.str(q, "arrival_date"), Store.str(q, "departure_date"));
    }

    /** The nights from arrival to departure ("yyyy-MM-dd"), or null when they make no stay. */
    private static List<String> nights(String arrival, String departure) {
        Date from = arrival == null ? null : parse("yyyy-MM-dd", arrival), to = departure == null ? null : parse("yyyy-MM-dd", departure);
        if (from == null || to == null || !to.after(from)) return null;
        List<String> out = new ArrayList<>();
        for (Calendar c = calendar(from); c.getTime().before(to); c.add(Calendar.DATE, 1)) out.add(format("yyyy-MM-dd", c.getTime()));
        return out;
    }

    private static Calendar calendar(Date d) {
        Calendar c = Calendar.getInstance(TimeZone.getTimeZone("Asia/Shanghai"));
        c.setTime(d);
        return c;
    }

    private static Date parse(String pattern, String text) {
        SimpleDateFormat f = new SimpleDateFormat(pattern, Locale.CHINA);
        f.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
        f.setLenient(false);
        try {
            return f.parse(text);
        } catch (ParseException e) {
            return null;
        }
    }

    private static String format(String pattern, Date d) {
        SimpleDateFormat f = new SimpleDateFormat(pattern, Locale.CHINA);
        f.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
        return f.format(d);
    }

    /** 480.0 as "480", 480.5 as "480.5". */
    private static String money(double v) {
        return v == Math.rint(v) ? String.valueOf((long) v) : String.valueOf(Math.round(v * 100) / 100.0);
    }

    private static String join(JsonArray a) {
        StringBuilder out = new StringBuilder();
        for (JsonElement e : a == null ? new JsonArray() : a) out.append(out.length() == 0 ? "" : "、").append(e.getAsString());
        return out.toString();
    }
}
