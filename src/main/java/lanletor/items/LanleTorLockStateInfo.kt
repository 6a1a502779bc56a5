package lanletor.items

import com.google.gson.annotations.SerializedName

/**
 * Gson-mapped lock-state settings: a flag for whether the lock state should show, and nullable
 * call-to-action URLs. Callers must handle a null lock-icon URL.
 */
data class LanleTorLockStateInfo(
    @SerializedName("should_show_lock_state")
    private val shouldShowLockState: Boolean,
    @SerializedName("card_cta_url")
    private val cardCtaUrl: String?,
    @SerializedName("lock_icon_cta_url")
    private val lockIconCtaUrl: String?
) {

    fun getLockIconCtaUrl(): String? {
        return lockIconCtaUrl
    }

    fun isShouldShowLockState(): Boolean {
        return shouldShowLockState
    }
}
