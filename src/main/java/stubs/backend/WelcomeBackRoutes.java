// The local REST stand-in's answers to the returning-user flow (see LocalBackend.java): the welcome-back info
// that WelcomeBackApi.fetchWelcomeBackInfo asks for a user type (user/onboarding/welcome-back-info?user_type=&variant=),
// which the server keeps as its setting "welcome_back_info" (user type -> the info's "data" object; empty until one is
// stored: the server writes no welcome-back content of its own, and answers 404 for a user type it holds none for).
// The other onboardings' welcome: the coach plan's welcome screen (AppConfigApi.fetchWelcomeScreenConfig, GET
// next_gen/onboarding/welcome-screen-config, RdSkuWelcomeScreenActivity) is the setting "welcome_screen_config" (as
// RdSkuWelcomeDto reads it), and the pro plan's onboarding (ProPlanService.fetchConfig, GET pro/ob/config) the setting
// "pro_ob_config" (ui_info, as ProPlanUiInfo reads it); each empty until stored. The pro onboarding's end
// (ProPlanService.markOnboardingDone, POST pro/ob/done) is kept in the records "pro_ob_done" (the username).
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
        backend.route("GET", "/api/v1/next_gen/onboarding/welcome-screen-config/?",
                call -> UserRoutes.withUser(store, call, user -> Reply.ok(store.setting("welcome_screen_config").deepCopy())));
        backend.route("GET", "/api/v1/pro/ob/config/?",
                call -> UserRoutes.withUser(store, call, user -> Reply.ok(store.setting("pro_ob_config").deepCopy())));
        backend.route("POST", "/api/v1/pro/ob/done/?", call -> UserRoutes.withUser(store, call, user -> {
            JsonObject done = new JsonObject();
            done.addProperty("username", user.username);
            store.record("pro_ob_done", done);
            return UserRoutes.success();
        }));
    }
}
