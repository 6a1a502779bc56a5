// The local REST stand-in's answer to the DIY plan's manage subscription screen (app.diy.SubscriptionRepository, see
// LocalBackend.java): GET dashboard/diy/subscription/ answers the stored setting "diy_subscriptions" ({"<username>":
// {plan_name, membership_status, recurring, start_date, end_date, pause_date, duration, price, credits,
// cancellation_url, upgrade_option}}) of the signed-in user. This server sells no plans: a user without a stored
// subscription is answered 404.
package stubs.backend;

import com.google.gson.JsonObject;
import stubs.backend.LocalBackend.Reply;

final class DiySubscriptionRoutes {

    private DiySubscriptionRoutes() {
    }

    static void register(LocalBackend backend, BackendStore store) {
        backend.route("GET", "/api/v[123]/dashboard/diy/subscription/?", call -> UserRoutes.withUser(store, call, user -> {
            JsonObject saved = store.setting("diy_subscriptions");
            if (!saved.has(user.username) || !saved.get(user.username).isJsonObject()) {
                return Reply.error(404, "NotFound", "No subscription for this user.");
            }
            return Reply.ok(saved.get(user.username).getAsJsonObject().deepCopy());
        }));
    }
}
