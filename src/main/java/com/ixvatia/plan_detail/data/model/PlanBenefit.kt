/*
 * Mutable holder for one benefit's rank, texts, icon URL and footnote, every field nullable.
 */
package com.ixvatia.plan_detail.data.model

class PlanBenefit {
    var rank: Int? = null
    var title: String? = null
    var description: String? = null
    var iconUrl: String? = null
    var footnote: String? = null
}
