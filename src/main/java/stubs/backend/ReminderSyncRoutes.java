// The local REST stand-in's answers to the reminder save's two server writes (see LocalBackend.java): the reminder
// table sync (UserReminderApi.syncUserReminders: POST user_sync/data?table_names=UserReminder, body {"data": [{"rows":
// [...], "table_name": "UserReminder"}]}) and the app settings (SettingsApi.saveAppSettings: POST
// json_store/app_settings, a SettingsData with the reminder schedules under "reminder"). Each user's last posted rows
// are kept in the setting "user_reminders" and their last settings in "app_settings" (user name -> what was sent), for
// the process. The sync is answered with an empty page (no data, no next page): the posted rows carry no reminder type,
// and the stand-in defines no reminders of its own, so the app keeps its own config and alarms. The settings are
// answered with what was stored. Posts of other tables to user_sync/data stay unanswered (404), as before.
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import stubs.backend.LocalBackend.Reply;

final class ReminderSyncRoutes {

    private ReminderSyncRoutes() {
    }

    static void register(LocalBackend backend, BackendStore store) {
        backend.route("POST", "/api/v1/user_sync/data/?", call -> {
            if (!"UserReminder".equals(call.query.get("table_names"))) return null; // (another table: not answered)
            return UserRoutes.withUser(store, call, user -> {
                JsonArray rows = new JsonArray();
                JsonElement data = call.json().get("data");
                if (data != null && data.isJsonArray()) {
                    for (JsonElement table : data.getAsJsonArray()) {
                        JsonObject t = table.isJsonObject() ? table.getAsJsonObject() : new JsonObject();
                        JsonElement name = t.get("table_name");
                        if (name != null && name.isJsonPrimitive() && "UserReminder".equals(name.getAsString())
                                && t.has("rows") && t.get("rows").isJsonArray()) {
                            rows.addAll(t.getAsJsonArray("rows"));
                        }
                    }
                }
                JsonObject kept = store.setting("user_reminders");
                synchronized (kept) {
                    kept.add(user.username, rows);
                }
                JsonObject o = new JsonObject();
                o.add("data", new JsonArray());
                o.addProperty("next_page", false);
                return Reply.ok(o);
            });
        });

        backend.route("POST", "/api/v1/json_store/app_settings/?", call -> UserRoutes.withUser(store, call, user -> {
            JsonObject body = call.json();
            JsonObject kept = store.setting("app_settings");
            synchronized (kept) {
                kept.add(user.username, body);
            }
            return Reply.ok(body.deepCopy());
        }));
    }
}
