package com.obvivio.basic.consent.data.repository

import io.reactivex.Single
import consentmodel.ScreenConfigResponse

class ConsentRepository(
    private val consentApiDataSource: consentsource.ConsentApiDataSource, private val consentSharedPreference: consentsource.ConsentSharedPreference, private val faPreference: com.obvivio.fa.FaPreference
) : consentrepo.ConsentRepositoryApi {

    override fun setConsent(consent: Boolean) {
        // Consent is kept in FaPreference, not ConsentSharedPreference, which only holds the
        // screen config and the timestamp.
        faPreference.setTermsConsentExistingUserV2(consent)
    }

    override fun getScreenConfig(): Single<ScreenConfigResponse> {
        // Each successful response caches its screen config in preferences before passing
        // downstream. An error emission skips the write and leaves the previous cached config in
        // place.
        return consentApiDataSource.getScreenConfig().map {
            consentSharedPreference.setScreenConfig(it.screenConfig)
            it
        }
    }

    override fun setTimestamp(ts: Long) {
        consentSharedPreference.setLastTimestamp(ts)
    }

    override fun deleteConsent() = consentApiDataSource.deleteConsent()

}
