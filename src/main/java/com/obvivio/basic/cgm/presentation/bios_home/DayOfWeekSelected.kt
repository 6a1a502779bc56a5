/*
 * Routes a selected day's Int position to BiosHomeFragment.onDaySelected without any range check
 * here.
 */
package com.obvivio.basic.cgm.presentation.bios_home

// Function reference implementation
internal class DayOfWeekSelected(private val receiver: BiosHomeFragment) : (Int) -> Unit {
        override fun invoke(position: Int) {
            receiver.onDaySelected(position)
        }
    }
