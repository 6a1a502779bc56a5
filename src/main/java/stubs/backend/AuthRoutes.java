// The local REST stand-in's sign-in endpoints (see LocalBackend.java): signup, password and
// one-time-code login, and sending codes to an email address or phone number (the codes land in
// BackendStore's outbox, as no mail or SMS service stands behind it). A signup's answer carries the corporate
// disclaimer's address the server keeps as its setting "corporate_disclaimer" ("url"; none until stored).
package stubs.backend;

import com.google.gson.JsonObject;

import stubs.backend.LocalBackend.Call;
import stubs.backend.LocalBackend.Reply;

final class AuthRoutes {

    private AuthRoutes() {
    }

    static void register(LocalBackend backend, BackendStore store) {
        // AuthApi.signUp: LoginRequest2 (username, password, otp_code/verification_code ...) -> auth.LoginResponse
        backend.route("POST", "/api/v1/account/signup/?", call -> signup(store, call));
        // AuthApi.loginWithPassword: LoginRequest (username, password or otp_code) -> auth.AppStatusResponse
        backend.route("POST", "/api/v1/account/login/?", call -> login(store, call));
        // AuthApi.sendEmailOtp: RecaptchaDataEmail
        backend.route("POST", "/api/v3/otp/email/non-logged-in/send/app/?",
                call -> sendCode(store, string(call.json(), "email")));
        // AuthApi.sendSmsOtp: phone_number in the query, RecaptchaData in the body
        backend.route("POST", "/api/v3/otp/sms/non-logged-in/send/app/?",
                call -> sendCode(store, call.query.get("phone_number")));
        // User.setPassword (LaunchActivity.onSetPasswordRequested): the signed-in user's new password
        backend.route("POST", "/api/v1/password/set/?", call -> setPassword(store, call));
        // VerifyUserActivity (User.isVerified / resendVerificationEmail): whether the signed-in account is verified,
        // and a verification mail whose link (the code, in the outbox) verifies it when opened
        backend.route("GET", "/api/v1/email/is_verified/?", call -> {
            BackendStore.User user = store.authorize(call.authorization);
            if (user == null) return Reply.error(401, "NotAuthenticated", "Authentication credentials were not provided.");
            JsonObject o = new JsonObject();
            o.addProperty("is_verified", user.verified);
            return Reply.ok(o);
        });
        backend.route("POST", "/api/v1/email/resend_verification/?", call -> {
            BackendStore.User user = store.authorize(call.authorization);
            if (user == null) return Reply.error(401, "NotAuthenticated", "Authentication credentials were not provided.");
            return sendCode(store, user.username);
        });
        // The verification mail's link: /accounts/verify_email/?username=...&code=...
        backend.route("GET", "/accounts/verify_email/?", call -> {
            String username = call.query.get("username");
            BackendStore.User user = store.findUser(username);
            if (user == null || !store.useCode(username, call.query.get("code"))) {
                return Reply.error(400, "invalidVerificationKey", "The verification link is not valid.");
            }
            user.verified = true;
            JsonObject o = new JsonObject();
            o.addProperty("is_verified", true);
            return Reply.ok(o);
        });
        // AuthApi.sendOtp: AuthIdentifierRequest (auth_uuid, identifier)
        backend.route("POST", "/api/v1/otp/send/?", call -> sendCode(store, string(call.json(), "identifier")));
        // OtpApi.sendOtp (ObvivioUtils.sendOtp, the phone verification screen's resend): phone_number in the query
        backend.route("GET", "/api/v1/otp/sms/send/?", call -> sendCode(store, call.query.get("phone_number")));
    }

    private static Reply sendCode(BackendStore store, String to) {
        if (to == null || to.trim().isEmpty()) {
            return Reply.error(400, "InvalidIdentifier", "An email address or phone number is needed.");
        }
        store.sendCode(to);
        JsonObject o = new JsonObject();
        o.addProperty("success", true);
        o.addProperty("message", "Code sent to " + to.trim());
        return Reply.ok(o);
    }

    private static Reply setPassword(BackendStore store, Call call) {
        BackendStore.User user = store.authorize(call.authorization);
        if (user == null) return Reply.error(401, "NotAuthenticated", "Authentication credentials were not provided.");
        String password = string(call.json(), "password");
        if (password == null || password.isEmpty()) {
            return Reply.error(400, "InvalidPassword", "A password is needed.");
        }
        user.password = password;
        JsonObject o = new JsonObject();
        o.addProperty("apikey", user.apiKey);
        return Reply.ok(o);
    }

    private static Reply signup(BackendStore store, Call call) {
        JsonObject body = call.json();
        String username = string(body, "username");
        String password = string(body, "password");
        String code = string(body, "otp_code");
        if (code == null) code = string(body, "verification_code");
        if (username == null || username.trim().isEmpty()) {
            return Reply.error(400, "InvalidUsername", "A username is needed.");
        }
        if (store.findUser(username) != null) {
            return Reply.error(400, "usernameAlreadyExists", "An account with this username already exists.");
        }
        // a phone number that existing accounts hold is answered with those accounts to merge into.
        Reply merge = MergeRoutes.offer(store, body, username, code);
        if (merge != null) return merge;
        boolean hasCode = code != null && !code.trim().isEmpty();
        if (hasCode && !store.useCode(username, code)) {
            return Reply.error(400, "OTPVerificationFailed", "The code is not valid.");
        }
        if (!hasCode && (password == null || password.isEmpty())) {
            return Reply.error(400, "InvalidPassword", "A password or a code is needed.");
        }
        BackendStore.User user = store.createUser(username, password == null ? "" : password);
        if (user == null) return Reply.error(400, "usernameAlreadyExists", "An account with this username already exists.");
        // An account whose username a sent code proved is verified.
        user.verified = hasCode;
        user.installId = "install-" + user.id;
        JsonObject o = new JsonObject();
        o.addProperty("apikey", user.apiKey);
        o.addProperty("is_verified", user.verified);
        o.addProperty("install_id", user.installId);
        o.addProperty("firebase_access_token", "");
        o.addProperty("mm_pledge_count", 0);
        o.addProperty("show_ibg_option", false);
        o.addProperty("exit_confirmation", "");
        JsonObject disclaimer = store.setting("corporate_disclaimer");
        o.addProperty("disclaimer", disclaimer.has("url") ? disclaimer.get("url").getAsString() : "");
        o.addProperty("is_healthie_user", false);
        return Reply.ok(o);
    }

    private static Reply login(BackendStore store, Call call) {
        JsonObject body = call.json();
        String username = string(body, "username");
        String password = string(body, "password");
        String code = string(body, "otp_code");
        BackendStore.User user = store.findUser(username);
        if (user == null) {
            return Reply.error(400, "checkUsernamePassword", "No account with this username.");
        }
        // a login that takes an offered account merge names it by its auth_uuid.
        String authUuid = string(body, "auth_uuid");
        if (authUuid != null && !authUuid.isEmpty() && !store.hasCode(username, code)) {
            return Reply.error(400, "OTPVerificationFailed", "The code is not valid.");
        }
        if (authUuid != null && !authUuid.isEmpty()) {
            Reply refused = MergeRoutes.take(store, authUuid, username);
            if (refused != null) return refused;
        }
        if (code != null && !code.trim().isEmpty()) {
            if (!store.useCode(username, code)) {
                return Reply.error(400, "OTPVerificationFailed", "The code is not valid.");
            }
            user.verified = true;
        } else if (password == null || password.isEmpty() || !password.equals(user.password)) {
            return Reply.error(400, "checkUsernamePassword", "The username or password is not right.");
        }
        String installId = string(body, "install_id");
        if (installId != null && !installId.isEmpty()) user.installId = installId;
        if (user.installId == null) user.installId = "install-" + user.id;
        return Reply.ok(appStatus(user));
    }

    /** auth.AppStatusResponse of a signed-in user. */
    static JsonObject appStatus(BackendStore.User user) {
        JsonObject o = new JsonObject();
        o.addProperty("apikey", user.apiKey);
        o.addProperty("is_verified", user.verified);
        o.addProperty("install_id", user.installId);
        o.addProperty("show_ibg_option", false);
        o.addProperty("last_apk_version", 0);
        o.addProperty("exit_confirmation", "");
        o.addProperty("firebase_access_token", "");
        o.addProperty("is_healthie_user", false);
        synchronized (user) {
            o.add("profile", user.profile.deepCopy());
        }
        return o;
    }

    static String string(JsonObject o, String name) {
        if (o == null || !o.has(name) || o.get(name).isJsonNull()) return null;
        return o.get(name).getAsString();
    }
}
