/*
 * Handles expert lookup and expert rating for one Context. Lookup goes straight to
 * ExpertConnectUtils. A rating is posted through the rating client and is recorded locally only
 * after that Completable completes, so a failed post leaves the local rating unchanged.
 */
package expert

import android.content.Context
import com.obvivio.base.rx.OptionalValue
import com.obvivio.basic.models.Expert
import com.obvivio.basic.utils.ExpertConnectUtils
import app.rating.api.RatingApiClient as ExpertRatingService
import feedback4.ExpertRating
import io.reactivex.Completable
import io.reactivex.Single

class ExpertConnectRepository(
    private val context: Context
) {

    private val client = ExpertRatingService()

    fun getExpertForUsername(userName: String): Single<OptionalValue<Expert>> {
        return ExpertConnectUtils.getExpertForUsernameSingle(context, userName)
    }

    fun rateExpert(rateExpertData: ExpertRating): Completable {
        return client.submitExpertRating(rateExpertData)
            .doOnComplete {
                ExpertConnectUtils.setRatingForExpert(
                    context,
                    rateExpertData.expertUser,
                    rateExpertData.userRating
                )
            }
    }
}
