// The local REST stand-in's answers to the user journey sheet (see LocalBackend.java): the content of the journey
// screens a request names (JourneyApi's user/screens/content), which the server keeps as its setting
// "journey_screens" (screen name -> that screen's content, {"ui_info": {...}}; empty until one is stored: the
// server writes no journey screens of its own). The answer holds each asked screen the server knows, under its name.
package stubs.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import stubs.backend.LocalBackend.Reply;

final class JourneyRoutes {

    private JourneyRoutes() {
    }

    static void register(LocalBackend backend, BackendStore store) {
        // JourneyApi.fetchScreenContent (UserScreenContentPostBody: screen_names)
        backend.route("POST", "/api/v1/user/screens/content/?", call -> UserRoutes.withUser(store, call, user -> {
            JsonObject body = call.json();
            if (!body.has("screen_names") || !body.get("screen_names").isJsonArray()) {
                return Reply.error(400, "ValidationError", "screen_names is required.");
            }
            JsonObject screens = store.setting("journey_screens");
            JsonObject answer = new JsonObject();
            for (JsonElement name : body.getAsJsonArray("screen_names")) {
                String screen = name.isJsonNull() ? null : name.getAsString();
                if (screen != null && screens.has(screen)) {
                    answer.add(screen, screens.get(screen).deepCopy());
                }
            }
            return Reply.ok(answer);
        }));
    }
}
