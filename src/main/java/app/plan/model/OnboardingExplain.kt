package app.plan.model

import com.google.gson.annotations.SerializedName

/**
 * The DIY onboarding's explainer: its header, the chips under it, the plan's benefits, a footer
 * note, and the button's text and link.
 */
class OnboardingExplain(
    @SerializedName("header") val header: Header? = null,
    @SerializedName("chips") val chips: List<String>? = null,
    @SerializedName("benefits") val benefits: List<Benefit>? = null,
    @SerializedName("footer") val footer: String? = null,
    @SerializedName("button_text") val buttonText: String? = null,
    @SerializedName("cta_url") val ctaUrl: String? = null
) {
    class Header(
        @SerializedName("title") val title: String? = null,
        @SerializedName("subtitle") val subtitle: String? = null,
        @SerializedName("image_url") val imageUrl: String? = null
    )

    class Benefit(
        @SerializedName("icon_url") val iconUrl: String? = null,
        @SerializedName("text") val text: String? = null
    )
}
