/*
 * Serves expert data from two sources: a remote API call, or a local read through RalreRiaUtils
 * that uses the injected context.
 */
package app.expert.api

import android.content.Context
import app.coach.onboarding.RalreRiaUtils
import com.obvivio.basic.expert_selection.paid_user.data.RalreRiaApi
import com.obvivio.basic.utils.Profile
import coach.booking.RalreRiaData
import io.reactivex.Single

/**
 * Default implementation of [ExpertRepository].
 */
class ExpertRepositoryImpl(
    private val context: Context,
    private val profile: Profile,
    private val apiService: RalreRiaApi
) : ExpertRepository {

    /**
     * The API result is cast unchecked to the nullable type, with an empty list, an empty map and
     * false passed as fixed arguments.
     */
    override fun fetchExperts(expertType: Int): Single<RalreRiaData?> {
        // Fetch experts of the selected type from remote service
        @Suppress("UNCHECKED_CAST")
        return apiService.getEligibleExperts(expertType, emptyList(), emptyMap(), false) as Single<RalreRiaData?>
    }

    override fun loadCachedExperts(expertType: Int): Single<RalreRiaData?> {
        // fromCallable defers the local read until subscription, and any exception it throws
        // arrives as onError.
        return Single.fromCallable {
            RalreRiaUtils.getExpertsForSource(context, expertType)
        }
    }
}
