/*
 * Shows a settings screen with four on/off rows and a save button. Each row chooses between two
 * unit options. The button stays disabled until a picked unit differs from the current one. Each
 * toggle asks the presenter's shared state for a pair of unit values. It keeps the first value as
 * a pending selection, passes the second to a setter at once, and then recomputes whether changes
 * are pending. Saving sends the four pending selections to the presenter: an error shows as an
 * inline banner, while success shows a toast and ends the process after one second.
 */
package com.obvivio.settings

import com.obvivio.base_compose.BaseComposeActivity
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.widget.Toast
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.AppLogger as IxtevoLogger
import com.obvivio.brew.AppScaffold
import com.obvivio.brew.BrewTheme as AppTheme
import com.obvivio.brew.button
import com.obvivio.brew.Text
import app.contract.CoachScreenPresenter
import app.contract.MeasurementSettings
import app.info.UnitPreferences
import ui.sizes.GapSizes
import ui.sizes.ImageSizes
import com.obvivio.settings.ui.SettingsScaffold
import org.koin.android.ext.android.inject
import com.obvivio.basic.R

class UnitSettingsActivity : BaseComposeActivity() {

    /**
     * Lazily resolves to viewModel.state, so this is the same object that onSaveClick and onStop
     * call into.
     */
    private val unitPreferences: MeasurementSettings by lazy { createUnitPreferences() }

    /**
     * Compose state for each row's switch. It is written in shouldSetContent and in the toggle
     * handlers, and read during composition, so changing it redraws the row.
     */
    private val firstToggleState = mutableStateOf(false)
    private val secondToggleState = mutableStateOf(false)
    private val thirdToggleState = mutableStateOf(false)
    private val fourthToggleState = mutableStateOf(false)

    /**
     * Pending unit picks stay null until the matching row is toggled. A null is passed through to
     * saveMeasurements as is, and updateChangesPending counts it as no change.
     */
    private var selectedWeightUnit: Int? = null
    private var selectedHeightUnit: Int? = null
    private var selectedWaterUnit: Int? = null
    private var selectedEnergyUnit: Int? = null
    /**
     * Plain copy of the last result of updateChangesPending; only changesPending drives the UI.
     */
    private var hasChanges = false

    /**
     * Drives the save button's enabled flag.
     */
    private val changesPending = mutableStateOf(false)

    /**
     * The error banner is hidden while this is empty; it is cleared on every toggle and before
     * each save.
     */
    private val errorMessage = mutableStateOf("")

    private val viewModel: CoachScreenPresenter by inject()

    private fun onSaveClick() {
        // Clears any earlier error so it is not left showing while the new save runs.
        errorMessage.value = ""
        // The trailing lambda passes whatever message saveMeasurements reports to
        // handleSaveResult.
        viewModel.state.saveMeasurements(
            context = this,
            // The first row picks the weight unit and the second the height unit (see the toggles).
            height = selectedWeightUnit,
            weight = selectedHeightUnit,
            distance = selectedWaterUnit,
            volume = selectedEnergyUnit
        ) { msg ->
            handleSaveResult(msg)
        }
    }

    /**
     * A non-blank message means failure: it is formatted into the banner and the method returns
     * without a toast and without ending the process. A null or blank message is treated as
     * success.
     */
    private fun handleSaveResult(msg: String?) {
        try {
            if (!msg.isNullOrBlank()) {
                errorMessage.value = getString(R.string.saveErrorFormat, msg)
                return
            }
            val message = R.string.unitsUpdatedMessage
            try {
                Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
                // Only logs when the toast was made off the main thread; it does not switch
                // threads.
                if (Looper.myLooper() != Looper.getMainLooper()) {
                    IxtevoLogger.debug("debug-toast", "Toast on non UI Thread")
                }
            } catch (e: Exception) {
                // A failed toast is recorded, and the flow still goes on to the delayed step
                // below.
                CrashReporter.recordException(e, true)
            }
            // The one-second delay on rootView gives the toast time to appear before the process
            // ends.
            rootView.postDelayed({ restartApp() }, 1000)
        } catch (e: Exception) {
            // Any other exception here, for example from formatting or posting, is logged, and
            // then the process is not ended.
            CrashReporter.logException(e)
        }
    }

    private fun restartApp() {
        // Ends this app's own process by its PID; nothing in this method starts it again.
        android.os.Process.killProcess(android.os.Process.myPid())
    }

    private fun createUnitPreferences(): MeasurementSettings {
        // Hands back the presenter's existing state object rather than building a new one.
        return viewModel.state
    }

    @Composable
    private fun UnitSettingsScreen() {
        AppScaffold {
            SettingsScaffoldContent()
        }
    }

    @Composable
    private fun SettingsScaffoldContent() {
        val title = stringResource(R.string.unitSettingsTitle)
        SettingsScaffold(
            title = title,
            onNavigationClick = { finish() }
        ) {
            SettingsColumn()
        }
    }

    @Composable
    private fun BoxScope.SettingsColumn() {
        Column {
            Column(
                modifier = Modifier
                    .weight(1f)
                    .fillMaxSize()
                    .padding(GapSizes.size16)
                    .navigationBarsPadding()
            ) {
                // Each row shows offLabelRes when unchecked and onLabelRes when checked, and
                // passes the new Boolean to its handler.
                UnitRow(
                    titleRes = R.string.firstUnitTitle,
                    offLabelRes = R.string.firstUnitOptionOne,
                    onLabelRes = R.string.firstUnitOptionTwo,
                    checked = firstToggleState.value,
                    onCheckedChange = { option -> onFirstToggle(option) }
                )
                UnitRow(
                    titleRes = R.string.secondUnitTitle,
                    offLabelRes = R.string.secondUnitOptionOne,
                    onLabelRes = R.string.secondUnitOptionTwo,
                    checked = secondToggleState.value,
                    onCheckedChange = { option -> onSecondToggle(option) }
                )
                UnitRow(
                    titleRes = R.string.thirdUnitTitle,
                    offLabelRes = R.string.thirdUnitOptionOne,
                    onLabelRes = R.string.thirdUnitOptionTwo,
                    checked = thirdToggleState.value,
                    onCheckedChange = { option -> onThirdToggle(option) }
                )
                UnitRow(
                    titleRes = R.string.fourthUnitTitle,
                    offLabelRes = R.string.fourthUnitOptionOne,
                    onLabelRes = R.string.fourthUnitOptionTwo,
                    checked = fourthToggleState.value,
                    onCheckedChange = { option -> onFourthToggle(option) }
                )
                // Non-empty text animates the banner in, and setting the text back to empty
                // animates it out.
                val message = errorMessage.value
                AnimatedVisibility(
                    visible = message.isNotEmpty(), modifier = Modifier.fillMaxWidth()
                ) {
                    ValidationMessage(message)
                }
            }
            // Enabled only while changesPending is true, which updateChangesPending sets after
            // each toggle.
            button(
                text = stringResource(R.string.saveLabel),
                onClick = { onSaveClick() },
                enabled = changesPending.value,
                modifier = Modifier
                    .padding(horizontal = GapSizes.size24)
                    .padding(bottom = GapSizes.size16)
                    .fillMaxWidth()
            )
        }
    }

    /**
     * The pair's first value goes into selectedHeightUnit for the later save. Its second goes
     * through setWeightUnit at once, before any save. The other three handlers follow the same
     * pattern with their own pair and fields.
     */
    private fun onFirstToggle(option: Boolean) {
        firstToggleState.value = option
        val units = unitPreferences.getWeightOptions(option)
        selectedHeightUnit = units.first
        unitPreferences.setWeightUnit(units.second)
        updateChangesPending()
    }

    /**
     * Stores the first value in selectedWeightUnit and passes the second value to setDistanceUnit.
     */
    private fun onSecondToggle(option: Boolean) {
        secondToggleState.value = option
        val units = unitPreferences.getVolumeOptions(option)
        selectedWeightUnit = units.first
        unitPreferences.setDistanceUnit(units.second)
        updateChangesPending()
    }

    /**
     * Stores the first value in selectedWaterUnit and passes the second value to setHeightUnit.
     */
    private fun onThirdToggle(option: Boolean) {
        thirdToggleState.value = option
        val units = unitPreferences.getHeightOptions(option)
        selectedWaterUnit = units.first
        unitPreferences.setHeightUnit(units.second)
        updateChangesPending()
    }

    /**
     * Stores the first value in selectedEnergyUnit and passes the second value to setVolumeUnit.
     */
    private fun onFourthToggle(option: Boolean) {
        fourthToggleState.value = option
        val units = unitPreferences.getDistanceOptions(option)
        selectedEnergyUnit = units.first
        unitPreferences.setVolumeUnit(units.second)
        updateChangesPending()
    }

    @Composable
    private fun AnimatedVisibilityScope.ValidationMessage(message: String) {
        Text(
            text = message,
            modifier = Modifier
                .fillMaxWidth()
                .background(AppTheme.colors.errorContainer)
                .heightIn(min = ImageSizes.size48)
                .padding(horizontal = GapSizes.size16, vertical = GapSizes.size8),
            color = AppTheme.colors.error,
            style = AppTheme.typography.body,
            fontWeight = AppTheme.fontWeight.regular,
            textAlign = TextAlign.Center
        )
    }

    // Saving is enabled when any selected unit differs from the current one.
    private fun updateChangesPending() {
        // Pairs the selections with unitConverter as follows: water with distanceUnit, height with
        // heightUnit, weight with weightUnit, and energy with volumeUnit. For example, with
        // selectedHeightUnit = 2 and heightUnit = 1 the check is true and save is enabled. A null
        // selection makes its let return null, and null == true is false.
        if (selectedWaterUnit?.let { unitConverter.distanceUnit != it } == true
            || selectedHeightUnit?.let { unitConverter.heightUnit != it } == true
            || selectedWeightUnit?.let { unitConverter.weightUnit != it } == true
            || selectedEnergyUnit?.let { unitConverter.volumeUnit != it } == true
        ) {
            hasChanges = true
            errorMessage.value = ""
            changesPending.value = hasChanges
            return
        }

        // Reached when every selection is null or equals its current unit, so save goes back to
        // disabled.
        hasChanges = false
        errorMessage.value = ""
        changesPending.value = hasChanges
    }

    private fun createUnitConverter(): UnitPreferences {
        // Asks the shared settings object for its units provider.
        return unitPreferences.getUnitsProvider()
    }

    /**
     * Lazy, so declaring it after its first user is fine; it is first read inside
     * updateChangesPending.
     */
    private val unitConverter: UnitPreferences by lazy { createUnitConverter() }

    @Composable
    override fun Content() {
        UnitSettingsScreen()
    }

    override fun shouldSetContent(): Boolean {
        // Seeds the four switches from the stored settings before the base class decides whether
        // to set content. The pending selections stay null, so save starts out disabled.
        firstToggleState.value = unitPreferences.isVolumeEnabled
        secondToggleState.value = unitPreferences.isHealthSynced()
        thirdToggleState.value = unitPreferences.isImperial()
        fourthToggleState.value = unitPreferences.isWeightEnabled
        return super.shouldSetContent()
    }

    companion object {
        @JvmStatic
        fun start(context: Context) {
            // Starts the screen with a bare intent that carries no extras.
            val intent = Intent(context, UnitSettingsActivity::class.java)
            context.startActivity(intent)
        }
    }

    override fun onStop() {
        super.onStop()
        // Passes the stop on to the presenter's state after the base class has handled it.
        viewModel.state.onStop()
    }
}
