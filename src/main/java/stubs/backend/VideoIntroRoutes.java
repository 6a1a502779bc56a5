// The local REST stand-in's answer to the new-gen home's first-time video intro (see LocalBackend.java):
// videointro.VideoIntroApi.fetchVideoIntro (GET /api/v1/app_dashboard/video_intro/) answers the server's setting
// "video_intro" as it is stored (video_url, title, sub_text, cta and end_cta, each a text and a deeplink, as
// videointro.VideoIntroResponse reads it); with no video stored it has no intro for the user and answers 404.
package stubs.backend;

import stubs.backend.LocalBackend.Reply;

final class VideoIntroRoutes {

    private VideoIntroRoutes() {
    }

    static void register(LocalBackend backend, BackendStore store) {
        backend.route("GET", "/api/v1/app_dashboard/video_intro/?", call -> UserRoutes.withUser(store, call, user -> {
            if (!store.setting("video_intro").has("video_url")) return Reply.error(404, "not_found", "No video intro");
            return Reply.ok(store.setting("video_intro").deepCopy());
        }));
    }
}
