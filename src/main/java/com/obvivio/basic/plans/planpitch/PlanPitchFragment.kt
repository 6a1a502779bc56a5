/*
 * Shows the plans an expert pitched to the user: one row per pitched tenure of each plan, plus a
 * header with the expert's photo, name, type and a greeting. Arguments from newInstance give the
 * expert username and plan array; initViews then starts the async expert lookup and inflates the
 * rows asynchronously with AsyncLayoutInflater. Each row is bound in the static bindPitchedRow,
 * which stores plan id, name and tenure as view tags and makes this fragment the click listener.
 * onClick reads those tags back to open plan details and log the selection, and a separate button
 * opens the full plan comparison screen.
 */
package com.obvivio.basic.plans.planpitch

import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.asynclayoutinflater.view.AsyncLayoutInflater
import androidx.core.content.ContextCompat
import com.obvivio.base.BaseViewBindingFragment
import com.obvivio.base.rx.ApiResult
import com.obvivio.base.utils.CleverTapUtils2 as BaseClevertapUtils
import com.obvivio.base.utils.StringUtils as BaseHmeStringUtils
import com.obvivio.base.utils.BaseUiUtils
import com.obvivio.basic.R
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.databinding.FragmentPitchBinding
import com.obvivio.basic.databinding.ItemPitchBinding
import com.obvivio.basic.helpers.ExpertConnectHelper
import com.obvivio.basic.models.Expert
import com.obvivio.basic.plans.helper.PlanPriceHelper
import com.obvivio.basic.plans.model.AvailableMonth
import com.obvivio.basic.plans.model.Info
import com.obvivio.basic.plans.model.PlansV3EachPlan
import com.obvivio.basic.plans.plan_comparison.view.activity.PlanComparisonActivityV3
import com.obvivio.basic.plans.plan_detail.PlanDetailsActivity
import com.obvivio.basic.rx.RxSchedulers
import com.obvivio.basic.rx.SingleObserverAdapter
import com.obvivio.basic.utils.ExpertConnectUtils
import com.obvivio.basic.utils.ObvivioUtils
import com.obvivio.basic.utils.ProfileUtils
import com.obvivio.basic.utils.ToastUtils
import com.obvivio.basic.utils.UIUtils
import java.util.Arrays
import java.util.HashMap
import kotlin.jvm.internal.Ref

class PlanPitchFragment : BaseViewBindingFragment<FragmentPitchBinding>(), View.OnClickListener {

    /**
     * Stays empty when the arguments carry no plan array, in which case initViews binds nothing.
     */
    private var pitchedPlans = arrayOf<PlansV3EachPlan>()
    private var expertUsername: String? = null

    override fun onArgumentsReceived(extras: Bundle) {
        expertUsername = extras.getString("expert_username")
        extras.getParcelableArray("plan_pitched")?.let {
            // getParcelableArray yields an Array<Parcelable>, so the contents are copied into a
            // typed PlansV3EachPlan array; an element of another type would fail here.
            pitchedPlans = Arrays.copyOf(it, it.size, Array<PlansV3EachPlan>::class.java)
        }
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?) =
            FragmentPitchBinding.inflate(inflater, container, false)

    override fun initViews() {
        // With no plans the expert header, the rows and the view-all click listener are all left
        // unset.
        if (pitchedPlans.isEmpty()) {
            return
        }

        loadExpertInfo()

        val plans = pitchedPlans
        val inflater = AsyncLayoutInflater(requireActivity())
        val container = binding.llPitchedPlanContainer
        addPitchedPlanRows(plans, inflater, container)

        binding.viewAllPlans.setOnClickListener {
            activity?.let {
                PlanComparisonActivityV3.startActivity(it)
            }

            BaseClevertapUtils.sendEventWithExtra("view_plans_v2", "user_actions", "pitched_view_all_plans")
        }
    }

    private fun loadExpertInfo() {
        val context: Context? = this.context
        ExpertConnectUtils.getExpertForUsernameSingle(context, expertUsername)
                .d(RxSchedulers.getSingleSchedulers())
                .a(object : SingleObserverAdapter<ApiResult<Expert>>() {
                    override fun onSuccess(expertOptional: ApiResult<Expert>) {
                        // The result can arrive after the screen is gone, so the binding is
                        // touched only while the activity is still running.
                        if (ObvivioUtils.isFinished(activity)) {
                            return
                        }

                        // A missing expert takes the same path as a failed request, which hides
                        // the header.
                        if (expertOptional.isEmpty()) {
                            onError(Throwable(getString(R.string.expert_not_found)))
                            return
                        }

                        val expert = expertOptional.get()
                        binding.expertLayout.root.visibility = View.VISIBLE
                        ProfileUtils.setRoundedUserImage(binding.expertLayout.expertImage, expert.name,
                                expert.profile_pic)
                        val name: String? = ObvivioApp.getInstance().getProfile().displayName

                        // Falls back to a greeting without a name when the profile has no display
                        // name.
                        binding.expertLayout.greetingMessage.text = if (ObvivioUtils.isEmpty(name))
                            getString(R.string.greeting_default)
                        else
                            getString(R.string.greeting_with_name, name)

                        binding.expertLayout.expertName.text = expert.name

                        binding.expertLayout.expertTag.text = getString(R.string.expert_type_label, ExpertConnectHelper.getExpertTypeLabel(
                                context, expert.expertType))
                    }

                    // Hides the whole expert header so no half-filled card remains after a
                    // failure.
                    override fun onError(e: Throwable) {
                        super.onError(e)

                        if (ObvivioUtils.isFinished(activity)) {
                            return
                        }

                        binding.expertLayout.root.visibility = View.GONE
                    }
                })
    }

    private fun addPitchedPlanRows(plans: Array<PlansV3EachPlan>, inflater: AsyncLayoutInflater,
                                   container: ViewGroup) {
        val context = container.context
        val bgColor = ContextCompat.getColor(context, R.color.plan_pitch_bg)
        val bgDarkColor = ContextCompat.getColor(context, R.color.plan_pitch_bg_dark)

        val nameInfoSpan = AbsoluteSizeSpan(
                context.resources.getDimensionPixelSize(R.dimen.plan_pitch_tenure_text_size))
        // Clears earlier rows so a repeated call does not duplicate them.
        container.removeAllViews()
        for (eachPlan in plans) {
            // Plans without info or available months produce no rows, and a missing display name
            // falls back to the plan's own name.
            val planInfo = eachPlan.info ?: continue
            val availableMonthsList = planInfo.availableMonths ?: continue
            val planName = planInfo.displayName ?: eachPlan.name
            val obj = planInfo.amount

            val featureText = PlanPriceHelper.getFeatureText(planInfo)
            // The header gradient uses the plan's own colours, with the resource colours passed to
            // getBgColor and getBgDarkColor as the defaults.
            val bgDrawable = UIUtils.createGradientDrawable(intArrayOf(planInfo.getBgColor(bgColor),
                    planInfo.getBgDarkColor(bgDarkColor)))

            // Shared counter so each asynchronously inflated row gets the next index
            val position = Ref.IntRef()
            // Only tenures marked as pitched get a row; a plan with none adds nothing.
            availableMonthsList.filter {
                it.isPitched
            }.forEach { availableMonth ->
                inflater.inflate(R.layout.item_pitch, container) { view, resid, parent ->
                    bindPitchedRow(bgDrawable, featureText, eachPlan, planName, availableMonth, this, context,
                            nameInfoSpan, planInfo, position, view, resid, parent)
                }
            }
        }
    }

    /**
     * Every field comes from tags set in bindPitchedRow; a view without the plan id or tenure tag,
     * or without a context, shows an error toast and opens nothing.
     */
    override fun onClick(v: View?) {
        val context = v?.context
        val planId = v?.getTag(R.id.tag_plan_id) as Int?
        val name = v?.getTag(R.id.tag_plan_name) as String?
        val availableMonth: AvailableMonth? = v?.getTag(R.id.tag_available_month) as AvailableMonth?
        if (planId == null || context == null || availableMonth == null) {
            ToastUtils.showMessage(R.string.we_are_facing_an_issue)
            return
        }

        val extras = Bundle()
        extras.putParcelable("plan_available_month", availableMonth)
        // Tells the detail screen the plan came from a pitch, along with the chosen tenure and the
        // source.
        extras.putBoolean("is_plan_pitched", true)
        extras.putString("source", "view_plans")
        PlanDetailsActivity.startActivity(context, planId, extras)

        val map: MutableMap<String, Any> = HashMap(2)
        // A missing name is logged as an empty string so the event map never holds null.
        map["pitched_plan_name"] = name ?: ""
        map["pitched_plan_month"] = availableMonth.months
        BaseClevertapUtils.sendEventWithMap("view_plans_v2", map)
    }

    companion object {

        /**
         * Stores the username and plan array under the same keys that onArgumentsReceived reads
         * back.
         */
        fun newInstance(pitchedPlan: Array<PlansV3EachPlan>, expertUsername: String?): PlanPitchFragment {
            val fragment = PlanPitchFragment()
            val bundle = Bundle()
            bundle.putString("expert_username", expertUsername)
            bundle.putParcelableArray("plan_pitched", pitchedPlan)
            fragment.arguments = bundle
            return fragment
        }

        /**
         * Runs in the AsyncLayoutInflater callback; as a companion function it gets the fragment
         * as the listener argument instead of from this.
         */
        private fun bindPitchedRow(bgDrawable: Drawable?, featureText: String, eachPlan: PlansV3EachPlan, planName: String?, availableMonth: AvailableMonth, listener: PlanPitchFragment, context: Context, nameInfoSpan: AbsoluteSizeSpan, planInfo: Info, position: Ref.IntRef, view: View, resid: Int, parent: ViewGroup?) {
            val planPitchBinding = ItemPitchBinding.bind(view)
            BaseUiUtils.setViewBackground(planPitchBinding.planPitchHeader, bgDrawable)
            // An empty feature text leaves the layout's own text in place.
            if (!ObvivioUtils.isEmpty(featureText)) {
                planPitchBinding.featureText.text = BaseHmeStringUtils.fromHtml(featureText)
            }
            // Besides the keyed tags read in onClick, the plan id is also stored as the view's
            // plain tag.
            planPitchBinding.root.setTag(eachPlan.id)
            planPitchBinding.root.setTag(R.id.tag_plan_id, eachPlan.id)
            planPitchBinding.root.setTag(R.id.tag_plan_name, planName)
            planPitchBinding.root.setTag(R.id.tag_available_month, availableMonth)
            planPitchBinding.root.setOnClickListener(listener)
            val label = context.getString(R.string.plan_tenure_months, availableMonth.months)
            val planNameWithInfo: SpannableString = SpannableString(planName + label)
            // Only the tenure label after the name gets the smaller size: with a name of length 4
            // and a label of length 9, the span covers characters 4 to 13.
            planNameWithInfo.setSpan(nameInfoSpan, planName?.length ?: 0, planNameWithInfo.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            planPitchBinding.planNameWithTenure.text = planNameWithInfo
            // The index passed is the counter's current value, which is then incremented, so the
            // first row bound for a plan gets 0 and the next gets 1.
            PlanPriceHelper.setPlanPrice(planPitchBinding, true, eachPlan, planInfo.amount, planInfo.currencyInfo?.getSymbol(),
                    availableMonth.discountPitched.toInt(), view, position.element++)
            // The inflater does not attach the row, so it is appended here, in the order the
            // inflate callbacks run.
            parent?.addView(view)
        }
    }
}
