package di

import com.obvivio.base.utils.BaseApiUtils
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.rewards.data.RewardsRepo
import com.obvivio.basic.rewards.data.source.RewardsDb
import com.obvivio.basic.rewards.domain.RewardsInteractor
import mz.RewardsApi
import mz.RewardsSharedPreference
import usecase.RewardsInteractorContract

/**
 * Hands the cruiser rewards screens their interactor: one instance over the rewards REST calls,
 * the rewards database and the rewards preferences, built on first use.
 */
object ServiceLocator {

    private val rewardsInteractor: RewardsInteractorContract by lazy {
        RewardsInteractor.create(
            RewardsRepo.create(
                BaseApiUtils.getAuthorizedApiRetrofitAdapter().create(RewardsApi::class.java),
                RewardsDb.getInstance().rewardDao(),
                RewardsSharedPreference(ObvivioApp.getInstance())
            )
        )
    }

    fun rewardsInteractor(): RewardsInteractorContract = rewardsInteractor

    fun getRewardsInteractorContract(): RewardsInteractorContract = rewardsInteractor
}
