/*
 * Mutable holder for one plan's detail content: text, video, disclaimer, links, pricing sections,
 * testimonials, reviews, coaches, plan entries, features, benefits and EMI info. Every reference
 * field starts as null and both flags start as false, so readers must handle unset data.
 */
package plan.detail.model

import app.telvoria.IconTextPair
import app.telvoria.PlanCardOther
import com.ixvatia.plan_detail.data.model.DisclaimerData
import com.ixvatia.plan_detail.data.model.NoCostEMIInfo
import com.ixvatia.plan_detail.data.model.PlanCoaches
import com.ixvatia.plan_detail.data.model.PlanVideo
import com.ixvatia.plan_detail.data.model.Reviews
import com.ixvatia.plan_detail.data.model.TestimonialSection

class PlanDetail {
    var planCode: String? = null

    var planTitle: String? = null
    var planSubtitle: String? = null
    var planDescription: String? = null
    var video: PlanVideo? = null

    var ready: Boolean = false
    var enabled: Boolean = false

    var disclaimer: DisclaimerData? = null
    var links: PlanLinks? = null
    var sections: List<PlanOptions2>? = null
    var testimonials: TestimonialSection? = null
    var reviews: Reviews? = null
    var coaches: PlanCoaches? = null
    /**
     * Each entry is a PlanInfo whose own planId may also be null.
     */
    var plans: List<PlanInfo>? = null
    var features: List<IconTextPair>? = null
    var benefits: List<PlanCardOther>? = null

    var emiInfo: NoCostEMIInfo? = null
}
