/*
 * Loads a day's calorie budget and calories consumed off the main thread and gives each Int to the
 * CalorieListener on the main scheduler. Both loaders parse the same storage-format date string
 * and run their lookup in a Single on the IO scheduler. They pass on only success; failures are
 * left to ErrorAwareObserver's own handling. The two loads are independent, so callers may start
 * them in any order.
 */
package app.calories

import app.base.rx.ErrorAwareObserver
import app.dietplan.CalorieListener
import schedulers.IoScheduler
import app.schedulers.android.MainScheduler
import com.obvivio.base.utils.DateUtils2
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.database.UserDatabase
import com.obvivio.basic.utils.FoodLogUtils
import com.obvivio.basic.utils.ObvivioUtils
import io.reactivex.Single
import kotlin.math.roundToInt

class CalorieBudgetPresenter(val dpDataCallback: CalorieListener) {

    private fun getCalorieBudgetFor(
            selectedDateStr: String
    ): Int {
        // roundToInt rounds to the nearest whole number, with ties going up, e.g. 1849.5 becomes
        // 1850.
        return (ObvivioUtils.getCalorieBudgetFor(
                UserDatabase.getDatabase(),
                ObvivioApp.getInstance().profile,
                DateUtils2.getDateFromStorageFormatDateString(selectedDateStr)
        )).roundToInt()
    }

    private fun getCaloriesConsumed(
            selectedDateStr: String
    ): Int {
        // Converted with toInt, unlike the budget, which uses roundToInt.
        return FoodLogUtils.getCaloriesConsumed(DateUtils2.getDateFromStorageFormatDateString(selectedDateStr)).toInt()
    }

    fun loadCalorieBudget(selectedDateStr: String) {
        // fromCallable defers the database and profile reads until subscription, so they run on
        // the IO scheduler.
        Single.fromCallable { getCalorieBudgetFor(selectedDateStr) }
            .subscribeOn(IoScheduler.scheduler())
            .observeOn(MainScheduler.scheduler())
            .subscribe(object : ErrorAwareObserver<Int>() {
                override fun onSuccess(t: Int) {
                    super.onSuccess(t)
                    dpDataCallback.onCalorieBudgetSet(t)
                }
            })
    }

    fun loadCaloriesConsumed(selectedDateStr: String) {
        Single.fromCallable { getCaloriesConsumed(selectedDateStr) }
            .subscribeOn(IoScheduler.scheduler())
            .observeOn(MainScheduler.scheduler())
            .subscribe(object : ErrorAwareObserver<Int>() {
                override fun onSuccess(t: Int) {
                    super.onSuccess(t)
                    dpDataCallback.onCaloriesConsumed(t)
                }
            })
    }
}
