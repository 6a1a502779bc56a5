/*
 * Implements the order-management repository by sending network calls to the API and keeping
 * address-collection flags in the preference store. Remote results come back as lazy Rx types. The
 * confirm and save calls write their flags only when the stream succeeds, so nothing is stored
 * until a caller subscribes and the call finishes. The flag getters and setters use only the
 * preference store and make no network call.
 */
package com.obvivio.order_management.data

import android.content.Context
import api.OrderManagementApi
import com.google.android.libraries.places.api.net.PlacesClient
import com.obvivio.order_management.data.model.AddressCollectionConfig
import com.obvivio.order_management.data.model.AllProductAddress
import com.obvivio.order_management.domain.AddressType
import io.reactivex.Completable
import io.reactivex.Single
import models.AddressSaveRequest
import models.FullAddress
import models.ProductConfirmRequest
import models.ProductConfirmResponse
import models.StatusModels
import places.PlacesUtils
import preference.OrderManagementPreference
import com.obvivio.order_management.domain.OrderManagementRepo

class OrderManagementRepoImpl(
    private val preference: OrderManagementPreference,
    private val api: OrderManagementApi
) : OrderManagementRepo {


    /**
     * Marks address collection done after a successful response. An error leaves the flag
     * unchanged and is passed on to the subscriber.
     */
    override fun confirmOrder(productConfirm: ProductConfirmRequest): Single<ProductConfirmResponse> {
        return api.confirmOrder(productConfirm)
            .doOnSuccess { preference.setAddressCollectionDone(true) }
    }

    override fun fetchStatus(): Single<StatusModels> = api.fetchStatus()

    override fun fetchCollectionConfig(): Single<AddressCollectionConfig> {
        return api.fetchCollectionConfig()
    }

    override fun fetchAllProductAddress(productName: String?): Single<AllProductAddress> {
        return api.fetchAllProductAddress(productName)
    }

    override fun setAddressSkipped(skipped: Boolean) {
        preference.setAddressSkipped(skipped)
    }

    override fun isAddressSkipped(): Boolean = preference.isAddressSkipped()

    /**
     * Writes both flags one after the other, so a caller cannot set one without also overwriting
     * the other.
     */
    override fun updateAddressStatus(isAddressSaved: Boolean, isAddressCollectionDone: Boolean) {
        preference.setAddressSaved(isAddressSaved)
        preference.setAddressCollectionDone(isAddressCollectionDone)
    }

    override fun getPlacesClient(context: Context): PlacesClient = PlacesUtils.getPlacesClient(context)

    override fun saveAddress(
        fullAddress: FullAddress,
        products: List<AddressCollectionConfig.Product>
    ): Completable {
        // Keeps only the product and sub-product ids from each config product, in the same order.
        // An empty list gives an empty product list in the request.
        val productList = products.map {
            AddressSaveRequest.Product(
                productId = it.productId,
                subProductId = it.subProductId
            )
        }

        // Null address fields become empty strings and missing coordinates become 0.0. For
        // example, a FullAddress with only a latitude of 12.9 sends a geoPoint of (12.9, 0.0). The
        // address id is always empty, and the tag is always the HOME type.
        val request = AddressSaveRequest(
            areaName = fullAddress.areaName.orEmpty(),
            streetName = fullAddress.streetName.orEmpty(),
            houseNumber = fullAddress.houseNumber.orEmpty(),
            landmark = fullAddress.landmark.orEmpty(),
            fullAddress = fullAddress.address.orEmpty(),
            cityName = fullAddress.cityName.orEmpty(),
            stateName = fullAddress.stateName.orEmpty(),
            countryName = fullAddress.countryName.orEmpty(),
            pincode = fullAddress.pincode.orEmpty(),
            geoPoint = AddressSaveRequest.LatLng(
                latitude = fullAddress.latitude ?: 0.0,
                longitude = fullAddress.longitude ?: 0.0
            ),
            product = productList,
            addressId = "",
            addressTag = AddressType.HOME.getString()
        )

        return api.saveAddress(request)
            .doOnComplete { preference.setAddressSaved(true) }
    }
}
