/*
 * Forwards a Triple of two Floats and an optional QuestionMark config to
 * CoachMarkPopup.showQuestionMarkOnboardingPopup, passing the triple whole, even when its third
 * element is null.
 */
package com.obvivio.basic.cgm.presentation.bios_home

import app.coachmark.CoachMarkPopup
import app.glucose.data.CgmOnboardingConfig

// Function reference implementation
internal class ShowQuestionMarkOnboardingPopup(private val receiver: CoachMarkPopup) : (Triple<Float, Float, CgmOnboardingConfig.QuestionMark?>) -> Unit {
        override fun invoke(anchor: Triple<Float, Float, CgmOnboardingConfig.QuestionMark?>) {
            receiver.showQuestionMarkOnboardingPopup(anchor)
        }
    }
