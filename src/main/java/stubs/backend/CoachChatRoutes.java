// The local REST stand-in's answers to the coach chat (see LocalBackend.java; coach.api.CoachChatApi): the user's
// coach channel (GET unified_coach_chat/get-channel: the user's chat user id and their one coach channel,
// "coach_<user id>") and the chat token the app connects the Stream Chat stand-in with (GET stream_chat/get-token).
// No chat server stands behind it: the messages live in the in-memory chat client (stubs/streamchat).
package stubs.backend;

import com.google.gson.JsonObject;
import stubs.backend.LocalBackend.Reply;

final class CoachChatRoutes {

    private CoachChatRoutes() {
    }

    static void register(LocalBackend backend, BackendStore store) {
        // CoachChatApi.fetchChannel (ChannelAndUserIdModel): chat_user_id, channel_id
        backend.route("GET", "/api/v1/unified_coach_chat/get-channel/?", call -> UserRoutes.withUser(store, call, user -> {
            JsonObject o = new JsonObject();
            o.addProperty("chat_user_id", String.valueOf(user.id));
            o.addProperty("channel_id", "coach_" + user.id);
            return Reply.ok(o);
        }));
        // CoachChatApi.fetchStreamToken (GetStreamModel): token, api_key
        backend.route("GET", "/api/v1/stream_chat/get-token/?", call -> UserRoutes.withUser(store, call, user -> {
            JsonObject o = new JsonObject();
            o.addProperty("token", "local-chat-" + user.id);
            o.addProperty("api_key", "local");
            return Reply.ok(o);
        }));
    }
}
