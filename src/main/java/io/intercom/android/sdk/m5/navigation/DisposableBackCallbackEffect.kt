/*
 * Effect body that adds the back callback to the owner's back-press dispatcher and returns an
 * OnDisposeEffect built from that callback as the effect's cleanup result.
 */
package io.intercom.android.sdk.m5.navigation

import androidx.activity.OnBackPressedDispatcherOwner
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope

internal class DisposableBackCallbackEffect(
    private val backPressedDispatcherOwner: OnBackPressedDispatcherOwner?,
    private val backCallback: CreateTicketBackCallback,
) : Function1<DisposableEffectScope, DisposableEffectResult> {
    override fun invoke(disposableEffect: DisposableEffectScope): DisposableEffectResult {
        // With a null owner nothing is registered, but a disposal result is still returned.
        backPressedDispatcherOwner?.onBackPressedDispatcher?.addCallback(backCallback)
        return OnDisposeEffect(backCallback)
    }
}
