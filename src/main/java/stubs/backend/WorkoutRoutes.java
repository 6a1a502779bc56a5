// The local REST stand-in's answer to a workout's detail (see LocalBackend.java): WorkoutApiService.getWorkoutData
// (GET workouts/data?workout_db_id=), which the workout detail screen (WorkoutDetailActivity) loads. This server
// keeps no workout library, so a workout's detail is its stored setting "workout_data" ({"<workout id>": {
// "description", "image_url", "video_url", "obvivio_video_url", "muscle_groups": [...], "smart_workout_sets": [...]}}):
// the asked workout's detail under "info", or 404 when none is stored for that id.
// The categorised workout sets (WorkoutSetApi.getCategorizedWorkoutSets, GET workout-sets/categorized: the workout
// sets home and the workout home's studio card, StudioViewModel) are its stored setting "workout_sets_categorized"
// (the answer as a whole: {"workout_sets_categorized_data": [{"<group>": {"<category>": {...}}}]}); empty until one is
// stored, so by itself it lists no categories (and no studio sessions).
// A workout set's detail (WorkoutSetApi.getWorkoutSetDetail, GET workout-sets/<id>: the guided workout
// MediaWorkoutMainActivity plays its "workouts_data") is its stored setting "workout_set_detail" ({"<id>": {...}}),
// or 404 when none is stored for that id.
// The workout database's sync (WorkoutApiService.getSyncData, GET workouts/data/sync?sync_token=&limit=: WorkoutDBUtils,
// which the dashboard and the database screen run; the workout search reads what it writes) is its stored setting
// "workout_db" ({"version": V, "workouts": [...], "workout_names": [...], "calorie_burn_maps": [...]}, rows in the sync's
// own keys, ExerciseDefinition / WorkoutNameChange / CalorieBurnEntry): a client whose token is below V gets every row as
// changes and new_sync_token V, nothing remaining; otherwise no changes and its own token back.
// The workout sets list (WorkoutSetApi.getWorkoutSets, GET workout-sets: the set sync WorkOutSetSync that a loaded
// workout plan day starts, whose event reloads the workout home's plan preview) is its stored setting "workout_sets"
// ({"workout_sets": [...]}), an empty list until one is stored.
// The workout set search (WorkoutApi.search, GET workout-sets/search?query=&category=: WorkoutSetSearchActivity, the
// workout sets home's search) lists the stored setting "workout_set_search" ({"results": [{"title", "image_url", "url",
// "category"}]}) whose title holds the query (any case) and, when one is asked, of that category; all of them without
// a query, none until stored.
// A day of the yoga plan (YogaApi.getYogaDay, GET plan/yoga/day/<1..7, Monday first>: the yoga day plan
// ZenveTecActivity and its preview card) is its stored setting "yoga_plan" ({"<day>": {"last_updated_at",
// "is_rest_day", "plan": [{"name", "workout_list": [...]}]}}), or 404 when none is stored for that day.
// A day of the workout plan (WorkoutDayPlanApi.getDayPlan, GET /api/v2/workout_plan_client/day-plan?day=<1..7, Monday
// first>: the workout plan's day pages, WorkoutPlanFragment) is its stored setting "workout_day_plan" ({"<day>": {
// "is_plan_generated", "is_rest_day", "day_plan": {"sections": [{"name", "order", "workouts": [...]}]}}}), answered
// with the asked day as its "day", or 404 when none is stored for that day.
// The workout plan questionnaire (WorkoutPreferenceApi: WorkoutQuestionnaireActivity, the workout plan's prompt):
// its questions (GET /api/v2/workout_preference_client/user-preference-questions) are the stored setting
// "workout_preference_questions" ({"questions": [{"question_key", "question_type", "options": [{"id", "tag_name"}],
// ...}]}), empty until one is stored. A user's answers (POST workout_preference_client/user-preference:
// {"user_workout_preference": [{"question_key", "answers": [option ids], "no_options_available", "other_answer"}]})
// are kept for the process (by username, a later answer to a question replacing the earlier) and in its records
// ("workout_preference"); an answer to a question the setting doesn't ask, or naming an option that question doesn't
// offer, is refused. GET workout_preference_client/user-preference answers the user's answers, with
// "is_all_answer_given" true once every question of the setting has an answer (an option, "no options" or an
// other answer).
// The ratings the server asks for (UserRatingApi.getRatingSettings, GET user_rating/settings?table=: the workout sets
// home's rating prompt, UserRatingRepository.fetchRatings, that opens WorkoutSetRatingActivity) are the asked table's
// rows of the stored setting "user_rating_settings" ({"<table>": [{"id", "event_name", "publish_at", "ui_data",
// "fenlalio_ratings_question", "follow_up_fenlalio_data", ...}]}), answered as "publish_details": [{"<table>": rows}];
// none until stored. The answers the screen publishes (POST user_rating/publish) are kept by DashboardRoutes.
// The workout sets explainer (ExplainerRepository.getExplainer, GET workout-sets/user-pref/explainer: the
// WorkoutSetsExplainerActivity the workout sets home opens once the preferences are first answered) is its stored setting
// "workout_sets_explainer" ({"workout_explainer": {"header", "title", "description_list", "focus_areas", ...}}), or 404
// when none is stored.
// The workout sets preferences questionnaire (pelsano.api.QuestionnaireRepository: PelsaNoQuestionnaireActvity, which the
// workout sets home opens for a user with a complete profile): its questions (GET workout-sets/questionnaire) are the
// stored setting "workout_sets_questionnaire" ({"questions": [{"id", "key", "content", "question_style", "options":
// [{"id", "content"}], ...}]}), none until stored; the answers (POST workout-sets/save-preference: {"<question key>":
// <option id>, ...}) are kept in its records ("workout_sets_preference", with the username); an answer to a question
// the setting doesn't ask, or naming an option that question doesn't offer, is refused.
// The workout log sync (ObvivioApi.syncWorkoutLogs, POST workout_log/sync/: WorkoutLogSyncIntentService posts
// {"install_id", "sync_token", "workout_logs": the unsynced logs}) keeps each log for the user (BackendStore.User.workoutLogs),
// found again by its server id, or by its local id on the same install, else given a new server id, and answers as the
// food log sync does: "updates" (WorkoutSyncHandler.processSyncResponse) are the posted logs and the user's logs changed
// since the posted token, "sync_token" the new one (a change number; the app's first token, "0", gets every log). The
// user's frequently logged workouts (users/me/workout_log/ifl) come from these logs. A coach's note on the workout plan
// (GET workout/plan/user/<user id>/note/) is the user's entry of the stored setting "workout_plan_note".
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import stubs.backend.LocalBackend.Reply;

final class WorkoutRoutes {

    private WorkoutRoutes() {
    }

    static void register(LocalBackend backend, BackendStore store) {
        // username -> the user's answers (question key -> the answer), in the order first answered
        Map<String, Map<String, JsonObject>> preferences = new ConcurrentHashMap<>();
        backend.route("GET", "/api/v2/workout_preference_client/user-preference-questions/?",
                call -> UserRoutes.withUser(store, call, user -> Reply.ok(store.setting("workout_preference_questions").deepCopy())));
        backend.route("GET", "/api/v2/workout_preference_client/user-preference/?", call -> UserRoutes.withUser(store, call, user -> {
            Map<String, JsonObject> mine = preferences.getOrDefault(user.username, new LinkedHashMap<>());
            JsonArray answers = new JsonArray();
            boolean all = true;
            for (String key : questions(store).keySet()) {
                JsonObject answer = mine.get(key);
                all &= answer != null && answered(answer);
            }
            for (JsonObject answer : mine.values()) answers.add(answer.deepCopy());
            JsonObject o = new JsonObject();
            o.add("user_workout_preference", answers);
            o.addProperty("is_all_answer_given", all && !questions(store).isEmpty());
            return Reply.ok(o);
        }));
        backend.route("POST", "/api/v2/workout_preference_client/user-preference/?", call -> UserRoutes.withUser(store, call, user -> {
            JsonObject body = call.json();
            if (!body.has("user_workout_preference") || !body.get("user_workout_preference").isJsonArray()) {
                return Reply.error(400, "ValidationError", "No answers to save.");
            }
            Map<String, JsonObject> asked = questions(store);
            Map<String, JsonObject> given = new LinkedHashMap<>();
            for (JsonElement e : body.getAsJsonArray("user_workout_preference")) {
                JsonObject answer = e.getAsJsonObject();
                String key = answer.has("question_key") && !answer.get("question_key").isJsonNull() ? answer.get("question_key").getAsString() : null;
                if (key == null || !asked.containsKey(key)) return Reply.error(400, "ValidationError", "Unknown question.");
                JsonArray offered = asked.get(key).has("options") ? asked.get(key).getAsJsonArray("options") : new JsonArray();
                if (answer.has("answers") && answer.get("answers").isJsonArray()) {
                    for (JsonElement id : answer.getAsJsonArray("answers")) {
                        boolean found = false;
                        for (JsonElement option : offered) found |= option.getAsJsonObject().has("id") && option.getAsJsonObject().get("id").getAsString().equals(id.getAsString());
                        if (!found) return Reply.error(400, "ValidationError", "Unknown option.");
                    }
                }
                given.put(key, answer.deepCopy());
            }
            Map<String, JsonObject> mine = new LinkedHashMap<>(preferences.getOrDefault(user.username, new LinkedHashMap<>()));
            mine.putAll(given);
            preferences.put(user.username, mine);
            JsonObject record = body.deepCopy();
            record.addProperty("username", user.username);
            store.record("workout_preference", record);
            return UserRoutes.success();
        }));
        // The user's frequently logged workouts (IflSyncHelper.syncWorkoutIfl, GET users/me/workout_log/ifl: WorkoutIFL's
        // "objects"): the workouts of the user's kept logs that aren't deleted, most logged first, each as its last kept
        // log with the times it was logged ("dcount"); none for a user who has logged nothing
        backend.route("GET", "/api/v1/users/me/workout_log/ifl/?", call -> UserRoutes.withUser(store, call, user -> {
            Map<String, Integer> counts = new LinkedHashMap<>();
            Map<String, JsonObject> last = new LinkedHashMap<>();
            synchronized (user) {
                for (JsonObject log : user.workoutLogs.values()) {
                    if (deleted(log) || !log.has("name")) continue;
                    counts.merge(log.get("name").getAsString(), 1, Integer::sum);
                    last.put(log.get("name").getAsString(), log);
                }
            }
            List<String> names = new ArrayList<>(last.keySet());
            names.sort((a, b) -> counts.get(b) - counts.get(a));
            JsonArray objects = new JsonArray();
            for (String name : names) {
                JsonObject item = withoutChange(last.get(name));
                item.addProperty("dcount", counts.get(name));
                objects.add(item);
            }
            JsonObject o = new JsonObject();
            o.add("objects", objects);
            return Reply.ok(o);
        }));
        backend.route("POST", "/api/v1/workout_log/sync/?", call -> UserRoutes.withUser(store, call, user -> {
            JsonObject body = call.json();
            String installId = body.has("install_id") ? body.get("install_id").getAsString() : "";
            long since = number(body.get("sync_token"));
            JsonArray updates = new JsonArray();
            synchronized (user) {
                Set<String> posted = new HashSet<>();
                if (body.has("workout_logs") && body.get("workout_logs").isJsonArray()) {
                    for (JsonElement e : body.getAsJsonArray("workout_logs")) {
                        if (!e.isJsonObject() || !e.getAsJsonObject().has("local_id")) continue;
                        JsonObject log = e.getAsJsonObject().deepCopy();
                        String serverId = known(user, log, installId);
                        if (serverId == null) serverId = String.valueOf(store.newLogId());
                        log.addProperty("server_id", Long.parseLong(serverId));
                        log.addProperty("install_id", installId);
                        log.addProperty("change", store.nextChange());
                        user.workoutLogs.put(serverId, log);
                        posted.add(serverId);
                    }
                }
                for (JsonObject log : user.workoutLogs.values()) {
                    if (posted.contains(log.get("server_id").getAsString()) || log.get("change").getAsLong() > since) {
                        updates.add(withoutChange(log));
                    }
                }
            }
            JsonObject o = new JsonObject();
            o.addProperty("sync_token", String.valueOf(store.lastChange()));
            o.add("updates", updates);
            return Reply.ok(o);
        }));
        // A coach's note on the user's workout plan (PlanNotesApi.getWorkoutPlanNotes, GET workout/plan/user/<user id>/note/):
        // the user's entry of the stored setting "workout_plan_note" ({"<user id>": {"note", "updated_at"}}); no note
        // while none is stored; another user's notes are refused
        backend.route("GET", "/api/v1/workout/plan/user/\\d+/note/?", call -> UserRoutes.withUser(store, call, user -> {
            String id = call.path.replaceAll("^.*/user/(\\d+)/note/?$", "$1");
            if (!id.equals(String.valueOf(user.id))) return Reply.error(403, "PermissionDenied", "Not this user's plan.");
            JsonObject saved = store.setting("workout_plan_note");
            return Reply.ok(saved.has(id) && saved.get(id).isJsonObject() ? saved.get(id).deepCopy() : new JsonObject());
        }));
        backend.route("GET", "/api/v1/workouts/data/sync/?", call -> UserRoutes.withUser(store, call, user -> {
            JsonObject saved = store.setting("workout_db");
            int version = saved.has("version") ? saved.get("version").getAsInt() : 0;
            String token = call.query.get("sync_token");
            boolean behind = token != null && token.matches("\\d+") && Long.parseLong(token) < version;
            JsonObject o = new JsonObject();
            for (String group : new String[]{"workouts", "workout_names", "calorie_burn_maps"}) {
                JsonObject changes = new JsonObject();
                changes.add("changes", behind && saved.has(group) && saved.get(group).isJsonArray() ? saved.get(group).deepCopy() : new JsonArray());
                o.add(group, changes);
            }
            o.addProperty("new_sync_token", String.valueOf(behind ? version : token));
            o.addProperty("remaining_count", 0);
            return Reply.ok(o);
        }));
        backend.route("GET", "/api/v1/workouts/data/?", call -> UserRoutes.withUser(store, call, user -> {
            String id = call.query.get("workout_db_id");
            JsonObject saved = store.setting("workout_data");
            if (id == null || !saved.has(id) || !saved.get(id).isJsonObject()) {
                return Reply.error(404, "NotFound", "No workout with this id.");
            }
            JsonObject o = new JsonObject();
            o.add("info", saved.get(id).deepCopy());
            return Reply.ok(o);
        }));
        backend.route("GET", "/api/v1/workout-sets/categorized/?",
                call -> UserRoutes.withUser(store, call, user -> Reply.ok(store.setting("workout_sets_categorized").deepCopy())));
        backend.route("GET", "/api/v1/workout-sets/?", call -> UserRoutes.withUser(store, call, user -> {
            JsonObject saved = store.setting("workout_sets");
            JsonObject o = new JsonObject();
            o.add("workout_sets", saved.has("workout_sets") && saved.get("workout_sets").isJsonArray()
                    ? saved.get("workout_sets").deepCopy() : new JsonArray());
            return Reply.ok(o);
        }));
        backend.route("GET", "/api/v1/workout-sets/search/?", call -> UserRoutes.withUser(store, call, user -> {
            String query = call.query.get("query");
            String category = call.query.get("category");
            JsonObject saved = store.setting("workout_set_search");
            JsonArray found = new JsonArray();
            if (!saved.has("results") || !saved.get("results").isJsonArray()) return Reply.ok(found);
            for (JsonElement e : saved.getAsJsonArray("results")) {
                JsonObject result = e.getAsJsonObject();
                String title = result.has("title") ? result.get("title").getAsString() : "";
                boolean matches = query == null || title.toLowerCase(Locale.ROOT).contains(query.toLowerCase(Locale.ROOT));
                boolean inCategory = category == null || (result.has("category") && category.equals(result.get("category").getAsString()));
                if (matches && inCategory) found.add(result.deepCopy());
            }
            return Reply.ok(found);
        }));
        backend.route("GET", "/api/v1/workout-sets/questionnaire/?", call -> UserRoutes.withUser(store, call, user -> {
            JsonObject saved = store.setting("workout_sets_questionnaire");
            return Reply.ok(saved.has("questions") && saved.get("questions").isJsonArray() ? saved.get("questions").deepCopy() : new JsonArray());
        }));
        backend.route("POST", "/api/v1/workout-sets/save-preference/?", call -> UserRoutes.withUser(store, call, user -> {
            JsonObject body = call.json();
            JsonObject saved = store.setting("workout_sets_questionnaire");
            JsonArray asked = saved.has("questions") && saved.get("questions").isJsonArray() ? saved.getAsJsonArray("questions") : new JsonArray();
            for (Map.Entry<String, JsonElement> answer : body.entrySet()) {
                JsonObject question = null;
                for (JsonElement q : asked) {
                    if (q.getAsJsonObject().has("key") && q.getAsJsonObject().get("key").getAsString().equals(answer.getKey())) question = q.getAsJsonObject();
                }
                if (question == null) return Reply.error(400, "ValidationError", "Unknown question.");
                boolean offered = !question.has("options") || question.getAsJsonArray("options").size() == 0;
                if (question.has("options")) {
                    for (JsonElement option : question.getAsJsonArray("options")) offered |= option.getAsJsonObject().get("id").getAsString().equals(answer.getValue().getAsString());
                }
                if (!offered) return Reply.error(400, "ValidationError", "Unknown option.");
            }
            JsonObject record = body.deepCopy();
            record.addProperty("username", user.username);
            store.record("workout_sets_preference", record);
            return UserRoutes.success();
        }));
        backend.route("GET", "/api/v1/workout-sets/user-pref/explainer/?", call -> UserRoutes.withUser(store, call, user -> {
            JsonObject saved = store.setting("workout_sets_explainer");
            if (!saved.has("workout_explainer") || !saved.get("workout_explainer").isJsonObject()) {
                return Reply.error(404, "NotFound", "No explainer.");
            }
            return Reply.ok(saved.deepCopy());
        }));
        backend.route("GET", "/api/v1/workout-sets/\\d+/?", call -> UserRoutes.withUser(store, call, user -> {
            String id = call.path.replaceAll("^.*/workout-sets/(\\d+)/?$", "$1");
            JsonObject saved = store.setting("workout_set_detail");
            if (!saved.has(id) || !saved.get(id).isJsonObject()) {
                return Reply.error(404, "NotFound", "No workout set with this id.");
            }
            return Reply.ok(saved.get(id).deepCopy());
        }));
        backend.route("GET", "/api/v1/plan/yoga/day/\\d+/?", call -> UserRoutes.withUser(store, call, user -> {
            String day = call.path.replaceAll("^.*/day/(\\d+)/?$", "$1");
            JsonObject saved = store.setting("yoga_plan");
            if (!saved.has(day) || !saved.get(day).isJsonObject()) {
                return Reply.error(404, "NotFound", "No yoga plan for this day.");
            }
            return Reply.ok(saved.get(day).deepCopy());
        }));
        backend.route("GET", "/api/v1/user_rating/settings/?", call -> UserRoutes.withUser(store, call, user -> {
            String table = call.query.get("table");
            if (table == null || table.isEmpty()) return Reply.error(400, "ValidationError", "No table asked for.");
            JsonObject saved = store.setting("user_rating_settings");
            JsonArray details = new JsonArray();
            if (saved.has(table) && saved.get(table).isJsonArray()) {
                JsonObject rows = new JsonObject();
                rows.add(table, saved.get(table).deepCopy());
                details.add(rows);
            }
            JsonObject o = new JsonObject();
            o.add("publish_details", details);
            return Reply.ok(o);
        }));
        backend.route("GET", "/api/v2/workout_plan_client/day-plan/?", call -> UserRoutes.withUser(store, call, user -> {
            String day = call.query.get("day");
            JsonObject saved = store.setting("workout_day_plan");
            if (day == null || !day.matches("\\d+") || !saved.has(day) || !saved.get(day).isJsonObject()) {
                return Reply.error(404, "NotFound", "No workout plan for this day.");
            }
            JsonObject o = saved.getAsJsonObject(day).deepCopy();
            o.addProperty("day", Integer.parseInt(day));
            return Reply.ok(o);
        }));
    }

    /** The server id of the user's kept log that [log] is: by its server id, else by its local id on the same install. */
    private static String known(BackendStore.User user, JsonObject log, String installId) {
        String serverId = log.has("server_id") ? log.get("server_id").getAsString() : "-1";
        if (user.workoutLogs.containsKey(serverId)) return serverId;
        for (JsonObject kept : user.workoutLogs.values()) {
            if (kept.get("local_id").getAsString().equals(log.get("local_id").getAsString())
                    && kept.get("install_id").getAsString().equals(installId)) {
                return kept.get("server_id").getAsString();
            }
        }
        return null;
    }

    private static boolean deleted(JsonObject log) {
        return log.has("isdeleted") && log.get("isdeleted").getAsInt() == 1;
    }

    /** A kept log as answered: without its change number. */
    private static JsonObject withoutChange(JsonObject log) {
        JsonObject out = log.deepCopy();
        out.remove("change");
        return out;
    }

    private static long number(JsonElement token) {
        try {
            return token == null || token.isJsonNull() ? 0L : Long.parseLong(token.getAsString());
        } catch (NumberFormatException e) {
            return 0L;
        }
    }

    /** The questionnaire's questions (the setting's), by question key. */
    private static Map<String, JsonObject> questions(BackendStore store) {
        Map<String, JsonObject> byKey = new LinkedHashMap<>();
        JsonObject saved = store.setting("workout_preference_questions");
        if (!saved.has("questions") || !saved.get("questions").isJsonArray()) return byKey;
        for (JsonElement e : saved.getAsJsonArray("questions")) {
            JsonObject q = e.getAsJsonObject();
            if (q.has("question_key")) byKey.put(q.get("question_key").getAsString(), q);
        }
        return byKey;
    }

    /** An answer gives an option, says no option fits, or writes its own. */
    private static boolean answered(JsonObject answer) {
        boolean options = answer.has("answers") && answer.get("answers").isJsonArray() && answer.getAsJsonArray("answers").size() > 0;
        boolean none = answer.has("no_options_available") && !answer.get("no_options_available").isJsonNull() && answer.get("no_options_available").getAsBoolean();
        boolean other = answer.has("other_answer") && !answer.get("other_answer").isJsonNull() && !answer.get("other_answer").getAsString().isEmpty();
        return options || none || other;
    }
}
