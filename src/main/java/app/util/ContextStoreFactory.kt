/*
 * Wraps a Context in a ContextStringResourceProvider and returns it as the StringResourceProvider
 * interface.
 */
package app.util

import android.content.Context
import com.obvivio.base.utils.ContextStringResourceProvider
import com.obvivio.base.utils.StringResourceProvider

class ContextStoreFactory {
    fun createContextStore(context: Context): StringResourceProvider {
        return ContextStringResourceProvider(context = context)
    }
}
