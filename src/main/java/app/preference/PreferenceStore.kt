package app.preference

import budget.config.UserBudgetResponse
import com.obvivio.base.BaseApplication
import com.obvivio.base.BaseSharedPreference
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.singleton.BaseGsonSingleton

/**
 * The cached calorie and macro budget the budget screens start from (the last one fetched from the
 * server), stored as JSON.
 */
class PreferenceStore : BaseSharedPreference(BaseApplication.getInstance(), "budget_preferences") {

    /** The cached budget, or null when none was saved or it can no longer be read. */
    fun getUserBudget(): UserBudgetResponse? {
        val json = prefs.getString(KEY_USER_BUDGET, null) ?: return null
        return try {
            BaseGsonSingleton.getGson().fromJson(json, UserBudgetResponse::class.java)
        } catch (e: Exception) {
            CrashReporter.logException(e)
            null
        }
    }

    fun setUserBudget(budget: UserBudgetResponse) {
        editor.putString(KEY_USER_BUDGET, BaseGsonSingleton.getGson().toJson(budget)).apply()
    }

    private companion object {
        const val KEY_USER_BUDGET = "user_budget"
    }
}
