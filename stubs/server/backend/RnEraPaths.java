// Part of the backend stand-in: the paths of the earlier React Native version's native screens
// (com.cylato.api.CommonApi: takeaway, restaurants, activities, mall and their orders), answered
// from data/rn-era.json and what the app stored since.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public class RnEraPaths implements Backend.Paths {

    @Override
    public void register(Backend b) {
        Store s = b.store();
        b.get("/api/takeouts/restaurants/foods.json", r -> {
            JsonObject restaurant = s.get("rn_takeaway_restaurants", r.param("restaurant_id"));
            return restaurant == null ? Reply.fail(404, "餐厅不存在") : Reply.ok(restaurant);
        });
    }
}
