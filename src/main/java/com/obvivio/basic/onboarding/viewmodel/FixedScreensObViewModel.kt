package com.obvivio.basic.onboarding.viewmodel

import android.app.Application
import androidx.compose.runtime.internal.StabilityInferred

@StabilityInferred(parameters = 0)
class FixedScreensObViewModel(application: Application) : NewProfileOBViewModel(application) {

    /**
     * Screen ids, not positions; navigation is limited to these two.
     */
    private val screenOrder: Array<Int> = arrayOf(8, 9)
    init {
        // Turns off auto-advance, skip and the forward flag, so moves go only to the next or
        // previous id in this list.
        setFirstScreenFlag(false)
        setAutoAdvance(false)
        setSkipFlag(false)
        setSkipOption(false)
        setFirstScreenShown(false)
    }
    override fun resolveCurrentScreen(): Int {
        val firstScreen = screenOrder.first()
        // Always true for this non-empty fixed list.
        if (firstScreen != -1) {
            mutableScreenIndex.value = firstScreen
        }
        return firstScreen
    }

    /**
     * Overrides the base class's default [OnboardingScreenHelper.getDefaultScreenOrder]
     * with a fixed screen list.
     *
     * @return The full ordered set of visible screens for the current flow.
     */
    override fun getScreenOrder(): Array<Int> = screenOrder
}
