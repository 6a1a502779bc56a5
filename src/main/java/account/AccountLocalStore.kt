package account

import android.content.Context

/** Local store of the account, bound once for the app with the application context. */
class AccountLocalStore(private val context: Context)
