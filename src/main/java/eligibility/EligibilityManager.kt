package eligibility

import app.pause.PauseSubscriptionRepository
import app.pause.PauseSubscriptionRepositoryImpl
import app.pause.api.PauseApi
import com.obvivio.base.utils.BaseApiUtils

/** Builds the plan pause repository on the authorized API client. */
object EligibilityManager {

    @JvmStatic
    fun create(): PauseSubscriptionRepository = PauseSubscriptionRepositoryImpl(
        BaseApiUtils.getAuthorizedApiRetrofitAdapter().create(PauseApi::class.java)
    )
}
