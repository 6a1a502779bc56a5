// The local REST stand-in's answer to the app events' upload (see LocalBackend.java): AnalyticsSyncManager's
// POST dataingestor/ingest sends a JSON array of stored events; the server keeps each one under "ingested_events"
// and answers with how many it took. A body that is not an array is refused.
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import stubs.backend.LocalBackend.Reply;

final class AnalyticsIngestRoutes {

    private AnalyticsIngestRoutes() {
    }

    static void register(LocalBackend backend, BackendStore store) {
        backend.route("POST", "/api/v2/dataingestor/ingest/?", call -> UserRoutes.withUser(store, call, user -> {
            JsonElement body;
            try {
                body = JsonParser.parseString(call.body == null ? "" : call.body);
            } catch (RuntimeException e) {
                body = null;
            }
            if (body == null || !body.isJsonArray()) return Reply.error(400, "ValidationError", "A list of events is required.");
            JsonArray events = body.getAsJsonArray();
            for (JsonElement event : events) store.record("ingested_events", event);
            JsonObject answer = new JsonObject();
            answer.addProperty("ingested", events.size());
            return Reply.ok(answer);
        }));
    }
}
