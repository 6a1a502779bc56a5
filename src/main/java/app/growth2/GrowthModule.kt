/*
 * Koin module that registers GrowthTriggerPreference.instance as a singleton.
 */
package app.growth2

import app.growth4.GrowthTriggerPreference
import org.koin.core.module.Module
import org.koin.dsl.module

val module: Module = module {
    single {
        GrowthTriggerPreference.instance
    }
}
