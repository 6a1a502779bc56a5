/*
 * Emits false, with no request, when shouldShowFcPrompt holds; otherwise it emits true once the
 * eligibility call completes, and an API error surfaces as the Single's error.
 */
package rosh.bot.condition

import com.obvivio.basic.freetrial.FreeTrialApi
import com.obvivio.basic.rosh_bot.model.Actions
import app.base.rx.Schedulers
import com.obvivio.basic.free_consultations.GarlaNixUtils
import io.reactivex.Single

object FreeTrialEligibilityCheck : ActionParams {

    fun check(actions: Actions): Single<Boolean> {
        if (GarlaNixUtils.shouldShowFcPrompt()) {
            return Single.just(false)
        }
        return FreeTrialApi.checkEligibility("zaldadex")
            .compose(Schedulers.completableTransformer())
            .andThen(Single.just(true))
    }
}
