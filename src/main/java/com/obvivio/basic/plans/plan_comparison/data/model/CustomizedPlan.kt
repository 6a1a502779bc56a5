/*
 * Mutable result of sorting category plans into recommended and other arrays. It also carries the
 * category name to show, whether filtering applied, whether any plan had a pitched month, and the
 * pitched expert name.
 */
package com.obvivio.basic.plans.plan_comparison.data.model

import com.obvivio.basic.plans.helper.PlansHelper
import com.obvivio.basic.plans.model.PlansV3EachPlan

class CustomizedPlan {
    var recommendedPlans = arrayOf<PlansV3EachPlan>()
    var otherPlans = arrayOf<PlansV3EachPlan>()
    var categoryName: String? = PlansHelper.defaultCategoryName()
    var isFiltered: Boolean = false
    var hasPitchedMonths: Boolean = false
    var pitchedExpertName: String? = null
}
