// Part of the backend stand-in: the door-lock SDK's key server (com.brarolia.library.http.NetApi),
// answered from data/card-lock.json ("lock_accounts", "lock_keys") and what the app stored since.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public class CardLockPaths implements Backend.Paths {

    @Override
    public void register(Backend b) {
        Store s = b.store();
        // the keys of an account; a wrong token is refused with 403 (the SDK then drops its stored keys)
        b.post("/openapi/v1/keys", r -> {
            if (account(s, r) == null) return resp(403, "账号或令牌无效", null);
            JsonArray keys = new JsonArray();
            for (JsonObject k : s.where("lock_keys", "accId", r.param("accId"))) keys.add(k);
            return resp(200, "成功", keys);
        });
        // an unlock of one of the account's keys, kept as a record
        b.post("/openapi/v1/unlock_records", r -> {
            if (account(s, r) == null) return resp(403, "账号或令牌无效", null);
            JsonObject key = s.get("lock_keys", r.param("keyId"));
            if (key == null || !r.param("accId").equals(Store.str(key, "accId"))) return resp(404, "钥匙不存在", null);
            JsonObject rec = new JsonObject();
            rec.addProperty("keyId", r.param("keyId"));
            rec.addProperty("accId", r.param("accId"));
            rec.addProperty("appKey", r.param("appKey"));
            rec.addProperty("time", r.param("time"));
            s.add("lock_unlock_records", rec);
            return resp(200, "成功", null);
        });
    }

    private static JsonObject account(Store s, Req r) {
        String accId = r.param("accId"), token = r.param("token");
        if (accId == null || token == null) return null;
        for (JsonObject a : s.where("lock_accounts", "accId", accId)) {
            if (token.equals(Store.str(a, "token"))) return a;
        }
        return null;
    }

    /** The SDK's envelope: {"code":..,"msg":..,"data":..}. */
    private static Reply resp(int code, String msg, JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        o.add("data", data);
        return Reply.json(o);
    }
}
