/*
 * Serves address collection and product confirmation by sending each network request through
 * AddressCollectionApi and keeping local completion flags in LocalDataSource. The read calls
 * return the API's Single unchanged. The write calls attach a side effect, so a preference flag is
 * set only when the server call succeeds. saveAddress also turns the form address into the request
 * body, filling every missing field with a default value.
 */
package ordermanagement

import addresscollection.AddressCollectionApi
import android.content.Context
import app.address.model.AddressCollectionStatus
import app.address.model.AddressSavePostBody
import app.address.model.FullAddress
import app.address.model.OrderConfirmationResponse
import app.address.model.OrderProductsRequest
import app.address.model.ProductStatusRequest
import app.places.PlacesSdkHelper
import com.google.android.libraries.places.api.net.PlacesClient
import com.obvivio.order_management.data.model.AddressCollectionConfig
import com.obvivio.order_management.data.model.AllProductAddress
import com.obvivio.order_management.domain.AddressType
import io.reactivex.Completable
import io.reactivex.Single
import order.address.OrderAddressApi
import retrofit2.Response

class DefaultDataRepository (
    private val orderManagementPreference: LocalDataSource,
    private  val orderManagementApi: AddressCollectionApi
) : OrderAddressApi {
    override fun fetchCollectionConfig(): Single<AddressCollectionStatus> {
        return orderManagementApi.getCollectAddress()
    }

    override fun fetchAddressConfig(): Single<AddressCollectionConfig> {
        return orderManagementApi.getConfig()
    }

    override fun confirmProducts(productConfirm: OrderProductsRequest): Single<OrderConfirmationResponse> {
        // The done flag is written only when the Single succeeds, so a failed request or one that
        // is never subscribed leaves it unchanged.
        return orderManagementApi.postProductConfirm(productConfirm).doOnSuccess {
            orderManagementPreference.setAddressCollectionDone(true)
        }
    }

    /**
     * The raw Response is handed back unchecked, so the caller has to inspect its status itself.
     */
    override suspend fun updateProductStatus(productStatusRequest:ProductStatusRequest):Response<Unit> {
      return  orderManagementApi.updateProductStatus (productStatusRequest)
    }

    override fun fetchProductAddresses(productName: String?): Single<AllProductAddress> {
        return orderManagementApi.getProductAddresses(productName)
    }

    override fun setAddressSkipped(skipped: Boolean) {
        orderManagementPreference.setAddressCollectionSkipped(skipped)
    }

    override fun isAddressSkipped(): Boolean {
        return orderManagementPreference.isAddressSaved()
    }

    /**
     * Two separate preference writes, each with its own argument, so any mix of saved and done can
     * be stored.
     */
    override fun setAddressState(isAddressSaved: Boolean, isAddressCollectionDone: Boolean) {
        orderManagementPreference.setAddressSaved(isAddressSaved)
        orderManagementPreference.setAddressCollectionDone(isAddressCollectionDone)
    }

    override fun createPlacesClient(context: Context): PlacesClient {
        return PlacesSdkHelper.createClient2(context)
    }

    override fun saveAddress(
        fullAddress: FullAddress,
        products: List<AddressCollectionConfig.Product>
    ): Completable {
        // Only the product and SKU ids of each product are sent; an empty list produces an empty
        // products array.
        val productRefs = products.map {
            AddressSavePostBody.Product(
                productId = it.productId,
                productSkuId = it.productSkuId
            )
        }
        // Each missing text field is sent as an empty string and each missing coordinate as 0.0. A
        // FullAddress with no latitude therefore posts latitude 0.0 rather than leaving it out.
        // The tag is always empty and the type is always HOME.
        val body = AddressSavePostBody(
            name = fullAddress.name.orEmpty(),
            contact = fullAddress.contact.orEmpty(),
            houseNumber = fullAddress.houseNumber.orEmpty(),
            address = fullAddress.address.orEmpty(),
            city = fullAddress.city.orEmpty(),
            state = fullAddress.state.orEmpty(),
            country = fullAddress.country.orEmpty(),
            zipcode = fullAddress.zipcode.orEmpty(),
            landmark = fullAddress.landmark.orEmpty(),
            coordinates = AddressSavePostBody.Coordinates(
                latitude = fullAddress.latitude ?: 0.0,
                longitude = fullAddress.longitude ?: 0.0,
            ),
            products = productRefs,
            addressTag = "",
            addressType = AddressType.HOME.type
        )
        // The saved flag is set only when the returned Completable completes, so an error or an
        // unsubscribed call leaves it false.
        return orderManagementApi.saveUserAddress(body).doOnComplete {
            orderManagementPreference.setAddressSaved(true)
        }
    }
}
