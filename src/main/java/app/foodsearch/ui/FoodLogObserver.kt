/*
 * Handles the outcome of a food-log request. Only when showProgress is set does it drive the
 * QuantityPickerFragment. On subscribe it stores the disposable and forwards a sync message. On
 * completion it refreshes and reports the logged entry, and on error it refreshes.
 */
package app.foodsearch.ui

import com.obvivio.basic.rx.EmptyCompletableObserverAdapter as CompletableCallback
import com.obvivio.base.utils.ApiErrorUtils
import com.obvivio.basic.R
import com.obvivio.basic.models.FoodLogEntry
import com.obvivio.mealtype.MealTypeInterface
import io.reactivex.disposables.Disposable

internal class FoodLogObserver(
    private val showProgress: Boolean,
    private val fragment: QuantityPickerFragment,
    private val mealType: MealTypeInterface.MealType,
    private val shouldLog: Boolean,
    private val entry: FoodLogEntry
) : CompletableCallback() {

    override fun onComplete() {
        super.onComplete()
        if (showProgress) {
            fragment.onRefresh()
            fragment.onFoodLogged(mealType, shouldLog, entry)
        }
    }

    override fun onError(e: Throwable) {
        super.onError(e)
        // The error toast is shown whatever showProgress is; only the fragment refresh depends on
        // it.
        ApiErrorUtils.showErrorToast(e)
        if (showProgress) {
            fragment.onRefresh()
        }
    }

    override fun onSubscribe(d: Disposable) {
        super.onSubscribe(d)
        if (showProgress) {
            fragment.foodDisposable = d
            fragment.forwardSearchResult(
                "",
                fragment.getString(R.string.rate_sync),
                false
            )
        }
    }
}
