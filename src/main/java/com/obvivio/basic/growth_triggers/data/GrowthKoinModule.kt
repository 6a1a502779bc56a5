@file:JvmName("GrowthKoinModule")

package com.obvivio.basic.growth_triggers.data

import app.growth4.GrowthTriggerPreference
import org.koin.dsl.module

/**
 * Koin module for the growth trigger feature.
 * Defines dependencies for the growth-related data layer.
 */
val growthKoinModule = module {
    // Registered as a singleton that reuses the process-wide instance, so Koin and direct callers
    // share one cache.
    single { GrowthTriggerPreference.instance }
}
