/*
 * Registers one shared phone number utility and one app preferences object in a Koin module, both
 * built from the Android context.
 */
package com.obvivio.base.koin

import io.michaelrocks.libphonenumber.android.PhoneNumberUtil
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module
import app.prefs.AppPreferences

val baseAppModule = module {
    single { PhoneNumberUtil.createInstance(androidContext()) }
    single { AppPreferences(androidContext()) }
}
