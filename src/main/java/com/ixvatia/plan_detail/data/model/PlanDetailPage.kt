/*
 * Mutable holder for everything one plan detail page shows, from plain texts and two flags to
 * nested models for video, plans, reviews, coaches, benefits and card sections. Every nested part
 * is nullable, so a page can carry only some sections, and both flags start false.
 */
package com.ixvatia.plan_detail.data.model

import com.obvivio.plans_cards_ui.model.PlanCardItem
import com.obvivio.plans_cards_ui.model.PlanCardSection

class PlanDetailPage {
    var title: String? = null
    var tagline: String? = null
    var ctaLabel: String? = null
    var footer: String? = null
    var video: PlanVideo? = null
    var featured = false
    var expanded = false
    var disclaimer: DisclaimerData? = null
    var recommendedPlan: RecommendedPlan? = null
    var plans: List<PlanDetail>? = null
    var testimonialSection: TestimonialSection? = null
    var reviews: Reviews? = null
    var coaches: PlanCoaches? = null
    var benefits: List<PlanBenefit>? = null
    var telvoRia: List<PlanCardItem>? = null
    var planSections: List<PlanCardSection>? = null
    var noCostEmiInfo: NoCostEMIInfo? = null
}
