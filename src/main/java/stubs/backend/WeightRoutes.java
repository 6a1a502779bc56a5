// The local REST stand-in's answers to the weight tracker (see LocalBackend.java): the weight log upload
// (services.WeightLogUploader, POST weight/{year}/{month}/{day} with the form fields weight and source) keeps the
// user's weight for that day (one a day: a later upload replaces it); WeightApi's body_measurement/weight_metrics
// (WeightLogTimelineResponse) answers the kept logs, newest first, from max_date back, at most limit of them, each as
// {date, weight_info: {weight, source, is_editable}}, with next_date (the newest log not listed) while older logs
// remain. It computes no trends, photos or feedback of its own.
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.util.Collections;
import java.util.Map;
import java.util.NavigableMap;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import stubs.backend.LocalBackend.Reply;

final class WeightRoutes {

    /** A multipart form field: its name, then its value after the part's blank line. */
    private static final Pattern PART = Pattern.compile("name=\"([^\"]+)\"[^\\r\\n]*\\r\\n(?:[^\\r\\n]+\\r\\n)*\\r\\n([^\\r\\n]*)");

    private WeightRoutes() {
    }

    static void register(LocalBackend backend, BackendStore store) {
        // username -> date (yyyy-MM-dd) -> the day's log
        Map<String, NavigableMap<String, JsonObject>> logs = new ConcurrentHashMap<>();

        backend.route("POST", "/api/v1/weight/\\d{4}/\\d{2}/\\d{2}/?", call -> UserRoutes.withUser(store, call, user -> {
            String[] parts = call.path.replaceAll("/$", "").split("/");
            String date = parts[parts.length - 3] + "-" + parts[parts.length - 2] + "-" + parts[parts.length - 1];
            JsonObject log = new JsonObject();
            Matcher m = PART.matcher(call.body == null ? "" : call.body);
            while (m.find()) log.addProperty(m.group(1), m.group(2));
            double weight;
            try {
                weight = Double.parseDouble(log.get("weight").getAsString());
            } catch (RuntimeException e) {
                return Reply.error(400, "ValidationError", "weight is required.");
            }
            JsonObject info = new JsonObject();
            info.addProperty("weight", weight);
            info.addProperty("source", log.has("source") ? Integer.parseInt(log.get("source").getAsString()) : 0);
            info.addProperty("is_editable", true);
            synchronized (user) {
                logs.computeIfAbsent(user.username, u -> new TreeMap<>()).put(date, info);
            }
            JsonObject o = new JsonObject();
            o.addProperty("date", date);
            o.addProperty("weight", weight);
            o.addProperty("image_url", "");
            return Reply.ok(o);
        }));

        backend.route("GET", "/api/v1/body_measurement/weight_metrics/?", call -> UserRoutes.withUser(store, call, user -> {
            String max = call.query.getOrDefault("max_date", "");
            int limit;
            try {
                limit = Integer.parseInt(call.query.getOrDefault("limit", "18"));
            } catch (NumberFormatException e) {
                return Reply.error(400, "ValidationError", "limit must be a number.");
            }
            JsonArray data = new JsonArray();
            String next = null;
            synchronized (user) {
                NavigableMap<String, JsonObject> mine = logs.getOrDefault(user.username, Collections.emptyNavigableMap());
                NavigableMap<String, JsonObject> upTo = max.length() >= 10 ? mine.headMap(max.substring(0, 10), true) : mine;
                for (Map.Entry<String, JsonObject> e : upTo.descendingMap().entrySet()) {
                    if (data.size() == limit) {
                        next = e.getKey();
                        break;
                    }
                    JsonObject row = new JsonObject();
                    row.addProperty("date", e.getKey());
                    row.add("weight_info", e.getValue().deepCopy());
                    data.add(row);
                }
            }
            JsonObject o = new JsonObject();
            o.add("data", data);
            if (next != null) o.addProperty("next_date", next);
            return Reply.ok(o);
        }));
    }
}
