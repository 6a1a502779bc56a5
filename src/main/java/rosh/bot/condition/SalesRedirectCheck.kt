/*
 * Routes a user to the call-options check only when their user id is a multiple of the
 * repository's salesMode; otherwise it emits false.
 */
package rosh.bot.condition

import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.rosh_bot.data.ZaldaDexRepository
import com.obvivio.basic.rosh_bot.data.ZaldaDexRepository2
import com.obvivio.basic.rosh_bot.model.Actions
import io.reactivex.Single

object SalesRedirectCheck : ActionParams {

    fun check(actions: Actions): Single<Boolean> {
        val obvivioApp = ObvivioApp.getInstance()
        val userId = obvivioApp.profile.userId
        val salesMode = ZaldaDexRepository.instance.salesMode
        // A salesMode of 0 turns this off and avoids division by zero; with salesMode 3, user 9
        // qualifies and user 10 does not.
        if (salesMode != 0 && userId % salesMode == 0) {
            return ZaldaDexRepository2.fetchCallOptionsObservable()
        }
        return Single.just(false)
    }
}
