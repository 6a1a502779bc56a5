// The local REST stand-in's answer to the CGM event history (see LocalBackend.java): CgmTaggingApi.searchEventHistory
// (GET cgm/event-history/). This server reads no sensor and scores no meal or workout, so the events it lists are
// its stored setting "cgm_event_history" ({"header", "events_history_score_info", "filters": {"duration": [...]},
// "events": [{"timestamp", "deeplink", "event_datetime", "icon_url", "title", "score_info": {"value", ...}}]}), empty
// until one is stored. It answers from what the request sends: query_text keeps the events whose title holds it,
// sort_by orders them by score (score_asc: lowest first; otherwise highest first; events without a score last),
// offset and limit (10 when not sent) page them, and has_next_page/next_offset say where the next page starts.
// The day's metabolic scores (CgmApi.getScores, GET /api/v1/cgm/scores?date=yyyy-MM-dd) come from the stored setting
// "cgm_scores" ({"days": {"yyyy-MM-dd": {"metabolic_score": {"value", "delta_with_previous_day"}, "time_in_target",
// "average_blood_glucose", "glucose_variability", "hba1c"}}}): the asked day's scores (none when not stored) and
// metabolic_score_values, the stored metabolic scores of the seven days up to that day, oldest first.
// The CGM log summary (CgmTaggingApi.fetchSummary, GET cgm/tracker-tagging/summary?cgm_log_id&cgm_timestamp): the
// stored setting "cgm_log_summaries" holds each log's summary by its id ({"<cgm_log_id>": {"header", "food" or
// "workout", "cards", "score_info", ..., "activity_start_timestamp", "activity_end_timestamp", "tagged_activities"}});
// its graph's glucose values are the stored sensor readings (setting "cgm_sensor_readings": {"readings":
// [{"timestamp", "glucose"}]}) from the activity's start (the log's cgm_timestamp when not stored) to its end (two
// hours later when not stored), oldest first. An unknown log id is answered 404.
// The event history's search (CgmTaggingApi.searchEvents, GET cgm/event-history/search/?query_text=): the stored events
// of "cgm_event_history" whose title holds the query, in their stored order, each as {"text": its title, "sub_text": its
// event_datetime, "deeplink"}.
// A CGM log's review before its items are linked (CgmTaggingApi.fetchPreCheck, GET cgm/tracker-tagging/pre-check?cgm_log_id
// &cgm_timestamp&log_type): the stored setting "cgm_log_prechecks" holds each log's review by its id ({"<cgm_log_id>":
// {"header", "question", "items": [{"log_id", "name", "value", "is_selected"}], "positive_cta_text", "negative_cta_text"}});
// a log without one is answered with no data (the app then opens its food or workout picker). The items the user
// links to the log (CgmTaggingApi.tagLogs, POST cgm/tracker-tagging/tag-logs: cgm_log_id, cgm_timestamp, log_type,
// log_ids, log_source) are kept in the record "cgm_tagged_logs" with the user who sent them; an empty list is refused.
// The sensor readings the app uploads (CgmApi.postUserSync, POST user_sync/data with the table "CGMLogs": {"data":
// [{"table_name": "CGMLogs", "rows": [...]}], "device_id"}) are kept in the setting "cgm_logs" (user name -> rows; a row
// with a local_id already kept replaces it) and answered {"data": [{"CGMLogs": the rows posted}]}; posts of other tables
// are left to the other routes. Their download (CgmApi.getUserSyncData, GET user_sync/data?table_names=CGMLogs, the
// dashboard's GlucoseSyncTask) answers the rows kept for the user, {"data": [{"CGMLogs": rows}], "next_page": false}
// (registered before FastingRoutes' any-table GET); asks for other tables are left to the other routes.
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import stubs.backend.LocalBackend.Reply;

final class CgmRoutes {

    private CgmRoutes() {
    }

    static void register(LocalBackend backend, BackendStore store) {
        backend.route("GET", "/api/v1/cgm/event-history/search/?", call -> UserRoutes.withUser(store, call, user -> {
            JsonObject saved = store.setting("cgm_event_history");
            String query = call.query.get("query_text");
            JsonArray found = new JsonArray();
            JsonArray all = saved.has("events") ? saved.getAsJsonArray("events") : new JsonArray();
            for (JsonElement e : all) {
                JsonObject event = e.getAsJsonObject();
                String title = event.has("title") ? event.get("title").getAsString() : "";
                if (query == null || !title.toLowerCase(Locale.ROOT).contains(query.toLowerCase(Locale.ROOT))) continue;
                JsonObject row = new JsonObject();
                row.addProperty("text", title);
                row.add("sub_text", event.has("event_datetime") ? event.get("event_datetime").deepCopy() : new JsonPrimitive(""));
                row.add("deeplink", event.has("deeplink") ? event.get("deeplink").deepCopy() : new JsonPrimitive(""));
                found.add(row);
            }
            return Reply.ok(found);
        }));
        backend.route("GET", "/api/v1/cgm/tracker-tagging/pre-check/?", call -> UserRoutes.withUser(store, call, user -> {
            String logId = call.query.get("cgm_log_id");
            JsonObject reviews = store.setting("cgm_log_prechecks");
            JsonObject o = new JsonObject();
            if (logId != null && reviews.has(logId)) o.add("data", reviews.get(logId).deepCopy());
            return Reply.ok(o);
        }));
        backend.route("POST", "/api/v1/cgm/tracker-tagging/tag-logs/?", call -> UserRoutes.withUser(store, call, user -> {
            JsonObject body = call.json();
            JsonElement ids = body.get("log_ids");
            if (!body.has("cgm_log_id") || ids == null || !ids.isJsonArray() || ids.getAsJsonArray().size() == 0)
                return Reply.error(400, "invalid_request", "a log id and the items to link are needed");
            JsonObject tagged = body.deepCopy();
            tagged.addProperty("username", user.username);
            store.record("cgm_tagged_logs", tagged);
            return Reply.ok(new JsonObject());
        }));
        backend.route("GET", "/api/v1/cgm/event-history/?", call -> UserRoutes.withUser(store, call, user -> {
            JsonObject saved = store.setting("cgm_event_history");
            String query = call.query.get("query_text");
            List<JsonObject> events = new ArrayList<>();
            JsonArray all = saved.has("events") ? saved.getAsJsonArray("events") : new JsonArray();
            for (JsonElement e : all) {
                JsonObject event = e.getAsJsonObject();
                String title = event.has("title") ? event.get("title").getAsString() : "";
                if (query == null || query.isEmpty()
                        || title.toLowerCase(Locale.ROOT).contains(query.toLowerCase(Locale.ROOT))) {
                    events.add(event);
                }
            }
            boolean ascending = "score_asc".equals(call.query.get("sort_by"));
            Comparator<JsonObject> byScore = Comparator.comparing(CgmRoutes::score,
                    Comparator.nullsLast(ascending ? Comparator.<Integer>naturalOrder() : Comparator.<Integer>reverseOrder()));
            events.sort(byScore);
            int offset = parse(call.query.get("offset"), 0);
            int limit = parse(call.query.get("limit"), 10);
            if (limit <= 0) limit = 10;
            int end = Math.min(events.size(), offset + limit);
            JsonArray page = new JsonArray();
            for (int i = Math.max(0, offset); i < end; i++) page.add(events.get(i).deepCopy());

            JsonObject o = new JsonObject();
            o.add("events", page);
            if (saved.has("events_history_score_info")) o.add("events_history_score_info", saved.get("events_history_score_info").deepCopy());
            JsonObject filters = saved.has("filters") ? saved.getAsJsonObject("filters").deepCopy() : new JsonObject();
            if (!filters.has("duration")) filters.add("duration", new JsonArray());
            o.add("filters", filters);
            o.addProperty("has_next_page", end < events.size());
            if (saved.has("header")) o.add("header", saved.get("header").deepCopy());
            o.addProperty("next_offset", end);
            return Reply.ok(o);
        }));
        backend.route("GET", "/api/v1/cgm/scores/?", call -> UserRoutes.withUser(store, call, user -> {
            JsonObject days = store.setting("cgm_scores").has("days")
                    ? store.setting("cgm_scores").getAsJsonObject("days") : new JsonObject();
            String date = call.query.get("date");
            java.time.LocalDate day;
            try {
                day = java.time.LocalDate.parse(date);
            } catch (RuntimeException e) {
                return Reply.error(400, "bad_date", "date must be yyyy-MM-dd");
            }
            JsonObject o = days.has(day.toString()) ? days.getAsJsonObject(day.toString()).deepCopy() : new JsonObject();
            JsonArray values = new JsonArray();
            for (int back = 6; back >= 0; back--) {
                String key = day.minusDays(back).toString();
                if (!days.has(key)) continue;
                JsonObject stored = days.getAsJsonObject(key);
                if (!stored.has("metabolic_score")) continue;
                JsonObject point = new JsonObject();
                point.addProperty("date", key);
                point.add("value", stored.getAsJsonObject("metabolic_score").get("value").deepCopy());
                values.add(point);
            }
            o.add("metabolic_score_values", values);
            return Reply.ok(o);
        }));
        backend.route("GET", "/api/v1/cgm/tracker-tagging/summary/?", call -> UserRoutes.withUser(store, call, user -> {
            String logId = call.query.get("cgm_log_id");
            JsonObject logs = store.setting("cgm_log_summaries");
            if (logId == null || !logs.has(logId)) return Reply.error(404, "not_found", "no such CGM log");
            JsonObject data = logs.getAsJsonObject(logId).deepCopy();
            long start = data.has("activity_start_timestamp") ? data.remove("activity_start_timestamp").getAsLong()
                    : parseLong(call.query.get("cgm_timestamp"), 0L);
            long end = data.has("activity_end_timestamp") ? data.remove("activity_end_timestamp").getAsLong()
                    : start + 2 * 60 * 60 * 1000L;
            JsonElement tagged = data.has("tagged_activities") ? data.remove("tagged_activities") : new JsonArray();
            List<JsonObject> inWindow = new ArrayList<>();
            JsonObject sensor = store.setting("cgm_sensor_readings");
            JsonArray readings = sensor.has("readings") ? sensor.getAsJsonArray("readings") : new JsonArray();
            for (JsonElement e : readings) {
                JsonObject reading = e.getAsJsonObject();
                long at = reading.get("timestamp").getAsLong();
                if (at < start || at > end) continue;
                JsonObject value = new JsonObject();
                value.addProperty("cgm_log_timestamp", at);
                value.addProperty("raw_glucose_value", reading.get("glucose").getAsInt());
                inWindow.add(value);
            }
            inWindow.sort(Comparator.comparingLong(v -> v.get("cgm_log_timestamp").getAsLong()));
            JsonArray values = new JsonArray();
            for (JsonObject v : inWindow) values.add(v);
            JsonObject graph = new JsonObject();
            graph.add("glucose_values", values);
            graph.add("tagged_activities", tagged);
            graph.addProperty("activity_start_timestamp", start);
            graph.addProperty("activity_end_timestamp", end);
            data.add("graph_info", graph);
            JsonObject o = new JsonObject();
            o.add("data", data);
            return Reply.ok(o);
        }));
        backend.route("GET", "/api/v1/user_sync/data/?", call -> {
            if (!"CGMLogs".equals(call.query.get("table_names"))) return null;
            return UserRoutes.withUser(store, call, user -> {
                JsonObject kept = store.setting("cgm_logs");
                JsonObject logs = new JsonObject();
                synchronized (kept) {
                    logs.add("CGMLogs", kept.has(user.username) ? kept.getAsJsonArray(user.username).deepCopy() : new JsonArray());
                }
                JsonArray data = new JsonArray();
                data.add(logs);
                JsonObject o = new JsonObject();
                o.add("data", data);
                o.addProperty("next_page", false);
                return Reply.ok(o);
            });
        });
        backend.route("POST", "/api/v1/user_sync/data/?", call -> {
            JsonArray posted = new JsonArray();
            JsonElement tables = call.json().get("data");
            if (tables == null || !tables.isJsonArray()) return null;
            for (JsonElement t : tables.getAsJsonArray()) {
                JsonObject table = t.isJsonObject() ? t.getAsJsonObject() : new JsonObject();
                JsonElement name = table.get("table_name");
                if (name == null || !name.isJsonPrimitive() || !"CGMLogs".equals(name.getAsString())) return null;
                if (table.has("rows") && table.get("rows").isJsonArray()) posted.addAll(table.getAsJsonArray("rows"));
            }
            return UserRoutes.withUser(store, call, user -> {
                JsonObject kept = store.setting("cgm_logs");
                synchronized (kept) {
                    JsonArray rows = kept.has(user.username) ? kept.getAsJsonArray(user.username) : new JsonArray();
                    for (JsonElement row : posted) {
                        JsonElement id = row.isJsonObject() ? row.getAsJsonObject().get("local_id") : null;
                        for (int i = rows.size() - 1; id != null && i >= 0; i--) {
                            JsonElement other = rows.get(i).isJsonObject() ? rows.get(i).getAsJsonObject().get("local_id") : null;
                            if (id.equals(other)) rows.remove(i);
                        }
                        rows.add(row.deepCopy());
                    }
                    kept.add(user.username, rows);
                }
                JsonObject accepted = new JsonObject();
                accepted.add("CGMLogs", posted);
                JsonArray data = new JsonArray();
                data.add(accepted);
                JsonObject o = new JsonObject();
                o.add("data", data);
                return Reply.ok(o);
            });
        });
    }

    private static Integer score(JsonObject event) {
        JsonElement info = event.get("score_info");
        if (info == null || !info.isJsonObject()) return null;
        JsonElement value = info.getAsJsonObject().get("value");
        return value == null || value.isJsonNull() ? null : value.getAsInt();
    }

    private static long parseLong(String value, long fallback) {
        try {
            return value == null ? fallback : Long.parseLong(value);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static int parse(String value, int fallback) {
        try {
            return value == null ? fallback : Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }
}
