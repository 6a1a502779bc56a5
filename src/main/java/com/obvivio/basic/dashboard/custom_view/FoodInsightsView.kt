/*
 * A custom FrameLayout shows a vertical RecyclerView whose first row is a macronutrient card with
 * protein, fats, carbs and fibre progress bars, and whose later rows are insight messages. A
 * clickable flag comes from an XML attribute at construction. The RecyclerView is inflated in
 * onFinishInflate, and the adapter is built lazily and given that flag when it is created. Callers
 * push data through setInsightMessages and setPFCFData; each call replaces the adapter's state and
 * rebinds every row. Clicks either open a freemium lock CTA, navigate to a detail screen or open
 * an insight's CTA, and most of them also send a "food_card" analytics event.
 */
package com.obvivio.basic.dashboard.custom_view

import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.content.res.ColorStateList
import android.os.Build
import android.os.Looper
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.Toast
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import app.binding3.FoodInsightRowBinding
import app.binding3.ProgressStatsBinding
import app.binding3.RecyclerViewBinding
import com.obvivio.base.BaseApplication
import com.obvivio.base.AppLogger as IxtevoLogger
import com.obvivio.base.singleton.Singletons.CalendarSingleton
import com.obvivio.base.utils.CleverTapUtils2 as AnalyticsUtils
import com.obvivio.base.utils.BooleanStateProvider
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.HtmlUtils
import com.obvivio.base.utils.MapBuilder
import com.obvivio.base.utils.StringResourceIds
import com.obvivio.base.utils.loadImage
import com.obvivio.basic.R
import com.obvivio.basic.ResAttrs
import com.obvivio.basic.constants.UtilityConstants
import com.obvivio.basic.elsalor.ContributorsV2Activity
import com.obvivio.basic.helpers.MacroBalanceCalculator
import com.obvivio.basic.models.PFCFPercentages
import com.obvivio.basic.utils.ObvivioUtils
import com.obvivio.basic.utils.UrlUtils
import com.obvivio.riainsights.view.activity.RiaInsightV3Activity
import app.featureflags2.FeatureFlagPreferences
import dashboard.model.FoodCardInfo
import app.dashboard.FreemiumLockPref
import freemiumstate.getAnalyticsValue
import org.koin.java.KoinJavaComponent

/**
 * [FrameLayout] that contains and presents food insights to the user
 *
 */
class FoodInsightsView constructor(
    context: Context,
    attrs: AttributeSet?
) : FrameLayout(context, attrs) {
    /**
     * Stays null until onFinishInflate runs, which Android calls only when the view is inflated
     * from XML.
     */
    private var binding: RecyclerViewBinding? = null
    /**
     * Starts as true and is overwritten by the XML attribute in init. It is copied into the
     * adapter when the lazy adapter is first built.
     */
    private var isPFCFClickable: Boolean = true
    /**
     * Built on first access, by onFinishInflate or either setter, whichever comes first. The
     * isPFCFClickable value at that moment is the one the adapter keeps for all PFCF holders it
     * creates.
     */
    private val insightsAdapter: FoodInsightsAdapter by lazy { createInsightsAdapter() }

    /**
     * Runs after the field initializers, so the attribute value replaces the default true.
     */
    init {
        readAttributes(attrs)
    }

    private fun readAttributes(attrs: AttributeSet?) {
        // The TypedArray must be recycled; the finally block does this even if reading fails. A
        // missing attribute yields true.
        context.theme.obtainStyledAttributes(attrs, ResAttrs.FoodInsightsView, 0, 0).apply {
            try {
                isPFCFClickable = getBoolean(ResAttrs.FoodInsightsView_isPfcfClickable, true)
            } finally {
                recycle()
            }
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onFinishInflate() {
        super.onFinishInflate()
        // attachToParent is true, so the RecyclerView is added as a child of this FrameLayout,
        // after any children declared in XML.
        binding = RecyclerViewBinding.inflate(LayoutInflater.from(context), this, true).apply {
            list.apply {
                layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
                adapter = insightsAdapter
            }
        }
    }

    /**
     * The single FoodCardInfo becomes a one-element list, so at most one insight row appears below
     * the PFCF row.
     */
    fun setInsightMessages(insights: FoodCardInfo) {
        insightsAdapter.setInsights(insights)
    }

    /**
     * Only the field and the layout change here. The adapter received the flag when it was built.
     */
    fun setPFCFClickable(isPFCFClickable: Boolean) {
        this.isPFCFClickable = isPFCFClickable
        requestLayout()
    }

    fun setPFCFData(pfcfMap: Map<UtilityConstants.MacroNutrient, Int>) {
        insightsAdapter.setPfcfData(pfcfMap)
    }

    /**
     * The Koin delegate is read as soon as freemium is passed to the constructor, so the provider
     * is resolved here.
     */
    private fun createInsightsAdapter(): FoodInsightsAdapter {
        val freemium: BooleanStateProvider by KoinJavaComponent.inject(BooleanStateProvider::class.java)
        return FoodInsightsAdapter(context, FreemiumLockPref.instance, freemium, isPFCFClickable)
    }

    /**
     * Adapter for the [binding]'s RecyclerView
     */
    class FoodInsightsAdapter(
        private val context: Context,
        private val freemiumLockStateConfigPref: FreemiumLockPref,
        val freemium: BooleanStateProvider,
        private val isPFCFClickable: Boolean,
    ) : RecyclerView.Adapter<ViewHolder>() {
        private val inflater = LayoutInflater.from(context)
        /**
         * One LinearInterpolator instance is shared by every ObjectAnimator this adapter starts.
         */
        private val interpolator = LinearInterpolator()

        /**
         * Holds zero or one item, and is empty until setInsights is called.
         */
        private var insights = listOf<FoodCardInfo>()
        /**
         * Percentages keyed by nutrient. bindPfcf treats missing keys as 0, so the card can render
         * before any data arrives.
         */
        private var pfcfMap: Map<UtilityConstants.MacroNutrient, Int> = mapOf()

        /**
         * Reads the FoodCardInfo that bindInsight stored in the view's tag. If the tag is missing
         * or of another type, an error toast is shown instead. A null CTA is passed on as an empty
         * string.
         */
        private val clickListener = View.OnClickListener {
            (it?.tag as? FoodCardInfo)
                ?.let { insight ->
                    UrlUtils.openStackedActivitiesOrWebView(it.context, insight.getCta().orEmpty(), null)
                    // Sent after the navigation call, together with the current freemium state.
                    AnalyticsUtils.sendEventWithMap(
                        "food_card",
                        MapBuilder.create<String, Any>(2)
                            .put("user_action", "click_insight")
                            .put(
                                "freemium_state",
                                freemium.getAnalyticsValue()
                            )
                            .build()
                    )

                }
                ?: ObvivioUtils.showErrorToast()
        }

        /**
         * Builds a calculator from all four percentages. A BALANCED result gives green, HIGH gives
         * red, and any other balance gives purple.
         */
        private fun getMacroColor(
            pfcfPct: PFCFPercentages,
            nutrient: UtilityConstants.MacroNutrient
        ): Int {
            val macroBalance = MacroBalanceCalculator(pfcfPct)
            return when (macroBalance.getNutrientBalance(nutrient)) {
                UtilityConstants.NutrientBalance.BALANCED -> ContextCompat.getColor(context, R.color.green_text)
                UtilityConstants.NutrientBalance.HIGH -> ContextCompat.getColor(context, R.color.hk_super_red)
                else -> ContextCompat.getColor(context, R.color.purple)
            }
        }

        private fun setProgressWithAnimation(progress : ProgressBar, progressVal:Int, color:Int) {
            progress.progressTintList = null
            progress.progressTintList = ColorStateList.valueOf(color)
            // On API 24+ the built-in animated setProgress is used. Older versions animate the
            // "progress" property from its current value over 500 ms with the shared linear
            // interpolator.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                progress.setProgress(progressVal, true)
            } else {
                ObjectAnimator.ofInt(progress, "progress", progressVal)
                    .apply {
                        duration = 500
                        interpolator = this@FoodInsightsAdapter.interpolator
                        start()
                    }
            }
        }

        /**
         * When locked, the lock image is loaded into all four icons, the bars are set to 0 without
         * animation and plain labels are shown in dark grey. When unlocked, the labels turn light
         * grey and the values come from pfcfMap.
         */
        private fun bindPfcf(holder: PfcfViewHolder) {
            holder.binding
                .apply {

                    if(freemiumLockStateConfigPref.isPfcfLocked()){
                        val link = freemiumLockStateConfigPref.getPfcfLockMessage()
                        context.loadImage(link, iconFour)
                        context.loadImage(link, iconTwo)
                        context.loadImage(link, iconOne)
                        context.loadImage(link, iconThree)

                        dpProteinProgress.progress = 0
                        dpFatsProgress.progress = 0
                        dpCarbsProgress.progress = 0
                        dpFiberProgress.progress = 0

                        labelFour.text = context.getString( R.string.protienPercentage)
                        labelTwo.text = context.getString( R.string.fatsPercentage)
                        labelOne.text = context.getString( R.string.carbsPercentage)
                        labelThree.text = context.getString( R.string.fiberPercentage)

                        labelFour.setTextColor(ContextCompat.getColor(context, R.color.dark_grey_font))
                        labelTwo.setTextColor(ContextCompat.getColor(context, R.color.dark_grey_font))
                        labelOne.setTextColor(ContextCompat.getColor(context, R.color.dark_grey_font))
                        labelThree.setTextColor(ContextCompat.getColor(context, R.color.dark_grey_font))
                    }else{

                        labelFour.setTextColor(ContextCompat.getColor(context, R.color.light_grey_font))
                        labelTwo.setTextColor(ContextCompat.getColor(context, R.color.light_grey_font))
                        labelOne.setTextColor(ContextCompat.getColor(context, R.color.light_grey_font))
                        labelThree.setTextColor(ContextCompat.getColor(context, R.color.light_grey_font))
                        // Missing entries default to 0, so an empty map shows four empty bars,
                        // each labelled 0.
                        val protein = pfcfMap[UtilityConstants.MacroNutrient.PROTEIN] ?: 0
                        val fat = pfcfMap[UtilityConstants.MacroNutrient.FATS] ?: 0
                        val carbs = pfcfMap[UtilityConstants.MacroNutrient.CARBS] ?: 0
                        val fibre = pfcfMap[UtilityConstants.MacroNutrient.FIBER] ?: 0
                        // Uses the uncapped values, so the colour reflects the real percentage
                        // even when the bar is capped.
                        val pfcfPct = PFCFPercentages(protein.toDouble(), fat.toDouble(), carbs.toDouble(), fibre.toDouble())
                        // All four labels share the protienPercentageWithValue format. Only
                        // protein uses R.string.protein as its name; the others reuse their
                        // percentage strings as the name.
                        labelFour.text = context.getString(
                            R.string.protienPercentageWithValue,
                            context.getString(R.string.protein),
                            protein
                        )
                        // Each bar is capped at 100 while its label shows the raw value. For
                        // example, protein 130 fills the bar to 100, the label shows 130, and the
                        // colour comes from 130.
                        setProgressWithAnimation(dpProteinProgress, if(protein > 100) 100 else protein, getMacroColor(pfcfPct, UtilityConstants.MacroNutrient.PROTEIN))
                        setProgressWithAnimation(dpFatsProgress, if(fat > 100) 100 else fat, getMacroColor(pfcfPct, UtilityConstants.MacroNutrient.FATS))
                        labelTwo.text = context.getString(
                            R.string.protienPercentageWithValue,
                            context.getString(R.string.fatsPercentage),
                            fat
                        )
                        setProgressWithAnimation(dpCarbsProgress, if(carbs > 100) 100 else carbs, getMacroColor(pfcfPct, UtilityConstants.MacroNutrient.CARBS))
                        labelOne.text = context.getString(
                            R.string.protienPercentageWithValue,
                            context.getString(R.string.carbsPercentage),
                            carbs
                        )
                        setProgressWithAnimation(dpFiberProgress, if(fibre > 100) 100 else fibre, getMacroColor(pfcfPct, UtilityConstants.MacroNutrient.FIBER))
                        labelThree.text = context.getString(
                            R.string.protienPercentageWithValue,
                            context.getString(R.string.fiberPercentage),
                            fibre
                        )
                    }
                }
        }

        /**
         * The tag lets the shared clickListener find this row's info. The placeholder is used for
         * the icon, and the text is parsed as HTML.
         */
        private fun bindInsight(
            holder: InsightViewHolder,
            info: FoodCardInfo
        ) {
            holder.itemView
                .apply {
                    tag = info
                }.context.apply {
                    loadImage(info.getIcon().orEmpty(), holder.binding.leftIcon, R.drawable.insightPlaceholder)
                    holder.binding.tvInsightMessage.text = HtmlUtils.fromHtml(info.getText().orEmpty())
                }
        }

        /**
         * The +1 is the PFCF row at position 0, so the count is 1 even when there are no insights.
         */
        override fun getItemCount(): Int = insights.size + 1

        @SuppressLint("NotifyDataSetChanged")
        fun setInsights(insights: FoodCardInfo) {
            // Replaces any earlier insight rather than appending to it.
            this.insights = listOf(insights)
            // A full rebind also rebinds the PFCF row, rerunning its progress updates.
            notifyDataSetChanged()
            IxtevoLogger.d("debug-notify", "FoodInsightsView#setInsightsData")
        }

        @SuppressLint("NotifyDataSetChanged")
        fun setPfcfData(pfcfMap: Map<UtilityConstants.MacroNutrient, Int>) {
            // Replaces the whole map, so a nutrient missing from the new map drops back to 0.
            this.pfcfMap = pfcfMap
            notifyDataSetChanged()
            IxtevoLogger.d("debug-notify", "FoodInsightsView#setPFCFData")
        }

        /**
         * Position 0 is always the PFCF card, and every later position is an insight.
         */
        override fun getItemViewType(position: Int): Int = if (position == 0) {
            ViewTypes.PFCF
        } else {
            ViewTypes.INSIGHT
        }

        /**
         * Insight rows are offset by one, so position 1 reads insights[0].
         */
        override fun onBindViewHolder(holder: ViewHolder, position: Int) = when (holder) {
            is PfcfViewHolder -> bindPfcf(holder)
            is InsightViewHolder -> bindInsight(holder, insights[position - 1])
            // do nothing
            else -> Unit
        }

        /**
         * Only the PFCF holder receives the lock preference, freemium provider and clickable flag.
         * Insight rows share one listener.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
            when (viewType) {
                ViewTypes.PFCF -> PfcfViewHolder.Factory.create(inflater, parent, freemiumLockStateConfigPref, freemium, isPFCFClickable)
                else -> InsightViewHolder.Factory.create(inflater, parent, clickListener)
            }

        /**
         * All view types of the [FoodInsightsAdapter]
         *
         */
        private object ViewTypes {
            /**
             * These values must stay distinct because getItemViewType and onCreateViewHolder
             * branch on them.
             */
            const val PFCF = 0
            const val INSIGHT = 1
        }
    }

    /**
     * [ViewHolder] for protein, fat, carbs, fibre item
     *
     * @property binding the ViewBinding used for the item
     */
    class PfcfViewHolder private constructor(
        val binding: ProgressStatsBinding,
        private val freemiumLockStateConfigPref: FreemiumLockPref,
        private val freemium:  BooleanStateProvider,
    ) : ViewHolder(binding.root) {
        /**
         * Attached to the bars and card body only when the factory is told the card is clickable.
         */
        private val clickListener = View.OnClickListener {
            onCardClicked(it)
        }

        /**
         * Read at click time, so a lock change also affects rows that are already bound.
         */
        private fun isFreemiumLocked(): Boolean {
            return freemiumLockStateConfigPref.isPfcfLocked()
        }

        /**
         * When locked, the lock title is opened as a URL, or a toast is shown. When unlocked, the
         * nutrient comes from the tag set in create. A feature flag picks the RIA insights screen,
         * which ignores the nutrient, or the contributor screen. The analytics event is sent in
         * both cases.
         */
        private fun onCardClicked(view: View){
            if(isFreemiumLocked()){
                // Open CTA
                showCtaOrToast(view.context, freemiumLockStateConfigPref.getPfcfLockTitle())

            }else {
                val nutrient = view.tag as? String
                val context = view.context

                if (FeatureFlagPreferences.instance.riaInsightV3) {
                    Factory.openRiaInsights(context)
                } else {
                    Factory.openNutrientDetail(context, nutrient.orEmpty())
                }
                Factory.trackMacroClick(nutrient, freemium.getAnalyticsValue())
            }
        }

        /**
         * A non-null CTA is opened through the application's openUrl. A null CTA shows a short
         * toast. Exceptions from the toast go to CrashReporter, and calls made off the main looper
         * are logged.
         */
        private fun showCtaOrToast(context: Context, cta: String?) {
            if(cta != null ){
                BaseApplication.instance
                    .openUrl(context, cta, null)
            }else {

                // The string resource comes from StringResourceIds.
                @StringRes val stringRes = StringResourceIds.stringRes
                try {
                    Toast.makeText(context, stringRes, Toast.LENGTH_SHORT).show()
                    if (Looper.myLooper() != Looper.getMainLooper()) {
                        IxtevoLogger.d("debug-toast", "Toast on non UI Thread")
                    }
                } catch (e: Exception) {
                    CrashReporter.recordException(e, true)
                }
            }
        }

        /**
         * Creates [PfcfViewHolder]s and handles the navigation and analytics of their clicks
         */
        companion object Factory {
            /**
             * Each bar gets a nutrient tag that onCardClicked and trackMacroClick read. The card
             * body is tagged "protein", so tapping it behaves like tapping the protein bar.
             */
            fun create(
                inflater: LayoutInflater,
                parent: ViewGroup,
                freemiumLockStateConfigPref: FreemiumLockPref,
                freemium:  BooleanStateProvider,
                isPFCFClickable: Boolean
            ): PfcfViewHolder {
                // attachToParent is false because the RecyclerView attaches item views itself.
                val binding = ProgressStatsBinding.inflate(inflater, parent, false)

                var clickListener: View.OnClickListener?  = null
                // The holder is created first so its own clickListener can be reused for every
                // tagged view.
                val holder = PfcfViewHolder(binding, freemiumLockStateConfigPref, freemium)
                // When the card is not clickable, the listener stays null and null is passed to
                // every setOnClickListener call.
                if(isPFCFClickable) {
                    clickListener = holder.clickListener
                }
                holder.binding.apply {
                    dpProteinProgress.tag = "protein"
                    dpProteinProgress.setOnClickListener(clickListener)
                    dpCarbsProgress.tag = "carbs"
                    dpCarbsProgress.setOnClickListener(clickListener)
                    dpFatsProgress.tag = "fats"
                    dpFatsProgress.setOnClickListener(clickListener)
                    dpFiberProgress.tag = "fibre"
                    dpFiberProgress.setOnClickListener(clickListener)
                    contentLayout.tag = "protein"
                    contentLayout.setOnClickListener(clickListener)
                }



                return holder
            }

            /**
             * Open Contributor Activity
             */
            private fun openNutrientDetail(context: Context, nutrient: String) {
                // Passes the shared calendar, the nutrient tag and "dashboard" as the source.
                ContributorsV2Activity.start(
                    context,
                    CalendarSingleton.getCalendar(),
                    null,
                    nutrient,
                    "dashboard"
                )
            }

            /**
             * Any other name, including null, falls back to the protein event.
             */
            private fun trackMacroClick(nutrientName: String?, freemiumAnalyticsState: String) {
                val event = when (nutrientName) {
                    "protein" -> "click_macro_protein"
                    "fats" -> "click_macro_fats"
                    "carbs" -> "click_macro_carbs"
                    "fibre" -> "click_macro_fiber"
                    else -> "click_macro_protein"
                }
                AnalyticsUtils.sendEventWithMap(
                    "food_card",
                    MapBuilder.create<String, Any>(2)
                        .put("user_action", event)
                        .put("freemium_state", freemiumAnalyticsState)
                        .build()
                )
            }

            /**
             * Opens without a nutrient, passing the shared calendar with "dashboard" and
             * "pfcf-card".
             */
            private fun openRiaInsights(context: Context) {
                RiaInsightV3Activity.startWithCalendar(
                    context,
                    null,
                    CalendarSingleton.getCalendar(),
                    "dashboard",
                    "pfcf-card"
                )
            }
        }
    }



    /**
     * [ViewHolder] for insight item
     *
     * @property binding the ViewBinding used for the item
     */
    class InsightViewHolder private constructor(val binding: FoodInsightRowBinding) :
        ViewHolder(binding.root) {

        /**
         * Creates [InsightViewHolder]s
         */
        companion object Factory {
            /**
             * Each row is inflated without attaching it to the parent. Which insight a click
             * refers to is decided by the tag set in bindInsight, not by the holder.
             */
            fun create(
                inflater: LayoutInflater,
                parent: ViewGroup,
                clickListener: View.OnClickListener
            ): InsightViewHolder = FoodInsightRowBinding.inflate(inflater, parent, false)
                .let { InsightViewHolder(it) }
                .apply {
                    // Set on the root so a tap anywhere on the row triggers the listener.
                    binding.root.setOnClickListener(clickListener)
                }
        }
    }

}
