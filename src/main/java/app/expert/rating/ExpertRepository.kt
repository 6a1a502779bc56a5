/*
 * Forwards expert lookups by user name and expert rating posts to an ExpertConnectRepository built
 * from the given Context.
 */
package app.expert.rating

import android.content.Context
import com.obvivio.base.rx.OptionalValue
import com.obvivio.basic.models.Expert
import expert.ExpertConnectRepository
import feedback4.ExpertRating
import io.reactivex.Completable
import io.reactivex.Single

class ExpertRepository(context: Context) {

    /**
     * Created once per repository and shared by both methods.
     */
    private val remoteSource = ExpertConnectRepository(context)

    fun getExpert(userName: String): Single<OptionalValue<Expert>> {
        return remoteSource.getExpertForUsername(userName)
    }

    /** Posts the expert rating. */
    fun rateExpert(rateExpertData: ExpertRating): Completable {
        return remoteSource.rateExpert(rateExpertData)
    }
}
