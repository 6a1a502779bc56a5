/*
 * Shows a dashboard card about the user's weight. A caller passes card state to setCardState,
 * which either binds it or falls back to the profile's stored weight with the status, action,
 * device and feedback sections hidden. Binding picks one of two layouts from the state: the ACTIVE
 * one with up to two measurement tiles, or the other with a status box and a call-to-action row.
 * It then fills the weight value, trend and goal progress and decides whether to show a milestone
 * feedback row. Click handlers are set on attach and read back URLs, analytics values and
 * measurement names that binding stored as view tags, so a click only acts on what the last bind
 * wrote.
 */
package com.obvivio.basic.dashboard.custom_view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.core.content.ContextCompat
import app.binding3.ProfileLayoutBinding
import bodyscale.GarbeRioUtils
import com.obvivio.base.BaseApplication
import com.obvivio.base.utils.CleverTapUtils2
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.DateUtils2
import com.obvivio.base.utils.BaseImageLoader as ImageLoader2
import com.obvivio.base.utils.MapBuilder
import com.obvivio.base.widgets.LifecycleFrameLayout
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.R
import com.obvivio.basic.dashboard.model.MeasuresInfo
import com.obvivio.basic.dashboard.model.GarbeRioCardData
import com.obvivio.basic.dashboard.model.GarbeRioCardStateData
import com.obvivio.basic.dashboard.model.GarbeRioCardStateEnum
import com.obvivio.basic.renmenex.data.source.RenmeNexPreference
import com.obvivio.basic.utils.Profile
import com.obvivio.basic.weight_tracker.data.WeightLogTimelineData
import com.obvivio.basic.weight_tracker.domain.WeightDisplayUtils
import com.obvivio.basic.weight_tracker.domain.WeightTrackerUtils
import com.obvivio.basic.weight_tracker.presenter.activity.ManualWeightLogEntryActivity
import com.obvivio.basic.weight_tracker.presenter.activity.WeightTrackerActivity
import com.obvivio.smart_scale.GarbeRioPref
import java.util.Calendar
import java.util.Locale

class GarbeRioCardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int = 0
) : LifecycleFrameLayout(context, attrs, defStyleAttr) {
    /**
     * Held from construction; its weight and weightUnit are read at each bind, as the fallback
     * weight and as the display unit.
     */
    private val profile: Profile = ObvivioApp.getInstance().profile
    private val garbeRioPref = GarbeRioPref.getInstance()
    /**
     * A current calendar is taken on each use by the reset, the today check, the saved timestamp
     * and the manual entry date, so they all refer to the current day.
     */
    private val calendar: Calendar get() = DateUtils2.getCalendar()

    /**
     * Created on first use, which happens only when a measurement tile is tapped.
     */
    private val renmeNexPreference: RenmeNexPreference by lazy {
        RenmeNexPreference(context)
    }

    private val binding: ProfileLayoutBinding

    init {
        val inflater = LayoutInflater.from(context)
        // attachToParent is true, so the inflated layout is added as a child of this view during
        // construction.
        binding = ProfileLayoutBinding.inflate(inflater, this, true)
    }

    /**
     * Entry point for callers; a null argument resets the card to the empty state rather than
     * leaving the previous bind on screen.
     */
    fun setCardState(garbeRioCardStateData: GarbeRioCardStateData?) {
        if (garbeRioCardStateData != null) {
            bindState(garbeRioCardStateData)
        } else {
            // for null state card data show defaul state
            showEmptyState()
        }
    }

    /**
     * Listeners are set each time the view joins a window; setOnClickListener replaces any earlier
     * listener, so repeated attaches do not stack handlers.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        setClickListeners()
    }

    /**
     * Also sets the feedback tag to false, so a later feedback tap will not call saveToday.
     */
    private fun showEmptyState() {
        binding.ivP5State?.visibility = View.GONE
        binding.constraintStateGroup?.visibility = View.GONE
        binding.constraintActionGroup?.visibility = View.GONE
        binding.constraintDeviceCard?.visibility = View.GONE
        binding.llState?.tag = false
        binding.llState?.visibility = View.GONE
        binding.tvP2SectionTitle?.text = context.getString(R.string.defaultSectionTitle)

        // With no card data, the weight comes only from the profile and is formatted with the
        // short and long unit labels.
        val weight = profile.weight.toDouble()
        val weightUnitShort = context.getString(R.string.res_weight_label_short)
        val weightUnitFull = context.getString(R.string.res_weight_label_long)
        binding.tvP10lbsValue?.text = WeightDisplayUtils.formatWeightWithSmallLabel(
            profile.weightUnit,
            weightUnitShort,
            weightUnitFull,
            weight
        )
        // Null is passed in place of the progress view, so only the deviation text view is given
        // to showGoalProgress here.
        WeightTrackerUtils.showGoalProgress(
            context, null,
            binding.tvP11DeviationValue
        )
    }

    private fun bindState(garbeRioCardStateData: GarbeRioCardStateData) {
        val garbeRioCardData = garbeRioCardStateData.garbeRioCardData
        val weightInfo = garbeRioCardData?.garbeRioData?.weightInfo
        val measuresInfo = garbeRioCardData?.garbeRioData?.measuresInfo
        // A null state string gives a null enum, which takes the same non-ACTIVE branch as any
        // other state.
        val garbeRioCardStateEnum = garbeRioCardStateData.state?.let { GarbeRioCardStateEnum.findByStatus(it) }

        // The elvis covers both a null card and a null title; an empty title is still shown as
        // empty.
        binding.tvP2SectionTitle?.text = garbeRioCardData?.sectionTitle
            ?: context.getString(R.string.defaultSectionTitle)


        // The same statusActionIconUrl feeds this header icon and, in the CTA-only case below, the
        // arrow icon.
        val statusActionIconUrl = garbeRioCardData?.statusActionIconUrl
        if (!statusActionIconUrl.isNullOrEmpty()) {
            binding.ivP5State?.visibility = View.VISIBLE
            ImageLoader2.loadImage(
                context, statusActionIconUrl,
                binding.ivP5State
            )
        } else {
            binding.ivP5State?.visibility = View.GONE
        }

        // ACTIVE shows only the measurement tiles; the status and action groups are hidden
        // whatever the card data holds.
        if (garbeRioCardStateEnum == GarbeRioCardStateEnum.ACTIVE) {
            binding.constraintStateGroup?.visibility = View.GONE
            binding.constraintActionGroup?.visibility = View.GONE
            // bindMeasures reads index 0 directly, so this check keeps it from being called with
            // an empty list.
            if (!measuresInfo.isNullOrEmpty()) {
                binding.constraintDeviceCard?.visibility = View.VISIBLE
                bindMeasures(measuresInfo, binding)
            } else {
                binding.constraintDeviceCard?.visibility = View.GONE
            }
        } else {
            //status basic details
            if (isEmptyCardData(garbeRioCardData)) {
                // The status box is drawn when at least one of icon, title or subtitle is
                // non-null. For example, a card with only a title still shows the box, and its
                // null subtitle becomes empty text.
                binding.constraintDeviceCard?.visibility = View.GONE
                binding.constraintStateGroup?.visibility = View.GONE
            } else {
                //status details
                binding.clmP4StateBox.setTag(
                    R.id.res_id_analytics_value,
                    garbeRioCardStateData.state
                )
                // Keyed tags let one view carry both the raw state string for the analytics event
                // and the deeplink that the click listener opens.
                binding.clmP4StateBox.setTag(
                    R.id.res_id_action_url,
                    garbeRioCardData?.statusDeeplinkUrl
                )

                binding.constraintDeviceCard?.visibility = View.GONE
                binding.constraintStateGroup?.visibility = View.VISIBLE
                ImageLoader2.loadImage(context, garbeRioCardData?.statusIconUrl, binding.ivP4State, R.drawable.res_status_placeholder)
                binding.tvP9Error48h.text = garbeRioCardData?.statusTitle
                binding.tvP8Error48h.text = garbeRioCardData?.statusSubtitle
            }

            //action details
            if (!garbeRioCardData?.ctaText.isNullOrEmpty() && !garbeRioCardData?.ctaActionText.isNullOrEmpty()) {
                // With both CTA text and action text present, the action text is shown in place of
                // the arrow icon.
                binding.constraintActionGroup?.visibility = View.VISIBLE
                binding.tvP7BtConnection.text =
                    garbeRioCardData?.ctaText ?: context.getString(R.string.res_default_cta_text)
                binding.tvP6WeightUpdateSwipe.text = garbeRioCardData?.ctaActionText
                    ?: context.getString(R.string.res_default_action_text)
                binding.tvP6WeightUpdateSwipe.visibility = View.VISIBLE
                binding.ivP14Arrow.visibility = View.GONE
            } else if (!garbeRioCardData?.ctaText.isNullOrEmpty()) {
                // With only CTA text, the arrow icon is shown instead, loaded from
                // statusActionIconUrl with a drawable placeholder.
                binding.constraintActionGroup?.visibility = View.VISIBLE
                binding.tvP7BtConnection.text = garbeRioCardData?.ctaText
                binding.tvP6WeightUpdateSwipe.visibility = View.GONE
                binding.ivP14Arrow.visibility = View.VISIBLE
                ImageLoader2.loadImage(
                    context,
                    garbeRioCardData?.statusActionIconUrl,
                    binding.ivP14Arrow,
                    ContextCompat.getDrawable(context, R.drawable.res_action_placeholder)
                )
            } else {
                // Without CTA text the whole action group is hidden, even if ctaActionText is set.
                binding.constraintActionGroup?.visibility = View.GONE
            }

            // These tags are written on every non-ACTIVE bind, null values included, so a click
            // after a rebind uses this card's URL and analytics value.
            binding.clmP12WeightP7BtConnection.setTag(
                R.id.res_id_action_url,
                garbeRioCardData?.ctaActionUrl
            )
            binding.clmP12WeightP7BtConnection.setTag(
                R.id.res_id_analytics_value,
                garbeRioCardData?.ctaAnalyticsValue
            )
        }

        val weightUnitShort = context.getString(R.string.res_weight_label_short)
        val weightUnitFull = context.getString(R.string.res_weight_label_long)
        // Card weight takes priority. For example, with weightInfo null and a profile weight of
        // 70, the value shown is 70.0.
        val weight = weightInfo?.weight ?: profile.weight.toDouble()
        binding.tvP10lbsValue?.text = WeightDisplayUtils.formatWeightWithSmallLabel(
            profile.weightUnit,
            weightUnitShort,
            weightUnitFull,
            weight
        )
        // Trend and colour code are both null when weightInfo is absent and are passed through
        // unchanged.
        WeightDisplayUtils.applyWeightTrendIndicator(
            context,
            binding.tvP10lbsValue, weightInfo?.trend, weightInfo?.trendColorCode
        )
        // Unlike the empty state, the progress view is passed here as well.
        WeightTrackerUtils.showGoalProgress(context, binding.piePv, binding.tvP11DeviationValue)

        // Called before the isToday check; each use of calendar builds a fresh instance from
        // DateUtils2.
        GarbeRioUtils.resetIfDateChanged(calendar, garbeRioPref)
        val milestoneInfo = garbeRioCardData?.garbeRioData?.milestoneInfo

        // Feedback appears only when isToday is false and milestone data exists; onFeedbackClick
        // writes the current time through saveToday into the same garbeRioPref that this check
        // reads.
        if (!GarbeRioUtils.isToday(calendar, garbeRioPref) && milestoneInfo != null) {
            val milestoneFeedback: WeightLogTimelineData.CoachFeedback? =
                milestoneInfo.coachFeedback

            var title = milestoneFeedback?.text
            var iconUrl = milestoneFeedback?.iconUrl

            // Coach feedback takes priority. App feedback is used only when the coach text is null
            // or empty, and then its icon replaces the coach icon too, even if the app text is
            // also empty.
            if (title.isNullOrEmpty()) {
                val milestoneAppFeedback: WeightLogTimelineData.AppFeedback? = milestoneInfo.appFeedback
                title = milestoneAppFeedback?.text
                iconUrl = milestoneAppFeedback?.iconUrl
            }

            if (!title.isNullOrEmpty()) {
                // The true tag marks the row as shown; onFeedbackClick checks it before calling
                // saveToday.
                binding.llState.tag = true
                binding.llState.visibility = View.VISIBLE

                binding.tvP1OneStreakDay.text = title
                // Loads with the row's own context and uses the default avatar drawable as the
                // placeholder.
                ImageLoader2.loadImage(
                    binding.llState.context,
                    iconUrl,
                    binding.ivP1WeightUpdateIcon,
                    R.drawable.defaultAvatar
                )
            } else hideFeedback(binding)
        } else hideFeedback(binding)
    }


    /**
     * Resets the tag and the visibility together, so the tag onFeedbackClick reads matches what is
     * on screen.
     */
    private fun hideFeedback(binding: ProfileLayoutBinding) {
        binding.llState.tag = false
        binding.llState.visibility = View.GONE
    }

    /**
     * A null card counts as empty because every safe call yields null. A single non-null field,
     * even an empty string, makes the result false.
     */
    private fun isEmptyCardData(garbeRioCardData: GarbeRioCardData?): Boolean {
        return garbeRioCardData?.statusIconUrl == null &&
                garbeRioCardData?.statusTitle == null &&
                garbeRioCardData?.statusSubtitle == null
    }

    /**
     * The manual entry screen opens on every tap, dated with the current calendar in the default
     * locale; the remaining launch arguments are null.
     */
    private fun onFeedbackClick(context: Context) {
        // the tag is true only while the feedback row is shown
        if (binding.llState.tag == true) {
            GarbeRioUtils.saveToday(
                calendar.timeInMillis,
                garbeRioPref
            )
        }
        ManualWeightLogEntryActivity.launch(
            context,
            DateUtils2.getDateString(
                calendar,
                Locale.getDefault()
            ), null, null, null, null
        )
    }

    /**
     * The defaults open the tracker without the bottom sheet and with measureId -1; callers use
     * these when no specific measurement applies.
     */
    private fun openWeightTracker(shouldOpenBottomSheet: Boolean = false, measureId: Int = -1) {
        WeightTrackerActivity.launch(context, "dashboard", shouldOpenBottomSheet, false, measureId)
    }

    /**
     * card_state is added only when the value is non-null, so the event may carry only
     * user_action.
     */
    private fun sendCtaEvent(ctaEventValue: String?) {
        val map = MapBuilder.create(2)
        map.put("user_action", "click_status")
        ctaEventValue?.let {
            map.put("card_state", it)
        }
        CleverTapUtils2.sendEventWithMap(
            "weight_card",
            map.build()
        )
    }

    private fun setClickListeners() {
        // The plus icon opens the tracker with the bottom sheet flag set to true.
        binding.ivP21Add.setOnClickListener {
            CleverTapUtils2.sendEventWithExtra(
                "weight_card",
                "user_action", "click_plus"
            )
            openWeightTracker(true)
        }

        binding.weightTrackerStateC.setOnClickListener {
            CleverTapUtils2.sendEventWithExtra(
                "weight_card",
                "user_action", "click_card"
            )
            openWeightTracker()
        }

        binding.clmP12WeightP7BtConnection.setOnClickListener {

            // The analytics tag is passed as it is, possibly null, as the user_action value.
            CleverTapUtils2.sendEventWithExtra(
                "weight_card",
                "user_action", it.getTag(R.id.res_id_analytics_value) as String?
            )

            // A null URL tag skips navigation, but the analytics event above has already been
            // sent.
            val actionUrl = it.getTag(R.id.res_id_action_url) as String?
            actionUrl?.let { url ->
                BaseApplication.getAppComponent().openUrl(context, url, null)
            }
        }

        // Unlike the CTA row, this sends a map event with a fixed click_status action and the
        // state string as card_state.
        binding.clmP4StateBox.setOnClickListener {
            sendCtaEvent(it.getTag(R.id.res_id_analytics_value) as String?)

            val actionUrl = it.getTag(R.id.res_id_action_url) as String?
            actionUrl?.let { url ->
                BaseApplication.getAppComponent().openUrl(context, url, null)
            }
        }

        binding.llState.setOnClickListener {
            CleverTapUtils2.sendEventWithExtra(
                "weight_card",
                "user_action", "feedback_click"
            )
            onFeedbackClick(it.context)
        }

        // Both measurement tiles share one handler, which reads the measurement name that
        // bindMeasures stored as the tile's tag.
        binding.weightTrackerStateA.setOnClickListener {
            handleMeasurementClick(it)
        }

        binding.weightTrackerStateB.setOnClickListener {
            handleMeasurementClick(it)
        }
    }

    /**
     * With no tag (the second tile after a one-entry bind, or any tile before a bind), it opens
     * the plain tracker and logs a warning.
     */
    private fun handleMeasurementClick(view: View) {
        val measureName = view.tag as? String
        if (measureName == null) {
            openWeightTracker()
            CrashReporter.logWarning("missing tag")
            return
        }
        CleverTapUtils2.sendEventWithExtra(
            "weight_card",
            "user_action", measureName
        )
        // Flattens all stored measurement groups and takes the first measurement whose name
        // matches. If no measures are stored or none match, the tracker opens without an id.
        renmeNexPreference.getMeasures()?.flatMap { measuresGroup ->
            measuresGroup.measurements
        }?.find { measurement ->
            measurement.name == measureName
        }?.let { measurement ->
            openWeightTracker(measureId = measurement.id)
        } ?: openWeightTracker()
    }

    /**
     * The list must be non-empty. Only the first two entries are used; for example, three entries
     * fill tiles A and B and the third is ignored.
     */
    private fun bindMeasures(measurementInfo: List<MeasuresInfo>, binding: ProfileLayoutBinding) {

        val measurement1 = measurementInfo[0]
        val measurement1Value = StringBuilder().apply {
            append(measurement1.value)
            // A unit equal to the localized percent sign, ignoring case, is replaced by a literal
            // %. Other units are appended right after the value with no space, so 72.5 and kg
            // gives 72.5kg.
            if (measurement1.measurementUnit.equals(context.getString(R.string.res_percent_sign), true)) {
                append("%")
            } else {
                append(measurement1.measurementUnit)
            }
        }

        // handleMeasurementClick matches this stored name against the saved measurement names.
        binding.weightTrackerStateA.tag = measurement1.measurementName

        binding.tvP4FatValue.text = measurement1Value
        binding.tvP6FloatingTitle.text = measurement1.measurementName
        WeightDisplayUtils.applyWeightTrendIndicator(
            context,
            binding.tvP4FatValue,
            measurement1.trend,
            measurement1.trendColorCode
        )

        // With a single entry, the second slot is hidden and its tag is cleared.
        if (measurementInfo.size > 1) {
            val measurement2 = measurementInfo[1]
            val measurement2Value = StringBuilder().apply {
                append(measurement2.value)
                if (measurement2.measurementUnit.equals(context.getString(R.string.res_percent_sign), true) == true) {
                    append("%")
                } else {
                    append(measurement2.measurementUnit)
                }
            }

            // Set back to VISIBLE because an earlier one-entry bind may have hidden this tile.
            binding.weightTrackerStateB.visibility = View.VISIBLE
            binding.weightTrackerStateB.tag = measurement2.measurementName
            binding.tvP3Bmi.text = measurement2Value
            binding.tvP7FloatingTitle.text = measurement2.measurementName
            WeightDisplayUtils.applyWeightTrendIndicator(
                context,
                binding.tvP3Bmi,
                measurement2.trend,
                measurement2.trendColorCode
            )
        } else {
            binding.weightTrackerStateB.visibility = View.GONE
            binding.weightTrackerStateB.tag = null
        }
    }
}

/**
 * Private aliases map the names used in the class to the binding's generated view fields. Each is
 * a getter that reads the field from the binding on every access.
 */
private val ProfileLayoutBinding.tvP2SectionTitle get() = titleText
private val ProfileLayoutBinding.tvP10lbsValue get() = labelOne
private val ProfileLayoutBinding.tvP11DeviationValue get() = labelTwo
private val ProfileLayoutBinding.tvP9Error48h get() = labelThree
private val ProfileLayoutBinding.tvP8Error48h get() = labelFour
private val ProfileLayoutBinding.tvP7BtConnection get() = labelFive
private val ProfileLayoutBinding.tvP6WeightUpdateSwipe get() = labelSix
private val ProfileLayoutBinding.tvP1OneStreakDay get() = labelSeven
private val ProfileLayoutBinding.tvP4FatValue get() = labelEight
private val ProfileLayoutBinding.tvP6FloatingTitle get() = labelNine
private val ProfileLayoutBinding.tvP3Bmi get() = labelTen
private val ProfileLayoutBinding.tvP7FloatingTitle get() = labelEleven
private val ProfileLayoutBinding.ivP5State get() = imageA
private val ProfileLayoutBinding.ivP4State get() = imageB
private val ProfileLayoutBinding.ivP14Arrow get() = arrowImage
private val ProfileLayoutBinding.ivP1WeightUpdateIcon get() = avatarImage
private val ProfileLayoutBinding.ivP21Add get() = iconImage
private val ProfileLayoutBinding.piePv get() = donutProgress
private val ProfileLayoutBinding.constraintStateGroup get() = groupA
private val ProfileLayoutBinding.constraintActionGroup get() = groupB
private val ProfileLayoutBinding.constraintDeviceCard get() = groupC
private val ProfileLayoutBinding.clmP4StateBox get() = layoutA
private val ProfileLayoutBinding.clmP12WeightP7BtConnection get() = layoutB
private val ProfileLayoutBinding.weightTrackerStateA get() = layoutC
private val ProfileLayoutBinding.weightTrackerStateB get() = panelB
private val ProfileLayoutBinding.weightTrackerStateC get() = headerPanel
private val ProfileLayoutBinding.llState get() = panelA
