// The local REST stand-in's answers to the device screens (see LocalBackend.java): the user's sensors
// (SensorService's user/sensor/: this server pairs no devices, so the list is empty) and the CGM sensor
// replacement request (CgmTaggingApi.replaceSensor): each request is kept in its records ("sensor_replacement")
// with the user who sent it and answered with the server's stored setting "sensor_replacement_info" (the title,
// descriptions, icon and button the replacement screen shows; empty until one is stored, so the screen shows its
// own texts). A request without a replacement type is refused.
// A Garmin or Fitbit account's unlinking (the tracker screen's disconnect, User.disconnectGarmin / disconnectFitbit: POST
// garmin/disconnect/, fitbit/disconnect/) and a
// phone pedometer's (Samsung Health's disconnect, User.disconnectConnectedPedometer: POST device/pedometer/disconnect/):
// this server links no tracker accounts, so it only keeps each request in its records ("tracker_disconnects": the user
// and the tracker, "garmin", "fitbit" or "pedometer") and answers OK.
// A phone pedometer's linking (Google Fit's or Health Connect's connect, User.saveConnectedDeviceInfo: POST device/connected/,
// ConnectedDevicePostData {"connected_pedometer", "steps_goal", "username"?}) is kept in its records ("connected_devices",
// with the user who sent it) and answered OK; one without a pedometer is refused.
// The device's push token (FcmRegistrationJobIntentService through GCMServerUtilities.register, User.sendGcmTokenToServer:
// POST device/push_token/ {"registration_id", "instance_id", "device_info"}) is kept in its records ("push_tokens", with
// the user who sent it) and answered OK; one without a token is refused.
// The More tab's components (MoreTabRepository.fetchMoreTab, GET device/more_tab: a list) are the stored setting
// "more_tab"'s "components"; none while none is stored (the tab keeps what it saved before).
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import stubs.backend.LocalBackend.Reply;

final class DeviceRoutes {

    private DeviceRoutes() {
    }

    static void register(LocalBackend backend, BackendStore store) {
        for (String tracker : new String[] {"garmin", "fitbit", "pedometer"}) {
            String path = tracker.equals("pedometer") ? "/api/v1/device/pedometer/disconnect/?" : "/api/v1/" + tracker + "/disconnect/?";
            backend.route("POST", path, call -> UserRoutes.withUser(store, call, user -> {
                JsonObject request = new JsonObject();
                request.addProperty("username", user.username);
                request.addProperty("tracker", tracker);
                store.record("tracker_disconnects", request);
                return Reply.ok(new JsonObject());
            }));
        }
        backend.route("POST", "/api/v1/device/connected/?", call -> UserRoutes.withUser(store, call, user -> {
            JsonObject request = call.json().deepCopy();
            JsonElement pedometer = request.get("connected_pedometer");
            if (pedometer == null || pedometer.isJsonNull()) {
                return Reply.error(400, "ValidationError", "connected_pedometer is required.");
            }
            request.addProperty("user", user.username);
            store.record("connected_devices", request);
            return Reply.ok(new JsonObject());
        }));
        backend.route("POST", "/api/v1/device/push_token/?", call -> UserRoutes.withUser(store, call, user -> {
            JsonObject request = call.json().deepCopy();
            JsonElement token = request.get("registration_id");
            if (token == null || token.isJsonNull()) {
                return Reply.error(400, "ValidationError", "registration_id is required.");
            }
            request.addProperty("user", user.username);
            store.record("push_tokens", request);
            return Reply.ok(new JsonObject());
        }));
        backend.route("GET", "/api/v1/device/more_tab/?", call -> UserRoutes.withUser(store, call, user -> {
            JsonObject saved = store.setting("more_tab");
            return Reply.ok(saved.has("components") && saved.get("components").isJsonArray() ? saved.get("components").deepCopy() : new JsonArray());
        }));
        // SensorService.fetchSensor / fetchSensorByDevice (SensorDataResponse): no sensor is ever paired here
        backend.route("GET", "/api/v1/user/sensor/?", call -> UserRoutes.withUser(store, call, user -> {
            JsonObject o = new JsonObject();
            o.add("data", new JsonArray());
            return Reply.ok(o);
        }));
        // CgmTaggingApi.replaceSensor (ReplaceCgmPostData): {"device_id", "device_type", "replacement_reason", "replacement_type"}
        backend.route("POST", "/api/v1/user/sensor/replace/?", call -> UserRoutes.withUser(store, call, user -> {
            JsonObject body = call.json();
            JsonElement type = body.get("replacement_type");
            if (type == null || type.isJsonNull()) {
                return Reply.error(400, "ValidationError", "replacement_type is required.");
            }
            JsonObject request = body.deepCopy();
            request.addProperty("username", user.username);
            store.record("sensor_replacement", request);
            return Reply.ok(store.setting("sensor_replacement_info").deepCopy());
        }));
    }
}
