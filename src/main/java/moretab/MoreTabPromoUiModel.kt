/*
 * Promo card for the more tab with a title, subtext, icon and optional primary and secondary CTA
 * buttons.
 */
package moretab

/**
 * This is not a data class, so equals compares references.
 */
class MoreTabPromoUiModel(
        val title: String?,
        val subtext: String?,
        val icon: String?,
        val primaryCta: CtaButton?,
        val secondaryCta: CtaButton?
) : MoreTabUiModel {

    class CtaButton(val text: String?, val deeplink: String?)
}
