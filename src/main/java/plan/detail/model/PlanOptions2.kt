/*
 * Describes one priced plan option; the duration and prices are nullable Ints, and both flags
 * start false.
 */
package plan.detail.model

class PlanOptions2 {
    var durationMonths: Int? = null
    var price: Int? = null
    var free: Boolean = false
    var premium: Boolean = false
    var originalPrice: Int? = null
    var discountedPrice: Int? = null
    /**
     * Unlike the other numbers, step is never null and starts at 1.
     */
    var step: Int = 1
    var currency: String? = null

    var tag: String? = null
    var label: String? = null
    var subtitle: String? = null
    var maxPrice: Int? = null
    var maxDiscount: Int? = null
    var note: String? = null
}
