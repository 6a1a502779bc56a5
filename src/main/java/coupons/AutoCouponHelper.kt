package coupons

import app.plans.pricing.PlanPriceUtils
import com.obvivio.basic.persistence.CouponPreferences
import com.obvivio.basic.plans.model.AvailableMonth
import com.obvivio.basic.utils.CalendarUtils
import java.util.Calendar

/**
 * The coupon that checkout applies by itself: the pitched month's own discount, else the saved
 * coupon when it is valid and includes the plan (PlanPriceUtils' rules).
 */
object AutoCouponHelper {

    @JvmStatic
    fun getAutoApplyCoupon(planId: Int, month: AvailableMonth?, isPlanPitched: Boolean): Triple<Float, String, Calendar?> =
        PlanPriceUtils.getCouponDiscount(planId, month, isPlanPitched)

    @JvmStatic
    fun isCouponApplicable(couponData: Triple<Float, String, Calendar?>): Boolean =
        PlanPriceUtils.isCouponValid(couponData)

    /** How long the auto-applied coupon stays valid ("2 days", "5 hours"), or null without an expiry. */
    @JvmStatic
    fun getDiscountText(month: AvailableMonth?, isPlanPitched: Boolean): String? {
        val expiry = if (isPlanPitched && month?.isPitched == true) {
            CalendarUtils.getCalendarFromCouponStr(month.pitchedDiscountExpiry)
        } else {
            CouponPreferences.getInstance().knownCouponCodeExpiry
        }
        return CalendarUtils.getCalenderDuration(expiry)
    }
}
