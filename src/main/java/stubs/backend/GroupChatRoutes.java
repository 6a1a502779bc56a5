// The local REST stand-in's answer to the user's group chats (see LocalBackend.java): groups.GroupApi.fetchGroups
// (GET groupchat/groups?sync_token=, the group sync GroupSyncController runs) answers the groups kept for the user in
// the stored setting "groups" (user name -> a list of groups as GroupV2 reads them: grp_id, challenge_id, name, topic,
// description, image_url, is_ibg, is_team_group, has_exited, is_deleted, group_members [{user_id, user__username,
// name, utype, profile_pic_url}]) as {"objects": the list, "sync_token": the time of the answer in milliseconds}; it
// keeps no change times, so every sync gets all of them. GroupChatApi.getEligibleGroups (GET group_chat/eligible_groups/)
// answers the groups the user may join, kept in the setting "eligible_groups" (user name -> a list of
// {id, name, imageUrl, ...}), as {"groupInfo": the list}. A user with none gets an empty list.
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import stubs.backend.LocalBackend.Reply;

final class GroupChatRoutes {

    private GroupChatRoutes() {
    }

    static void register(LocalBackend backend, BackendStore store) {
        backend.route("GET", "/api/v1/groupchat/groups/?", call -> UserRoutes.withUser(store, call, user -> {
            JsonObject o = new JsonObject();
            o.add("objects", keptFor(store, "groups", user.username));
            o.addProperty("sync_token", System.currentTimeMillis());
            return Reply.ok(o);
        }));
        backend.route("GET", "/api/v1/group_chat/eligible_groups/?", call -> UserRoutes.withUser(store, call, user -> {
            JsonObject o = new JsonObject();
            o.add("groupInfo", keptFor(store, "eligible_groups", user.username));
            return Reply.ok(o);
        }));
    }

    /** The list the setting [name] keeps for [username], or an empty one. */
    private static JsonArray keptFor(BackendStore store, String name, String username) {
        JsonElement kept = store.setting(name).get(username);
        return kept != null && kept.isJsonArray() ? kept.getAsJsonArray().deepCopy() : new JsonArray();
    }
}
