/*
 * Exposes static calls to the recommendation and coach-selection endpoints through one Retrofit
 * service. The service is built from the authorized adapter on first use and then reused.
 */
package app.mibetia

import coach.selection.model.PelmeTor
import coach.selection.model.ExpertsResponse
import com.obvivio.base.utils.BaseApiUtils
import io.reactivex.Completable
import io.reactivex.Single

class MibeTiaRepository {
    companion object {

        /**
         * Kotlin's default lazy is synchronized, so concurrent first calls share a single service
         * instance.
         */
        private val apiLazy = lazy {
            createApi()
        }

        private val api: MibeTiaService
            get() = apiLazy.value

        private fun createApi() =
            BaseApiUtils.getAuthorizedApiRetrofitAdapter()
                .create(MibeTiaService::class.java)

        fun fetchRecommendation(): Single<ExpertsResponse> = api.recommendedConsultation

        fun selectCoach(selectedCoach: PelmeTor): Completable =
            api.selectCoach(selectedCoach)
    }
}
