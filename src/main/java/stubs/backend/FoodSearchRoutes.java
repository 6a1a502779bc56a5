// The local REST stand-in's answer to the online food search (see LocalBackend.java): FoodApi2.searchFoodsRx (GET
// /api/v1/foods/food_search?limit=&search_term=), which the food search screens (FoodSearchPresenter) ask beside the
// local food database. The foods it knows are its stored setting "food_search" ({"foods": [{food_id, food_name,
// food_name_id}, ...]}, as NetworkSearchResult reads them), none until stored: it answers those whose name holds the
// term (ignoring case), at most `limit` of them.
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import java.util.Locale;
import stubs.backend.LocalBackend.Reply;

final class FoodSearchRoutes {

    private FoodSearchRoutes() {
    }

    static void register(LocalBackend backend, BackendStore store) {
        backend.route("GET", "/api/v1/foods/food_search/?", call -> UserRoutes.withUser(store, call, user -> {
            String term = call.query.getOrDefault("search_term", "").toLowerCase(Locale.ENGLISH);
            int limit;
            try {
                String l = call.query.get("limit");
                limit = l == null || l.isEmpty() ? 30 : Integer.parseInt(l);
            } catch (NumberFormatException e) {
                return Reply.error(400, "ValidationError", "limit is a number.");
            }
            JsonArray found = new JsonArray();
            JsonElement foods = store.setting("food_search").get("foods");
            if (foods != null && foods.isJsonArray()) {
                for (JsonElement e : foods.getAsJsonArray()) {
                    if (found.size() >= limit) break;
                    if (!e.isJsonObject() || !e.getAsJsonObject().has("food_name")) continue;
                    if (e.getAsJsonObject().get("food_name").getAsString().toLowerCase(Locale.ENGLISH).contains(term)) found.add(e);
                }
            }
            return Reply.ok(found);
        }));
    }
}
