// The local REST stand-in's answers to the DIY diet plan questionnaire (see LocalBackend.java), app.network.api.PreferenceService:
// a flow's questions (GET user_preferences/flow/{flow id}/, DiyDpOnboardingQuestionsActivity) are the server's stored setting
// "preference_flows" ({"<flow id>": {"flow_id", "questions": [...], "final_landing_url"}}); a flow none is stored for answers 404.
// A food picker question's items are fetched from the endpoint its item_feedback_api_config names (UrlPostClient, POST); this
// server's is user_preferences/food_items/, which answers the stored setting "preference_food_items" ({"<meal type>": [{"item_id",
// "name", "is_selected"}]}) from the request's offset, and nothing for a meal type none is stored for.
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import stubs.backend.LocalBackend.Reply;

final class PreferenceFlowRoutes {

    private PreferenceFlowRoutes() {
    }

    static void register(LocalBackend backend, BackendStore store) {
        backend.route("GET", "/api/v1/user_preferences/flow/\\d+/?", call -> UserRoutes.withUser(store, call, user -> {
            String[] parts = call.path.replaceAll("/+$", "").split("/");
            JsonElement flow = store.setting("preference_flows").get(parts[parts.length - 1]);
            if (flow == null || !flow.isJsonObject()) return Reply.error(404, "NotFound", "No such flow.");
            return Reply.ok(flow.deepCopy());
        }));
        backend.route("POST", "/api/v1/user_preferences/food_items/?", call -> UserRoutes.withUser(store, call, user -> {
            JsonObject request = call.json();
            String mealType = request.has("meal_type") ? request.get("meal_type").getAsString() : "";
            int offset = request.has("offset") ? request.get("offset").getAsInt() : 0;
            JsonElement stored = store.setting("preference_food_items").get(mealType);
            JsonArray items = new JsonArray();
            if (stored != null && stored.isJsonArray()) {
                for (int i = offset; i < stored.getAsJsonArray().size(); i++) items.add(stored.getAsJsonArray().get(i).deepCopy());
            }
            JsonObject body = new JsonObject();
            body.addProperty("offset", offset);
            body.add("items", items);
            return Reply.ok(body);
        }));
    }
}
