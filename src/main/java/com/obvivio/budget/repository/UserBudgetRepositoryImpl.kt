/*
 * Serves the budget from the preferences cache or the network; a successful network fetch writes
 * its result to preferences so a later cache read can return it, while saving goes straight to the
 * API without touching the cache.
 */
package com.obvivio.budget.repository

import com.google.gson.JsonObject
import com.obvivio.base.BaseApplication
import com.obvivio.base.exception.NullCacheException
import com.obvivio.budget.data.BudgetApi
import io.reactivex.Completable
import io.reactivex.Single
import model.BudgetResponse
import com.obvivio.budget.repository.UserBudgetRepository
import preference.BudgetPreferences

class UserBudgetRepositoryImpl(private val pref: BudgetPreferences) : UserBudgetRepository {
    private fun getCachedBudget(): BudgetResponse {
        return pref.getBudgetResponse() ?: throw NullCacheException()
    }

    override fun saveBudgetResponse(budgetResponse: JsonObject): Completable {
        return BudgetApi.saveBudgetResponse(budgetResponse)
    }

    override fun getBudget(fromCache: Boolean): Single<BudgetResponse> {
        return if (fromCache) {
            // fromCallable defers the read until subscription, so a missing cache reaches the
            // subscriber as a NullCacheException error.
            Single.fromCallable {
                return@fromCallable getCachedBudget()
            }
        } else {
            BudgetApi.fetchBudget().doOnSuccess {response->
                response?.let { budgetResponse->
                    pref.setBudgetResponse(budgetResponse)
                }
            }
        }
    }
    override fun getWorkoutBudget(dateString: String): Single<Int> {
        // Emits 1 when no config provider is set.
        return BaseApplication.getInstance().configProvider?.getWorkoutBudget(dateString)?: Single.just(1)
    }
}
