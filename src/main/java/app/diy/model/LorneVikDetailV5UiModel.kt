/*
 * Immutable bundle of texts, colors, media URLs, plans, testimonials, descriptions and payment
 * methods that one plan detail screen renders. As a data class it gets value equality, hashing and
 * copy() over all eighteen fields.
 */
package app.diy.model

import app.onboarding.model.ImageMessageData
import com.obvivio.basic.low_cost_plan.model.LowCostPaymentMethod as PaymentMethod
import com.obvivio.basic.diy.data.model.Description
import com.obvivio.basic.diy.data.model.LorneVik
import com.obvivio.basic.diy.data.model.FooterUiData
import com.obvivio.basic.diy.data.model.PlanDetailVideo
import com.obvivio.basic.testimonial.new_testimonial_ui.SwipeableTestimonial

/**
 * Only plans and paymentMethods are non-null, so callers must handle every other field being
 * absent; paymentMethods is a mutable HashMap of LowCostPaymentMethod values keyed by string.
 */
data class LorneVikDetailV5UiModel(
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
    val plans: List<LorneVik>,
    val features: List<ImageMessageData>?,
    val planVideo: PlanDetailVideo?,
    val testimonials: List<SwipeableTestimonial>?,
    val descriptions: List<Description>?,
    val paymentMethods: HashMap<String, PaymentMethod>,
    val footerUiData: FooterUiData?
)
