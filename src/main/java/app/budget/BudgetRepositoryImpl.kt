package app.budget

import app.budgetapi.BudgetNetworkSource
import app.preference.PreferenceStore
import budget.config.UserBudgetResponse as UserBudgetResponse2
import com.google.gson.JsonObject as m_2
import com.obvivio.base.BaseApplication
import com.obvivio.base.exception.NullCacheException
import io.reactivex.Completable
import io.reactivex.Single

class BudgetRepositoryImpl(
    private val pref: PreferenceStore,
) : BudgetRepository {

    /**
     * An empty cache is reported as NullCacheException, so a cache read fails instead of emitting
     * null.
     */
    private fun readCache() = pref.getUserBudget() ?: throw NullCacheException()

    private fun writeCache(budget: UserBudgetResponse2?) {
        // A null network result is skipped so it never overwrites a previously cached budget.
        if (budget != null) {
            pref.setUserBudget(budget)
        }
    }

    override fun saveBudget(budgetResponse: m_2): Completable {
        return BudgetNetworkSource.postBudget(budgetResponse)
    }

    override fun getWorkoutBudget(dateString: String): Single<Int> {
        // When no workout budget provider is registered, the fallback emits 1 rather than an
        // error.
        return BaseApplication.AppComponentHolder.getInstance().getWorkoutBudgetProvider()?.getWorkoutBudget(dateString)
            ?: Single.just(1)
    }

    override fun getBudget(fromCache: Boolean): Single<UserBudgetResponse2> {
        return if (fromCache) {
            // fromCallable defers the cache read until subscription, so NullCacheException arrives
            // as an error signal rather than being thrown here.
            Single.fromCallable { readCache() }
        } else {
            // Only a successful fetch refreshes the cache; a failed fetch leaves it unchanged.
            BudgetNetworkSource.fetchBudget().doOnSuccess {
                writeCache(it)
            }
        }
    }
}
