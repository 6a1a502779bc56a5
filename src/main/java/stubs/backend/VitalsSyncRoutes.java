// The local REST stand-in's answers to the passive tracking vitals sync (see LocalBackend.java): VitalsSyncApi's
// user_sync/data for the tables HeartRate, RestingHeartRate and RespiratoryRate (VitalsSyncApiController). A POST
// (table_names=<one table>, body {"data": [{"table_name", "rows"}], "device_id"}) keeps the posted rows of that table
// for the user (setting "vitals": user name -> table -> rows; a row with a record_id already kept replaces it) and is
// answered {"data": [{"<table>": the rows posted}]}, which the app takes as those rows accepted. A GET for those tables
// is answered with the user's kept rows of each asked table (none until posted): it reads no device of its own. Other
// tables are left to the other routes (it is registered before FastingRoutes, whose GET answers any table).
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.Arrays;
import java.util.List;
import stubs.backend.LocalBackend.Reply;

final class VitalsSyncRoutes {

    private static final List<String> TABLES = Arrays.asList("HeartRate", "RestingHeartRate", "RespiratoryRate");

    private VitalsSyncRoutes() {
    }

    /** The asked tables (table_names, repeated or comma-joined), or null when one of them is no vitals table. */
    private static List<String> vitalsTables(LocalBackend.Call call) {
        String names = call.query.get("table_names");
        if (names == null || names.isEmpty()) return null;
        List<String> asked = Arrays.asList(names.split(","));
        return TABLES.containsAll(asked) ? asked : null;
    }

    static void register(LocalBackend backend, BackendStore store) {
        backend.route("GET", "/api/v1/user_sync/data/?", call -> {
            List<String> asked = vitalsTables(call);
            if (asked == null) return null;
            return UserRoutes.withUser(store, call, user -> {
                JsonObject tables = new JsonObject();
                JsonObject kept = store.setting("vitals");
                synchronized (kept) {
                    JsonObject mine = kept.has(user.username) ? kept.getAsJsonObject(user.username) : new JsonObject();
                    for (String table : asked) {
                        tables.add(table, mine.has(table) ? mine.get(table).deepCopy() : new JsonArray());
                    }
                }
                JsonArray data = new JsonArray();
                data.add(tables);
                JsonObject o = new JsonObject();
                o.add("data", data);
                o.addProperty("next_page", false);
                return Reply.ok(o);
            });
        });

        backend.route("POST", "/api/v1/user_sync/data/?", call -> {
            List<String> asked = vitalsTables(call);
            if (asked == null || asked.size() != 1) return null;
            String table = asked.get(0);
            return UserRoutes.withUser(store, call, user -> {
                JsonArray posted = new JsonArray();
                JsonElement data = call.json().get("data");
                if (data != null && data.isJsonArray()) {
                    for (JsonElement t : data.getAsJsonArray()) {
                        if (!t.isJsonObject()) continue;
                        JsonObject o = t.getAsJsonObject();
                        JsonElement name = o.get("table_name");
                        if (name != null && name.isJsonPrimitive() && table.equals(name.getAsString())
                                && o.has("rows") && o.get("rows").isJsonArray()) {
                            posted.addAll(o.getAsJsonArray("rows"));
                        }
                    }
                }
                JsonObject kept = store.setting("vitals");
                synchronized (kept) {
                    if (!kept.has(user.username)) kept.add(user.username, new JsonObject());
                    JsonObject mine = kept.getAsJsonObject(user.username);
                    JsonArray rows = mine.has(table) ? mine.getAsJsonArray(table) : new JsonArray();
                    for (JsonElement row : posted) {
                        JsonElement id = row.isJsonObject() ? row.getAsJsonObject().get("record_id") : null;
                        for (int i = rows.size() - 1; id != null && i >= 0; i--) {
                            JsonElement other = rows.get(i).isJsonObject() ? rows.get(i).getAsJsonObject().get("record_id") : null;
                            if (id.equals(other)) rows.remove(i);
                        }
                        rows.add(row.deepCopy());
                    }
                    mine.add(table, rows);
                }
                JsonObject accepted = new JsonObject();
                accepted.add(table, posted);
                JsonArray out = new JsonArray();
                out.add(accepted);
                JsonObject o = new JsonObject();
                o.add("data", out);
                return Reply.ok(o);
            });
        });
    }
}
