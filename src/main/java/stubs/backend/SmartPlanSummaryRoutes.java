// The local REST stand-in's answer to the smart (DIY) plan's summary page (see LocalBackend.java;
// com.obvivio.basic.onboarding.data.SmartPlanSummaryApi): the page is the server's stored setting "smart_plan_summary"
// ({"title", "subtitle", "comparison_items": [{"title", "diy_text", "other_text"}], "testimonials": [...]}); a server
// with no page stored answers 404.
package stubs.backend;

import com.google.gson.JsonObject;

import stubs.backend.LocalBackend.Reply;

final class SmartPlanSummaryRoutes {

    private SmartPlanSummaryRoutes() {
    }

    static void register(LocalBackend backend, BackendStore store) {
        // SmartPlanSummaryApi.fetchSummary (GET /api/v1/diy/smart_plan/summary/)
        backend.route("GET", "/api/v1/diy/smart_plan/summary/?", call -> UserRoutes.withUser(store, call, user -> {
            JsonObject page = store.setting("smart_plan_summary");
            if (page.size() == 0) {
                return Reply.error(404, "not_found", "no smart plan summary");
            }
            return Reply.ok(page.deepCopy());
        }));
    }
}
