package app.orderapi

import io.reactivex.Single as b0_2
import tracking.TrackingStatus

interface OrderProductApi {
    /**
     * orderId may be null; the request is then made with the product id alone.
     */
    fun getProductOrder(productId: Int, orderId: Int?): b0_2<TrackingStatus>
}
