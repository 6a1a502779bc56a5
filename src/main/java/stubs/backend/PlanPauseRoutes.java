// The local REST stand-in's answer to the manage-plan screen (see LocalBackend.java): PauseApi.getPauseStatus
// (GET /api/v1/payment_membership/pause/status/) answers from the server's setting "plan_pause_status" (the status as
// subscription2.PlanPauseModel reads it: subscription_plan_details (sku_display_name, status, duration, remaining_days,
// total_remaining_days, start_date, end_date, resume_date, resume_days_remaining), subscription_actions, resume_plan,
// faq_support, concierge); with nothing stored it is empty. PauseApi.getPauseSubscriptionFlowData (GET .../pause/flow/)
// answers the setting "plan_pause_flow" (plan_pause_flow, reasons). PlansApiClient.pausePlan (POST
// /api/v1/payment_membership/pause/ {end_date, pause_reason}) keeps the request as the user's pause ("plan_pause"
// records, with the username) and marks the user's profile paused (plan_pause_state 2); PlansApiClient.resumePlan (POST
// .../resume/) keeps the resume ("plan_resume" records) and drops that mark. PlanPauseFaqApi.getPlanPauseFaq (GET
// .../pause/faq/) answers the setting "plan_pause_faq" (next_steps, faqs: question, answer). Nothing is paid for here.
package stubs.backend;

import com.google.gson.JsonObject;
import stubs.backend.LocalBackend.Reply;

final class PlanPauseRoutes {

    private PlanPauseRoutes() {
    }

    static void register(LocalBackend backend, BackendStore store) {
        backend.route("GET", "/api/v1/payment_membership/pause/status/?", call -> UserRoutes.withUser(store, call,
                user -> Reply.ok(store.setting("plan_pause_status").deepCopy())));
        backend.route("GET", "/api/v1/payment_membership/pause/flow/?", call -> UserRoutes.withUser(store, call,
                user -> Reply.ok(store.setting("plan_pause_flow").deepCopy())));
        backend.route("GET", "/api/v1/payment_membership/pause/faq/?", call -> UserRoutes.withUser(store, call,
                user -> Reply.ok(store.setting("plan_pause_faq").deepCopy())));
        backend.route("POST", "/api/v1/payment_membership/pause/?", call -> UserRoutes.withUser(store, call, user -> {
            JsonObject pause = call.json();
            pause.addProperty("username", user.username);
            store.record("plan_pause", pause);
            synchronized (user) {
                user.profile.addProperty("plan_pause_state", 2);
            }
            return UserRoutes.success();
        }));
        backend.route("POST", "/api/v1/payment_membership/resume/?", call -> UserRoutes.withUser(store, call, user -> {
            JsonObject resume = call.json();
            resume.addProperty("username", user.username);
            store.record("plan_resume", resume);
            synchronized (user) {
                user.profile.remove("plan_pause_state");
            }
            return UserRoutes.success();
        }));
    }
}
