/*
 * Asks the food logs screen to refresh when the API result succeeds; failed results are ignored,
 * and the boolean payload itself is never checked.
 */
package com.obvivio.food_ui.food_logs.view

import com.obvivio.base.rx.ApiResult
import com.obvivio.basic.rx.SingleObserverAdapter

class BooleanResultObserver(
    private val activity: FoodLogsActivity
) : SingleObserverAdapter<ApiResult<Boolean>>() {

    override fun onSuccess(t: ApiResult<Boolean>) {
        super.onSuccess(t)
        if (t.isSuccess()) {
            FoodLogsActivity.onRefreshRequested(activity)
        }
    }
}
