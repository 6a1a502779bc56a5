// The local REST stand-in's answer to the low-cost plan screen (see LocalBackend.java): LowCostPlansApi.fetchLowCostPlans
// (GET /api/v1/low_cost/plans?ucb_enabled=) answers from the server's setting "low_cost_plans" (the answer as
// low_cost_plan.model.LowCostPlansResponse reads it: low_cost_plans, each with id, base_info and info with its
// available_durations (months, title, price_text, web_payment_url ...), and payment_methods); with nothing stored
// it offers no plan. Nothing is bought here: the durations' payment pages are the web's, and nothing is ever paid.
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import stubs.backend.LocalBackend.Reply;

final class LowCostPlanRoutes {

    private LowCostPlanRoutes() {
    }

    static void register(LocalBackend backend, BackendStore store) {
        backend.route("GET", "/api/v1/low_cost/plans/?", call -> UserRoutes.withUser(store, call, user -> {
            JsonObject answer = store.setting("low_cost_plans").deepCopy();
            if (!answer.has("low_cost_plans")) answer.add("low_cost_plans", new JsonArray());
            if (!answer.has("payment_methods")) answer.add("payment_methods", new JsonObject());
            return Reply.ok(answer);
        }));
    }
}
