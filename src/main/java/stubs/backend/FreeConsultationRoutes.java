// The local REST stand-in's answers to the free consultation screens (see LocalBackend.java): the SP/CP call booked
// screen's booking info (booking.BookingInfoApi, GET booking/booking/info?slot_id=) is the server's stored setting
// "spcp_booking_info" (slot id -> the booked slot as videocall.SpcpBookingSlotInfo reads it; empty until stored:
// it books no calls of its own, so any other slot answers 404); the times of day a user may ask a coach to call at
// (app.actions.BookingPreferenceApi, booking/preference/all/) are its stored setting "booking_preferences"
// ({"times": [{"display_name", "display_time", "is_expert_available", "time_of_day"}]}; empty until stored), the
// user's choice marked selected; a POST names one of them (the body's one value) and is kept per user in the record
// "booking_preference", any other is refused. The call history (app.actions.PremiumSchedulerApiService, v2
// premium_scheduler/bookings/) is the stored setting "premium_scheduler_bookings" (username -> the user's calls with
// each coach, as BookingData reads them: upcoming and history); a user none are stored for has none.
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

import stubs.backend.LocalBackend.Reply;

final class FreeConsultationRoutes {

    private FreeConsultationRoutes() {
    }

    static void register(LocalBackend backend, BackendStore store) {
        // BookingInfoApi.fetchBookingInfo: the stored booked slot
        backend.route("GET", "/api/v1/booking/booking/info/?", call -> UserRoutes.withUser(store, call, user -> {
            JsonElement info = store.setting("spcp_booking_info").get(String.valueOf(call.query.get("slot_id")));
            if (info == null) return Reply.error(404, "NotFound", "No booking for this slot.");
            return Reply.ok(info.deepCopy());
        }));
        // PremiumSchedulerApiService.fetchUpcomingConsultationAndHistory (the call history): the user's stored calls
        backend.route("GET", "/api/v2/premium_scheduler/bookings/?", call -> UserRoutes.withUser(store, call, user -> {
            JsonElement calls = store.setting("premium_scheduler_bookings").get(user.username);
            JsonObject body = new JsonObject();
            body.add("individual_calls", calls == null ? new JsonArray() : calls.deepCopy());
            return Reply.ok(body);
        }));
        // BookingPreferenceApi.getBookingPreference("all"): the stored times, the user's choice selected
        backend.route("GET", "/api/v1/booking/preference/all/?", call -> UserRoutes.withUser(store, call, user ->
                Reply.ok(preferences(store, chosen(store, user.username)))));
        // BookingPreferenceApi.setBookingPreference("all"): one of the stored times
        backend.route("POST", "/api/v1/booking/preference/all/?", call -> UserRoutes.withUser(store, call, user -> {
            String timeOfDay = null;
            for (Map.Entry<String, JsonElement> e : call.json().entrySet()) timeOfDay = e.getValue().getAsString();
            if (timeOfDay == null || !preferences(store, null).toString().contains("\"time_of_day\":\"" + timeOfDay + "\"")) {
                return Reply.error(400, "InvalidPreference", "Choose one of the offered times.");
            }
            JsonObject choice = new JsonObject();
            choice.addProperty("username", user.username);
            choice.addProperty("time_of_day", timeOfDay);
            store.record("booking_preference", choice);
            return Reply.ok(preferences(store, timeOfDay));
        }));
    }

    private static JsonArray preferences(BackendStore store, String selected) {
        JsonObject setting = store.setting("booking_preferences");
        JsonArray out = setting.has("times") ? setting.getAsJsonArray("times").deepCopy() : new JsonArray();
        for (JsonElement e : out) {
            JsonObject time = e.getAsJsonObject();
            time.addProperty("is_selected", selected != null && time.has("time_of_day")
                    && selected.equals(time.get("time_of_day").getAsString()));
        }
        return out;
    }

    private static String chosen(BackendStore store, String username) {
        String out = null;
        for (JsonElement e : store.getRecords("booking_preference")) {
            JsonObject choice = e.getAsJsonObject();
            if (username.equals(choice.get("username").getAsString())) out = choice.get("time_of_day").getAsString();
        }
        return out;
    }
}
