/*
 * Shows a dashboard card for continuous glucose readings that switches between three layouts: a
 * data card with the latest value and a day chart, a status card driven by the server's blood
 * glucose state, and a predicted chart with median and range bands. Four LiveData sources from
 * TrackerViewModel (offset history, day summary, raw readings and the dashboard response) are
 * merged into one MediatorLiveData of CgmCardData. dataObserver renders each merged value through
 * bindCardData, setDataOnGraph and bindStateCard. The view inflates its bindings in
 * onFinishInflate, then bindViewModel supplies the view model and listeners, sets up the chart
 * renderers and starts observing. Attaching to a window registers for DashboardEvent, which
 * re-reads the day and rebuilds the sources, and detaching unregisters and drops the observer.
 */
package com.obvivio.basic.dashboard.custom_view

import android.content.Context
import android.graphics.Color
import android.os.Looper
import android.text.format.DateUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import analytics.AnalyticsTracker
import com.obvivio.base.utils.CgmCardData
import dashboard.model.CgmCardUiModel
import app.cgm.repo.CgmUtils
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.formatter.ValueFormatter
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet
import com.obvivio.base.BaseApplication
import com.obvivio.base.AppLogger as IxtevoLogger
import com.obvivio.base.singleton.Singletons
import com.obvivio.base.utils.CleverTapUtils2 as AnalyticsUtils2
import com.obvivio.base.utils.BaseUtils as AppUtils2
import com.obvivio.basic.R
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.DateUtils2
import com.obvivio.base.utils.EventBusHelper
import com.obvivio.base.utils.BaseImageLoader as ImageLoader2
import com.obvivio.base.utils.MapBuilder
import com.obvivio.base.utils.ViewUtils2
import com.obvivio.base.widgets.LifecycleFrameLayout
import com.obvivio.base.utils.StringResourceIds
import com.obvivio.basic.cgm.customview.HorizontalSwipeRV
import com.obvivio.basic.cgm.presentation.CgmMainActivity
import com.obvivio.basic.dashboard.model.DashboardApiResponse
import com.obvivio.basic.persistence.AppConfigPreference
import com.obvivio.basic.utils.ToastUtils
import com.obvivio.basic.utils.UrlUtils
import com.obvivio.cgm.CgmDashboardState
import com.obvivio.cgm.chart.DetailLineChart
import com.obvivio.cgm.data.model.BloodGlucoseState
import com.obvivio.cgm.libre1.CGMSensorState
import com.obvivio.cgm.libre1.data.GlucoseData
import app.binding3.CgmDetailBinding
import app.binding3.DetailChartBinding
import app.binding3.DetailChartBinding2
import app.binding3.SummaryHeaderBinding
import dateformat.DateFormats
import telvavik.DisclaimerAdapter
import events.DashboardEvent
import app.featureflags2.FeatureFlagPreferences
import glucose.GlucoseMath
import app.glucose.data.CGMUIConfig
import app.glucose.data.CgmDayGlucoseData
import app.glucose.data.SeriesData
import glucoseoffset.OffsetHistoryItem
import food.intro.ActionListener
import food.intro.FoodCardIntroCallback
import analytics.ChangeObserver
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.koin.core.context.GlobalContext
import app.prefs.AppPreferences
import app.cgm.renderer.CgmFillFormatter
import app.cgm.renderer.CgmFillRenderer
import app.cgm.renderer.CgmLineRenderer
import java.util.Calendar
import java.util.Date
import java.util.concurrent.TimeUnit
import kotlin.math.roundToInt

/**
 * Observes its own LiveData with itself as the lifecycle owner (observe(this, …) in observeData),
 * so it depends on LifecycleFrameLayout supplying that lifecycle.
 */
class CgmTrackerCardView(context: Context, attrs: AttributeSet?) :
    LifecycleFrameLayout(
        context,
        attrs
    ) {
    /**
     * Inflated and attached in onFinishInflate; the other three bindings are bound from its root,
     * so none of them may be touched before that call.
     */
    private lateinit var binding: SummaryHeaderBinding

    // Read by the bitmap callback once the live icon has loaded
    internal lateinit var cgmTrackerStatusBinding: CgmDetailBinding
    private lateinit var cgmTrackerDataBinding: DetailChartBinding2
    private lateinit var cgmPredictedGraphBinding: DetailChartBinding

    /**
     * Null until bindViewModel; observeData, setupGraphRenderer and dataObserver return early
     * while it is null, and handleScan shows the error toast.
     */
    private var viewModel: TrackerViewModel? = null
    /**
     * Supplied by bindViewModel and read only for the scan prompt; separate from cgmSensorPrefs,
     * which is fetched from Koin when the view is constructed.
     */
    private var cgmPref: AppPreferences? = null

    /**
     * Host callbacks from bindViewModel; either may be null. Without trackerListener the info tap
     * opens nothing, and without cgmTrackerListener an NFC scan tap shows the error toast.
     */
    private var trackerListener: FoodCardIntroCallback? = null
    private var cgmTrackerListener: ActionListener? = null

    /**
     * Current sources added to cardDataLiveData, kept so that observeData can remove the previous
     * day's sources before fetching new ones.
     */
    private var glucoseListLiveData: LiveData<List<OffsetHistoryItem>>? = null
    private var summaryLiveData: LiveData<CgmDayGlucoseData>? = null
    private var glucoseDataLiveData: LiveData<List<GlucoseData>>? = null
    private var dashboardResponseLiveData: LiveData<DashboardApiResponse>? = null

    /**
     * True only when bindCardData filled the status card itself for a day without readings; a tap
     * on the status card then opens the CGM screen when its tag holds no URL.
     */
    private var isStatusCardShown = false

    /**
     * Day the card shows; the summary and readings sources are requested for it, and chart x
     * values are minutes since its start of day. Replaced in refreshData.
     */
    private var calendar: Calendar = Singletons.CalendarSingleton.getCalendar()
    /**
     * Merges the four sources. Every value is a fresh CgmCardData that combines the source that
     * changed with the latest value of the others, so a field stays null until its source has
     * emitted.
     */
    private val cardDataLiveData: MediatorLiveData<CgmCardData> =
        MediatorLiveData<CgmCardData>()
    /**
     * Shared by all three cards, so whichever card bindDisclaimers ran for last shows its list.
     */
    private val disclaimerAdapter = DisclaimerAdapter(true, false)
    /**
     * App config, read for the help URL on the info tap.
     */
    private val preferences = AppConfigPreference.getInstance()

    /**
     * Sensor state, last scan time and the eligible-event flag are read from here.
     */
    private val cgmSensorPrefs: AppPreferences = GlobalContext.get().get()
    /**
     * Shared handler for the three logistics rows and the status card CTA views. Logistics rows
     * pass their tag to openCta as a deep link, tvCta and tvCtaTitle are tracked and opened as
     * URLs, and any other view id is ignored. The binding fields are read only when a click
     * arrives, after onFinishInflate has set them.
     */
    private val clickListener = View.OnClickListener { view ->
        val id = view.id
        if (id == cgmPredictedGraphBinding.layoutLogistics.id) {
            openCta(view.tag as String?)
            return@OnClickListener
        }
        if (id == cgmTrackerStatusBinding.layoutLogistics.id) {
            openCta(view.tag as String?)
            return@OnClickListener
        }
        if (id == cgmTrackerDataBinding.layoutLogistics.id) {
            openCta(view.tag as String?)
            return@OnClickListener
        }
        if (id != cgmTrackerStatusBinding.tvCta.id
            && id != cgmTrackerStatusBinding.tvCtaTitle.id
        ) {
            return@OnClickListener
        }
        trackStatusCtaClick()
        openTagUrl(view)
    }
    /**
     * Renders each merged value in a fixed order: bindCardData first (it resets card visibility
     * and itself calls bindStateCard), then the day chart, then bindStateCard again once a
     * dashboard response exists. A null summary or an empty reading list leaves the matching parts
     * as they were.
     */
    private val dataObserver = ChangeObserver<CgmCardData> { data ->
        val trackerViewModel = viewModel ?: return@ChangeObserver
        val summary = data.glucoseSummary
        if (summary != null) {
            bindCardData(trackerViewModel.getCgmUiConfig(), summary)
        }
        val glucoseList = data.glucoseData
        if (!glucoseList.isNullOrEmpty()) {
            setDataOnGraph(toCardUiModels(glucoseList))
        }
        if (data.dashboardResponse != null) {
            bindStateCard()
        }
    }
    private val bitmapCallback = CgmImageCallback(this)

    /**
     * Binds the server state into the predicted or status card and returns true when it did. It
     * returns false for a day other than today, when the summary, the state, a known
     * CgmDashboardState or the state data is missing, and for an ACTIVE state with at least one
     * reading, so that bindCardData keeps the data card.
     */
    private fun bindStateCard(): Boolean {
        // Only today's card reflects the live sensor state.
        if (!DateUtils2.isToday(calendar)) {
            return false
        }

        val summary = cardDataLiveData.value?.glucoseSummary ?: return false
        val state = cardDataLiveData.value?.dashboardResponse?.bloodGlucoseState ?: return false
        val dashboardState = CgmDashboardState.fromValue(state.state) ?: return false
        val data = state.stateData ?: return false

        val isActive = dashboardState == CgmDashboardState.ACTIVE
        val hasReadings = summary.readingsCount > 0

        // A predicted graph is shown only when requested and the state data is not stale;
        // otherwise the status card path below runs.
        if (data.showPredictedGraph == true && !data.isStale) {
            binding.cgmStatusCard.isVisible = false
            binding.cgmPredictedCard.isVisible = true
            setupPredictedGraph()
            // setLogisticsCard writes CTA texts and tags only when there is no logistics info; the
            // block below then overwrites them or hides the CTA.
            setLogisticsCard(data)
            // The predicted CTA shows only when both title and text are present, and only then are
            // the card and CTA tags set here.
            if (data.ctaTitle != null && data.ctaText != null) {
                cgmPredictedGraphBinding.layoutPredictedCta.isVisible = true
                cgmPredictedGraphBinding.tvPredictedCtaTitle.text = data.ctaTitle
                cgmPredictedGraphBinding.tvPredictedCta.text = data.ctaText
                binding.cgmPredictedCard.tag = data.cardUrl
                cgmPredictedGraphBinding.tvPredictedCta.tag = data.ctaUrl
            } else {
                cgmPredictedGraphBinding.layoutPredictedCta.isVisible = false
            }
            bindDisclaimers(
                state.stateData,
                cgmPredictedGraphBinding.clPredictedGraphDisclaimer
            )
            // Hides the data card's disclaimers so that the list appears under the predicted graph
            // only.
            cgmTrackerDataBinding.clDisclaimer.isVisible = false
        } else {
            // Active with readings: the layout chosen by bindCardData is kept, and disclaimers are
            // attached to whichever card is visible, checked in the order status, data, predicted.
            if (isActive && hasReadings) {
                if (binding.cgmStatusCard.isVisible) {
                    bindDisclaimers(
                        state.stateData,
                        cgmTrackerStatusBinding.clTrackerStatusDisclaimer
                    )
                } else if (binding.cgmDataCard.isVisible) {
                    bindDisclaimers(
                        state.stateData,
                        cgmTrackerDataBinding.clDisclaimer
                    )
                } else if (binding.cgmPredictedCard.isVisible) {
                    bindDisclaimers(
                        state.stateData,
                        cgmPredictedGraphBinding.clPredictedGraphDisclaimer
                    )
                }
                return false
            }
            // Status card path: the card is filled entirely from the state data, with the
            // active-status icon as the placeholder.
            ImageLoader2.loadImage(
                context,
                data.statusIconUrl,
                cgmTrackerStatusBinding.ivStatusIcon,
                R.drawable.ic_cgm_status_active
            )
            val tvStatusTitle = cgmTrackerStatusBinding.tvStatusTitle
            tvStatusTitle.setTextColor(
                ContextCompat.getColor(
                    tvStatusTitle.context,
                    R.color.cgm_value_text
                )
            )
            cgmTrackerStatusBinding.tvStatusTitle.text = data.statusTitle ?: ""
            if (!data.statusImageUrl.isNullOrEmpty()) {
                cgmTrackerStatusBinding.ivStatusImage.isVisible = true
                ImageLoader2.loadImage(context, data.statusImageUrl, cgmTrackerStatusBinding.ivStatusImage)
            } else {
                cgmTrackerStatusBinding.ivStatusImage.isVisible = false
            }

            cgmTrackerStatusBinding.tvStatusDescription.text = data.statusDescription
            cgmTrackerStatusBinding.tvStatusDescription.isVisible = !data.statusDescription.isNullOrBlank()
            // A CTA exists when either its title or its URL is set. With a CTA and a non-active
            // state, the title group shows and the divider is visible. When active with no CTA,
            // the group is hidden but the divider stays visible. With neither, the divider is
            // INVISIBLE, so it still takes up space.
            val hasCta = !data.ctaTitle.isNullOrBlank() || !data.ctaUrl.isNullOrBlank()

            cgmTrackerStatusBinding.groupCtaTitle.isVisible = hasCta && !isActive
            cgmTrackerStatusBinding.dividerCta.visibility =
                if (hasCta || isActive) View.VISIBLE else View.INVISIBLE
            cgmTrackerStatusBinding.layoutActiveStatus.isVisible = isActive

            cgmTrackerStatusBinding.tvCtaTitle.text = data.ctaTitle
            // openTagUrl opens this tag when the status card is tapped.
            binding.cgmStatusCard.tag = data.cardUrl
            // With CTA text, the text view is the tap target; without it, an image loaded from
            // statusImageUrl stands in. The title and whichever target is shown carry ctaUrl as
            // their tag for openTagUrl.
            if (data.ctaText != null) {
                cgmTrackerStatusBinding.tvCta.isVisible = true
                cgmTrackerStatusBinding.ivCta.isVisible = false
                cgmTrackerStatusBinding.tvCta.text = data.ctaText
                cgmTrackerStatusBinding.tvCtaTitle.tag = data.ctaUrl
                cgmTrackerStatusBinding.tvCta.tag = data.ctaUrl
            } else {
                cgmTrackerStatusBinding.tvCta.isVisible = false
                cgmTrackerStatusBinding.ivCta.isVisible = true
                ImageLoader2.loadImage(
                    context,
                    state.stateData?.statusImageUrl,
                    cgmTrackerStatusBinding.ivCta,
                    ContextCompat.getDrawable(context, R.drawable.bio_rectangle)
                )
                cgmTrackerStatusBinding.tvCtaTitle.tag = data.ctaUrl
                cgmTrackerStatusBinding.ivCta.tag = data.ctaUrl
            }
            setLogisticsUiForCgmStatusCard(data.logisticsInfo)
            bindDisclaimers(
                state.stateData,
                cgmTrackerStatusBinding.clTrackerStatusDisclaimer
            )
        }
        // Runs for both card paths: the extra info line shows when it has a title or URL and the
        // data is not stale, and its tag is the URL opened on tap.
        val info = data.extraCardInfo
        val showExtraInfo =
            (!info?.title.isNullOrBlank() || !info?.url.isNullOrBlank()) && !data.isStale
        binding.tvExtraCardInfo.isVisible = showExtraInfo
        binding.tvExtraCardInfo.text = info?.title
        binding.tvExtraCardInfo.tag = info?.url
        return true
    }

    /**
     * Shows rootView only when the state data has at least one disclaimer; a null state data
     * counts as none. The adapter is reattached to the rv_disclaimer list inside rootView on each
     * call, so the same adapter moves to whichever card was bound last.
     */
    private fun bindDisclaimers(
        cgmStateData: BloodGlucoseState.CGMStateData?, rootView: View
    ) {
        val listOfDisclaimers = cgmStateData?.disclaimers ?: emptyList()
        if (listOfDisclaimers.isEmpty()) {
            rootView.isVisible = false
            return
        }

        rootView.isVisible = true
        rootView.findViewById<HorizontalSwipeRV>(R.id.rv_disclaimer)
            .setHorizontalSwipeAdapter(disclaimerAdapter)
        disclaimerAdapter.updateData(listOfDisclaimers)
    }

    /**
     * Scan flow: with no view model, the error toast is shown. If NFC scanning is supported, the
     * scan goes to cgmTrackerListener, or the toast shows when none is set. Otherwise the CGM
     * screen opens with startScan true.
     */
    private fun handleScan() {
        val trackerViewModel = viewModel
        if (trackerViewModel != null) {
            if (trackerViewModel.isNfcScanSupported()) {
                val listener = cgmTrackerListener
                if (listener != null) {
                    listener.onScanClicked()
                } else {
                    showNonFatalToast(context)
                }
            } else {
                openCgmScreen(true)
            }
        } else {
            showNonFatalToast(context)
        }
    }

    /**
     * Shows the generic error toast. Off the main looper it also writes a debug log, and any
     * exception thrown while showing it goes to CrashReporter instead of propagating.
     */
    private fun showNonFatalToast(context: Context) {
        try {
            Toast.makeText(
                context, R.string.non_fatal_error_message,
                Toast.LENGTH_SHORT
            ).show()
            if (Looper.myLooper() != Looper.getMainLooper()) {
                IxtevoLogger.debug("debug-toast", "Toast on non UI Thread")
            }
        } catch (e: Exception) {
            CrashReporter.recordException(e, true)
        }
    }

    /**
     * Derives one enabled state for both scan buttons from the stored sensor state. Expiry or
     * breakage, an unfinished warm-up, a stuck sensor and the broken-card state all feed
     * GlucoseMath.isButtonEnabled. It writes to the bindings, so it may run only after
     * onFinishInflate.
     */
    private fun updateScanButtonState() {
        val deviceState: Int = cgmSensorPrefs.getSensorState()
        val state = CGMSensorState.fromValue(deviceState)
        val shouldShowExpiredView: Boolean = CgmUtils.isExpiredOrBroken(state)
        val shouldShowWarmUpView: Boolean =
            state == CGMSensorState.ACTIVATED_OR_WARMING_UP && !CgmUtils.isWarmupOver(cgmSensorPrefs)
        val isScanEnabled: Boolean = GlucoseMath.isButtonEnabled(
            state,
            shouldShowExpiredView,
            shouldShowWarmUpView,
            CgmUtils.isSensorStuck(cgmSensorPrefs),
            cgmSensorPrefs.getSensorBrokenCardState()
        )
        cgmTrackerDataBinding.btnScan.isEnabled = isScanEnabled
        cgmTrackerStatusBinding.btnScan.isEnabled = isScanEnabled
        // The eligible event is sent only while the stored flag is unset; setEligibleEventFired
        // runs before sending, so later calls skip it.
        if (state == CGMSensorState.NOT_RECEIVED && !cgmSensorPrefs.isEligibleEventFired()) {
            cgmSensorPrefs.setEligibleEventFired()
            AnalyticsTracker.sendEvent("eligible")
        }
    }

    /**
     * Re-reads the calendar singleton and rebuilds the sources for that day. observeData returns
     * early without a view model, but the scan buttons are still updated.
     */
    private fun refreshData() {
        calendar = Singletons.CalendarSingleton.getCalendar()
        observeData()
        updateScanButtonState()
    }

    /**
     * Both click trackers attach the current server state string when one has been received.
     */
    private fun trackCardClick() {
        val state = cardDataLiveData.value?.dashboardResponse?.bloodGlucoseState?.state
        trackCardEvent("click_card", state)
    }

    private fun trackScanClick() {
        val state = cardDataLiveData.value?.dashboardResponse?.bloodGlucoseState?.state
        trackCardEvent("click_scan", state)
    }

    /**
     * Opens the view's tag as a URL and returns what UrlUtils returns. A missing, blank or
     * non-String tag returns false without opening anything, and callers use that result to pick a
     * fallback.
     */
    private fun openTagUrl(v: View): Boolean {
        val urlTag = v.tag as? String
        return if (!urlTag.isNullOrBlank()) {
            UrlUtils.openStackedActivitiesOrWebView(v.context, urlTag, null)
        } else {
            false
        }
    }

    /**
     * Whole minutes between the two times. Integer division truncates toward zero, so 90,000 ms
     * gives 1 and -90,000 ms gives -1.
     */
    private fun getMinutesFromStart(startDate: Long, timestamp: Long): Long {
        return (timestamp - startDate) / TimeUnit.MINUTES.toMillis(1L)
    }

    /**
     * Feature flags are read once per call and applied to every reading; only the first element of
     * getGlucoseValue's pair becomes the chart value.
     */
    private fun toCardUiModels(glucoseList: List<GlucoseData>): List<CgmCardUiModel> {
        val shouldRound: Boolean = CgmUtils.shouldRoundGlucose(FeatureFlagPreferences.getInstance())
        val shouldConvert: Boolean = CgmUtils.shouldConvertUnit(FeatureFlagPreferences.getInstance())

        return glucoseList.map { glucoseData ->
            val cgmReadingTime: Long = glucoseData.readingTime
            val glucoseValue = glucoseData.getGlucoseValue(shouldRound, shouldConvert).first.toFloat()
            CgmCardUiModel(cgmReadingTime, glucoseValue)
        }
    }

    /**
     * Builds the day chart as one data set. Offsets are estimated once from the offset history,
     * which is empty when none has arrived, and each reading is adjusted at its own timestamp. The
     * x value is whole minutes since startDate, so a reading at 08:30:59 lands on 510.
     */
    private fun createGlucoseLineData(startDate: Long, cgmCardUiModelList: List<CgmCardUiModel>): LineData {
        val set = createMedianDataSet()

        val offsets = GlucoseMath.getEstimatedOffsets(
            cardDataLiveData.value?.offsetHistory ?: emptyList()
        )

        for (uiModel in cgmCardUiModelList) {
            val minutes = getMinutesFromStart(startDate, uiModel.timestamp).toFloat()
            val point = GlucoseMath.getAdjustedGlucose(uiModel.glucose, uiModel.timestamp, offsets)
            set.S0(Entry(minutes, point.first.toFloat()))
        }
        return LineData(listOf(set))
    }

    /**
     * Median line style, shared by the day chart and the predicted chart. isFuture selects
     * predictedMedianColor instead of medianColor from the dashboard stream's graph data; each is
     * passed to getParsedColor with its resource color as the fallback argument.
     */
    private fun createMedianDataSet(isFuture: Boolean = false): LineDataSet {
        val set = LineDataSet(ArrayList(), context.getString(R.string.glucose_label))
        set.N0(YAxis.AxisDependency.LEFT)
        set.u(false)
        set.m1(6f)
        set.l1(3f)
        set.g1(3f)
        set.n1(0.1f)

        val graphData = viewModel?.getDashboardStream()?.graphData

        val parsedColor = if (isFuture) {
            ViewUtils2.getParsedColor(
                graphData?.predictedMedianColor,
                ContextCompat.getColor(context, R.color.cgm_predicted_line)
            )
        } else {
            ViewUtils2.getParsedColor(
                graphData?.medianColor,
                ContextCompat.getColor(context, R.color.cgm_median_line)
            )
        }

        set.O0(parsedColor)
        set.p1(false)
        set.b1(true)
        set.m(12f)
        set.R0(Color.DKGRAY)
        set.r1(LineDataSet.Mode.HORIZONTAL_BEZIER)
        return set
    }

    /**
     * Splits the series into segments, and addDataSets adds each one as a median, a min and a max
     * set. A new segment starts at the first reading after the current time, switching to the
     * future colors, and wherever two readings are more than 30 minutes apart. The current time is
     * re-read on every iteration. An empty list yields LineData with no sets, and a single reading
     * yields one segment.
     */
    private fun createPredictedLineData(
        startDate: Long,
        glucoseDataList: List<SeriesData>
    ): LineData {
        val allLineDataSet = ArrayList<ILineDataSet>()
        var medianLineDataSet = createMedianDataSet()
        var minLineDataSet = createRangeDataSet()
        var maxLineDataSet = createRangeDataSet()

        val size = glucoseDataList.size
        var i = 0
        var isFutureReading = false
        var isFirstNode = true

        while (i < size) {
            val v = glucoseDataList[i]

            val currentTimeMillis = DateUtils2.getCalendar().timeInMillis

            // Crossing into the future closes the past segment and starts future sets. With
            // readings every 15 minutes and the current time between readings 2 and 3, the past
            // segment holds readings 0 to 2, and the future one starts with a copy of reading 2,
            // then reading 3.
            if (v.timestamp > currentTimeMillis && !isFutureReading) {
                addDataSets(
                    allLineDataSet,
                    medianLineDataSet,
                    minLineDataSet,
                    maxLineDataSet
                )
                medianLineDataSet = createMedianDataSet(true)
                minLineDataSet = createRangeDataSet(true)
                maxLineDataSet = createRangeDataSet(true)
                // Guards the case where the first reading is already in the future and there is no
                // past reading to repeat.
                if (i >= 1) {
                    // Repeat the last past reading so the predicted line starts where the past one ends
                    val previousReading = glucoseDataList[i - 1]
                    val previousMinutes = getMinutesFromStart(startDate, previousReading.timestamp).toFloat()
                    medianLineDataSet.S0(Entry(previousMinutes, previousReading.median.toFloat()))
                    minLineDataSet.S0(Entry(previousMinutes, previousReading.min.toFloat()))
                    maxLineDataSet.S0(Entry(previousMinutes, previousReading.max.toFloat()))
                }
                isFutureReading = true
            }

            val minutes = getMinutesFromStart(startDate, v.timestamp).toFloat()
            medianLineDataSet.S0(Entry(minutes, v.median.toFloat()))
            minLineDataSet.S0(Entry(minutes, v.min.toFloat()))
            maxLineDataSet.S0(Entry(minutes, v.max.toFloat()))
            if (isFirstNode) {
                isFirstNode = false
            }

            i++
            if (i < glucoseDataList.size) {
                val nextReading = glucoseDataList[i]

                // A gap of more than 30 minutes starts a new line segment
                if (nextReading.timestamp - v.timestamp > 30 * 60 * 1000L) {
                    // Gap inside the future: the segment is closed and another future one begins.
                    if (isFutureReading) {
                        addDataSets(
                            allLineDataSet,
                            medianLineDataSet,
                            minLineDataSet,
                            maxLineDataSet
                        )
                        medianLineDataSet = createMedianDataSet(true)
                        minLineDataSet = createRangeDataSet(true)
                        maxLineDataSet = createRangeDataSet(true)
                    } else if (nextReading.timestamp > currentTimeMillis) {
                        // Gap that spans the current time: the past segment closes and future sets
                        // start here. Unlike the crossing above, no previous reading is copied
                        // into the new sets, so the two lines stay apart across the gap.
                        // isFutureReading is set so the crossing check does not fire again.
                        if (!isFutureReading) {
                            addDataSets(
                                allLineDataSet,
                                medianLineDataSet,
                                minLineDataSet,
                                maxLineDataSet
                            )
                            medianLineDataSet = createMedianDataSet(true)
                            minLineDataSet = createRangeDataSet(true)
                            maxLineDataSet = createRangeDataSet(true)
                            isFutureReading = true
                        }
                    } else {
                        // Gap between two past readings: the segment is closed and a new one
                        // starts in the past colors.
                        addDataSets(
                            allLineDataSet,
                            medianLineDataSet,
                            minLineDataSet,
                            maxLineDataSet
                        )
                        medianLineDataSet = createMedianDataSet(isFutureReading)
                        minLineDataSet = createRangeDataSet(isFutureReading)
                        maxLineDataSet = createRangeDataSet(isFutureReading)
                        isFirstNode = true
                    }
                }
            } else {
                // After the last reading, the open segment is closed.
                addDataSets(
                    allLineDataSet,
                    medianLineDataSet,
                    minLineDataSet,
                    maxLineDataSet
                )
            }
        }

        return LineData(allLineDataSet)
    }

    /**
     * Min and max band style; both sets use the min label string. The color is picked from
     * predictedRangeColor or rangeColor the same way as in createMedianDataSet, and the same value
     * goes to both O0 and f1.
     */
    private fun createRangeDataSet(isFuture: Boolean = false): LineDataSet {
        val set = LineDataSet(ArrayList(), context.getString(StringResourceIds.min))
        set.N0(YAxis.AxisDependency.LEFT)
        set.u(false)
        set.m1(6f)
        set.l1(3f)
        set.g1(0f)

        val graphData = viewModel?.getDashboardStream()?.graphData

        val parsedColor = if (isFuture) {
            ViewUtils2.getParsedColor(
                graphData?.predictedRangeColor,
                ContextCompat.getColor(context, R.color.cgm_predicted_range_line)
            )
        } else {
            ViewUtils2.getParsedColor(
                graphData?.rangeColor,
                ContextCompat.getColor(context, R.color.cgm_range_line)
            )
        }
        set.O0(parsedColor)

        set.e1(true)
        set.f1(parsedColor)
        set.n1(0.1f)
        set.p1(false)
        set.b1(true)
        set.m(12f)
        set.R0(Color.DKGRAY)
        set.r1(LineDataSet.Mode.HORIZONTAL_BEZIER)
        set.c1(false)
        set.d1(false)
        return set
    }

    /**
     * Styles both charts and installs their renderers. setupGraphRenderer needs the view model's
     * coloring rules and returns without a view model, so this runs from bindViewModel after
     * viewModel is set.
     */
    private fun setupGraphs() {
        val chart = cgmTrackerDataBinding.chartCgmTracker
        setupGraph(chart)
        setupGraphRenderer(chart)

        val chartPredicted = cgmPredictedGraphBinding.chartPredictedCgmGraph
        setupGraph(chartPredicted)
        setupPredictiveGraphRenderer(chartPredicted)
    }

    /**
     * Re-points cardDataLiveData at sources for the current calendar. The observer and every old
     * source are removed first, so a previous day's sources cannot keep writing. New sources come
     * from the view model, and each is added with a callback that rebuilds the whole CgmCardData.
     * The observer is added back last, with this view as the lifecycle owner.
     */
    private fun observeData() {
        if (viewModel == null) return

        cardDataLiveData.removeObserver(dataObserver)
        glucoseListLiveData?.let { cardDataLiveData.removeSource(it) }
        dashboardResponseLiveData?.let { cardDataLiveData.removeSource(it) }
        summaryLiveData?.let { cardDataLiveData.removeSource(it) }
        glucoseDataLiveData?.let { cardDataLiveData.removeSource(it) }
        glucoseListLiveData = viewModel?.getMealItemsLiveData()
        dashboardResponseLiveData = viewModel?.getDashboardData()
        summaryLiveData = viewModel?.getGlucoseSummary(calendar)
        glucoseDataLiveData = viewModel?.getGlucoseData(calendar)

        val cardData = cardDataLiveData
        // The first CgmCardData argument is the List<OffsetHistoryItem> source.
        glucoseListLiveData?.let { liveData ->
            cardData.removeSource(liveData)
            cardData.addSource(liveData) { list ->
                cardData.value = CgmCardData(
                    list,
                    summaryLiveData?.value,
                    glucoseDataLiveData?.value,
                    dashboardResponseLiveData?.value
                )
            }
        }
        summaryLiveData?.let { liveData ->
            cardData.removeSource(liveData)
            cardData.addSource(liveData) { summary ->
                cardData.value = CgmCardData(
                    glucoseListLiveData?.value,
                    summary,
                    glucoseDataLiveData?.value,
                    dashboardResponseLiveData?.value
                )
            }
        }

        // The readings source is added by a separate method that follows the same pattern.
        observeGlucoseData(cardData)

        dashboardResponseLiveData?.let { liveData ->
            cardData.removeSource(liveData)
            cardData.addSource(liveData) { response ->
                cardData.value = CgmCardData(
                    glucoseListLiveData?.value,
                    summaryLiveData?.value,
                    glucoseDataLiveData?.value,
                    response
                )
            }
        }
        cardDataLiveData.observe(this, dataObserver)
    }

    /**
     * Opens CgmMainActivity with "dashboard"; handleScan and the scan prompt pass true, and card
     * taps pass false.
     */
    private fun openCgmScreen(startScan: Boolean) {
        CgmMainActivity.start(context, startScan, "dashboard")
    }

    /**
     * Deep links through BaseApplication; a null link instead shows an error message and logs a
     * non-fatal exception.
     */
    private fun openCta(cta: String?) {
        if (cta != null) {
            BaseApplication.getInstance().handleDeepLink(context, cta, null)
            return
        }
        ToastUtils.showMessage(R.string.something_went_wrong)
        CrashReporter.logException(Exception("cta is null"))
    }

    /**
     * Every card event goes under "bios_card" with user_action, and with card_state only when it
     * is known.
     */
    private fun trackCardEvent(userAction: String, cardState: String?) {
        val data: MapBuilder = MapBuilder.create(2)
        data.put("user_action", userAction)
        if (cardState != null) {
            data.put("card_state", cardState)
        }

        AnalyticsUtils2.sendEventWithMap("bios_card", data.build())
    }

    /**
     * Chooses between the data, status and predicted layouts for the day summary. It first shows
     * the data card and its logistics row and sets the header subtitle, then lets bindStateCard
     * override the layout for today's server state. A day whose average and last values both round
     * to 0 counts as having no readings, for example 0.4 and 0.3.
     */
    private fun bindCardData(cgmUIConfig: CGMUIConfig, cgmData: CgmDayGlucoseData) {
        binding.cgmDataCard.isVisible = true
        binding.cgmStatusCard.isVisible = false
        binding.cgmPredictedCard.isVisible = false

        // Logistics info logs its analytics event on every bind.
        val state = cardDataLiveData.value?.dashboardResponse?.bloodGlucoseState
        val logisticsData = state?.stateData?.logisticsInfo
        if (logisticsData != null) {
            cgmTrackerDataBinding.layoutLogistics.isVisible = true
            cgmTrackerDataBinding.dividerLogistics.isVisible = true
            ImageLoader2.loadImage(
                context,
                logisticsData.imageUrl,
                cgmTrackerDataBinding.ivLogistics,
                R.drawable.ic_logistics_placeholder
            )
            cgmTrackerDataBinding.ivLogistics.isVisible = true
            val title = logisticsData.title ?: context.getString(StringResourceIds.shop)
            cgmTrackerDataBinding.tvLogistics.text = title
            cgmTrackerDataBinding.tvLogistics.isVisible = true
            cgmTrackerDataBinding.layoutLogistics.tag = logisticsData.ctaUrl
            val eventData = MapBuilder.create(1)
                .put("user_action", logisticsData.analyticsInfo?.userAction?.value)
                .build()
            AnalyticsUtils2.sendEventWithMap(logisticsData.analyticsInfo?.eventName, eventData)
        } else {
            cgmTrackerDataBinding.layoutLogistics.isVisible = false
            cgmTrackerDataBinding.dividerLogistics.isVisible = false
        }

        val isSameDay = cgmData.isSameDayWithDefaults()
        val averageGlucose = cgmData.averageGlucose.roundToInt()
        val lastGlucose = cgmData.lastGlucose.roundToInt()
        val hasNoReadings = averageGlucose == 0 && lastGlucose == 0
        val lastSuccessfulScanTime = cgmSensorPrefs.getLastSuccessfulScan()
        // Time only; null when no scan has been recorded, which the texts below check through
        // lastSuccessfulScanTime.
        val lastScan =
            if (lastSuccessfulScanTime > 0L) DateUtils.formatDateTime(
                context,
                lastSuccessfulScanTime,
                DateUtils.FORMAT_SHOW_TIME
            ) else null

        val subtitle = state?.stateData?.subtitle
            ?: context.getString(StringResourceIds.tracker_subtitle_default)
        binding.layoutHeader.tvSubtitle.text = subtitle

        // Reset before each bind, and set again only when this method fills the status card
        // itself.
        isStatusCardShown = false

        // bindStateCard runs before the no-reading checks, which can still replace its result.
        val isStatusCardVisible = bindStateCard() && binding.cgmStatusCard.isVisible

        if (hasNoReadings) {
            val sensorState = CGMSensorState.fromState(cgmSensorPrefs.getSensorState())

            // Another day with no readings and an expired or shut-down sensor shows the predicted
            // card without a CTA and stops here.
            if (!isSameDay && sensorState == CGMSensorState.EXPIRED_OR_SHUTDOWN) {
                binding.cgmStatusCard.isVisible = false
                binding.cgmDataCard.isVisible = false
                binding.cgmPredictedCard.isVisible = true
                setupPredictedGraph()
                setLogisticsCard(state?.stateData)
                cgmPredictedGraphBinding.layoutPredictedCta.isVisible = false
                return
            }

            // Any other no-reading day uses the status card. The tag is cleared after
            // bindStateCard set it, so a tap on the card reaches openCgmScreen only when
            // isStatusCardShown is set below.
            binding.cgmDataCard.isVisible = false
            binding.cgmStatusCard.isVisible = true
            binding.cgmStatusCard.tag = null

            // When bindStateCard did not fill a visible status card, a default one is built here.
            // On the same day it gets the success title, the active-status row, and the live icon
            // fetched asynchronously for bitmapCallback. On other days it gets the error title,
            // with the row hidden and the divider INVISIBLE.
            if (!isStatusCardVisible) {
                ImageLoader2.loadImage(
                    context,
                    state?.stateData?.statusIconUrl,
                    cgmTrackerStatusBinding.ivStatusIcon,
                    R.drawable.ic_cgm_status_default
                )
                val tvStatusTitle = cgmTrackerStatusBinding.tvStatusTitle
                tvStatusTitle.setTextColor(
                    ContextCompat.getColor(
                        tvStatusTitle.context,
                        R.color.cgm_predicted_line
                    )
                )
                if (!state?.stateData?.statusImageUrl.isNullOrEmpty()) {
                    cgmTrackerStatusBinding.ivStatusImage.isVisible = true
                    ImageLoader2.loadImage(
                        context,
                        state?.stateData?.statusImageUrl,
                        cgmTrackerStatusBinding.ivStatusImage
                    )
                } else {
                    cgmTrackerStatusBinding.ivStatusImage.isVisible = false
                }
                isStatusCardShown = true
                if (isSameDay) {
                    cgmTrackerStatusBinding.tvStatusTitle.text =
                        context.getString(StringResourceIds.tracker_live_status_card_success_title)
                    cgmTrackerStatusBinding.layoutActiveStatus.isVisible = true
                    cgmTrackerStatusBinding.dividerCta.visibility = View.VISIBLE
                    // 24 dp converted to pixels and passed twice to getBitmapAsync.
                    val dpToPx = AppUtils2.dpToPx(24)
                    ImageLoader2.getBitmapAsync(
                        context,
                        state?.stateData?.liveIconUrl,
                        dpToPx,
                        dpToPx,
                        bitmapCallback
                    )
                } else {
                    cgmTrackerStatusBinding.tvStatusTitle.text =
                        context.getString(StringResourceIds.tracker_live_status_card_error_title)
                    cgmTrackerStatusBinding.layoutActiveStatus.isVisible = false
                    cgmTrackerStatusBinding.dividerCta.visibility = View.INVISIBLE
                }
                cgmTrackerStatusBinding.groupCtaTitle.isVisible = false
                // The description shows the formatted last scan time and its relative time only
                // when a scan has been recorded.
                if (lastSuccessfulScanTime > 0L) {
                    cgmTrackerStatusBinding.tvStatusDescription.text =
                        context.getString(
                            StringResourceIds.tracker_status_card_last_scan_time,
                            lastScan,
                            GlucoseMath.getRelativeTime(context, lastSuccessfulScanTime)
                        )
                    cgmTrackerStatusBinding.tvStatusDescription.isVisible = true
                } else {
                    cgmTrackerStatusBinding.tvStatusDescription.isVisible = false
                }

                setLogisticsUiForCgmStatusCard(state?.stateData?.logisticsInfo)
                return
            }
        } else {
            // With readings, the data card is shown and the other two are hidden again, overriding
            // bindStateCard's choice.
            binding.cgmDataCard.isVisible = true
            binding.cgmStatusCard.isVisible = false
            binding.cgmPredictedCard.isVisible = false
            val textColor = ContextCompat.getColor(context, R.color.cgm_value_text)
            cgmTrackerDataBinding.tvGlucoseValue.setTextColor(textColor)
            cgmTrackerDataBinding.tvGlucoseUnit.setTextColor(textColor)

            if (isSameDay) {
                // Today's value is the last reading corrected by the estimated offsets at the last
                // reading time, or at the current time when there is no reading.
                val offsets = cardDataLiveData.value?.offsetHistory ?: emptyList()

                val readingTime =
                    cardDataLiveData.value?.glucoseData?.lastOrNull()?.readingTime
                        ?: System.currentTimeMillis()

                val estimatedOffsets = GlucoseMath.getEstimatedOffsets(offsets)
                val latestReading = GlucoseMath.getAdjustedGlucose(
                    cgmData.lastGlucose,
                    readingTime,
                    estimatedOffsets
                ).first.toFloat().roundToInt()

                // Example: an adjusted value of 123.6 shows as 124, and the same rounded value
                // picks the indicator drawable below.
                cgmTrackerDataBinding.tvGlucoseValue.text = latestReading.toString()

                if (lastSuccessfulScanTime > 0L) {
                    cgmTrackerDataBinding.tvLastScan.isVisible = true
                    cgmTrackerDataBinding.tvLastScan.text =
                        context.getString(
                            StringResourceIds.tracker_live_card_last_scan_time,
                            GlucoseMath.getRelativeTime(context, lastSuccessfulScanTime),
                            lastScan
                        )
                } else {
                    cgmTrackerDataBinding.tvLastScan.isVisible = false
                }

                cgmTrackerDataBinding.btnScan.isVisible = true
                cgmTrackerDataBinding.ivGlucoseIndicator.isVisible = true
                cgmTrackerDataBinding.ivGlucoseIndicator.setImageDrawable(
                    CgmUtils.getGlucoseIndicatorDrawable(
                        context,
                        cgmUIConfig,
                        latestReading
                    )
                )
            } else {
                // Past days show the raw rounded last value, with no scan button, last scan line
                // or indicator.
                cgmTrackerDataBinding.tvGlucoseValue.text = lastGlucose.toString()
                cgmTrackerDataBinding.btnScan.isVisible = false
                cgmTrackerDataBinding.tvLastScan.isVisible = false
                cgmTrackerDataBinding.ivGlucoseIndicator.isVisible = false
            }

            // The scan prompt follows cgmPref and stays hidden until bindViewModel supplies it.
            if (cgmPref?.isScanPromptEnabled() == true) {
                cgmTrackerDataBinding.layoutScanPrompt.isVisible = true
            } else {
                cgmTrackerDataBinding.layoutScanPrompt.isVisible = false
            }
        }
    }

    /**
     * Wires every tap. Most card and chart taps track click_card and open the CGM screen, scan
     * buttons track click_scan, and CTA and extra info views open their tag URL. It must run after
     * all bindings are set in onFinishInflate.
     */
    private fun setupClickListeners() {
        binding.cgmDataCard.setOnClickListener {
            trackCardClick()
            openCgmScreen(false)
        }
        cgmTrackerDataBinding.chartCgmTracker.setOnClickListener {
            trackCardClick()
            openCgmScreen(false)
        }
        // A disabled button is ignored even if this listener runs.
        cgmTrackerDataBinding.btnScan.setOnClickListener { view ->
            if (!view.isEnabled) {
                return@setOnClickListener
            }
            trackScanClick()
            handleScan()
        }
        cgmTrackerStatusBinding.btnScan.setOnClickListener { view ->
            if (!view.isEnabled) {
                return@setOnClickListener
            }
            trackScanClick()
            handleScan()
        }
        // Opens the configured help URL through trackerListener when the config exists and the URL
        // is not blank; otherwise the error toast is shown.
        binding.layoutHeader.ivInfo.setOnClickListener { view ->
            val cgmConfig = preferences.getCgmConfig()
            if (cgmConfig != null && !cgmConfig.helpUrl.isBlank()) {
                trackerListener?.openHelpUrl(cgmConfig.helpUrl)
                trackCardEvent("click_blood_glucose_info", null)
                return@setOnClickListener
            }
            showNonFatalToast(view.context)
        }
        // Opens the tag URL if one is set; only a default status card built by bindCardData falls
        // back to the CGM screen.
        binding.cgmStatusCard.setOnClickListener { view ->
            trackCardClick()
            if (!openTagUrl(view) && isStatusCardShown) {
                openCgmScreen(false)
            }
        }
        binding.cgmPredictedCard.setOnClickListener {
            trackCardClick()
            openCgmScreen(false)
        }
        cgmTrackerStatusBinding.ivCta.setOnClickListener { view ->
            trackStatusCtaClick()
            openTagUrl(view)
        }
        cgmPredictedGraphBinding.chartPredictedCgmGraph.setOnClickListener {
            trackCardClick()
            openCgmScreen(false)
        }
        cgmPredictedGraphBinding.tvPredictedCta.setOnClickListener { view ->
            trackStatusCtaClick()
            openTagUrl(view)
        }
        binding.tvExtraCardInfo.setOnClickListener { view ->
            trackExtraCardClick()
            openTagUrl(view)
        }
        cgmTrackerDataBinding.layoutScanPrompt.setOnClickListener {
            openCgmScreen(true)
        }
        // These views are routed through clickListener, which tells them apart by id.
        cgmTrackerDataBinding.layoutLogistics.setOnClickListener(clickListener)
        cgmTrackerStatusBinding.layoutLogistics.setOnClickListener(clickListener)
        cgmPredictedGraphBinding.layoutLogistics.setOnClickListener(clickListener)
        cgmTrackerStatusBinding.tvCta.setOnClickListener(clickListener)
        cgmTrackerStatusBinding.tvCtaTitle.setOnClickListener(clickListener)
    }

    /**
     * Turns x values back into times. Since x is minutes since startMillis, 510f maps to
     * startMillis plus 30,600,000 ms and is formatted with DateFormats.timeFormat. It must be
     * built with the same start of day as the entries.
     */
    class TimeAxisValueFormatter(private val startMillis: Long) : ValueFormatter() {

        private fun toMillis(startDate: Long, value: Float): Long {
            // Fractional minutes keep their milliseconds, so 1.5f gives 90,000.
            return startDate + (value * TimeUnit.MINUTES.toMillis(1L)).toLong()
        }

        override fun d(value: Float): String {
            val timeInMillis = toMillis(startMillis, value)
            return DateFormats.timeFormat.format(Date(timeInMillis))
        }
    }

    /**
     * Draws the server's predicted series against the shown day's start and positions a window of
     * up to 8 hours. Without series data it returns after setting the formatter, leaving the
     * chart's previous data.
     */
    private fun setupPredictedGraph() {
        val chartPredictedCgmGraph = cgmPredictedGraphBinding.chartPredictedCgmGraph
        val startOfDay = DateUtils2.getStartOfDay(calendar.time).time
        chartPredictedCgmGraph.xAxis.Y(TimeAxisValueFormatter(startOfDay))
        val series = viewModel?.getDashboardStream()?.graphData?.series ?: return
        chartPredictedCgmGraph.setData(createPredictedLineData(startOfDay, series))

        // Show a window of 8 hours, starting 6 hours before now (7 late in the evening)
        val currentCalendar: Calendar = DateUtils2.getCalendar()
        // Worked cases for the window: at 14:30 it runs from 08:30 (510) to 16:30 (990). At 23:10
        // it runs from 16:10 to 00:10 of the next day (1450). Before 06:00, for example at 03:20,
        // it runs from midnight to 08:00. Minutes and seconds keep their current values except in
        // the early case.
        var hour: Int = currentCalendar.get(Calendar.HOUR_OF_DAY)
        val nHoursBefore = hour - 6
        val fromTime: Long
        if (nHoursBefore >= 0) {
            if (hour > 22) {
                hour -= 7
                currentCalendar.set(Calendar.HOUR_OF_DAY, hour)
            } else {
                currentCalendar.set(Calendar.HOUR_OF_DAY, nHoursBefore)
            }
            fromTime = currentCalendar.timeInMillis
        } else {
            currentCalendar.set(Calendar.HOUR_OF_DAY, 0)
            currentCalendar.set(Calendar.MINUTE, 0)
            currentCalendar.set(Calendar.SECOND, 0)
            fromTime = currentCalendar.timeInMillis
        }
        // Both calls take the window start in minutes since startOfDay.
        chartPredictedCgmGraph.xAxis.L(getMinutesFromStart(startOfDay, fromTime).toFloat())
        chartPredictedCgmGraph.Y(getMinutesFromStart(startOfDay, fromTime).toFloat())

        currentCalendar.add(Calendar.HOUR_OF_DAY, 8)
        chartPredictedCgmGraph.xAxis.K(
            getMinutesFromStart(startOfDay, currentCalendar.timeInMillis).toFloat()
        )

        // At most 480 minutes, the 8-hour window, are visible at once, and at least 15.
        chartPredictedCgmGraph.setVisibleXRangeMaximum(8 * 60f)
        chartPredictedCgmGraph.setVisibleXRangeMinimum(15f)
        chartPredictedCgmGraph.invalidate()
    }

    /**
     * Day chart of the card's readings, with x in minutes from the shown day's start; invalidate
     * redraws it.
     */
    private fun setDataOnGraph(cgmCardUiModelList: List<CgmCardUiModel>) {
        val chartCgmTracker = cgmTrackerDataBinding.chartCgmTracker
        val startOfDay = DateUtils2.getStartOfDay(calendar.time).time
        chartCgmTracker.xAxis.Y(TimeAxisValueFormatter(startOfDay))
        chartCgmTracker.setData(createGlucoseLineData(startOfDay, cgmCardUiModelList))
        chartCgmTracker.invalidate()
    }

    /**
     * Fills the predicted card's logistics row and logs its analytics event. Without logistics
     * info it hides the row and instead copies the CTA texts and tags, including the card tag,
     * from the state data.
     */
    private fun setLogisticsCard(data: BloodGlucoseState.CGMStateData?) {
        val logisticsData = data?.logisticsInfo
        if (logisticsData != null) {
            cgmPredictedGraphBinding.layoutLogistics.isVisible = true
            ImageLoader2.loadImage(
                context,
                logisticsData.imageUrl,
                cgmPredictedGraphBinding.ivLogistics,
                R.drawable.ic_logistics_placeholder
            )
            cgmPredictedGraphBinding.ivLogistics.isVisible = true
            val title = logisticsData.title ?: context.getString(StringResourceIds.shop)
            cgmPredictedGraphBinding.tvLogistics.text = title
            cgmPredictedGraphBinding.tvLogistics.isVisible = true
            cgmPredictedGraphBinding.layoutLogistics.tag = logisticsData.ctaUrl
            val eventData = MapBuilder.create(1)
                .put("user_action", logisticsData.analyticsInfo?.userAction?.value)
                .build()
            AnalyticsUtils2.sendEventWithMap(logisticsData.analyticsInfo?.eventName, eventData)
            return
        }
        cgmPredictedGraphBinding.layoutLogistics.isVisible = false
        cgmPredictedGraphBinding.tvPredictedCtaTitle.text = data?.ctaTitle
        cgmPredictedGraphBinding.tvPredictedCta.text = data?.ctaText
        binding.cgmPredictedCard.tag = data?.cardUrl
        cgmPredictedGraphBinding.tvPredictedCta.tag = data?.ctaUrl
    }

    /**
     * Status card version of the logistics row: shown and logged when info exists, hidden
     * otherwise.
     */
    private fun setLogisticsUiForCgmStatusCard(logisticsData: BloodGlucoseState.CGMStateData.LogisticsInfo?) {
        if (logisticsData != null) {
            cgmTrackerStatusBinding.layoutLogistics.isVisible = true
            ImageLoader2.loadImage(
                context,
                logisticsData.imageUrl,
                cgmTrackerStatusBinding.ivLogistics,
                R.drawable.ic_logistics_placeholder
            )
            cgmTrackerStatusBinding.ivLogistics.isVisible = true
            val title = logisticsData.title ?: context.getString(StringResourceIds.shop)
            cgmTrackerStatusBinding.tvLogistics.text = title
            cgmTrackerStatusBinding.tvLogistics.isVisible = true
            cgmTrackerStatusBinding.layoutLogistics.tag = logisticsData.ctaUrl
            val eventData = MapBuilder.create(1)
                .put("user_action", logisticsData.analyticsInfo?.userAction?.value)
                .build()
            AnalyticsUtils2.sendEventWithMap(logisticsData.analyticsInfo?.eventName, eventData)
            return
        }
        cgmTrackerStatusBinding.layoutLogistics.isVisible = false
    }

    /**
     * Shared chart styling: the x axis sits at the bottom and the left axis labels inside the
     * chart. There is no legend, description or right axis, and no scaling or highlighting by
     * touch.
     */
    private fun setupGraph(chart: DetailLineChart) {
        chart.xAxis.apply {
            d0(XAxis.XAxisPosition.BOTTOM)
            N(false)
            O(false)
            M(true)
            U(4)
            c0(true)
            Q(true)
        }

        chart.axisLeft.apply {
            o0(YAxis.YAxisLabelPosition.INSIDE_CHART)
            P(false)
            N(false)
            O(false)
            M(false)
        }

        // Bottom offset leaves room for the axis labels
        chart.b0(
            0f, 0f, 0f,
            chart.resources.getDimensionPixelSize(R.dimen.chart_bottom_offset).toFloat()
        )
        chart.legend.g(false)
        chart.description.g(false)
        chart.g(500)
        chart.axisRight.g(false)

        chart.setScaleYEnabled(false)
        chart.setScaleXEnabled(false)
        chart.setHighlightPerDragEnabled(false)
        chart.setAutoScaleMinMaxEnabled(true)
        chart.setHighlightPerTapEnabled(false)
    }

    /**
     * Colors the day chart with the view model's coloring rules; no renderer is installed when no
     * view model is set.
     */
    private fun setupGraphRenderer(chart: DetailLineChart) {
        val trackerViewModel = viewModel ?: return
        val legendText: String = chart.context.getString(R.string.glucose_label)
        val color: Int = ContextCompat.getColor(chart.context, R.color.cgm_graph_accent)
        val coloringRules = trackerViewModel.getCgmUiConfig().coloringRules
        chart.setRenderer(
            CgmLineRenderer(
                legendText,
                color,
                coloringRules,
                chart,
                chart.animator,
                chart.viewPortHandler
            )
        )
    }

    /**
     * Installed for the predicted chart, whose max sets carry a CgmFillFormatter from addDataSets.
     */
    private fun setupPredictiveGraphRenderer(chart: DetailLineChart) {
        chart.setRenderer(
            CgmFillRenderer(
                chart, chart.animator, chart.viewPortHandler
            )
        )
    }

    /**
     * Adds the readings source to the mediator like the other three; its callback puts the new
     * readings in the third position and keeps the latest values of the rest.
     */
    private fun observeGlucoseData(mediatorLiveData: MediatorLiveData<CgmCardData>) {
        val liveData = glucoseDataLiveData
        if (liveData != null) {
            mediatorLiveData.removeSource(liveData)
            mediatorLiveData.addSource(liveData) { list ->
                mediatorLiveData.value = CgmCardData(
                    glucoseListLiveData?.value,
                    summaryLiveData?.value,
                    list,
                    dashboardResponseLiveData?.value
                )
            }
        }
    }

    /**
     * Appends one segment as three sets in the fixed order median, min, max, so the LineData holds
     * three sets per segment. The max set gets a CgmFillFormatter built from the min set of the
     * same segment.
     */
    private fun addDataSets(
        dataSet: ArrayList<ILineDataSet>, medianLineDataSet: LineDataSet,
        minLineDataSet: LineDataSet, maxLineDataSet: LineDataSet
    ) {
        dataSet.add(medianLineDataSet)
        dataSet.add(minLineDataSet)
        dataSet.add(maxLineDataSet)

        // A segment with a single reading gets a second point so that it can be drawn
        if (medianLineDataSet.F0() == 1) {
            val firstMedianEntry = medianLineDataSet.h(0)
            medianLineDataSet.S0(
                Entry(
                    firstMedianEntry.g() + 7.5f,
                    firstMedianEntry.c()
                )
            )

            val firstMinEntry = minLineDataSet.h(0)
            minLineDataSet.S0(
                Entry(
                    firstMinEntry.g() + 7.5f,
                    firstMinEntry.c()
                )
            )

            val firstMaxEntry = maxLineDataSet.h(0)
            maxLineDataSet.S0(
                Entry(
                    firstMaxEntry.g() + 7.5f,
                    firstMaxEntry.c()
                )
            )
        }

        maxLineDataSet.q1(CgmFillFormatter(minLineDataSet))
    }

    /**
     * Entry point for the host: stores the view model, listeners and cgmPref, installs the chart
     * renderers, then reloads data. It needs onFinishInflate to have run, since setupGraphs uses
     * the bindings.
     */
    fun bindViewModel(
        viewModel: TrackerViewModel,
        trackerListener: FoodCardIntroCallback?,
        cgmTrackerListener: ActionListener?,
        cgmPref: AppPreferences,
    ) {
        this.viewModel = viewModel
        this.trackerListener = trackerListener
        this.cgmTrackerListener = cgmTrackerListener
        this.cgmPref = cgmPref

        setupGraphs()
        refreshData()
    }

    /**
     * Tracked only when both the state string and the state data's analytics action exist; the
     * action becomes user_action.
     */
    private fun trackStatusCtaClick() {
        val state = cardDataLiveData.value?.dashboardResponse?.bloodGlucoseState
        val cardState = state?.state
        val userAction = state?.stateData?.analyticsUserAction
        if (userAction != null && cardState != null) {
            trackCardEvent(userAction, cardState)
        }
    }

    /**
     * Follows the same rule as trackStatusCtaClick, using the extra card info's action.
     */
    private fun trackExtraCardClick() {
        val state = cardDataLiveData.value?.dashboardResponse?.bloodGlucoseState
        val cardState = state?.state
        val userAction = state?.stateData?.extraCardInfo?.userAction
        if (userAction != null && cardState != null) {
            trackCardEvent(userAction, cardState)
        }
    }

    /**
     * Registers for DashboardEvent and rebuilds the sources on each attach, since detaching
     * removed the observer.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        EventBusHelper.register(this)

        observeData()
        updateScanButtonState()
    }

    /**
     * Stops events and updates while detached; the mediator keeps its sources until the next
     * observeData swaps them.
     */
    override fun onDetachedFromWindow() {
        EventBusHelper.unregister(this)
        this.cardDataLiveData.removeObserver(dataObserver)

        super.onDetachedFromWindow()
    }

    /**
     * Any DashboardEvent reloads on the main thread for the calendar singleton's current day.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: DashboardEvent) {
        refreshData()
    }

    /**
     * Inflates the layout into this view, binds the three card bindings from its root, then wires
     * taps and loads data. Without a view model yet, refreshData only updates the scan buttons.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        binding = SummaryHeaderBinding.inflate(
            LayoutInflater.from(
                context
            ), this, true
        )
        cgmTrackerStatusBinding = CgmDetailBinding.bind(binding.root)
        cgmPredictedGraphBinding = DetailChartBinding.bind(binding.root)
        cgmTrackerDataBinding = DetailChartBinding2.bind(binding.root)

        setupClickListeners()

        refreshData()
    }
}
