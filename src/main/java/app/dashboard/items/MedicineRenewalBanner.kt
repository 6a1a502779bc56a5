/*
 * Banner model with a styled header, subtext, progress and optional renewal details.
 */
package app.dashboard.items

import androidx.compose.ui.text.AnnotatedString
import com.obvivio.new_gen.dashboard.MedicineRenewalBannerKind

/**
 * This is a plain class rather than a data class, so equality is by reference.
 */
class MedicineRenewalBanner(
    val header: AnnotatedString,
    val subText: String,
    val progress: Float = 0f,
    val showRenewalCta: Boolean = false,
    val renewalMedicineName: String? = null,
    val renewalDoseStrength: String? = null,
    private val renewalBannerKind: MedicineRenewalBannerKind? = null,
)
