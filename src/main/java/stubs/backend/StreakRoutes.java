// The local REST stand-in's answers to the streaks (see LocalBackend.java): the user's activity logs
// (StreakRepository.logActivity, POST user_activity/first: the first log of each day is kept, later ones of a kept
// day are discarded; kept per user for the process) and the streak (StreakRepository.getStreaks, GET
// streak/milestone: the milestones are its setting "streak_milestones" ({"milestone_config": [...]}, none until
// one is stored), the current streak the run of logged days, yyyy-MM-dd, that ends today or yesterday).
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.time.LocalDate;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import stubs.backend.LocalBackend.Reply;

final class StreakRoutes {

    private StreakRoutes() {
    }

    static void register(LocalBackend backend, BackendStore store) {
        // username -> log date -> the day's first log
        Map<String, Map<String, JsonObject>> days = new ConcurrentHashMap<>();

        // StreakRepository.logActivity (UserActivityLogResponse): the logs kept, discarded and of today
        backend.route("POST", "/api/v1/user_activity/first/?", call -> UserRoutes.withUser(store, call, user -> {
            JsonElement logs = call.json().get("logs");
            JsonArray saved = new JsonArray();
            JsonArray discarded = new JsonArray();
            JsonArray today = new JsonArray();
            Map<String, JsonObject> mine = days.computeIfAbsent(user.username, u -> new TreeMap<>());
            synchronized (mine) {
                if (logs != null && logs.isJsonArray()) {
                    for (JsonElement log : logs.getAsJsonArray()) {
                        if (!log.isJsonObject() || !log.getAsJsonObject().has("log_date")) continue;
                        String date = log.getAsJsonObject().get("log_date").getAsString();
                        if (mine.containsKey(date)) {
                            discarded.add(log);
                        } else {
                            mine.put(date, log.getAsJsonObject().deepCopy());
                            saved.add(log);
                        }
                    }
                }
                JsonObject first = mine.get(LocalDate.now().toString());
                if (first != null) today.add(first.deepCopy());
            }
            JsonObject o = new JsonObject();
            o.add("saved_data", saved);
            o.add("discarded_data", discarded);
            o.add("today_data", today);
            return Reply.ok(o);
        }));
        // StreakRepository.getStreaks (MilestoneResponse): the milestones and the user's current streak
        backend.route("GET", "/api/v1/streak/milestone/?", call -> UserRoutes.withUser(store, call, user -> {
            Map<String, JsonObject> mine = days.getOrDefault(user.username, new TreeMap<>());
            LocalDate day = LocalDate.now();
            int streak = 0;
            synchronized (mine) {
                if (!mine.containsKey(day.toString())) day = day.minusDays(1);
                while (mine.containsKey(day.toString())) {
                    streak++;
                    day = day.minusDays(1);
                }
            }
            JsonObject o = new JsonObject();
            JsonElement config = store.setting("streak_milestones").get("milestone_config");
            o.add("milestone_config", config != null && config.isJsonArray() ? config.deepCopy() : new JsonArray());
            o.addProperty("current_streak", streak);
            return Reply.ok(o);
        }));
    }
}
