// The local REST stand-in's answer to the health logs' measurement list (renmenex.measurement.MeasurementApi, see
// LocalBackend.java): GET body_measurement/measurements/list/relevant/ answers the groups of body measurements the user
// can log, a list of {name, measurements: [{id, name, unit, min_value, max_value, ...}]}, from its stored setting
// "measurement_groups" (its "groups" list); empty until one is stored, as it defines no measurements of its own.
// POST body_measurement/logs/{measurement_id}/ (a value the user saves on the entry screen: {date, value, source}) keeps
// the log, with a new id, the measurement's id and the user's name, under the record "body_measurement_logs" and
// answers it.
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import stubs.backend.LocalBackend.Reply;

final class MeasurementRoutes {

    private MeasurementRoutes() {
    }

    static void register(LocalBackend backend, BackendStore store) {
        backend.route("GET", "/api/v[12]/body_measurement/measurements/list/relevant/?",
            call -> UserRoutes.withUser(store, call, user -> {
                JsonObject setting = store.setting("measurement_groups");
                return Reply.ok(setting.has("groups") && setting.get("groups").isJsonArray()
                    ? setting.get("groups").deepCopy() : new JsonArray());
            }));
        backend.route("POST", "/api/v[12]/body_measurement/logs/\\d+/?",
            call -> UserRoutes.withUser(store, call, user -> {
                JsonObject log = call.json().deepCopy();
                log.addProperty("id", store.newLogId());
                log.addProperty("measurement_id", Long.parseLong(call.path.replaceAll("^.*/logs/(\\d+)/?$", "$1")));
                log.addProperty("username", user.username);
                store.record("body_measurement_logs", log);
                return Reply.ok(log.deepCopy());
            }));
    }
}
