// The local REST stand-in's answer to the Me tab's user page (see LocalBackend.java): MeTabApi.getProfile
// (MeTabUserActivity, GET me/profile/?email=, which the screen sends the user's id as) answers the stored public
// profile page of that user from the setting "public_profiles" (user id -> the page as MeTabProfile reads it: display
// name, date joined, location, bio, picture, points and streak, leaderboard ranks); a user with none stored is 404.
package stubs.backend;

import com.google.gson.JsonObject;
import stubs.backend.LocalBackend.Reply;

final class PublicProfileRoutes {

    private PublicProfileRoutes() {
    }

    static void register(LocalBackend backend, BackendStore store) {
        backend.route("GET", "/api/v1/me/profile/?", call -> UserRoutes.withUser(store, call, user -> {
            String id = call.query.getOrDefault("email", "");
            JsonObject profiles = store.setting("public_profiles");
            if (!profiles.has(id)) return Reply.error(404, "NotFound", "No profile for this user.");
            return Reply.ok(profiles.get(id).deepCopy());
        }));
    }
}
