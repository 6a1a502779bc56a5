/*
 * Works out which discount applies to a plan, builds the text shown for plan features and prices,
 * and animates the price area of two card layouts. Coupon data comes from CouponPreferences and
 * plan data from CategoryPlansPreference. getCouponDiscount returns a (percent, code, expiry)
 * triple, and isCouponValid and hasValidCoupon read that same triple. showPlanPrice and
 * showPitchedPrice set up the text first, then post a chained animation. The animation scales the
 * discount label in, counts the price down from the full amount to the discounted amount, and
 * fades in the struck-through old price.
 */
package app.plans.pricing

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.style.AbsoluteSizeSpan
import android.text.style.StyleSpan
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.annotation.VisibleForTesting
import androidx.core.content.ContextCompat
import app.base.rx.ErrorAwareObserver
import app.binding3.ShimmerCardBinding
import app.binding3.ShimmerLayoutBinding
import app.plans.api.PlansApiClient
import jalterix.JalteRixPrefs
import com.obvivio.base.AppLogger as IxtevoLogger
import com.obvivio.base.utils.CleverTapUtils2
import com.obvivio.base.utils.DateUtils2
import com.obvivio.base.utils.HtmlUtils
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.R
import com.obvivio.basic.diy.data.model.BaseInfo
import com.obvivio.basic.diy.data.model.Description
import com.obvivio.basic.diy.data.model.LorneVik
import com.obvivio.basic.low_cost_plan.model.LowCostBaseInfo
import com.obvivio.basic.persistence.CouponPreferences
import com.obvivio.basic.plans.model.AllPlansResponse
import com.obvivio.basic.plans.model.AvailableMonth
import com.obvivio.basic.plans.model.Info
import com.obvivio.basic.plans.model.PlansV3EachPlan
import com.obvivio.basic.plans.persistance.CategoryPlansPreference
import com.obvivio.basic.utils.CalendarUtils
import com.obvivio.basic.utils.ObvivioUtils
import com.obvivio.basic.utils.ViewUtils
import io.reactivex.disposables.Disposable
import plan.cards.render.LowCostUtils
import schedulers.IoScheduler
import java.util.Calendar
import plandetail.navigation.PlansRefreshListener
import retrofit2.Response

object PlanPriceUtils {

    /**
     * Uses today's date from CalendarUtils, so callers and tests that need a fixed day can call
     * isSegmentOutdated directly.
     */
    @JvmStatic
    fun isSegmentStale(segmentName: String, pref: JalteRixPrefs): Boolean {
        val todayInString = CalendarUtils.getCurrentDateStringInSimpleFormat()
        return isSegmentOutdated(segmentName, pref, todayInString)
    }

    @VisibleForTesting
    fun isSegmentOutdated(segmentName: String, pref: JalteRixPrefs, todayInString: String): Boolean {
        val savedDay = pref.tabIconSavedDay
        return (savedDay != null && savedDay != todayInString) || segmentName != pref.tabIconSegment
    }

    @JvmStatic
    fun markSegmentSeen(segmentName: String, pref: JalteRixPrefs) {
        val todayInString = CalendarUtils.getCurrentDateStringInSimpleFormat()
        storeSegmentToday(segmentName, pref, todayInString)
    }

    @VisibleForTesting
    fun storeSegmentToday(segmentName: String, pref: JalteRixPrefs, todayInString: String) {
        pref.tabIconSegment = segmentName
        pref.tabIconSavedDay = todayInString
    }

    @JvmStatic
    fun isCategoryPlansEnabled(): Boolean = CategoryPlansPreference.instance.isAnyPlanPitched()

    @JvmStatic
    @JvmOverloads
    fun isCouponApplicable(planId: Int, couponPref: CouponPreferences = CouponPreferences.getInstance()): Boolean {
        if (planId == -1 || planId == 0) return true

        val discountIncludedForPlans = couponPref.discountIncludedPlans
            ?.split(",")
            ?.map { it.trim() }
            ?: emptyList()

        if (discountIncludedForPlans.isEmpty()) return true

        return discountIncludedForPlans.contains(planId.toString())
    }

    /**
     * Returns (percent, code, expiry), with (0, "", null) meaning no discount. A pitched month
     * uses only its own pitched discount and never falls back to the stored coupon. Otherwise the
     * stored coupon applies only when it is valid, the month does not exclude coupons, and the
     * plan passes isCouponApplicable.
     */
    fun getCouponDiscount(
        planId: Int,
        availableMonth: AvailableMonth?,
        isPlanPitched: Boolean,
        shouldForceApplyCoupon: Boolean = false
    ): Triple<Float, String, Calendar?> {
        // Both the caller flag and the month's own isPitched flag must be true for the pitched
        // path.
        if (isPlanPitched && availableMonth?.isPitched == true) {
            // The pitched discount needs a positive percent and a non-empty code. Otherwise no
            // discount is returned, even if a stored coupon exists.
            return if (availableMonth.discountPitched > 0 && !ObvivioUtils.isEmpty(availableMonth.pitchedDiscountCode)) {
                Triple(
                    availableMonth.discountPitched,
                    availableMonth.pitchedDiscountCode ?: "",
                    CalendarUtils.getCalendarFromCouponStr(availableMonth.pitchedDiscountExpiry)
                )
            } else {
                Triple(0f, "", null)
            }
        }
        val couponPref = CouponPreferences.getInstance()
        // shouldForceApplyCoupon overrides the month's exclude_coupons flag. A null month never
        // excludes.
        val shouldExcludeCoupon = if (shouldForceApplyCoupon) {
            false
        } else {
            availableMonth?.exclude_coupons ?: false
        }
        val isDiscountIncludedForPlan = isCouponApplicable(planId)
        IxtevoLogger.debug("PlanUtils", "plan $planId , isDiscountIncludedForPlan $isDiscountIncludedForPlan")
        if (couponPref.isKnownCouponCodeValid && !shouldExcludeCoupon && isDiscountIncludedForPlan) {
            return Triple(
                couponPref.discountPercentage,
                couponPref.knownCouponCode,
                couponPref.knownCouponCodeExpiry
            )
        }
        return Triple(0f, "", null)
    }

    /**
     * Mirrors the pitched check in getCouponDiscount: pitched months have no saved-coupon code, so
     * null is returned instead.
     */
    fun getSavedCouponCode(availableMonth: AvailableMonth?, isPlanPitched: Boolean): String? {
        if (isPlanPitched && availableMonth?.isPitched == true) return null
        return CouponPreferences.getInstance().knownCouponCode
    }

    /**
     * When the stored plans are not stale, onSuccess is called at once on the caller's thread and
     * no request is made. Otherwise the request both runs and delivers results on IoScheduler, so
     * the listener is called off the caller's thread. The response body is not read here; only the
     * base observer receives it.
     */
    fun fetchPlansIfNeeded(plansRefreshListener: PlansRefreshListener? = null) {
        if (!CategoryPlansPreference.instance.isAllPlansStale()) {
            plansRefreshListener?.onSuccess()
            return
        }

        PlansApiClient.fetchAllPlans(null)
            .subscribeOn(IoScheduler.scheduler())
            .observeOn(IoScheduler.scheduler())
            .subscribe(object : ErrorAwareObserver<Response<AllPlansResponse>>() {
                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                }

                override fun onSuccess(response: Response<AllPlansResponse>) {
                    super.onSuccess(response)
                    plansRefreshListener?.onSuccess()
                }

                // A failed fetch is reported through onRefresh, not through onSuccess.
                override fun onError(e: Throwable) {
                    super.onError(e)
                    plansRefreshListener?.onRefresh()
                }
            })
    }

    /**
     * Scans every plan of every category and keeps the smallest info.amount. Ties keep the first
     * plan found, because the comparison is strict. Returns null when there are no stored plans or
     * no plan has info.
     */
    fun getLowestPlanPrice(): Pair<Int, String>? {
        val response = CategoryPlansPreference.instance.getCategoryPlans()
        var low: Int? = null
        var symbol: String? = null

        response?.categoryPlans?.forEach { category ->
            category.plans?.forEach { plan ->
                plan.info?.let { info ->
                    val amount = info.amount
                    val currentLow = low
                    if (currentLow == null || currentLow > amount) {
                        low = amount
                        // The symbol is taken from the same plan as the lowest amount and falls
                        // back to "₹" when that plan has no currency symbol.
                        symbol = info.currencyInfo?.symbol ?: "₹"
                    }
                }
            }
        }

        // These are copied to locals because the lambda reassigns low and symbol, and only the
        // copies can be smart-cast for the null checks.
        val lowest = low
        val lowestSymbol = symbol
        return if (lowest != null && lowestSymbol != null) Pair(lowest, lowestSymbol) else null
    }

    /**
     * Joins the titles of the first show descriptions with ", ". For example, show 2 with titles
     * A, B, C gives "A, B".
     */
    fun joinLowCostDescriptions(baseInfo: LowCostBaseInfo): String {
        var descriptions = ""
        val countOfDetailsToShow = baseInfo.show
        try {
            val listFeatures: List<Description>? = baseInfo.descriptionList
                ?.take(countOfDetailsToShow)

            if (!listFeatures.isNullOrEmpty()) {
                descriptions = listFeatures[0].title ?: ""
                for (i in 1 until listFeatures.size) {
                    descriptions += ", ${listFeatures[i].title}"
                }
            }
        } catch (_: IllegalArgumentException) {
        }
        return descriptions
    }

    /**
     * Same joining as joinLowCostDescriptions, but over Info.features. The separator defaults to
     * ", ", and the count can be overridden per call. For example, separator " | " with titles A
     * and B gives "A | B".
     */
    fun joinFeatureTitles(info: Info, separator: String? = null,countOfDetailsToShow:Int = info.countOfDetailsToShow): String {
        var descriptions = ""
        val listFeatures = info.features
            ?.take(countOfDetailsToShow)

        if (!listFeatures.isNullOrEmpty()) {
            descriptions = listFeatures[0].title ?: ""
            for (i in 1 until listFeatures.size) {
                descriptions += "${separator ?: ", "}${listFeatures[i].title}"
            }
        }
        return descriptions
    }

    /**
     * Joins the first show description titles of a BaseInfo with ", ". An empty or null list gives
     * "".
     */
    fun joinDescriptions(baseInfo: BaseInfo): String {
        var descriptions = ""
        val countOfDetailsToShow = baseInfo.show
        val listFeatures = baseInfo.descriptionList?.take(countOfDetailsToShow)

        if (!listFeatures.isNullOrEmpty()) {
            descriptions = listFeatures[0].title ?: ""
            for (i in 1 until listFeatures.size) {
                descriptions += ", ${listFeatures[i].title}"
            }
        }
        return descriptions
    }

    /**
     * Combines getCouponDiscount, without forcing the coupon, and isCouponValid.
     */
    fun hasValidCoupon(planId: Int, availableMonth: AvailableMonth?, isPlanPitched: Boolean): Boolean {
        val couponData = getCouponDiscount(planId, availableMonth, isPlanPitched)
        return isCouponValid(couponData)
    }

    /**
     * Valid means a positive percent, a non-empty code, and either no expiry or an expiry in the
     * future. For example, (10f, "SAVE", null) is valid, and (0f, "SAVE", null) is not.
     */
    fun isCouponValid(couponData: Triple<Float, String, Calendar?>): Boolean {
        return couponData.first > 0 && !ObvivioUtils.isEmpty(couponData.second) &&
                (couponData.third == null || DateUtils2.isDateInFutureFromToday(couponData.third!!))
    }

    /**
     * Builds "<percent>%" on the first line and the localized suffix on the second. For example,
     * 25 gives "25%\n" + suffix. The percent length is 3 here, so the size and bold spans cover
     * only "25%".
     */
    private fun buildDiscountLabel(context: Context, discountPer: Int): SpannableString {
        val percentTextSize = context.resources.getDimensionPixelSize(R.dimen.discountPercentTextSize)
        val percentSpan = AbsoluteSizeSpan(percentTextSize)
        val boldSpan = StyleSpan(Typeface.BOLD)

        val offText = ObvivioApp.getInstance().getString(R.string.discountLabelSuffix)
        val discountText = "$discountPer%\n$offText"

        val spannable = SpannableString(discountText)

        val percentLen = "$discountPer%".length
        spannable.setSpan(percentSpan, 0, percentLen, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannable.setSpan(boldSpan, 0, percentLen, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        return spannable
    }

    /**
     * A null or blank code is sent as the string "false". Otherwise the code itself is sent as the
     * discount_applied value.
     */
    fun sendDiscountEvent(event: String, discountCode: String?) {
        CleverTapUtils2.sendEventWithExtra(
            event,
            "discount_applied",
            if (discountCode.isNullOrBlank()) "false" else discountCode
        )
    }

    @JvmStatic
    fun isLorneVikActive(lorneVik: LorneVik): Boolean {
        return lorneVik.info?.isShowCollectionUi == true || lorneVik.info?.isLegend == true
    }

    /**
     * Runs after a post from showPlanPrice so that firstText's width and height are read after
     * layout. The label scales from 0 to 1 over 1200 ms. With the old price shown, that is
     * followed by a 150 ms delay and a 1200 ms count-down, then a 600 ms fade. The whole set is
     * delayed by offset * 300 ms; for example, offset 2 waits 600 ms.
     */
    private fun startPlanAnimation(
        binding: ShimmerLayoutBinding,
        showOldPriceText: Boolean,
        amount: Int,
        discountedAmount: Int,
        offset: Int,
        view: View,
        symbol: String
    ) {
        // The pivot sits two widths to the right of the label and half a height above it, so the
        // label grows in from that point rather than from its centre.
        val pivotXTextValue = binding.firstText.width * 2f
        val pivotYTextValue = -binding.firstText.height.toFloat() / 2f

        binding.firstText.pivotX = pivotXTextValue
        binding.firstText.pivotY = pivotYTextValue

        val scaleAnimator = ValueAnimator.ofFloat(0f, 1f).apply {
            addUpdateListener { animation -> scalePlanView(view, binding, animation) }
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationStart(animation: Animator) {
                    super.onAnimationStart(animation)
                    // The label becomes visible as scaling starts, so it does not show before the
                    // animation's first frame.
                    binding.firstText?.visibility = View.VISIBLE
                }
            })
            interpolator = AccelerateDecelerateInterpolator()
            duration = 1200L
        }

        if (showOldPriceText) {
            // Counts the displayed price from the full amount down to the discounted amount in
            // thirdText. Inside the sequence, its 150 ms startDelay applies after the scale
            // animator ends.
            val textAnimator = ValueAnimator.ofInt(amount, discountedAmount).apply {
                addUpdateListener { animation -> updatePlanText(view, discountedAmount, binding, symbol, animation) }
                interpolator = AccelerateDecelerateInterpolator()
                startDelay = 150L
                duration = 1200L

                addListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        super.onAnimationEnd(animation)
                        if (!ObvivioUtils.isFinished(view.context))
                            // The struck-through old price is made visible only after the
                            // count-down ends, and only if isFinished is false for the view's
                            // context. The alpha animator then fades it from 0 to 1.
                            binding.fourthText?.setVisibility(View.VISIBLE)
                    }
                })
            }

            val alphaAnimator = ValueAnimator.ofFloat(0f, 1f).apply {
                addUpdateListener { animation -> fadePlanPrice(view, binding, animation) }
                interpolator = AccelerateDecelerateInterpolator()
                duration = 600L
            }

            val animatorSet = AnimatorSet().apply {
                startDelay = (offset * 300).toLong()
                // The three animators run one after another, so the fade always follows the
                // count-down.
                playSequentially(scaleAnimator, textAnimator, alphaAnimator)
            }
            animatorSet.start()

        } else {
            // Without an old price, only the label scale runs, with no offset delay.
            scaleAnimator.start()
        }
    }


    /**
     * Same sequence and timings as startPlanAnimation, applied to ShimmerCardBinding. text1 is the
     * label, value1 is the counting price, and value2 is the old price.
     */
    private fun startPitchedAnimation(
        pitchedCardBinding: ShimmerCardBinding,
        showOldPriceText: Boolean,
        amount: Int,
        discountedAmount: Int,
        offset: Int,
        view: View,
        symbol: String
    ) {
        // Same pivot rule as the plan card: two widths to the right and half a height above text1.
        val pivotXTextValue = pitchedCardBinding.text1.width * 2f
        val pivotYTextValue = -pitchedCardBinding.text1.height.toFloat() / 2f

        pitchedCardBinding.text1.pivotX = pivotXTextValue
        pitchedCardBinding.text1.pivotY = pivotYTextValue

        val scaleAnimator = ValueAnimator.ofFloat(0f, 1f).apply {
            this.addUpdateListener { animation ->
                this@PlanPriceUtils.scalePitchedView(
                    view,
                    pitchedCardBinding,
                    animation
                )
            }
            this.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationStart(animation: Animator) {
                    super.onAnimationStart(animation)
                    pitchedCardBinding.text1?.visibility = View.VISIBLE
                }
            })
            interpolator = AccelerateDecelerateInterpolator()
            duration = 1200L
        }

        if (showOldPriceText) {
            // Counts value1 down from amount to discountedAmount. It uses the same 150 ms delay
            // and 1200 ms duration as the plan card.
            val textAnimator = ValueAnimator.ofInt(amount, discountedAmount).apply {
                addUpdateListener { animation ->
                    this@PlanPriceUtils.updatePitchedText(
                        view,
                        discountedAmount,
                        pitchedCardBinding,
                        symbol,
                        animation
                    )
                }
                interpolator = AccelerateDecelerateInterpolator()
                startDelay = 150L
                duration = 1200L

                addListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        super.onAnimationEnd(animation)
                        if (!ObvivioUtils.isFinished(view.context))
                            // value2 appears only after the count-down ends and while isFinished
                            // is false for the context. The following fade then raises its alpha.
                            pitchedCardBinding.value2?.visibility = View.VISIBLE
                    }
                })
            }

            val alphaAnimator = ValueAnimator.ofFloat(0f, 1f).apply {
                addUpdateListener { animation ->
                    this@PlanPriceUtils.fadePitchedPrice(
                        view,
                        pitchedCardBinding,
                        animation
                    )
                }
                interpolator = AccelerateDecelerateInterpolator()
                duration = 600L
            }

            val animatorSet = AnimatorSet().apply {
                // Staggers cards by 300 ms for each offset step.
                startDelay = (offset * 300).toLong()
                playSequentially(scaleAnimator, textAnimator, alphaAnimator)
            }
            animatorSet.start()

        } else {
            scaleAnimator.start()
        }
    }

    /* ---- Start: Animations ---- */

    private fun scalePlanView(view: View, binding: ShimmerLayoutBinding, animation: ValueAnimator) {
        // Each frame callback writes nothing when ObvivioUtils.isFinished is true for the view's
        // context. The same guard begins every animation helper below.
        if (ObvivioUtils.isFinished(view.context)) {
            return
        }
        // A null animated value falls back to 1f, which is the final full scale.
        val value: Float = (animation.animatedValue as Float?) ?: 1f
        binding.firstText.scaleX = value
        binding.firstText.scaleY = value
    }

    private fun scalePitchedView(
        view: View,
        pitchedCardBinding: ShimmerCardBinding,
        animation: ValueAnimator
    ) {
        if (ObvivioUtils.isFinished(view.context)) {
            return
        }
        val value: Float = (animation.animatedValue as Float?) ?: 1f
        pitchedCardBinding.text1.scaleX = value
        pitchedCardBinding.text1.scaleY = value
    }

    private fun updatePlanText(
        view: View,
        discountedAmount: Int,
        binding: ShimmerLayoutBinding,
        symbol: String,
        animation: ValueAnimator
    ) {
        if (ObvivioUtils.isFinished(view.context)) {
            return
        }
        // A null value falls back to the discounted amount, which is the count-down's end value.
        // Each frame is formatted with the same currency format as the static price.
        val value: Int = (animation.animatedValue as Int?) ?: discountedAmount
        binding.thirdText.text = view.context.getString(
            R.string.currencyAmountFormat,
            symbol,
            ViewUtils.getDisplayNumber(value.toDouble())
        )
    }

    private fun updatePitchedText(
        view: View,
        discountedAmount: Int,
        pitchedCardBinding: ShimmerCardBinding,
        symbol: String,
        animation: ValueAnimator
    ) {
        if (ObvivioUtils.isFinished(view.context)) {
            return
        }
        val value: Int = (animation.animatedValue as Int?) ?: discountedAmount
        pitchedCardBinding.value1.text = view.context.getString(
            R.string.currencyAmountFormat,
            symbol,
            ViewUtils.getDisplayNumber(value.toDouble())
        )
    }

    private fun fadePlanPrice(
        view: View,
        binding: ShimmerLayoutBinding,
        animation: ValueAnimator
    ) {
        if (ObvivioUtils.isFinished(view.context)) {
            return
        }
        // A null value leaves the old price fully opaque.
        binding.fourthText.alpha = (animation.animatedValue as Float?) ?: 1f
    }

    private fun fadePitchedPrice(
        view: View,
        pitchedCardBinding: ShimmerCardBinding,
        animation: ValueAnimator
    ) {
        if (ObvivioUtils.isFinished(view.context)) {
            return
        }

        // Same fallback as fadePlanPrice: null means full opacity.
        pitchedCardBinding.value2.alpha = (animation.animatedValue as Float?) ?: 1f
    }

    /* ---- End: Animations ---- */

    fun showPlanPrice(
        binding: ShimmerLayoutBinding,
        showOldPriceText: Boolean,
        plan: PlansV3EachPlan,
        amount: Int,
        currencySymbol: String?,
        discount: Int,
        view: View,
        offset: Int,
        discountColor: Pair<Int, Int>?
    ) {
        // An amount of zero or less returns without touching any view, so the card keeps whatever
        // it showed before.
        if (amount > 0) {
            // The discounted amount is computed by ObvivioUtils.getDiscountedAmount. If it equals
            // the full amount, the card takes the plain-price branch even when discount is
            // positive.
            val discountedAmount = ObvivioUtils.getDiscountedAmount(amount, discount)
            // An empty or null symbol falls back to "₹", which matches getLowestPlanPrice.
            val symbol = if (currencySymbol?.isNotEmpty() == true) currencySymbol else "₹"

            if (discount > 0 && amount != discountedAmount) {

                binding.firstText.text = buildDiscountLabel(view.context, discount)
                if (discountColor != null) {
                    binding.firstText.setTextColor(
                        ContextCompat.getColor(
                            view.context,
                            discountColor.first
                        )
                    )
                    // mutate gives this view its own drawable state, so the color filter does not
                    // tint other views that share the same background.
                    binding.firstText.background.mutate().setColorFilter(
                        ContextCompat.getColor(view.context, discountColor.second),
                        PorterDuff.Mode.SRC_IN
                    )
                }

                binding.thirdText?.setVisibility(View.VISIBLE)
                // With the old price shown, this starts at the full amount and the animation
                // counts it down. Without it, LowCostUtils builds the price text and no count-down
                // runs.
                binding.thirdText.text = HtmlUtils.fromHtml(
                    if (showOldPriceText)
                        view.context.getString(
                            R.string.currencyAmountFormat,
                            symbol,
                            ViewUtils.getDisplayNumber(amount.toDouble())
                        )
                    else {
                        LowCostUtils.buildPriceText(binding.thirdText.context, plan)
                    }
                )

                // The old-price view is cleared and hidden before the animation.
                // startPlanAnimation reveals it only after the count-down.
                binding.fourthText.text = ""
                binding.fourthText?.visibility = View.GONE
                if (showOldPriceText) {
                    // Assigning the flag replaces any other paint flags on this view with
                    // strike-through alone.
                    binding.fourthText.paintFlags = Paint.STRIKE_THRU_TEXT_FLAG
                    binding.fourthText.text = view.context.getString(
                        R.string.currencyAmountFormat,
                        symbol,
                        ViewUtils.getDisplayNumber(amount.toDouble())
                    )
                }

                // Posting defers the animation until the new label text has had a chance to be
                // laid out, because the pivot uses firstText's measured size.
                binding.firstText.post {
                    startPlanAnimation(
                        binding,
                        showOldPriceText,
                        amount,
                        discountedAmount,
                        offset,
                        view,
                        symbol
                    )
                }
            } else {
                // Without a discount, only the price is shown. The label and old-price views are
                // hidden, so a recycled card does not keep discount views from an earlier bind.
                binding.thirdText?.setVisibility(View.VISIBLE)
                binding.thirdText.text = HtmlUtils.fromHtml(
                    if (showOldPriceText)
                        view.context.getString(
                            R.string.currencyAmountFormat,
                            symbol,
                            ViewUtils.getDisplayNumber(amount.toDouble())
                        )
                    else {
                        LowCostUtils.buildPriceText(binding.thirdText.context, plan)
                    }
                )
                binding.firstText?.visibility = View.GONE
                binding.fourthText?.visibility = View.GONE
            }
        }
    }

    fun showPitchedPrice(
        pitchedCardBinding: ShimmerCardBinding,
        showOldPriceText: Boolean,
        plan: PlansV3EachPlan,
        amount: Int,
        currencySymbol: String?,
        discount: Int,
        view: View,
        offset: Int,
        discountColor: Pair<Int, Int>? = null
    ) {
        // Same rules as showPlanPrice, applied to the pitched card. Here discountColor is optional
        // and defaults to no recoloring.
        if (amount > 0) {
            val discountedAmount = ObvivioUtils.getDiscountedAmount(amount, discount)
            val symbol = if (currencySymbol?.isNotEmpty() == true) currencySymbol else "₹"

            if (discount > 0 && amount != discountedAmount) {

                pitchedCardBinding.text1.text = buildDiscountLabel(view.context, discount)
                if (discountColor != null) {
                    pitchedCardBinding.text1.setTextColor(
                        ContextCompat.getColor(
                            view.context,
                            discountColor.first
                        )
                    )
                    // mutate keeps the tint local to this card's text1 background.
                    pitchedCardBinding.text1.background.mutate().setColorFilter(
                        ContextCompat.getColor(view.context, discountColor.second),
                        PorterDuff.Mode.SRC_IN
                    )
                }

                pitchedCardBinding.value1?.setVisibility(View.VISIBLE)
                pitchedCardBinding.value1.text = HtmlUtils.fromHtml(
                    if (showOldPriceText)
                        view.context.getString(
                            R.string.currencyAmountFormat,
                            symbol,
                            ViewUtils.getDisplayNumber(amount.toDouble())
                        )
                    else {
                        LowCostUtils.buildPriceText(pitchedCardBinding.value1.context, plan)
                    }
                )

                // value2 is cleared and hidden until startPitchedAnimation reveals it after the
                // count-down.
                pitchedCardBinding.value2.text = ""
                pitchedCardBinding.value2?.visibility = View.GONE
                if (showOldPriceText) {
                    pitchedCardBinding.value2.paintFlags = Paint.STRIKE_THRU_TEXT_FLAG
                    pitchedCardBinding.value2.text = view.context.getString(
                        R.string.currencyAmountFormat,
                        symbol,
                        ViewUtils.getDisplayNumber(amount.toDouble())
                    )
                }

                // Deferred so that text1 has a measured size when the pivot is computed.
                pitchedCardBinding.text1.post {
                    startPitchedAnimation(
                        pitchedCardBinding,
                        showOldPriceText,
                        amount,
                        discountedAmount,
                        offset,
                        view,
                        symbol
                    )
                }
            } else {
                // The plain-price path shows only value1 and hides text1 and value2.
                pitchedCardBinding.value1?.setVisibility(View.VISIBLE)
                pitchedCardBinding.value1.text = HtmlUtils.fromHtml(
                    if (showOldPriceText)
                        view.context.getString(
                            R.string.currencyAmountFormat,
                            symbol,
                            ViewUtils.getDisplayNumber(amount.toDouble())
                        )
                    else {
                        LowCostUtils.buildPriceText(pitchedCardBinding.value1.context, plan)
                    }
                )
                pitchedCardBinding.text1?.visibility = View.GONE
                pitchedCardBinding.value2?.visibility = View.GONE
            }
        }
    }

}
