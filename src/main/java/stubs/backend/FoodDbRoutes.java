// The local REST stand-in's answer to the food database sync (see LocalBackend.java): ApiUrls.getDbUpdateURL's
// fooddbdiff/updateAndroid/ (FoodSyncHelper.syncFoodData). The rows come from the stored setting "food_db"
// ({"version": V, "foods": [...], "food_measures": [...]}, each row in the sync's own keys, FoodItem /
// FoodMeasureWeight): a client below V gets them all as changes and the new version V, nothing remaining and no
// deletes; a client at V (or with no setting) gets new_db_version -1, nothing to apply. Also a food's reported issues
// (FlagFoodActivity, foods/report_issue/): kept as the record "food_issues", the report with the user who sent it.
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import stubs.backend.LocalBackend.Reply;

final class FoodDbRoutes {

    private FoodDbRoutes() {
    }

    static void register(LocalBackend backend, BackendStore store) {
        // FoodSyncHelper.syncFoodData (db_version, approx_limit): the changes since the client's version
        backend.route("GET", "/api/v1/fooddbdiff/updateAndroid/?", call -> UserRoutes.withUser(store, call, user -> {
            JsonObject db = store.setting("food_db");
            long have = -1L;
            try {
                have = Long.parseLong(call.query.getOrDefault("db_version", "-1"));
            } catch (NumberFormatException ignored) {
                // no version: as if the client had none
            }
            JsonObject o = new JsonObject();
            long version = db.has("version") ? db.get("version").getAsLong() : -1L;
            JsonObject changes = new JsonObject();
            changes.add("foods", rows(db, "foods", version > have));
            changes.add("food_measures", rows(db, "food_measures", version > have));
            JsonObject deletes = new JsonObject();
            deletes.add("foods", new JsonArray());
            deletes.add("food_measures", new JsonArray());
            o.addProperty("new_db_version", version > have ? version : -1L);
            o.addProperty("remaining_food_names", 0);
            o.addProperty("remaining_food_measures", 0);
            o.add("changes", changes);
            o.add("deletes", deletes);
            return Reply.ok(o);
        }));
        // FlagFoodActivity (FoodApi.reportIssue): the report is kept with its sender
        backend.route("POST", "/api/v1/foods/report_issue/?", call -> UserRoutes.withUser(store, call, user -> {
            JsonObject report = call.json();
            report.addProperty("user", user.username);
            store.record("food_issues", report);
            return Reply.ok(new JsonObject());
        }));
    }

    private static JsonArray rows(JsonObject db, String name, boolean send) {
        JsonElement rows = db.get(name);
        return send && rows != null && rows.isJsonArray() ? rows.getAsJsonArray().deepCopy() : new JsonArray();
    }
}
