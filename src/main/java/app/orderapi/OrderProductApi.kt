/*
 * Declares one RxJava call that returns the TrackingStatus for a product, with the order id
 * optional.
 */
package app.orderapi

import io.reactivex.Single
import tracking.TrackingStatus

interface OrderProductApi {
    fun getProductOrder(productId: Int, orderId: Int?): Single<TrackingStatus>
}
