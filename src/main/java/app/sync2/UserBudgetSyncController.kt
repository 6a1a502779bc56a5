/*
 * Pulls user budget changes from the server incrementally, sending the last stored sync token and
 * saving the token that comes back with each response. On success the budgets are written to the
 * Room table, the token and activity types go to HmePref, meal type preferences are resynced and
 * SaveResultEvent(true) is posted. On failure SaveResultEvent(false) is posted. Callers reach the
 * single controller through getInstance.
 */
package app.sync2

import app.base.rx.BaseErrorObserver
import app.base.rx.Schedulers
import app.ui.events.SaveResultEvent
import com.obvivio.base.rx.BaseApiRequest
import com.obvivio.base.rx.SchedulerTransformer
import com.obvivio.basic.database.UserDatabase
import com.obvivio.basic.models.UserBudgetResponse
import com.obvivio.basic.persistence.HmePref
import com.obvivio.basic.rest.User
import com.obvivio.mealtype.MealTypeHelper
import io.reactivex.Observer

class UserBudgetSyncController private constructor() :
    BaseApiRequest<UserBudgetSyncController.RefreshRequest, UserBudgetResponse>(1000L) {

    /**
     * Captured once at construction and shared by doRequest and the observer to read and write the
     * sync token.
     */
    private val prefs: HmePref = HmePref.getInstance()

    init {
        val observer = object : BaseErrorObserver<UserBudgetResponse>() {

            override fun onNext(data: UserBudgetResponse) {
                val activityTypes = data.activityTypesOnlyForDay
                val syncToken = data.syncToken
                val userBudgets = data.data
                UserDatabase.getDatabase().getUserBudgetDao().insert(userBudgets)

                // The token is saved only after the insert returns, so if the insert throws, the
                // next request asks again from the old token.
                prefs.setUserBudgetLastSyncToken(syncToken.toLong())
                prefs.setUserBudgetActivityTypes(activityTypes)

                // sync the meal type preferences with the updated budget
                MealTypeHelper.syncUserMealPreferences()

                SaveResultEvent(true).post()
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                SaveResultEvent(false).post()
            }
        }

        addListener(observer)
    }

    override fun doRequest(param: RefreshRequest, networkObserver: Observer<UserBudgetResponse>) {
        User.syncUserBudget(prefs.getUserBudgetLastSyncToken())
            // Results stay on io: the observer writes Room, which refuses the main thread.
            .compose(SchedulerTransformer.io())
            .subscribe(networkObserver)
    }

    class RefreshRequest(
        private val forceRefresh: Boolean = false
    )

    private object InstanceHolder {
        val instance = UserBudgetSyncController()
    }

    companion object {
        private val instance: Lazy<UserBudgetSyncController> = lazy { createInstance() }

        private fun createInstance(): UserBudgetSyncController {
            return InstanceHolder.instance
        }

        fun getInstance(): UserBudgetSyncController {
            return instance.value
        }
    }
}
