// The local REST stand-in's answer to the DIY buddy invite (see LocalBackend.java): InviteRepository.sendInvite
// (app.plan.network, the invite screen's texts and link, and an invite by phone or email) and the habit buddy search
// (DiyInviteApi.findBuddy). No plan is ever paid here,
// so the invite is never paid for and no buddy plan is active; the invite link names the inviting user.
package stubs.backend;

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
    }
}
