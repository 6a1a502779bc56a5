// The local REST stand-in's answer to the health logs' measurement list (renmenex.measurement.MeasurementApi, see
// LocalBackend.java): GET body_measurement/measurements/list/relevant/ answers the groups of body measurements the user
// can log, a list of {name, measurements: [{id, name, unit, min_value, max_value, ...}]}, from its stored setting
// "measurement_groups" (its "groups" list); empty until one is stored, as it defines no measurements of its own.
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
    }
}
