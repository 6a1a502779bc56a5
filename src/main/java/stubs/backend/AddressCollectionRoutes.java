// The local REST stand-in's answer to the address collection's start (see LocalBackend.java): AddressCollectionApi.getConfig
// (GET /api/v1/address-collection/config) answers from the server's setting "address_collection_config" (the config as
// order_management.data.model.AddressCollectionConfig reads it: header_text, sub_text, products (icon_url, title,
// product_id, product_sku_id, product_sku_name), support_page_deeplink, serviceable_countries_list); with nothing
// stored the config is empty. AddressCollectionApi.getProductAddresses (GET /api/v1/address-collection/products) answers the
// signed-in user's entry of the setting "product_addresses" ({"<username>": {products: [{product_order_id, title,
// subtitle, product_id, product_sku_id, address {id, city, address, ...}}]}}), no products without one;
// postProductConfirm (POST the same path, {products: [{product_id, address_id, ...}]}) keeps the confirmed products
// ("address_confirmations" records, with the username) and names no page to go on to. No product is shipped from here.
// getShipmentStatus (GET /api/v1/shipment/pro-product/<product id>, order_id; the order tracking screen) answers the
// user's entry for that product in the setting "shipment_status" ({"<username>": {"<product id>": the tracking status:
// header, sub_text, delivered, status_list, cta_support, cta_proceed, footer_text}}); a product it holds none of is not found.
// AddressCollectionApi.saveUserAddress (POST /api/v5/user/address, the address screen's save: contact_name, contact_number,
// house_number, address, city, state, country, zipcode, landmark, coordinates, products_ids_with_sku_ids) keeps the address
// with the username in its records "user_addresses"; one without a contact name or city is refused (400).
// AddressCollectionApi.getCollectAddress (GET /api/v1/address-collection/collect-address, the coach onboarding's address
// step) asks for an address (status) when the user's entry of "product_addresses" lists a product to ship, and says
// has_given_address_already once the user's address is kept.
package stubs.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import stubs.backend.LocalBackend.Reply;

final class AddressCollectionRoutes {

    private AddressCollectionRoutes() {
    }

    static void register(LocalBackend backend, BackendStore store) {
        backend.route("GET", "/api/v1/address-collection/config/?", call -> UserRoutes.withUser(store, call,
                user -> Reply.ok(store.setting("address_collection_config").deepCopy())));
        backend.route("GET", "/api/v1/address-collection/collect-address/?", call -> UserRoutes.withUser(store, call, user -> {
            JsonElement own = store.setting("product_addresses").get(user.username);
            JsonElement products = own != null && own.isJsonObject() ? own.getAsJsonObject().get("products") : null;
            boolean given = false;
            for (JsonElement address : store.getRecords("user_addresses")) {
                given |= user.username.equals(address.getAsJsonObject().get("username").getAsString());
            }
            JsonObject o = new JsonObject();
            o.addProperty("status", products != null && products.isJsonArray() && products.getAsJsonArray().size() > 0);
            o.addProperty("has_given_address_already", given);
            return Reply.ok(o);
        }));
        backend.route("GET", "/api/v1/address-collection/products/?", call -> UserRoutes.withUser(store, call, user -> {
            JsonObject saved = store.setting("product_addresses");
            if (!saved.has(user.username) || !saved.get(user.username).isJsonObject()) return Reply.ok(new JsonObject());
            return Reply.ok(saved.get(user.username).getAsJsonObject().deepCopy());
        }));
        backend.route("POST", "/api/v1/address-collection/products/?", call -> UserRoutes.withUser(store, call, user -> {
            JsonObject order = call.json();
            order.addProperty("username", user.username);
            store.record("address_confirmations", order);
            return Reply.ok(new JsonObject());
        }));
        backend.route("POST", "/api/v5/user/address/?", call -> UserRoutes.withUser(store, call, user -> {
            JsonObject address = call.json();
            for (String key : new String[] {"contact_name", "city"}) {
                if (!address.has(key) || address.get(key).getAsString().trim().isEmpty()) {
                    return Reply.error(400, "invalidAddress", "The address needs " + key + ".");
                }
            }
            address.addProperty("username", user.username);
            store.record("user_addresses", address);
            return Reply.ok(new JsonObject());
        }));
        backend.route("GET", "/api/v1/shipment/pro-product/[0-9]+/?", call -> UserRoutes.withUser(store, call, user -> {
            String[] parts = call.path.split("/");
            String productId = parts[parts.length - 1];
            JsonObject saved = store.setting("shipment_status");
            JsonObject products = saved.has(user.username) && saved.get(user.username).isJsonObject()
                    ? saved.getAsJsonObject(user.username) : new JsonObject();
            if (!products.has(productId) || !products.get(productId).isJsonObject()) {
                return Reply.error(404, "shipmentNotFound", "No shipment for this product.");
            }
            return Reply.ok(products.get(productId).deepCopy());
        }));
    }
}
