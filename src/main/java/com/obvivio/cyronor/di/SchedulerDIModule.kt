/*
 * Hands out the shared preferences singleton and a scheduler data store built from a
 * caller-supplied Context, with nothing cached here.
 */
package com.obvivio.cyronor.di

import android.content.Context
import com.obvivio.base.persistence.BaseHmePref
import com.obvivio.cyronor.data.source.local.SchedulerDataStore

class SchedulerDIModule {
    
    fun providePrefs(): BaseHmePref {
        return BaseHmePref.getInstance()
    }

    fun provideDataStore(context: Context): SchedulerDataStore {
        return SchedulerDataStore.create(context)
    }
}
