// The local REST stand-in's answer to the testimonials (see LocalBackend.java): FreeTrialApi.getTestimonials
// (GET testimonials/, which the plans screen's testimonials carousel and a health story's testimonials sheet show)
// answers the server's setting "testimonials" (as TestimonialApiResponse reads it: "recommended" and "others", each a
// list of {publication_url, display_properties: {id, blog_link, weight_loss_status, header, sub_header,
// profile_url, display_name}}); with nothing stored there are none and the carousel stays hidden.
package stubs.backend;

import stubs.backend.LocalBackend.Reply;

final class TestimonialRoutes {

    private TestimonialRoutes() {
    }

    static void register(LocalBackend backend, BackendStore store) {
        backend.route("GET", "/api/v1/testimonials/?", call -> UserRoutes.withUser(store, call,
                user -> Reply.ok(store.setting("testimonials").deepCopy())));
    }
}
