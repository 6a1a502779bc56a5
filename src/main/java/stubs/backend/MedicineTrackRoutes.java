// The local REST stand-in's answers to the medicine tracker's dose log sync and the move to medicine V2 (see
// LocalBackend.java). MedicineTrackerRepositoryImpl.getLatestLog puts user/medicine/track ({"sync_token", "logs": the
// unsynced logs}): each log is kept for the user by its local_id (BackendStore.User.medicineLogs) as the app sent it,
// with the server "id" it was first given, and the answer (MedicineScheduler.saveSyncedLogs) holds the user's logs
// changed since the posted token, the posted ones with their ids, and the new token (sync tokens are change numbers).
// MedicineV2RepositoryImpl.isFirstRun posts medicine/migration/ once: this server keeps no V1 medicines (the V1
// medicine list it answers is empty), so none moves; the move is kept as the record "medicine_migrations" naming the
// user and answered "completed".
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import stubs.backend.LocalBackend.Reply;

final class MedicineTrackRoutes {

    private MedicineTrackRoutes() {
    }

    static void register(LocalBackend backend, BackendStore store) {
        backend.route("PUT", "/api/v1/user/medicine/track/?", call -> UserRoutes.withUser(store, call, user -> {
            JsonObject body = call.json();
            long since;
            try {
                since = body.has("sync_token") ? Long.parseLong(body.get("sync_token").getAsString()) : 0L;
            } catch (NumberFormatException e) {
                since = 0L;
            }
            JsonArray changed = new JsonArray();
            synchronized (user) {
                if (body.has("logs") && body.get("logs").isJsonArray()) {
                    for (JsonElement e : body.getAsJsonArray("logs")) {
                        if (!e.isJsonObject() || !e.getAsJsonObject().has("local_id")) continue;
                        JsonObject log = e.getAsJsonObject().deepCopy();
                        String localId = log.get("local_id").getAsString();
                        JsonObject kept = user.medicineLogs.get(localId);
                        log.addProperty("id", kept != null ? kept.get("id").getAsLong() : store.newLogId());
                        log.addProperty("change", store.nextChange());
                        user.medicineLogs.put(localId, log);
                    }
                }
                for (JsonObject log : user.medicineLogs.values()) {
                    if (log.get("change").getAsLong() > since) {
                        JsonObject out = log.deepCopy();
                        out.remove("change");
                        changed.add(out);
                    }
                }
            }
            JsonObject o = new JsonObject();
            o.addProperty("sync_token", String.valueOf(store.lastChange()));
            o.add("logs", changed);
            return Reply.ok(o);
        }));
        backend.route("POST", "/api/v2/medicine/migration/?", call -> UserRoutes.withUser(store, call, user -> {
            JsonObject record = new JsonObject();
            record.addProperty("username", user.username);
            store.record("medicine_migrations", record);
            JsonObject o = new JsonObject();
            o.addProperty("migration_status", "completed");
            return Reply.ok(o);
        }));
    }
}
