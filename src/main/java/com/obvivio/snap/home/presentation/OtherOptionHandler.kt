/*
 * Forwards the selected entry from the other-options list to the activity's
 * checkAndOpenOtherOption, as a one-argument callback.
 */
package com.obvivio.snap.home.presentation

import com.obvivio.snap.home.presentation.components.SnapHomeOtherOptionsUIData

internal class OtherOptionHandler(private val activity: SnapHomeActivity) :
    (SnapHomeOtherOptionsUIData.Options) -> Unit {
    override fun invoke(option: SnapHomeOtherOptionsUIData.Options) =
        activity.checkAndOpenOtherOption(option)
}
