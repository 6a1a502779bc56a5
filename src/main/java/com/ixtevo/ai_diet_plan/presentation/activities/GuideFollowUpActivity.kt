/*
 * Collects follow-up answers for a guide and reports back to the caller whether a guide was
 * generated. A caller starts it through the companion launch with a result launcher. onCreate
 * checks the extras, starts collecting the view model's events, and only then calls initData.
 * Content draws the view model's uiState and passes the activity in as the callback receiver, so
 * the overrides at the bottom forward taps and text input to the view model. Back presses are
 * decided by the current UI state.
 */
package com.ixtevo.ai_diet_plan.presentation.activities

import com.obvivio.base_compose.BaseComposeActivity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Looper
import android.os.Parcelable
import android.widget.Toast
import androidx.activity.addCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.viewModels
import androidx.compose.runtime.Composable
import androidx.lifecycle.lifecycleScope
import app.mealdetails.screens.ErrorScreenCallbacks
import app.guide.ui.ChipUIData
import com.ixtevo.ai_diet_plan.domain.uistate.GuideFollowUpUIState
import com.obvivio.basic.R
import com.ixtevo.ai_diet_plan.data.model.GuideSelectionData
import com.ixtevo.ai_diet_plan.presentation.screens.GuideFollowUpScreen as guideFollowUpScreen
import com.ixtevo.ai_diet_plan.presentation.viewmodel.GuideFollowUpViewModel
import com.ixtevo.ai_diet_plan.presentation.viewmodel.GuideScreenState
import com.obvivio.base.AppLogger as IxtevoLogger
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.DeepLinkUtils
import com.obvivio.base.utils.StringResourceIds
import com.obvivio.brew.AppScaffold as appScaffold
import kotlinx.coroutines.launch

class GuideFollowUpActivity : Hilt_GuideFollowUpActivity(), ErrorScreenCallbacks {

    /**
     * Obtained through viewModels(), so the instance is scoped to this activity and kept across
     * configuration changes.
     */
    private val viewModel: GuideFollowUpViewModel by viewModels()

    companion object {
        // The three extra keys must match the ones onCreate reads. A blank selectedGuideId closes
        // the screen at once. The outcome comes back through the launcher as the "guide_generated"
        // and "guide_generating" extras set in finishWithResult.
        fun launch(
            context: Context,
            isEditMode: Boolean,
            data: GuideSelectionData,
            selectedGuideId: String,
            launcher: ActivityResultLauncher<Intent>
        ) {
            val intent = Intent(context, GuideFollowUpActivity::class.java).apply {
                putExtra(
                    "edit_mode",
                    isEditMode
                )
                putExtra(
                    "follow_up_data",
                    data
                )
                putExtra("selected_guide_id", selectedGuideId)
            }
            launcher.launch(intent)
        }
    }

    override val optInForEdgeToEdge: Boolean
        get() = true

    @Composable
    override fun Content() {
        appScaffold {
            // Passing this works because the activity implements ErrorScreenCallbacks, so screen
            // events come back to the overrides below.
            guideFollowUpScreen(viewModel.uiState.value, this)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Intercept back presses and handle them based on the current screen state
        onBackPressedDispatcher.addCallback(this, true) {
            handleBackPress()
        }

        // When there are no extras, an empty bundle is used, so each lookup returns its default
        // and the validation below fails.
        val args = intent.extras ?: Bundle()
        val selectedGuideId = args.getString("selected_guide_id") ?: ""
        val isEditMode = DeepLinkUtils.getBooleanFromDeepLink(
            args,
            "edit_mode",
            false
        )
        // On API 33 and later the typed getParcelable is used, and older releases use the
        // deprecated untyped call. The as? cast turns a missing or wrong-type value into null.
        val followUpData = (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            args.getParcelable(
                "follow_up_data",
                GuideSelectionData::class.java
            )
        } else {
            @Suppress("DEPRECATION") args.getParcelable<Parcelable>("follow_up_data")
        }) as? GuideSelectionData

        // Validate inputs
        if (selectedGuideId.isBlank() || followUpData == null) {
            // Invalid input logs a warning with the id and whether data was present, shows a
            // generic toast, and finishes without setResult. The caller therefore gets
            // RESULT_CANCELED.
            CrashReporter.logWarning("GuideFollowUpActivity: Invalid data, Id: $selectedGuideId, Has data: ${followUpData != null}")
            try {
                Toast.makeText(this, StringResourceIds.ERROR_GENERIC, Toast.LENGTH_SHORT).show()
                // This check only logs; the toast has already been shown either way.
                if (Looper.myLooper() != Looper.getMainLooper()) {
                    IxtevoLogger.d("debug-toast", "Toast on non UI Thread")
                }
            } catch (e: Exception) {
                CrashReporter.logException(e, true)
            }
            finish()
            return
        }

        // Collection is launched before initData is called below, so the collector is already
        // running when the view model starts its work. lifecycleScope cancels it when the activity
        // is destroyed.
        lifecycleScope.launch {
            viewModel.events.collect { state ->
                when (state) {
                    is GuideScreenState.GuideGenerated -> finishWithResult(
                        isGenerated = true,
                        isGenerating = false
                    )

                    is GuideScreenState.GuideGenerationFailed -> {
                        val message = state.errorMsg
                        // A null or blank error message falls back to the generic string instead
                        // of showing an empty toast.
                        if (message.isNullOrBlank()) {
                            try {
                                Toast.makeText(
                                    this@GuideFollowUpActivity,
                                    StringResourceIds.ERROR_GENERIC,
                                    Toast.LENGTH_SHORT
                                ).show()
                                if (Looper.myLooper() != Looper.getMainLooper()) {
                                    IxtevoLogger.d("debug-toast", "Toast on non UI Thread")
                                }
                            } catch (e: Exception) {
                                CrashReporter.logException(e, true)
                            }
                        } else {
                            try {
                                Toast.makeText(
                                    this@GuideFollowUpActivity,
                                    message,
                                    Toast.LENGTH_SHORT
                                ).show()
                                if (Looper.myLooper() != Looper.getMainLooper()) {
                                    IxtevoLogger.d("debug-toast", "Toast on non UI Thread")
                                }
                            } catch (e: Exception) {
                                CrashReporter.logException(e, true)
                            }
                        }
                        // After a failure the result is returned with both flags false, once the
                        // toast is shown.
                        finishWithResult(
                            isGenerated = false,
                            isGenerating = false
                        )
                    }

                    else -> Unit
                }
            }
        }

        viewModel.initData(this, selectedGuideId, isEditMode, followUpData)
    }

    /**
     * Handles back press based on the current screen state.
     */
    private fun handleBackPress() {
        val uiState = viewModel.uiState.value
        // For Success, an open conflict error is dismissed and the screen stays open. An update in
        // progress shows a toast and also stays. Any other Success falls through to a plain
        // finish. Initial ignores the press.
        when (uiState) {
            is GuideFollowUpUIState.Success -> {
                if (uiState.uiData.conflictErrorUI != null) {
                    viewModel.resetUiFlags()
                    return
                }

                if (uiState.uiData.isUpdating) {
                    try {
                        Toast.makeText(this, R.string.UPDATE_IN_PROGRESS, Toast.LENGTH_SHORT).show()
                        if (Looper.myLooper() != Looper.getMainLooper()) {
                            IxtevoLogger.d("debug-toast", "Toast on non UI Thread")
                        }
                    } catch (e: Exception) {
                        CrashReporter.logException(e, true)
                    }
                    return
                }
            }

            is GuideFollowUpUIState.Initial -> {
                return
            }

            is GuideFollowUpUIState.Idle -> {
                // From Idle the caller gets guide_generating = true.
                finishWithResult(false, true)
                return
            }

            else -> Unit
        }
        // This is reached by a Success with no conflict and no update, and by any state not
        // listed. Because setResult is not called, the caller sees RESULT_CANCELED.
        finish()
    }

    /**
     * Returns the generation result to the caller and closes the screen.
     */
    fun finishWithResult(isGenerated: Boolean, isGenerating: Boolean = false) {
        val resultIntent = Intent().apply {
            putExtra("guide_generated", isGenerated)
            putExtra("guide_generating", isGenerating)
        }
        // RESULT_OK is set for both success and failure, so callers must read the boolean extras
        // to tell them apart.
        setResult(RESULT_OK, resultIntent)
        finish()
    }

    /**
     * Try again and dismiss both run checkAndGenerateGuide again, so dismissing the error screen
     * also retries.
     */
    override fun onTryAgainClick() {
        viewModel.checkAndGenerateGuide(this)
    }

    override fun onDismissClick() {
        viewModel.checkAndGenerateGuide(this)
    }

    override fun onDataReceived(data: ChipUIData) {
        viewModel.onOptionSelected(data)
    }

    override fun onCloseClick() {
        // Does the same thing as a back press while a conflict error is shown.
        viewModel.resetUiFlags()
    }


    override fun onContinueClick() {
        // Opens preferences on top of this screen without finishing it.
        PreferencesActivity.start(this)
    }

    override fun onInputChanged(input: String) {
        viewModel.onInputChanged(input)
    }

}
