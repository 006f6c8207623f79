// Part of the backend stand-in: the identity-face part's paths (identity codes and records, owner houses and friends,
// landlord housing, real-name checks of idl/face, credentials, the maps and the scan check), answered from
// data/identity-face.json and what the app stored since.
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
import java.util.UUID;

public class IdentityFacePaths implements Backend.Paths {
    private Store s;

    @Override
    public void register(Backend b) {
        s = b.store();
        registerIdentities(b);
        registerOwner(b);
        registerHousing(b);
        registerFace(b);
        registerCredentials(b);
        registerMaps(b);
        // an order's QR code is this address with its code: the first check answers the order, later ones refuse
        b.get("/api/commons/qrcodes/check", r -> {
            if (r.user() == null) return Reply.fail(Reply.TOKEN_INVALID, "请先登录");
            List<JsonObject> found = s.where("scan_orders", "code", r.param("code", ""));
            if (found.isEmpty()) return Reply.fail(500, "无效的二维码");
            JsonObject order = found.get(0);
            if (order.get("used").getAsBoolean()) return Reply.fail(500, "该订单已核销");
            s.set("scan_orders", Store.str(order, "id"), "used", true);
            return Reply.ok(order.get("result"), "核销成功");
        });
    }

    // ---------------------------------------------------------------- identity codes (identity IdentityApi)

    private void registerIdentities(Backend b) {
        // the user's identities grouped by kind (owner, staff, visitor); one not activated yet has id "0"
        b.get("/api/bussfun/api/code/pay/queryMyIdentity", r -> {
            JsonObject u = r.user();
            if (u == null) return Reply.ticketFail(Reply.TOKEN_INVALID, "请先登录");
            Map<String, JsonObject> groups = new LinkedHashMap<>();
            // kinds listed first even when the user holds no identity of them (setting identity_kinds; none in the seed)
            JsonElement kinds = s.setting("identity_kinds");
            for (JsonElement k : kinds == null ? new JsonArray() : kinds.getAsJsonArray()) {
                JsonObject g = k.getAsJsonObject().deepCopy();
                g.add("identityCodeVOList", new JsonArray());
                groups.put(Store.str(g, "code"), g);
            }
            for (JsonObject i : Store.sorted(s.where("identities", "user_id", Store.str(u, "id")), "group_code")) {
                JsonObject g = groups.get(Store.str(i, "group_code"));
                if (g == null) {
                    groups.put(Store.str(i, "group_code"), g = new JsonObject());
                    g.add("code", i.get("group_code"));
                    g.add("name", i.get("group_name"));
                    g.add("identityCodeVOList", new JsonArray());
                }
                g.getAsJsonArray("identityCodeVOList").add(identity(i));
            }
            return Reply.ticket(new ArrayList<>(groups.values()));
        });
        b.get("/api/bussfun/api/code/pay/queryMyVisitorIdentity", r -> {
            JsonObject u = r.user();
            if (u == null) return Reply.ticketFail(Reply.TOKEN_INVALID, "请先登录");
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject i : s.find("identities", i -> Store.str(u, "id").equals(Store.str(i, "user_id"))
                    && "003".equals(Store.str(i, "group_code")) && i.get("activated").getAsBoolean())) {
                out.add(identity(i));
            }
            return Reply.ticket(out);
        });
        // activation makes the user's waiting identities usable
        b.post("/api/bussfun/api/code/pay/sendIdentityCode", r -> {
            JsonObject u = r.user();
            if (u == null) return Reply.ticketFail(Reply.TOKEN_INVALID, "请先登录");
            List<JsonObject> waiting = s.find("identities", i -> Store.str(u, "id").equals(Store.str(i, "user_id"))
                    && !i.get("activated").getAsBoolean());
            if (waiting.isEmpty()) return Reply.ticketFail(400, "没有待激活的园区码");
            for (JsonObject i : waiting) s.set("identities", Store.str(i, "id"), "activated", true);
            return Reply.ticket(new JsonObject());
        });
        // a fresh code for one of the user's identities, valid for identity_code_minutes
        b.get("/api/bussfun/api/code/pay/queryMyIdentityCode", r -> {
            JsonObject u = r.user();
            if (u == null) return Reply.ticketFail(Reply.TOKEN_INVALID, "请先登录");
            JsonObject i = s.get("identities", r.param("id", ""));
            if (i == null || !Store.str(u, "id").equals(Store.str(i, "user_id"))) return Reply.ticketFail(404, "园区码不存在");
            if (!i.get("activated").getAsBoolean()) return Reply.ticketFail(-43004, "园区码未激活");
            long now = System.currentTimeMillis();
            JsonObject code = new JsonObject();
            code.addProperty("qrCode", "QR-" + Store.str(i, "id") + "-" + UUID.randomUUID().toString().substring(0, 8));
            code.addProperty("identityId", Store.str(i, "id"));
            code.addProperty("timestamp", now);
            code.addProperty("timestampExpire", now + (long) (setting("identity_code_minutes", 1) * 60000));
            s.add("identity_codes", code);
            return Reply.ticket(code);
        });
        // whether a shop scanned the code: the order to pay, nothing yet, or -43002 once the code is no longer valid
        b.get("/api/bussfun/api/code/pay/queryMyIdentityStatus", r -> {
            List<JsonObject> codes = s.where("identity_codes", "qrCode", r.param("qrCode", ""));
            if (codes.isEmpty() || Store.num(codes.get(0), "timestampExpire", 0) < System.currentTimeMillis()) {
                return Reply.ticketFail(-43002, "园区码已失效");
            }
            List<JsonObject> scans = s.where("identity_scans", "qrCode", r.param("qrCode", ""));
            if (scans.isEmpty()) return Reply.ticket(com.google.gson.JsonNull.INSTANCE);
            JsonObject order = new JsonObject();
            order.add("orderId", scans.get(0).get("orderId"));
            return Reply.ticket(order);
        });
        b.get("/api/bussfun/api/code/pay/queryPayRecord", r -> records(r));
        b.get("/api/bussfun/api/code/pay/queryVisitorPayRecord", r -> records(r));
    }

    private JsonObject identity(JsonObject i) {
        JsonObject o = new JsonObject();
        o.addProperty("id", i.get("activated").getAsBoolean() ? Store.str(i, "id") : "0");
        for (String f : new String[]{"name", "code", "propertyName", "propertyId", "status", "identityDescUrl"}) o.add(f, i.get(f));
        return o;
    }

    /** A shop's order (made when it scanned the identity's code) paid: its record on that identity. */
    static void paid(Store s, JsonObject order) {
        JsonObject rec = new JsonObject();
        rec.add("identityId", order.get("identityId"));
        rec.addProperty("amount", String.format(Locale.US, "-%.2f", Store.num(order, "amount", 0)));
        rec.addProperty("payType", "园区码支付");
        rec.add("remark", order.get("shopName"));
        rec.addProperty("payStatus", 1);
        rec.addProperty("createdAt", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date()));
        s.add("identity_records", rec);
    }

    /** Pay records of one of the user's identities, newest first, paged by page/pageSize. */
    private Reply records(Req r) {
        JsonObject u = r.user();
        if (u == null) return Reply.ticketFail(Reply.TOKEN_INVALID, "请先登录");
        JsonObject i = s.get("identities", r.param("identityId", ""));
        if (i == null || !Store.str(u, "id").equals(Store.str(i, "user_id"))) return Reply.ticketFail(404, "园区码不存在");
        List<JsonObject> list = s.where("identity_records", "identityId", Store.str(i, "id"));
        list.sort((x, y) -> String.valueOf(Store.str(y, "createdAt")).compareTo(String.valueOf(Store.str(x, "createdAt"))));
        return Reply.ticket(Store.page(list, r.intParam("page", 1), r.intParam("pageSize", 10)));
    }

    // ---------------------------------------------------------------- owner houses and friends (OwnerApi)

    private void registerOwner(Backend b) {
        b.get("/api/customer/api/owner/house/list", r -> {
            JsonObject u = r.user();
            if (u == null) return Reply.ticketFail(Reply.TOKEN_INVALID, "请先登录");
            List<JsonObject> houses = s.where("houses", "user_id", Store.str(u, "id"));
            return Reply.ticket(Store.page(houses, r.intParam("page", 1), r.intParam("pageSize", 10)));
        });
        b.get("/api/customer/api/owner/house/server", r -> {
            JsonObject h = ownHouse(r, r.param("propertyId", ""));
            if (h == null) return r.user() == null ? Reply.ticketFail(Reply.TOKEN_INVALID, "请先登录") : Reply.ticketFail(404, "房屋不存在");
            JsonObject o = new JsonObject();
            o.add("houseInfo", h);
            o.add("houseServiceInfo", Reply.tree(s.all("house_services")));
            return Reply.ticket(o);
        });
        // the house's people (the user first); transfer is offered to the manager only
        b.get("/api/customer/api/owner/friend/manage", r -> {
            JsonObject h = ownHouse(r, r.param("propertyId", ""));
            if (h == null) return r.user() == null ? Reply.ticketFail(Reply.TOKEN_INVALID, "请先登录") : Reply.ticketFail(404, "房屋不存在");
            List<JsonObject> friends = new ArrayList<>(s.where("house_friends", "house_id", Store.str(h, "id")));
            friends.sort((x, y) -> Boolean.compare(y.has("self"), x.has("self")));
            JsonObject o = new JsonObject();
            o.add("friends", Reply.tree(friends));
            JsonObject identity = identityOf(r.user(), Store.str(h, "id"));
            o.addProperty("isTransfer", identity != null && identity.get("status").getAsBoolean());
            for (String f : new String[]{"identityUrl", "addFriendsUrl", "addFriendsReadTimer", "changeIdentityUrl", "changeIdentityReadTimer"}) o.add(f, h.get(f));
            return Reply.ticket(o);
        });
        b.get("/api/customer/api/owner/getUserInfo", r -> {
            List<JsonObject> people = s.where("id_people", "idcardnumber", r.param("idcardnumber", ""));
            if (people.isEmpty()) return Reply.ticketFail(404, "未查询到该证件的登记信息");
            JsonObject o = new JsonObject();
            o.add("name", people.get(0).get("name"));
            return Reply.ticket(o);
        });
        b.post("/api/customer/api/owner/friend/add", r -> {
            JsonObject h = ownHouse(r, r.param("propertyId", ""));
            if (h == null) return r.user() == null ? Reply.ticketFail(Reply.TOKEN_INVALID, "请先登录") : Reply.ticketFail(404, "房屋不存在");
            String number = r.param("idcardnumber", "");
            String name = r.param("name", "");
            if (number.isEmpty() || name.isEmpty()) return Reply.ticketFail(400, "请填写亲友的证件号码和姓名");
            List<JsonObject> friends = s.where("house_friends", "house_id", Store.str(h, "id"));
            for (JsonObject f : friends) {
                if (number.equals(Store.str(f, "idcardnumber"))) return Reply.ticketFail(400, "该亲友已在房屋中");
            }
            if (friends.size() >= 7) return Reply.ticketFail(400, "每套房屋最多7位亲友");
            JsonObject f = new JsonObject();
            f.addProperty("house_id", Store.str(h, "id"));
            f.addProperty("name", name);
            f.addProperty("identity", "亲友");
            f.addProperty("idcardnumber", number);
            f.addProperty("isRemove", true);
            f.addProperty("removeMessage", "");
            return Reply.ticket(s.add("house_friends", f));
        });
        b.post("/api/customer/api/owner/friend/remove", r -> {
            if (r.user() == null) return Reply.ticketFail(Reply.TOKEN_INVALID, "请先登录");
            JsonObject f = s.get("house_friends", r.param("id", ""));
            if (f == null || ownHouse(r, Store.str(f, "house_id")) == null) return Reply.ticketFail(404, "亲友不存在");
            if (!f.get("isRemove").getAsBoolean()) return Reply.ticketFail(400, Store.str(f, "removeMessage"));
            s.remove("house_friends", r.param("id"));
            return Reply.ticket(new JsonObject());
        });
        // the manager's role goes to the given friend of one of the user's houses
        b.post("/api/customer/api/owner/transfer/manager", r -> {
            if (r.user() == null) return Reply.ticketFail(Reply.TOKEN_INVALID, "请先登录");
            JsonObject f = s.get("house_friends", r.param("id", ""));
            JsonObject h = f == null ? null : ownHouse(r, Store.str(f, "house_id"));
            JsonObject identity = h == null ? null : identityOf(r.user(), Store.str(h, "id"));
            if (identity == null) return Reply.ticketFail(404, "亲友不存在");
            if (!identity.get("status").getAsBoolean()) return Reply.ticketFail(403, "只有主理人可以转让");
            s.set("identities", Store.str(identity, "id"), "status", false);
            s.set("house_friends", Store.str(f, "id"), "identity", "主理人");
            return Reply.ticket(new JsonObject());
        });
    }

    private JsonObject ownHouse(Req r, String id) {
        JsonObject u = r.user();
        JsonObject h = s.get("houses", id);
        return u == null || h == null || !Store.str(u, "id").equals(Store.str(h, "user_id")) ? null : h;
    }

    private JsonObject identityOf(JsonObject user, String houseId) {
        for (JsonObject i : s.where("identities", "propertyId", houseId)) {
            if (user != null && Store.str(user, "id").equals(Store.str(i, "user_id"))) return i;
        }
        return null;
    }

    // ---------------------------------------------------------------- landlord housing (OwnerApi, Result envelope)

    private void registerHousing(Backend b) {
        b.get("/api/sells/home_carousels/get_sell_tabs", r -> Reply.ok(s.all("sell_tabs")));
        b.get("/api/sells/houses/get_landlord_house_card", r -> {
            if (r.user() == null) return Reply.fail(Reply.TOKEN_INVALID, "请先登录");
            JsonObject h = landlordHouse(r.param("quanyu_house_identify_no", ""));
            if (h == null) return Reply.fail(404, "未找到该房源");
            JsonObject o = new JsonObject();
            for (String f : new String[]{"status", "house_id", "status_zh", "status_alert_zh", "middleman_info", "service_fee_police_h5_url"}) o.add(f, h.get(f));
            return Reply.ok(o);
        });
        // what the edit form shows: the house's values, with its choice marked in each option list
        b.post("/api/sells/houses/get_landlord_house_edit_info", r -> {
            if (r.user() == null) return Reply.fail(Reply.TOKEN_INVALID, "请先登录");
            JsonObject h = s.get("landlord_houses", r.param("house_id", ""));
            if (h == null) return Reply.fail(404, "未找到该房源");
            JsonObject options = s.setting("housing_options").getAsJsonObject();
            JsonObject o = h.deepCopy();
            o.add("section_conditions", marked(options.getAsJsonArray("section_conditions"), h.get("sections")));
            o.add("house_shape", marked(options.getAsJsonArray("house_shape"), h.get("house_shape")));
            o.add("room_direction", marked(options.getAsJsonArray("room_direction"), h.get("room_direction")));
            o.add("house_elevator", marked(options.getAsJsonArray("house_elevator"), h.get("house_elevator")));
            o.add("floor_num_zh", marked(options.getAsJsonArray("floor_num_zh"), h.get("floor_num")));
            o.add("house_decoration", marked(options.getAsJsonArray("house_decoration"), h.get("house_decoration")));
            o.add("other_question", h.has("other_question") ? h.get("other_question") : options.get("other_question"));
            return Reply.ok(o);
        });
        b.post("/api/sells/houses/file_upload", r -> {
            if (r.user() == null) return Reply.fail(Reply.TOKEN_INVALID, "请先登录");
            byte[] file = r.file("file");
            if (file == null || file.length == 0) return Reply.fail(400, "请选择图片");
            JsonObject upload = s.add("housing_uploads", "{\"type\":\"" + r.param("type", "") + "\",\"size\":" + file.length + "}");
            JsonObject o = new JsonObject();
            o.addProperty("url", r.url("/files/upload-" + Store.str(upload, "id") + ".png"));
            return Reply.ok(o);
        });
        b.post("/api/sells/houses/save_landlord_house_draft", r -> {
            if (r.user() == null) return Reply.fail(Reply.TOKEN_INVALID, "请先登录");
            JsonObject draft = r.body().deepCopy();
            draft.addProperty("user_id", Store.str(r.user(), "id"));
            return Reply.ok(s.add("housing_drafts", draft), "草稿已保存");
        });
        // a complete house is stored for review; its service fee is then paid on the pay page
        b.post("/api/sells/houses/save_landlord_house", r -> {
            if (r.user() == null) return Reply.fail(Reply.TOKEN_INVALID, "请先登录");
            JsonObject body = r.body();
            for (String f : new String[]{"house_title", "landlord_name", "landlord_phone", "landlord_price"}) {
                if (!body.has(f) || body.get(f).isJsonNull() || body.get(f).getAsString().isEmpty()) return Reply.fail(400, "请完善房源信息");
            }
            JsonObject h = s.get("landlord_houses", Store.str(body, "house_id"));
            if (h == null) return Reply.fail(404, "未找到该房源");
            for (Map.Entry<String, JsonElement> e : body.entrySet()) {
                if (!e.getKey().equals("id")) s.set("landlord_houses", Store.str(h, "id"), e.getKey(), e.getValue());
            }
            s.set("landlord_houses", Store.str(h, "id"), "status", 5);
            JsonObject o = new JsonObject();
            o.addProperty("house_id", Store.str(h, "id"));
            o.addProperty("h5_pay_police", Store.str(h, "service_fee_police_h5_url"));
            o.addProperty("h5_pay_police_show_time", 3);
            o.addProperty("h5_fuyou_pay", s.setting("housing_pay_h5").getAsString() + "?house_id=" + Store.str(h, "id"));
            return Reply.ok(o, "提交成功");
        });
        b.get("/api/sells/houses/get_house_img_by_minsu", r -> {
            JsonObject h = landlordHouse(r.param("property_num", ""));
            if (h == null) return Reply.fail(404, "未找到该房源");
            int type = r.intParam("type", 1);
            return Reply.ok(h.get(type == 1 ? "house_main_img" : type == 3 ? "house_location_img" : "house_imgs"));
        });
    }

    private JsonObject landlordHouse(String identifyNo) {
        List<JsonObject> found = s.where("landlord_houses", "quanyu_house_identify_no", identifyNo);
        return found.isEmpty() ? null : found.get(0);
    }

    private static JsonArray marked(JsonArray options, JsonElement chosen) {
        JsonArray out = new JsonArray();
        for (JsonElement e : options) {
            JsonObject o = e.getAsJsonObject().deepCopy();
            String id = o.get("id").getAsString();
            boolean selected = chosen != null && (chosen.isJsonArray() ? chosen.getAsJsonArray().contains(o.get("id")) : id.equals(chosen.getAsString()));
            o.addProperty("is_selected", selected);
            out.add(o);
        }
        return out;
    }

    // ---------------------------------------------------------------- real-name checks (idl IdentityApi)

    private void registerFace(Backend b) {
        b.get("/api/customer/api/identity/get_identity_url", r -> Reply.ticket(s.setting("identity_pages")));
        b.get("/api/customer/api/identity/get_identity_info", r -> {
            JsonObject a = faceAuth(r);
            return a == null ? Reply.ticketFail(Reply.TOKEN_INVALID, "请先登录") : Reply.ticket(a);
        });
        b.get("/api/customer/api/identity/get_identity_image", r -> {
            JsonObject a = faceAuth(r);
            if (a == null) return Reply.ticketFail(Reply.TOKEN_INVALID, "请先登录");
            JsonObject o = new JsonObject();
            o.add("imageUrl", a.get("imageUrl"));
            o.add("tips", a.get("tips"));
            return Reply.ticket(o);
        });
        // a verify token for one face check (matchSource 0 real-name, 1 device check)
        b.post("/api/customer/api/identity/getBaiduFaceH5VerifyToken", r -> {
            if (r.user() == null) return Reply.ticketFail(Reply.TOKEN_INVALID, "请先登录");
            JsonObject t = new JsonObject();
            t.addProperty("user_id", Store.str(r.user(), "id"));
            t.addProperty("matchSource", r.param("matchSource", "0"));
            t.addProperty("verifyToken", "vt-" + UUID.randomUUID().toString().substring(0, 12));
            t.addProperty("accessToken", "at-" + UUID.randomUUID().toString().substring(0, 12));
            s.add("face_tokens", t);
            JsonObject o = new JsonObject();
            o.add("verifyToken", t.get("verifyToken"));
            o.add("accessToken", t.get("accessToken"));
            return Reply.ticket(o);
        });
        // the ID card to check the face against, for a token this service gave out
        b.post("/api/customer/api/identity/baiduFaceH5IdCardSubmit", r -> {
            JsonObject t = token(r, "verifyToken", "accessToken");
            if (t == null) return Reply.ticketFail(400, "认证凭证无效，请重新认证");
            if (r.param("idName", "").isEmpty() || r.param("idNo", "").isEmpty()) return Reply.ticketFail(400, "请填写证件姓名和号码");
            s.set("face_tokens", Store.str(t, "id"), "idName", r.param("idName"));
            s.set("face_tokens", Store.str(t, "id"), "idNo", r.param("idNo"));
            JsonObject o = new JsonObject();
            o.addProperty("success", true);
            o.addProperty("result", 0);
            o.addProperty("log_id", Store.str(t, "id"));
            return Reply.ticket(o);
        });
        // the device check after a face match: the user may go on
        b.post("/api/customer/api/identity/baiduFaceMatchImageSubmit", r -> {
            JsonObject t = token(r, "verifyToken", "accessToken");
            if (t == null) return Reply.ticketFail(400, "认证凭证无效，请重新认证");
            s.add("face_checks", "{\"token\":\"" + Store.str(t, "verifyToken") + "\",\"kind\":\"device\"}");
            return Reply.ticket(new JsonObject());
        });
        b.post("/api/customer/api/identity/liveDetection", r -> {
            JsonObject t = token(r, "baiDuVerifyToken", "baiDuAccessToken");
            if (t == null) return Reply.ticketFail(400, "认证凭证无效，请重新认证");
            JsonObject check = r.body().deepCopy();
            check.addProperty("kind", "live");
            s.add("face_checks", check);
            return Reply.ticket(new JsonObject());
        });
        b.post("/api/customer/api/identity/faceMatch", r -> {
            JsonObject a = faceAuth(r);
            if (a == null) return Reply.ticketFail(Reply.TOKEN_INVALID, "请先登录");
            if (r.param("imageBase64", "").isEmpty()) return Reply.ticketFail(400, "请上传人脸照片");
            String url = r.url("/files/face" + Store.str(a, "user_id") + "-" + (s.all("face_checks").size() + 1) + ".png");
            s.set("face_auths", Store.str(a, "id"), "imageUrl", url);
            s.add("face_checks", "{\"user_id\":\"" + Store.str(a, "user_id") + "\",\"kind\":\"image\"}");
            return Reply.ticket(new JsonObject());
        });
        // the checked identity is stored and the user counts as real-name authenticated
        b.post("/api/customer/api/identity/submit-auth-info", r -> {
            JsonObject u = r.user();
            if (u == null) return Reply.ticketFail(Reply.TOKEN_INVALID, "请先登录");
            JsonObject body = r.body();
            if (!body.has("idcardnumber") || !body.has("name")) return Reply.ticketFail(400, "认证信息不完整");
            JsonObject t = body.has("baiDuVerifyToken") ? token(r, "baiDuVerifyToken", "baiDuAccessToken") : null;
            if (body.has("baiDuVerifyToken") && t == null) {
                return Reply.ticketFail(400, "认证凭证无效，请重新认证");
            }
            JsonObject submit = body.deepCopy();
            submit.addProperty("user_id", Store.str(u, "id"));
            s.add("auth_submits", submit);
            s.set("users", Store.str(u, "id"), "authentication", true);
            JsonObject o = new JsonObject();
            JsonObject a = faceAuth(r);
            // the real-name page (get_identity_info) shows the ID card the face was checked against
            if (t != null && a == null) a = s.add("face_auths", "{\"user_id\":\"" + Store.str(u, "id") + "\"}");
            if (t != null) {
                a.add("name", t.get("idName"));
                a.add("idcardnumber", t.get("idNo"));
            }
            o.add("imageUrl", a == null ? null : a.get("imageUrl"));
            o.addProperty("message", "实名认证成功");
            // the earlier flow reads the message beside the records
            JsonObject data = new JsonObject();
            data.add("records", o);
            data.addProperty("message", "实名认证成功");
            JsonObject envelope = new JsonObject();
            envelope.addProperty("success", true);
            envelope.add("error", null);
            envelope.add("data", data);
            return Reply.json(envelope);
        });
        b.post("/api/customer/api/identity/saveUserAuthRecord", r -> {
            JsonObject record = r.body().deepCopy();
            if (r.user() != null) record.addProperty("user_id", Store.str(r.user(), "id"));
            s.add("auth_records", record);
            return Reply.ticket(new JsonObject());
        });
    }

    private JsonObject faceAuth(Req r) {
        JsonObject u = r.user();
        if (u == null) return null;
        List<JsonObject> found = s.where("face_auths", "user_id", Store.str(u, "id"));
        return found.isEmpty() ? null : found.get(0);
    }

    private JsonObject token(Req r, String verifyField, String accessField) {
        List<JsonObject> found = s.where("face_tokens", "verifyToken", r.param(verifyField, ""));
        return found.isEmpty() || !r.param(accessField, "").equals(Store.str(found.get(0), "accessToken")) ? null : found.get(0);
    }

    // ---------------------------------------------------------------- credentials (CredentialsApi)

    private void registerCredentials(Backend b) {
        b.get("/api/commons/common_user_cards/get_id_codes.json", r -> Reply.ok(s.all("credential_types")));
        b.get("/api/customer/api/identity/status_list", r -> Reply.ticket(
                s.find("certificate_types", c -> r.param("type", "0").equals(Store.str(c, "type")))));
        b.get("/api/customer/api/identity/get_nationality_list", r -> Reply.ticket(s.all("nationalities")));
        // countries grouped by their group name; isAllCountry=1 gives all, otherwise those outside China
        b.get("/api/customer/api/sessions/getCountryCodeAndPhoneCode", r -> {
            boolean all = r.intParam("isAllCountry", 1) == 1;
            Map<String, JsonObject> groups = new LinkedHashMap<>();
            for (JsonObject c : s.all("countries")) {
                if (!all && "cn".equals(Store.str(c, "id"))) continue;
                JsonObject g = groups.get(Store.str(c, "countryGroupName"));
                if (g == null) {
                    groups.put(Store.str(c, "countryGroupName"), g = new JsonObject());
                    g.add("countryGroupName", c.get("countryGroupName"));
                    g.add("countryList", new JsonArray());
                }
                JsonObject country = new JsonObject();
                for (String f : new String[]{"id", "countryName", "countryPhoneCode"}) country.add(f, c.get(f));
                g.getAsJsonArray("countryList").add(country);
            }
            return Reply.ticket(new ArrayList<>(groups.values()));
        });
    }

    // ---------------------------------------------------------------- maps (MapApi; the guide picture's ImageMapApi)

    private void registerMaps(Backend b) {
        b.get("/api/anybussmall/api/maps/places/tags.json", r -> Reply.ticket(s.all("map_tags")));
        b.get("/api/anybussmall/api/maps/places.json", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject p : s.where("map_places", "tag_id", r.param("id", ""))) out.add(marker(p, null));
            return Reply.ticket(out);
        });
        b.get("/api/anybussmall/api/maps/places/place_relations.json", r -> {
            JsonObject p = s.get("map_places", r.param("id", ""));
            return p == null ? Reply.ticketFail(404, "地点不存在") : Reply.ticket(p);
        });
        b.get("/api/anybussmall/api/businesses/amuses/getAmuseSortAndArea", r -> Reply.ticket(s.setting("venue_type_options")));
        // venues of the chosen category and region, with their map points
        b.get("/api/anybussmall/api/maps/getVenueMapPlaceList", r -> {
            String category = r.param("category_type", "");
            String region = r.param("region_type", "");
            String keyword = r.param("search_keyWord", "");
            List<JsonObject> venues = Store.page(s.find("map_venues", v -> (category.isEmpty() || "0".equals(category) || category.equals(Store.str(v, "category_type")))
                    && (region.isEmpty() || "0".equals(region) || region.equals(Store.str(v, "region_type")))
                    && (keyword.isEmpty() || Store.str(v, "name").contains(keyword))), r.intParam("page", 1), 10);
            JsonArray points = new JsonArray();
            for (JsonObject v : venues) points.add(marker(v, "venueId"));
            JsonObject o = new JsonObject();
            o.add("venueLists", Reply.tree(venues));
            o.add("mapPoints", points);
            return Reply.ticket(o);
        });
        b.post("/api/anybussmall/api/maps/hotelMapPlaceList", r -> {
            String type = r.param("hotel_menus_items_id", "");
            if (r.param("arrival_date", "").isEmpty() || r.param("departure_date", "").isEmpty()) return Reply.ticketFail(400, "请选择入住和离店日期");
            List<JsonObject> hotels = s.find("map_hotels", h -> type.isEmpty() || type.equals(Store.str(h, "hotel_menus_items_id")));
            JsonArray points = new JsonArray();
            for (JsonObject h : hotels) {
                JsonObject m = marker(h, "hotelId");
                m.add("name", h.get("title"));
                points.add(m);
            }
            JsonObject o = new JsonObject();
            o.add("hotelLists", Reply.tree(hotels));
            o.add("mapPoints", points);
            return Reply.ticket(o);
        });
        // the guide picture (Result envelope): tags, marks of a tag, and what a mark leads to
        b.get("/api/maps/places/tags.json", r -> Reply.ok(s.all("guide_tags")));
        b.get("/api/maps/places.json", r -> Reply.ok(s.where("guide_marks", "tag_id", r.intParam("id", 0))));
        b.get("/api/maps/places/place_relations.json", r -> Reply.ok(s.where("guide_relations", "mark_id", r.intParam("id", 0))));
    }

    /** A map point for a place; owner names the field that ties it to its hotel or venue. */
    private static JsonObject marker(JsonObject p, String owner) {
        JsonObject m = new JsonObject();
        for (String f : new String[]{"id", "name", "text_color", "latitude", "longitude"}) m.add(f, p.get(f));
        if (owner != null) m.add(owner, p.get("id"));
        return m;
    }

    private double setting(String name, double def) {
        JsonElement e = s.setting(name);
        return e == null || e.isJsonNull() ? def : e.getAsDouble();
    }
}
