// The local REST stand-in's answer to the DIY plan's manage subscription screen (app.diy.SubscriptionRepository, see
// LocalBackend.java): GET dashboard/diy/subscription/ answers the stored setting "diy_subscriptions" ({"<username>":
// {plan_name, membership_status, recurring, start_date, end_date, pause_date, duration, price, credits,
// cancellation_url, upgrade_option}}) of the signed-in user. This server sells no plans: a user without a stored
// subscription is answered 404. GET dashboard/diy/plans/ (DiyPlansApi.getDiyPlans: the DIY plans list, the plan cards)
// answers the stored setting "diy_plans" (the DiyPlansResponse: diy_plans, each with info and base_info.card_info); with
// none stored it is answered 404 too. GET dashboard/diy/onboarding/explainer/ (LorneVikRepository.onboardingExplain, the
// DIY onboarding's explainer: header, chips, benefits, footer, button_text, cta_url) answers the stored setting
// "diy_onboarding_explainer"; with none stored it is answered 404 (the explainer then opens the plan at once).
// GET dashboard/diy/meal/dietplan/?date= (DiyPlansService.getDietPlanMeals, the day's diet plan: NorreLiaMeals'
// status, meals, ...) answers the stored setting "diy_dietplan" under that date ({"<yyyy-MM-dd>": {...}}); a day
// without a stored plan is answered 404. GET dashboard/diy/ob/url/ (DiyPlansService.fetchObUrl, the onboarding URL and
// flow data: override_url, ob_flow_data, ...) answers the stored setting "diy_ob_url", empty (no URL) until stored.
package stubs.backend;

import com.google.gson.JsonObject;
import stubs.backend.LocalBackend.Reply;

final class DiySubscriptionRoutes {

    private DiySubscriptionRoutes() {
    }

    static void register(LocalBackend backend, BackendStore store) {
        backend.route("GET", "/api/v[123]/dashboard/diy/subscription/?", call -> UserRoutes.withUser(store, call, user -> {
            JsonObject saved = store.setting("diy_subscriptions");
            if (!saved.has(user.username) || !saved.get(user.username).isJsonObject()) {
                return Reply.error(404, "NotFound", "No subscription for this user.");
            }
            return Reply.ok(saved.get(user.username).getAsJsonObject().deepCopy());
        }));
        backend.route("GET", "/api/v[123]/dashboard/diy/plans/?", call -> UserRoutes.withUser(store, call, user -> {
            JsonObject plans = store.setting("diy_plans");
            if (!plans.has("diy_plans")) {
                return Reply.error(404, "NotFound", "No plans.");
            }
            return Reply.ok(plans.deepCopy());
        }));
        backend.route("GET", "/api/v[123]/dashboard/diy/onboarding/explainer/?", call -> UserRoutes.withUser(store, call, user -> {
            JsonObject explainer = store.setting("diy_onboarding_explainer");
            if (explainer.size() == 0) {
                return Reply.error(404, "NotFound", "No explainer.");
            }
            return Reply.ok(explainer.deepCopy());
        }));
        backend.route("GET", "/api/v[123]/dashboard/diy/meal/dietplan/?", call -> UserRoutes.withUser(store, call, user -> {
            JsonObject plans = store.setting("diy_dietplan");
            String date = call.query.get("date");
            if (date == null || !plans.has(date) || !plans.get(date).isJsonObject()) {
                return Reply.error(404, "NotFound", "No diet plan for this day.");
            }
            return Reply.ok(plans.get(date).deepCopy());
        }));
        backend.route("GET", "/api/v[123]/dashboard/diy/ob/url/?", call -> UserRoutes.withUser(store, call, user ->
                Reply.ok(store.setting("diy_ob_url").deepCopy())));
    }
}
