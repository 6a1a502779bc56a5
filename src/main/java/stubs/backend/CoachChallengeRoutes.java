// The local REST stand-in's answers to the coach tab's challenges (see LocalBackend.java): the user's challenges
// (challengerepo.ChallengesApi.fetchChallenges, GET challenges/), a pending invite (fetchInvite, GET
// challenges/invite), a challenge's log (api.ApiService.fetchCompletionLog, GET challenges/completion_log), a day
// marked done (ApiService.postMealLog, POST journey/goal/click with the challenge's id as goal_id; a goal id that is
// no challenge of this file goes on to JourneyRoutes) and a completion's gratification seen (postFoodLog, POST
// challenges/completion_log/seen). The challenges are its setting "coach_challenges" (challenge id -> the challenge as
// the app reads it: text, subtext, duration_in_days, tips, follow_ups, extra_info ..., and "states": state name ->
// that state's texts), the invites its setting "challenge_invites" ({"invites": [{invite_id, challenge_id, title,
// message, inviter_name}]}); none until one is stored. The days a user marked done are kept per user for the process;
// the challenge's state follows from them: none marked "challenge_not_started_state", today marked
// "today_challenge_completed_state", else "is_today_challenge_completed_state", and as many as its duration
// "challenge_completed_state" with a completion log id ("coach_gratification_state" instead while the stored
// challenge holds that state and the user hasn't seen the completion's gratification). A user's challenges are those
// with a day marked; an invite is pending while its challenge isn't one of them.
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentHashMap;
import stubs.backend.LocalBackend.Reply;

final class CoachChallengeRoutes {

    private CoachChallengeRoutes() {
    }

    /** The days each user marked done: username -> challenge id -> dates (the app's "dd MMM yyyy"). */
    private static final Map<String, Map<String, TreeSet<Date>>> DONE = new ConcurrentHashMap<>();
    /** The completion logs whose gratification was seen: "username/completion log id". */
    private static final java.util.Set<String> SEEN = ConcurrentHashMap.newKeySet();

    static void register(LocalBackend backend, BackendStore store) {
        // ChallengesApi.fetchChallenges (ChallengeDetails): the challenges the user has taken up
        backend.route("GET", "/api/v1/challenges/?", call -> UserRoutes.withUser(store, call, user -> {
            JsonArray list = new JsonArray();
            for (Map.Entry<String, TreeSet<Date>> mine : days(user).entrySet()) {
                JsonElement challenge = store.setting("coach_challenges").get(mine.getKey());
                if (challenge != null && !mine.getValue().isEmpty()) list.add(answer(user, mine.getKey(), challenge, mine.getValue()));
            }
            JsonObject o = new JsonObject();
            o.add("challenges", list);
            return Reply.ok(o);
        }));
        // ChallengesApi.fetchInvite (ChallengeInvite): the first stored invite (of the asked challenge or code) still
        // pending for the user; an empty answer when there is none
        backend.route("GET", "/api/v1/challenges/invite/?", call -> UserRoutes.withUser(store, call, user -> {
            JsonElement invites = store.setting("challenge_invites").get("invites");
            if (invites != null && invites.isJsonArray()) {
                for (JsonElement e : invites.getAsJsonArray()) {
                    JsonObject invite = e.getAsJsonObject();
                    String challengeId = invite.get("challenge_id").getAsString();
                    if (call.query.containsKey("challenge_id") && !call.query.get("challenge_id").equals(challengeId)) continue;
                    if (call.query.containsKey("invite_code") && !call.query.get("invite_code").equals(
                            invite.has("invite_code") ? invite.get("invite_code").getAsString() : null)) continue;
                    if (!days(user).getOrDefault(challengeId, new TreeSet<>()).isEmpty()) continue;
                    return Reply.ok(invite.deepCopy());
                }
            }
            return new Reply(204, ""); // none: the app reads no body
        }));
        // ApiService.fetchCompletionLog (ChallengeDetails): the challenge (by its id, or by the user's completion log id)
        backend.route("GET", "/api/v1/challenges/completion_log/?", call -> UserRoutes.withUser(store, call, user -> {
            String id = call.query.get("challenge_id");
            if (id == null && call.query.containsKey("completion_log_id")) {
                for (String mine : days(user).keySet()) {
                    if (call.query.get("completion_log_id").equals(String.valueOf(logId(user, mine)))) id = mine;
                }
            }
            JsonElement challenge = id == null ? null : store.setting("coach_challenges").get(id);
            if (challenge == null) return Reply.error(404, "NotFound", "No such challenge.");
            TreeSet<Date> done = days(user).getOrDefault(id, new TreeSet<>());
            JsonObject o = new JsonObject();
            JsonArray list = new JsonArray();
            list.add(answer(user, id, challenge, done));
            o.add("challenges", list);
            return Reply.ok(o);
        }));
        // ApiService.postMealLog (ChallengeTaskStatus: goal_id, track_date, is_done): a day of a challenge marked done
        backend.route("POST", "/api/v1/journey/goal/click/?", call -> {
            JsonObject body = call.json();
            if (!body.has("goal_id") || !store.setting("coach_challenges").has(body.get("goal_id").getAsString())) {
                return null; // a journey goal: JourneyRoutes answers it
            }
            return UserRoutes.withUser(store, call, user -> {
                if (!body.has("track_date") || !body.has("is_done")) {
                    return Reply.error(400, "ValidationError", "goal_id, track_date and is_done are required.");
                }
                Date date;
                try {
                    date = format().parse(body.get("track_date").getAsString());
                } catch (ParseException e) {
                    return Reply.error(400, "ValidationError", "track_date is not a date.");
                }
                if (date.after(today())) return Reply.error(400, "ValidationError", "track_date is in the future.");
                String id = body.get("goal_id").getAsString();
                JsonObject challenge = store.setting("coach_challenges").getAsJsonObject(id);
                TreeSet<Date> done = days(user).computeIfAbsent(id, k -> new TreeSet<>());
                synchronized (done) {
                    if (done.size() >= challenge.get("duration_in_days").getAsInt()) {
                        return Reply.error(400, "ValidationError", "The challenge is completed.");
                    }
                    if (body.get("is_done").getAsBoolean()) done.add(date);
                }
                return Reply.ok(new JsonObject());
            });
        });
        // ApiService.postFoodLog (CompletionLogRequest: completion_log_id): the user saw a completion's gratification;
        // kept in the records "challenge_completion_seen"
        backend.route("POST", "/api/v1/challenges/completion_log/seen/?", call -> UserRoutes.withUser(store, call, user -> {
            JsonElement logId = call.json().get("completion_log_id");
            boolean mine = false;
            for (Map.Entry<String, TreeSet<Date>> c : days(user).entrySet()) {
                JsonElement challenge = store.setting("coach_challenges").get(c.getKey());
                mine |= logId != null && challenge != null && completed(challenge, c.getValue())
                        && logId.getAsInt() == logId(user, c.getKey());
            }
            if (!mine) return Reply.error(404, "NotFound", "No such completion log.");
            JsonObject entry = new JsonObject();
            entry.addProperty("username", user.username);
            entry.add("completion_log_id", logId);
            store.record("challenge_completion_seen", entry);
            SEEN.add(user.username + "/" + logId.getAsInt());
            return Reply.ok(new JsonObject());
        }));
    }

    private static Map<String, TreeSet<Date>> days(BackendStore.User user) {
        return DONE.computeIfAbsent(user.username, u -> new ConcurrentHashMap<>());
    }

    /** The user's completion log of a challenge: one a user and challenge. */
    private static int logId(BackendStore.User user, String challengeId) {
        return user.id * 1000 + Integer.parseInt(challengeId);
    }

    private static boolean completed(JsonElement challenge, TreeSet<Date> done) {
        return done.size() >= challenge.getAsJsonObject().get("duration_in_days").getAsInt();
    }

    /** The challenge as the user's marked days make it: its state, progress and counts. */
    private static JsonObject answer(BackendStore.User user, String id, JsonElement stored, TreeSet<Date> done) {
        JsonObject o = stored.getAsJsonObject().deepCopy();
        JsonObject states = o.has("states") ? o.remove("states").getAsJsonObject() : new JsonObject();
        o.addProperty("id", Integer.parseInt(id));
        if (!o.has("follow_ups")) o.add("follow_ups", new JsonArray());
        SimpleDateFormat format = format();
        Date today = today();
        String stateName;
        if (done.isEmpty()) stateName = "challenge_not_started_state";
        else if (completed(stored, done)) stateName = states.has("coach_gratification_state")
                && !SEEN.contains(user.username + "/" + logId(user, id)) ? "coach_gratification_state" : "challenge_completed_state";
        else if (done.contains(today)) stateName = "today_challenge_completed_state";
        else stateName = "is_today_challenge_completed_state";
        JsonObject state = states.has(stateName) ? states.getAsJsonObject(stateName).deepCopy() : new JsonObject();
        state.addProperty("state_name", stateName);
        state.addProperty("goal_completion_percent", done.size() * 100 / Math.max(1, o.get("duration_in_days").getAsInt()));
        o.add("state", state);
        // One code a day from the first marked day: 1 done, 3 missed (today only once it is done).
        JsonArray progress = new JsonArray();
        if (!done.isEmpty()) {
            Calendar day = Calendar.getInstance();
            day.setTime(done.first());
            while (!day.getTime().after(today)) {
                if (done.contains(day.getTime())) progress.add(1);
                else if (day.getTime().before(today)) progress.add(3);
                day.add(Calendar.DATE, 1);
            }
            o.addProperty("start_date", format.format(done.first()));
        }
        o.add("progress_status", progress);
        o.addProperty("completed_days", done.size());
        o.addProperty("successful_track_days", done.size());
        o.addProperty("today_track_status", done.contains(today));
        if (completed(stored, done)) {
            o.addProperty("completion_log_id", logId(user, id));
        }
        return o;
    }

    private static SimpleDateFormat format() {
        return new SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH);
    }

    private static Date today() {
        try {
            SimpleDateFormat format = format();
            return format.parse(format.format(new Date()));
        } catch (ParseException e) {
            throw new IllegalStateException(e);
        }
    }
}
