/*
 * Exposes the budget fetch and save endpoints as Rx types over an authorized Retrofit service,
 * which is built on first use and then reused by both calls.
 */
package com.obvivio.budget.data

import com.google.gson.JsonObject
import com.obvivio.base.utils.BaseApiUtils
import io.reactivex.Completable
import io.reactivex.Single
import service.BudgetService
import model.BudgetResponse

object BudgetApi {
    private val apiService : BudgetService by lazy {
        BaseApiUtils.getAuthorizedApiRetrofitAdapterV2().create(BudgetService::class.java)
    }

    fun fetchBudget(): Single<BudgetResponse> {
        return apiService.getBudget()
    }

    fun saveBudgetResponse(budgetResponse: JsonObject): Completable {
        return apiService.saveBudget(budgetResponse)
    }
}
