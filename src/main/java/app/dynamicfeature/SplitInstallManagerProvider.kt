/*
 * Builds a new SplitInstallManagerImpl for the given context on every call.
 */
package app.dynamicfeature

import android.content.Context
import com.obvivio.playcore.dynamic_feature.SplitInstallManagerImpl

object SplitInstallManagerProvider {

    fun createSplitInstallManager(context: Context): SplitInstallManagerImpl =
        SplitInstallManagerImpl(context)
}
