// The local REST stand-in's answer to the snap explore feed (see LocalBackend.java): DalleRiaService's recipe feed
// (GET /api/v1/snap_feed/?sync_token=&filters=), its filters (GET snap_feed/filters), a meal's detail
// (GET snap_feed/details?image_id=) and its recipe (POST snap_feed/generate-recipe/, GET snap_feed/recipe-status/).
// It cooks nothing up: the feed is its stored setting "snap_feed" ({"data": [item, ...]}, each as app.dalleria.DalleRia
// reads it: id, filter_types [{id, name}], meal_name, calories, display_time, display_location, meal_tag, image_url,
// nutritional_info {protein, fat, carbs, fibre}, cta_text), empty until one is stored; a filter keeps the items that
// carry a filter type of that name; the filters are the names the stored items carry, each once. A detail is the
// stored setting "snap_feed_details" under the image id ({"<id>": detail as app.dalleria.DalleRiaDetail reads it}),
// 404 without one. It generates no recipe: a recipe request or its status answers "failed".
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.LinkedHashMap;
import java.util.Map;
import stubs.backend.LocalBackend.Reply;

final class SnapFeedRoutes {

    private SnapFeedRoutes() {
    }

    static void register(LocalBackend backend, BackendStore store) {
        backend.route("GET", "/api/v1/snap_feed/?", call -> UserRoutes.withUser(store, call, user -> {
            String filter = call.query.get("filters");
            JsonArray data = new JsonArray();
            for (JsonObject item : items(store)) {
                if (filter == null || filter.isEmpty() || names(item).containsKey(filter)) data.add(item);
            }
            JsonObject o = new JsonObject();
            o.add("sync_token", null);
            o.add("data", data);
            return Reply.ok(o);
        }));
        backend.route("GET", "/api/v1/snap_feed/filters/?", call -> UserRoutes.withUser(store, call, user -> {
            Map<String, JsonObject> all = new LinkedHashMap<>();
            for (JsonObject item : items(store)) {
                for (Map.Entry<String, JsonObject> e : names(item).entrySet()) all.putIfAbsent(e.getKey(), e.getValue());
            }
            JsonArray types = new JsonArray();
            for (JsonObject t : all.values()) types.add(t);
            JsonObject o = new JsonObject();
            o.add("filter_types", types);
            return Reply.ok(o);
        }));
        backend.route("GET", "/api/v1/snap_feed/details/?", call -> UserRoutes.withUser(store, call, user -> {
            String id = call.query.get("image_id");
            JsonObject details = store.setting("snap_feed_details");
            if (id == null || !details.has(id) || !details.get(id).isJsonObject()) {
                return Reply.error(404, "NotFound", "No such meal.");
            }
            return Reply.ok(details.get(id));
        }));
        backend.route("POST", "/api/v1/snap_feed/generate-recipe/?", call -> UserRoutes.withUser(store, call, user -> failed()));
        backend.route("GET", "/api/v1/snap_feed/recipe-status/?", call -> UserRoutes.withUser(store, call, user -> failed()));
    }

    private static Reply failed() {
        JsonObject o = new JsonObject();
        o.addProperty("status", "failed");
        return Reply.ok(o);
    }

    private static java.util.List<JsonObject> items(BackendStore store) {
        java.util.List<JsonObject> out = new java.util.ArrayList<>();
        JsonObject saved = store.setting("snap_feed");
        if (saved.has("data") && saved.get("data").isJsonArray()) {
            for (JsonElement e : saved.getAsJsonArray("data")) {
                if (e.isJsonObject()) out.add(e.getAsJsonObject());
            }
        }
        return out;
    }

    /** An item's filter types by name. */
    private static Map<String, JsonObject> names(JsonObject item) {
        Map<String, JsonObject> out = new LinkedHashMap<>();
        if (item.has("filter_types") && item.get("filter_types").isJsonArray()) {
            for (JsonElement e : item.getAsJsonArray("filter_types")) {
                if (e.isJsonObject() && e.getAsJsonObject().has("name")) {
                    out.put(e.getAsJsonObject().get("name").getAsString(), e.getAsJsonObject());
                }
            }
        }
        return out;
    }
}
