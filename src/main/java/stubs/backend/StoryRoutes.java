// The local REST stand-in's answers to the in-app stories player (see LocalBackend.java): StorySetService.fetchStorySet
// (GET app_config/story_set?story_set_id=) answers the story set the server keeps under that id in its setting
// "story_sets" ({"<id>": {id, name, stories: [...], handle_name, ...}}, as StorySetsItem reads it) as
// {"story_sets": [set]}; a set it keeps none of answers 404. StorySetService.postStorySetAction (POST
// app_config/story_set/actions) keeps what the user did (set_id and each story's actions: 1 view, 2 skip, 3 share) in
// its records ("story_set_actions", with the username).
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import stubs.backend.LocalBackend.Reply;

final class StoryRoutes {

    private StoryRoutes() {
    }

    static void register(LocalBackend backend, BackendStore store) {
        backend.route("GET", "/api/v1/app_config/story_set/?", call -> UserRoutes.withUser(store, call, user -> {
            String id = call.query.get("story_set_id");
            JsonElement set = id == null ? null : store.setting("story_sets").get(id);
            if (set == null || !set.isJsonObject()) return Reply.error(404, "not_found", "No story set " + id);
            JsonArray sets = new JsonArray();
            sets.add(set.deepCopy());
            JsonObject answer = new JsonObject();
            answer.add("story_sets", sets);
            return Reply.ok(answer);
        }));
        backend.route("POST", "/api/v1/app_config/story_set/actions/?", call -> UserRoutes.withUser(store, call, user -> {
            JsonObject kept = call.json();
            kept.addProperty("username", user.username);
            store.record("story_set_actions", kept);
            return UserRoutes.success();
        }));
    }
}
