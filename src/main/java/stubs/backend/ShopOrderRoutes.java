// The local REST stand-in's answers to the shop's orders (see LocalBackend.java), as the payment screen
// (shopify ProductRepository) calls them. POST /api/v1/shop/discount answers the discount stored for the code sent
// (the setting "shop_discounts": code -> {title, value, value_type}; none until one is stored), else 400.
// POST /api/v1/shop/draft_orders keeps the draft order sent (records "shop_draft_orders", with the user and a new id)
// and answers it with that id. POST /api/v1/shop/draft_orders/complete completes a kept draft order of the user:
// cash on delivery ("COD") is placed unpaid; an online payment is never received here (the gateways are stand-ins
// that answer unpaid), so it fails; an unknown draft order fails.
package stubs.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import stubs.backend.LocalBackend.Reply;

final class ShopOrderRoutes {

    private ShopOrderRoutes() {
    }

    static void register(LocalBackend backend, BackendStore store) {
        backend.route("POST", "/api/v1/shop/discount/?", call -> UserRoutes.withUser(store, call, user -> {
            String code = text(call.json(), "discount_code");
            JsonElement discount = code == null ? null : store.setting("shop_discounts").get(code);
            if (discount == null || !discount.isJsonObject()) {
                return Reply.error(400, "invalid_discount", "This discount code is not valid");
            }
            JsonObject answer = new JsonObject();
            answer.add("discount", discount.deepCopy());
            return Reply.ok(answer);
        }));
        backend.route("POST", "/api/v1/shop/draft_orders/?", call -> UserRoutes.withUser(store, call, user -> {
            JsonElement order = call.json().get("draft_order");
            if (order == null || !order.isJsonObject()) {
                return Reply.error(400, "invalid_draft_order", "No draft order was sent");
            }
            int id = store.newLogId();
            JsonObject kept = order.getAsJsonObject().deepCopy();
            kept.addProperty("id", id);
            kept.addProperty("username", user.username);
            store.record("shop_draft_orders", kept);
            JsonObject answer = new JsonObject();
            answer.add("draft_order", kept.deepCopy());
            JsonObject response = new JsonObject();
            response.addProperty("id", id);
            answer.add("draft_order_response", response);
            return Reply.ok(answer);
        }));
        backend.route("POST", "/api/v1/shop/draft_orders/complete/?", call -> UserRoutes.withUser(store, call, user -> {
            JsonObject sent = call.json();
            String orderId = text(sent, "draft_order_id");
            String mode = text(sent, "payment_mode");
            JsonObject answer = new JsonObject();
            answer.addProperty("pending", false);
            JsonObject order = null;
            for (JsonElement e : store.getRecords("shop_draft_orders")) {
                JsonObject o = e.getAsJsonObject();
                if (o.get("id").getAsString().equals(orderId) && user.username.equals(o.get("username").getAsString())) {
                    order = o;
                }
            }
            if (order == null) {
                answer.addProperty("success", false);
                answer.addProperty("completed", false);
                answer.addProperty("message", "No such order");
            } else if ("COD".equals(mode)) {
                JsonObject placed = order.deepCopy();
                placed.addProperty("payment_mode", mode);
                store.record("shop_orders", placed);
                answer.addProperty("success", true);
                answer.addProperty("completed", true);
            } else {
                answer.addProperty("success", false);
                answer.addProperty("completed", false);
                answer.addProperty("message", "The payment was not received");
            }
            return Reply.ok(answer);
        }));
    }

    private static String text(JsonObject object, String name) {
        JsonElement value = object.get(name);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }
}
