// The local REST stand-in's answers to the symptom tracker (symptoms.api.SymptomApi, see LocalBackend.java): the
// symptom catalogue (GET symptoms/all/: its stored setting "symptoms_catalogue", a "symptoms" list of {symptom_id,
// symptom_name, icon_url}; empty until one is stored, as it defines no symptoms of its own), a tracked symptom (POST
// symptoms/track/: a new entry gets an entry id, an entry id of the user's edits that entry; a track without a symptom
// name, an intensity or a start time is refused), the user's tracks of a day (GET symptoms/tracks/?timestamp=: the
// entries whose start time falls on that timestamp's day in this process's time zone), the tracks changed since a
// sync token (GET symptoms/tracks/sync/?sync_token=: deleted ones too, flagged) and a deletion (POST
// symptoms/track/delete/ with entry_id: an unknown entry is answered 404). Tracks are kept per user for the process;
// the change number is the sync token.
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import stubs.backend.LocalBackend.Reply;

final class SymptomRoutes {

    private SymptomRoutes() {
    }

    static void register(LocalBackend backend, BackendStore store) {
        backend.route("GET", "/api/v[12]/symptoms/all/?", call -> UserRoutes.withUser(store, call, user -> {
            JsonObject setting = store.setting("symptoms_catalogue");
            JsonObject reply = new JsonObject();
            reply.add("symptoms", setting.has("symptoms") && setting.get("symptoms").isJsonArray()
                ? setting.get("symptoms").deepCopy() : new JsonArray());
            return Reply.ok(reply);
        }));
        backend.route("POST", "/api/v[12]/symptoms/track/?", call -> UserRoutes.withUser(store, call, user -> {
            JsonObject body = call.json();
            JsonObject entry = object(body, "symptom_entry");
            JsonObject symptom = object(entry, "symptom");
            JsonObject intensity = object(entry, "intensity");
            JsonObject period = object(entry, "time_period");
            String name = text(symptom, "symptom_name").trim();
            if (name.isEmpty()) return Reply.error(400, "ValidationError", "symptom_name is required.");
            if (text(intensity, "level").isEmpty() || !has(intensity, "scale_value")) {
                return Reply.error(400, "ValidationError", "intensity is required.");
            }
            if (!has(period, "start_time")) return Reply.error(400, "ValidationError", "start_time is required.");
            JsonObject kept;
            if (has(body, "entry_id")) {
                kept = find(store, user.username, body.get("entry_id").getAsLong());
                if (kept == null) return Reply.error(404, "NotFound", "No such symptom entry.");
            } else {
                kept = new JsonObject();
                kept.addProperty("username", user.username);
                kept.addProperty("entry_id", (long) store.newLogId());
                store.record("symptom_tracks", kept);
            }
            kept.add("symptom_entry", entry.deepCopy());
            kept.addProperty("is_deleted", false);
            kept.addProperty("change", store.nextChange());
            JsonObject reply = new JsonObject();
            reply.addProperty("entry_id", kept.get("entry_id").getAsLong());
            reply.add("symptom_entry", entry.deepCopy());
            return Reply.ok(reply);
        }));
        backend.route("GET", "/api/v[12]/symptoms/tracks/?", call -> UserRoutes.withUser(store, call, user -> {
            String at = call.query.get("timestamp");
            if (at == null || !at.matches("-?\\d+")) return Reply.error(400, "ValidationError", "timestamp is required.");
            LocalDate day = day(Long.parseLong(at));
            JsonArray logs = new JsonArray();
            for (JsonObject kept : tracks(store, user.username)) {
                if (kept.get("is_deleted").getAsBoolean()) continue;
                JsonObject period = object(object(kept, "symptom_entry"), "time_period");
                if (day.equals(day(period.get("start_time").getAsLong()))) logs.add(log(kept));
            }
            return Reply.ok(logs(logs, store));
        }));
        backend.route("GET", "/api/v[12]/symptoms/tracks/sync/?", call -> UserRoutes.withUser(store, call, user -> {
            String token = call.query.get("sync_token");
            long since = token != null && token.matches("\\d+") ? Long.parseLong(token) : 0;
            JsonArray logs = new JsonArray();
            for (JsonObject kept : tracks(store, user.username)) {
                if (kept.get("change").getAsLong() > since) logs.add(log(kept));
            }
            return Reply.ok(logs(logs, store));
        }));
        backend.route("POST", "/api/v[12]/symptoms/track/delete/?", call -> UserRoutes.withUser(store, call, user -> {
            JsonObject body = call.json();
            JsonObject kept = has(body, "entry_id") ? find(store, user.username, body.get("entry_id").getAsLong()) : null;
            if (kept == null || kept.get("is_deleted").getAsBoolean()) {
                return Reply.error(404, "NotFound", "No such symptom entry.");
            }
            kept.addProperty("is_deleted", true);
            kept.addProperty("change", store.nextChange());
            return Reply.ok(new JsonObject());
        }));
    }

    private static LocalDate day(long millis) {
        return Instant.ofEpochMilli(millis).atZone(ZoneId.systemDefault()).toLocalDate();
    }

    private static java.util.List<JsonObject> tracks(BackendStore store, String username) {
        java.util.List<JsonObject> list = new java.util.ArrayList<>();
        for (JsonElement e : store.getRecords("symptom_tracks")) {
            JsonObject kept = e.getAsJsonObject();
            if (username.equals(kept.get("username").getAsString())) list.add(kept);
        }
        return list;
    }

    private static JsonObject find(BackendStore store, String username, long entryId) {
        for (JsonObject kept : tracks(store, username)) {
            if (kept.get("entry_id").getAsLong() == entryId) return kept;
        }
        return null;
    }

    /** A kept track as the app reads a logged symptom. */
    private static JsonObject log(JsonObject kept) {
        JsonObject entry = object(kept, "symptom_entry");
        JsonObject log = new JsonObject();
        log.addProperty("entry_id", kept.get("entry_id").getAsLong());
        log.addProperty("is_deleted", kept.get("is_deleted").getAsBoolean());
        log.add("symptom", object(entry, "symptom").deepCopy());
        log.add("intensity", object(entry, "intensity").deepCopy());
        log.add("time_period", object(entry, "time_period").deepCopy());
        log.add("additional_info", entry.has("additional_info") ? entry.get("additional_info").deepCopy() : null);
        return log;
    }

    private static JsonObject logs(JsonArray logs, BackendStore store) {
        JsonObject reply = new JsonObject();
        reply.add("logs", logs);
        reply.addProperty("sync_token", String.valueOf(store.lastChange()));
        return reply;
    }

    private static boolean has(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull();
    }

    private static JsonObject object(JsonObject o, String key) {
        return has(o, key) && o.get(key).isJsonObject() ? o.getAsJsonObject(key) : new JsonObject();
    }

    private static String text(JsonObject o, String key) {
        return has(o, key) ? o.get(key).getAsString() : "";
    }
}
