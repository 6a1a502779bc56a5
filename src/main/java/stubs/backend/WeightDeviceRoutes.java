// The local REST stand-in's answer to a tracker's unlinking by name (the weight tracker's apps and devices screen,
// User.disconnectOmron: POST device/disconnect/, GenericDeviceDisconnectData {"activity_name", "activity_tracker_name",
// "clear_logs"}; see LocalBackend.java): this server links no tracker accounts (the user links Omron on Omron's own
// page), so a link is only what the user's stored profile extras name ("connected_weight_tracker"). The request is kept
// in its records ("tracker_disconnects": the user, the tracker and the activity), the named weight tracker is dropped
// from the profile extras, and it answers OK; one without a tracker name is refused.
package stubs.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import stubs.backend.LocalBackend.Reply;

final class WeightDeviceRoutes {

    private WeightDeviceRoutes() {
    }

    static void register(LocalBackend backend, BackendStore store) {
        backend.route("POST", "/api/v1/device/disconnect/?", call -> UserRoutes.withUser(store, call, user -> {
            JsonObject body = call.json();
            JsonElement tracker = body.get("activity_tracker_name");
            if (tracker == null || tracker.isJsonNull()) {
                return Reply.error(400, "ValidationError", "activity_tracker_name is required.");
            }
            JsonObject request = new JsonObject();
            request.addProperty("username", user.username);
            request.addProperty("tracker", tracker.getAsString());
            JsonElement activity = body.get("activity_name");
            request.add("activity", activity);
            store.record("tracker_disconnects", request);
            synchronized (user) {
                JsonElement data = user.extras.get("data");
                if (data != null && data.isJsonObject() && activity != null && !activity.isJsonNull()
                        && "weight".equals(activity.getAsString())) {
                    JsonElement linked = data.getAsJsonObject().get("connected_weight_tracker");
                    if (linked != null && !linked.isJsonNull() && linked.getAsString().equalsIgnoreCase(tracker.getAsString())) {
                        data.getAsJsonObject().remove("connected_weight_tracker");
                    }
                }
            }
            return Reply.ok(new JsonObject());
        }));
    }
}
