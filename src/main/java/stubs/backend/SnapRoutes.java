// The local REST stand-in's answers to the snap screens (see LocalBackend.java): the snap onboarding states a
// user has set (SnapApi's onboardings/: the user education, the onboarding ...), kept per user and onboarding
// type for the process. A type nobody set is not completed. The snap free trial's activation (DashboardApi's
// freemium/activate) is always refused: this stand-in grants no trial or plan, so nobody becomes freemium. Auto snap's
// on/off (snap/auto_track_state) is kept in the records "snap_auto_track_state"; the snap camera's privacy consent
// (whatsapp/consent, consent_given) in the records "snap_consent".
// The snap home's dashboard card (snap.api2.DashboardApi.getDashboardCardConfig, GET snap/dashboard-card-config?date=) is
// the stored setting "snap_dashboard_card_config" ({"snap_dashboard_card_config": {...}}); no card while none is stored.
package stubs.backend;

import com.google.gson.JsonObject;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import stubs.backend.LocalBackend.Reply;

final class SnapRoutes {

    private SnapRoutes() {
    }

    static void register(LocalBackend backend, BackendStore store) {
        backend.route("GET", "/api/v1/snap/dashboard-card-config/?",
                call -> UserRoutes.withUser(store, call, user -> Reply.ok(store.setting("snap_dashboard_card_config").deepCopy())));
        // username -> onboarding type -> completed
        Map<String, Map<Integer, Boolean>> states = new ConcurrentHashMap<>();

        // SnapApi.updateOnboardingState (OnboardingStateRequest): sets one onboarding type's state
        backend.route("POST", "/api/v1/onboardings/?", call -> UserRoutes.withUser(store, call, user -> {
            JsonObject body = call.json();
            if (!body.has("onboarding_type") || body.get("onboarding_type").isJsonNull()) {
                return Reply.error(400, "ValidationError", "onboarding_type is required.");
            }
            int type = body.get("onboarding_type").getAsInt();
            boolean completed = body.has("is_onboarding_completed") && !body.get("is_onboarding_completed").isJsonNull()
                    ? body.get("is_onboarding_completed").getAsBoolean()
                    : body.has("onboarding_completed") && !body.get("onboarding_completed").isJsonNull()
                    && body.get("onboarding_completed").getAsBoolean();
            states.computeIfAbsent(user.username, u -> new ConcurrentHashMap<>()).put(type, completed);
            return UserRoutes.success();
        }));
        // SnapApi.getOnboardingState (MireVikStateResponse): the state of one onboarding type
        backend.route("GET", "/api/v1/onboardings/?", call -> UserRoutes.withUser(store, call, user -> {
            String type = call.query.get("onboarding_type");
            Map<Integer, Boolean> mine = states.get(user.username);
            boolean completed = false;
            try {
                completed = type != null && mine != null && Boolean.TRUE.equals(mine.get(Integer.parseInt(type)));
            } catch (NumberFormatException ignored) {
                // an unknown type is not completed
            }
            JsonObject o = new JsonObject();
            o.addProperty("is_onboarding_completed", completed);
            return Reply.ok(o);
        }));
        // DashboardApi.activateFreemium (FreemiumActivateResponse): no free trial is ever activated
        backend.route("POST", "/api/v1/freemium/activate/?", call -> UserRoutes.withUser(store, call, user -> {
            JsonObject o = new JsonObject();
            o.addProperty("success", false);
            return Reply.ok(o);
        }));
        // SnapApi.updateAutoTrackState (SnapTrackStateBody: is_enabled): auto snap turned on or off for the user, kept in
        // the records "snap_auto_track_state" with the user
        backend.route("POST", "/api/v1/snap/auto_track_state/?", call -> UserRoutes.withUser(store, call, user -> {
            JsonObject body = call.json();
            if (!body.has("is_enabled") || body.get("is_enabled").isJsonNull()) {
                return Reply.error(400, "ValidationError", "is_enabled is required.");
            }
            JsonObject entry = new JsonObject();
            entry.addProperty("username", user.username);
            entry.addProperty("is_enabled", body.get("is_enabled").getAsBoolean());
            store.record("snap_auto_track_state", entry);
            return UserRoutes.success();
        }));
        // SnapApi.postWhatsAppConsent (WhatsAppConsentRequest: consent_given): the snap home's privacy sheet answered,
        // kept in the records "snap_consent" with the user
        backend.route("POST", "/api/v1/whatsapp/consent/?", call -> UserRoutes.withUser(store, call, user -> {
            JsonObject body = call.json();
            if (!body.has("consent_given") || body.get("consent_given").isJsonNull()) {
                return Reply.error(400, "ValidationError", "consent_given is required.");
            }
            JsonObject entry = new JsonObject();
            entry.addProperty("username", user.username);
            entry.addProperty("consent_given", body.get("consent_given").getAsBoolean());
            store.record("snap_consent", entry);
            return UserRoutes.success();
        }));
    }
}
