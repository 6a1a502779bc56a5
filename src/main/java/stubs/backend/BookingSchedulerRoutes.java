// The local REST stand-in's answers to the free user's booking scheduler (see LocalBackend.java;
// com.obvivio.basic.booking_scheduler.BookingService and ObvivioApi.getBookingSlotsForExpert): the times of day a
// call may be asked for, the experts and their slots are the server's stored setting "booking_scheduler"
// ({"day_times": [...], "experts": [{"id", "name", "expert_username", "experience", "image_url", "slots": [...]}]};
// empty until stored: this server employs no experts of its own); the free consultation's coach selection lists those
// with a free slot. A user may book one free call: once it holds a
// booking it is no longer eligible. A booking names a slot one of the experts offers and nobody has booked; it is
// kept in the record "scheduler_bookings" with the user who sent it (so is a DIY consultation call's, booking/book/).
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import stubs.backend.LocalBackend.Reply;

final class BookingSchedulerRoutes {

    private BookingSchedulerRoutes() {
    }

    static void register(LocalBackend backend, BackendStore store) {
        // BookingService.getFreeUserEligibility: eligible until the user holds a booking
        backend.route("GET", "/api/v1/booking/free-user-booking-eligibility/?", call -> UserRoutes.withUser(store, call, user -> {
            JsonObject body = new JsonObject();
            body.addProperty("is_eligible", bookingOf(store, user.username) == null);
            return Reply.ok(body);
        }));
        // BookingService.getPreferredDayTimes: the stored times of day
        backend.route("GET", "/api/v1/booking/preferred-day-time/?", call -> UserRoutes.withUser(store, call, user ->
                Reply.ok(array(store, "day_times").deepCopy())));
        // BookingService.recommendGarlaNix: the first expert with a free slot in the preferred time of day
        backend.route("GET", "/api/v1/expert_connect/recommend/free_consultation/?", call -> UserRoutes.withUser(store, call, user -> {
            String key = call.query.get("preferred_slot_time");
            for (JsonElement e : array(store, "experts")) {
                JsonObject expert = e.getAsJsonObject();
                for (JsonElement s : expert.has("slots") ? expert.getAsJsonArray("slots") : new JsonArray()) {
                    if (isFree(store, s.getAsJsonObject()) && inTimeOfDay(store, s.getAsJsonObject(), key)) {
                        JsonObject body = new JsonObject();
                        body.addProperty("expert_id", expert.get("id").getAsInt());
                        return Reply.ok(body);
                    }
                }
            }
            return Reply.error(404, "NoExpertFound", "No expert is free at that time.");
        }));
        // ExpertApi.listGarlaNixExpertsByPool (the free consultation's coach selection): the experts with a free slot,
        // under the names RecommendedExpert reads (it keeps no pools: every pool gets the same experts)
        backend.route("GET", "/api/v1/expert_connect/experts/list/free-consultation/?", call -> UserRoutes.withUser(store, call, user -> {
            JsonArray experts = new JsonArray();
            for (JsonElement e : array(store, "experts")) {
                JsonObject expert = e.getAsJsonObject();
                boolean free = false;
                for (JsonElement s : expert.has("slots") ? expert.getAsJsonArray("slots") : new JsonArray()) {
                    free |= isFree(store, s.getAsJsonObject());
                }
                if (!free) continue;
                JsonObject recommended = new JsonObject();
                recommended.add("expert_id", expert.get("id"));
                recommended.add("name", expert.get("name"));
                recommended.add("username", expert.get("expert_username"));
                recommended.add("profile_pic", expert.get("image_url"));
                experts.add(recommended);
            }
            JsonObject body = new JsonObject();
            body.add("recommended_experts", experts);
            return Reply.ok(body);
        }));
        // BookingService.getExpertBio
        backend.route("GET", "/api/v1/expert_connect/experts/bio/\\d+/?", call -> UserRoutes.withUser(store, call, user -> {
            JsonObject expert = expert(store, "id", lastSegment(call.path));
            if (expert == null) return Reply.error(404, "NotFound", "No such expert.");
            JsonObject body = expert.deepCopy();
            body.remove("slots");
            return Reply.ok(body);
        }));
        // ObvivioApi.getBookingSlotsForExpert: the expert's slots nobody has booked
        backend.route("GET", "/api/v2/booking/slots/[^/]+/?", call -> UserRoutes.withUser(store, call, user -> {
            JsonObject expert = expert(store, "expert_username", lastSegment(call.path));
            JsonArray slots = new JsonArray();
            if (expert != null && expert.has("slots")) {
                for (JsonElement s : expert.getAsJsonArray("slots")) {
                    if (isFree(store, s.getAsJsonObject())) slots.add(s.deepCopy());
                }
            }
            return Reply.ok(slots);
        }));
        // BookingService.bookSlot: one free call a user, on an offered slot nobody has booked
        backend.route("POST", "/api/v1/booking/slots/book/?", call -> UserRoutes.withUser(store, call, user -> {
            JsonObject request = call.json();
            int slotId = request.has("slot_id") ? request.get("slot_id").getAsInt() : -1;
            if (bookingOf(store, user.username) != null) {
                return Reply.error(400, "AlreadyBooked", "You have already booked your free call.");
            }
            JsonObject slot = slot(store, slotId);
            if (slot == null || !isFree(store, slot)) {
                return Reply.error(400, "SlotUnavailable", "This slot is not available.");
            }
            JsonObject booking = new JsonObject();
            booking.addProperty("username", user.username);
            booking.addProperty("slot_id", slotId);
            booking.add("source_id", request.get("source_id"));
            store.record("scheduler_bookings", booking);
            return Reply.ok(booking.deepCopy());
        }));
        // ObvivioApi.bookSlotWithAutobook (the DIY consultation call, FeedbackCallActivity) and bookSlotWithAutobookV2 (the free
        // trial's activation): an offered slot nobody has booked, kept beside the scheduler's bookings; the answer names the
        // slot it stays on
        backend.route("POST", "/api/v1/booking/book/?", call -> UserRoutes.withUser(store, call, user -> {
            JsonObject request = call.json();
            int slotId = request.has("slot_id") ? request.get("slot_id").getAsInt() : -1;
            JsonObject slot = slot(store, slotId);
            if (slot == null || !isFree(store, slot)) {
                return Reply.error(400, "SlotUnavailable", "This slot is not available.");
            }
            JsonObject booking = new JsonObject();
            booking.addProperty("username", user.username);
            booking.addProperty("slot_id", slotId);
            booking.add("source_id", request.get("source_id"));
            booking.add("preferred_call_type", request.get("preferred_call_type"));
            store.record("scheduler_bookings", booking);
            JsonObject body = new JsonObject();
            body.add("slot_reassignment", slot.deepCopy());
            return Reply.ok(body);
        }));
    }

    private static JsonArray array(BackendStore store, String name) {
        JsonObject setting = store.setting("booking_scheduler");
        return setting.has(name) ? setting.getAsJsonArray(name) : new JsonArray();
    }

    private static String lastSegment(String path) {
        String[] parts = path.replaceAll("/+$", "").split("/");
        return parts[parts.length - 1];
    }

    private static JsonObject expert(BackendStore store, String field, String value) {
        for (JsonElement e : array(store, "experts")) {
            JsonObject expert = e.getAsJsonObject();
            if (expert.has(field) && expert.get(field).getAsString().equals(value)) return expert;
        }
        return null;
    }

    private static JsonObject slot(BackendStore store, int slotId) {
        for (JsonElement e : array(store, "experts")) {
            JsonObject expert = e.getAsJsonObject();
            if (!expert.has("slots")) continue;
            for (JsonElement s : expert.getAsJsonArray("slots")) {
                if (s.getAsJsonObject().get("slot_id").getAsInt() == slotId) return s.getAsJsonObject();
            }
        }
        return null;
    }

    private static boolean isFree(BackendStore store, JsonObject slot) {
        int slotId = slot.get("slot_id").getAsInt();
        for (JsonElement b : store.getRecords("scheduler_bookings")) {
            if (b.getAsJsonObject().get("slot_id").getAsInt() == slotId) return false;
        }
        return true;
    }

    /** Whether the slot's start hour ("yyyy-MM-dd HH:mm:ssZ") lies in the stored time of day [key] (any, when none is named). */
    private static boolean inTimeOfDay(BackendStore store, JsonObject slot, String key) {
        if (key == null || key.isEmpty()) return true;
        String start = slot.get("start_time").getAsString();
        if (start.length() < 16) return true;
        String hhmm = start.substring(11, 16); // "yyyy-MM-dd HH:mm..." (BaseSlot's form)
        for (JsonElement e : array(store, "day_times")) {
            JsonObject dayTime = e.getAsJsonObject();
            if (!key.equalsIgnoreCase(dayTime.get("key").getAsString())) continue;
            String from = dayTime.get("start_time").getAsString();
            String to = dayTime.has("end_time") ? dayTime.get("end_time").getAsString() : "24:00";
            return hhmm.compareTo(from.substring(0, 5)) >= 0 && hhmm.compareTo(to.substring(0, 5)) < 0;
        }
        return false;
    }

    private static JsonObject bookingOf(BackendStore store, String username) {
        for (JsonElement b : store.getRecords("scheduler_bookings")) {
            if (username.equals(b.getAsJsonObject().get("username").getAsString())) return b.getAsJsonObject();
        }
        return null;
    }
}
