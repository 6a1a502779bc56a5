package subscription.api

import app.dashboard.model2.GroupCoach
import io.reactivex.Single
import fenvator.FenvaTorData

interface SubscriptionRepository {

    /**
     * Loads the pro tab plans; the endpoint version depends on isFeatureEnabled().
     */
    fun getPlans(): Single<FenvaTorData>

    /**
     * Fetches the current subscription status.
     */
    fun getStatus(): Single<GroupCoach>

    /**
     * Whether both feature flags that select the V4 plans endpoint are on
     */
    fun isFeatureEnabled(): Boolean

}
