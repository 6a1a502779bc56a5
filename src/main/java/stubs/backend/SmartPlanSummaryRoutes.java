// The local REST stand-in's answer to the smart (DIY) plan's summary page (see LocalBackend.java;
// com.obvivio.basic.onboarding.data.SmartPlanSummaryApi): the page is the server's stored setting "smart_plan_summary"
// ({"title", "subtitle", "comparison_items": [{"title", "diy_text", "other_text"}], "testimonials": [...]}); a server
// with no page stored answers 404. The food picker's categories (MealApiService.getNextCategoryPage, GET
// smart-plan/food/category/next?page=, one category a page from 0) are the stored setting "smart_plan_food_categories"
// ({"<page>": {"id", "name", "min_foods_per_category", "more_food_count", "recommendations", "header_info"}}), each
// answered with total_categories, the count stored; a page not stored is an empty category (no foods), which ends
// the picker's categories.
package stubs.backend;

import com.google.gson.JsonArray;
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
        backend.route("GET", "/api/v1/smart-plan/food/category/next/?", call -> UserRoutes.withUser(store, call, user -> {
            JsonObject categories = store.setting("smart_plan_food_categories");
            String page = call.query.getOrDefault("page", "0");
            JsonObject category = new JsonObject();
            if (categories.has(page) && categories.get(page).isJsonObject()) {
                category = categories.getAsJsonObject(page).deepCopy();
            } else {
                category.addProperty("id", 0);
                category.addProperty("name", "");
                category.add("recommendations", new JsonArray());
            }
            category.addProperty("total_categories", categories.size());
            return Reply.ok(category);
        }));
    }
}
