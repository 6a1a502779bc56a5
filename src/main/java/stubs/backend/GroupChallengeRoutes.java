// The local REST stand-in's answer to the group chat's challenge card (see LocalBackend.java):
// challenge.api.ChallengeApi.fetchGroupBanner (GET groupchat/{group_id}/banner, a ChallengeInfo: title,
// subtitle, image, starts_at/ends_at, instruction_link and its task). The groups' challenges are its setting
// "group_challenges" (group id -> the challenge); a group without one answers 404, and the chat shows no card.
package stubs.backend;

import com.google.gson.JsonElement;
import stubs.backend.LocalBackend.Reply;

final class GroupChallengeRoutes {

    private GroupChallengeRoutes() {
    }

    static void register(LocalBackend backend, BackendStore store) {
        backend.route("GET", "/api/v1/groupchat/[^/]+/banner/?", call -> UserRoutes.withUser(store, call, user -> {
            String groupId = call.path.replaceAll("^/api/v1/groupchat/([^/]+)/banner/?$", "$1");
            JsonElement challenge = store.setting("group_challenges").get(groupId);
            if (challenge == null || !challenge.isJsonObject()) {
                return Reply.error(404, "NotFound", "No challenge in this group.");
            }
            return Reply.ok(challenge.getAsJsonObject().deepCopy());
        }));
    }
}
