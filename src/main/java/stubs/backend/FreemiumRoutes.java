// The local REST stand-in's answer to the freemium stats sheet (see LocalBackend.java): FreemiumApi.getFreemiumStats
// (freemium/stats/?feature_type=) answers a feature's stats from the server's setting "freemium_stats", kept by
// feature type ({"1": {header, subtext, stats, primary_cta, ...}}); a feature the server keeps none of answers empty.
// FreemiumApi.extendFreemium (POST freemium/extend/) extends the user's freemium when the server's setting
// "freemium_extension" holds the extension's "message": the extension is kept in its records ("freemium_extension",
// the username) and the message answered; with no message stored it offers no extension and answers 404.
package stubs.backend;

import com.google.gson.JsonObject;
import stubs.backend.LocalBackend.Reply;

final class FreemiumRoutes {

    private FreemiumRoutes() {
    }

    static void register(LocalBackend backend, BackendStore store) {
        backend.route("GET", "/api/v1/freemium/stats/?", call -> UserRoutes.withUser(store, call, user -> {
            String featureType = call.query.get("feature_type");
            JsonObject stats = store.setting("freemium_stats");
            if (featureType != null && stats.has(featureType) && stats.get(featureType).isJsonObject()) {
                return Reply.ok(stats.get(featureType).deepCopy());
            }
            return Reply.ok(new JsonObject());
        }));
        backend.route("POST", "/api/v1/freemium/extend/?", call -> UserRoutes.withUser(store, call, user -> {
            JsonObject extension = store.setting("freemium_extension");
            if (!extension.has("message")) return Reply.error(404, "not_found", "No freemium extension");
            JsonObject kept = new JsonObject();
            kept.addProperty("username", user.username);
            store.record("freemium_extension", kept);
            JsonObject answer = new JsonObject();
            answer.add("message", extension.get("message").deepCopy());
            return Reply.ok(answer);
        }));
    }
}
