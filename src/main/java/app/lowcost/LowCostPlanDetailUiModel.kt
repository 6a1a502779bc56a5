/*
 * Gathers the display data of a low-cost plan detail into one data class, so equals, hashCode and
 * copy cover every field listed.
 */
package app.lowcost

import com.obvivio.basic.low_cost_plan.model.LowCostPaymentMethod as PaymentMethod
import com.obvivio.basic.diy.data.model.Description
import com.obvivio.basic.diy.data.model.FooterUiData
import com.obvivio.basic.diy.data.model.PlanDetailVideo
import com.obvivio.basic.low_cost_plan.model.LowCostPlan
import com.obvivio.basic.testimonial.new_testimonial_ui.SwipeableTestimonial
import app.onboarding.model.ImageMessageData

/**
 * Only plans and paymentMethods are non-null; every other field may be null. paymentMethods is a
 * mutable HashMap, so changing it after construction changes this object's equality and hash.
 */
internal data class LowCostPlanDetailUiModel(
    val title: String?,
    val subtitle: String?,
    val titleColor: String?,
    val headerText: String?,
    val headerIconUrl: String?,
    val socialProofText: String?,
    val socialProofIconUrl: String?,
    val testimonialsHeaderText: String?,
    val rating: String?,
    val downloadCount: String?,
    val videoUrl: String?,
    val plans: List<LowCostPlan>,
    val features: List<ImageMessageData>?,
    val planVideo: PlanDetailVideo?,
    val testimonials: List<SwipeableTestimonial>?,
    val descriptions: List<Description>?,
    val paymentMethods: HashMap<String, PaymentMethod>,
    val footerUiData: FooterUiData?
)
