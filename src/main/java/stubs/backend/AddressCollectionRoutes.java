// The local REST stand-in's answer to the address collection's start (see LocalBackend.java): AddressCollectionApi.getConfig
// (GET /api/v1/address-collection/config) answers from the server's setting "address_collection_config" (the config as
// order_management.data.model.AddressCollectionConfig reads it: header_text, sub_text, products (icon_url, title,
// product_id, product_sku_id, product_sku_name), support_page_deeplink, serviceable_countries_list); with nothing
// stored the config is empty. No product is shipped from here.
package stubs.backend;

import stubs.backend.LocalBackend.Reply;

final class AddressCollectionRoutes {

    private AddressCollectionRoutes() {
    }

    static void register(LocalBackend backend, BackendStore store) {
        backend.route("GET", "/api/v1/address-collection/config/?", call -> UserRoutes.withUser(store, call,
                user -> Reply.ok(store.setting("address_collection_config").deepCopy())));
    }
}
