// The local REST stand-in's answer to a workout's detail (see LocalBackend.java): WorkoutApiService.getWorkoutData
// (GET workouts/data?workout_db_id=), which the workout detail screen (WorkoutDetailActivity) loads. This server
// keeps no workout library, so a workout's detail is its stored setting "workout_data" ({"<workout id>": {
// "description", "image_url", "video_url", "obvivio_video_url", "muscle_groups": [...], "smart_workout_sets": [...]}}):
// the asked workout's detail under "info", or 404 when none is stored for that id.
// The categorised workout sets (WorkoutSetApi.getCategorizedWorkoutSets, GET workout-sets/categorized: the workout
// sets home and the workout home's studio card, StudioViewModel) are its stored setting "workout_sets_categorized"
// (the answer as a whole: {"workout_sets_categorized_data": [{"<group>": {"<category>": {...}}}]}); empty until one is
// stored, so by itself it lists no categories (and no studio sessions).
// A workout set's detail (WorkoutSetApi.getWorkoutSetDetail, GET workout-sets/<id>: the guided workout
// MediaWorkoutMainActivity plays its "workouts_data") is its stored setting "workout_set_detail" ({"<id>": {...}}),
// or 404 when none is stored for that id.
// A day of the yoga plan (YogaApi.getYogaDay, GET plan/yoga/day/<1..7, Monday first>: the yoga day plan
// ZenveTecActivity and its preview card) is its stored setting "yoga_plan" ({"<day>": {"last_updated_at",
// "is_rest_day", "plan": [{"name", "workout_list": [...]}]}}), or 404 when none is stored for that day.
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
        backend.route("GET", "/api/v1/workout-sets/\\d+/?", call -> UserRoutes.withUser(store, call, user -> {
            String id = call.path.replaceAll("^.*/workout-sets/(\\d+)/?$", "$1");
            JsonObject saved = store.setting("workout_set_detail");
            if (!saved.has(id) || !saved.get(id).isJsonObject()) {
                return Reply.error(404, "NotFound", "No workout set with this id.");
            }
            return Reply.ok(saved.get(id).deepCopy());
        }));
        backend.route("GET", "/api/v1/plan/yoga/day/\\d+/?", call -> UserRoutes.withUser(store, call, user -> {
            String day = call.path.replaceAll("^.*/day/(\\d+)/?$", "$1");
            JsonObject saved = store.setting("yoga_plan");
            if (!saved.has(day) || !saved.get(day).isJsonObject()) {
                return Reply.error(404, "NotFound", "No yoga plan for this day.");
            }
            return Reply.ok(saved.get(day).deepCopy());
        }));
    }
}
