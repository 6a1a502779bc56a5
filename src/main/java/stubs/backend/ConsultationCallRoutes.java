// The local REST stand-in's answers to the paid consultation call's booking (see LocalBackend.java;
// bookingapi.ExpertBookingApi, which velrovex.VelroVexRepositoryImpl calls): the recommended experts with their slots
// and the booking of one slot. The experts are the server's stored setting "paid_consultation"
// ({"booking_source_id": n, "experts": [{"expert_id", "expert_type", "name", "username", "profile_pic", "bio", "tags",
// "slots": [{"slot_id", "start_time", "end_time", "is_booked", "is_expired"}]}]}; empty until stored: this server
// employs no experts of its own; "config" holds the info screen's texts, {"screens": {"diet_coach": {...},
// "exercise_coach": {...}}}, and the configs call answers 404 without it). A booking names a slot one of the experts offers that is neither booked nor
// expired; it is kept in the record "consultation_bookings" with the user who sent it, and the slot reads as booked
// from then on.
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import stubs.backend.LocalBackend.Reply;

final class ConsultationCallRoutes {

    private ConsultationCallRoutes() {
    }

    static void register(LocalBackend backend, BackendStore store) {
        // ExpertBookingApi.fetchExperts: the saved expert (expert_id) or those of the expert type, with their slots
        backend.route("GET", "/api/v1/expert_connect/recommend/paid_consultation/?", call -> UserRoutes.withUser(store, call, user -> {
            JsonObject body = new JsonObject();
            body.addProperty("booking_source_id", sourceId(store));
            body.add("recommended_experts", experts(store, call.query.get("expert_id"), call.query.get("expert_type")));
            return Reply.ok(body);
        }));
        // ExpertBookingApi.fetchConfigs: the experts of the expert type and the stored screen config ("config")
        backend.route("GET", "/api/v1/expert_connect/recommend/paid_consultation/configs/?", call -> UserRoutes.withUser(store, call, user -> {
            JsonObject setting = store.setting("paid_consultation");
            if (!setting.has("config")) return Reply.error(404, "NotFound", "No consultation config.");
            JsonObject body = new JsonObject();
            body.addProperty("booking_source_id", sourceId(store));
            body.add("recommended_experts", experts(store, null, call.query.get("expert_type")));
            body.add("config", setting.get("config").deepCopy());
            return Reply.ok(body);
        }));
        // ExpertBookingApi.bookSlot: an offered slot that is neither booked nor expired
        backend.route("POST", "/api/v1/booking/consultation/slots/book/?", call -> UserRoutes.withUser(store, call, user -> {
            JsonObject request = call.json();
            long slotId = request.has("slot_id") ? request.get("slot_id").getAsLong() : -1;
            for (JsonElement e : array(store)) {
                JsonObject expert = e.getAsJsonObject();
                for (JsonElement s : expert.has("slots") ? expert.getAsJsonArray("slots") : new JsonArray()) {
                    JsonObject slot = s.getAsJsonObject();
                    if (slot.get("slot_id").getAsLong() != slotId) continue;
                    if (isBooked(store, slotId) || bool(slot, "is_booked") || bool(slot, "is_expired")) {
                        return Reply.error(400, "SlotUnavailable", "This slot is not available.");
                    }
                    JsonObject booking = new JsonObject();
                    booking.addProperty("username", user.username);
                    booking.addProperty("slot_id", slotId);
                    booking.add("source_id", request.get("source_id"));
                    booking.add("whatsapp_consent", request.get("whatsapp_consent"));
                    store.record("consultation_bookings", booking);
                    JsonObject body = new JsonObject();
                    body.add("client_name", user.profile.get("name"));
                    body.add("consultation_time", slot.get("start_time"));
                    body.add("consultation_end_time", slot.get("end_time"));
                    body.add("expert_name", expert.get("name"));
                    body.add("expert_profile_pic", expert.get("profile_pic"));
                    return Reply.ok(body);
                }
            }
            return Reply.error(400, "SlotUnavailable", "This slot is not available.");
        }));
    }

    private static int sourceId(BackendStore store) {
        JsonObject setting = store.setting("paid_consultation");
        return setting.has("booking_source_id") ? setting.get("booking_source_id").getAsInt() : 0;
    }

    /** The stored experts (the one named, else those of the type, else all), each slot booked here marked booked. */
    private static JsonArray experts(BackendStore store, String expertId, String expertType) {
        JsonArray experts = new JsonArray();
        for (JsonElement e : array(store)) {
            JsonObject expert = e.getAsJsonObject();
            if (expertId != null && !expertId.isEmpty() && !expertId.equals(expert.get("expert_id").getAsString())) continue;
            if (expertType != null && !expertType.isEmpty() && expert.has("expert_type")
                    && !expertType.equals(expert.get("expert_type").getAsString())) continue;
            JsonObject copy = expert.deepCopy();
            JsonArray slots = new JsonArray();
            for (JsonElement s : expert.has("slots") ? expert.getAsJsonArray("slots") : new JsonArray()) {
                JsonObject slot = s.getAsJsonObject().deepCopy();
                if (isBooked(store, slot.get("slot_id").getAsLong())) slot.addProperty("is_booked", true);
                slots.add(slot);
            }
            copy.add("slots", slots);
            experts.add(copy);
        }
        return experts;
    }

    private static JsonArray array(BackendStore store) {
        JsonObject setting = store.setting("paid_consultation");
        return setting.has("experts") ? setting.getAsJsonArray("experts") : new JsonArray();
    }

    private static boolean bool(JsonObject o, String name) {
        return o.has(name) && o.get(name).getAsBoolean();
    }

    private static boolean isBooked(BackendStore store, long slotId) {
        for (JsonElement b : store.getRecords("consultation_bookings")) {
            if (b.getAsJsonObject().get("slot_id").getAsLong() == slotId) return true;
        }
        return false;
    }
}
