// The local REST stand-in's answer to the quick-launch workers (QuickLaunchUseCase.postItems): QuickLaunchApi's
// quick_launch/sync/ ({"items": [{"timestamp", "quick_item_id", ...}]}) keeps the posted uses of quick-launch
// items for the user and answers how many it took; a body without an items list, or an item without its
// quick_item_id or timestamp, is refused.
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import stubs.backend.LocalBackend.Reply;

final class QuickLaunchRoutes {

    private QuickLaunchRoutes() {
    }

    static void register(LocalBackend backend, BackendStore store) {
        // username -> the uses posted, in the order they came
        Map<String, List<JsonObject>> uses = new ConcurrentHashMap<>();

        backend.route("POST", "/api/v1/quick_launch/sync/?", call -> UserRoutes.withUser(store, call, user -> {
            JsonObject body = call.json();
            if (!body.has("items") || !body.get("items").isJsonArray()) {
                return Reply.error(400, "ValidationError", "items is required.");
            }
            JsonArray items = body.getAsJsonArray("items");
            List<JsonObject> taken = new ArrayList<>();
            for (JsonElement e : items) {
                if (!e.isJsonObject() || !e.getAsJsonObject().has("quick_item_id") || !e.getAsJsonObject().has("timestamp")) {
                    return Reply.error(400, "ValidationError", "each item needs quick_item_id and timestamp.");
                }
                JsonObject use = new JsonObject();
                use.add("quick_item_id", e.getAsJsonObject().get("quick_item_id"));
                use.add("timestamp", e.getAsJsonObject().get("timestamp"));
                taken.add(use);
            }
            uses.computeIfAbsent(user.username, u -> new ArrayList<>()).addAll(taken);
            JsonObject o = new JsonObject();
            o.addProperty("count", taken.size());
            return Reply.ok(o);
        }));
    }
}
