// The local REST stand-in's answers to the corporate challenge join (see LocalBackend.java): the corporate's
// options (User.getCorporateOptions, GET corporate/options: its template pages, terms, cities and business
// units), the setting "corporate_options" (none until one is stored: 404); and the join (User.registerCorporateChallenge,
// POST corporate/challenge/register with the corporate id and the picked city, campus and business unit): only
// for the stored corporate's id and, where it lists cities, one of them; once a user (a second join is refused as "alreadyJoined"); the joined
// corporate and picks are kept on the user's profile ("corporate_id", "corporate_challenge").
package stubs.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import stubs.backend.LocalBackend.Reply;

final class CorporateChallengeRoutes {

    private CorporateChallengeRoutes() {
    }

    static void register(LocalBackend backend, BackendStore store) {
        // User.getCorporateOptions (CorporateOptionsResponse): the stored corporate's options
        backend.route("GET", "/api/v1/corporate/options/?", call -> UserRoutes.withUser(store, call, user -> {
            JsonObject options = store.setting("corporate_options");
            if (!options.has("corporate_id")) return Reply.error(404, "NotFound", "No corporate challenge.");
            return Reply.ok(options.deepCopy());
        }));
        // User.registerCorporateChallenge (RegisterCorporateChallengePostBody): the user joins the corporate's challenge
        backend.route("POST", "/api/v1/corporate/challenge/register/?", call -> UserRoutes.withUser(store, call, user -> {
            JsonObject body = call.json();
            JsonElement corporate = store.setting("corporate_options").get("corporate_id");
            JsonElement asked = body.get("corporate_id");
            if (corporate == null || asked == null || asked.getAsInt() != corporate.getAsInt()) {
                return Reply.error(400, "ValidationError", "No such corporate challenge.");
            }
            if (!listed(store.setting("corporate_options").get("cities"), body.get("city_id"))) {
                return Reply.error(400, "ValidationError", "Pick one of the challenge's cities.");
            }
            synchronized (user) {
                if (user.profile.has("corporate_id")) {
                    return Reply.error(400, "alreadyJoinedChallenge", "You have already joined the challenge.");
                }
                user.profile.addProperty("corporate_id", asked.getAsInt());
                user.profile.add("corporate_challenge", body.deepCopy());
            }
            return UserRoutes.success();
        }));
    }

    /** Whether [id] names one of [options] (a list of {id, ...}); any id passes where the challenge lists none. */
    private static boolean listed(JsonElement options, JsonElement id) {
        if (options == null || !options.isJsonArray() || options.getAsJsonArray().size() == 0) return true;
        for (JsonElement option : options.getAsJsonArray()) {
            if (id != null && option.isJsonObject() && option.getAsJsonObject().has("id")
                    && option.getAsJsonObject().get("id").getAsInt() == id.getAsInt()) return true;
        }
        return false;
    }
}
