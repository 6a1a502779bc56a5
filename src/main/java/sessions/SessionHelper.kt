// Starts the session after a plan is activated. The tree names no work for it beyond what its caller
// already does (AppSession.setSessionStarted), so it does nothing; PaymentUtils runs through it.
package sessions

import android.content.Context

class SessionHelper {
    fun start(context: Context) = Unit
}
