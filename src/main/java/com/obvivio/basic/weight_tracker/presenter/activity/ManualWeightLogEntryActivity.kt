/*
 * Shows one weight log entry for viewing or editing. The weight field can be typed into, stepped
 * by 0.5 in either direction, switched between kilograms and pounds, and paired with a photo.
 * Launch extras, read in extractArguments, decide the date, the starting weight, the source and
 * whether the entry is new or read-only; applyInitialState in onCreate relies on them already
 * being set. An existing entry is loaded through WeightLogViewModel, and its response fills the
 * weight, photo, date label, measurement summaries and feedback cards. A new entry instead fills
 * its grid from RenmeNexListViewModel. Edits update shared fields (currentWeight, weightUnit,
 * weightInPounds, imagePath/imageFile, weightChanged, imagePicked), which together decide when
 * Save shows and whether Back asks to save first.
 */
package com.obvivio.basic.weight_tracker.presenter.activity

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.os.Bundle
import android.text.Editable
import android.view.ActionMode
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import decoration.GridSpacingItemDecoration as GridSpacingDecoration
import com.obvivio.base.UiState
import com.obvivio.basic.weight_transformation.WeightPhotoLogIntroActivity
import com.obvivio.base.persistence.WeightPhotoLogPreference
import com.obvivio.base.utils.DateUtils2 as BaseCalendarUtils
import com.obvivio.base.utils.DeepLinkUtils
import com.obvivio.base.utils.CrashReporter as ErrorLogger
import com.obvivio.base.utils.EventBusUtils
import com.obvivio.base.utils.HtmlUtils
import com.obvivio.base.utils.ImageUploadValidator as ImageFileValidator
import com.obvivio.base.utils.BaseImageLoader as ImageLoader
import com.obvivio.base.utils.BaseUiUtils as UiUtils
import com.obvivio.base.utils.BaseUtils as WeightConversionUtils
import com.obvivio.basic.R
import com.obvivio.base.R as BaseR
import commonui.R as CommonR
import com.obvivio.basic.utils.CalendarUtils
import com.obvivio.basic.utils.CleverTapUtils
import com.obvivio.basic.utils.ObvivioUtils
import com.obvivio.basic.utils.IntentUtils
import com.obvivio.basic.utils.ToastUtils
import com.obvivio.basic.weight_tracker.data.WeightLogTimelineData
import com.obvivio.basic.weight_tracker.domain.WeightLogEntryHandler as WeightLogEntryController
import com.obvivio.basic.weight_tracker.domain.WeightLogListener as WeightLogEntryListener
import com.obvivio.basic.weight_tracker.domain.WeightTrackerUtils as WeightTrackerHelper
import com.obvivio.basic.weight_tracker.domain.WeightUnitConverter
import com.obvivio.renmeNex.data.model.ColorRangeMap
import com.obvivio.renmeNex.data.model.MeasurementDisplayModel
import com.obvivio.renmeNex.data.model.SourceType
import com.obvivio.renmeNex.presentation.RenmeNexListViewModel
import com.obvivio.profile_units.WeightUnit
import com.obvivio.smart_scale.ColorRangeListener
import java.io.File
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale
import com.obvivio.basic.events.RenmeNexSyncEvent
import healthloggrouping.RenmeNexGrouper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import analytics.EventObserver
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.inputfilter.TextWatcherAdapter2 as SimpleTextWatcher
import app.weight.photos.MeasurementAdapter as WeightHealthLogAdapter
import weight.tracking.WeightTrackAnalytics as WeightTrackerAnalytics
import weightevents.WeightFlowFinishEvent
import app.weight.response.WeightLogSummaryResponse as WeightLogResponse
import com.obvivio.weight_tracker.data.offline.OfflineWeightPreference as WeightSyncPreference
import app.weighttracker.WeightLogViewModel

/**
 * Serves as the listener for color-range results and for the WeightLogEntryController built in
 * onCreate, which receives this activity twice: once as context and once as listener.
 */
class ManualWeightLogEntryActivity : ManualWeightLogBaseActivity(), ColorRangeListener, WeightLogEntryListener {
    /**
     * These opt-in flags are read by the base activity and are not used anywhere else here.
     */
    override val applyTopInset = true
    override val applyBottomInset = true
    override val optInForEdgeToEdge = true

    private var toolbar: Toolbar? = null
    private var btnBack: ImageButton? = null
    private var btnForward: ImageButton? = null
    private var ivPhoto: ImageView? = null
    private var layoutWeightInput: LinearLayout? = null
    private var etWeight: EditText? = null
    private var tvUnit: TextView? = null
    private var tvColorRange: TextView? = null
    private var tvDate: TextView? = null
    private var rvPhotos: RecyclerView? = null
    private var btnSave: Button? = null
    private var groupEdit: Group? = null
    private var ivCoachAvatar: ImageView? = null
    private var tvCoachTitle: TextView? = null
    private var tvCoachText: TextView? = null
    private var ivBottomIcon: ImageView? = null
    private var tvBottomText: TextView? = null
    private var viewBottomDivider: View? = null
    private var layoutCoach: ConstraintLayout? = null
    private var layoutAppFeedback: ConstraintLayout? = null
    private var ivAppFeedback: ImageView? = null
    private var tvAppFeedbackTitle: TextView? = null
    private var tvAppFeedbackText: TextView? = null

    /**
     * The viewModels() delegate scopes these ViewModels to the activity, so loaded data and
     * pending results survive configuration changes.
     */
    private val viewModel: WeightLogViewModel by viewModels()
    /**
     * Built lazily because it reads a dimension from resources, which cannot be done while the
     * activity is being constructed; one instance is then reused by setupRecycler.
     */
    private val decorator: GridSpacingDecoration by lazy {
        createDecorator()
    }
    private val renmeNexViewModel: RenmeNexListViewModel by viewModels()

    private var photoAdapter: WeightHealthLogAdapter? = null
    /**
     * Created in onCreate after the views are bound; the click handlers call it with ?. so a tap
     * before then does nothing.
     */
    private var logHandler: WeightLogEntryController? = null

    /**
     * Any value other than MANUAL locks the weight field in applyInitialState; the value is also
     * passed along with photo, save and analytics calls.
     */
    private var trackSource: Int = SourceType.MANUAL.value
    private var trackSourceName = ""

    /**
     * The date as received, possibly null; dateStringNonNull holds the resolved date that is
     * actually used.
     */
    private var dateString: String? = null
    /**
     * A numeric weight despite the name (launch calls it kgWeightString); when null, the profile
     * weight is used instead and updateRoundedWeights uses 0.0.
     */
    private var weightString: Double? = null
    private var menuDelete: MenuItem? = null
    private var menuEdit: MenuItem? = null
    private var imageUrl: String? = null
    /**
     * The weight in the unit currently shown. The text watcher keeps it in sync with the field
     * (except when the field is blank), and onWeightUnitChanged converts it in place.
     */
    private var currentWeight: Double = 0.0
    private var weightUnit: WeightUnit = WeightUnit.KG

    /*Arguments*/
    private var isNewEntry = true

    /**
     * Starts as today's storage date. It is replaced by the launch date in applyInitialState and
     * by the server's date in handleWeightLog.
     */
    private var dateStringNonNull = ObvivioUtils.getStorageDateStringFromDate(BaseCalendarUtils.getCalendar())
    /**
     * Baselines compared against the typed weight to set weightChanged. They stay 0.0 for new
     * entries because updateRoundedWeights runs only for existing ones.
     */
    private var kgRounded = 0.0
    private var poundsRounded = 0.0
    /**
     * The profile unit at creation. If the shown unit still matches it, the kilogram baseline is
     * used; otherwise the pounds baseline is.
     */
    private var initialUnit: WeightUnit? = null

    override var imageFile: File? = null
    override var imagePath: String? = null
    private var imagePicked: Boolean = false
    /**
     * weightChanged and imagePicked together decide the Save button and the discard prompt.
     * weightInPounds prevents the same weight from being converted to pounds twice.
     */
    private var weightChanged: Boolean = false
    private var weightInPounds: Boolean = false

    private var readOnly: Boolean = false

    override val defaultLayout: Int
        get() = R.layout.activity_manual_weight_log_entry

    /*Arguments*/
    override fun extractArguments(arguments: Bundle) {
        // Whether the key is present, not its value, decides null versus a number, so a launch
        // without a weight falls back to the profile weight.
        weightString = if (arguments.get("weight_string") != null) {
            IntentUtils.getFloatFromDeeplink(arguments, "weight_string", 0f).toDouble()
        } else {
            null
        }
        trackSource = arguments.getInt("track_source", SourceType.MANUAL.value)
        trackSourceName = arguments.getString("track_source_name", "")
        dateString = arguments.getString("date_string", null)
        // The default is the field's current value (true), so a launch without this extra is
        // treated as a new entry.
        isNewEntry = DeepLinkUtils.getBooleanFromDeepLink(
            arguments, "is_new_entry", isNewEntry
        )
        readOnly = arguments.getBoolean("is_read_only", false)
    }

    private fun bindViews() {
        toolbar = findViewById(R.id.toolbar)
        btnBack = findViewById(R.id.ib_decrease_weight)
        btnForward = findViewById(R.id.ib_increase_weight)
        ivPhoto = findViewById(R.id.iv_weight_photo)
        layoutWeightInput = findViewById(R.id.ll_weight_input)
        etWeight = findViewById(R.id.et_weight)
        tvUnit = findViewById(R.id.tv_weight_unit)
        tvColorRange = findViewById(R.id.tv_weight_range)
        tvDate = findViewById(R.id.tv_log_date)
        rvPhotos = findViewById(R.id.rv_health_logs)
        btnSave = findViewById(R.id.btn_save_weight)
        groupEdit = findViewById(R.id.group_weight_edit)
        ivCoachAvatar = findViewById(R.id.iv_coach_feedback)
        tvCoachTitle = findViewById(R.id.tv_coach_feedback_title)
        tvCoachText = findViewById(R.id.tv_coach_feedback_text)
        ivBottomIcon = findViewById(R.id.iv_bottom_card)
        tvBottomText = findViewById(R.id.tv_bottom_card)
        viewBottomDivider = findViewById(R.id.view_bottom_card_divider)
        layoutCoach = findViewById(R.id.cl_coach_feedback)
        layoutAppFeedback = findViewById(R.id.cl_app_feedback)
        ivAppFeedback = findViewById(R.id.iv_app_feedback)
        tvAppFeedbackTitle = findViewById(R.id.tv_app_feedback_title)
        tvAppFeedbackText = findViewById(R.id.tv_app_feedback_text)
    }

    /**
     * Order matters here. Views are bound before the toolbar and initial state use them, and
     * weightUnit is set before applyInitialState because updateRoundedWeights reads it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        bindViews()
        setSupportActionBar(toolbar)

        supportActionBar?.apply {
            setDisplayShowTitleEnabled(false)
            setDisplayHomeAsUpEnabled(true)
        }

        weightUnit = baseProfile.weightUnit
        initialUnit = baseProfile.weightUnit
        applyInitialState()
        logHandler = WeightLogEntryController(this, viewModel, this)

        setupListeners()
        setupRecycler()
        // Runs after setupRecycler so that results arriving from the ViewModels find photoAdapter
        // already created.
        observeData()

        // onStart registers again and onStop unregisters, so the subscription comes back after
        // every stop/start cycle.
        EventBusUtils.registerSafely(this)
    }

    fun setupListeners() {
        btnBack?.setOnClickListener { onDecrementClick(it) }
        btnForward?.setOnClickListener { onIncrementClick(it) }
        etWeight?.addTextChangedListener(
            object : SimpleTextWatcher() {
                // setText from setWeightText also fires this, so programmatic changes re-evaluate
                // Save too. Blank text leaves currentWeight at its last value, and unparsable text
                // is logged and ignored.
                override fun afterTextChanged(editable: Editable?) {
                    updateSaveButtonVisibility()
                    try {
                        val weight = editable.toString()

                        if (weight.isNotBlank()) {
                            currentWeight = weight.toDouble()
                        }
                    } catch (e: NumberFormatException) {
                        ErrorLogger.logException(e)
                    }
                }
            }
        )
        ivPhoto?.setOnClickListener { onPhotoClick(it) }
        btnSave?.setOnClickListener { onSaveClick(it) }
    }

    /**
     * A new entry only needs the measurement list. An existing entry loads its saved log for the
     * date already resolved in applyInitialState.
     */
    fun observeData() {
        if (isNewEntry) {
            renmeNexViewModel.updateMeasures()
        } else {
            viewModel.loadWeightLog(dateStringNonNull)
        }
        renmeNexViewModel.initialize()

        renmeNexViewModel.getMeasures().observe(this) {
            handleMeasureState(it)
        }

        // deleteResult is the result of a photo deletion, even though its handler is named
        // handleSaveResult.
        viewModel.deleteResult.observe(this) { handleSaveResult(it) }
        // Null emissions are skipped, so the screen keeps whatever it last rendered.
        viewModel.weightLog.observe(this) { it?.let { response -> handleWeightLog(response) } }
        viewModel.saveResult.observe(this) { handleSave(it) }
    }

    /**
     * Removing before adding keeps the shared decorator from being applied twice if this runs
     * again.
     */
    fun setupRecycler() {
        photoAdapter = WeightHealthLogAdapter(this, isNewEntry, this)

        rvPhotos?.apply {
            layoutManager = GridLayoutManager(this@ManualWeightLogEntryActivity, 2)
            removeItemDecoration(decorator)
            addItemDecoration(decorator)
            adapter = photoAdapter
        }
    }

    /**
     * The column count of 2 must match the span count of the GridLayoutManager in setupRecycler so
     * the spacing lines up.
     */
    private fun createDecorator(): GridSpacingDecoration {
        return GridSpacingDecoration(
            resources.getDimensionPixelSize(BaseR.dimen.grid_item_spacing), 2
        )
    }

    /**
     * Loading shows a progress dialog, which both Error and Success dismiss. Only new entries use
     * the list; existing entries get their grid from the response summaries in handleWeightLog.
     */
    private fun handleMeasureState(state: UiState<List<MeasurementDisplayModel>>) {
        when (state) {
            is UiState.Error -> {
                dismissProgressDialog()
                ToastUtils.showMessage(R.string.something_went_wrong)
            }
            UiState.Loading -> startProgressDialog(
                "", getString(R.string.please_wait), true
            )
            is UiState.Success -> {
                dismissProgressDialog()
                if (!isNewEntry) return
                // Only the category whose key is "health logs", ignoring case, reaches the
                // adapter, and hidden measurements are filtered out. Other categories are ignored.
                RenmeNexGrouper.groupByCategory.invoke(state.data).forEach { (key, value) ->
                    if (key.lowercase(Locale.getDefault()) == "health logs") {
                        photoAdapter?.setMeasurements(value.filter { !it.isHidden })
                    }
                }
            }
        }
    }

    /**
     * Handles the result of deleteWeightImage. Success marks the offline data for refresh, resets
     * the photo to the placeholder, and clears all three image references so a later save passes
     * no path. It also hides edit/delete.
     */
    private fun handleSaveResult(success: Boolean) {
        if (success) {
            WeightSyncPreference(this).setRefreshNeeded(true)
            ivPhoto?.setImageResource(R.drawable.ic_weight_photo_placeholder)
            imageUrl = null
            imageFile = null
            imagePath = null
            setMenuItemsVisible(false)
            ToastUtils.showMessage(R.string.photo_deleted)
        } else {
            ToastUtils.showMessage(R.string.something_went_wrong)
        }
    }

    private fun handleWeightLog(e: WeightLogResponse) {
        val weightLog = e.measurementLog?.weightInfo

        // let runs even when weightLog is null; in that case the current weight is kept but still
        // re-rendered, or converted when the unit is POUNDS and it is not yet in pounds.
        weightLog?.weight.let {
            currentWeight = it ?: currentWeight
            // A weight from the server is not in pounds, so the flag is cleared to force a fresh
            // conversion below when pounds is the active unit.
            if (it != null) weightInPounds = false
            if (weightUnit == WeightUnit.POUNDS && !weightInPounds) {
                onWeightUnitChanged(getString(R.string.pounds), weightUnit)
            } else {
                setWeightText(currentWeight)
            }
        }

        // Plain let runs even when the URL is null, which clears imageUrl and loads the
        // placeholder through the same call.
        weightLog?.imageUrl.let {
            imageUrl = it
            ivPhoto?.let { view ->
                ImageLoader.loadRoundedCornerImage(
                    this, it, view, R.drawable.ic_weight_photo_placeholder,
                    resources.getDimensionPixelSize(R.dimen.weight_photo_corner_radius)
                )
            }
        }

        // A missing server date keeps the resolved date, but the label is still redrawn with the
        // current source name.
        e.measurementLog?.date.let {
            dateStringNonNull = it ?: dateStringNonNull
            tvDate?.text =
                getString(
                    R.string.weight_log_date_source,
                    CalendarUtils.getDateInReadableFormatNew(dateStringNonNull, BaseCalendarUtils.getCalendar(), true),
                    trackSourceName
                )
        }

        // For existing entries the grid shows these summaries, and an empty list replaces any
        // earlier ones.
        photoAdapter?.let { adapter ->
            adapter.setMeasuresSummary(e.measurementLog?.measuresSummaryInfo ?: emptyList())
        }

        showAppFeedback(e.measurementLog?.milestoneInfo)
        showCoachFeedback(e.measurementLog?.milestoneInfo)

        // If the menu is not inflated yet, both items are null here; onCreateOptionsMenu repeats
        // the same imageUrl check once it exists.
        setMenuItemsVisible(imageUrl != null)
    }

    /**
     * The card is shown only when both title and text are non-blank. The view event is tracked
     * each time a response shows it, not once per screen.
     */
    private fun showAppFeedback(milestoneInfo: WeightLogTimelineData.MilestoneInfo?) {
        val appFeedback = milestoneInfo?.appFeedback
        if (appFeedback == null ||
            appFeedback.title.isNullOrBlank() ||
            appFeedback.text.isNullOrBlank()
        ) {
            layoutAppFeedback?.visibility = View.GONE
        } else {
            layoutAppFeedback?.visibility = View.VISIBLE

            tvAppFeedbackTitle?.text = HtmlUtils.fromHtml(appFeedback.title) ?: ""
            tvAppFeedbackText?.text = HtmlUtils.fromHtml(appFeedback.text) ?: ""

            ivAppFeedback?.let {
                ImageLoader.loadImage(this, appFeedback.iconUrl, it, BaseR.drawable.img_placeholder)
            }
            WeightTrackerAnalytics.trackUserAction("view_app_feedback_details")
        }
    }

    /**
     * Same rule as the app card. The nested bottom strip (icon, text, divider) needs only a
     * non-blank title, and its text color falls back to text_primary when the color cannot be
     * parsed.
     */
    private fun showCoachFeedback(milestoneInfo: WeightLogTimelineData.MilestoneInfo?) {
        val coachFeedback = milestoneInfo?.coachFeedback
        if (coachFeedback == null ||
            coachFeedback.title.isNullOrBlank() ||
            coachFeedback.text.isNullOrBlank()
        ) {
            layoutCoach?.visibility = View.GONE
        } else {
            layoutCoach?.visibility = View.VISIBLE

            tvCoachTitle?.text = HtmlUtils.fromHtml(coachFeedback.title) ?: ""
            tvCoachText?.text = HtmlUtils.fromHtml(coachFeedback.text) ?: ""

            ivCoachAvatar?.let {
                ImageLoader.loadImage(this, coachFeedback.iconUrl, it, BaseR.drawable.img_placeholder)
            }

            val bottomCardInfo = milestoneInfo.coachFeedback?.bottomCardInfo
            val bottomText = bottomCardInfo?.title
            if (bottomCardInfo == null || bottomText.isNullOrBlank()) {
                ivBottomIcon?.visibility = View.GONE
                tvBottomText?.visibility = View.GONE
                viewBottomDivider?.visibility = View.GONE
            } else {
                ivBottomIcon?.visibility = View.VISIBLE
                tvBottomText?.visibility = View.VISIBLE
                viewBottomDivider?.visibility = View.VISIBLE

                tvBottomText?.apply {
                    text = HtmlUtils.fromHtml(bottomCardInfo.title)
                    setTextColor(
                        UiUtils.getParsedColor(
                            this@ManualWeightLogEntryActivity, bottomCardInfo.titleColor, R.color.text_primary
                        )
                    )
                }

                ivBottomIcon?.let {
                    ImageLoader.loadImage(
                        this, coachFeedback.bottomCardInfo?.iconUrl, it, BaseR.drawable.img_placeholder
                    )
                }
            }

            WeightTrackerAnalytics.trackUserAction("view_coach_feedback_details")
        }
    }

    /**
     * On success, the analytics call reads imagePath before it is cleared below, so the photo flag
     * reflects this save. On failure, the keyboard reopens so the weight can be corrected.
     */
    private fun handleSave(success: Boolean) {
        if (success) {
            WeightSyncPreference(this).setRefreshNeeded(true)
            CleverTapUtils.sendTrackAllEventOnTracking(BaseCalendarUtils.getCalendar(), "weight")
            CleverTapUtils.sendEventOnWeightTrack(!imagePath.isNullOrBlank())

            UiUtils.hideKeyboard(etWeight)

            imageFile = null
            imagePath = null
        } else {
            UiUtils.showKeyboard(etWeight, this)
        }
    }

    private fun onDecrementClick(view: View) {
        adjustWeight(false)
    }

    private fun onIncrementClick(view: View) {
        adjustWeight(true)
    }

    private fun onPhotoClick(view: View) {
        // The controller decides what a photo tap does, given any existing server image, the date
        // and the source.
        logHandler?.handlePhotoClick(imageUrl, dateString, trackSource)
    }

    private fun onSaveClick(view: View) {
        // Passes the field itself rather than currentWeight, so the controller reads whatever text
        // is shown.
        logHandler?.saveWeight(imagePath, dateStringNonNull, weightUnit, etWeight, trackSource)
    }

    /**
     * Converts the held weight into the new unit and records whether it is now pounds. Callers in
     * onCreateOptionsMenu and handleWeightLog check that flag so they don't convert a value that
     * is already in pounds.
     */
    override fun onWeightUnitChanged(unitString: String, weightUnit: WeightUnit) {
        this.weightUnit = weightUnit
        tvUnit?.text = unitString
        currentWeight = WeightUnitConverter.convert(weightUnit, currentWeight)
        weightInPounds = weightUnit == WeightUnit.POUNDS
        setWeightText(currentWeight)
    }

    /**
     * Null or empty display text hides the label. Otherwise one color code tints both the text and
     * the background, each with its own fallback color.
     */
    override fun onColorRangeMapReceived(colorRangeMap: ColorRangeMap) {
        if (colorRangeMap.displayText.isNullOrEmpty()) {
            tvColorRange?.visibility = View.GONE
        } else {
            tvColorRange?.visibility = View.VISIBLE
            tvColorRange?.text = colorRangeMap.displayText
            tvColorRange?.setTextColor(
                UiUtils.getParsedColor(this, colorRangeMap.colorCode, R.color.text_primary)
            )
            tvColorRange?.backgroundTintList = ColorStateList.valueOf(
                UiUtils.getParsedColor(this, colorRangeMap.colorCode, CommonR.color.weight_range_background)
            )
        }
    }

    /**
     * Computes the change-detection baselines from the launch weight. In kilograms, kgRounded is
     * the launch weight rounded to two decimals and poundsRounded is that rounded value converted
     * to pounds; a null launch weight counts as 0.0.
     */
    private fun updateRoundedWeights() {
        val kgWeight = if (weightUnit == WeightUnit.KG) {
            weightString ?: 0.0
        } else {
            WeightConversionUtils.convertKgToPound(weightString ?: 0.0)
        }
        kgRounded = ObvivioUtils.roundTwoDecimals(kgWeight)

        val pWeight = if (weightUnit == WeightUnit.KG) {
            WeightConversionUtils.convertKgToPound(kgRounded)
        } else {
            weightString ?: 0.0
        }
        poundsRounded = ObvivioUtils.roundTwoDecimals(pWeight)
    }

    private fun setWeightText(weight: Double?) {
        val decimalFormat =
            DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.US))
        weight?.let {
            etWeight?.apply {
                setText(decimalFormat.format(it))
                setSelection(length())
            }
        }
    }

    /**
     * Works from the field text, not currentWeight; blank or unparsable text counts as 0.
     * Examples: "" incremented gives 0.5, and "0.8" decremented gives 0.3, which is raised to 0.5.
     * currentWeight updates through the text watcher when setText runs.
     */
    private fun adjustWeight(shouldIncrementWeight: Boolean) {
        val weightText = etWeight?.text.toString()
        val weight = try {
            if (weightText.isNotBlank()) weightText.toDouble() else 0.0
        } catch (e: NumberFormatException) {
            ErrorLogger.logException(e)
            0.0
        }

        // Decreasing never goes below 0.5
        val newWeight = if (shouldIncrementWeight) {
            0.5 + weight
        } else {
            val decreased = weight - 0.5
            if (decreased < 0.5) 0.5 else decreased
        }
        setWeightText(newWeight)
    }

    /**
     * Resolves the date and the starting weight (launch weight, else profile weight), writes the
     * date label, and decides editability. Read-only screens and non-manual sources hide the edit
     * controls and lock the field; manual sources keep them.
     */
    private fun applyInitialState() {
        dateStringNonNull = dateString ?: dateStringNonNull
        currentWeight = weightString ?: baseProfile.weight.toDouble()
        tvDate?.text = getString(
            R.string.weight_log_date_source,
            CalendarUtils.getDateInReadableFormatNew(dateStringNonNull, BaseCalendarUtils.getCalendar(), true),
            trackSourceName
        )

        // A source other than MANUAL means the weight came from elsewhere, so the field is shown
        // but not editable.
        val isManualEntry = trackSource == SourceType.MANUAL.value

        when {
            readOnly -> {
                groupEdit?.visibility = View.GONE
                etWeight?.apply {
                    isFocusable = false
                    isFocusableInTouchMode = false
                    isCursorVisible = false
                    isLongClickable = false
                    setTextIsSelectable(false)
                    // Returning false from onCreateActionMode stops the copy/paste menu from
                    // appearing, so the locked value cannot be selected or altered through it.
                    customSelectionActionModeCallback = object : ActionMode.Callback {
                        override fun onCreateActionMode(
                            mode: ActionMode?,
                            menu: Menu?
                        ): Boolean {
                            return false
                        }

                        override fun onPrepareActionMode(
                            mode: ActionMode?,
                            menu: Menu?
                        ): Boolean {
                            return false
                        }

                        override fun onActionItemClicked(
                            mode: ActionMode?,
                            item: MenuItem?
                        ): Boolean {
                            return false
                        }

                        override fun onDestroyActionMode(mode: ActionMode?) { /*no-op*/
                        }
                    }
                }
            }
            else -> {
                groupEdit?.visibility = if (isManualEntry) View.VISIBLE else View.GONE

                if (!isManualEntry) {
                    etWeight?.apply {
                        isFocusable = false
                        isFocusableInTouchMode = false
                        isCursorVisible = false
                        isLongClickable = false
                        setTextIsSelectable(false)
                        customSelectionActionModeCallback = object : ActionMode.Callback {
                            override fun onCreateActionMode(
                                mode: ActionMode?,
                                menu: Menu?
                            ): Boolean {
                                return false
                            }

                            override fun onPrepareActionMode(
                                mode: ActionMode?,
                                menu: Menu?
                            ): Boolean {
                                return false
                            }

                            override fun onActionItemClicked(
                                mode: ActionMode?,
                                item: MenuItem?
                            ): Boolean {
                                return false
                            }

                            override fun onDestroyActionMode(mode: ActionMode?) { /*no-op*/
                            }
                        }
                    }
                }
            }
        }

        // New entries keep the 0.0 baselines; isNewEntry alone makes their Save button visible.
        if (!isNewEntry) {
            updateRoundedWeights()
        }
    }

    override fun onStart() {
        super.onStart()

        // Refreshes the measurement list each time the screen returns to the foreground. For
        // existing entries this still shows the loading dialog, but handleMeasureState ignores the
        // data.
        renmeNexViewModel.updateMeasures()

        EventBusUtils.registerSafely(this)
    }

    override fun onStop() {
        EventBusUtils.unregisterSafely(this)
        super.onStop()
    }

    override fun onDestroy() {
        EventBusUtils.unregisterSafely(this)
        super.onDestroy()
    }

    @Suppress("DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, imageReturnedIntent: Intent?) {
        super.onActivityResult(requestCode, resultCode, imageReturnedIntent)

        // Any successful result other than the return from the intro screen marks a picked image.
        if (resultCode == RESULT_OK) {
            // Rebuilds imageFile from whatever path is held, including one restored in
            // onRestoreInstanceState, for every successful result, including the return from the
            // intro screen.
            if (!imagePath.isNullOrBlank()) {
                imageFile = File(imagePath!!)
            }

            if (requestCode != PHOTO_REQUEST_CODE) {
                imagePicked = true
                updateSaveButtonVisibility()
            }

            // The intro screen reports completion through this extra; only then is the intro
            // marked done and the media picker opened.
            if (requestCode == PHOTO_REQUEST_CODE) {
                if (imageReturnedIntent?.getBooleanExtra(
                        "arg_intro_done",
                        false
                    ) == true
                ) {
                    WeightPhotoLogPreference.getInstance().markIntroDone()
                    showMediaOptionsSheet()
                }
            }
        }
    }

    /**
     * Not cancelable, so the user must choose. Save calls the controller without finishing the
     * activity here, while Discard finishes immediately.
     */
    private fun showDiscardDialog() {
        UiUtils.hideKeyboard(this)
        val builder = AlertDialog.Builder(this)
        builder.setCancelable(false)
        builder.setMessage(getString(R.string.save_weight_changes_prompt))
        builder.setPositiveButton(getString(R.string.save)) { dialog, _ ->
            discardAndSave(dialog)
        }
        builder.setNegativeButton(getString(R.string.discard)) { dialog, _ ->
            dismissAndFinish(dialog)
        }
        val dialog = builder.create()
        addToDialogDismisser(dialog)
        dialog.show()
    }

    /**
     * Saves with the same arguments as the Save button, then closes the dialog.
     */
    private fun discardAndSave(dialog: DialogInterface) {
        logHandler?.saveWeight(imagePath, dateStringNonNull, weightUnit, etWeight, trackSource)
        dialog.dismiss()
    }

    private fun dismissAndFinish(dialog: DialogInterface) {
        finish()
        dialog.dismiss()
    }

    /**
     * Read-only screens and unchanged existing entries leave directly. New entries always get the
     * prompt, even when nothing was typed.
     */
    override fun onBackPressed() {
        if (readOnly) {
            super.onBackPressed()
            return
        }

        if (!isNewEntry && !weightChanged && !imagePicked) {
            super.onBackPressed()
            return
        }

        showDiscardDialog()
    }

    /**
     * Empty text returns before anything else, leaving weightChanged and the button as they were.
     * Example: with initialUnit and weightUnit both KG and kgRounded 70.5, the text "71" gives
     * 71.0 ≠ 70.5, so weightChanged is true and Save shows.
     */
    private fun updateSaveButtonVisibility() {
        val weightText = etWeight?.text.toString()
        if (weightText.isEmpty()) return

        try {
            val current = weightText.toDouble()
            // Once the unit has been switched away from the profile unit, the comparison uses the
            // pounds baseline.
            val initial = if (initialUnit == weightUnit) kgRounded else poundsRounded
            weightChanged = current != initial
        } catch (ex: NumberFormatException) {
            ErrorLogger.logException(ex)
        }

        if (readOnly) {
            btnSave?.visibility = View.GONE
            return
        }

        val shouldShow = isNewEntry || weightChanged || imagePicked
        btnSave?.visibility = if (shouldShow) View.VISIBLE else View.GONE
    }

    /**
     * The menu can be created after the first render, so the pending pounds conversion is applied
     * here. The weightInPounds guard stops a second conversion if handleWeightLog already did it.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_manual_weight_log_entry, menu)
        WeightTrackerHelper.updateUnitMenu(toolbar, weightUnit)
        if (weightUnit == WeightUnit.POUNDS && !weightInPounds) {
            onWeightUnitChanged(getString(R.string.pounds), weightUnit)
        } else {
            setWeightText(currentWeight)
        }

        menuEdit = menu.findItem(R.id.menu_edit_photo)
        menuDelete = menu.findItem(R.id.menu_delete_photo)
        setMenuItemsVisible(imageUrl != null)

        return super.onCreateOptionsMenu(menu)
    }

    private fun setMenuItemsVisible(isVisible: Boolean) {
        menuDelete?.isVisible = isVisible
        menuEdit?.isVisible = isVisible
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // The toolbar Up button goes through onBackPressed so the save prompt applies there
            // too.
            android.R.id.home -> onBackPressed()
            // The controller gets both the requested and the current unit, plus the toolbar for
            // updating the unit menu.
            R.id.menu_unit_kg -> {
                logHandler?.changeWeightUnit(getString(R.string.kg), WeightUnit.KG, weightUnit, toolbar)
                WeightTrackerHelper.trackWeightAction("change_units_kg")
            }

            R.id.menu_unit_pounds -> {
                logHandler?.changeWeightUnit(getString(R.string.pounds), WeightUnit.POUNDS, weightUnit, toolbar)
                WeightTrackerHelper.trackWeightAction("change_units_pounds")
            }
            R.id.menu_edit_photo -> {
                WeightTrackerAnalytics.trackSourceAction("edit_photo", trackSource)
                onAddPhotoRequested()
            }
            R.id.menu_delete_photo -> {
                WeightTrackerAnalytics.trackSourceAction("delete_photo", trackSource)
                deleteWeightImage()
            }
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * A blank date shows a generic error instead of deleting. The outcome arrives through
     * deleteResult in handleSaveResult.
     */
    private fun deleteWeightImage() {
        if (dateStringNonNull.isBlank()) {
            ToastUtils.showMessage(CommonR.string.generic_error)
            return
        }
        viewModel.deleteWeightImage(dateStringNonNull)
    }

    /**
     * An image that fails the upload-size check exits before any state changes, because return
     * inside the inline let leaves this method; the previous photo stays. Otherwise the file and
     * path are replaced, and the preview is scaled to a square off the main thread and set back on
     * it through lifecycleScope.
     */
    override fun onImageProcessed(photoFile: File?, imgBitmap: Bitmap?) {
        super.onImageProcessed(photoFile, imgBitmap)

        // Ignore files that fail the image validation
        photoFile?.absolutePath?.let {
            if (!ImageFileValidator.isWithinUploadLimit(
                    this, it
                )
            ) return
        }

        imageFile = photoFile
        // The latest processed path replaces any earlier or restored one.
        if (photoFile != null) {
            imagePath = photoFile.absolutePath
        }

        val imgView: ImageView? = ivPhoto
        if (imgBitmap != null && imgView != null) {
            lifecycleScope.launch {
                val size = resources.getDimensionPixelSize(R.dimen.weight_photo_size)
                val scaledBitmap = withContext(Dispatchers.Default) {
                    Bitmap.createScaledBitmap(
                        imgBitmap, size, size, false
                    )
                }
                imgView.setImageBitmap(scaledBitmap)
            }
        }
        updateSaveButtonVisibility()
    }

    /**
     * Cancelling leaves the current photo and fields untouched and only shows the error toast.
     */
    override fun onImageProcessingCancelled() {
        super.onImageProcessingCancelled()
        ObvivioUtils.showErrorToast()
    }

    /**
     * The weight is written only when non-null, so restore can tell null apart from a number by
     * whether the key exists.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        outState.putString(ARG_IMAGE_PATH, imagePath)
        outState.putString("date_string", dateString)
        weightString?.let {
            outState.putDouble("weight_string", it)
        }
        outState.putString(ARG_IMAGE_URL, imageUrl)
        outState.putSerializable(ARG_IMAGE_FILE, imageFile)
    }

    /**
     * Android calls this after onStart, so the restored values affect only later steps such as
     * saving or picking, not the initial render from onCreate. A missing path comes back as "",
     * which the isNullOrBlank checks treat as no photo.
     */
    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)

        imagePath = savedInstanceState.getString(ARG_IMAGE_PATH, "")
        dateString = savedInstanceState.getString("date_string", null)
        // A null weightString is saved as no key and restored as null.
        weightString = if (savedInstanceState.containsKey("weight_string")) savedInstanceState.getDouble("weight_string") else null
        imageUrl = savedInstanceState.getString(ARG_IMAGE_URL, null)

        // The file is restored only if the stored value really is a File; otherwise imageFile
        // keeps its current value.
        val serializable = savedInstanceState.getSerializable(ARG_IMAGE_FILE)
        if (serializable is File) {
            imageFile = serializable
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: RenmeNexSyncEvent) {
        // Only a sync that reports a positive count triggers a reload of the measurement list.
        if (event.getCount() > 0) {
            renmeNexViewModel.updateMeasures()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: WeightFlowFinishEvent) {
        // Skips finish when the activity is already finishing, so the event can arrive at any
        // point in the lifecycle.
        if (ObvivioUtils.isFinished(this)) {
            return
        }
        finish()
    }

    override fun onAddPhotoRequested() {
        // The media picker opens directly only after the intro has been seen once; otherwise
        // onActivityResult opens it when the intro reports completion.
        if (WeightPhotoLogPreference.getInstance().isIntroDone()) {
            showMediaOptionsSheet()
        } else {
            // Show the intro first; the picker opens once it reports completion
            val photoIntent = WeightPhotoLogIntroActivity.createIntent(this)
            startActivityForResult(photoIntent, PHOTO_REQUEST_CODE)
        }
    }

    companion object {
        /**
         * Identifies the return from the intro screen in onActivityResult; every other successful
         * request code counts as a picked image.
         */
        private const val PHOTO_REQUEST_CODE = 23443

        /**
         * These keys are used only for saved instance state, separate from the launch extra keys.
         */
        private const val ARG_IMAGE_PATH = "image_path"
        private const val ARG_IMAGE_URL = "image_url"
        private const val ARG_IMAGE_FILE = "image_file"

        /**
         * Sends no extras, so the screen opens as a new manual entry for today with the profile
         * weight.
         */
        fun start(context: Context) {
            val intent = Intent(
                context, ManualWeightLogEntryActivity::class.java
            )
            context.startActivity(intent)
        }

        /**
         * Every argument is nullable and passed through as is. extractArguments applies the
         * defaults, except that a present weight extra bypasses the profile weight.
         */
        fun launch(
            context: Context,
            dateString: String?,
            kgWeightString: Double?,
            newEntry: Boolean?,
            source: Int?,
            sourceName: String?
        ) {
            val intent = Intent(
                context, ManualWeightLogEntryActivity::class.java
            )
            intent.putExtra("date_string", dateString)
            intent.putExtra("weight_string", kgWeightString)
            intent.putExtra("track_source", source)
            intent.putExtra("track_source_name", sourceName)
            intent.putExtra("is_new_entry", newEntry)
            context.startActivity(intent)
        }

        /**
         * Marks the entry as existing and read-only, so the saved log for the date is loaded and
         * all editing is disabled.
         */
        fun startReadOnly(context: Context, dateString: String?) {
            val intent = Intent(
                context, ManualWeightLogEntryActivity::class.java
            )
            intent.putExtra("date_string", dateString)
            intent.putExtra("is_read_only", true)
            intent.putExtra("is_new_entry", false)
            context.startActivity(intent)
        }
    }
}
