/*
 * Implements OrderProductApi by passing the product id and optional order id straight to the
 * address collection API's shipment status call.
 */
package tracking

import addresscollection.AddressCollectionApi
import io.reactivex.Single
import app.orderapi.OrderProductApi

class TrackingRepositoryImpl(
    private val orderManagementApi: AddressCollectionApi
) : OrderProductApi {


    override fun getProductOrder(productId: Int, orderId: Int?): Single<TrackingStatus> {
        return orderManagementApi.getShipmentStatus(productId = productId, orderId = orderId)
    }

}
