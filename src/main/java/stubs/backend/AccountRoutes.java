// The local REST stand-in's answers to the account screens (see LocalBackend.java): the change of a user's email
// (a verification code is sent to the new address, through the server's outbox; the address changes nowhere until
// it is verified, which this server doesn't do), the mailing of a user's data to an address (the opt-out export)
// and the request to delete the account (the opt-out delete). It mails no data and deletes no account: each request
// is kept in its records ("email_change", "data_export", "account_deletion") with the user who sent it.
package stubs.backend;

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
