// The local REST stand-in's answers to the DIY meal details (see LocalBackend.java; app.diet.api.MealApiService
// getMealById / getUserMealDetail): a meal's detail is the server's stored setting "diy_meals" under the meal id
// ({"<meal_id>": {"meal_info": {...}, "why_meal": [...], "legend_meal_info": {...}}}), a user's meal the setting
// "diy_user_meals" under the user meal id; a meal not stored answers 404. The meal options of a food
// (getMealOptionsByFood: meal_type, food_id, meal_pref, page) are the setting "diy_meal_options" under the food id
// ([meal, ...]; a request without food_id reads "all"), answered as one page. It writes no meals of its own. The
// meals a user likes (getLikedMeals, v2 diy/dietplan/meals/liked) are kept in the setting "diy_liked_meals" under the
// user's name ([meal, ...]), answered as one page; a user who likes none gets an empty list.
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import stubs.backend.LocalBackend.Reply;

final class MealDetailRoutes {

    private MealDetailRoutes() {
    }

    static void register(LocalBackend backend, BackendStore store) {
        // MealApiService.getMealOptions / getMealOptionsByFood: one page holding every stored option
        backend.route("GET", "/api/v2/diy/dietplan/meals/options/?", call -> UserRoutes.withUser(store, call, user -> {
            String foodId = call.query.get("food_id");
            JsonObject options = store.setting("diy_meal_options");
            String key = foodId == null || foodId.isEmpty() ? "all" : foodId;
            JsonObject page = new JsonObject();
            page.add("meals", options.has(key) ? options.get(key) : new JsonArray());
            page.addProperty("page", 1);
            page.addProperty("total_pages", 1);
            return Reply.ok(page);
        }));
        // MealApiService.getLikedMeals: one page holding the user's liked meals
        backend.route("GET", "/api/v2/diy/dietplan/meals/liked/?", call -> UserRoutes.withUser(store, call, user -> {
            JsonObject liked = store.setting("diy_liked_meals");
            JsonObject page = new JsonObject();
            page.add("meals", liked.has(user.username) ? liked.get(user.username).deepCopy() : new JsonArray());
            page.addProperty("page", 1);
            page.addProperty("total_pages", 1);
            return Reply.ok(page);
        }));
        // MealApiService.getMealById
        backend.route("GET", "/api/v2/diy/dietplan/meals/\\d+/?", call -> UserRoutes.withUser(store, call, user ->
                stored(store, "diy_meals", idAt(call.path, 1))));
        // MealApiService.getUserMealDetail
        backend.route("GET", "/api/v2/diy/dietplan/user-meals/\\d+/meal/detail/?", call -> UserRoutes.withUser(store, call,
                user -> stored(store, "diy_user_meals", idAt(call.path, 3))));
    }

    /** The path segment that many places from the end (1 = the last one). */
    private static String idAt(String path, int fromEnd) {
        String[] parts = path.replaceAll("/+$", "").split("/");
        return parts[parts.length - fromEnd];
    }

    private static Reply stored(BackendStore store, String setting, String id) {
        JsonObject meals = store.setting(setting);
        if (!meals.has(id)) return Reply.error(404, "NotFound", "No such meal.");
        return Reply.ok(meals.get(id));
    }
}
