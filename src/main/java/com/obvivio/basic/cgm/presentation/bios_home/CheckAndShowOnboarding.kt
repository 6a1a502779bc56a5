/*
 * Function value bound to the ScanResultAnimator given at construction; it hands each
 * CgmOnboardingConfig.FirstScan it receives to that animator's checkAndShowOB.
 */
package com.obvivio.basic.cgm.presentation.bios_home

import app.coachmark.ScanResultAnimator
import app.glucose.data.CgmOnboardingConfig

// Function reference implementation
internal class CheckAndShowOnboarding(private val receiver: ScanResultAnimator) : (CgmOnboardingConfig.FirstScan) -> Unit {
        override fun invoke(firstScan: CgmOnboardingConfig.FirstScan) {
            receiver.checkAndShowOB(firstScan)
        }
    }
