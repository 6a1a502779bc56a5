// The local REST stand-in's answers to the water tag's settings (the water tracker's tag card, MellaLorSettingsActivity,
// see LocalBackend.java): CalleZaApi's ixtevo-tags/sync (GET: the user's NFC tags as HmeTagsData, {"data": [{"tag_id",
// "tag_name", "tag_type", "extra_info"}]}; POST: the tags sent, each replacing the user's tag of its tag_id or added)
// and ixtevo-tags/ui-configs (the screen's texts: the stored setting "tag_ui_configs", by tag type key; a type with
// none stored gets an empty "data", and the screen shows its own strings). The user's tags are the setting
// "water_tags" under the username (the tags the server knows the user holds; none until one is stored or sent).
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import stubs.backend.LocalBackend.Reply;

final class WaterTagRoutes {

    private WaterTagRoutes() {
    }

    static void register(LocalBackend backend, BackendStore store) {
        JsonObject tags = store.setting("water_tags");

        backend.route("GET", "/api/v1/ixtevo-tags/sync/?", call -> UserRoutes.withUser(store, call, user -> {
            JsonObject o = new JsonObject();
            synchronized (tags) {
                o.add("data", tags.has(user.username) ? tags.get(user.username).deepCopy() : new JsonArray());
            }
            return Reply.ok(o);
        }));

        backend.route("POST", "/api/v1/ixtevo-tags/sync/?", call -> UserRoutes.withUser(store, call, user -> {
            JsonElement data = call.json().get("data");
            if (data == null || !data.isJsonArray()) return Reply.error(400, "ValidationError", "data is required.");
            for (JsonElement e : data.getAsJsonArray()) {
                if (!e.isJsonObject() || !e.getAsJsonObject().has("tag_id")) {
                    return Reply.error(400, "ValidationError", "tag_id is required.");
                }
            }
            synchronized (tags) {
                JsonArray mine = tags.has(user.username) ? tags.getAsJsonArray(user.username) : new JsonArray();
                for (JsonElement e : data.getAsJsonArray()) {
                    JsonObject tag = e.getAsJsonObject();
                    JsonArray kept = new JsonArray();
                    for (JsonElement old : mine) {
                        if (!old.getAsJsonObject().get("tag_id").equals(tag.get("tag_id"))) kept.add(old);
                    }
                    kept.add(tag.deepCopy());
                    mine = kept;
                }
                tags.add(user.username, mine);
            }
            return Reply.ok(new JsonObject());
        }));

        backend.route("GET", "/api/v1/ixtevo-tags/ui-configs/?", call -> UserRoutes.withUser(store, call, user -> {
            JsonObject o = store.setting("tag_ui_configs").deepCopy();
            if (!o.has("water_tag")) {
                JsonObject water = new JsonObject();
                water.add("data", new JsonObject());
                o.add("water_tag", water);
            }
            return Reply.ok(o);
        }));
    }
}
