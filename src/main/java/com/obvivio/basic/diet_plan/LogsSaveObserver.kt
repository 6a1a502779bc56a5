/*
 * Handles the result of saving suggested foods as logs. On success it shows a snack bar naming the
 * foods with a view-logs action, tracks whether the snack bar is showing in the activity's
 * logsViewModel, and notifies and clears the activity's pending items. On error it shows a toast
 * and notifies each pending item, but does not clear them. The subscription is registered in the
 * activity's disposables.
 */
package com.obvivio.basic.diet_plan

import android.view.View
import com.google.android.material.snackbar.Snackbar
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.StringUtils
import com.obvivio.basic.R
import com.obvivio.basic.utils.ToastUtils
import app.sync4.MealTypeUtils
import com.obvivio.basic.rx.EmptyCompletableObserverAdapter as CompletableObserverAdapter
import app.jalnoto.HealthySuggestionPair

class LogsSaveObserver internal constructor(
    private val items: HashSet<HealthySuggestionPair>,
    private val activity: DietPlanActivityV2,
    private val source: String
) : CompletableObserverAdapter() {

    /**
     * Capitalizes each word of the food name, splitting on spaces.
     */
    private fun capitalizeFoodName(item: HealthySuggestionPair): CharSequence =
        StringUtils.wordCapitalize(item.suggestion.foodName, ' ')

    private fun openDietLogs(activity: DietPlanActivityV2, source: String, view: View) {
        MealTypeUtils.openLogs(activity, source)
        DpUtils.trackDietPlanEvent("user_actions", "view_logs_snack_bar")
    }

    override fun onComplete() {
        // The names are joined with joinToString's default comma separator, in HashSet iteration
        // order.
        val foodNames: String = items.joinToString(
            transform = this::capitalizeFoodName
        )
        val activity = activity
        val source: String = source
        // Snack bar failures are only logged, so pending items are still notified and cleared
        // below.
        try {
            Snackbar.make(activity.binding.coordinator, activity.getString(R.string.foods_logged_message, foodNames), Snackbar.LENGTH_LONG)
                .addCallback(object : Snackbar.Callback() {
                    override fun onDismissed(
                        transientBottomBar: Snackbar?,
                        event: Int
                    ) {
                        super.onDismissed(transientBottomBar, event)
                        // Resets the shown flag whenever the snack bar is dismissed, whatever the
                        // cause.
                        activity.logsViewModel.setSnackBarShown(false)
                    }
                })
                .setAction(activity.getString(R.string.view_logs)) { view -> openDietLogs(activity, source, view) }
                .show()
            activity.logsViewModel.setSnackBarShown(true)
            activity.binding.emptyInclude.root.visibility = View.GONE
        } catch (t: Throwable) {
            CrashReporter.logException(t)
        }
        // Each pending entry's third component is told that the item was tracked from this source.
        for (triple in activity.pendingItems) {
            triple.third.onTracked(source)
        }
        activity.logSavedSuggestions(source)
        // Clearing runs last, after the notifications and logSavedSuggestions.
        activity.pendingItems.clear()
    }

    override fun onError(e: Throwable) {
        super.onError(e)
        ToastUtils.showMessage(activity.getString(R.string.generic_error))
        for (triple in activity.pendingItems) {
            triple.third.onError(e)
        }
    }

    /**
     * Adding the subscription to the activity's disposables ties its disposal to them.
     */
    override fun onSubscribe(d: si1.b_2) {
        super.onSubscribe(d)
        activity.disposables.add(d)
    }
}
