/*
 * Answers the call-to-sales condition with the repository's call-options Single, returned as is
 * and ignoring the action.
 */
package rosh.bot.condition

import com.obvivio.basic.rosh_bot.data.ZaldaDexRepository2
import com.obvivio.basic.rosh_bot.model.Actions
import io.reactivex.Single

object CallToSalesCheck : ActionParams {

    fun check(actions: Actions): Single<Boolean> {
        return ZaldaDexRepository2.fetchCallOptionsObservable()
    }
}
