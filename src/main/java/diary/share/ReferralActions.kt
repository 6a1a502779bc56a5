/*
 * Declares referral-code sharing plus dismissal; every share argument but context is nullable, and
 * those after context have defaults.
 */
package diary.share

import android.content.Context

public interface ReferralActions {
    public fun shareReferralCode(
        packageName: String?,
        context: Context,
        triggerEvent: String? = null,
        deepLinkSource: String? = null,
        sourceValue: String? = "",
        shareText: String? = null,
    )
    public fun dismiss()
}
