// The local REST stand-in's answer to the medical partner's branding (see LocalBackend.java;
// medical2.MedicalChallengeApi.fetchMedicalOptions, GET medical/options/): the partner hospital's options are the
// server's stored setting "medical_options" (hospital_id, skippable, template: bg_color, pages, join_button, as
// MedicalOptions reads them), answered to a signed-in medical user (the stored profile's source_type "medical");
// none until stored, and another user has no partner: both answer 404. It writes no branding of its own.
package stubs.backend;

import com.google.gson.JsonObject;
import stubs.backend.LocalBackend.Reply;

final class MedicalRoutes {

    private MedicalRoutes() {
    }

    static void register(LocalBackend backend, BackendStore store) {
        backend.route("GET", "/api/v1/medical/options/?", call -> UserRoutes.withUser(store, call, user -> {
            JsonObject options = store.setting("medical_options");
            boolean medical;
            synchronized (user) {
                medical = user.profile.has("source_type") && "medical".equalsIgnoreCase(user.profile.get("source_type").getAsString());
            }
            if (!medical || options.size() == 0) return Reply.error(404, "NotFound", "No medical partner for this user.");
            return Reply.ok(options.deepCopy());
        }));
    }
}
