/*
 * Shows the plans an expert has pitched, as one card for each pitched month of each plan, under a
 * header about that expert. newInstance packs the expert username and plan array, readArguments
 * unpacks them, and initViews does nothing further when the array is empty. Otherwise it starts an
 * expert lookup, which fills or hides the included header, and inflates the cards asynchronously.
 * Each card keeps its plan id, name and month as view tags that onClick reads back to open plan
 * details and log an event, while the button opens plan comparison.
 */
package app.plans.pitched

import android.os.Bundle
import android.text.SpannableString
import android.text.style.AbsoluteSizeSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.asynclayoutinflater.view.AsyncLayoutInflater
import androidx.compose.runtime.internal.StabilityInferred
import androidx.core.content.ContextCompat
import app.base.rx.ErrorAwareObserver
import app.base.rx.Schedulers
import app.binding3.ButtonIncludeBinding
import app.binding3.ShimmerCardBinding
import app.plans.pricing.PlanPriceUtils
import com.obvivio.basic.R
import com.obvivio.base.BaseBindingFragment
import com.obvivio.base.rx.OptionalValue
import com.obvivio.base.utils.CleverTapUtils2
import com.obvivio.base.utils.HtmlUtils
import com.obvivio.base.utils.ViewUtils2
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.helpers.ExpertConnectHelper
import com.obvivio.basic.models.Expert
import com.obvivio.basic.plans.model.AvailableMonth
import com.obvivio.basic.plans.model.PlansV3EachPlan
import com.obvivio.basic.plans.plan_comparison.view.activity.PlanComparisonActivityV3
import com.obvivio.basic.plans.plan_detail.PlanDetailsActivity
import com.obvivio.basic.utils.ExpertConnectUtils
import com.obvivio.basic.utils.ObvivioUtils
import com.obvivio.basic.utils.ProfileUtils
import com.obvivio.basic.utils.ToastUtils
import com.obvivio.basic.utils.UIUtils
import io.reactivex.disposables.Disposable
import java.util.Arrays

@StabilityInferred(parameters = 0)
class PitchedPlansFragment : BaseBindingFragment<ButtonIncludeBinding>(), View.OnClickListener {
    /**
     * May be null when the arguments carry no username; it is passed to the lookup as it is.
     */
    private var expertUsername: String? = null
    /**
     * Starts empty, so initViews returns early when the arguments carry no plan array.
     */
    private var pitchedPlans = arrayOf<PlansV3EachPlan>()
    /**
     * Set when the lookup subscribes, so onDestroyView can dispose a lookup that is still in
     * flight.
     */
    private var expertLookup: Disposable? = null

    /**
     * The lookup emits an OptionalValue, and an empty value is handled through the same path as a
     * failure.
     */
    private fun loadExpertInfo() {
        val context = context
        ExpertConnectUtils.getExpertForUsernameSingle(context, expertUsername)
            .compose(Schedulers.applySingleSchedulers())
            .doOnSubscribe { expertLookup = it }
            .subscribe(object : ErrorAwareObserver<OptionalValue<Expert>>() {
                override fun onError(throwable: Throwable) {
                    super.onError(throwable)
                    // A result can arrive after the activity has finished, so the header is only
                    // touched while the activity is still alive.
                    if (!ObvivioUtils.isFinished(activity)) {
                        val root = binding.include.root
                        if (root != null) {
                            // GONE hides the expert header entirely when no expert can be shown.
                            root.setVisibility(8)
                        }
                    }
                }

                override fun onSuccess(expertOptional: OptionalValue<Expert>) {
                    if (ObvivioUtils.isFinished(activity)) {
                        return
                    } else if (expertOptional.isEmpty) {
                        // Sends a missing expert to onError, so the header is hidden exactly as it
                        // is on a failed request.
                        onError(Throwable(getString(R.string.expertNotFound)))
                    } else {
                        val expert = expertOptional.get()
                        val root = binding.include.root
                        if (root != null) {
                            root.setVisibility(0)
                        }
                        ProfileUtils.setRoundedUserImage(binding.include.image, expert.name, expert.profile_pic)
                        val displayName = ObvivioApp.getInstance().profile.displayName
                        // Uses the plain greeting when the profile has no display name, and
                        // otherwise the greeting that includes the name.
                        binding.include.title.setText(if (ObvivioUtils.isEmpty(displayName)) getString(R.string.userGreeting) else getString(R.string.userGreetingWithName, displayName))
                        binding.include.name.setText(expert.name)
                        binding.include.subtitle.setText(getString(R.string.expertTypeLabel, ExpertConnectHelper.getExpertTypeLabelForKey(context, expert.expertType)))
                    }
                }
            })
    }

    /**
     * Only plans that have info produce cards, one for each month marked isPitched, and each card
     * gets the plan's gradient background, its joined feature titles and a name-plus-months label.
     */
    private fun inflateTelvoRia(plans: Array<PlansV3EachPlan>, inflater: AsyncLayoutInflater, container: ViewGroup) {
        val context = container.context
        val defaultBgColor = ContextCompat.getColor(context, R.color.defaultPlanBgColor)
        val defaultBgDarkColor = ContextCompat.getColor(context, R.color.defaultPlanBgDarkColor)
        val sizeSpan = AbsoluteSizeSpan(context.resources.getDimensionPixelSize(R.dimen.planMonthTextSize))
        // Clears the container first so that it holds only the cards inflated by this call.
        container.removeAllViews()
        val length = plans.size
        var i = 0
        while (i < length) {
            val plan = plans[i]
            val planInfo = plan.info
            val amount = planInfo?.availableMonths
            // Cards are only built when info exists, so the fallback to plan.name applies only
            // when the info has no display name.
            val planName = planInfo?.displayName ?: plan.name
            if (planInfo != null) {
                val amountTag = planInfo.amount
                val planFeatureNames = PlanPriceUtils.joinFeatureTitles(planInfo)
                // Builds one gradient for each plan from its colours, falling back to the app's
                // default plan colours, and the plan's cards share it.
                val gd = UIUtils.createGradientDrawable(planInfo.getBgColor(defaultBgColor), planInfo.getBgDarkColor(defaultBgDarkColor))
                var counter = 0
                // A plan with no available months, or with none pitched, produces no cards.
                val pitchedMonths = amount?.filterTo(ArrayList(), AvailableMonth::isPitched)?.iterator()
                if (pitchedMonths != null) {
                    while (pitchedMonths.hasNext()) {
                        val month = pitchedMonths.next()
                        val grad = gd
                        // The inflater builds the view off the main thread and runs this callback
                        // on the main thread, but it does not attach the view, which is why it is
                        // added to the parent at the end of the callback.
                        inflater.inflate(R.layout.pitchedPlanCard, container) { view, _, parent ->
                            val cardBinding = ShimmerCardBinding.bind(view)
                            ViewUtils2.setViewBackground(cardBinding.container, grad)
                            if (!ObvivioUtils.isEmpty(planFeatureNames)) {
                                cardBinding.label1.setText(HtmlUtils.fromHtml(planFeatureNames))
                            }
                            // Tags are read back in onClick
                            cardBinding.root.setTag(plan.id)
                            cardBinding.root.setTag(R.id.planIdTag, plan.id)
                            cardBinding.root.setTag(R.id.planNameTag, planName)
                            cardBinding.root.setTag(R.id.planMonthTag, month)
                            cardBinding.root.setOnClickListener(this@PitchedPlansFragment)
                            val planMonth = context.getString(R.string.planMonthsLabel, month.months)
                            val spannable = SpannableString(planName + planMonth)
                            // For example, with the name "Gold" and a months label of 9
                            // characters, the span covers indexes 4 to 13, so only the months part
                            // gets planMonthTextSize.
                            spannable.setSpan(sizeSpan, planName?.length ?: 0, spannable.length, 33)
                            cardBinding.label2.setText(spannable)
                            // The counter is read and then incremented inside the callback, so a
                            // plan's cards receive 0, 1, 2 and so on in the order their callbacks
                            // run.
                            PlanPriceUtils.showPitchedPrice(cardBinding, true, plan, planInfo.amount, planInfo.currencyInfo?.symbol, month.discountPitched.toInt(), view, counter++)
                            // Cards are added in the order their inflations finish.
                            parent?.addView(view)
                        }
                    }
                }
            }
            i++
        }
    }

    /**
     * The keys here must match the keys that newInstance writes.
     */
    override fun readArguments(extras: Bundle) {
        expertUsername = extras.getString("expert_username")
        val parcelable = extras.getParcelableArray("plan_pitched")
        if (parcelable != null) {
            // getParcelableArray returns an array typed as Parcelable, so it is copied into an
            // array of PlansV3EachPlan, and an element of any other type fails the copy instead of
            // slipping through.
            val copyOf = Arrays.copyOf(parcelable, parcelable.size, Array<PlansV3EachPlan>::class.java)
            pitchedPlans = copyOf
        }
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): ButtonIncludeBinding {
        return ButtonIncludeBinding.inflate(inflater, container, false)
    }

    /**
     * With no pitched plans, neither the expert lookup nor the card inflation starts, and the
     * button gets no listener.
     */
    override fun initViews() {
        if (pitchedPlans.size == 0) {
            return
        }
        loadExpertInfo()
        val plansList = pitchedPlans
        // The activity, rather than the fragment, is the inflater's context.
        val asyncLayoutInflater = AsyncLayoutInflater(requireActivity())
        val planContainer = binding.layout
        inflateTelvoRia(plansList, asyncLayoutInflater, planContainer)
        binding.button.setOnClickListener { openPlanComparison(this) }
    }

    override fun onDestroyView() {
        // Disposing stops the lookup callbacks from touching the binding after the view is gone.
        expertLookup?.dispose()
        expertLookup = null
        super.onDestroyView()
    }

    override fun onClick(v: View?) {
        // These casts assume the tags set in inflateTelvoRia; any view clicked without them falls
        // through to the generic error toast.
        val plan = v?.getTag(R.id.planIdTag) as Int?
        val featureText = v?.getTag(R.id.planNameTag) as String?
        val selectedMonth = v?.getTag(R.id.planMonthTag) as AvailableMonth?
        val context = v?.context
        // The detail screen only opens when the clicked view carries a plan id and a month; the
        // name tag is optional and is logged as an empty string when it is missing.
        if (plan != null && context != null && selectedMonth != null) {
            val bundle = Bundle().apply {
                putParcelable("plan_available_month", selectedMonth)
                putBoolean("is_plan_pitched", true)
                putString("source", "view_plans")
            }
            PlanDetailsActivity.launch(context, plan, bundle)
            // Sized for the two entries that are sent with the event.
            val eventMap: MutableMap<String, Any> = HashMap(2)
            eventMap["pitched_plan_name"] = featureText ?: ""
            eventMap["pitched_plan_month"] = selectedMonth.months
            CleverTapUtils2.sendEventWithMap("view_plans_v2", eventMap)
            return
        }
        ToastUtils.showMessage(R.string.genericError)
    }

    companion object Factory {
        /**
         * Writes the two argument keys that readArguments reads back; the username may be null.
         */
        fun newInstance(pitchedPlan: Array<PlansV3EachPlan>, expertUsername: String?): PitchedPlansFragment {
            return PitchedPlansFragment().apply {
                setArguments(Bundle().apply {
                    putString("expert_username", expertUsername)
                    putParcelableArray("plan_pitched", pitchedPlan)
                })
            }
        }

        /**
         * The comparison screen only starts while the fragment is attached to an activity, but the
         * analytics event is sent either way.
         */
        private fun openPlanComparison(fragment: PitchedPlansFragment) {
            val activity = fragment.activity
            if (activity != null) {
                PlanComparisonActivityV3.start(activity)
            }
            CleverTapUtils2.sendEventWithExtra("view_plans_v2", "user_actions", "pitched_view_all_plans")
        }
    }
}
