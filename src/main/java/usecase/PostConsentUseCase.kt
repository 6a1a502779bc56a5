package usecase

import app.consent2.ConsentScreenConfig
import io.reactivex.Completable
import io.reactivex.Single

/**
 * What the consent screen does: accept the terms, skip or dismiss the prompt, and load the
 * screen's content.
 */
interface PostConsentUseCase {
    fun postConsent(): Completable

    fun setConsentSkipped(consent: Boolean)

    fun markDismissed()

    fun fetchConsentScreenConfig(): Single<ConsentScreenConfig>
}
