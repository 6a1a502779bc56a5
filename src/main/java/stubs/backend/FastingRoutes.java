// The local REST stand-in's answers to the intermittent fasting (IF) settings and setup screens (see LocalBackend.java):
// ValtaRiaApi's lordevel/ paths: the plans it offers are its stored setting "if_plans" (header, subtext and a
// "plans" list, as IFPlansModel reads them; empty until one is stored: it defines no fasting plans of its own). A user
// sets one of them up (PATCH lordevel/user_plan: plan_id, is_active) and saves its times and reminders (PUT
// lordevel/user_plan: id, is_active, fasting_starts_at, fasting_ends_at, reminders_info); each user's plan is kept for
// the process. The settings (GET lordevel/settings) are that plan; a user with no active plan is answered with the
// error code "noActiveFastingPlan", which the settings screen shows as its set-up prompt. Each update is answered with
// an empty IFSuccessModel: it writes no success texts or revised meal budgets. The table syncs that no other route takes
// (UserSyncApi's GET user_sync/data: the IF plan and log sync that follows a setup, IFPlanAndLogsSyncApiController, the
// meal preference sync, MealPreferenceSyncApiController) are answered with each table that table_names asks for and no
// next page: empty "UserFastingPlans" and "UserCustomFastingLogs" tables (it keeps no synced plan rows or fasting logs)
// always, "UserMealPreferences" as the meal editor's save (MealEditorRoutes), and an empty list for any other. The IF
// home's card sections (GET lordevel/home, lordevel/trend) are its stored settings "if_home" and "if_trend".
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import stubs.backend.LocalBackend.Reply;

final class FastingRoutes {

    private FastingRoutes() {
    }

    /** The offered plan with [planId], or null. */
    private static JsonObject plan(BackendStore store, int planId) {
        JsonObject plans = store.setting("if_plans");
        if (!plans.has("plans") || !plans.get("plans").isJsonArray()) return null;
        for (JsonElement p : plans.getAsJsonArray("plans")) {
            JsonObject o = p.getAsJsonObject();
            if (o.has("id") && o.get("id").getAsInt() == planId) return o;
        }
        return null;
    }

    private static boolean has(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull();
    }

    static void register(LocalBackend backend, BackendStore store) {
        // username -> the user's plan: id (the record), plan_id, is_active, fasting_starts_at, fasting_ends_at, reminders_info
        Map<String, JsonObject> userPlans = new ConcurrentHashMap<>();

        // ValtaRiaApi.getPlans (IFPlansModel): the offered plans
        backend.route("GET", "/api/v1/lordevel/plans/?", call -> UserRoutes.withUser(store, call,
                user -> Reply.ok(store.setting("if_plans").deepCopy())));

        // ValtaRiaApi.patchUserPlan: sets one of the offered plans up for the user
        backend.route("PATCH", "/api/v1/lordevel/user_plan/?", call -> UserRoutes.withUser(store, call, user -> {
            JsonObject body = call.json();
            if (!has(body, "plan_id") || plan(store, body.get("plan_id").getAsInt()) == null) {
                return Reply.error(400, "ValidationError", "Unknown fasting plan.");
            }
            JsonObject mine = new JsonObject();
            mine.addProperty("id", user.id);
            mine.addProperty("plan_id", body.get("plan_id").getAsInt());
            mine.addProperty("is_active", !has(body, "is_active") || body.get("is_active").getAsBoolean());
            if (has(body, "fasting_starts_at")) mine.add("fasting_starts_at", body.get("fasting_starts_at"));
            if (has(body, "fasting_ends_at")) mine.add("fasting_ends_at", body.get("fasting_ends_at"));
            userPlans.put(user.username, mine);
            return Reply.ok(new JsonObject());
        }));

        // ValtaRiaApi.saveUserPlan: the settings screen's save (times, reminders) or turn-off of the user's plan
        backend.route("PUT", "/api/v1/lordevel/user_plan/?", call -> UserRoutes.withUser(store, call, user -> {
            JsonObject body = call.json();
            JsonObject mine = userPlans.get(user.username);
            if (mine == null) return Reply.error(400, "noActiveFastingPlan", "No active fasting plan.");
            for (String key : new String[]{"is_active", "fasting_starts_at", "fasting_ends_at", "reminders_info"}) {
                if (has(body, key)) mine.add(key, body.get(key).deepCopy());
            }
            return Reply.ok(new JsonObject());
        }));

        // UserSyncApi.getUserData (PagedResponse): the IF plan and log tables, kept empty here, and each table asked for
        backend.route("GET", "/api/v1/user_sync/data/?", call -> UserRoutes.withUser(store, call, user -> {
            JsonObject tables = new JsonObject();
            tables.add("UserFastingPlans", new JsonArray());
            tables.add("UserCustomFastingLogs", new JsonArray());
            String asked = call.query.get("table_names");
            for (String table : asked == null ? new String[0] : asked.split(",")) {
                if (table.isEmpty() || tables.has(table)) continue;
                tables.add(table, "UserMealPreferences".equals(table) ? MealEditorRoutes.userMealPreferences(store, user) : new JsonArray());
            }
            JsonArray data = new JsonArray();
            data.add(tables);
            JsonObject o = new JsonObject();
            o.add("data", data);
            o.addProperty("next_page", false);
            return Reply.ok(o);
        }));

        // FastingTrendApi.getFastingHome / getFastingTrend (IFHomeResponse): the IF home's card sections, its stored
        // settings "if_home" and "if_trend" (no sections until one is stored)
        backend.route("GET", "/api/v1/lordevel/home/?", call -> UserRoutes.withUser(store, call,
                user -> Reply.ok(store.setting("if_home").deepCopy())));
        backend.route("GET", "/api/v1/lordevel/trend/?", call -> UserRoutes.withUser(store, call,
                user -> Reply.ok(store.setting("if_trend").deepCopy())));

        // ValtaRiaApi.getSettings (IFSettingsModel): the user's active plan
        backend.route("GET", "/api/v1/lordevel/settings/?", call -> UserRoutes.withUser(store, call, user -> {
            JsonObject mine = userPlans.get(user.username);
            if (mine == null || !mine.get("is_active").getAsBoolean()) {
                return Reply.error(400, "noActiveFastingPlan", "No active fasting plan.");
            }
            JsonObject offered = plan(store, mine.get("plan_id").getAsInt());
            JsonObject o = new JsonObject();
            o.addProperty("id", mine.get("id").getAsInt());
            o.addProperty("is_active", true);
            if (offered != null) {
                if (has(offered, "display_name")) o.add("title", offered.get("display_name"));
                o.add("plan_info", offered.deepCopy());
            }
            if (has(mine, "fasting_starts_at")) o.add("fasting_starts_at", mine.get("fasting_starts_at"));
            if (has(mine, "fasting_ends_at")) o.add("fasting_ends_at", mine.get("fasting_ends_at"));
            return Reply.ok(o);
        }));
    }
}
