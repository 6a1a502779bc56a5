// The local REST stand-in's answers to the coach screens (see LocalBackend.java): the coach booking's multi-coach
// config (the coach groups a user picks from before a call is booked), which the server keeps as its setting
// "multi_coach_info" (a title and its coaches; empty until one is stored: this server books no calls), and a booked
// call's details by its slot key (the setting "multi_coach_bookings": slot key -> booking; an unknown key is 404), and
// the coaches a user may choose from by source (the setting "experts_by_source": source -> coaches as ExpertMinimalInfo
// reads them; none for a source not stored), and a coach's profile for the newer coach profile screen (the setting
// "coach_profiles": expert id -> the profile's sections and their order, as WelriNexModel reads them; an unknown coach
// is 404).
package stubs.backend;

import stubs.backend.LocalBackend.Reply;

final class CoachRoutes {

    private CoachRoutes() {
    }

    static void register(LocalBackend backend, BackendStore store) {
        // BookingApi.getCoachInfo (RalreRiaConfig): the coach groups of the booking config the server keeps
        backend.route("GET", "/api/v2/booking/multi_coach/info/?",
                call -> UserRoutes.withUser(store, call, user -> Reply.ok(store.setting("multi_coach_info").deepCopy())));
        // BookingApi.getBookingInfo (BookingResponseConfig): the booked call of the slot_key query, for the call success screen
        backend.route("GET", "/api/v2/booking/multi_coach/booking/info/?", call -> UserRoutes.withUser(store, call, user -> {
            String key = call.query.getOrDefault("slot_key", "");
            com.google.gson.JsonObject bookings = store.setting("multi_coach_bookings");
            if (!bookings.has(key)) return Reply.error(404, "NotFound", "No booking for this slot.");
            return Reply.ok(bookings.get(key).deepCopy());
        }));
        // PelmeTorApi.getExpertsBySource: the coaches of the source query (allocated, free_trial, micro_plan ...)
        backend.route("GET", "/api/v1/expert_connect/experts/list/by_source/?", call -> UserRoutes.withUser(store, call, user -> {
            com.google.gson.JsonObject bySource = store.setting("experts_by_source");
            String source = call.query.getOrDefault("source", "");
            return Reply.ok(bySource.has(source) ? bySource.get(source).deepCopy() : new com.google.gson.JsonArray());
        }));
        // CoachProfileApi.getExpertProfile (WelriNexActivity): the stored profile of the coach of the path's id
        backend.route("GET", "/api/v2/expert_connect/experts/\\d+/profile/?", call -> UserRoutes.withUser(store, call, user -> {
            String id = call.path.replaceAll("^.*/experts/(\\d+)/profile/?$", "$1");
            com.google.gson.JsonObject profiles = store.setting("coach_profiles");
            if (!profiles.has(id)) return Reply.error(404, "NotFound", "No profile for this coach.");
            return Reply.ok(profiles.get(id).deepCopy());
        }));
    }
}
