package referralhelper

import com.obvivio.base.utils.CleverTapUtils2

/** The referral screen's analytics events (category "referrals_v2"). */
object ReferralV2Analytics {
    private const val CATEGORY = "referrals_v2"

    fun sendEvent(action: String, sourceTag: String) {
        CleverTapUtils2.sendEventWithMap(CATEGORY, mapOf("action" to action, "source" to sourceTag))
    }

    fun sendErrorEvent(sourceTag: String) = sendEvent("error_screen", sourceTag)

    fun sendScreenViewEvent(triggerEvent: String?, source: String?, sourceValue: String?, sourceTag: String,
                            referralCode: String, isCodeApplied: Boolean) {
        val params = getShareEventAttributes(triggerEvent, source, sourceValue) +
            mapOf("action" to "screen_view", "source" to sourceTag, "referral_code" to referralCode,
                "code_applied" to isCodeApplied.toString())
        CleverTapUtils2.sendEventWithMap(CATEGORY, params)
    }

    fun sendReferralAppliedEvent(sourceTag: String, isFreeUser: Boolean) {
        CleverTapUtils2.sendEventWithMap(CATEGORY,
            mapOf("action" to "referral_applied", "source" to sourceTag, "free_user" to isFreeUser.toString()))
    }

    /** What the screen was opened with, sent along with a share. */
    fun getShareEventAttributes(triggerEvent: String?, source: String?, sourceValue: String?): Map<String, String> =
        buildMap {
            triggerEvent?.let { put("trigger_event", it) }
            source?.let { put("source", it) }
            sourceValue?.let { put("source_value", it) }
        }
}
