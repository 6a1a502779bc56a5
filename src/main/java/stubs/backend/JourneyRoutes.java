// The local REST stand-in's answers to the user journey sheet (see LocalBackend.java): the content of the journey
// screens a request names (JourneyApi's user/screens/content), which the server keeps as its setting
// "journey_screens" (screen name -> that screen's content, {"ui_info": {...}}; empty until one is stored: the
// server writes no journey screens of its own). The answer holds each asked screen the server knows, under its name.
// The journey goals (JourneyRepository): the user's goals come from the setting "journey_goals" (the whole
// answer of journey/user/goals: active_goals, unlocked_goals, locked_goals, finished_goals, goals, stage_goals ...;
// empty until one is stored: the server defines no goals of its own), copied for each user on the first read and
// kept per user for the process; a "done" click (journey/goal/click) adds its date to that goal's tracked_date, so the
// app's next read keeps it. The failure and rejection reasons are the settings "journey_failure_options" and
// "journey_rejection_options" ({"options": [...]}, none until stored); failure and rejection feedback and expired goals
// are kept in its records (journey_goal_failure, journey_goal_rejection, journey_goal_expire) with the user, and each
// start of the journey (journey/start, the "all set" screen) in "journey_start".
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import stubs.backend.LocalBackend.Reply;

final class JourneyRoutes {

    private JourneyRoutes() {
    }

    static void register(LocalBackend backend, BackendStore store) {
        // JourneyApi.fetchScreenContent (UserScreenContentPostBody: screen_names)
        backend.route("POST", "/api/v1/user/screens/content/?", call -> UserRoutes.withUser(store, call, user -> {
            JsonObject body = call.json();
            if (!body.has("screen_names") || !body.get("screen_names").isJsonArray()) {
                return Reply.error(400, "ValidationError", "screen_names is required.");
            }
            JsonObject screens = store.setting("journey_screens");
            JsonObject answer = new JsonObject();
            for (JsonElement name : body.getAsJsonArray("screen_names")) {
                String screen = name.isJsonNull() ? null : name.getAsString();
                if (screen != null && screens.has(screen)) {
                    answer.add(screen, screens.get(screen).deepCopy());
                }
            }
            return Reply.ok(answer);
        }));

        Map<String, JsonObject> goals = new ConcurrentHashMap<>();
        // JourneyRepository.getUserGoals
        backend.route("GET", "/api/v1/journey/user/goals/?", call -> UserRoutes.withUser(store, call, user ->
                Reply.ok(userGoals(store, goals, user.username).deepCopy())));
        // JourneyRepository.clickGoal (ChallengeTaskStatus: goal_id, track_date, is_done)
        backend.route("POST", "/api/v1/journey/goal/click/?", call -> UserRoutes.withUser(store, call, user -> {
            JsonObject body = call.json();
            if (!body.has("goal_id") || !body.has("track_date") || !body.has("is_done")) {
                return Reply.error(400, "ValidationError", "goal_id, track_date and is_done are required.");
            }
            int goalId = body.get("goal_id").getAsInt();
            String date = body.get("track_date").getAsString();
            JsonObject mine = userGoals(store, goals, user.username);
            boolean found = false;
            synchronized (mine) {
                for (JsonObject goal : allGoals(mine)) {
                    if (!goal.has("id") || goal.get("id").getAsInt() != goalId) continue;
                    found = true;
                    if (body.get("is_done").getAsBoolean()) {
                        JsonArray dates = goal.has("tracked_date") && goal.get("tracked_date").isJsonArray()
                                ? goal.getAsJsonArray("tracked_date") : new JsonArray();
                        if (!dates.contains(body.get("track_date"))) dates.add(date);
                        goal.add("tracked_date", dates);
                    }
                }
            }
            if (!found) return Reply.error(404, "NotFound", "No such goal.");
            return Reply.ok(new JsonObject());
        }));
        // JourneyRepository.startJourney: the user said they are all set; kept in the records "journey_start"
        backend.route("POST", "/api/v1/journey/start/?", call -> UserRoutes.withUser(store, call, user -> {
            JsonObject entry = new JsonObject();
            entry.addProperty("username", user.username);
            store.record("journey_start", entry);
            return Reply.ok(new JsonObject());
        }));
        // JourneyRepository.getFailureOptions / getRejectionOptions
        backend.route("GET", "/api/v1/journey/goal/failure/options/?", call -> UserRoutes.withUser(store, call, user ->
                Reply.ok(options(store.setting("journey_failure_options")))));
        backend.route("GET", "/api/v1/journey/goal/rejection/options/?", call -> UserRoutes.withUser(store, call, user ->
                Reply.ok(options(store.setting("journey_rejection_options")))));
        // JourneyRepository.submitFailureFeedback / submitRejectionFeedback / expireGoal
        recordGoalPost(backend, store, "/api/v1/journey/goal/failure/feedback/?", "journey_goal_failure");
        recordGoalPost(backend, store, "/api/v1/journey/goal/rejection/feedback/?", "journey_goal_rejection");
        recordGoalPost(backend, store, "/api/v1/journey/goal/expire/?", "journey_goal_expire");
    }

    private static JsonObject userGoals(BackendStore store, Map<String, JsonObject> goals, String username) {
        return goals.computeIfAbsent(username, u -> {
            JsonObject copy = store.setting("journey_goals").deepCopy();
            // The app reads stage_unlock_criteria as always there.
            if (!copy.has("stage_unlock_criteria")) copy.add("stage_unlock_criteria", new JsonArray());
            return copy;
        });
    }

    /** Every goal object of an answer: the plain goal lists and the goals of each stage list. */
    private static java.util.List<JsonObject> allGoals(JsonObject answer) {
        java.util.List<JsonObject> out = new java.util.ArrayList<>();
        for (String list : new String[]{"active_goals", "finished_goals", "goals", "recommended_goals"}) {
            if (answer.has(list) && answer.get(list).isJsonArray()) {
                for (JsonElement goal : answer.getAsJsonArray(list)) if (goal.isJsonObject()) out.add(goal.getAsJsonObject());
            }
        }
        for (String list : new String[]{"unlocked_goals", "locked_goals", "stage_goals", "completed_stage_goals"}) {
            if (!answer.has(list) || !answer.get(list).isJsonArray()) continue;
            for (JsonElement stage : answer.getAsJsonArray(list)) {
                if (stage.isJsonObject() && stage.getAsJsonObject().has("goals")) {
                    for (JsonElement goal : stage.getAsJsonObject().getAsJsonArray("goals")) {
                        if (goal.isJsonObject()) out.add(goal.getAsJsonObject());
                    }
                }
            }
        }
        return out;
    }

    private static JsonObject options(JsonObject setting) {
        JsonObject answer = new JsonObject();
        answer.add("options", setting.has("options") ? setting.get("options").deepCopy() : new JsonArray());
        return answer;
    }

    private static void recordGoalPost(LocalBackend backend, BackendStore store, String path, String record) {
        backend.route("POST", path, call -> UserRoutes.withUser(store, call, user -> {
            JsonObject body = call.json();
            if (!body.has("goal_id")) {
                return Reply.error(400, "ValidationError", "goal_id is required.");
            }
            JsonObject entry = body.deepCopy();
            entry.addProperty("username", user.username);
            store.record(record, entry);
            return Reply.ok(new JsonObject());
        }));
    }
}
