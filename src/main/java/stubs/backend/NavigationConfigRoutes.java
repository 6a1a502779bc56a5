// The local REST stand-in's answer to the new-gen home's bottom bar config (see LocalBackend.java):
// app.navigation.api.NavigationConfigApi.fetchNavigationConfig (GET /api/v1/next_gen/navigation-config) answers the
// server's setting "navigation_config" as it is stored (navigation_tabs, more_action and onboarding_info, each tab
// with tab_id, title, icon_id, deeplink, web_url and tab_name_to_open, as bottomnav.model.BottomNavConfigApiResponse
// reads it); with nothing stored the config has no tabs.
package stubs.backend;

import stubs.backend.LocalBackend.Reply;

final class NavigationConfigRoutes {

    private NavigationConfigRoutes() {
    }

    static void register(LocalBackend backend, BackendStore store) {
        backend.route("GET", "/api/v1/next_gen/navigation-config/?", call -> UserRoutes.withUser(store, call, user ->
                Reply.ok(store.setting("navigation_config").deepCopy())));
    }
}
