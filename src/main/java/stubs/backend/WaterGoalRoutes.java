// The local REST stand-in's answers to the water goal editor (WaterGoalEditActivity) and the budget sync that follows
// it: WaterApi's water_goal/set/ (DailyGoal: goal, in millilitres) keeps the posted goal as the user's water budget
// (activity type 3, UserBudgetActivityType.WATER_BUDGET) for the day it is set (one a day: a second save that day
// replaces the first) and as the profile's water_tracking goal; a goal that isn't a positive number is refused.
// ObvivioApi's user_budget/sync/?since= (UserBudgetResponse) answers every budget the user's saves changed since that
// token (sync tokens are the store's change numbers), and the new token. It computes no budgets of its own: a user
// who saved none gets an empty list.
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import stubs.backend.LocalBackend.Reply;

final class WaterGoalRoutes {

    /** UserBudgetActivityType.WATER_BUDGET */
    private static final int WATER_BUDGET = 3;

    private WaterGoalRoutes() {
    }

    static void register(LocalBackend backend, BackendStore store) {
        // username -> "date|activity_type" -> the budget as the sync answers it, with its change number
        Map<String, Map<String, JsonObject>> budgets = new ConcurrentHashMap<>();

        backend.route("POST", "/api/v1/water_goal/set/?", call -> UserRoutes.withUser(store, call, user -> {
            JsonObject body = call.json();
            int goal;
            try {
                goal = body.get("goal").getAsInt();
            } catch (RuntimeException e) {
                return Reply.error(400, "ValidationError", "goal is required.");
            }
            if (goal <= 0) return Reply.error(400, "ValidationError", "goal must be positive.");
            String day = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
            synchronized (user) {
                JsonObject budget = new JsonObject();
                budget.addProperty("date", day);
                budget.addProperty("amount", goal);
                budget.addProperty("activity_type", WATER_BUDGET);
                budget.addProperty("change", store.nextChange());
                budgets.computeIfAbsent(user.username, u -> new TreeMap<>()).put(day + "|" + WATER_BUDGET, budget);
                JsonObject water = user.profile.has("water_tracking") && user.profile.get("water_tracking").isJsonObject()
                        ? user.profile.getAsJsonObject("water_tracking") : new JsonObject();
                water.addProperty("goal", goal);
                user.profile.add("water_tracking", water);
            }
            return Reply.ok(new JsonObject());
        }));

        backend.route("GET", "/api/v1/user_budget/sync/?", call -> UserRoutes.withUser(store, call, user -> {
            long since;
            try {
                String s = call.query.get("since");
                since = s == null || s.isEmpty() ? 0L : Long.parseLong(s);
            } catch (NumberFormatException e) {
                return Reply.error(400, "ValidationError", "since must be a number.");
            }
            JsonArray changed = new JsonArray();
            synchronized (user) {
                Map<String, JsonObject> mine = budgets.get(user.username);
                if (mine != null) {
                    for (JsonObject budget : mine.values()) {
                        if (budget.get("change").getAsLong() > since) {
                            JsonObject out = budget.deepCopy();
                            out.remove("change");
                            changed.add(out);
                        }
                    }
                }
            }
            JsonObject o = new JsonObject();
            o.add("data", changed);
            o.addProperty("sync_token", store.lastChange());
            o.add("activity_types_only_for_day", new JsonArray());
            return Reply.ok(o);
        }));
    }
}
