// The local REST stand-in's launch and signed-in endpoints (see LocalBackend.java): the launch flow
// a signed-out start reads, and what the signed-in start fetches (profile, settings, feature
// availability), answered from the signed-in user's stored data and the server's settings.
package stubs.backend;

import com.google.gson.JsonObject;

import stubs.backend.LocalBackend.Call;
import stubs.backend.LocalBackend.Reply;

final class UserRoutes {

    private UserRoutes() {
    }

    static void register(LocalBackend backend, BackendStore store) {
        // AuthApi.fetchLaunchIntentData: the launch flow's settings (no intents to pick: the login sheet opens)
        backend.route("GET", "/api/v2/user/onboarding/flow/?", call -> Reply.ok(store.setting("onboarding_flow")));
    }

    /** The signed-in user, or null; routes answer 401 without one. */
    static BackendStore.User user(BackendStore store, Call call) {
        return store.authorize(call.authorization);
    }

    static Reply unauthorized() {
        return Reply.error(401, "NotAuthenticated", "Authentication credentials were not provided.");
    }
}
