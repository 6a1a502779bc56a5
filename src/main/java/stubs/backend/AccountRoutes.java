// The local REST stand-in's answers to the account screens (see LocalBackend.java): the change of a user's email
// (a verification code is sent to the new address, through the server's outbox; the address changes nowhere until
// it is verified, which this server doesn't do), the mailing of a user's data to an address (the opt-out export)
// and the request to delete the account (the opt-out delete). It mails no data and deletes no account: each request
// is kept in its records ("email_change", "data_export", "account_deletion") with the user who sent it.
// Communication preferences (user/comms/pref): the channel types and their channels are the server's setting
// "comms_channels" ({"data": [{"channel_type", "channels": [{"id", "channel_name", ...}], ...}]}, empty until one is
// stored); each user's switches are kept per channel id (a channel is on until the user turns it off).
// The existing user's acceptance of the updated terms (terms/accept, the consent screen) is kept in the record
// "terms_acceptance" with the user who sent it.
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import stubs.backend.LocalBackend.Reply;

final class AccountRoutes {

    private AccountRoutes() {
    }

    static void register(LocalBackend backend, BackendStore store) {
        // MainApi.sendEmailVerification (ChangeEmailService): {"new_email"}; answers {"status", "message"}
        backend.route("POST", "/api/v1/account/send/email_verification/?", call -> UserRoutes.withUser(store, call, user -> {
            String email = text(call.json().get("new_email"));
            if (email.isEmpty() || !email.contains("@")) return Reply.error(400, "InvalidEmail", "Enter a valid email address.");
            BackendStore.User owner = store.findUser(email);
            if (owner != null && owner != user) return Reply.error(400, "EmailExists", "This email is already in use.");
            store.sendCode(email);
            store.record("email_change", request(user, "new_email", email));
            JsonObject answer = new JsonObject();
            answer.addProperty("status", "success");
            answer.addProperty("message", "A verification code has been sent to " + email);
            return Reply.ok(answer);
        }));
        // CommunicationChannelApi.fetchPrefs (the communication settings list)
        backend.route("GET", "/api/v1/user/comms/pref/?", call -> UserRoutes.withUser(store, call, user -> {
            JsonObject answer = new JsonObject();
            answer.add("data", channelTypes(store, user));
            return Reply.ok(answer);
        }));
        // CommunicationChannelApi.postPrefs (a channel type's switches): {"data": {"channel_map_ids": [{"comm_channel_msg_map_id",
        // "enabled"}], "disable_from_all", "channel_type"}}; turning all off turns off each channel of the type; answers the type
        backend.route("POST", "/api/v1/user/comms/pref/?", call -> UserRoutes.withUser(store, call, user -> {
            JsonObject data = call.json().getAsJsonObject("data");
            String typeName = data == null ? "" : text(data.get("channel_type"));
            JsonObject type = null;
            for (JsonElement t : channelTypes(store, user)) {
                if (typeName.equals(text(t.getAsJsonObject().get("channel_type")))) type = t.getAsJsonObject();
            }
            if (type == null) return Reply.error(400, "UnknownChannelType", "No such channel type.");
            JsonObject switches = store.setting("comms_pref_" + user.username);
            synchronized (switches) {
                JsonElement all = data.get("disable_from_all");
                if (all != null && all.getAsBoolean() && type.get("channels") != null) {
                    for (JsonElement c : type.getAsJsonArray("channels")) switches.addProperty(c.getAsJsonObject().get("id").getAsString(), false);
                }
                JsonElement ids = data.get("channel_map_ids");
                if (ids != null && ids.isJsonArray()) {
                    for (JsonElement m : ids.getAsJsonArray()) {
                        JsonObject map = m.getAsJsonObject();
                        switches.addProperty(map.get("comm_channel_msg_map_id").getAsString(), map.get("enabled").getAsBoolean());
                    }
                }
            }
            for (JsonElement t : channelTypes(store, user)) {
                if (typeName.equals(text(t.getAsJsonObject().get("channel_type")))) return Reply.ok(t);
            }
            return Reply.error(400, "UnknownChannelType", "No such channel type.");
        }));
        // AccountApiSource.exportOptOutData (the export data dialog): {"email"}
        backend.route("POST", "/api/v1/opt-out/data/export/?", call -> UserRoutes.withUser(store, call, user -> {
            String email = text(call.json().get("email"));
            if (email.isEmpty() || !email.contains("@")) return Reply.error(400, "InvalidEmail", "Enter a valid email address.");
            store.record("data_export", request(user, "email", email));
            return UserRoutes.success();
        }));
        // AccountApiSource.deleteAccount (the delete account dialog)
        backend.route("POST", "/api/v1/opt-out/account/delete/?", call -> UserRoutes.withUser(store, call, user -> {
            store.record("account_deletion", request(user, null, null));
            return UserRoutes.success();
        }));
        // ConsentApiSource.acceptTerms (SeekConsentActivity's accept)
        backend.route("POST", "/api/v1/terms/accept/?", call -> UserRoutes.withUser(store, call, user -> {
            store.record("terms_acceptance", request(user, null, null));
            return UserRoutes.success();
        }));
    }

    /** The channel types of the setting with this user's switches. */
    private static JsonArray channelTypes(BackendStore store, BackendStore.User user) {
        JsonObject switches = store.setting("comms_pref_" + user.username);
        JsonArray types = new JsonArray();
        JsonElement stored = store.setting("comms_channels").get("data");
        if (stored == null || !stored.isJsonArray()) return types;
        for (JsonElement t : stored.getAsJsonArray()) {
            JsonObject type = t.getAsJsonObject().deepCopy();
            boolean anyOn = false;
            JsonElement channels = type.get("channels");
            if (channels != null && channels.isJsonArray()) {
                for (JsonElement c : channels.getAsJsonArray()) {
                    JsonObject channel = c.getAsJsonObject();
                    JsonElement on = switches.get(channel.get("id").getAsString());
                    boolean enabled = on == null || on.getAsBoolean();
                    channel.addProperty("is_enabled", enabled);
                    anyOn |= enabled;
                }
            }
            type.addProperty("is_all_communication_channel_enabled", anyOn);
            types.add(type);
        }
        return types;
    }

    private static String text(JsonElement value) {
        return value == null || value.isJsonNull() ? "" : value.getAsString().trim();
    }

    private static JsonObject request(BackendStore.User user, String field, String value) {
        JsonObject o = new JsonObject();
        o.addProperty("username", user.username);
        if (field != null) o.addProperty(field, value);
        return o;
    }
}
