/*
 * Mutable holder for one plan's ids, prices, flags, duration and display texts; each field is
 * nullable or has a default, so a plan can be built from partial data.
 */
package com.ixvatia.plan_detail.data.model

class PlanDetail {
    var planId: Int? = null
    var price: Int? = null
    var recommended = false
    var popular = false
    var discountPercent: Int? = null
    var durationMonths: Int? = null
    /**
     * Defaults to 1 rather than 0.
     */
    var selectedIndex = 1
    var name: String? = null
    var subtitle: String? = null
    var priceText: String? = null
    var buttonText: String? = null
    var originalPrice: Int? = null
    var discountedPrice: Int? = null
    var description: String? = null
}
