package order.address

import android.content.Context
import app.address.model.AddressCollectionStatus
import app.address.model.FullAddress
import app.address.model.OrderConfirmationResponse
import app.address.model.OrderProductsRequest
import app.address.model.ProductStatusRequest
import com.google.android.libraries.places.api.net.PlacesClient
import com.obvivio.order_management.data.model.AddressCollectionConfig
import com.obvivio.order_management.data.model.AllProductAddress
import io.reactivex.Completable
import io.reactivex.Single
import retrofit2.Response

interface OrderAddressApi {

    /** Fetch address collection config */
    fun fetchCollectionConfig(): Single<AddressCollectionStatus>

    /** Fetch address config */
    fun fetchAddressConfig(): Single<AddressCollectionConfig>

    /** Confirm product order */
    fun confirmProducts(productConfirm: OrderProductsRequest): Single<OrderConfirmationResponse>

    /** Update status of a particular order */
    suspend fun updateProductStatus(productStatusRequest: ProductStatusRequest): Response<Unit>

    /** Fetch all addresses for a particular product */
    fun fetchProductAddresses(productName: String?): Single<AllProductAddress>

    /** Handle skipped Address Flow*/
    fun setAddressSkipped(skipped: Boolean)

    /**
     * Reports the flag last written through setAddressSkipped.
     */
    fun isAddressSkipped(): Boolean

    /** Handle Address Save*/
    fun setAddressState(isAddressSaved: Boolean, isAddressCollectionDone: Boolean)

    // Places Integration

    fun createPlacesClient(context: Context): PlacesClient

    /**
     * Completes without a value, so callers learn only success or error.
     */
    fun saveAddress(fullAddress: FullAddress, products: List<AddressCollectionConfig.Product>): Completable

}
