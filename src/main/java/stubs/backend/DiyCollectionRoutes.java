// The local REST stand-in's answers to the DIY plan switcher's plan detail (see LocalBackend.java):
// app.plan.network.CollectionRepository's GET dashboard/diy/collections/{collection id}/ (the plan's legend:
// {"ui_info": {"collection_ui_info": {...}}}) and POST dashboard/diy/collections/switch/ (the user moves to that plan,
// {"collection_id", "force_switch"}). This server works out no plans of its own: it answers the stored setting
// "diy_collections" ({"<collection id>": {collection_ui_info}}); a plan it keeps none of answers 404. A switch to a
// plan it keeps is kept in the records "diy_collection_switches" (with the user's id) and answered with an empty
// object; a switch to one it doesn't keep answers 404. GET dashboard/diy/preferences/config/ (the DIY edit preferences
// screen's cards and groups) answers the stored setting "diy_preferences_config", its cta_card_config_list and
// edit_preference_groups each empty until stored.
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import stubs.backend.LocalBackend.Reply;

final class DiyCollectionRoutes {

    private DiyCollectionRoutes() {
    }

    static void register(LocalBackend backend, BackendStore store) {
        backend.route("POST", "/api/v1/dashboard/diy/collections/switch/?", call -> UserRoutes.withUser(store, call, user -> {
            JsonObject body = call.json();
            if (!body.has("collection_id")) {
                return Reply.error(400, "ValidationError", "collection_id is required.");
            }
            JsonObject collections = store.setting("diy_collections");
            if (!collections.has(body.get("collection_id").getAsString())) {
                return Reply.error(404, "collectionNotFound", "No such collection.");
            }
            body.addProperty("user_id", user.id);
            store.record("diy_collection_switches", body);
            return Reply.ok(new JsonObject());
        }));
        backend.route("GET", "/api/v1/dashboard/diy/collections/[0-9]+/?", call -> UserRoutes.withUser(store, call, user -> {
            String[] parts = call.path.split("/");
            String id = parts[parts.length - 1];
            JsonObject collections = store.setting("diy_collections");
            if (!collections.has(id) || !collections.get(id).isJsonObject()) {
                return Reply.error(404, "collectionNotFound", "No such collection.");
            }
            JsonObject uiInfo = new JsonObject();
            uiInfo.add("collection_ui_info", collections.get(id).deepCopy());
            JsonObject answer = new JsonObject();
            answer.add("ui_info", uiInfo);
            return Reply.ok(answer);
        }));
        backend.route("GET", "/api/v1/dashboard/diy/preferences/config/?", call -> UserRoutes.withUser(store, call, user -> {
            JsonObject config = store.setting("diy_preferences_config").deepCopy();
            for (String list : new String[] {"cta_card_config_list", "edit_preference_groups"}) {
                if (!config.has(list)) config.add(list, new JsonArray());
            }
            return Reply.ok(config);
        }));
    }
}
