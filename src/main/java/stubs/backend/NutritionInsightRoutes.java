// The local REST stand-in's answers to the nutrition insight screen (see LocalBackend.java), insight.api.InsightApi
// and ActivityStateApi: a day's insight (GET /api/v1/next_gen/activity/insight?date=&insight_type=&insight_subtype=)
// is its setting "nutrition_insights" ({"<date>": {"insight_id", "state", "data": [cards, each with its
// "view_type": "header", "progress_card", "horizontal_progress_card", "feedback", "cta_list" or "section_title"]}}),
// 404 for a day without one; an insight's state (GET /api/v1/next_gen/activity/state?insight_id=) is the "state" of
// the stored insight with that id (404 for an unknown id); each feedback (POST /api/v2/insights/feedback) is kept under
// the record "insight_feedback" with the sender's username. This server writes no insights of its own.
package stubs.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.Map;
import stubs.backend.LocalBackend.Reply;

final class NutritionInsightRoutes {

    private NutritionInsightRoutes() {
    }

    static void register(LocalBackend backend, BackendStore store) {
        backend.route("GET", "/api/v1/next_gen/activity/insight/?", call -> UserRoutes.withUser(store, call, user -> {
            String date = call.query.get("date");
            JsonElement insight = date == null ? null : store.setting("nutrition_insights").get(date);
            if (insight == null || !insight.isJsonObject()) {
                return Reply.error(404, "NotFound", "No insight for this day.");
            }
            return Reply.ok(insight.deepCopy());
        }));
        backend.route("GET", "/api/v1/next_gen/activity/state/?", call -> UserRoutes.withUser(store, call, user -> {
            String id = call.query.get("insight_id");
            for (Map.Entry<String, JsonElement> e : store.setting("nutrition_insights").entrySet()) {
                if (!e.getValue().isJsonObject()) continue;
                JsonObject insight = e.getValue().getAsJsonObject();
                JsonElement insightId = insight.get("insight_id");
                if (id == null || insightId == null || !insightId.isJsonPrimitive() || !id.equals(insightId.getAsString())) continue;
                JsonObject state = new JsonObject();
                state.add("state", insight.get("state"));
                return Reply.ok(state);
            }
            return Reply.error(404, "NotFound", "No such insight.");
        }));
        backend.route("POST", "/api/v2/insights/feedback/?", call -> UserRoutes.withUser(store, call, user -> {
            JsonObject kept = call.json().deepCopy();
            kept.addProperty("username", user.username);
            store.record("insight_feedback", kept);
            return Reply.ok(new JsonObject());
        }));
    }
}
