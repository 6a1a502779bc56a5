// The local REST stand-in's answer to the plans tab (see LocalBackend.java): PlansTabApi.fetchPlansTab
// (GET /api/v1/plans_tab/tab/) answers {"plans_tab": ...} from the server's setting "plans_tab" (the tab as
// plans.PlansAll.PlansTab reads it: tab_title, plan_section with its tabs and plans (name, sub_text, price_info,
// cta_text, cta_deeplink, tags), recommended_plan_section, footer_section ...); with nothing stored the tab is empty.
// Nothing is bought here: the plans tab only shows the plans and their prices.
// The pro tab's plans (SubscriptionApi.getPlansV3 and getPlansV4, GET v4 subscription/plans, ExpertConnectActivity) are
// the setting "subscription_plans" (as fenvator.FenvaTorData reads it: its components and their "order", none until
// stored), and the micro plans (PlanApi.getMicroPlans, GET v2 payment/microplans/, PlanComparisonActivityV3) the setting
// "microplans" ("plans", as MicroPlansResponse reads them: none until stored).
package stubs.backend;

import com.google.gson.JsonObject;
import stubs.backend.LocalBackend.Reply;

final class PlansTabRoutes {

    private PlansTabRoutes() {
    }

    static void register(LocalBackend backend, BackendStore store) {
        backend.route("GET", "/api/v1/plans_tab/tab/?", call -> UserRoutes.withUser(store, call, user -> {
            JsonObject answer = new JsonObject();
            answer.add("plans_tab", store.setting("plans_tab").deepCopy());
            return Reply.ok(answer);
        }));
        backend.route("GET", "/api/v4/subscription/plans/?", call -> UserRoutes.withUser(store, call, user -> {
            JsonObject plans = store.setting("subscription_plans").deepCopy();
            if (!plans.has("order")) plans.add("order", new com.google.gson.JsonArray());
            return Reply.ok(plans);
        }));
        backend.route("GET", "/api/v2/payment/microplans/?", call -> UserRoutes.withUser(store, call, user -> {
            JsonObject plans = store.setting("microplans").deepCopy();
            if (!plans.has("plans")) plans.add("plans", new com.google.gson.JsonArray());
            return Reply.ok(plans);
        }));
        // PlansInfoApi.fetchPlansInfo (GET /api/v1/plans_tab/info/?type=): the info page stored for that plan type
        // under the setting "plans_info" (PlansInfo's sections); a type with nothing stored answers 404.
        backend.route("GET", "/api/v1/plans_tab/info/?", call -> UserRoutes.withUser(store, call, user -> {
            JsonObject pages = store.setting("plans_info");
            String type = call.query.getOrDefault("type", "");
            if (!pages.has(type) || !pages.get(type).isJsonObject()) {
                return Reply.error(404, "not_found", "no plans info for this type");
            }
            return Reply.ok(pages.getAsJsonObject(type).deepCopy());
        }));
    }
}
