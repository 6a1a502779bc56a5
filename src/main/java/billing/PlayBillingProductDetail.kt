/*
 * Holds one purchase record, with equality over all four fields.
 */
package billing

data class PlayBillingProductDetail(
    val orderId:String,
    val purchaseTime:Long,
    val name:String,
    val purchaseToken:String,
)
