// The local REST stand-in's answers to the home-sales consultation (see LocalBackend.java;
// com.obvivio.basic.home_consultation.data.api.HomeConsultationService): the slots offered are the server's stored
// setting "home_sales" ({"slots": [{"slot_id", "start_time", "end_time", "types": [1, 2]}]}; empty until stored), a
// slot without "types" serving both online (1) and in-person (2) consultations. A booking names an offered slot
// nobody has booked by its start and end time; an in-person one needs an address. Bookings are kept in the record
// "home_sales_bookings" with the user who sent them; a reschedule moves the user's own booking to another free slot.
// The sales callback's call options (CallOptionsApi.getCallOptionsData, GET sales/call-options/slots/; the call options
// screen) are the stored setting "call_options_slots" (is_eligible, slots: start_time and end_time, phone_numbers, as
// CallOptions reads them); with none stored it offers no slot.
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import stubs.backend.LocalBackend.Reply;

final class HomeSalesRoutes {

    private HomeSalesRoutes() {
    }

    static void register(LocalBackend backend, BackendStore store) {
        backend.route("GET", "/api/v1/sales/call-options/slots/?", call -> UserRoutes.withUser(store, call, user -> {
            JsonObject options = store.setting("call_options_slots").deepCopy();
            for (String list : new String[] {"slots", "phone_numbers"}) if (!options.has(list)) options.add(list, new JsonArray());
            return Reply.ok(options);
        }));
        // HomeConsultationService.getSlots: the free slots of the booking type
        backend.route("GET", "/api/v1/home_sales/slots/?", call -> UserRoutes.withUser(store, call, user -> {
            int type = parseInt(call.query.get("type"), 1);
            JsonArray slots = new JsonArray();
            for (JsonElement e : offered(store)) {
                JsonObject slot = e.getAsJsonObject();
                if (servesType(slot, type) && isFree(store, slot, -1)) slots.add(asBookingSlot(slot, false));
            }
            return Reply.ok(slots);
        }));
        // HomeConsultationService.book
        backend.route("POST", "/api/v1/home_sales/bookings/?", call -> UserRoutes.withUser(store, call, user -> {
            JsonObject request = call.json();
            int type = request.has("type") ? request.get("type").getAsInt() : 1;
            if (type == 2 && text(request, "address").trim().isEmpty()) {
                return Reply.error(400, "AddressRequired", "An in-person consultation needs an address.");
            }
            JsonObject slot = find(store, text(request, "start_time"), text(request, "end_time"));
            if (slot == null || !servesType(slot, type) || !isFree(store, slot, -1)) {
                return Reply.error(400, "SlotUnavailable", "This slot is not available.");
            }
            JsonObject booking = new JsonObject();
            booking.addProperty("id", store.getRecords("home_sales_bookings").size() + 1);
            booking.addProperty("username", user.username);
            booking.addProperty("type", type);
            booking.addProperty("address", text(request, "address"));
            booking.addProperty("expectation", text(request, "expectation"));
            booking.addProperty("phone_number", text(request, "phone_number"));
            booking.add("slot", asBookingSlot(slot, true));
            store.record("home_sales_bookings", booking);
            return Reply.ok(answer(booking));
        }));
        // HomeConsultationService.reschedule: the user's own booking onto another free slot
        backend.route("PUT", "/api/v1/home_sales/bookings/\\d+/?", call -> UserRoutes.withUser(store, call, user -> {
            String[] parts = call.path.replaceAll("/+$", "").split("/");
            int id = Integer.parseInt(parts[parts.length - 1]);
            JsonObject booking = null;
            for (JsonElement e : store.getRecords("home_sales_bookings")) {
                JsonObject b = e.getAsJsonObject();
                if (b.get("id").getAsInt() == id && user.username.equals(b.get("username").getAsString())) booking = b;
            }
            if (booking == null) return Reply.error(404, "NotFound", "No such booking.");
            JsonObject request = call.json();
            JsonObject slot = find(store, text(request, "start_time"), text(request, "end_time"));
            if (slot == null || !servesType(slot, booking.get("type").getAsInt()) || !isFree(store, slot, id)) {
                return Reply.error(400, "SlotUnavailable", "This slot is not available.");
            }
            booking.add("slot", asBookingSlot(slot, true));
            return Reply.ok(answer(booking));
        }));
    }

    private static JsonArray offered(BackendStore store) {
        JsonObject setting = store.setting("home_sales");
        return setting.has("slots") ? setting.getAsJsonArray("slots") : new JsonArray();
    }

    private static JsonObject find(BackendStore store, String start, String end) {
        for (JsonElement e : offered(store)) {
            JsonObject slot = e.getAsJsonObject();
            if (text(slot, "start_time").equals(start) && text(slot, "end_time").equals(end)) return slot;
        }
        return null;
    }

    private static boolean servesType(JsonObject slot, int type) {
        if (!slot.has("types")) return true;
        for (JsonElement t : slot.getAsJsonArray("types")) {
            if (t.getAsInt() == type) return true;
        }
        return false;
    }

    /** Free when no booking but [exceptBookingId]'s holds it. */
    private static boolean isFree(BackendStore store, JsonObject slot, int exceptBookingId) {
        int slotId = slot.get("slot_id").getAsInt();
        for (JsonElement e : store.getRecords("home_sales_bookings")) {
            JsonObject b = e.getAsJsonObject();
            if (b.get("id").getAsInt() != exceptBookingId && b.getAsJsonObject("slot").get("slot_id").getAsInt() == slotId) {
                return false;
            }
        }
        return true;
    }

    private static JsonObject asBookingSlot(JsonObject slot, boolean booked) {
        JsonObject out = new JsonObject();
        out.add("slot_id", slot.get("slot_id"));
        out.addProperty("start_time", text(slot, "start_time"));
        out.addProperty("end_time", text(slot, "end_time"));
        out.addProperty("is_booked", booked);
        out.addProperty("is_expired", false);
        return out;
    }

    private static JsonObject answer(JsonObject booking) {
        JsonObject body = booking.deepCopy();
        body.remove("username");
        return body;
    }

    private static String text(JsonObject o, String name) {
        return o.has(name) && !o.get(name).isJsonNull() ? o.get(name).getAsString() : "";
    }

    private static int parseInt(String value, int fallback) {
        try {
            return value == null ? fallback : Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }
}
