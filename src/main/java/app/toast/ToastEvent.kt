/*
 * A closed set of toast events. Each case carries a string resource id for its message, optional
 * in two cases and required in NotSupportedToast.
 */
package app.toast

import androidx.annotation.StringRes

sealed class ToastEvent {
    data class EnableScreenLock(@StringRes val toastMsgResId: Int?): ToastEvent()
    data class OpenHealthConnect(@StringRes val toastMsgResId: Int? = null): ToastEvent()
    data class NotSupportedToast(@StringRes val msgResId: Int): ToastEvent()
}
