/*
 * Stores a budget response as a JSON string and a budget-editing flag in one named
 * shared-preferences file. The response is serialized with the shared Gson instance on write and
 * parsed back on read. Failures on either side are logged and become null rather than being
 * thrown. Editing counts as enabled until a value is saved.
 */
package com.obvivio.budget.repository.persistence

import com.obvivio.base.BaseApplication
import com.obvivio.base.BaseSharedPreference
import com.obvivio.base.singleton.BaseGsonSingleton
import com.obvivio.base.utils.CrashReporter as ErrorLogger
import com.obvivio.budget.models.BudgetResponse

class UserBudgetPreference : BaseSharedPreference(
  BaseApplication.getAppContext(),
  PREF_NAME
) {

  fun getBudgetResponse(): BudgetResponse? {

    val budgetRespString = getPrefs().getString(KEY_BUDGET_RESP, null)

    // A missing key gives a null string, which Gson's fromJson returns as null, so an unsaved
    // response reads back as null.
    return try {
      BaseGsonSingleton.getGson().fromJson(budgetRespString, BudgetResponse::class.java)
    } catch (e: Exception) {
      ErrorLogger.logException(e)
      null
    }
  }

  fun setBudgetResponse(response: BudgetResponse) {
    val budgetResponseString = try {
      BaseGsonSingleton.getGson().toJson(response)
    } catch (e: Exception) {
      ErrorLogger.logException(e)
      null
    }

    // If serialization failed, null is written, and SharedPreferences treats a null string as
    // removing the key.
    getEditor().putString(KEY_BUDGET_RESP, budgetResponseString)
      .apply()
  }

  fun isBudgetEditingEnabled(): Boolean = getPrefs().getBoolean(KEY_BUDGET_EDITING_ENABLED, true)

  fun setBudgetEditingEnabled(enabled: Boolean) {
    // Unlike the response write, this uses commit, which writes synchronously before returning.
    getEditor().putBoolean(
      KEY_BUDGET_EDITING_ENABLED,
      enabled
    ).commit()
  }


  companion object {
    private const val PREF_NAME = "user_budget_pref"
    private const val KEY_BUDGET_RESP = "user_budget_response"
    private const val KEY_BUDGET_EDITING_ENABLED = "is_budget_editing_enabled"
  }
}
