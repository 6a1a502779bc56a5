// The local REST stand-in's answers to the returning-user flow (see LocalBackend.java): the welcome-back info
// that WelcomeBackApi.fetchWelcomeBackInfo asks for a user type (user/onboarding/welcome-back-info?user_type=&variant=),
// which the server keeps as its setting "welcome_back_info" (user type -> the info's "data" object; empty until one is
// stored: the server writes no welcome-back content of its own, and answers 404 for a user type it holds none for).
package stubs.backend;

import com.google.gson.JsonObject;
import stubs.backend.LocalBackend.Reply;

final class WelcomeBackRoutes {

    private WelcomeBackRoutes() {
    }

    static void register(LocalBackend backend, BackendStore store) {
        // WelcomeBackApi.fetchWelcomeBackInfo (query: user_type, variant)
        backend.route("GET", "/api/v2/user/onboarding/welcome-back-info/?", call -> UserRoutes.withUser(store, call, user -> {
            String userType = call.query.get("user_type");
            if (userType == null || userType.isEmpty()) {
                return Reply.error(400, "ValidationError", "user_type is required.");
            }
            JsonObject infos = store.setting("welcome_back_info");
            if (!infos.has(userType)) {
                return Reply.error(404, "NotFound", "No welcome back info for this user type.");
            }
            JsonObject answer = new JsonObject();
            answer.add("data", infos.get(userType).deepCopy());
            return Reply.ok(answer);
        }));
    }
}
