package account

import accountdomain.AccountSessionManager
import android.content.Context
import com.obvivio.auth.AuthPreference
import com.obvivio.basic.persistence.HmePref
import com.obvivio.basic.utils.Profile

/** The account session over the sign-in store, the home preferences and the profile. */
class AccountSessionManagerImpl(
    private val context: Context,
    private val authPreference: AuthPreference,
    private val hmePref: HmePref,
    private val profile: Profile
) : AccountSessionManager
