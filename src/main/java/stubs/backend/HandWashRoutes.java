// The local REST stand-in's answer to the hand wash tracker's log sync (HandWashTrackerApi.syncLogs: POST
// hand_wash_tracking/sync/, body {"date": the last sync's date or null, "sets": the unsynced logs}). Each user's logs
// are kept by their local_id for the process; a log seen for the first time gets a server "id". The answer's "sets"
// are the user's logs changed after the posted date (sync dates are the store's change numbers, as text; a missing or
// unreadable date answers every log), the posted ones included with their ids, and "date" is the new sync date.
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import stubs.backend.LocalBackend.Reply;

final class HandWashRoutes {

    private HandWashRoutes() {
    }

    static void register(LocalBackend backend, BackendStore store) {
        // username -> local_id -> the log as answered, with its change number under "change"
        Map<String, Map<String, JsonObject>> logs = new ConcurrentHashMap<>();

        backend.route("POST", "/api/v[12]/hand_wash_tracking/sync/?", call -> UserRoutes.withUser(store, call, user -> {
            JsonObject body = call.json();
            long since;
            try {
                JsonElement date = body.get("date");
                since = date == null || date.isJsonNull() ? 0L : Long.parseLong(date.getAsString());
            } catch (RuntimeException e) {
                since = 0L;
            }
            JsonArray changed = new JsonArray();
            synchronized (user) {
                Map<String, JsonObject> mine = logs.computeIfAbsent(user.username, u -> new LinkedHashMap<>());
                JsonElement sets = body.get("sets");
                if (sets != null && sets.isJsonArray()) {
                    for (JsonElement e : sets.getAsJsonArray()) {
                        if (!e.isJsonObject() || !e.getAsJsonObject().has("local_id")) continue;
                        JsonObject log = e.getAsJsonObject().deepCopy();
                        String localId = log.get("local_id").getAsString();
                        JsonObject known = mine.get(localId);
                        long change = store.nextChange();
                        log.addProperty("id", known != null && known.has("id") ? known.get("id").getAsLong() : store.newLogId());
                        log.addProperty("change", change);
                        mine.put(localId, log);
                    }
                }
                for (JsonObject log : mine.values()) {
                    if (log.get("change").getAsLong() > since) {
                        JsonObject out = log.deepCopy();
                        out.remove("change");
                        changed.add(out);
                    }
                }
            }
            JsonObject o = new JsonObject();
            o.addProperty("date", String.valueOf(store.lastChange()));
            o.add("sets", changed);
            return Reply.ok(o);
        }));
    }
}
