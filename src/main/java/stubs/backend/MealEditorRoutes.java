// The local REST stand-in's answers to the meal editor's meal and timing screen (IxraDexActivity): IxraDexApiService's
// meal-preferences/meals. The screen's texts and meals are its stored setting "meal_editor" (title, the selected and
// unselected headings with their options: display_name, meal_type, meal_type_int, time, subtext, can_edit;
// should_show_lock_state, lock_state_info, validations), as IxraDexResponse reads them; it defines none of its own, so
// until one is stored the meals are answered "NotFound". A user's save (POST: meal_preferences) becomes that user's
// selection, kept for the process and in its records ("meal_preferences"): the saved meals, at their saved times, are the
// selected ones, in the order saved, and every other meal of the setting is unselected; a meal type the setting doesn't
// offer, or a time that is neither -1 (unset) nor a minute of the day, is refused. The save answers the confirmation
// texts of the setting "meal_editor_confirmation" (title, daily_calorie_budget, calories_edit_deeplink_info; empty texts
// when none is stored) with the saved meals listed without calories: it computes no budgets. A reset (POST ?reset=true)
// drops the user's selection, so the setting's meals are answered again. The user sync's UserMealPreferences table
// (answered by FastingRoutes' GET user_sync/data) is the saved meals as one day's meal choices, on the day of the save,
// with no calories or macros; it is empty before a save and after a reset.
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import java.time.LocalDate;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;
import stubs.backend.LocalBackend.Reply;

final class MealEditorRoutes {

    /** store -> username -> the user's saved meals as one UserMealPreference (date, is_calorie_credit_back, meal_choices) */
    private static final Map<BackendStore, Map<String, JsonObject>> PREFERENCES = new WeakHashMap<>();

    private MealEditorRoutes() {
    }

    static void register(LocalBackend backend, BackendStore store) {
        // username -> the user's saved selection (meal_type_int -> the saved meal), in the order saved
        Map<String, Map<Integer, JsonObject>> saved = new ConcurrentHashMap<>();

        backend.route("GET", "/api/v1/meal-preferences/meals/?", call -> UserRoutes.withUser(store, call, user -> {
            JsonObject editor = store.setting("meal_editor");
            if (!editor.has("selected") || !editor.has("unselected")) return Reply.error(404, "NotFound", "No meals.");
            JsonObject answer = editor.deepCopy();
            Map<Integer, JsonObject> mine = saved.get(user.username);
            if (mine != null) {
                Map<Integer, JsonObject> offered = offeredMeals(editor);
                JsonArray selected = new JsonArray();
                for (JsonObject meal : mine.values()) {
                    JsonObject option = offered.get(meal.get("meal_type_int").getAsInt()).deepCopy();
                    option.add("time", meal.get("time"));
                    selected.add(option);
                }
                JsonArray unselected = new JsonArray();
                for (Map.Entry<Integer, JsonObject> e : offered.entrySet()) {
                    if (!mine.containsKey(e.getKey())) unselected.add(e.getValue().deepCopy());
                }
                answer.getAsJsonObject("selected").add("options", selected);
                answer.getAsJsonObject("unselected").add("options", unselected);
            }
            return Reply.ok(answer);
        }));

        backend.route("POST", "/api/v1/meal-preferences/meals/?", call -> UserRoutes.withUser(store, call, user -> {
            if ("true".equals(call.query.get("reset"))) {
                saved.remove(user.username);
                preferences(store).remove(user.username);
                return UserRoutes.success();
            }
            JsonObject editor = store.setting("meal_editor");
            JsonObject body = call.json();
            if (!editor.has("selected") || !body.has("meal_preferences") || !body.get("meal_preferences").isJsonArray()) {
                return Reply.error(400, "ValidationError", "No meals to save.");
            }
            Map<Integer, JsonObject> offered = offeredMeals(editor);
            Map<Integer, JsonObject> selection = new LinkedHashMap<>();
            JsonArray listed = new JsonArray();
            JsonArray choices = new JsonArray();
            for (JsonElement e : body.getAsJsonArray("meal_preferences")) {
                JsonObject meal = e.getAsJsonObject();
                if (!meal.has("meal_type_int") || !offered.containsKey(meal.get("meal_type_int").getAsInt())) {
                    return Reply.error(400, "ValidationError", "Unknown meal type.");
                }
                int time = meal.has("time") && !meal.get("time").isJsonNull() ? meal.get("time").getAsInt() : -1;
                if (time != -1 && (time < 0 || time >= 24 * 60)) {
                    return Reply.error(400, "ValidationError", "A meal time is a minute of the day.");
                }
                selection.put(meal.get("meal_type_int").getAsInt(), meal.deepCopy());
                JsonObject row = new JsonObject();
                row.add("display_name", offered.get(meal.get("meal_type_int").getAsInt()).get("display_name"));
                row.add("meal_type", offered.get(meal.get("meal_type_int").getAsInt()).get("meal_type"));
                row.add("meal_type_int", meal.get("meal_type_int"));
                row.add("calories", JsonNull.INSTANCE);
                row.add("previous_calories", JsonNull.INSTANCE);
                listed.add(row);
                JsonObject choice = new JsonObject();
                choice.add("display_name", row.get("display_name"));
                choice.add("meal_type", row.get("meal_type"));
                choice.add("meal_type_int", row.get("meal_type_int"));
                choice.addProperty("time", time);
                for (String budget : new String[] {"calories", "calories_perc", "carbs", "protein", "fat", "fibre"}) {
                    choice.addProperty(budget, 0);
                }
                choices.add(choice);
            }
            saved.put(user.username, selection);
            JsonObject day = new JsonObject();
            day.addProperty("date", LocalDate.now().toString());
            day.addProperty("is_calorie_credit_back", false);
            day.add("meal_choices", choices);
            preferences(store).put(user.username, day);
            JsonObject record = body.deepCopy();
            record.addProperty("username", user.username);
            store.record("meal_preferences", record);

            JsonObject texts = store.setting("meal_editor_confirmation");
            JsonObject answer = new JsonObject();
            answer.addProperty("title", texts.has("title") ? texts.get("title").getAsString() : "");
            JsonObject daily = texts.has("daily_calorie_budget") ? texts.getAsJsonObject("daily_calorie_budget").deepCopy() : new JsonObject();
            if (!daily.has("calories")) daily.addProperty("calories", "");
            if (!daily.has("text")) daily.addProperty("text", "");
            answer.add("daily_calorie_budget", daily);
            if (texts.has("calories_edit_deeplink_info")) answer.add("calories_edit_deeplink_info", texts.get("calories_edit_deeplink_info").deepCopy());
            answer.add("calorie_budgets_by_meal", listed);
            return Reply.ok(answer);
        }));
    }

    /** The user sync's UserMealPreferences rows for [user]: the saved meals' day, or none before a save. */
    static JsonArray userMealPreferences(BackendStore store, BackendStore.User user) {
        JsonArray rows = new JsonArray();
        JsonObject day = preferences(store).get(user.username);
        if (day != null) rows.add(day.deepCopy());
        return rows;
    }

    private static synchronized Map<String, JsonObject> preferences(BackendStore store) {
        return PREFERENCES.computeIfAbsent(store, s -> new ConcurrentHashMap<>());
    }

    /** The setting's meals, selected then unselected, by meal type. */
    private static Map<Integer, JsonObject> offeredMeals(JsonObject editor) {
        Map<Integer, JsonObject> offered = new LinkedHashMap<>();
        for (String group : new String[] {"selected", "unselected"}) {
            JsonObject heading = editor.getAsJsonObject(group);
            if (heading == null || !heading.has("options")) continue;
            for (JsonElement e : heading.getAsJsonArray("options")) {
                offered.put(e.getAsJsonObject().get("meal_type_int").getAsInt(), e.getAsJsonObject());
            }
        }
        return offered;
    }
}
