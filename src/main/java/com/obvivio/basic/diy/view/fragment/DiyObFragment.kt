/*
 * Shows a DIY plan onboarding screen as a horizontal card carousel, with an intro card followed by
 * one card per plan description that has an image, and a setup action that leaves the screen.
 * newInstance puts the plan and source into arguments, handleExtras reads them back, and initViews
 * sets up the list and calls bindPlans to build DiyObAdapter. Swiping past the intro card fades in
 * the screen's own action button and fades out the intro card's button, so the setup action stays
 * reachable. Either button runs onSetupClicked, which picks a destination from FaPreference flags
 * or completes a server call whose subscription is stored in disposable and dropped in onStop.
 */
package com.obvivio.basic.diy.view.fragment

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.Button
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.facebook.shimmer.Shimmer
import com.obvivio.base.BaseBindingFragment2
import com.obvivio.base.utils.CleverTapUtils2 as AnalyticsUtils
import com.obvivio.base.utils.CrashReporter as ErrorLogger
import com.obvivio.base.utils.BaseImageLoader as ImageUtils
import com.obvivio.basic.R
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.diet_plan.DietPlanActivityV2
import com.obvivio.basic.diet_plan.DpUtils
import com.obvivio.basic.diy.data.api.DiyPlansApi
import com.obvivio.basic.diy.data.model.Description
import com.obvivio.basic.diy.data.model.LorneVik
import com.obvivio.basic.utils.PremiumAppUtils
import com.obvivio.basic.workoutset.views.activity.WorkoutSetsHomeActivity
import com.obvivio.fa.FaPreference
import databinding.FragmentDiyObBinding
import databinding.ItemDiyFirstBinding
import databinding.ItemDiySecondBinding
import html.HtmlUtils
import io.reactivex.schedulers.Schedulers
import observers.EmptyCompletableObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

class DiyObFragment : BaseBindingFragment2<FragmentDiyObBinding>() {

    /**
     * Plan read from the "diy_plan" argument; it may be null, in which case the intro card shows
     * default strings and no description cards.
     */
    private var lorneVik: LorneVik? = null
    private var source: String? = null
    private var adapter: DiyObAdapter? = null
    /**
     * Set by CompletionObserver.onSubscribe so that onStop can cancel a pending markSpObDone call.
     */
    private var disposable: Disposable? = null
    /**
     * One-shot flag: the hint shimmer is hidden the first time the action button appears and never
     * restarted by swipes after that.
     */
    private var showShimmer = true

    /**
     * Despite the name this runs no animation: it detaches the listener set in onCardSelected and,
     * when hiding, makes the faded-out button INVISIBLE so it stops taking clicks.
     */
    private fun animateViewVisibility(view: View, show: Boolean) {
        view.animate().setListener(null)
        if (!show) {
            view.visibility = View.INVISIBLE
        }
    }

    // The action button fades in once the user swipes past the first card
    private fun onCardSelected(view: View, selectedPosition: Int) {
        // Position 0 is the intro card, which carries its own button, so the screen button is
        // shown only for positions 1 and up.
        val show = selectedPosition > 0
        AnalyticsUtils.sendEventWithExtra(
            "diy_onboarding",
            "splash_action",
            "card_swipe"
        )

        requireBinding().btnAction
            .animate()
            .alpha(if (show) 1F else 0F)
            .setDuration(200)
            .setInterpolator(AccelerateDecelerateInterpolator())
            .setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    safeRun {
                        // Runs on cancel as well as on end, so a swipe that interrupts a running
                        // fade still leaves the visibility matching the latest target.
                        animateViewVisibility(requireBinding().btnAction, show)
                    }
                }

                override fun onAnimationCancel(animation: Animator) {
                    super.onAnimationCancel(animation)
                    safeRun {
                        animateViewVisibility(requireBinding().btnAction, show)
                    }
                }

                override fun onAnimationStart(animation: Animator) {
                    super.onAnimationStart(animation)
                    safeRun {
                        if (show) {
                            // The button must be VISIBLE before the alpha rises, otherwise a
                            // previously hidden button would fade in unseen.
                            requireBinding().btnAction.visibility = View.VISIBLE
                            if (showShimmer) {
                                showShimmer = false
                                requireBinding().shimmerText.apply {
                                    stopShimmer()
                                    visibility = View.GONE
                                }
                            }
                        }
                    }
                }
            })
            .start()

        // Opposite target to the screen button: on the intro card its own button fades back in,
        // elsewhere it fades out.
        adapter?.animateButton(!show)
    }

    private val onProceedClick = View.OnClickListener { v ->
        onSetupClicked(v)
    }

    private fun onSetupClicked(view: View) {
        AnalyticsUtils.sendEventWithExtra(
            "diy_onboarding",
            "splash_action",
            "setup_diet_plan"
        )
        val activity = requireActivity()
        val faPreference = FaPreference.getInstance()
        // Diet plan is checked before workout plan, the same order initViews uses to pick the
        // button label, so the text matches the action taken.
        when {
            faPreference.isDiyPremiumDietPlan -> {
                with(
                    DietPlanActivityV2.createIntent(
                        activity,
                        null,
                        active = true,
                        markSpOb = true
                    )
                ) {
                    startActivity(this)
                }
                // finishAffinity closes this task's activities so back does not return to
                // onboarding.
                activity.finishAffinity()
            }

            faPreference.isDiyPremiumWorkoutPlan -> {
                WorkoutSetsHomeActivity.start(activity, null)
                activity.finish()
            }

            else -> {
                // Neither premium flag set: the server is told onboarding is done on an IO thread,
                // and CompletionObserver navigates on the main thread once that completes.
                DiyPlansApi
                    .markSpObDone()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(CompletionObserver(activity, this))
            }
        }
    }

    private fun bindPlans(lorneVik: LorneVik?, proceedText: String) {
        val shimmer = Shimmer.AlphaHighlightBuilder()
            .setDirection(Shimmer.Direction.RIGHT_TO_LEFT)
            .setTilt(0F)
            .setBaseAlpha(0.39f)
            .build()
        requireBinding().shimmerText.setShimmer(shimmer)

        // A null plan is only logged; binding still goes on with just the intro card.
        if (lorneVik == null) {
            ErrorLogger.logError(Exception("No displayable plans"))
        }

        requireBinding().rvPaymentSuccess
            .apply {
                visibility = View.VISIBLE
            }
            .animate()
            .alpha(1F)
            .setDuration(200)
            .setInterpolator(AccelerateDecelerateInterpolator())
            .start()

        adapter = DiyObAdapter(
            requireContext(),
            lorneVik,
            lorneVik?.baseInfo?.descriptions?.filter { description ->
                !description.imageUrl.isNullOrEmpty()
            },
            proceedText,
            onProceedClick
        )

        // Passing true removes and recycles the views held by any earlier adapter rather than
        // reusing them.
        requireBinding().rvPaymentSuccess
            .swapAdapter(adapter, true)

        // Capacity 2 covers screen_name plus the optional splash_source.
        val map = HashMap<String, Any>(2)
        map["screen_name"] = "onboarding_splash_v2"
        source?.let { map["splash_source"] = it }
        AnalyticsUtils.sendEventWithMap(
            "diy_onboarding",
            map
        )

        // The elvis binds tighter than the comparison, so this reads as (itemCount or 0) > 0.
        if (adapter?.itemCount ?: 0 > 0) {
            requireBinding().shimmerText
                .apply {
                    startShimmer()
                    visibility = View.VISIBLE
                }
        } else {
            requireBinding().shimmerText
                .apply {
                    stopShimmer()
                    visibility = View.GONE
                }
        }

        DpUtils.updateObStatus(diyOb = true, mine = false)
    }

    override fun handleExtras(extras: Bundle) {
        // From API 33 the typed getParcelable overload is used; older versions fall back to the
        // deprecated untyped call.
        lorneVik = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            extras.getParcelable("diy_plan", LorneVik::class.java)
        } else {
            @Suppress("DEPRECATION")
            extras.getParcelable<LorneVik>("diy_plan")
        }
        // Keys here must match those written by newInstance.
        source = extras.getString("source")
    }

    override fun createViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ) = FragmentDiyObBinding.inflate(inflater, container, false)

    override fun initViews() {
        val activity = requireActivity()
        val faPreference = FaPreference.getInstance()
        val proceedText = when {
            faPreference.isDiyPremiumDietPlan ->
                getString(R.string.setup_diet_plan)

            faPreference.isDiyPremiumWorkoutPlan -> {
                getString(R.string.setup_workout_plan)
            }

            else -> {
                getString(R.string.setup_plan)
            }
        }
        requireBinding().btnAction
            .text = proceedText
        requireBinding().btnAction.setOnClickListener(onProceedClick)
        // The layout manager and selection listener are set up before bindPlans attaches the
        // adapter.
        requireBinding().rvPaymentSuccess.apply {
            k(false)
            m(false)
            layoutManager = LinearLayoutManager(
                activity,
                LinearLayoutManager.HORIZONTAL,
                false
            )
        }
        requireBinding().rvPaymentSuccess.setOnViewSelectedListener { view, selectedPosition ->
            onCardSelected(view, selectedPosition)
        }
        bindPlans(lorneVik, proceedText)
    }

    override fun onPause() {
        super.onPause()
        // Only a visible shimmer is paused and resumed, so once onCardSelected has hidden it,
        // returning to the screen does not restart it.
        if (requireBinding().shimmerText.visibility == View.VISIBLE) {
            requireBinding().shimmerText.stopShimmer()
        }
    }

    override fun onResume() {
        super.onResume()
        if (requireBinding().shimmerText.visibility == View.VISIBLE) {
            requireBinding().shimmerText.startShimmer()
        }
    }

    override fun onStop() {
        super.onStop()
        // Cancelling here means CompletionObserver.onComplete will not navigate or finish the
        // activity after the fragment has stopped.
        disposable?.run {
            if (!isDisposed)
                dispose()
        }
    }

    // Position 0 is the intro card with the action button; the rest show the plan descriptions
    class DiyObAdapter(
        context: Context,
        private val lorneVik: LorneVik?,
        private val descriptions: List<Description>?,
        private val proceedText: String,
        private val proceedClick: View.OnClickListener
    ) : RecyclerView.Adapter<DiyObAdapter.PlanViewHolder>() {

        /**
         * Widths and colors are resolved once per adapter from the construction context and shared
         * by all holders.
         */
        private val inflater = LayoutInflater.from(context)
        private val res = context.resources
        /**
         * The intro card takes 65% of the screen width, for example 1080 px gives 702 px.
         */
        private val firstItemWidth =
            (res.displayMetrics.widthPixels * 0.65F).toInt()
        /**
         * Description cards take the full width minus the diy_card_offset dimension.
         */
        private val itemWidth =
            res.displayMetrics.widthPixels - res.getDimensionPixelSize(R.dimen.diy_card_offset)
        private val defaultColor = ContextCompat.getColor(context, R.color.diy_text_default)
        private val highlightColor = ContextCompat.getColor(context, R.color.diy_text_highlight)

        /**
         * Refers to the button of the most recently bound position 0 holder; it stays null until
         * that card is bound.
         */
        private var proceedButton: Button? = null

        fun animateButton(show: Boolean) {
            proceedButton?.run {
                animate()
                    .alpha(if (show) 1F else 0F)
                    .setDuration(250)
                    .setInterpolator(AccelerateDecelerateInterpolator())
                    .start()
            }
        }

        override fun onBindViewHolder(holder: PlanViewHolder, position: Int) {
            holder.bind(position, lorneVik, descriptions)
            // Only the intro card exposes a button, so it is captured here for animateButton; the
            // click listener is set again because the holder may have been recycled.
            if (position == 0) {
                proceedButton = (holder as? FirstItemViewHolder)?.button()
                    ?.apply {
                        setOnClickListener(proceedClick)
                    }
            }
        }

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): PlanViewHolder {
            // Layout resource ids double as view types, so getItemViewType and this method must
            // agree on them.
            return if (viewType == R.layout.item_diy_first) {
                FirstItemViewHolder(
                    ItemDiyFirstBinding.inflate(inflater, parent, false)
                )
                    .apply {
                        button().setOnClickListener(proceedClick)
                        button().text = proceedText
                    }
            } else {
                DescriptionViewHolder(
                    ItemDiySecondBinding.inflate(inflater, parent, false)
                )
            }
        }

        override fun getItemCount(): Int {
            // One intro card plus one per description; a null list still yields 1.
            return (descriptions?.size ?: 0) + 1
        }

        override fun getItemViewType(position: Int): Int {
            return if (position == 0) {
                R.layout.item_diy_first
            } else {
                R.layout.item_diy_second
            }
        }

        abstract class PlanViewHolder(
            itemView: View,
            width: Int
        ) : RecyclerView.ViewHolder(itemView) {
            init {
                // The item is inflated with its parent but not attached, which gives it layout
                // params from the parent; only the width is replaced so each card has a fixed
                // size.
                val layoutParams = itemView.layoutParams
                layoutParams.width = width
                itemView.layoutParams = layoutParams
            }

            abstract fun bind(
                position: Int,
                lorneVik: LorneVik?,
                uiList: List<Description>?
            )
        }

        inner class FirstItemViewHolder(itemBinding: ItemDiyFirstBinding) :
            PlanViewHolder(itemBinding.root, firstItemWidth) {

            private val context = itemBinding.root.context
            private val titleView = itemBinding.tvTitle1
            private val subtitleView = itemBinding.tvSubTitle1
            private val nameView = itemBinding.tvName1
            private val actionButton = itemBinding.btnAction1
            override fun bind(
                position: Int,
                lorneVik: LorneVik?,
                uiList: List<Description>?
            ) {
                // The intro card shows the profile's short display name and falls back to default
                // resource strings when the plan or its fields are null.
                nameView.text = context.getString(
                    R.string.greeting_name,
                    ObvivioApp.getInstance().profile.shortDisplayName
                )
                titleView.text = context.getString(
                    R.string.plan_title,
                    lorneVik?.info?.name ?: context.getString(R.string.default_plan_name)
                )
                subtitleView.text = HtmlUtils.fromHtml(
                    lorneVik?.baseInfo?.subtitle
                        ?: context.getString(R.string.default_plan_subtitle)
                )
            }

            /**
             * Exposes the card's button so the adapter can attach the click listener and fade it.
             */
            fun button(): Button = actionButton
        }

        inner class DescriptionViewHolder(itemBinding: ItemDiySecondBinding) :
            PlanViewHolder(itemBinding.root, itemWidth) {

            private val titleView = itemBinding.tvTitle2
            private val subtitleView = itemBinding.tvSubTitle2
            private val imageView = itemBinding.ivImage2
            override fun bind(
                position: Int,
                lorneVik: LorneVik?,
                uiList: List<Description>?
            ) {
                // The first position is the intro card, so descriptions start at index 0 from position 1
                uiList?.getOrNull(position - 1)?.run {
                    titleView.text = title?.run {
                        HtmlUtils.fromHtml(this)
                    }

                    subtitleView.text = getDescription()?.run {
                        HtmlUtils.fromHtml(this)
                    }
                    ImageUtils.loadImage(
                        itemView.context,
                        imageUrl,
                        imageView
                    )

                    // Both texts are colored here on every bind, so a recycled holder never keeps
                    // the previous card's highlight.
                    titleView.setTextColor(
                        if (isHighlighted) highlightColor else defaultColor
                    )
                    subtitleView.setTextColor(
                        if (isHighlighted) highlightColor else defaultColor
                    )
                } ?: run {
                    // Clearing is needed because holders are recycled and would otherwise show
                    // another card's text and image.
                    titleView.text = ""
                    subtitleView.text = ""
                    imageView.setImageDrawable(null)
                }
            }
        }
    }

    /**
     * Receives the markSpObDone result; it holds the activity and fragment directly so it can
     * navigate and store the subscription.
     */
    class CompletionObserver(
        private val activity: FragmentActivity,
        private val fragment: DiyObFragment
    ) : EmptyCompletableObserver() {
        override fun onComplete() {
            super.onComplete()
            activity.run {
                // The dashboard is opened with its expert tab before this onboarding activity is
                // finished.
                PremiumAppUtils.goToDashboardAndOpenExpertTab(this)
                finish()
            }
        }

        override fun onSubscribe(d: Disposable) {
            super.onSubscribe(d)
            // Gives the fragment the handle that onStop disposes.
            fragment.disposable = d
        }
    }

    companion object {
        /**
         * Both values may be null; handleExtras reads them back under the same keys.
         */
        fun newInstance(lorneVik: LorneVik?, source: String?): DiyObFragment {
            return DiyObFragment().apply {
                arguments = Bundle().apply {
                    putParcelable("diy_plan", lorneVik)
                    putString("source", source)
                }
            }
        }
    }
}
