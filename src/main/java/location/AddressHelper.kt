/*
 * Holds stateless address helpers. It opens a deeplink with a fallback, and it turns products into
 * order items whose list is what buildOrderConfirm wraps into an OrderProductsRequest. It also
 * reverse-geocodes coordinates into a PlaceSearch: getPlaceSearchFromLatLon asks the Android
 * Geocoder for one English-locale match and builds its one-line address with formatAddress.
 */
package location

import android.content.Context
import android.location.Geocoder
import androidx.annotation.VisibleForTesting
import com.obvivio.base.BaseApplication
import com.obvivio.base.utils.CrashReporter
import com.obvivio.order_management.data.model.AllProductAddress
import com.obvivio.order_management.data.model.PlaceSearch
import app.address.model.OrderProductsRequest
import app.address.model.ProductOrderItem
import java.util.Locale

object AddressHelper {

    fun openDeeplink(context: Context, deeplink: String?) {
        // A null or empty deeplink is replaced by the fixed Intercom activity deeplink.
        val finalDeeplinkUrl =
            if (deeplink.isNullOrEmpty()) {
                "hmein://activity/Intercom"
            } else {
                deeplink
            }
        BaseApplication.getInstance().handleDeepLink(
            context = context,
            deepLink = finalDeeplinkUrl,
            null,
        )
    }

    fun mapToOrderItems(products: List<AllProductAddress.Product>): List<ProductOrderItem> {
        return products.map {
            ProductOrderItem(
                proProductOrderId = it.productOrderId,
                productSkuId = it.productSkuId,
                productSkuName = it.productSkuName,
                addressId = it.address?.id,
                productId = it.productId,
            )
        }
    }

    fun getPlaceSearchFromLatLon(context: Context, lat: Double?, lon: Double?): PlaceSearch? {
        // Null coordinates, an empty geocoder result and any thrown exception are each logged, and
        // all three fall through to the null return at the end.
        if (lat == null || lon == null) {
            CrashReporter.logException(Exception("lat or lon is null in getPlaceSearchFromLatLon Exception"))
        } else {
            try {
                val geoCoder = Geocoder(context, Locale.ENGLISH)
                // The synchronous Geocoder call blocks while the lookup runs, and it asks for at
                // most one match.
                val addresses = geoCoder.getFromLocation(lat, lon, 1)
                if (addresses.isNullOrEmpty()) {
                    CrashReporter.logException(Exception("addresses from Geocoder is Empty Exception"))
                } else {
                    val placeAddress = addresses[0]
                    // address1 prefers the sub-locality and falls back to the locality, or to an
                    // empty string when both are missing.
                    var address1 = placeAddress.subLocality
                    if (address1.isNullOrEmpty()) address1 = placeAddress.locality ?: ""
                    val street = placeAddress.thoroughfare
                    val locality = placeAddress.subLocality
                    val city = placeAddress.locality
                    val state = placeAddress.adminArea
                    val country = placeAddress.countryName
                    val countryCode = placeAddress.countryCode
                    val zipCode = placeAddress.postalCode
                    val address2 = formatAddress(street, locality, city, state, country, zipCode)

                    // lat and lon come from the inputs, not from the geocoded Address.
                    return PlaceSearch("", address1, address2, city, state, country, countryCode, zipCode, lat, lon)
                }
            } catch (e: Exception) {
                CrashReporter.logException(e)
            }
        }
        return null
    }

    fun buildOrderConfirm(orderConfirm: List<ProductOrderItem>): OrderProductsRequest {
        return OrderProductsRequest(
            products = orderConfirm,
        )
    }

    /**
     * Joins the non-blank parts in order with ", " and ends the text with a period. For example,
     * street "MG Road", city "Pune" and all else null builds "MG Road, Pune,", whose trailing
     * comma becomes a period, giving "MG Road, Pune.".
     */
    @VisibleForTesting
    fun formatAddress(
        streetName: String?,
        locality: String?,
        city: String?,
        state: String?,
        country: String?,
        pincode: String?,
    ): String {
        val address = StringBuilder()
        if (!streetName.isNullOrBlank()) {
            address.append(streetName).append(",")
        }

        if (!locality.isNullOrBlank()) {
            address.append(" ").append(locality).append(",")
        }

        if (!city.isNullOrBlank()) {
            address.append(" ").append(city).append(",")
        }

        if (!state.isNullOrBlank()) {
            address.append(" ").append(state).append(",")
        }

        if (!country.isNullOrBlank()) {
            address.append(" ").append(country).append(",")
        }

        if (!pincode.isNullOrBlank()) {
            // The pincode is the last part, so it is closed with a period instead of a comma.
            address.append(" ").append(pincode).append(".")
        }

        // Only a trailing comma is swapped. When a pincode was added, the text already ends with a
        // period, and when every part was blank the builder stays empty.
        if (address.isNotBlank() && address.endsWith(",")) {
            address.replace(address.length - 1, address.length, ".")
        }
        // trim drops the leading space left when the street is missing, so " Pune." becomes
        // "Pune.".
        return address.toString().trim()
    }
}
