/*
 * Each createDataStore call wraps the Context's getFreemiumDataStore value in a new
 * FreemiumDataStore.
 */
package freemium

import android.content.Context
import com.obvivio.freemium.FreemiumDataStore
import com.obvivio.freemium.getFreemiumDataStore

class FreemiumDataStoreFactory {
    fun createDataStore(context: Context) = FreemiumDataStore(
        dataStore = context.getFreemiumDataStore
    )
}
