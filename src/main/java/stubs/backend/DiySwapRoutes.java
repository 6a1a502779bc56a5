// The local REST stand-in's answer to the DIY food info screen (see LocalBackend.java), food.api.SwapFoodApi:
// a food's swap detail (GET diy/meal/swap-food/detail?food_id_to_swap=&user_meal_id=, with food_id_swapped_with
// when the screen shows a swap candidate) as {"data": {...}}, the stored setting "diy_swap_food_details"
// ({"<food id>": {"measure_name", "calories", "protein", "carbs", "fats", "fibre", "quantity": {"high"},
// "recipe_exists", "change_food_prompt", "food_message": [{"display_name"}], "meal_info"}}) of the candidate, else of
// the food to swap. This server writes no foods of its own: a food without a stored detail answers 404.
// The swap options screen's list (GET diy/meal/swap-food/?food_id_to_swap=&user_meal_id=&limit=&available_count=)
// is {"food_details": {"<candidate id>": "<name>"}}: the page (available_count on, at most limit) of the stored
// setting "diy_swap_options" ({"<food id to swap>": {"<candidate id>": "<name>", ...}}); a food without options
// answers an empty map.
package stubs.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.Map;
import stubs.backend.LocalBackend.Reply;

final class DiySwapRoutes {

    private DiySwapRoutes() {
    }

    static void register(LocalBackend backend, BackendStore store) {
        backend.route("GET", "/api/v1/diy/meal/swap-food/detail/?", call -> UserRoutes.withUser(store, call, user -> {
            String swappedWith = call.query.get("food_id_swapped_with");
            String id = swappedWith != null ? swappedWith : call.query.get("food_id_to_swap");
            JsonObject saved = store.setting("diy_swap_food_details");
            if (id == null || !saved.has(id) || !saved.get(id).isJsonObject()) {
                return Reply.error(404, "NotFound", "No detail for this food.");
            }
            JsonObject o = new JsonObject();
            o.add("data", saved.get(id).deepCopy());
            return Reply.ok(o);
        }));
        backend.route("GET", "/api/v1/diy/meal/swap-food/?", call -> UserRoutes.withUser(store, call, user -> {
            String id = call.query.get("food_id_to_swap");
            JsonObject saved = store.setting("diy_swap_options");
            int from = number(call.query.get("available_count"), 0);
            int limit = number(call.query.get("limit"), 50);
            JsonObject page = new JsonObject();
            if (id != null && saved.has(id) && saved.get(id).isJsonObject()) {
                int i = 0;
                for (Map.Entry<String, JsonElement> e : saved.getAsJsonObject(id).entrySet()) {
                    if (i >= from && page.size() < limit) page.add(e.getKey(), e.getValue().deepCopy());
                    i++;
                }
            }
            JsonObject o = new JsonObject();
            o.add("food_details", page);
            return Reply.ok(o);
        }));
    }

    private static int number(String value, int fallback) {
        try {
            return value == null ? fallback : Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }
}
