package app.diy

import com.obvivio.basic.diy.data.api.DiyPlansResponse
import io.reactivex.Single
import retrofit2.Response

interface DiyPlansApi {
    fun isDiyEnabled(): Boolean

    /**
     * The body may be null, so callers must check it.
     */
    fun fetchDiyPlans(intentExperiment: String): Single<Response<DiyPlansResponse>>

    /**
     * Takes a flag instead of an experiment string.
     */
    fun fetchForcedDiyPlans(isForced: Boolean): Single<Response<DiyPlansResponse>>
}
