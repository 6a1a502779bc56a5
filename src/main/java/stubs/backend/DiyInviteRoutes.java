// The local REST stand-in's answer to the DIY buddy invite (see LocalBackend.java): InviteRepository.sendInvite
// (app.plan.network, the invite screen's texts and link, and an invite by phone or email) and the habit buddy search
// (DiyInviteApi.findBuddy). No plan is ever paid here,
// so the invite is never paid for and no buddy plan is active; the invite link names the inviting user. The invite
// screen's config (DiyInviteApi.getInviteConfig, GET diy/habit_buddy/invite_config/) answers the stored setting
// "habit_buddy_invite_config", its buddy_config and icons each empty until stored and is_user_sp_duo_payer false
// unless stored. The matched buddy (DiyStatsApi.fetchUserStats, GET diy/habit_buddy/buddy_stats/?date=) is the
// stored setting "habit_buddy_stats" under the user's name ({buddy_display_name, buddy_profile_pic_url}); a user
// without a buddy is answered 404.
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import stubs.backend.LocalBackend.Reply;

final class DiyInviteRoutes {

    private DiyInviteRoutes() {
    }

    static void register(LocalBackend backend, BackendStore store) {
        // InviteRepository.sendInvite({invitee_ph_no | invitee_email}) (InviteInfo)
        backend.route("POST", "/api/v1/diy/habit_buddy/invite/?", call -> UserRoutes.withUser(store, call, user -> {
            JsonObject o = new JsonObject();
            o.addProperty("invite_paid_for", false);
            o.addProperty("buddy_plan_activated", false);
            o.addProperty("invite_url", "https://obvivio.local/diy/invite/" + user.id);
            JsonObject ui = new JsonObject();
            ui.addProperty("non_paid_title", "Invite your habit buddy");
            ui.addProperty("non_paid_subtitle", "Share your invite by phone, email or link");
            o.add("ui_data", ui);
            return Reply.ok(o);
        }));
        // RetrofitFeedbackApi.fetchFeedbackConfig -> DiyInviteApi.findBuddy({}) (diy.network): the habit buddy search is
        // taken up for the signed-in user (the consent sheet reads only that it succeeded)
        backend.route("POST", "/api/v1/diy/habit_buddy/find_buddy/?", call -> UserRoutes.withUser(store, call, user -> UserRoutes.success()));
        backend.route("GET", "/api/v1/diy/habit_buddy/invite_config/?", call -> UserRoutes.withUser(store, call, user -> {
            JsonObject config = store.setting("habit_buddy_invite_config").deepCopy();
            for (String list : new String[] {"buddy_config", "icons"}) {
                if (!config.has(list)) config.add(list, new JsonArray());
            }
            if (!config.has("is_user_sp_duo_payer")) config.addProperty("is_user_sp_duo_payer", false);
            return Reply.ok(config);
        }));
        backend.route("GET", "/api/v1/diy/habit_buddy/buddy_stats/?", call -> UserRoutes.withUser(store, call, user -> {
            JsonObject stats = store.setting("habit_buddy_stats");
            if (!stats.has(user.username) || !stats.get(user.username).isJsonObject()) {
                return Reply.error(404, "NotFound", "No buddy for this user.");
            }
            return Reply.ok(stats.get(user.username).deepCopy());
        }));
    }
}
