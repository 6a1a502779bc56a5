/*
 * Fetches the consent screen config from the API source and caches its skip-for-days value in the
 * consent preferences as a side effect of each emission. Consent flag writes go to the feature
 * flag preferences. Skip and dismiss calls stamp the current time as the last-skipped timestamp.
 * fetchConsentScreenConfig delegates to getScreenConfig.
 */
package com.obvivio.basic.consent.data.repository

import app.consent2.ConsentScreenConfig
import app.consent4.ConsentApiBuilder
import app.consent4.ConsentApiSource
import app.featureflags2.FeatureFlagPreferences
import io.reactivex.Completable
import io.reactivex.Single
import usecase.PostConsentUseCase

class ConsentRepository(
    private val consentApiDataSource: ConsentApiSource, private val consentSharedPreference: ConsentApiBuilder, private val faPreference: FeatureFlagPreferences
) : consentrepo.ConsentRepositoryApi, PostConsentUseCase {

    override fun setConsent(consent: Boolean) {
        faPreference.termsConsentExistingUserV2 = consent
    }

    override fun getScreenConfig(): Single<ConsentScreenConfig> {
        return consentApiDataSource.getConsentScreenConfig().map {
            // Runs only when the Single succeeds, once per subscription, so every subscriber
            // re-saves skipForDays and an error stores nothing.
            consentSharedPreference.setSkipForDays(it.skipForDays)
            it
        }
    }

    override fun setTimestamp(ts: Long) {
        consentSharedPreference.setLastSkippedTs(ts)
    }

    /**
     * Accepting clears the stored consent flag, so the prompt is not shown again.
     */
    override fun postConsent(): Completable =
        consentApiDataSource.acceptTerms().doOnComplete { setConsent(false) }

    override fun setConsentSkipped(consent: Boolean) {
        // Writes the flag first, then records the skip time in wall-clock milliseconds.
        setConsent(consent)
        setTimestamp(System.currentTimeMillis())
    }

    override fun markDismissed() {
        // Stamps the skip time only, leaving the stored consent flag untouched.
        setTimestamp(System.currentTimeMillis())
    }

    override fun fetchConsentScreenConfig(): Single<ConsentScreenConfig> = getScreenConfig()
}
