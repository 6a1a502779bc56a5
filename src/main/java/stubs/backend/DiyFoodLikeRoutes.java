// The local REST stand-in's answers to the DIY food likes (see LocalBackend.java): the food likes screen
// (app.plan.network.LorneVikRepository) asks for the foods to like (GET dashboard/diy/food_likes/options/?page=), which
// are the server's stored setting "diy_food_likes_options" ({"recommendations": [{"category_id", "category_name",
// "foods": [{"food_id", "food_name", "food_tags", "diet_pref"}]}], "items_to_show", "header_info"}), all of them on
// page 0 of 1 (no categories until stored; it writes no foods of its own). A like (POST dashboard/diy/food_likes/,
// {"food_ids"}) keeps those foods, as the options hold them, for the user for the process and answers the foods the
// server recommends after each, the setting "diy_food_likes_similar" ({"<food id>": [food, ...]}, none until stored);
// a food the options don't hold is refused. A reset (POST dashboard/diy/food_likes/reset/, {"food_ids"}) drops
// those likes. The liked foods screens (app.diet.api.MealApiService.getFoodLikes, GET diy/food/likes) get the
// foods the user likes, in the order liked, as {"liked_foods": [...]}; a user who likes none gets an empty list.
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import stubs.backend.LocalBackend.Reply;

final class DiyFoodLikeRoutes {

    private DiyFoodLikeRoutes() {
    }

    static void register(LocalBackend backend, BackendStore store) {
        // username -> the liked foods by id, in the order liked
        Map<String, Map<String, JsonObject>> likes = new ConcurrentHashMap<>();

        backend.route("GET", "/api/v1/dashboard/diy/food_likes/options/?", call -> UserRoutes.withUser(store, call, user -> {
            int page = call.query.containsKey("page") ? Integer.parseInt(call.query.get("page")) : 0;
            JsonObject answer = store.setting("diy_food_likes_options").deepCopy();
            if (page > 0 || !answer.has("recommendations")) answer.add("recommendations", new JsonArray());
            answer.addProperty("page", page);
            answer.addProperty("total_pages", 1);
            return Reply.ok(answer);
        }));
        backend.route("POST", "/api/v1/dashboard/diy/food_likes/?", call -> UserRoutes.withUser(store, call, user -> {
            JsonArray ids = foodIds(call);
            Map<String, JsonObject> found = new LinkedHashMap<>();
            for (JsonElement id : ids) {
                JsonObject food = option(store, id.getAsString());
                if (food == null) return Reply.error(404, "foodNotFound", "No such food: " + id);
                found.put(id.getAsString(), food);
            }
            Map<String, JsonObject> liked = likes.computeIfAbsent(user.username, u -> new LinkedHashMap<>());
            JsonArray groups = new JsonArray();
            JsonObject similar = store.setting("diy_food_likes_similar");
            synchronized (liked) {
                for (Map.Entry<String, JsonObject> e : found.entrySet()) {
                    liked.put(e.getKey(), e.getValue());
                    JsonObject group = new JsonObject();
                    group.addProperty("recommendations_for", Long.parseLong(e.getKey()));
                    group.add("recommendations", similar.has(e.getKey()) ? similar.get(e.getKey()).deepCopy() : new JsonArray());
                    groups.add(group);
                }
            }
            JsonObject options = store.setting("diy_food_likes_options");
            JsonObject answer = new JsonObject();
            answer.add("recommendations", groups);
            answer.addProperty("items_to_show", options.has("items_to_show") ? options.get("items_to_show").getAsInt() : 0);
            return Reply.ok(answer);
        }));
        backend.route("POST", "/api/v1/dashboard/diy/food_likes/reset/?", call -> UserRoutes.withUser(store, call, user -> {
            Map<String, JsonObject> liked = likes.computeIfAbsent(user.username, u -> new LinkedHashMap<>());
            synchronized (liked) {
                for (JsonElement id : foodIds(call)) liked.remove(id.getAsString());
            }
            return Reply.ok(new JsonObject());
        }));
        backend.route("GET", "/api/v1/diy/food/likes/?", call -> UserRoutes.withUser(store, call, user -> {
            JsonArray foods = new JsonArray();
            Map<String, JsonObject> liked = likes.computeIfAbsent(user.username, u -> new LinkedHashMap<>());
            synchronized (liked) {
                for (JsonObject food : liked.values()) foods.add(food.deepCopy());
            }
            JsonObject answer = new JsonObject();
            answer.add("liked_foods", foods);
            return Reply.ok(answer);
        }));
    }

    private static JsonArray foodIds(LocalBackend.Call call) {
        JsonObject body = call.json();
        return body.has("food_ids") && body.get("food_ids").isJsonArray() ? body.getAsJsonArray("food_ids") : new JsonArray();
    }

    /** The food [id] as the stored options hold it, or null. */
    private static JsonObject option(BackendStore store, String id) {
        JsonObject options = store.setting("diy_food_likes_options");
        if (!options.has("recommendations")) return null;
        for (JsonElement category : options.getAsJsonArray("recommendations")) {
            JsonElement foods = category.getAsJsonObject().get("foods");
            if (foods == null || !foods.isJsonArray()) continue;
            for (JsonElement food : foods.getAsJsonArray()) {
                JsonElement foodId = food.getAsJsonObject().get("food_id");
                if (foodId != null && foodId.getAsString().equals(id)) return food.getAsJsonObject().deepCopy();
            }
        }
        return null;
    }
}
