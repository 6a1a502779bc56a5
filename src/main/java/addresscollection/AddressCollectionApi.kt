/*
 * Declares the Retrofit endpoints for address collection, product confirmation, address saving,
 * config and shipment tracking. The RxJava Single and Completable calls run only when subscribed.
 * updateProductStatus is a suspend call that returns the raw Response, so callers must check its
 * status code themselves.
 */
package addresscollection

import app.address.model.AddressCollectionStatus
import app.address.model.AddressSavePostBody
import app.address.model.OrderConfirmationResponse
import app.address.model.OrderProductsRequest
import app.address.model.ProductStatusRequest
import com.obvivio.order_management.data.model.AddressCollectionConfig
import com.obvivio.order_management.data.model.AllProductAddress
import io.reactivex.Completable
import io.reactivex.Single
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import tracking.TrackingStatus

interface AddressCollectionApi {
    
    @GET("address-collection/collect-address")
    fun getCollectAddress(): Single<AddressCollectionStatus>
    
    @POST("address-collection/products")
    fun postProductConfirm(@Body productConfirm: OrderProductsRequest): Single<OrderConfirmationResponse>

    /**
     * The leading slash resolves this path from the host root of the base URL and drops any base
     * path; relative paths such as address-collection/... are appended to it.
     */
    @POST("/api/v1/pro-product/status/")
    suspend fun updateProductStatus(@Body request: ProductStatusRequest): Response<Unit>

    @GET("address-collection/products")
    fun getProductAddresses(
        @Query("pro_product_name") name: String?
    ): Single<AllProductAddress>

    @POST("/api/v5/user/address")
    fun saveUserAddress(@Body postBody: AddressSavePostBody): Completable

    @GET("address-collection/config")
    fun getConfig(): Single<AddressCollectionConfig>
    
    @GET("shipment/pro-product/{id}")
    fun getShipmentStatus(
        @Path("id") productId: Int,
        @Query("order_id") orderId: Int?
    ): Single<TrackingStatus>
}
