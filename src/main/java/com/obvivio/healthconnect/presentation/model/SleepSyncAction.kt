/*
 * Closed set of sleep-sync actions. The two optional-toast cases default their string resource to
 * null, while NotSupportedToast always needs one.
 */
package com.obvivio.healthconnect.presentation.model

import androidx.annotation.StringRes

sealed class SleepSyncAction {
    data class OpenHealthConnect(@StringRes val toastMsgResId: Int? = null) : SleepSyncAction()
    data class EnableScreenLock(@StringRes val toastMsgResId: Int? = null) : SleepSyncAction()

    data class NotSupportedToast(
        @StringRes val msgResId: Int
    ) : SleepSyncAction()

}
