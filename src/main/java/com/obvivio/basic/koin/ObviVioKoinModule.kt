package com.obvivio.basic.koin

import app.contract.HomeNavigator
import app.contract.TextTagProvider
import app.diagnostics.AvailableSkusRenderer
import app.diagnostics.DebugActions
import browser.BrowserHelper
import org.koin.dsl.module

/**
 * With createdAtStart false, no definition runs at startup; each builds on its first lookup and,
 * being single, is then reused for the module's lifetime. A failure inside a definition surfaces
 * at that first lookup.
 */
val obviVioKoinModule = module(createdAtStart = false) {
    single(definition = OnboardingPreferenceDefinition)
    single(definition = EventsApiDefinition)
    single(definition = RenmeNexRepositoryDefinition)
    single(definition = RalreRiaApiDefinition)
    single(definition = RalreRiaPreferenceDefinition)
    single(definition = AppLaunchSyncApiControllerDefinition)
    single(definition = OnboardingConfigManagerDefinition)
    single(definition = SettingsInteractorDefinition.instance)
    // The internal test screens' actions and the internal billing screen's SKU list
    // (SettingsInteractor.actions and .adapter ask Koin for them)
    single<HomeNavigator> { DebugActions() }
    single<TextTagProvider> { AvailableSkusRenderer() }
    // The Android 14 test screen's browser test (Android14TestActivity asks Koin for it)
    single { BrowserHelper() }
}
