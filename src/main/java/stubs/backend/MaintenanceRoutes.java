// The local REST stand-in's answer to the maintenance notice's details (see LocalBackend.java): AppMaintenanceApi's
// GET config/maintenance/ongoing (unsigned) is its stored setting "maintenance_ongoing" (img_url, title, description,
// eta_text, cta_text, as OngoingMaintenanceInfo reads them); while none is stored no maintenance is going on, and it
// answers 404, which the notice shows as its bundled text.
package stubs.backend;

import com.google.gson.JsonObject;
import stubs.backend.LocalBackend.Reply;

final class MaintenanceRoutes {

    private MaintenanceRoutes() {
    }

    static void register(LocalBackend backend, BackendStore store) {
        backend.route("GET", "/api/v1/config/maintenance/ongoing/?", call -> {
            JsonObject ongoing = store.setting("maintenance_ongoing");
            if (ongoing.size() == 0) return Reply.error(404, "NotFound", "No maintenance is going on.");
            return Reply.ok(ongoing.deepCopy());
        });
    }
}
