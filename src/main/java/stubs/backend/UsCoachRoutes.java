// The local REST stand-in's answers to the US coach screens (see LocalBackend.java): a past call's summary
// (coach.api.BookingService.getCallSummary, GET us_coach/call_summary/{id}/). This server holds no coaches and
// takes no calls, so the summaries are its stored setting "us_coach_call_summaries" ({"<id>": {"start_date",
// "details": [{"icon_url", "title", "info": [...]}]}}), empty until one is stored; an id it doesn't hold answers 404.
// The user's appointments (BookingService.getAllAppointments, GET us_coach/appointments/) are its stored setting
// "us_coach_appointments" (the response's own keys: "upcoming_appointments", "history", "external_coach", ... and,
// for the cancel screen, "question_section" with the reasons to cancel); one appointment's details
// (getAppointmentInfo, GET us_coach/appointments/{id}/) are the upcoming appointment as "appointment_info" with the
// coach as "expert_info" and those reasons; a cancel (cancelBooking, POST us_coach/appointments/cancel/) of an
// upcoming appointment moves it to "history" with status "cancelled" and is kept in the record
// "us_coach_cancellations" (appointment_id, option_id, username); an id not upcoming answers 404.
// The coach tab (getZenroVia, GET us_coach/tab/) is its stored setting "us_coach_tab" ("expert_info", "insurance",
// "last_call_summary", "no_appointment_info") with the upcoming appointments of "us_coach_appointments" (so a
// cancelled one leaves the tab too) and, where the tab names no coach, that setting's "external_coach".
// A coach's schedule (getExpertSchedule, GET us_coach/experts/{id}/schedule/) is its entry in the stored setting
// "us_coach_schedules" ({"<expert id>": {"available_slots", "slots_duration", "expert_info", "policy_details",
// "insurance_info"}}); a coach it doesn't hold answers 404. A booking (bookSlot, POST us_coach/appointments/book/:
// expert_id, timestamp) of one of the coach's available slots takes the slot out of them and is kept in the record
// "us_coach_bookings" (expert_id, timestamp, username); any other slot answers 404.
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import stubs.backend.LocalBackend.Reply;

final class UsCoachRoutes {

    private static final Pattern APPOINTMENT = Pattern.compile(".*/us_coach/appointments/(\\d+)/?");
    private static final Pattern SUMMARY = Pattern.compile(".*/us_coach/call_summary/(\\d+)/?");
    private static final Pattern SCHEDULE = Pattern.compile(".*/us_coach/experts/(\\d+)/schedule/?");

    private UsCoachRoutes() {
    }

    static void register(LocalBackend backend, BackendStore store) {
        backend.route("GET", "/api/v\\d+/us_coach/call_summary/\\d+/?", call -> UserRoutes.withUser(store, call, user -> {
            Matcher m = SUMMARY.matcher(call.path);
            JsonObject summaries = store.setting("us_coach_call_summaries");
            String id = m.matches() ? m.group(1) : "";
            if (!summaries.has(id)) return Reply.error(404, "not_found", "No call summary " + id);
            return Reply.ok(summaries.get(id).deepCopy());
        }));
        backend.route("GET", "/api/v\\d+/us_coach/tab/?", call -> UserRoutes.withUser(store, call, user -> {
            JsonObject tab = store.setting("us_coach_tab").deepCopy();
            JsonObject appointments = store.setting("us_coach_appointments");
            if (appointments.has("upcoming_appointments")) tab.add("upcoming_appointments", appointments.get("upcoming_appointments").deepCopy());
            if (!tab.has("expert_info") && appointments.has("external_coach")) tab.add("expert_info", appointments.get("external_coach").deepCopy());
            return Reply.ok(tab);
        }));
        backend.route("GET", "/api/v\\d+/us_coach/appointments/?", call -> UserRoutes.withUser(store, call, user ->
                Reply.ok(store.setting("us_coach_appointments").deepCopy())));
        backend.route("GET", "/api/v\\d+/us_coach/appointments/\\d+/?", call -> UserRoutes.withUser(store, call, user -> {
            Matcher m = APPOINTMENT.matcher(call.path);
            JsonObject appointments = store.setting("us_coach_appointments");
            JsonObject upcoming = m.matches() ? upcoming(appointments, m.group(1)) : null;
            if (upcoming == null) return Reply.error(404, "not_found", "No upcoming appointment");
            JsonObject info = new JsonObject();
            info.add("appointment_info", upcoming.deepCopy());
            if (appointments.has("external_coach")) info.add("expert_info", appointments.get("external_coach").deepCopy());
            if (appointments.has("question_section")) info.add("question_section", appointments.get("question_section").deepCopy());
            return Reply.ok(info);
        }));
        backend.route("GET", "/api/v\\d+/us_coach/experts/\\d+/schedule/?", call -> UserRoutes.withUser(store, call, user -> {
            Matcher m = SCHEDULE.matcher(call.path);
            JsonObject schedules = store.setting("us_coach_schedules");
            String id = m.matches() ? m.group(1) : "";
            if (!schedules.has(id)) return Reply.error(404, "not_found", "No schedule for coach " + id);
            return Reply.ok(schedules.get(id).deepCopy());
        }));
        backend.route("POST", "/api/v\\d+/us_coach/appointments/book/?", call -> UserRoutes.withUser(store, call, user -> {
            JsonObject request = call.json();
            String id = request.has("expert_id") ? request.get("expert_id").getAsString() : "";
            JsonElement timestamp = request.get("timestamp");
            synchronized (store) {
                JsonObject schedules = store.setting("us_coach_schedules");
                JsonArray slots = schedules.has(id) && schedules.getAsJsonObject(id).has("available_slots")
                        ? schedules.getAsJsonObject(id).getAsJsonArray("available_slots") : null;
                if (timestamp == null || slots == null || !slots.remove(timestamp)) {
                    return Reply.error(404, "not_found", "No such slot for coach " + id);
                }
            }
            JsonObject booking = new JsonObject();
            booking.addProperty("expert_id", id);
            booking.add("timestamp", timestamp);
            booking.addProperty("username", user.username);
            store.record("us_coach_bookings", booking);
            return Reply.ok(new JsonObject());
        }));
        backend.route("POST", "/api/v\\d+/us_coach/appointments/cancel/?", call -> UserRoutes.withUser(store, call, user -> {
            JsonObject request = call.json();
            String id = request.has("appointment_id") ? request.get("appointment_id").getAsString() : "";
            synchronized (store) {
                JsonObject appointments = store.setting("us_coach_appointments");
                JsonObject upcoming = upcoming(appointments, id);
                if (upcoming == null) return Reply.error(404, "not_found", "No upcoming appointment " + id);
                appointments.getAsJsonArray("upcoming_appointments").remove(upcoming);
                JsonObject past = upcoming.deepCopy();
                past.addProperty("status", "cancelled");
                if (!appointments.has("history")) appointments.add("history", new JsonArray());
                appointments.getAsJsonArray("history").add(past);
            }
            JsonObject cancel = new JsonObject();
            cancel.addProperty("appointment_id", id);
            cancel.add("option_id", request.get("option_id"));
            cancel.addProperty("username", user.username);
            store.record("us_coach_cancellations", cancel);
            return Reply.ok(new JsonObject());
        }));
    }

    /** The upcoming appointment of that id in the stored appointments, or null. */
    private static JsonObject upcoming(JsonObject appointments, String id) {
        if (!appointments.has("upcoming_appointments")) return null;
        for (JsonElement e : appointments.getAsJsonArray("upcoming_appointments")) {
            if (e.isJsonObject() && e.getAsJsonObject().has("id") && e.getAsJsonObject().get("id").getAsString().equals(id)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }
}
