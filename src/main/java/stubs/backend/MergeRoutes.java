// The local REST stand-in's account merge (see LocalBackend.java): a phone sign-up whose number an existing
// account's profile already holds (`phone_no`) is answered with those accounts to merge into (`account`: id, type,
// name, email and the `auth_uuid` of the offered merge) instead of a new account; the code stays pending, so the app
// can send the same sign-up again with `account_merge` true to create the new account anyway. Logging in to an
// offered account (its emailed code with the offer's `auth_uuid`) takes the merge; an `auth_uuid` it never offered
// for that account is refused as expired. Offers are kept in memory for the process.
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;

final class MergeRoutes {

    /** Per store: an offered merge's auth_uuid -> the username of the account it merges into. */
    private static final Map<BackendStore, Map<String, String>> OFFERS = new WeakHashMap<>();

    private MergeRoutes() {
    }

    private static synchronized Map<String, String> offers(BackendStore store) {
        return OFFERS.computeIfAbsent(store, s -> new ConcurrentHashMap<>());
    }

    /** AuthApi.signUp of a phone number with its valid code: the accounts to merge into, or null to sign up as usual. */
    static LocalBackend.Reply offer(BackendStore store, JsonObject body, String username, String code) {
        if (code == null || code.trim().isEmpty() || !store.hasCode(username, code)) return null;
        if (body.has("account_merge") && !body.get("account_merge").isJsonNull() && body.get("account_merge").getAsBoolean()) {
            return null;
        }
        List<BackendStore.User> users = store.usersWithPhone(username);
        if (users.isEmpty()) return null;
        JsonArray accounts = new JsonArray();
        for (BackendStore.User user : users) {
            String uuid = UUID.randomUUID().toString();
            offers(store).put(uuid, BackendStore.key(user.username));
            JsonObject a = new JsonObject();
            a.addProperty("account_id", String.valueOf(user.id));
            a.addProperty("account_type", "Obvivio");
            synchronized (user) {
                a.addProperty("name", user.profile.has("name") ? user.profile.get("name").getAsString() : user.username);
            }
            a.addProperty("email", user.username);
            a.addProperty("auth_uuid", uuid);
            accounts.add(a);
        }
        JsonObject o = new JsonObject();
        o.add("account", accounts);
        return LocalBackend.Reply.ok(o);
    }

    /** A login carrying `auth_uuid`: null when it names a merge offered for [username] (taken now), else the refusal. */
    static LocalBackend.Reply take(BackendStore store, String authUuid, String username) {
        String offered = offers(store).get(authUuid);
        if (offered == null || !offered.equals(BackendStore.key(username))) {
            return LocalBackend.Reply.error(400, "AuthUuidExpired", "This account merge has expired.");
        }
        offers(store).remove(authUuid);
        return null;
    }
}
