/*
 * Opens a screen for logging a symptom entry or editing an existing one, choosing the mode from
 * the launching intent's extras. onCreate reads those extras, passes the date and, in edit mode,
 * the stored entry fields to the activity-scoped view model, and records a tracking event through
 * AppConfigPreference. Content collects the view model's state flows into a Compose header and
 * LogSymptomsV2Screen, whose callbacks all go back to the view model. A successful save or delete
 * sets RESULT_OK and finishes, and a failed save shows a toast. The companion builders are the
 * only way to produce matching extras, because the keys are private.
 */
package com.obvivio.trackers.medicine_v2.presentation.symptoms

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.activity.viewModels
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.obvivio.base_compose.BaseComposeActivity
import com.obvivio.brew.AppIcon
import com.obvivio.brew.AppScaffold
import com.obvivio.brew.AppColors as BrewColorPalette
import com.obvivio.brew.BrewTheme
import com.obvivio.brew.text
import com.obvivio.basic.R
import app.icons.backArrow as ArrowBack
import app.icons.IconSet
import ui.sizes.GapSizes
import ui.sizes.LayoutSizes
import tracking.AppConfigPreference

class LogSymptomsV2Activity : BaseComposeActivity() {

    /**
     * The viewModels delegate keeps this instance across configuration changes, so when onCreate
     * runs again after recreation, setDate and startEditing are called again on the same instance.
     */
    private val viewModel: LogSymptomsV2ViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A missing extra defaults to 0, so only a positive id selects edit mode. For example,
        // createIntent with entryId 15 gives isEdit true, while createPrefilledIntent never puts
        // this key and so always opens in create mode.
        val entryId = intent.getLongExtra(EXTRA_ENTRY_ID, 0L)
        val editSymptom = intent.getStringExtra(EXTRA_SYMPTOM_NAME)
        val isEdit = entryId > 0

        if (isEdit) {
            AppConfigPreference.trackEditOpened()
        } else {
            // The source is tracked only in create mode, and only when present and non-empty. A
            // null from getStringExtra skips the call.
            intent.getStringExtra(EXTRA_SYMPTOM_TRACKER_SOURCE)
                ?.takeIf { it.isNotEmpty() }
                ?.let(AppConfigPreference::trackSource)
        }

        // If the extra is absent, the date falls back to the current time when the activity is
        // created, although both builders always put it.
        val date = intent.getLongExtra(
            EXTRA_LOGGED_DATE_MILLIS,
            System.currentTimeMillis()
        )
        // The date is set before startEditing, so edit mode starts on the date the caller passed.
        viewModel.setDate(date)

        if (isEdit) {
            // Any missing extra is passed as 0 or an empty string rather than null.
            viewModel.startEditing(
                entryId = entryId,
                symptomId = intent.getIntExtra(EXTRA_SYMPTOM_ID, 0),
                symptomName = intent.getStringExtra(EXTRA_SYMPTOM_NAME) ?: "",
                intensityLevel = intent.getIntExtra(EXTRA_INTENSITY, 0),
                notes = intent.getStringExtra(EXTRA_NOTES) ?: ""
            )
        }
    }

    @Composable
    override fun Content() {
        AppScaffold {
            // Each collected flow triggers recomposition when it emits, so the header, the screen
            // and the effects below always read the latest view model state.
            val symptomOptions by viewModel.symptomEntriesFlow.collectAsState()
            val searchQuery by viewModel.searchQueryFlow.collectAsState()
            val notes by viewModel.notesFlow.collectAsState()
            val isLoading by viewModel.loadingFlow.collectAsState()
            val saveSuccess by viewModel.saveSuccessFlow.collectAsState()
            val saveFailure by viewModel.saveFailureFlow.collectAsState()
            val isEditing by viewModel.editingFlow.collectAsState()
            val deleteSuccess by viewModel.deleteSuccessFlow.collectAsState()

            // The effect is keyed on the flag, so it reruns only when the value changes, and it
            // acts only when the value is true. Returning RESULT_OK before finishing tells the
            // caller that the data changed.
            LaunchedEffect(saveSuccess) {
                if (saveSuccess) {
                    setResult(RESULT_OK)
                    finish()
                }
            }

            // The toast shows once each time the flag changes to true. If the flag stays true, the
            // effect does not run again, because its key has not changed.
            LaunchedEffect(saveFailure) {
                if (saveFailure) {
                    Toast.makeText(this@LogSymptomsV2Activity, getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show()
                }
            }

            // A delete completes the same way as a save, so the caller cannot tell a delete from a
            // save by the result code alone.
            LaunchedEffect(deleteSuccess) {
                if (deleteSuccess) {
                    setResult(RESULT_OK)
                    finish()
                }
            }

            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .statusBarsPadding()
                    .navigationBarsPadding(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .heightIn(min = 48.dp)
                        .padding(horizontal = GapSizes.size24),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Start
                ) {
                    AppIcon(
                        imageVector = IconSet.ArrowBack,
                        contentDescription = stringResource(R.string.back),
                        modifier = Modifier
                            .size(LayoutSizes.size24)
                            .clickable { onBackPressedDispatcher.onBackPressed() },
                        tint = BrewTheme.colors.onSurface
                    )

                    text(
                        text = if (isEditing) stringResource(R.string.edit_symptom_title) else stringResource(R.string.report_symptoms_title),
                        modifier = Modifier
                            .weight(1f)
                            .padding(horizontal = GapSizes.size16),
                        color = BrewTheme.colors.onSurface,
                        fontWeight = BrewTheme.fontWeight.medium,
                        style = BrewTheme.typography.labelLarge
                    )

                    // Delete appears only while the view model reports edit mode. Its outcome
                    // reaches the screen only through deleteSuccessFlow and the effect above.
                    if (isEditing) {
                        text(
                            text = stringResource(R.string.delete),
                            modifier = Modifier.clickable {
                                viewModel.deleteEntry()
                            },
                            color = BrewColorPalette.palette49,
                            fontWeight = BrewTheme.fontWeight.medium,
                            style = BrewTheme.typography.bodyLarge
                        )
                    }
                }

                // The screen holds no state of its own: every value comes from the flows above,
                // and every user action calls a view model method. isSeverityStep follows the
                // editing flag.
                LogSymptomsV2Screen(
                    searchQuery = searchQuery,
                    symptoms = symptomOptions,
                    additionalNotes = notes,
                    isSubmitting = isLoading,
                    isSeverityStep = isEditing,
                    onSearchChanged = { query -> viewModel.setSearchQuery(query) },
                    onCustomSymptomAdded = { option -> viewModel.selectSymptom(option) },
                    onSymptomToggled = { option -> viewModel.toggleSymptom(option) },
                    onIntensitySelected = { option, scaleValue -> viewModel.setIntensity(option, scaleValue) },
                    onNotesChanged = { value -> viewModel.setNotes(value) },
                    onClearAll = { viewModel.deselectAll() },
                    onConfirm = {
                        if (isEditing) {
                            // This event is recorded only in edit mode, and always before
                            // confirmSymptoms starts the save.
                            AppConfigPreference.trackCustomSymptomSaved()
                        }
                        viewModel.confirmSymptoms()
                    }
                )
            }
        }
    }

    companion object {

        /**
         * The keys are private, so the extras can only be written by the two builders below and
         * read in onCreate.
         */
        private const val EXTRA_ENTRY_ID = "extra_entry_id"

        private const val EXTRA_SYMPTOM_ID = "extra_symptom_id"

        private const val EXTRA_SYMPTOM_NAME = "extra_symptom_name"

        private const val EXTRA_INTENSITY = "extra_intensity"

        private const val EXTRA_NOTES = "extra_notes"

        private const val EXTRA_LOGGED_DATE_MILLIS = "extra_logged_date_millis"

        private const val EXTRA_SYMPTOM_TRACKER_SOURCE = "extra_symptom_tracker_source"

        /**
         * Build an intent that opens the screen in edit mode.
         */
        @JvmStatic
        fun createIntent(
            context: Context,
            entryId: Long,
            symptomId: Int,
            symptomName: String,
            intensityScaleValue: Int,
            notes: String?,
            loggedDateMillis: Long
        ): Intent = Intent(context, LogSymptomsV2Activity::class.java).apply {
            // Writing an entry id greater than 0 is what makes onCreate treat this intent as an
            // edit.
            putExtra(EXTRA_ENTRY_ID, entryId)
            putExtra(EXTRA_SYMPTOM_ID, symptomId)
            putExtra(EXTRA_SYMPTOM_NAME, symptomName)
            putExtra(EXTRA_INTENSITY, intensityScaleValue)
            // A null note is stored as an empty string, so onCreate never receives a null note
            // from this builder.
            putExtra(EXTRA_NOTES, notes.orEmpty())
            putExtra(EXTRA_LOGGED_DATE_MILLIS, loggedDateMillis)
        }

        /**
         * Build an intent that opens the log screen with pre-filled values and no active entry edit.
         */
        @JvmStatic
        fun createPrefilledIntent(
            context: Context,
            loggedDateMillis: Long = System.currentTimeMillis(),
            prefillSymptomId: Int? = null,
            prefillSymptomName: String? = null,
            source: String = ""
        ): Intent = Intent(context, LogSymptomsV2Activity::class.java).apply {
            putExtra(EXTRA_LOGGED_DATE_MILLIS, loggedDateMillis)
            // Null prefill values are left out of the intent completely rather than stored as null
            // extras.
            prefillSymptomId?.let { putExtra(EXTRA_SYMPTOM_ID, it) }
            prefillSymptomName?.let { putExtra(EXTRA_SYMPTOM_NAME, it) }
            // An empty source is left out, which matches onCreate skipping tracking when the extra
            // is absent.
            if (source.isNotEmpty()) {
                putExtra(EXTRA_SYMPTOM_TRACKER_SOURCE, source)
            }
        }
    }
}
