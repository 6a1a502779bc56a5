// The local REST stand-in's answer to the plan checkout (see LocalBackend.java): CheckoutApi.getCheckoutSummary
// (GET /api/v1/payment/checkout_summary/{id}/) answers from the server's setting "checkout_summary" (the summary as
// checkoutmodels.CheckoutSummaryResponse reads it: user_locale, currency_info, plan_availability, upgrade_credits,
// wallet_balance, referral_info); with nothing stored it names no locale or credits and the checkout keeps the plan's
// own prices. DiscountApi.getApplicableDiscounts (GET /api/v2/payment/applicable/discounts?plan_id=) answers the list
// in the setting "applicable_discounts" (its "discounts"), empty until one is stored. User.validateCouponCode
// (GET /api/v1/coupon/validate/?coupon_code=&food_plan_id=) takes a code that one of those discounts carries (its
// discount_percentage, as a percentage: discount_type 1) and refuses any other. PaymentApiClient.notifyPlanOpen
// (POST /api/v3/payment/plan/{id}/notify/open, the blocking screen's activation request for an unavailable plan)
// is kept in the records "plan_open_requests" (username, plan_id). User.applyCouponSingle (POST /api/v1/coupon/apply/,
// an activation code the user types) is kept in the records "coupon_redemptions" (username, coupon_code) and succeeds
// only for a code the setting "activation_codes" holds (none until one is stored). Nothing is paid here: the payment gateways are
// stand-ins that answer unpaid.
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import stubs.backend.LocalBackend.Reply;

final class CheckoutRoutes {

    private CheckoutRoutes() {
    }

    static void register(LocalBackend backend, BackendStore store) {
        backend.route("GET", "/api/v1/payment/checkout_summary/\\d+/?", call -> UserRoutes.withUser(store, call, user ->
            Reply.ok(store.setting("checkout_summary").deepCopy())));
        backend.route("GET", "/api/v2/payment/applicable/discounts/?", call -> UserRoutes.withUser(store, call, user -> {
            JsonElement discounts = store.setting("applicable_discounts").get("discounts");
            return Reply.ok(discounts != null && discounts.isJsonArray() ? discounts.deepCopy() : new JsonArray());
        }));
        backend.route("GET", "/api/v1/coupon/validate/?", call -> UserRoutes.withUser(store, call, user -> {
            String code = call.query.get("coupon_code");
            JsonElement discounts = store.setting("applicable_discounts").get("discounts");
            if (code != null && discounts != null && discounts.isJsonArray()) {
                for (JsonElement d : discounts.getAsJsonArray()) {
                    JsonObject discount = d.getAsJsonObject();
                    if (discount.has("coupon_code") && code.equalsIgnoreCase(discount.get("coupon_code").getAsString())) {
                        JsonObject answer = new JsonObject();
                        answer.addProperty("discount_type", 1);
                        answer.addProperty("discount", discount.has("discount_percentage") ? discount.get("discount_percentage").getAsInt() : 0);
                        return Reply.ok(answer);
                    }
                }
            }
            return Reply.error(400, "invalid_coupon", "This coupon code is not valid");
        }));
        backend.route("POST", "/api/v1/coupon/apply/?", call -> UserRoutes.withUser(store, call, user -> {
            JsonObject sent = call.json();
            String code = sent.has("coupon_code") && !sent.get("coupon_code").isJsonNull() ? sent.get("coupon_code").getAsString() : "";
            JsonObject request = new JsonObject();
            request.addProperty("username", user.username);
            request.addProperty("coupon_code", code);
            store.record("coupon_redemptions", request);
            JsonObject answer = new JsonObject();
            answer.addProperty("success", store.setting("activation_codes").has(code));
            answer.addProperty("discount", false);
            return Reply.ok(answer);
        }));
        backend.route("POST", "/api/v3/payment/plan/\\d+/notify/open/?", call -> UserRoutes.withUser(store, call, user -> {
            JsonObject request = new JsonObject();
            request.addProperty("username", user.username);
            request.addProperty("plan_id", Integer.parseInt(call.path.split("/")[5]));
            store.record("plan_open_requests", request);
            return Reply.ok(request.deepCopy());
        }));
    }
}
