// The local REST stand-in's answers to the WhatsApp coach flow (see LocalBackend.java; app.mibetia.MibeTiaService):
// GET expert_connect/recommend/whatsapp_consultation answers the coaches the user may pick, the stored setting
// "whatsapp_coaches" ({"experts": [{"id", "name", "designation", "phone_number", ...}]}; none until stored: this server
// employs no coaches of its own), and POST expert_connect/whatsapp/expert/selected keeps the pick ("expert_id",
// "selected_at") with its user in the records "whatsapp_expert_selections".
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import stubs.backend.LocalBackend.Reply;

final class WhatsappCoachRoutes {

    private WhatsappCoachRoutes() {
    }

    static void register(LocalBackend backend, BackendStore store) {
        backend.route("GET", "/api/v1/expert_connect/recommend/whatsapp_consultation/?", call -> UserRoutes.withUser(store, call, user -> {
            JsonObject stored = store.setting("whatsapp_coaches");
            JsonObject body = new JsonObject();
            body.add("experts", stored.has("experts") ? stored.get("experts").deepCopy() : new JsonArray());
            return Reply.ok(body);
        }));
        backend.route("POST", "/api/v1/expert_connect/whatsapp/expert/selected/?", call -> UserRoutes.withUser(store, call, user -> {
            JsonObject selection = call.json().deepCopy();
            selection.addProperty("username", user.username);
            store.record("whatsapp_expert_selections", selection);
            return UserRoutes.success();
        }));
    }
}
