/*
 * Runs the guide selection screen in Compose and hands the chosen guide on to the follow-up step.
 * Callers start it through Launcher.start, which puts the edit-mode flag and follow-up id into the
 * intent extras. onCreate copies those extras into GuideSelectionViewModel and then fetches
 * guides. ShowFollowUpScreen events from the view model are routed to onGuideDataSelected, which
 * opens GuideFollowUpActivity for a result. That result decides whether this activity finishes or
 * fetches the guides again.
 */
package com.ixtevo.ai_diet_plan.presentation.activities

import com.obvivio.base_compose.BaseComposeActivity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.compose.runtime.Composable
import androidx.lifecycle.lifecycleScope
import com.ixtevo.ai_diet_plan.presentation.viewmodel.FollowUpScreenState
import com.ixtevo.ai_diet_plan.presentation.viewmodel.GuideSelectionViewModel
import com.obvivio.base.AppLogger
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.DeepLinkUtils
import com.obvivio.base.utils.StringResourceIds
import com.obvivio.brew.AppScaffold
import app.guide.ui.GuideUIData
import app.mealdetails.screens.GuideSelectionListener
import app.mealdetails.screens.GuideSelectionScreen
import kotlinx.coroutines.launch

class GuideSelectionActivity : Hilt_GuideSelectionActivity(), GuideSelectionListener {

    companion object Launcher {
        /**
         * The extra keys here must match the ones onCreate reads, and followUpId may be null.
         */
        fun start(context: Context, isEditMode: Boolean, followUpId: String?) {
            val intent = Intent(context, GuideSelectionActivity::class.java)
            intent.putExtra("is_edit_mode", isEditMode)
            intent.putExtra("follow_up_id", followUpId)
            context.startActivity(intent)
        }
    }

    override val optInForEdgeToEdge: Boolean
        get() = true

    private val viewModel by viewModels<GuideSelectionViewModel>()

    /**
     * The launcher is registered as a field initializer, so registration happens before the
     * activity starts, as the result API requires.
     */
    private val resultLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            handleResult(it)
        }

    @Composable
    override fun Content() {
        AppScaffold {
            GuideSelectionScreen(viewModel.state.value, this@GuideSelectionActivity)
        }
    }

    private fun handleResult(it: ActivityResult) {
        // When the result has no data, an empty bundle is used, so both flags read as false.
        val data = it.data?.extras ?: Bundle()
        val guideGenerated = DeepLinkUtils.getBooleanFromDeepLink(data, "guide_generated", false)
        val generating = DeepLinkUtils.getBooleanFromDeepLink(data, "guide_generating", false)
        if (guideGenerated || generating) {
            finish()
        } else {
            // Guides are fetched again when not in edit mode or when no guide id was given; for
            // example, edit mode with an id and neither flag set finishes instead.
            if (!viewModel.isGuideSelectionChanged || viewModel.selectedGuideId == null) {
                viewModel.fetchGuides()
            } else {
                finish()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val data = intent.extras ?: Bundle()
        // Both view model fields are set before the event collector and the first fetch start, and
        // handleResult reads them later.
        viewModel.selectedGuideId = data.getString("follow_up_id", null)
        viewModel.isGuideSelectionChanged = DeepLinkUtils.getBooleanFromDeepLink(data, "is_edit_mode", false)

        // The collector runs in lifecycleScope, so it stops when the activity is destroyed; only
        // ShowFollowUpScreen events lead to any action.
        lifecycleScope.launch {
            viewModel.events.collect {
                when (it) {
                    is FollowUpScreenState.ShowFollowUpScreen -> {
                        onGuideDataSelected(it.data)
                    }
                    else -> Unit
                }
            }
        }
        viewModel.fetchGuides()
    }

    override fun onGuideDataSelected(guideUIData: GuideUIData) {
        val guide = viewModel.guideSelectionData
        // When the view model holds no selection data, an error toast is shown instead of opening
        // the follow-up screen.
        if (guide != null) {
            GuideFollowUpActivity.launch(
                this, viewModel.isGuideSelectionChanged,
                guide,
                guideUIData.id,
                resultLauncher,
            )
        } else {
            try {
                Toast.makeText(this, StringResourceIds.errorToastRes, Toast.LENGTH_SHORT).show()
                // The toast is still attempted off the main thread, and that case is only logged;
                // any exception goes to CrashReporter.
                if (Looper.myLooper() != Looper.getMainLooper()) {
                    AppLogger.d("debug-toast", "Toast on non UI Thread")
                }
            } catch (e: Exception) {
                CrashReporter.logException(e, true)
            }
        }
    }

    /**
     * Proceeding fetches the guides again rather than opening another screen.
     */
    override fun onProceed() {
        viewModel.fetchGuides()
    }

    override fun onDismiss() {
        finish()
    }
}
