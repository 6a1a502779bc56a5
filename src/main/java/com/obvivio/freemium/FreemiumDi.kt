/*
 * Creates a new FreemiumDataStore that wraps FreemiumPrefs.getInstance(context).
 */
package com.obvivio.freemium

import android.content.Context

class FreemiumDi {

    fun provideFreemiumDataStore(context: Context): FreemiumDataStore {
        return FreemiumDataStore(FreemiumPrefs.getInstance(context))
    }

}
