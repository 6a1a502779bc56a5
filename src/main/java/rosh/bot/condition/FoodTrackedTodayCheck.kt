/*
 * Decides whether the user has tracked food today before handing over to the booked-slot check,
 * and posts a track_food_prompt event with a false flag when they have not.
 */
package rosh.bot.condition

import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.R
import com.obvivio.basic.persistence.HmePref
import com.obvivio.basic.rosh_bot.model.Actions
import com.obvivio.basic.utils.FoodLogUtils
import com.obvivio.basic.utils.ObvivioUtils
import app.base.rx.Schedulers
import app.ui.events.CoachRedirectEvent
import io.reactivex.Single
import java.util.Date

object FoodTrackedTodayCheck : ActionParams {

    /**
     * Both a non-empty foods-tracked list and a positive rounded calorie total for today are
     * needed, so a day with logged foods but zero calories still counts as untracked. When both
     * hold, the result is whatever BookedSlotStatusCheck emits.
     */
    private fun checkFoodTrackedToday(actions: Actions): Single<Boolean> {
        val foodsTrackedForMealType = HmePref.getInstance().foodsTrackedForMealType
        val calorieConsumedToday = ObvivioUtils.roundedIntValue(FoodLogUtils.getCaloriesConsumed(Date()))
        if (foodsTrackedForMealType.isNullOrEmpty() || calorieConsumedToday <= 0) {
            val message = ObvivioApp.getInstance().getString(R.string.track_food_prompt)
            val callToBookEvent = CoachRedirectEvent(message, false)
            callToBookEvent.post()
            return Single.just(false)
        }
        return BookedSlotStatusCheck.check(actions)
    }

    fun check(actions: Actions): Single<Boolean> {
        return Single.defer { checkFoodTrackedToday(actions) }.compose(Schedulers.singleTransformer())
    }
}
