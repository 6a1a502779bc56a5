// The local REST stand-in's answer to a referral code the user applies (see LocalBackend.java): ReferralApi2.submitReferral
// (POST /api/v2/referral/, body referral_code and origin) takes a code that the server's setting "referral_codes" holds
// (code -> credits, user_name, user_email of the referrer; codes compared without case) and answers what it gives, as
// referral.ReferralInfo reads it (credits, referrer_info); any other code is refused with an error message. Each applied
// code is kept in the records "applied_referral_codes" (username, referral_code, origin). Nothing is paid here.
// ReferralApi.fetchReferralHistory (GET /api/v6/referrals/history, the referral history screen) answers the user's
// entry of the setting "referral_history" (username -> past_referrals, referral_progress, empty_state); a user it
// holds none of has no past referrals.
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.Map;
import stubs.backend.LocalBackend.Reply;

final class ReferralRoutes {

    private ReferralRoutes() {
    }

    static void register(LocalBackend backend, BackendStore store) {
        backend.route("POST", "/api/v2/referral/?", call -> UserRoutes.withUser(store, call, user -> {
            JsonObject request = call.json();
            String code = request.has("referral_code") ? request.get("referral_code").getAsString() : "";
            for (Map.Entry<String, JsonElement> e : store.setting("referral_codes").entrySet()) {
                if (!e.getKey().equalsIgnoreCase(code.trim()) || !e.getValue().isJsonObject()) continue;
                JsonObject referrer = e.getValue().getAsJsonObject();
                JsonObject applied = new JsonObject();
                applied.addProperty("username", user.username);
                applied.addProperty("referral_code", e.getKey());
                applied.add("origin", request.get("origin"));
                store.record("applied_referral_codes", applied);
                JsonObject info = new JsonObject();
                info.add("credits", referrer.get("credits"));
                JsonObject referrerInfo = new JsonObject();
                referrerInfo.add("user_name", referrer.get("user_name"));
                referrerInfo.add("user_email", referrer.get("user_email"));
                info.add("referrer_info", referrerInfo);
                return Reply.ok(info);
            }
            return Reply.error(400, "invalid_referral_code", "This referral code is not valid");
        }));
        backend.route("GET", "/api/v6/referrals/history/?", call -> UserRoutes.withUser(store, call, user -> {
            JsonObject histories = store.setting("referral_history");
            if (histories.has(user.username) && histories.get(user.username).isJsonObject()) {
                return Reply.ok(histories.get(user.username).deepCopy());
            }
            JsonObject none = new JsonObject();
            none.add("past_referrals", new JsonArray());
            return Reply.ok(none);
        }));
    }
}
