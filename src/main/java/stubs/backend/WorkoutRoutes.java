// The local REST stand-in's answer to a workout's detail (see LocalBackend.java): WorkoutApiService.getWorkoutData
// (GET workouts/data?workout_db_id=), which the workout detail screen (WorkoutDetailActivity) loads. This server
// keeps no workout library, so a workout's detail is its stored setting "workout_data" ({"<workout id>": {
// "description", "image_url", "video_url", "obvivio_video_url", "muscle_groups": [...], "smart_workout_sets": [...]}}):
// the asked workout's detail under "info", or 404 when none is stored for that id.
// The categorised workout sets (WorkoutSetApi.getCategorizedWorkoutSets, GET workout-sets/categorized: the workout
// sets home and the workout home's studio card, StudioViewModel) are its stored setting "workout_sets_categorized"
// (the answer as a whole: {"workout_sets_categorized_data": [{"<group>": {"<category>": {...}}}]}); empty until one is
// stored, so by itself it lists no categories (and no studio sessions).
package stubs.backend;

import com.google.gson.JsonObject;
import stubs.backend.LocalBackend.Reply;

final class WorkoutRoutes {

    private WorkoutRoutes() {
    }

    static void register(LocalBackend backend, BackendStore store) {
        backend.route("GET", "/api/v1/workouts/data/?", call -> UserRoutes.withUser(store, call, user -> {
            String id = call.query.get("workout_db_id");
            JsonObject saved = store.setting("workout_data");
            if (id == null || !saved.has(id) || !saved.get(id).isJsonObject()) {
                return Reply.error(404, "NotFound", "No workout with this id.");
            }
            JsonObject o = new JsonObject();
            o.add("info", saved.get(id).deepCopy());
            return Reply.ok(o);
        }));
        backend.route("GET", "/api/v1/workout-sets/categorized/?",
                call -> UserRoutes.withUser(store, call, user -> Reply.ok(store.setting("workout_sets_categorized").deepCopy())));
    }
}
