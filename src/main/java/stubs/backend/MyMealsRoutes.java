// The local REST stand-in's answers to the custom meals (see LocalBackend.java): MyMealsApi's my-meals/. A meal the
// app creates (POST) or edits (PUT my-meals/{id}) is kept per user for the process, as sent (meal_id, name,
// image_url, meal_type, is_deleted, foods), under an id of the server's own for a new one; the list (GET, sync_token,
// limit) gives the meals changed since the token, oldest change first, and the token for the next call (the last
// change's number, the server's clock in milliseconds: never below a token of the clock in seconds that an earlier
// answer gave). A meal it doesn't keep can't be edited (404).
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import stubs.backend.LocalBackend.Reply;

final class MyMealsRoutes {

    private MyMealsRoutes() {
    }

    static void register(LocalBackend backend, BackendStore store) {
        // username -> meal id -> the meal as sent, with its change number ("change")
        Map<String, Map<Long, JsonObject>> meals = new ConcurrentHashMap<>();
        AtomicLong ids = new AtomicLong(7000);
        AtomicLong clock = new AtomicLong();

        // MyMealsApi.getMyMeals(sync_token, limit) (MyMeals): the user's meals changed since the token
        backend.route("GET", "/api/v1/my-meals/?", call -> UserRoutes.withUser(store, call, user -> {
            long since = 0L;
            try {
                since = Long.parseLong(call.query.getOrDefault("sync_token", "0"));
            } catch (NumberFormatException ignored) {
                // no token (or none of ours): every meal
            }
            int limit = 25;
            try {
                limit = Math.max(1, Integer.parseInt(call.query.getOrDefault("limit", "25")));
            } catch (NumberFormatException ignored) {
                // the default page
            }
            List<JsonObject> changed = new ArrayList<>();
            for (JsonObject meal : meals.getOrDefault(user.username, Map.of()).values()) {
                if (meal.get("change").getAsLong() > since) changed.add(meal);
            }
            changed.sort((a, b) -> Long.compare(a.get("change").getAsLong(), b.get("change").getAsLong()));
            JsonArray page = new JsonArray();
            long token = since;
            for (JsonObject meal : changed.subList(0, Math.min(limit, changed.size()))) {
                JsonObject out = meal.deepCopy();
                out.remove("change");
                page.add(out);
                token = meal.get("change").getAsLong();
            }
            JsonObject o = new JsonObject();
            o.addProperty("sync_token", String.valueOf(token));
            o.addProperty("has_more", changed.size() > limit);
            o.add("meals", page);
            return Reply.ok(o);
        }));
        // MyMealsApi.createMeal (Meal): a new meal, under an id of the server's own
        backend.route("POST", "/api/v1/my-meals/?", call -> UserRoutes.withUser(store, call, user -> {
            JsonObject meal = call.json();
            if (!meal.has("name") || meal.get("name").isJsonNull() || meal.get("name").getAsString().trim().isEmpty()) {
                return Reply.error(400, "ValidationError", "name is required.");
            }
            long id = ids.incrementAndGet();
            meal.addProperty("meal_id", id);
            meal.addProperty("change", tick(clock));
            meals.computeIfAbsent(user.username, u -> new ConcurrentHashMap<>()).put(id, meal);
            JsonObject out = meal.deepCopy();
            out.remove("change");
            return Reply.ok(out);
        }));
        // MyMealsApi.updateMeal(id, Meal): the edited meal replaces the kept one
        backend.route("PUT", "/api/v1/my-meals/(\\d+)/?", call -> UserRoutes.withUser(store, call, user -> {
            long id = Long.parseLong(call.path.replaceAll(".*/my-meals/(\\d+)/?$", "$1"));
            Map<Long, JsonObject> mine = meals.get(user.username);
            if (mine == null || !mine.containsKey(id)) return Reply.error(404, "NotFound", "No such meal.");
            JsonObject meal = call.json();
            meal.addProperty("meal_id", id);
            meal.addProperty("change", tick(clock));
            mine.put(id, meal);
            JsonObject out = meal.deepCopy();
            out.remove("change");
            return Reply.ok(out);
        }));
    }

    /** The next change number: the clock in milliseconds, always above the last one. */
    private static long tick(AtomicLong clock) {
        return clock.updateAndGet(last -> Math.max(last + 1, System.currentTimeMillis()));
    }
}
