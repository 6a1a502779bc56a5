package consent

import com.google.gson.annotations.SerializedName

/**
 * Body of the WhatsApp consent post (SnapApi.postWhatsAppConsent): whether the user gave consent,
 * as the snap consent repository (UserEducationRepoImpl.setConsentGiven) sends it.
 */
class WhatsAppConsentRequest(
    @SerializedName("consent_given") val consentGiven: Boolean
)
