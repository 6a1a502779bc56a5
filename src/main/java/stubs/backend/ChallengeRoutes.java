// The local REST stand-in's answers to the transform challenge screens (see LocalBackend.java): a challenge's
// membership for the user (challenge.ChallengeApi.fetchChallenge: its state, call to action, T&C and registration
// pages), the registration (registerForChallenge) and the progress (fetchProgress: title, description, entries).
// The challenges it runs are its setting "transform_challenges" (challenge id -> {"membership": {...},
// "progress": {...}}; empty until one is stored: by itself it runs no challenges, so every id answers 404).
// A challenge's "membership_state" is its stored one ("eligible" when none is stored) until the user registers:
// only an eligible user registers, and is then "registered"; registrations are kept per user for the process.
// The cruiser rewards (RewardsApi.getRewards, GET rewards/cruiser/: RewardListActivity's list, CruiserResponse) are the
// stored setting "cruiser_rewards" ({"rewards": [...], "sync_data", "sync_info"}; no rewards while none is stored), and
// the cruiser challenge (CruiserChallengeApi.getChallenge, GET rewards/cruiser/challenge/: ChallengeActivity,
// ChallengeDetails) the stored setting "cruiser_challenge"; not joined, with no timeline, while none is stored.
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import stubs.backend.LocalBackend.Reply;

final class ChallengeRoutes {

    private ChallengeRoutes() {
    }

    static void register(LocalBackend backend, BackendStore store) {
        backend.route("GET", "/api/v1/rewards/cruiser/?", call -> UserRoutes.withUser(store, call, user -> {
            JsonObject o = store.setting("cruiser_rewards").deepCopy();
            if (!o.has("rewards")) o.add("rewards", new JsonArray());
            return Reply.ok(o);
        }));
        backend.route("GET", "/api/v1/rewards/cruiser/challenge/?",
                call -> UserRoutes.withUser(store, call, user -> Reply.ok(store.setting("cruiser_challenge").deepCopy())));
        // username -> the challenge ids the user registered for
        Map<String, Set<String>> registered = new ConcurrentHashMap<>();

        // ChallengeApi.fetchChallenge (MembershipDetails): the user's membership of one challenge
        backend.route("GET", "/api/v1/challenges/\\d+/?", call -> UserRoutes.withUser(store, call, user -> {
            String id = challengeId(call.path);
            JsonObject challenge = challenge(store, id);
            if (challenge == null) return Reply.error(404, "NotFound", "No such challenge.");
            JsonObject membership = challenge.has("membership") && challenge.get("membership").isJsonObject()
                    ? challenge.getAsJsonObject("membership").deepCopy() : new JsonObject();
            membership.addProperty("membership_state", state(registered, user.username, id, membership));
            return Reply.ok(membership);
        }));
        // ChallengeApi.registerForChallenge: an eligible user registers for the challenge
        backend.route("POST", "/api/v1/challenges/\\d+/register/?", call -> UserRoutes.withUser(store, call, user -> {
            String id = challengeId(call.path);
            JsonObject challenge = challenge(store, id);
            if (challenge == null) return Reply.error(404, "NotFound", "No such challenge.");
            JsonObject membership = challenge.has("membership") && challenge.get("membership").isJsonObject()
                    ? challenge.getAsJsonObject("membership") : new JsonObject();
            if (!"eligible".equals(state(registered, user.username, id, membership))) {
                return Reply.error(400, "ValidationError", "Not eligible for this challenge.");
            }
            registered.computeIfAbsent(user.username, u -> ConcurrentHashMap.newKeySet()).add(id);
            return UserRoutes.success();
        }));
        // ChallengeApi.fetchProgress (ChallengeDetails): the challenge's progress, for a registered user
        backend.route("GET", "/api/v1/challenges/\\d+/progress/?", call -> UserRoutes.withUser(store, call, user -> {
            String id = challengeId(call.path);
            JsonObject challenge = challenge(store, id);
            if (challenge == null) return Reply.error(404, "NotFound", "No such challenge.");
            Set<String> mine = registered.get(user.username);
            if (mine == null || !mine.contains(id)) {
                return Reply.error(400, "ValidationError", "Not registered for this challenge.");
            }
            JsonElement progress = challenge.get("progress");
            return Reply.ok(progress != null && progress.isJsonObject() ? progress.deepCopy() : new JsonObject());
        }));
    }

    private static String challengeId(String path) {
        return path.replaceAll("^/api/v1/challenges/(\\d+).*$", "$1");
    }

    private static JsonObject challenge(BackendStore store, String id) {
        JsonElement c = store.setting("transform_challenges").get(id);
        return c != null && c.isJsonObject() ? c.getAsJsonObject() : null;
    }

    private static String state(Map<String, Set<String>> registered, String username, String id, JsonObject membership) {
        Set<String> mine = registered.get(username);
        if (mine != null && mine.contains(id)) return "registered";
        JsonElement s = membership.get("membership_state");
        return s == null || s.isJsonNull() || s.getAsString().isEmpty() ? "eligible" : s.getAsString();
    }
}
