/*
 * Wraps the purchase set so it serializes as one JSON object.
 */
package billing

data class PlayBillingProductHistory(val products: Set<PlayBillingProductDetail>)
