/*
 * Emits whether GarlaNixUtils.shouldShowFcPrompt holds, and when it does, first posts a
 * CoachRedirectEvent carrying the free_consultation_prompt string with a true flag.
 */
package rosh.bot.condition

import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.R
import com.obvivio.basic.rosh_bot.model.Actions
import app.base.rx.Schedulers
import app.ui.events.CoachRedirectEvent
import com.obvivio.basic.free_consultations.GarlaNixUtils
import io.reactivex.Single

object BookedSlotStatusCheck : ActionParams {

    private fun checkBookedSlot(): Single<Boolean> {
        if (GarlaNixUtils.shouldShowFcPrompt()) {
            val message = ObvivioApp.getInstance().getString(R.string.free_consultation_prompt)
            val callToBookEvent = CoachRedirectEvent(message, true)
            callToBookEvent.post()
            // Returned: this path emits true.
            return Single.just(true)
        }
        // Only reached when the prompt is not shown, so the check emits false.
        return Single.just(false)
    }

    /**
     * The actions argument is unused; Single.defer moves the prompt check and the event post to
     * subscription time, so each subscription checks again and may post again.
     */
    fun check(actions: Actions): Single<Boolean> {
        return Single.defer {
            return@defer checkBookedSlot()
        }.compose(Schedulers.singleTransformer())
    }
}
