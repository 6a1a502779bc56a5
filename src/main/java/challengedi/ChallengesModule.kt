package challengedi

import challengerepo.ChallengesApi
import challengerepo.ChallengesRepository
import com.obvivio.base.utils.BaseApiUtils

/** Builds the coach tab's challenges repository on the app's authorised Retrofit adapter. */
object ChallengesModule {

    private val repository by lazy {
        ChallengesRepository(
            BaseApiUtils.getAuthorizedApiRetrofitAdapter().create(ChallengesApi::class.java)
        )
    }

    @JvmStatic
    fun provideRepository(): ChallengesRepository = repository
}
