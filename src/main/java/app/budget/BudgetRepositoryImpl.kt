/*
 * Implements BudgetRepository by pairing BudgetNetworkSource with a PreferenceStore cache. Saving
 * goes straight to the network. A network budget load writes its result into the cache, and a
 * cache load reads that stored copy back.
 */
package app.budget

import goal.budget.BudgetNetworkSource
import app.preference.PreferenceStore
import budget.config.UserBudgetResponse as UserBudgetResponse2
import com.google.gson.JsonObject
import com.obvivio.base.BaseApplication
import com.obvivio.base.exception.NullCacheException
import io.reactivex.Completable
import io.reactivex.Single

class BudgetRepositoryImpl(
    private val pref: PreferenceStore,
) : BudgetRepository {

    /**
     * A missing stored budget becomes a NullCacheException rather than a null value.
     */
    private fun readCache() = pref.getUserBudget() ?: throw NullCacheException()

    private fun writeCache(budget: UserBudgetResponse2?) {
        // A null budget is skipped, so an earlier cached value stays in place.
        if (budget != null) {
            pref.setUserBudget(budget)
        }
    }

    override fun saveBudget(budgetResponse: JsonObject): Completable {
        return BudgetNetworkSource.editGoalSettings(budgetResponse)
    }

    override fun getWorkoutBudget(dateString: String): Single<Int> {
        // The app's plan budget provider answers the day's workout budget.

        return BaseApplication.AppComponentHolder.getInstance().planBudgetProvider().getWorkoutBudget(dateString)
    }

    override fun getBudget(fromCache: Boolean): Single<UserBudgetResponse2> {
        // With fromCache true, the preference read runs only on subscription, and
        // NullCacheException arrives as the Single's error. Otherwise each successful network
        // result also refreshes the cache.
        return if (fromCache) {
            Single.fromCallable { readCache() }
        } else {
            BudgetNetworkSource.getCalorieBudgetInfo().doOnSuccess {

                writeCache(it)
            }
        }
    }
}
