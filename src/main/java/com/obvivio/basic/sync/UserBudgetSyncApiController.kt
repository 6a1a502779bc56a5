/*
 * Runs an incremental budget sync using a token kept in HmePref. fetch sends the saved
 * budgetSyncToken. The observer added in init inserts the returned items into the budget table,
 * stores the new token and the activity-type setting, resyncs meal preferences and posts
 * BudgetSyncEvent(true). A failed call posts BudgetSyncEvent(false) and leaves the token
 * unchanged, so the next request resends the same one.
 */
package com.obvivio.basic.sync

import com.obvivio.basic.database.UserDatabase
import com.obvivio.basic.models.UserBudgetResponse
import com.obvivio.basic.persistence.HmePref
import com.obvivio.basic.rest.User
import com.obvivio.mealtype.MealTypeHelper
import io.reactivex.Observer
import com.obvivio.basic.rx.NetworkObserverAdapter as BaseNetworkObserver
import network.RxSchedulers
import com.obvivio.base.rx.ApiController as BaseApiController
import events.BudgetSyncEvent

class UserBudgetSyncApiController private constructor() :
    BaseApiController<UserBudgetSyncApiController.RefreshParam, UserBudgetResponse>(1000L) {
    /**
     * Read once at construction; fetch and the observer share this instance.
     */
    private val prefs = HmePref.getInstance()

    override fun fetch(param: RefreshParam, networkObserver: Observer<UserBudgetResponse>) {
        User.syncUserBudget(prefs.budgetSyncToken)
            .compose(RxSchedulers.applySchedulers())
            .subscribe(networkObserver)
    }

    init {
        addObserver(object : BaseNetworkObserver<UserBudgetResponse>() {
            override fun onNext(data: UserBudgetResponse) {
                val activityTypesOnlyForDay = data.activityTypesOnlyForDay
                val syncToken = data.syncToken
                val items = data.data
                // Items are inserted before the token is saved, so if the insert throws, the old
                // token stays and the next sync asks again from it.
                UserDatabase.getInstance().budgetDao().insert(items)
                // The response token is saved as budgetSyncToken, the same preference
                // sent in fetch.
                prefs.budgetSyncToken = syncToken
                prefs.activityTypesOnlyForDay = activityTypesOnlyForDay
                MealTypeHelper.syncUserMealPreferences()
                BudgetSyncEvent(true).post()
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                BudgetSyncEvent(false).post()
            }
        })
    }

    class RefreshParam(private val forceRefresh: Boolean = false)

    private object Holder {
        val instance = UserBudgetSyncApiController()
    }

    companion object {
        val instance: UserBudgetSyncApiController by lazy { Holder.instance }
    }
}
