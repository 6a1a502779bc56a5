/*
 * Function value that asks BiosHomeFragment to scroll to the given Date through its scrollToDate
 * method.
 */
package com.obvivio.basic.cgm.presentation.bios_home

import java.util.Date

// Function reference implementation
internal class ChartScrollToDate(private val receiver: BiosHomeFragment) : (Date) -> Unit {
        override fun invoke(date: Date) {
            receiver.scrollToDate(date)
        }
    }
