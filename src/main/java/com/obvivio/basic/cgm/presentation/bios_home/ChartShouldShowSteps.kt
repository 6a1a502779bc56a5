/*
 * Boolean supplier that asks BiosHomeFragment.shouldShowSteps on every call, with no caching.
 */
package com.obvivio.basic.cgm.presentation.bios_home

// Function reference implementation
internal class ChartShouldShowSteps(private val receiver: BiosHomeFragment) : () -> Boolean {
        override fun invoke(): Boolean {
            return receiver.shouldShowSteps()
        }
    }
