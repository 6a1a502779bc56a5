package consentrepo

import app.consent2.ConsentScreenConfig
import io.reactivex.Single

/**
 * Stores the user's consent state and loads the consent screen's content.
 */
interface ConsentRepositoryApi {
    fun setConsent(consent: Boolean)

    fun getScreenConfig(): Single<ConsentScreenConfig>

    fun setTimestamp(ts: Long)
}
