// The local REST stand-in's answer to a referral code the user applies (see LocalBackend.java): ReferralApi2.submitReferral
// (POST /api/v2/referral/, body referral_code and origin) takes a code that the server's setting "referral_codes" holds
// (code -> credits, user_name, user_email of the referrer; codes compared without case) and answers what it gives, as
// referral.ReferralInfo reads it (credits, referrer_info); any other code is refused with an error message. Each applied
// code is kept in the records "applied_referral_codes" (username, referral_code, origin). Nothing is paid here.
// ReferralApi.fetchReferralHistory (GET /api/v6/referrals/history, the referral history screen) answers the user's
// entry of the setting "referral_history" (username -> past_referrals, referral_progress, empty_state); a user it
// holds none of has no past referrals. ReferralRewardsHistoryApi.getRewardsHistory (GET /api/v6/referrals/rewards-history,
// offset and is_loaded; the rewards history screen) pages through the user's entry of the setting
// "referral_rewards_history" (username -> banner_info, footer_text, history_info: title and data, the rewards),
// REWARDS_PAGE rows from the offset; the banner and footer come only with the first load (is_loaded false).
// ReferralApi.fetchReferralDetails (GET /api/v6/referrals/details/, the dashboard's referral fetch) answers the user's
// entry of the setting "referral_details" (username -> the details: incentive, credits, sections); none: empty details.
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.Map;
import stubs.backend.LocalBackend.Reply;

final class ReferralRoutes {

    /** The rewards history's rows a page. */
    private static final int REWARDS_PAGE = 10;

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
        backend.route("GET", "/api/v6/referrals/details/?", call -> UserRoutes.withUser(store, call, user -> {
            JsonObject details = store.setting("referral_details");
            return Reply.ok(details.has(user.username) && details.get(user.username).isJsonObject()
                    ? details.get(user.username).deepCopy() : new JsonObject());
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
        backend.route("GET", "/api/v6/referrals/rewards-history/?", call -> UserRoutes.withUser(store, call, user -> {
            JsonObject histories = store.setting("referral_rewards_history");
            JsonObject saved = histories.has(user.username) && histories.get(user.username).isJsonObject()
                    ? histories.getAsJsonObject(user.username) : new JsonObject();
            JsonObject info = saved.has("history_info") && saved.get("history_info").isJsonObject()
                    ? saved.getAsJsonObject("history_info") : new JsonObject();
            JsonArray rewards = info.has("data") && info.get("data").isJsonArray() ? info.getAsJsonArray("data") : new JsonArray();
            String offsetParam = call.query.get("offset");
            int offset = offsetParam == null || offsetParam.isEmpty() ? 0 : Integer.parseInt(offsetParam);
            JsonArray page = new JsonArray();
            for (int i = offset; i < rewards.size() && i < offset + REWARDS_PAGE; i++) page.add(rewards.get(i).deepCopy());
            JsonObject reply = new JsonObject();
            if (!"true".equals(call.query.get("is_loaded"))) {
                if (saved.has("banner_info")) reply.add("banner_info", saved.get("banner_info").deepCopy());
                if (saved.has("footer_text")) reply.add("footer_text", saved.get("footer_text").deepCopy());
            }
            JsonObject history = new JsonObject();
            history.add("title", info.get("title"));
            history.add("data", page);
            reply.add("history_info", history);
            reply.addProperty("next_page_offset", offset + page.size());
            reply.addProperty("has_next_page", offset + page.size() < rewards.size());
            return Reply.ok(reply);
        }));
    }
}
