// The local REST stand-in's answer to the snap insights (see LocalBackend.java): the insight cards of the photos a
// review has just finished (SnapApi.getInsights, GET /api/v1/snap/insights?image_ids=...). It works out no insight:
// it answers its stored setting "snap_insights" ({"heading": ..., "card_items": [{food_name, subtext, icon_url,
// content, score: {value, color}, footer: {text, icon_url}}, ...]}, as TorvaViaResponse reads it), no cards until one
// is stored. No image id is an error, as the app never asks without one.
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import stubs.backend.LocalBackend.Reply;

final class SnapInsightRoutes {

    private SnapInsightRoutes() {
    }

    static void register(LocalBackend backend, BackendStore store) {
        backend.route("GET", "/api/v1/snap/insights/?", call -> UserRoutes.withUser(store, call, user -> {
            String ids = call.query.get("image_ids");
            if (ids == null || ids.isEmpty()) {
                return Reply.error(400, "ValidationError", "image_ids is required.");
            }
            JsonObject saved = store.setting("snap_insights");
            JsonObject o = new JsonObject();
            o.add("heading", saved.has("heading") ? saved.get("heading") : null);
            o.add("card_items", saved.has("card_items") ? saved.get("card_items") : new JsonArray());
            return Reply.ok(o);
        }));
    }
}
