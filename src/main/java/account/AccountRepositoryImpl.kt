package account

import accountdomain.AccountRepository
import app.featureflags2.FeatureFlagPreferences
import com.obvivio.auth.AuthPreference
import com.obvivio.basic.persistence.OnboardingPreference
import com.obvivio.basic.utils.Profile

/** The account repository over the profile, the sign-in store, the local store and the flags. */
class AccountRepositoryImpl(
    private val profile: Profile,
    private val authPreference: AuthPreference,
    private val localStore: AccountLocalStore,
    private val onboardingPreference: OnboardingPreference,
    private val featureFlags: FeatureFlagPreferences
) : AccountRepository
