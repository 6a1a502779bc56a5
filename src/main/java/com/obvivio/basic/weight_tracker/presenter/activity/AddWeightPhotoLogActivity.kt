/*
 * Lets the user log or edit a weight entry in kilograms or pounds, attach a photo, and submit it,
 * then plays a success animation or offers to reset the weight goal. Launch extras go through
 * extractArguments into fields. onCreate uses those fields to build the input, the unit state and
 * the photo prompt dialog. Text edits, the step buttons and unit switches all update weightValue
 * and the confirm button through refreshWeightChange. saveWeightLog hands the entry to
 * WeightTrackerUtils, and the WeightLoggedEvent received while started decides between the
 * reset-goal dialog and the animation. Every exit path runs through exitScreen.
 */
package com.obvivio.basic.weight_tracker.presenter.activity

import android.animation.Animator
import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.text.Editable
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import com.obvivio.base.ViewBindingActivity
import com.obvivio.basic.weight_transformation.WeightPhotoLogIntroActivity
import com.obvivio.base.persistence.WeightPhotoLogPreference
import com.obvivio.base.utils.BaseUtils as AppUtils2
import com.obvivio.base.utils.BaseUtils
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.DateUtils2
import com.obvivio.base.utils.DeepLinkUtils
import com.obvivio.base.utils.EventBusHelper
import com.obvivio.base.utils.BaseImageLoader as ImageLoader2
import com.obvivio.base.utils.ImageUploadValidator
import com.obvivio.base.utils.ViewUtils2
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.R
import com.obvivio.basic.activities.MultipleImagePreviewActivity
import com.obvivio.basic.onboarding.views.NewTargetWeightActivity
import com.obvivio.basic.onboarding.views.WeightGoalDialog
import com.obvivio.basic.services.jobservices.ProfileSaveJobIntentService
import com.obvivio.basic.utils.CalendarUtils
import com.obvivio.basic.utils.CleverTapUtils
import com.obvivio.basic.utils.ObvivioUtils
import com.obvivio.basic.weight_tracker.domain.WeightDisplayUtils
import com.obvivio.basic.weight_tracker.domain.WeightTrackerUtils
import com.obvivio.renmeNex.data.model.SourceType
import com.obvivio.profile_units.WeightUnit
import databinding.ToolbarScreenBinding
import com.obvivio.basic.events.WeightLoggedEvent as EventMessage
import java.io.File
import java.util.Locale
import io.reactivex.disposables.CompositeDisposable
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import com.google.android.material.internal.TextWatcherAdapter

/**
 * Activity to add new weight entry with optional photo
 * Supports:
 * - Input current weight
 * - Attachments photo
 * - Submit the weight log
 */
class AddWeightPhotoLogActivity : ViewBindingActivity<ToolbarScreenBinding>(), View.OnClickListener {

    companion object {

        /**
         * Launch AddWeightPhotoLogActivity
         * @param context - Context
         * @param shouldOpenWeightProgressActivity - Open the weight tracker screen when leaving or not
         */
        fun start(context: Context, shouldOpenWeightProgressActivity: Boolean) {
            // Only the progress flag is sent, so extractArguments falls back to a new manual entry
            // dated today with the profile weight.
            Intent(context, AddWeightPhotoLogActivity::class.java).apply {
                putExtra("should_open_weight_progress", shouldOpenWeightProgressActivity)
            }.also {
                context.startActivity(it)
            }
        }

        /**
         * Launch AddWeightPhotoLogActivity with detailed info
         * @param context - Context
         * @param shouldOpenWeightProgressActivity - Open the weight tracker screen when leaving or not
         * @param dateString - Date string for entered weight
         * @param kgWeightString - Weight string
         * @param imageUrl - if Weight entry has image, show it in Activity
         * @param isNewEntry - if Entry is new then its true otherwise false for existing entry
         * @param trackSource - Weight source type
         */
        fun startWithDetails(
            context: Context,
            shouldOpenWeightProgressActivity: Boolean,
            dateString: String?,
            kgWeightString: String?,
            imageUrl: String?,
            isNewEntry: Boolean?,
            trackSource: Int
        ) {
            // The extra keys here match the ones read in extractArguments, so renaming one side
            // breaks the other.
            Intent(context, AddWeightPhotoLogActivity::class.java).apply {
                putExtra("should_open_weight_progress", shouldOpenWeightProgressActivity)
                putExtra("date_string", dateString)
                putExtra("weight_string", kgWeightString)
                putExtra("image_url", imageUrl)
                putExtra("is_new_entry", isNewEntry)
                putExtra("track_source", trackSource)
            }.also {
                context.startActivity(it)
            }
        }
    }

    /**
     * Launch values: whether to open the tracker on exit, the entry's storage date and weight
     * string, its image URL, whether it is new, and its source type.
     */
    private var shouldOpenWeightProgress = false
    private var dateString: String? = null
    private var weightString: String? = null
    private var imageUrl: String? = null
    private var isNewEntry = true
    private var trackSource = SourceType.MANUAL.value

    /**
     * Set by initWeightInput, which must run before populateExistingEntry and saveWeightLog read
     * it.
     */
    private lateinit var storageDate: String
    /**
     * Last parsed or converted number in the current weightUnit. It keeps its old value while the
     * input is empty or unparsable.
     */
    private var weightValue = 0.0
    /**
     * The existing entry's weight in the unit it opened with, plus the same weight in pounds
     * rounded to one decimal. For new entries both stay 0.0, so any non-zero input counts as a
     * change.
     */
    private var originalWeight = 0.0
    private var originalWeightPounds = 0.0
    private var originalUnit: WeightUnit? = null

    /**
     * One-shot guards: the animation plays and the reset dialog appears at most once. The other
     * two flags decide together whether the confirm button shows.
     */
    private var isAnimationShown = false
    private var isResetDialogShown = false
    private var isImageAttached = false
    private var isWeightChanged = false

    /**
     * The photo chosen or restored here is what saveWeightLog uploads. Only the path is saved
     * across recreation.
     */
    private var imageFile2: File? = null
    private var imagePath2: String? = null

    private var weightUnit: WeightUnit = WeightUnit.KG

    /**
     * Prompt shown by saveWeightLog when a weight-log challenge wants a photo. Built once in
     * setupDialog.
     */
    private var dialog: Dialog? = null

    /**
     * Set just before NewTargetWeightActivity opens, so that returning to this screen closes it in
     * onStart.
     */
    private var shouldFinish = false

    /**
     * Cleared in onStop, which keeps it reusable, and disposed for good in onDestroy.
     */
    private val disposables = CompositeDisposable()

    override fun inflateBinding() = ToolbarScreenBinding.inflate(layoutInflater)

    override fun extractArguments(arguments: Bundle) {
        // Both booleans go through DeepLinkUtils, so a deep link can supply them. A missing entry
        // defaults to new and manual.
        shouldOpenWeightProgress = DeepLinkUtils.getBooleanFromDeepLink(arguments, "should_open_weight_progress", false)
        dateString = arguments.getString("date_string", null)
        weightString = arguments.getString("weight_string", null)
        imageUrl = arguments.getString("image_url", null)
        isNewEntry = DeepLinkUtils.getBooleanFromDeepLink(arguments, "is_new_entry", true)
        trackSource = arguments.getInt("track_source", SourceType.MANUAL.value)
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)

        // Bundle.getString returns the default for both a missing and a null value, so an absent
        // path comes back as an empty string, not null.
        imagePath2 = savedInstanceState.getString("image_path", "")
        shouldOpenWeightProgress = savedInstanceState.getBoolean("should_open_weight_progress", false)
        dateString = savedInstanceState.getString("date_string", null)
        weightString = savedInstanceState.getString("weight_string", null)
        imageUrl = savedInstanceState.getString("image_url", null)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("image_path", imagePath2)
        outState.putBoolean("should_open_weight_progress", shouldOpenWeightProgress)
        outState.putString("date_string", dateString)
        outState.putString("weight_string", weightString)
        outState.putString("image_url", imageUrl)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The title is hidden and the home button shows as up, which onOptionsItemSelected routes
        // to exitScreen.
        setSupportActionBar(binding.toolbar)
        supportActionBar?.apply {
            setDisplayShowTitleEnabled(false)
            setDisplayHomeAsUpEnabled(true)
        }

        // Order matters: initWeightInput sets storageDate and weightValue, and weightUnit must be
        // assigned before populateExistingEntry parses the weight in that unit.
        setupClickListeners()
        initWeightInput()
        weightUnit = baseProfile.weightUnit
        originalUnit = baseProfile.weightUnit
        setupDialog()

        val profile = ObvivioApp.getInstance().profile
        binding.subtitleText.text = profile.name
        // New entries have no original weight, image or past date to show.
        if (isNewEntry) return
        populateExistingEntry()
    }

    /**
     * Methods for event data retrieval and house keeping
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(e: EventMessage) {
        val prefs = ObvivioApp.getInstance().profile
        // Editing an existing entry's weight on the same date as the goal start (case-insensitive)
        // asks whether to reset the goal instead of celebrating.
        if (!isNewEntry && isWeightChanged && prefs.weightGoalStartDate.orEmpty().equals(dateString, ignoreCase = true)) {
            showResetGoalDialog()
            return
        }

        // No animation is started on a screen that is already finishing.
        if (ObvivioUtils.isFinished(this)) {
            return
        }

        showSuccessAnimation()
    }

    override fun onImageProcessed(file: File?, bitmap: Bitmap?) {
        super.onImageProcessed(file, bitmap)
        // An over-limit file returns before anything changes, so the earlier photo, path and
        // preview stay.
        file?.let {
            if (!ImageUploadValidator.isWithinUploadLimit(this, it.absolutePath)) return
        }

        // A null file clears imageFile2 but keeps the last path.
        imageFile2 = file
        // The latest processed path replaces any earlier or restored one.
        if (file != null) {
            imagePath2 = file?.absolutePath
        }

        bitmap?.let { binding.avatarImage.setImageBitmap(it) }
    }

    override fun onImageProcessingCancelled() {
        super.onImageProcessingCancelled()
        ObvivioUtils.showErrorToast()
    }

    /**
     * Back goes through exitScreen so the tracker screen can open first when requested.
     */
    override fun onBackPressed() {
        exitScreen()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.G, menu)
        WeightTrackerUtils.updateUnitMenu(binding.toolbar, weightUnit)
        // weightValue is treated as kilograms here. With pounds selected, setUnitLabel converts it
        // and fills the input; otherwise it is shown unchanged.
        if (weightUnit == WeightUnit.POUNDS) {
            setUnitLabel(getString(R.string.gl))
        } else {
            setWeightInput(weightValue)
        }
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId
        if (id == android.R.id.home) {
            exitScreen()
        } else if (id == R.id.RN) {
            changeWeightUnit(getString(R.string.Dk), WeightUnit.KG)
            WeightTrackerUtils.trackWeightAction("change_units_kg")
        } else if (id == R.id.SN) {
            changeWeightUnit(getString(R.string.gl), WeightUnit.POUNDS)
            WeightTrackerUtils.trackWeightAction("change_units_pounds")
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onDestroy() {
        super.onDestroy()
        disposables.dispose()
    }

    override fun onStart() {
        super.onStart()
        // Events are only received between onStart and onStop. An entry logged while stopped
        // brings no animation or reset dialog.
        EventBusHelper.register(this)
        // The flag is cleared before exiting, so it fires only once after returning from
        // NewTargetWeightActivity.
        if (shouldFinish) {
            shouldFinish = false
            exitScreen()
        }
    }

    override fun onStop() {
        EventBusHelper.unregister(this)
        disposables.clear()
        super.onStop()
    }

    /**
     * Methods for UI initialization
     */
    fun setupClickListeners() {
        // All five views share onClick, which dispatches on the view id.
        binding.backButton.setOnClickListener(this)
        binding.closeButton.setOnClickListener(this)
        binding.confirmButton.setOnClickListener(this)
        binding.avatarImage.setOnClickListener(this)
        binding.titleText.setOnClickListener(this)

        binding.etWeightLog.addTextChangedListener(
            object : TextWatcherAdapter() {
                override fun afterTextChanged(s: Editable) {
                    // Runs on every edit, including text set by setWeightInput, so the confirm
                    // button follows programmatic changes too.
                    refreshWeightChange()
                    try {
                        val inputStr = s.toString()
                        // Empty or unparsable text leaves weightValue unchanged. For example, "."
                        // throws, is logged, and the previous number stays.
                        if (!ObvivioUtils.isEmpty(inputStr)) {
                            weightValue = inputStr.toDouble()
                        }
                    } catch (ex: NumberFormatException) {
                        CrashReporter.logException(ex)
                    }
                }
            }
        )
    }

    private fun openPhotoFlow() {
        // 23443 marks the intro screen's result, which onActivityResult checks before showing the
        // media sheet.
        if (WeightPhotoLogPreference.getInstance().isIntroDone()) {
            showMediaOptionsSheet()
        } else {
            val introIntent = WeightPhotoLogIntroActivity.createIntent(this)
            startActivityForResult(introIntent, 23443)
        }
    }

    private fun initWeightInput() {
        // Without a date argument, today's date in storage format is used.
        val dateStr = dateString ?: ObvivioUtils.getStorageDateStringFromDate(DateUtils2.getCalendar())
        storageDate = dateStr

        // A weight argument takes priority over the profile weight.
        weightValue = weightString?.toDouble() ?: baseProfile.weight.toDouble()

        val isManualEntry = trackSource == SourceType.MANUAL.value

        // Only manual entries show the editing group. Other sources hide it and lock the field.
        binding.contentGroup?.isVisible = isManualEntry
        if (!isManualEntry) {
            // Entries from other sources are read-only
            binding.etWeightLog.apply {
                isFocusable = false
                isFocusableInTouchMode = false
                isCursorVisible = false
                isLongClickable = false
                setTextIsSelectable(false)
                // Returning false from onCreateActionMode blocks the copy and select menu
                // entirely.
                customSelectionActionModeCallback = object : android.view.ActionMode.Callback {
                    override fun onCreateActionMode(
                        mode: android.view.ActionMode?,
                        menu: Menu?
                    ) = false

                    override fun onPrepareActionMode(
                        mode: android.view.ActionMode?,
                        menu: Menu?
                    ) = false

                    override fun onActionItemClicked(
                        mode: android.view.ActionMode?,
                        item: MenuItem?
                    ) = false

                    override fun onDestroyActionMode(mode: android.view.ActionMode?) = Unit
                }
            }
        }
    }

    private fun setupDialog() {
        dialog = Dialog(this, R.style.y).apply {
            setContentView(R.layout.Wi)
        }

        // One button dismisses the prompt and opens the photo flow.
        dialog?.findViewById<Button>(R.id.D5)?.setOnClickListener {
            dialog?.dismiss()
            selectPhoto()
        }

        // The other button calls saveWeightLog while the dialog is still showing. That fails the
        // isShowing == false check, so it dismisses the dialog and saves without a photo.
        dialog?.findViewById<Button>(R.id.i4)?.setOnClickListener {
            saveWeightLog()
        }
        dialog?.let { addToDialogDismisser(it) }
    }

    private fun selectPhoto() {
        val eventToLog =
            if (binding.titleText.getTag(R.id.u10) == true) "Change photo" else "upload_photo"
        WeightTrackerUtils.trackWeightEvent(eventToLog)
        openPhotoFlow()
    }

    private fun populateExistingEntry() {
        // originalWeightPounds comes from converting originalWeight when the unit is KG, or from
        // parsing weightString directly otherwise. It is rounded to one decimal.
        // refreshWeightChange compares against it after a unit switch.
        originalWeight = WeightDisplayUtils.parseWeightForUnit(weightString, weightUnit)
        originalWeightPounds = ObvivioUtils.roundToSingleDecimals(
            if (weightUnit == WeightUnit.KG) {
                AppUtils2.convertKgToPound(originalWeight)
            } else {
                weightString?.toDouble() ?: 0.0
            }
        )
        // An existing entry opens with no confirm button. refreshWeightChange shows it once the
        // weight or photo changes.
        binding.confirmButton?.isVisible = false
        binding.confirmButton.text = getString(R.string.I0)
        imageUrl?.let { url ->
            ImageLoader2.loadRoundedImage(this, url, binding.avatarImage)
            binding.titleText.apply {
                setTag(R.id.u10, true)
                text = getString(R.string.Y4)
                setTextColor(ContextCompat.getColor(this@AddWeightPhotoLogActivity, R.color.e0))
            }
        }

        // The hint shows a readable date only for past entries.
        if (!DateUtils2.isToday(DateUtils2.getDateFromStorageFormatDateString(storageDate))) {
            binding.hintText.text = getString(R.string.YN, CalendarUtils.getDateInReadableFormat(storageDate))
        }
    }

    private fun setWeightInput(weight: Double?) {
        weight?.let {
            val weightInput = ObvivioUtils.roundToSingleDecimals(weight)
            // The value is rounded to one decimal and a trailing ".0" is dropped, so 72.04 shows
            // as "72" and 72.46 as "72.5". The cursor then moves to the end.
            binding.etWeightLog.setText(weightInput.toString().replace(".0", ""))
            binding.etWeightLog.setSelection(binding.etWeightLog.length())
        }
    }

    private fun setUnitLabel(unitString: String) {
        binding.captionText.text = unitString
        // weightUnit must already hold the new unit while weightValue is still in the old one.
        // Switching to POUNDS converts kilograms to pounds; any other unit converts pounds to
        // kilograms.
        val value = when (weightUnit) {
            WeightUnit.POUNDS -> {
                AppUtils2.convertKgToPound(weightValue)
            }

            else -> {
                AppUtils2.convertPoundToKg(weightValue)
            }
        }

        weightValue = value
        setWeightInput(value)
    }

    private fun stepWeight(shouldIncrementWeight: Boolean) {
        val inputStr = binding.etWeightLog.text.toString()

        // Empty or unparsable text counts as 0.0, so incrementing from it gives 0.5.
        val currentWeight = try {
            if (!ObvivioUtils.isEmpty(inputStr)) inputStr.toDouble() else 0.0
        } catch (ex: NumberFormatException) {
            CrashReporter.logException(ex)
            0.0
        }

        val updatedWeight = when {
            shouldIncrementWeight -> {
                // Steps are 0.5 in the current unit. For example, 70.2 becomes 70.7, and
                // decrementing 0.8 gives 0.3, which is clamped to 0.5.
                currentWeight + 0.5
            }
            else -> {
                val num = currentWeight - 0.5
                // Decrementing never goes below 0.5
                if (num < 0.5) 0.5 else num
            }
        }

        setWeightInput(updatedWeight)
    }

    private fun refreshWeightChange() {
        val inputStr = binding.etWeightLog.text.toString()

        // Empty text leaves both the change flag and the button as they were.
        if (inputStr.isEmpty()) return

        try {
            // The input is compared in the unit the entry opened with, or in pounds after a
            // switch. Opening 70.0 kg and typing 70 is no change, while 70.5 is.
            isWeightChanged = inputStr.toDouble() != if (originalUnit ==
                weightUnit
            ) {
                originalWeight
            } else {
                originalWeightPounds
            }
        } catch (ex: NumberFormatException) {
            CrashReporter.logException(ex)
        }

        // The button shows when either the weight changed or a photo was attached.
        binding.confirmButton?.isGone = !(isWeightChanged || isImageAttached)
    }

    private fun showTargetWeightFlow() {
        // Offline, a dialog that cannot be cancelled explains the problem, and its only button
        // exits.
        if (!BaseUtils.isNetworkAvailable()) {
            val builder =
                AlertDialog.Builder(this).apply {
                    setMessage(R.string.yc).setTitle(R.string.zc).setCancelable(false)
                        .setPositiveButton(
                            resources.getString(R.string.cr)
                        ) { _, _ -> exitScreen() }
                }
            addToDialogDismisser(builder.show())
            return
        }
        addToDialogDismisser(
            WeightGoalDialog(this).setListener(
                object : WeightGoalDialog.GoalDialogListener {
                    // Dismissing the goal dialog exits. Accepting sets shouldFinish so that this
                    // screen closes when the user comes back to it.
                    override fun onDismissed() {
                        exitScreen()
                    }

                    override fun onGoalUpdate(shouldUpdateGoal: Boolean) {
                        shouldFinish = true
                        NewTargetWeightActivity.startForWeightGoal(this@AddWeightPhotoLogActivity, shouldUpdateGoal)
                    }
                }
            ).createDialog()
        )
    }

    private fun showResetGoalDialog() {
        // Events can arrive more than once, but the flag limits the dialog to one showing.
        if (!isResetDialogShown) {
            val builder =
                AlertDialog.Builder(this, R.style.i)
                    .setTitle(resources.getString(R.string.yK))
                    .setMessage(resources.getString(R.string.xK))
                    .setCancelable(false)
                    .setPositiveButton(resources.getString(R.string.AM)) { _, _ ->
                        WeightTrackerUtils.trackWeightEvent("reset_goal_post_weight_update")
                        showTargetWeightFlow()
                    }
                    .setNegativeButton(resources.getString(R.string.Ep)) { _, _ ->
                        exitScreen()
                    }
            val resetDialog = builder.create()
            resetDialog.show()
            isResetDialogShown = true
            addToDialogDismisser(resetDialog)
        }
    }

    private fun showSuccessAnimation() {
        if (isAnimationShown) return
        // The footer is swapped for the animation header.
        binding.footerLayout?.isGone = true
        binding.headerLayout?.isVisible = true
        binding.loadingAnimation.playAnimation()
        isAnimationShown = true
        binding.loadingAnimation.addAnimatorListener(
            object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) = Unit

                // Ending or cancelling the animation both exit. exitScreen clears its flag, so the
                // tracker opens at most once.
                override fun onAnimationEnd(animation: Animator) = exitScreen()

                override fun onAnimationCancel(animation: Animator) = exitScreen()

                override fun onAnimationRepeat(animation: Animator) = Unit
            }
        )
    }

    private fun changeWeightUnit(unitString: String, newUnit: WeightUnit) {
        // The menu is refreshed even when the unit is unchanged, before the early return.
        WeightTrackerUtils.updateUnitMenu(binding.toolbar, newUnit)

        if (weightUnit == newUnit) return

        // The new unit is committed to the profile and a background save is queued before local
        // state changes.
        ObvivioApp.getInstance().profile.setWeightUnit(newUnit).commit()
        ProfileSaveJobIntentService.enqueue(this)

        // weightUnit is assigned before setUnitLabel, because setUnitLabel picks the conversion
        // direction from it.
        weightUnit = newUnit
        setUnitLabel(unitString)
        setWeightInput(weightValue)

        WeightTrackerUtils.trackWeightMeasure(weightUnit.displayName.lowercase(Locale.ENGLISH), "weight_tracker")
    }

    private fun exitScreen() {
        if (shouldOpenWeightProgress) {
            // Cleared first, so repeated exit calls launch WeightTrackerActivity once.
            shouldOpenWeightProgress = false
            WeightTrackerActivity.launch(this, null, false)
        }
        finish()
    }

    private fun getWeightLogChallengeMessage(): Pair<Boolean, String> {
        // The result is (true, message) only when a weight-log challenge is running, is not marked
        // submitted (null counts as not submitted), and has a non-blank message. Every other case
        // gives (false, "").
        val userRunningChallenges =
            ObvivioApp.getInstance().profile.runningChallengesForUser ?: return Pair(false, "")
        val weightChallenge = userRunningChallenges.weightLog ?: return Pair(false, "")

        if (weightChallenge.isSubmitted == true) {
            return Pair(false, "")
        }

        val dialogMessage = weightChallenge.dialogMsg ?: return Pair(false, "")

        if (dialogMessage.isBlank()) {
            return Pair(false, "")
        }

        return Pair(true, dialogMessage)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.B90 -> selectPhoto()
            R.id.OD -> {
                // Existing entries with both an image and a date open the image preview. Otherwise
                // the photo flow starts.
                if (imageUrl != null && dateString != null) {
                    MultipleImagePreviewActivity.start(this, dateString.orEmpty())
                } else {
                    selectPhoto()
                }
            }

            R.id.eq -> {
                stepWeight(true)
            }

            R.id.Xp -> {
                stepWeight(false)
            }

            R.id.i2 -> {
                WeightTrackerUtils.trackWeightEvent("update_weight_log")
                saveWeightLog()
            }
        }
    }

    private fun saveWeightLog() {
        val weightStr = binding.etWeightLog.text.toString()

        val hasChallenge = getWeightLogChallengeMessage()
        // With a pending challenge, no photo path and the prompt not yet showing, the prompt is
        // shown and the save stops. If dialog is null, the comparison is false and saving goes
        // ahead.
        if (hasChallenge.first && imagePath2.isNullOrEmpty() && dialog?.isShowing == false) {
            dialog?.apply {
                findViewById<TextView>(R.id.Rb0)?.text =
                    hasChallenge.second
                show()
            }

            return
        } else {
            dialog?.dismiss()
        }

        // A null path saves without a photo. Any other path, including an empty restored one, must
        // pass the upload-size check, or nothing is saved.
        val imagePath = imagePath2
        if (imagePath == null || ImageUploadValidator.isWithinUploadLimit(this, imagePath)) {
            val isSuccess =
                WeightTrackerUtils.addWeightFromInput(
                    this,
                    weightStr,
                    storageDate,
                    weightUnit,
                    imagePath2,
                    binding.etWeightLog,
                    trackSource
                )

            // On success, analytics record whether a photo was included and the keyboard is
            // hidden. On failure, the input is cleared and refocused for another try.
            if (isSuccess) {
                CleverTapUtils.sendTrackAllEventOnTracking(DateUtils2.getCalendar(), "weight")
                CleverTapUtils.sendEventOnWeightTrack(!ObvivioUtils.isEmpty(imagePath2))
                ViewUtils2.hideKeyboard(binding.etWeightLog)
            } else {
                binding.etWeightLog.setText("")
                ViewUtils2.showKeyboard(binding.etWeightLog, this)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Only successful results count. Any RESULT_OK other than the return from the intro
        // screen marks an image as attached.
        if (resultCode != RESULT_OK) {
            return
        }

        if (!ObvivioUtils.isEmpty(imagePath2)) {
            // imageFile2 is rebuilt from the saved path, which covers recreation while another
            // screen was open.
            imageFile2 = File(imagePath2.orEmpty())
        }
        if (requestCode != 23443) isImageAttached = true
        // Recomputes the button, which now shows because of the attached image.
        refreshWeightChange()

        // Only the intro screen's result with its done flag set records the intro as finished and
        // goes on to the media options.
        if (23443 == requestCode && data?.getBooleanExtra("arg_intro_done", false) == true) {
            WeightPhotoLogPreference.getInstance().markIntroDone()
            showMediaOptionsSheet()
        }
    }
}
