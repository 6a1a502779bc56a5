/*
 * Shows a horizontally scrolling list of cards for a plan taken from the fragment arguments. The
 * first card is a title card, followed by one card for each plan description that has an image. A
 * bottom button fades in when any description card is selected, and the title card's own button
 * fades out at the same time. The setup action depends on feature flags. Arguments are packed by
 * newInstance and read back in readArguments. setupViews then configures the button and the list
 * and calls showPlans, which builds the adapter and starts the shimmer. Two pieces of state are
 * shared with the helper classes. PlanCompletionObserver sets disposable, and
 * SplashAnimationListener clears isShimmerPending.
 */
package app.webview

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.Button
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.facebook.shimmer.Shimmer
import com.obvivio.base.BaseBindingFragment
import com.obvivio.base.utils.CleverTapUtils2 as CleverTapUtils
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.BaseImageLoader as ImageLoader
import com.obvivio.basic.R
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.diet_plan.DietPlanActivityV2
import com.obvivio.basic.diet_plan.DpUtils
import com.obvivio.basic.diy.data.model.Description
import com.obvivio.basic.diy.data.model.LorneVik
import com.obvivio.basic.workoutset.views.activity.WorkoutSetsHomeActivity
import android.widget.ImageView
import databinding.AvatarItemBinding
import databinding.ButtonRowBinding
import app.binding3.ListButtonBinding
import io.reactivex.disposables.Disposable
import app.featureflags2.FeatureFlagPreferences
import app.schedulers.android.MainScheduler
import app.plan.network.LorneVikRepository
import schedulers.IoScheduler
import android.utils.parseHtml

class DiySplashFragment : BaseBindingFragment<ListButtonBinding>() {
    /**
     * One listener instance is shared by the bottom button and the title card's action button, so
     * both of them lead to onSetupClick.
     */
    private val clickListener = View.OnClickListener(::onSetupClick)

    private var lorneVik: LorneVik? = null
    private var splashSource: String? = null
    private var adapter: LorneVikAdapter? = null
    /**
     * Set by PlanCompletionObserver.onSubscribe and disposed in onStop, so a pending
     * onboarding-done call stops delivering onComplete once the fragment stops.
     */
    internal var disposable: Disposable? = null
    /**
     * Starts true. SplashAnimationListener sets it to false the first time the bottom button is
     * shown, so the shimmer is stopped and hidden on that occasion only.
     */
    internal var isShimmerPending = true

    companion object {
        @JvmStatic
        fun newInstance(plan: LorneVik?, splashSource: String?): DiySplashFragment {
            val fragment = DiySplashFragment()
            val extras = Bundle().apply {
                // The keys "diy_plan" and "source" must match the ones read in readArguments.
                putParcelable("diy_plan", plan)
                putString("source", splashSource)
            }
            fragment.arguments = extras

            return fragment
        }
    }

    /**
     * Position 0 is the title card and positions 1 to uiList.size are description cards. The title
     * card is 65% of the screen width; for example, 1080 px gives 702 px. Description cards are
     * the screen width minus diy_card_horizontal_spacing.
     */
    class LorneVikAdapter(context: Context, private val plan: LorneVik?, private val uiList: List<Description>?, private val proceedText: String, private val clickListener: View.OnClickListener) : RecyclerView.Adapter<LorneVikAdapter.PlanViewHolder>() {
        private val inflater = LayoutInflater.from(context)
        private val resources = context.resources
        private val titleCardWidth = (resources.displayMetrics.widthPixels * 0.65f).toInt()
        private val cardWidth = resources.displayMetrics.widthPixels - resources.getDimensionPixelSize(R.dimen.diy_card_horizontal_spacing)

        private val titleColor = ContextCompat.getColor(context, R.color.diy_card_text)
        private val subtitleColor = ContextCompat.getColor(context, R.color.diy_card_text_dark_image)

        /**
         * Holds the title card's button from the latest bind of position 0, so animateButton can
         * fade it. It stays null until that bind happens.
         */
        private var actionButton: Button? = null

        inner class TitleViewHolder(itemBinding: ButtonRowBinding) : PlanViewHolder(itemBinding.root, titleCardWidth) {
            private val titleView: TextView = itemBinding.thirdText
            private val subtitleView: TextView = itemBinding.secondText
            private val nameView: TextView = itemBinding.firstText
            private val actionButton: Button = itemBinding.actionButton
            private val context: Context = itemBinding.root.context

            override fun bind(position: Int, plan: LorneVik?, uiList: List<Description>?) {
                val userName = ObvivioApp.getInstance().profile.shortDisplayName
                nameView.text = context.getString(R.string.diy_welcome_name, userName)
                // A missing plan, info or baseInfo falls back to generic strings, so the title
                // card still renders without a plan.
                val dietPlanName = plan?.info?.displayName ?: context.getString(R.string.plan)
                titleView.text = context.getString(R.string.diy_title_text, dietPlanName)
                val welcomeMsg = plan?.baseInfo?.welcomeMsg ?: context.getString(R.string.description)
                subtitleView.text = welcomeMsg.parseHtml()
            }

            fun getActionButton(): Button = actionButton
        }

        inner class CardViewHolder(itemBinding: AvatarItemBinding) : PlanViewHolder(itemBinding.root, cardWidth) {
            private val subtitleView: TextView = itemBinding.subtitleText
            private val imageView: ImageView = itemBinding.avatarImage
            private val titleView: TextView = itemBinding.titleText

            override fun bind(position: Int, plan: LorneVik?, uiList: List<Description>?) {
                // The title card takes position 0, so descriptions start at position 1
                val description = uiList?.getOrNull(position - 1)
                // Null when uiList is null or the position is past its end. All views are cleared
                // so a recycled holder does not keep showing the previous card's text and image.
                if (description == null) {
                    titleView.text = ""
                    subtitleView.text = ""
                    imageView.setImageDrawable(null)
                } else {
                    titleView.text = description.title?.parseHtml()
                    subtitleView.text = description.description?.parseHtml()
                    ImageLoader.loadImage(itemView.context, description.obImageUrl, imageView)
                    // Dark images switch both texts to the dark-image colour, and every other card
                    // uses the normal card colour.
                    titleView.setTextColor(if (description.isDarkImage) subtitleColor else titleColor)
                    subtitleView.setTextColor(if (description.isDarkImage) subtitleColor else titleColor)
                }
            }
        }

        /**
         * The constructor overrides the item width. It relies on the inflated root already having
         * layout params, which inflating with a parent and attachToRoot false provides.
         */
        abstract class PlanViewHolder(itemView: View, width: Int) : RecyclerView.ViewHolder(itemView) {
            init {
                val params = itemView.layoutParams
                params.width = width
                itemView.layoutParams = params
            }

            abstract fun bind(position: Int, plan: LorneVik?, uiList: List<Description>?)
        }

        /**
         * Does nothing until the title card has been bound, because actionButton is null before
         * that.
         */
        fun animateButton(show: Boolean) {
            actionButton?.animate()?.alpha(if (show) 1f else 0f)?.apply {
                duration = 250
                interpolator = AccelerateDecelerateInterpolator()
            }?.start()
        }

        /**
         * The layout ids double as view types, so onCreateViewHolder compares viewType against the
         * same ids.
         */
        override fun getItemViewType(position: Int) = if (position == 0) R.layout.item_diy_splash_title else R.layout.item_diy_splash_card
        /**
         * There is always at least one item, the title card. For example, three image descriptions
         * give four items.
         */
        override fun getItemCount() = 1 + (uiList?.size ?: 0)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PlanViewHolder {
            return if (viewType == R.layout.item_diy_splash_title) {
                val binding = ButtonRowBinding.inflate(inflater, parent, false)
                TitleViewHolder(binding).apply {
                    getActionButton().setOnClickListener(clickListener)
                    getActionButton().text = proceedText
                }
            } else {
                val binding = AvatarItemBinding.inflate(inflater, parent, false)
                CardViewHolder(binding)
            }
        }

        override fun onBindViewHolder(holder: PlanViewHolder, position: Int) {
            holder.bind(position, plan, uiList)
            if (position == 0) {
                // The holder at position 0 is always a TitleViewHolder because of getItemViewType.
                // The button is re-captured on each bind, so animateButton targets the current
                // view after recycling.
                actionButton = (holder as? TitleViewHolder)?.getActionButton()
                actionButton?.setOnClickListener(clickListener)
            }
        }
    }

    /**
     * Detaches the listener from the view's animator so a finished fade does not fire again. This
     * only hides the view; showing it happens in SplashAnimationListener.onAnimationStart.
     */
    internal fun animateViewVisibility(viewToAnimate: View, show: Boolean) {
        viewToAnimate.animate().setListener(null)
        if (!show) {
            viewToAnimate.visibility = View.INVISIBLE
        }
    }

    /**
     * Position 0 is the title card. Selecting any later card fades the bottom button in and the
     * title card's button out, and returning to 0 reverses both fades. The event is sent on every
     * selection.
     */
    private fun onCardSwiped(_ignored: View?, position: Int) {
        val showButton = position > 0
        CleverTapUtils.sendEventWithExtra("diy_onboarding", "splash_action", "card_swipe")
        binding.button.animate().alpha(if (showButton) 1f else 0f).setDuration(200)
                .setInterpolator(AccelerateDecelerateInterpolator())
                .setListener(SplashAnimationListener(this, showButton)).start()
        adapter?.animateButton(!showButton)
    }

    /**
     * The flags are checked in the same order as in setupViews, so the action matches the button
     * text. When both flags are on, the premium diet plan wins.
     */
    private fun onSetupClick(view: View) {
        CleverTapUtils.sendEventWithExtra("diy_onboarding", "splash_action", "setup_diet_plan")
        val context = requireActivity()
        when {
            FeatureFlagPreferences.instance.diyPremiumDietPlan -> {
                startActivity(DietPlanActivityV2.getStartIntent(context, null, true, isFromGuestDiy = true))
                // finishAffinity closes the whole task stack for the diet plan route, while the
                // workout route below finishes only this activity.
                context.finishAffinity()
            }
            FeatureFlagPreferences.instance.diyPremiumWorkoutPlan -> {
                WorkoutSetsHomeActivity.start(context, null)
                context.finish()
            }
            else -> {
                // Used when neither premium flag is set. It marks onboarding done on the IO
                // scheduler and handles the result on the main thread, and PlanCompletionObserver
                // navigates away once the call completes.
                LorneVikRepository.markOnboardingDone()
                        .subscribeOn(IoScheduler.get()).observeOn(MainScheduler.get())
                        .subscribe(PlanCompletionObserver(context, this))
            }
        }
    }

    private fun showPlans(plan: LorneVik?, proceedText: String) {
        binding.shimmer.setShimmer(Shimmer.AlphaHighlightBuilder().setDirection(Shimmer.Direction.RIGHT_TO_LEFT).setTilt(0f).setBaseAlpha(0.39f).build())
        // A null plan is only logged. The list still shows, with just the title card and its
        // fallback texts.
        if (plan == null) {
            CrashReporter.logException(Exception("No displayable plans"))
        }
        binding.recycler.visibility = View.VISIBLE
        binding.recycler.animate().alpha(1f).apply {
            duration = 200
            interpolator = AccelerateDecelerateInterpolator()
        }.start()

        // Only descriptions with an image get a card
        val uiList = plan?.baseInfo?.descriptionList?.filter { !it.obImageUrl.isNullOrEmpty() }
        // Card positions follow this filtered list, so a description without an image leaves no
        // gap.
        adapter = LorneVikAdapter(requireContext(), plan, uiList, proceedText, clickListener)
        // Passing true removes and recycles the views already attached, so no holders from a
        // previous adapter are reused.
        binding.recycler.swapAdapter(adapter, true)
        // Capacity 2 covers the most entries this map gets. splash_source is added only when the
        // argument was given.
        val extras = HashMap<String, Any>(2).apply {
            put("screen_name", "onboarding_splash_v2")
            splashSource?.let {
                put("splash_source", it)
            }
        }
        CleverTapUtils.sendEventWithMap("diy_onboarding", extras)
        (adapter?.itemCount ?: 0).let {
            if (it > 0) {
                binding.shimmer.apply {
                    startShimmer()
                    visibility = View.VISIBLE
                }
            } else {
                binding.shimmer.apply {
                    stopShimmer()
                    visibility = View.GONE
                }
            }
        }

        DpUtils.updatePreferenceAndSync(true, false)
    }

    override fun readArguments(extras: Bundle) {
        // From API 33 the typed getParcelable is used, and older versions fall back to the untyped
        // call.
        lorneVik = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            extras.getParcelable("diy_plan", LorneVik::class.java)
        } else {
            extras.getParcelable("diy_plan")
        }
        // Stays null when no source was passed, which keeps splash_source out of the analytics
        // map.
        splashSource = extras.getString("source")
    }

    override fun setupViews() {
        val context = requireActivity()
        // The same flag order as onSetupClick keeps the button label in line with what a click
        // does.
        val btnText = when {
            FeatureFlagPreferences.instance.diyPremiumDietPlan -> getString(R.string.diy_cta_setup_diet_plan)
            FeatureFlagPreferences.instance.diyPremiumWorkoutPlan -> getString(R.string.diy_cta_setup_workout_plan)
            else -> getString(R.string.diy_cta_default)
        }
        binding.button.text = btnText
        binding.button.setOnClickListener(clickListener)
        binding.recycler.apply {
            isScrollEnabled = false
            isSwipeEnabled = false
            layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            // A selection change in the list drives onCardSwiped, which controls the fading of
            // both buttons.
            setOnViewSelectedListener(::onCardSwiped)
        }
        showPlans(lorneVik, btnText)
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?) =
            ListButtonBinding.inflate(inflater, container, false)

    override fun onPause() {
        super.onPause()
        // The shimmer is paused and resumed only while it is visible, so a shimmer that
        // SplashAnimationListener has already hidden is not restarted on resume.
        if (binding.shimmer.visibility == View.VISIBLE) {
            binding.shimmer.stopShimmer()
        }
    }

    override fun onResume() {
        super.onResume()
        if (binding.shimmer.visibility == View.VISIBLE) {
            binding.shimmer.startShimmer()
        }
    }

    override fun onStop() {
        super.onStop()
        // Disposing here stops PlanCompletionObserver.onComplete from navigating after the
        // fragment has stopped.
        disposable?.run {
            if (!isDisposed) {
                dispose()
            }
        }
    }
}
