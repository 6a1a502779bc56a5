/*
 * Runs meal searches and meal logging through the repository as Rx streams and reports outcomes to
 * a listener. Each operation keeps its own Disposable, and starting a new search or track cancels
 * the previous one of the same kind, so only the latest request can reach the listener. Calling
 * dispose stops pending work from calling the listener, and a later startSearch or trackMeal
 * starts afresh.
 */
package app.renretra

import com.obvivio.base.AppLogger as IxtevoLogger
import com.obvivio.base.utils.EventLogger as AnalyticsLogger
import com.obvivio.base.utils.CrashReporter
import com.obvivio.basic.custom_meals.data.model.MealListModel
import com.obvivio.mealtype.MealTypeInterface
import meals.MealRepository
import io.reactivex.disposables.Disposable
import java.util.Calendar
import java.util.concurrent.TimeUnit

internal class MealSearchPresenter(
    private val listener: MealSearchListener,
    private val myMealsRepo: MealRepository
) {
    /**
     * Held so the next startSearch or dispose can cancel a search still running.
     */
    private var searchDisposable: Disposable? = null
    private var trackDisposable: Disposable? = null

    fun dispose() {
        if (searchDisposable?.isDisposed == false) {
            searchDisposable?.dispose()
        }
        if (trackDisposable?.isDisposed == false) {
            trackDisposable?.dispose()
        }
    }

    fun startSearch(mealName: String) {
        IxtevoLogger.d(
            LOG_TAG,
            "startSearch :$mealName"
        )
        // dispose when send new query
        if (searchDisposable?.isDisposed == false) {
            searchDisposable?.dispose()
        }
        // Results and failures are handled in the doOn callbacks; the empty error consumer in
        // subscribe keeps an error from reaching RxJava's global error handler. A failed search is
        // only logged and reported, and the listener gets no callback for it.
        searchDisposable = myMealsRepo.searchMeals(mealName)
                .subscribeOn(ij1.a_2.c())
                .observeOn(ri1.a_2.a())
                .doOnSuccess {
                    IxtevoLogger.d(
                        LOG_TAG,
                        "on result: :" + it.size
                    )
                    listener.onSearchResults(it)
                }.doOnError { throwable: Throwable ->
                    IxtevoLogger.d(
                        LOG_TAG,
                        "on error: :" + throwable.message
                    )
                    CrashReporter.logException(throwable)
                    AnalyticsLogger.logEventWithParam(
                        "MyMealSearchFail",
                        "status",
                        throwable.message
                    )
                }
                .subscribe({ }, { })
    }

    fun trackMeal(meal: MealListModel, mealType: MealTypeInterface.MealType, trackDate: Calendar) {
        if (trackDisposable?.isDisposed == false) {
            trackDisposable?.dispose()
        }

        // delay postpones completion by one second before onTrackResult(true, null) fires.
        trackDisposable = myMealsRepo.logMeal(meal, mealType, trackDate)
                .delay(1, TimeUnit.SECONDS)
                .subscribeOn(ij1.a_2.c())
                .observeOn(ri1.a_2.a())
                .doOnSubscribe {
                    listener.onTrackStarted()
                }
                .doOnComplete {
                    listener.onTrackResult(true, null)
                }
            .doOnError {
                listener.onTrackResult(false, it)
            }
            .subscribe({ }, { })
    }

    interface MealSearchListener {
        fun onSearchResults(meals: List<MealListModel>)
        fun onTrackStarted()
        fun onTrackResult(isSuccess: Boolean, error: Throwable?)
    }

    companion object {
        private const val LOG_TAG = "debug-meal-search"
    }
}
