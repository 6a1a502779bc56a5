/*
 * Hosts a question-driven signup flow in one frame container and reports RESULT_OK or
 * RESULT_CANCELED to whoever launched it. The activity-scoped view model drives it through
 * observed events. Each emitted question picks a fragment by its section id. A permission event
 * starts the system multi-permission request, and close and success events end the activity. The
 * permission callback reads the current state back from SnapPermissions instead of the returned
 * map, logs it, and either hands control to the view model or cancels.
 */
package com.obvivio.basic.onboarding.views

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import com.obvivio.base.AppLogger
import com.obvivio.base.BindingActivity
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.FragmentUtils
import com.obvivio.base.utils.StringResourceIds
import com.obvivio.basic.R
import com.obvivio.basic.question_flow.model.FlowQuestion
import app.drararo.SnapAnalytics
import app.drararo.SnapPermissions
import viewmodel.DraraRoSignupViewModel
import app.ui.binding4.FrameContainerBinding

class DraraRoSignupPermissionActivity : BindingActivity<FrameContainerBinding>() {

    /** ViewModel scoped to activity for sharing state between fragments */
    private val viewModel: DraraRoSignupViewModel by viewModels()

    override val applyBottomInset: Boolean = true
    override val applyTopInset: Boolean = true
    override val optInForEdgeToEdge: Boolean = true

    override fun inflateBinding(): FrameContainerBinding = FrameContainerBinding.inflate(layoutInflater)

    /** Requests the auto-snap permissions and handles the result */
    private val permissionLauncher: ActivityResultLauncher<Array<String>> =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) {
            // The callback ignores the grant map it receives and re-queries SnapPermissions, so
            // the decision reflects the state after the dialog closes.
            val question = viewModel.getCurrentQuestion()
            val granted = SnapPermissions.isDraraRoPermissionGranted(this)
            val mediaSelected = SnapPermissions.isMediaVisualUserSelected(this)
            // When the view model has no current question, analytics receive -1 as the id.
            val questionId = question?.question?.id ?: -1
            
            SnapAnalytics.logSignupPermissionStatus(granted, mediaSelected, questionId)

            // Only a full grant continues the flow; a user media selection and a denial both end
            // with RESULT_CANCELED.
            when {
                granted -> viewModel.onDraraRoPermissionGranted(this)
                mediaSelected -> finishWithCancel()
                else -> finishWithCancel()
            }
        }

    private fun finishWithCancel() {
        setResult(Activity.RESULT_CANCELED)
        finish()
    }

    private fun finishWithSuccess() {
        setResult(Activity.RESULT_OK)
        finish()
    }

    /**
     * Each observer is bound to the activity lifecycle; a permission event launches the request
     * with the list SnapPermissions supplies.
     */
    private fun observeViewModel() {
        viewModel.questionLiveData.observe(this) { question -> showQuestion(question) }
        viewModel.closeEvent.observe(this) { finishWithCancel() }
        viewModel.permissionEvent.observe(this) {
            val permissions = SnapPermissions.getRequiredPermissions()
            permissionLauncher.launch(permissions)
        }
        viewModel.successEvent.observe(this) { finishWithSuccess() }
    }

    /**
     * When the view model has no earlier step, the press does nothing and the activity stays open.
     */
    private fun handleBackPress() {
        if (viewModel.canGoBack()) {
            viewModel.goBack()
        }
    }

    private fun showQuestion(question: FlowQuestion) {
        // An empty question marks the end of the flow and counts as success.
        if (question.isEmpty) {
            finishWithSuccess()
            return
        }

        // A null section id becomes the string "null" through toString, so it falls into the else
        // branch.
        val fragment = when (question.sectionInfo?.id.toString()) {
            "auto_snap_signup_question" -> DraraRoSignupQuestionFragment.newInstance(question)
            "auto_snap_signup_permission" -> DraraRoSignupPermissionFragment.newInstance(question)
            else -> null
        }

        // For an unknown section the activity finishes without calling setResult, so the caller
        // gets Android's default RESULT_CANCELED. Any exception from the toast is reported rather
        // than thrown.
        if (fragment == null) {
            finish()
            try {
                Toast.makeText(this, StringResourceIds.genericError, Toast.LENGTH_SHORT).show()
                if (Looper.myLooper() != Looper.getMainLooper()) {
                    AppLogger.d("debug-toast", "Toast on non UI Thread")
                }
            } catch (e: Exception) {
                CrashReporter.reportException(e, true)
            }
            return
        }

        // The tag is the activity class name, and each new question replaces the previous fragment
        // in the same container.
        FragmentUtils.replaceFragmentWithTag(
            supportFragmentManager,
            fragment,
            R.id.frame_container,
            DraraRoSignupPermissionActivity::class.java.name,
        )
    }

    /**
     * super is not called, so the system never finishes the activity on back; only the view
     * model's back navigation runs.
     */
    @SuppressWarnings("MissingSuperCall")
    override fun onBackPressed() {
        handleBackPress()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        observeViewModel()
        viewModel.setRequestFlags(64)
    }

    companion object {
        /**
         * The caller's launcher receives the result code set by finishWithCancel or
         * finishWithSuccess.
         */
        @JvmStatic fun launch(context: Context, launcher: ActivityResultLauncher<Intent>) {
            launcher.launch(buildIntent(context))
        }

        private fun buildIntent(context: Context): Intent = Intent(context, DraraRoSignupPermissionActivity::class.java)
    }
}
