package com.obvivio.basic.onboarding.viewmodel

import android.app.Application
import androidx.compose.runtime.internal.StabilityInferred
import org.koin.core.component.inject
import app.res2.ProfileService

@StabilityInferred(parameters = 0)
class ReturningProfileObViewModel(application: Application) : NewProfileOBViewModel(application) {

    private var screenOrder: Array<Int>? = null
    private val profileService: ProfileService by inject()

    fun getProfileName(): String? = profileService.name

    /**
     * Loads the screen order for the given screens from [profileService].
     */
    fun loadScreenOrder(skippedScreens: List<String>?) {
        screenOrder = profileService.getScreenIndices(skippedScreens)
    }

    /**
     * Resolves the current screen by reading from [screenOrder] instead of the base
     * class implementation.
     *
     * Uses the base class's [mutableScreenIndex] to post the initial screen index.
     *
     * @return The first screen index in the ordered list, or -1 if the list is not loaded.
     */
    override fun resolveCurrentScreen(): Int {
        // An empty loaded order or a null order gives -1.
        val firstScreen = screenOrder?.firstOrNull() ?: -1
        if (firstScreen != -1) {
            mutableScreenIndex.value = firstScreen
        }
        return firstScreen
    }

    /**
     * Overrides the base class's default [OnboardingScreenHelper.getDefaultScreenOrder]
     * with the dynamic ordered screen list loaded via [loadScreenOrder].
     *
     * @return The full ordered set of visible screens for the current flow.
     */
    override fun getScreenOrder(): Array<Int> = screenOrder ?: arrayOf()
}
