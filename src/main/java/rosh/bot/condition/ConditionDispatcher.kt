/*
 * Routes a condition node type to the matching check and returns its Single<Boolean>; unknown node
 * types emit false.
 */
package rosh.bot.condition

import com.obvivio.basic.rosh_bot.model.Actions
import io.reactivex.Single

object ConditionDispatcher {

    /**
     * Not every branch only reads state: book_immediate_call books a slot, and the food-tracked
     * and booked-slot branches may post prompt events.
     */
    fun dispatch(nodeType: String, actions: Actions): Single<Boolean> =
        when (nodeType) {
            "redirect_call_to_sales" ->
                SalesRedirectCheck.check(actions)
            "has_user_tracked_food_for_today" ->
                FoodTrackedTodayCheck.check(actions)
            "check_immediate_call_book_available" ->
                ImmediateCallAvailabilityCheck.check(actions)
            "book_immediate_call" ->
                ImmediateCallBooker.book(actions)
            "check_call_to_sales_availability" ->
                CallToSalesCheck.check(actions)
            "check_user_booked_slot_status" ->
                BookedSlotStatusCheck.check(actions)
            "make_user_ft_eligible" ->
                FreeTrialEligibilityCheck.check(actions)
            else -> Single.just(false)
        }
}
