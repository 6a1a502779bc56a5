/*
 * Host callbacks the call handler uses to navigate, launch intents and close.
 */
package realtime.call

import android.content.Context
import android.content.Intent

interface CallDelegateHost {
    val hostContext: Context
    fun openFallback()
    fun onFinish()
    fun startIntent(intent: Intent)
}
