// The local REST stand-in's answers to the calorie budget editor (CalorieBudgetEditActivity): CalorieBudgetEditorApiService's
// meal-preferences/budgets. The editor's texts and the meals' default budgets are its stored setting "meal_calorie_budgets"
// (title, header, subtext, daily_calorie_budget, edit_by_calories, should_show_lock_state, lock_state_info and the
// calorie_budgets_by_meal list, as CalorieBudgetEditorResponse reads them); it defines none of its own, so until one is
// stored the budgets are answered "NotFound". A user's save (POST: calorie_budgets_by_meal) replaces the budget of each meal
// type it names, kept per user for the process and kept in its records ("meal_calorie_budgets"); a meal type the editor
// doesn't offer, or a negative budget, is refused. Later reads answer the user's budgets. It computes no budgets: the daily
// total stays the setting's. The food tracker settings screen (ElsaLorSettingsActivity): FoodTrackSettingsApi's
// tracker/settings/?type= answers the setting "tracker_settings"'s entry for that type (title, tracker_groups), "NotFound"
// when none is stored.
// The calorie budget's goal settings (GoalSettingsApi.calorieBudgetInfo, GET v2 goal_settings/calorie_budget_info:
// EditBudgetActivity's budget, cards, lock states and diet types, UserBudgetResponse) are the stored setting
// "calorie_budget_info"; an empty answer (nothing locked) while none is stored.
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import stubs.backend.LocalBackend.Reply;

final class MealBudgetRoutes {

    private MealBudgetRoutes() {
    }

    static void register(LocalBackend backend, BackendStore store) {
        backend.route("GET", "/api/v2/goal_settings/calorie_budget_info/?",
                call -> UserRoutes.withUser(store, call, user -> Reply.ok(store.setting("calorie_budget_info").deepCopy())));
        // username -> meal_type_int -> the user's saved budget of that meal
        Map<String, Map<Integer, JsonObject>> saved = new ConcurrentHashMap<>();

        backend.route("GET", "/api/v1/meal-preferences/budgets/?", call -> UserRoutes.withUser(store, call, user -> {
            JsonObject editor = store.setting("meal_calorie_budgets");
            if (!editor.has("calorie_budgets_by_meal")) return Reply.error(404, "NotFound", "No calorie budgets.");
            JsonObject answer = editor.deepCopy();
            Map<Integer, JsonObject> mine = saved.get(user.username);
            if (mine != null) {
                JsonArray meals = new JsonArray();
                for (JsonElement e : editor.getAsJsonArray("calorie_budgets_by_meal")) {
                    JsonObject meal = e.getAsJsonObject();
                    JsonObject own = mine.get(meal.get("meal_type_int").getAsInt());
                    meals.add(own != null ? own.deepCopy() : meal.deepCopy());
                }
                answer.add("calorie_budgets_by_meal", meals);
            }
            return Reply.ok(answer);
        }));

        backend.route("POST", "/api/v1/meal-preferences/budgets/?", call -> UserRoutes.withUser(store, call, user -> {
            JsonObject editor = store.setting("meal_calorie_budgets");
            JsonObject body = call.json();
            if (!editor.has("calorie_budgets_by_meal") || !body.has("calorie_budgets_by_meal")
                    || !body.get("calorie_budgets_by_meal").isJsonArray()) {
                return Reply.error(400, "ValidationError", "No calorie budgets to save.");
            }
            Map<Integer, JsonObject> offered = new ConcurrentHashMap<>();
            for (JsonElement e : editor.getAsJsonArray("calorie_budgets_by_meal")) {
                offered.put(e.getAsJsonObject().get("meal_type_int").getAsInt(), e.getAsJsonObject());
            }
            Map<Integer, JsonObject> update = new ConcurrentHashMap<>();
            for (JsonElement e : body.getAsJsonArray("calorie_budgets_by_meal")) {
                JsonObject meal = e.getAsJsonObject();
                if (!meal.has("meal_type_int") || !offered.containsKey(meal.get("meal_type_int").getAsInt())) {
                    return Reply.error(400, "ValidationError", "Unknown meal type.");
                }
                if (meal.has("calories") && !meal.get("calories").isJsonNull() && meal.get("calories").getAsInt() < 0) {
                    return Reply.error(400, "ValidationError", "A calorie budget can't be negative.");
                }
                update.put(meal.get("meal_type_int").getAsInt(), meal.deepCopy());
            }
            saved.computeIfAbsent(user.username, u -> new ConcurrentHashMap<>()).putAll(update);
            JsonObject record = body.deepCopy();
            record.addProperty("username", user.username);
            store.record("meal_calorie_budgets", record);
            return UserRoutes.success();
        }));

        backend.route("GET", "/api/v1/tracker/settings/?", call -> UserRoutes.withUser(store, call, user -> {
            String type = call.query.get("type");
            JsonObject all = store.setting("tracker_settings");
            if (type == null || !all.has(type)) return Reply.error(404, "NotFound", "No settings of this tracker.");
            return Reply.ok(all.get(type).deepCopy());
        }));
    }
}
