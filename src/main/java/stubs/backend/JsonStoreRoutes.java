// The local REST stand-in's answer to the generic JSON store (see LocalBackend.java): a client keeps a piece of data
// under a key (the snap discovery sheet its shown count, ScreenApi.storeJson: key, serialized_data); the server
// keeps each key's data in its setting "json_store" and answers with what it stored.
package stubs.backend;

import com.google.gson.JsonObject;
import stubs.backend.LocalBackend.Reply;

final class JsonStoreRoutes {

    private JsonStoreRoutes() {
    }

    static void register(LocalBackend backend, BackendStore store) {
        backend.route("POST", "/api/v1/json_store/generic/?", call -> UserRoutes.withUser(store, call, user -> {
            JsonObject body = call.json();
            if (!body.has("key") || !body.get("key").isJsonPrimitive()) {
                return Reply.error(400, "ValidationError", "key is required.");
            }
            JsonObject kept = new JsonObject();
            kept.add("key", body.get("key"));
            kept.add("serialized_data", body.has("serialized_data") ? body.get("serialized_data") : new JsonObject());
            store.setting("json_store").add(body.get("key").getAsString(), kept.get("serialized_data"));
            return Reply.ok(kept);
        }));
    }
}
