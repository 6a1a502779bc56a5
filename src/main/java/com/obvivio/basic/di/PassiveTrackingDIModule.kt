/*
 * Each call returns a new Lazy that builds its own ScreenContentPref from the given context on
 * first access.
 */
package com.obvivio.basic.di

import android.content.Context
import com.obvivio.basic.persistence.ScreenContentPref

class PassiveTrackingDIModule {
    fun provideScreenContentPref(context: Context): Lazy<ScreenContentPref> =
        lazy { ScreenContentPref(context) }
}
