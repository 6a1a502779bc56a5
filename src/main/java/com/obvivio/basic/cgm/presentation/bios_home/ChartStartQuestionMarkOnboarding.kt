/*
 * Binds CGMViewModel.startQuestionMarkOnboarding to a (Float, Float) -> Unit value; the left and
 * top values reach the view model untouched.
 */
package com.obvivio.basic.cgm.presentation.bios_home

import com.obvivio.basic.cgm.domain.CGMViewModel

// Function reference implementation
internal class ChartStartQuestionMarkOnboarding(private val receiver: CGMViewModel) : (Float, Float) -> Unit {
        override fun invoke(left: Float, top: Float) {
            receiver.startQuestionMarkOnboarding(left, top)
        }
    }
