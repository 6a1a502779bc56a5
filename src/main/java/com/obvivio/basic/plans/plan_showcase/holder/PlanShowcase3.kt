/*
 * Keeps PlanShowcase1's binding and animation unchanged, with the planShowcase3 layout.
 */
package com.obvivio.basic.plans.plan_showcase.holder

import com.obvivio.basic.R

class PlanShowcase3 : PlanShowcase1() {

    override fun getLayoutResId(): Int = R.layout.planShowcase3
}
