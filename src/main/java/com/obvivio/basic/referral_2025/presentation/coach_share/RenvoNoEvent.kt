/*
 * Sealed set of user actions: sending a message with a Context and share image id,
 * OnWelriNexClicked with an expert id, and retry.
 */
package com.obvivio.basic.referral_2025.presentation.coach_share

import android.content.Context

sealed class RenvoNoEvent {
    data class OnSendMessageClicked(val context: Context, val shareImageId: Int) :
        RenvoNoEvent()

    data class OnWelriNexClicked(val expertId: Int) : RenvoNoEvent()
    data object OnRetryClicked : RenvoNoEvent()
}
