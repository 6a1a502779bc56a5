// The local REST stand-in's answers to the food log's sync (see LocalBackend.java). FoodLogSyncController posts
// foodlog/foodlog_sync/ ({"install_id", "sync_token", "food_logs": the unsynced logs}): each log of a food the server's
// food database holds (the stored setting "food_db"'s "foods", whose rows the app's own food database syncs from) is
// kept for the user (BackendStore.User.foodLogs), found again by its server id, or by its local id on the same install,
// else given a new server id; a log of another food is refused (neither kept nor answered: the app keeps it unsynced),
// as the server knows no nutrients for it. The app sends the log's whole weight as its measure_weight; the server keeps
// one measure's weight (that divided by the quantity), as the reader reads it. The server adds what the app doesn't
// send: the log's energy is its calorie_value, its protein, fat, carbohydrates and fibre are the food's scaled to that
// energy, and the nutrients the food database doesn't hold are 0. The answer's "updates"
// (FoodLogSync.handleSyncResponse) are the posted logs and the user's logs changed since the posted token, and
// "sync_token" the new one (sync tokens are change numbers; the app's first token is its clock, past every change).
// The look-back (FoodLogUtils, foodlog/lookback/[?date=]) answers the user's logs of the week up to the date (today
// without one). The app_dashboard answer's first_food_tracked follows these logs (hasTrackedFood).
// The user's frequently logged foods (IflSyncHelper and FoodIFL, user/getMyFoodIfl?meal_type=) come from these logs
// too: by meal, the foods of the logs that aren't deleted, most logged first, each as its last kept log (its energy as
// calorie_v2, the food's category and the measure's name where "food_db" holds them); meal_type "all" answers every
// meal's list (ifl_b, ifl_l, ifl_d, ifl_s: snacks together), a meal's char that meal's list as "ifl". A user who has
// logged nothing gets empty lists.
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import stubs.backend.LocalBackend.Reply;

final class FoodLogRoutes {

    private FoodLogRoutes() {
    }

    static void register(LocalBackend backend, BackendStore store) {
        backend.route("POST", "/api/v1/foodlog/foodlog_sync/?", call -> UserRoutes.withUser(store, call, user -> {
            JsonObject body = call.json();
            String installId = body.has("install_id") ? body.get("install_id").getAsString() : "";
            long since = number(body.get("sync_token"));
            JsonArray updates = new JsonArray();
            synchronized (user) {
                Set<String> posted = new HashSet<>();
                if (body.has("food_logs") && body.get("food_logs").isJsonArray()) {
                    for (JsonElement e : body.getAsJsonArray("food_logs")) {
                        if (!e.isJsonObject() || !e.getAsJsonObject().has("local_id")) continue;
                        JsonObject log = e.getAsJsonObject().deepCopy();
                        JsonObject food = food(store, log.has("food_id") ? log.get("food_id").getAsLong() : -1L);
                        if (food == null) continue;
                        String serverId = known(user, log, installId);
                        if (serverId == null) serverId = String.valueOf(store.newLogId());
                        log.addProperty("server_id", Long.parseLong(serverId));
                        log.addProperty("install_id", installId);
                        addNutrients(log, food);
                        log.addProperty("change", store.nextChange());
                        user.foodLogs.put(serverId, log);
                        posted.add(serverId);
                    }
                }
                for (JsonObject log : user.foodLogs.values()) {
                    if (posted.contains(log.get("server_id").getAsString()) || log.get("change").getAsLong() > since) {
                        updates.add(answered(log));
                    }
                }
            }
            JsonObject o = new JsonObject();
            o.addProperty("sync_token", String.valueOf(store.lastChange()));
            o.add("updates", updates);
            return Reply.ok(o);
        }));
        backend.route("GET", "/api/v1/foodlog/lookback/?", call -> UserRoutes.withUser(store, call, user -> {
            String date = call.query.get("date");
            LocalDate end = date == null || date.isEmpty() ? LocalDate.now() : LocalDate.parse(date);
            LocalDate start = end.minusDays(6);
            JsonArray logs = new JsonArray();
            synchronized (user) {
                for (JsonObject log : user.foodLogs.values()) {
                    String day = log.has("entry_time") ? log.get("entry_time").getAsString() : "";
                    if (day.length() < 10 || deleted(log)) continue;
                    LocalDate on = LocalDate.parse(day.substring(0, 10));
                    if (!on.isBefore(start) && !on.isAfter(end)) logs.add(answered(log));
                }
            }
            JsonObject o = new JsonObject();
            o.add("food_logs", logs);
            o.addProperty("lookback_start_date", start.toString());
            o.addProperty("lookback_end_date", end.toString());
            return Reply.ok(o);
        }));
        backend.route("GET", "/api/v1/user/getMyFoodIfl/?", call -> UserRoutes.withUser(store, call, user -> {
            Map<String, List<JsonObject>> byMeal = new HashMap<>();
            synchronized (user) {
                for (JsonObject log : user.foodLogs.values()) {
                    if (!deleted(log) && log.has("meal_type")) byMeal.computeIfAbsent(log.get("meal_type").getAsString(), m -> new ArrayList<>()).add(log);
                }
            }
            String asked = call.query.getOrDefault("meal_type", "all");
            JsonObject o = new JsonObject();
            for (String meal : new String[] {"B", "L", "D", "S"}) {
                JsonArray ifl = frequent(store, byMeal.getOrDefault(meal, new ArrayList<>()));
                if (asked.equals("all")) o.add("ifl_" + meal.toLowerCase(Locale.ROOT), ifl);
                else if (asked.startsWith(meal)) o.add("ifl", ifl);
            }
            return Reply.ok(o);
        }));
    }

    /**
     * The foods of [logs], most logged first, each as its last kept log with what the IFL reader (FoodLogUtils.processIflArray)
     * reads beside it: the log's energy as calorie_v2, and the food's category and the measure's name from the food database.
     */
    private static JsonArray frequent(BackendStore store, List<JsonObject> logs) {
        Map<Long, Integer> counts = new HashMap<>();
        Map<Long, JsonObject> last = new LinkedHashMap<>();
        for (JsonObject log : logs) {
            long foodId = log.get("food_id").getAsLong();
            counts.merge(foodId, 1, Integer::sum);
            last.put(foodId, log);
        }
        List<Long> foods = new ArrayList<>(last.keySet());
        foods.sort((a, b) -> counts.get(b) - counts.get(a));
        JsonArray out = new JsonArray();
        for (long foodId : foods) {
            JsonObject item = answered(last.get(foodId));
            item.add("calorie_v2", item.get("energy"));
            JsonObject food = row(store, "foods", "food_id", foodId);
            if (food != null && food.has("food_category")) item.add("food_category", food.get("food_category").deepCopy());
            JsonObject measure = item.has("food_measure_to_weight_map_id")
                    ? row(store, "food_measures", "id", item.get("food_measure_to_weight_map_id").getAsLong()) : null;
            if (measure != null && measure.has("measure_name")) item.add("measure_name", measure.get("measure_name").deepCopy());
            out.add(item);
        }
        return out;
    }

    /** Whether the user has a food log that isn't deleted (the app_dashboard answer's first_food_tracked). */
    static boolean hasTrackedFood(BackendStore.User user) {
        synchronized (user) {
            for (JsonObject log : user.foodLogs.values()) {
                if (!deleted(log)) return true;
            }
        }
        return false;
    }

    /** The server id of the user's kept log that [log] is: by its server id, else by its local id on the same install. */
    private static String known(BackendStore.User user, JsonObject log, String installId) {
        String serverId = log.has("server_id") ? log.get("server_id").getAsString() : "-1";
        if (user.foodLogs.containsKey(serverId)) return serverId;
        for (JsonObject kept : user.foodLogs.values()) {
            if (kept.get("local_id").getAsString().equals(log.get("local_id").getAsString())
                    && kept.get("install_id").getAsString().equals(installId)) {
                return kept.get("server_id").getAsString();
            }
        }
        return null;
    }

    private static void addNutrients(JsonObject log, JsonObject food) {
        // the app sends the log's whole weight as measure_weight; its reader takes measure_weight as one measure's
        double quantity = log.has("quantity") ? log.get("quantity").getAsDouble() : 0.0;
        if (quantity > 0 && log.has("measure_weight")) log.addProperty("measure_weight", log.get("measure_weight").getAsDouble() / quantity);
        double energy = log.has("calorie_value") ? log.get("calorie_value").getAsDouble() : 0.0;
        log.addProperty("energy", energy);
        double calorie = food.has("calorie") ? food.get("calorie").getAsDouble() : 0.0;
        String[][] fromFood = {{"protein", "proteins"}, {"fat", "fats"}, {"carbohydrates", "carbs"}, {"fibre", "fibre"}};
        for (String[] nutrient : fromFood) {
            double value = calorie > 0 && food.has(nutrient[1]) ? food.get(nutrient[1]).getAsDouble() * energy / calorie : 0.0;
            log.addProperty(nutrient[0], value);
        }
        for (String nutrient : new String[] {"sugar", "cholestrol", "saturated_fats", "sodium", "calcium", "iron"}) {
            if (!log.has(nutrient)) log.addProperty(nutrient, 0.0);
        }
    }

    /** The food of [foodId] in the server's food database (the setting "food_db"'s "foods"), or null. */
    private static JsonObject food(BackendStore store, long foodId) {
        return row(store, "foods", "food_id", foodId);
    }

    /** The row of the server's food database's [table] whose [key] is [id], or null. */
    private static JsonObject row(BackendStore store, String table, String key, long id) {
        JsonObject db = store.setting("food_db");
        if (!db.has(table) || !db.get(table).isJsonArray()) return null;
        for (JsonElement e : db.getAsJsonArray(table)) {
            if (e.isJsonObject() && e.getAsJsonObject().has(key) && e.getAsJsonObject().get(key).getAsLong() == id) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static boolean deleted(JsonObject log) {
        return log.has("isdeleted") && log.get("isdeleted").getAsInt() == 1;
    }

    private static JsonObject answered(JsonObject log) {
        JsonObject out = log.deepCopy();
        out.remove("change");
        return out;
    }

    private static long number(JsonElement token) {
        try {
            return token == null || token.isJsonNull() ? 0L : Long.parseLong(token.getAsString());
        } catch (NumberFormatException e) {
            return 0L;
        }
    }
}
