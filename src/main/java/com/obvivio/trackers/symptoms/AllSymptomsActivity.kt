/*
 * Shows a Compose screen listing every symptom, driven by the state that AllSymptomsViewModel
 * exposes. Loading shows a loading view. An error is reported, shown as a toast and then closes
 * the screen, and success renders the list. The load starts from onAfterSetContent. Picking a
 * symptom opens TrackSymptomActivity through a result launcher, and that activity's result code
 * and data are passed on as this activity's result. System bars are set up in onCreate, after the
 * base class call.
 */
package com.obvivio.trackers.symptoms

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.core.view.WindowCompat
import com.obvivio.base.AppLogger as IxtevoLogger
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base_compose.BaseComposeActivity
import com.obvivio.brew.AppScaffold
import com.obvivio.trackers.symptoms.data.SymptomTrack
import symptoms.ui.AllSymptomsMainContent
import symptoms.ui.LoadingView
import symptoms.ui.SymptomsUIData
import ui.sizes.GapSizes
import com.obvivio.basic.R

class AllSymptomsActivity : BaseComposeActivity() {

    private val viewModel: AllSymptomsViewModel by viewModels()

    /**
     * The result is always forwarded, so callers also see cancellations, but only RESULT_OK closes
     * this screen as well.
     */
    private val resultLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        setResult(result.resultCode, result.data)
        if (result.resultCode == Activity.RESULT_OK) {
            finish()
        }
    }

    @Composable
    override fun Content() {
        AppScaffold {
            // Window insets are handled here because configureSystemBars turns off system window
            // fitting. Without these paddings, content would sit under the status bar, the
            // navigation bar and the keyboard.
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .statusBarsPadding()
                    .navigationBarsPadding()
                    .imePadding()
                    .padding(top = GapSizes.size16),
                contentAlignment = Alignment.TopStart
            ) {
                when (val state = viewModel.getAllSymptomsState().value) {
                    is AllSymptomsUiState.Error -> {
                        // Keyed on the error state, so logging, the toast and finish run once for
                        // each distinct error instead of on every recomposition.
                        LaunchedEffect(state) {
                            CrashReporter.logException(Exception(state.message))
                            val message = state.message
                            // The toast is wrapped so that a failure while showing it is reported
                            // to CrashReporter, and finish on the next lines still runs.
                            try {
                                Toast.makeText(this@AllSymptomsActivity, message, Toast.LENGTH_SHORT).show()
                                // This check only logs a debug message; the toast has already been
                                // requested either way.
                                if (Looper.myLooper() != Looper.getMainLooper()) {
                                    IxtevoLogger.d("debug-toast", "Toast on non UI Thread")
                                }
                            } catch (e: Exception) {
                                CrashReporter.reportException(e, true)
                            }
                            finish()
                        }
                    }
                    AllSymptomsUiState.Loading -> {
                        // The lambda given to LoadingView closes the screen.
                        LoadingView(modifier = Modifier.fillMaxSize()) {
                            finish()
                        }
                    }
                    is AllSymptomsUiState.Success -> {
                        AllSymptomsMainContent(
                            modifier = Modifier.fillMaxSize(),
                            data = state.data,
                            onSymptomClick = { launchTrackSymptom(it) },
                            onBackClick = { finish() }
                        )
                    }
                }
            }
        }
    }

    private fun configureSystemBars() {
        window.navigationBarColor = getColor(R.color.navigationBar)

        // Set edge-to-edge mode with light system bar icons
        WindowCompat.setDecorFitsSystemWindows(window, false)
        // Asks for light status and navigation bar appearance on the edge-to-edge window set up
        // above.
        val windowInsetsController = WindowCompat.getInsetsController(window, window.decorView)
        windowInsetsController.isAppearanceLightStatusBars = true
        windowInsetsController.isAppearanceLightNavigationBars = true
    }

    /**
     * Both branches pass trackedSymptom as null. A null symptom opens the tracker with no symptom
     * chosen. Otherwise the UI symptom's id and name are copied into a SymptomTrack.Symptom.
     */
    private fun launchTrackSymptom(symptom: SymptomsUIData.Symptom?) {
        if (symptom == null) {
            val intent = TrackSymptomActivity.getIntent(
                context = this,
                trackedSymptom = null,
                symptom = null
            )
            resultLauncher.launch(intent)
        } else {
            val intent = TrackSymptomActivity.getIntent(
                context = this,
                trackedSymptom = null,
                symptom = SymptomTrack.Symptom(
                    symptomId = symptom.id,
                    symptomName = symptom.name,
                )
            )
            resultLauncher.launch(intent)
        }
    }

    override fun onAfterSetContent() {
        super.onAfterSetContent()
        // Loading is started here, after the base class has set the content, rather than in
        // onCreate.
        viewModel.getAllSymptoms()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        configureSystemBars()
    }

    companion object {
        /**
         * Builds a plain intent with no extras; this screen needs no input.
         */
        fun createIntent(context: Context): Intent {
            return Intent(context, AllSymptomsActivity::class.java)
        }
    }
}
