// The local REST stand-in's answer to the manage-plan screen (see LocalBackend.java): PauseApi.getPauseStatus
// (GET /api/v1/payment_membership/pause/status/) answers from the server's setting "plan_pause_status" (the status as
// subscription2.PlanPauseModel reads it: subscription_plan_details (sku_display_name, status, duration, remaining_days,
// total_remaining_days, start_date, end_date, resume_date, resume_days_remaining), subscription_actions, resume_plan,
// faq_support, concierge); with nothing stored it is empty. No plan is paused, resumed or paid for here.
package stubs.backend;

import stubs.backend.LocalBackend.Reply;

final class PlanPauseRoutes {

    private PlanPauseRoutes() {
    }

    static void register(LocalBackend backend, BackendStore store) {
        backend.route("GET", "/api/v1/payment_membership/pause/status/?", call -> UserRoutes.withUser(store, call,
                user -> Reply.ok(store.setting("plan_pause_status").deepCopy())));
    }
}
