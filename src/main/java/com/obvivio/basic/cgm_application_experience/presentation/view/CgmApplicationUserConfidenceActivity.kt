/*
 * Shows the CGM "learn to apply" confidence screen. onCreate first checks
 * CGMViewModel.isAlertEnabled and closes the screen if it returns false. It then loads
 * LearnToApplyData from CgmLearnViewModel, and shows an error toast and closes if that data is
 * null. bindData fills the texts with string-resource fallbacks and shows or hides the steps
 * header and the features list depending on whether their lists are non-empty. One shared click
 * listener routes by view id to the steps screen, the main CGM screen, the pre-application screen
 * or a help bottom sheet, and every route except the help sheet finishes this activity.
 */
package com.obvivio.basic.cgm_application_experience.presentation.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.widget.Toast
import androidx.activity.viewModels
import com.obvivio.base.AppLogger
import com.obvivio.base.BindingActivity
import com.obvivio.base.utils.CleverTapUtils2
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.FragmentUtils
import com.obvivio.base.utils.HtmlUtils
import com.obvivio.base.utils.StringResourceIds
import com.obvivio.basic.R
import com.obvivio.basic.cgm.domain.CGMViewModel
import com.obvivio.basic.cgm.presentation.CgmMainActivity
import com.obvivio.basic.databinding.ActivityCgmUserConfidenceBinding as ToolbarRecyclerBinding
import app.tracking.FlowEventLogger
import bl.LearnItemsAdapter
import dl.CgmLearnViewModel
import dl.CgmViewModelFactory
import app.cgm.repo.CgmRepository
import injection.ConfidenceModule
import com.obvivio.basic.cgm_application_experience.data.model.LearnToApplyData

class CgmApplicationUserConfidenceActivity : BindingActivity<ToolbarRecyclerBinding>() {
    override val optInForEdgeToEdge: Boolean
        get() = true

    override val applyBottomInset: Boolean
        get() = true

    override val applyTopInset: Boolean
        get() = true

    companion object {
        /**
         * The intent carries no extras, because the screen gets all its content from the view
         * model.
         */
        fun createIntent(context: Context): Intent {
            return Intent(context, CgmApplicationUserConfidenceActivity::class.java)
        }

        fun start(context: Context) {
            context.startActivity(createIntent(context))
        }
    }

    /**
     * The factory receives both repositories, and viewModels creates the instance lazily on first
     * access, which happens in onCreate.
     */
    private val confidenceViewModel: CgmLearnViewModel by viewModels {
        CgmViewModelFactory(CgmRepository.instance, ConfidenceModule.provideCgmV3Repository())
    }
    private val cgmViewModel: CGMViewModel by viewModels()

    override fun inflateBinding(): ToolbarRecyclerBinding {
        return ToolbarRecyclerBinding.inflate(layoutInflater)
    }

    override fun onBackPressed() {
        // Default back handling runs first; goToPreApplication then starts the pre-application
        // screen, so back leads there.
        super.onBackPressed()
        goToPreApplication()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // When alerts are disabled, the screen finishes and returns before any data is loaded or
        // bound.
        if (!cgmViewModel.isAlertEnabled()) {
            FlowEventLogger.logCgmNotEnabled(
                CgmApplicationUserConfidenceActivity::class.java.simpleName,
                "no-flags"
            )
            finish()
            return
        }

        val data = confidenceViewModel.getLearnToApplyData()
        // With null data there is nothing to show, so the screen logs the case, tells the user and
        // closes.
        if (data == null) {
            CrashReporter.log("Apply to learn screen data is null")
            // A failure while building or showing the toast is recorded rather than thrown, so the
            // finish below still runs.
            try {
                Toast.makeText(this@CgmApplicationUserConfidenceActivity, StringResourceIds.errorToastText, Toast.LENGTH_SHORT).show()
                // Logs when the toast is shown off the UI thread.
                if(Looper.myLooper() != Looper.getMainLooper()){
                    AppLogger.debug("debug-toast", "Toast on non UI Thread")
                }
            } catch (e: Exception) {
                CrashReporter.recordException(e, true)
            }
            finish()
            return
        }
        bindData(data)
    }

    /**
     * The clicked view's id picks the branch, and a view with no matching branch does nothing.
     */
    private val onConfidenceClickListener = View.OnClickListener {
        when (it.id) {
            binding.actionButton.id -> {
                CleverTapUtils2.sendEventWithExtra(
                    "cgm_application",
                    "user_action",
                    "click_learn_to_apply_overview_list_screen"
                )
                CgmLearnToApplyStepsActivity.start(this)
                finish()
            }

            binding.iconImage.id -> {
                CleverTapUtils2.sendEventWithExtra(
                    "cgm_application",
                    "screen_name",
                    "activate_sensor_screen"
                )
                CgmMainActivity.start(this, false, null, true)
                finish()
            }

            binding.subtitleText.id -> {
                goToPreApplication()
            }

            binding.requestHelpButton.id -> {
                FragmentUtils.showAppCompatDialog(
                    supportFragmentManager,
                    RequestHelpBottomSheetFragment.createInstance(),
                    RequestHelpBottomSheetFragment::class.java.name
                )
            }
        }
    }

    private fun goToPreApplication() {
        CgmPreApplicationActivity.start(this)
        finish()
    }

    private fun bindData(data: LearnToApplyData) = with(binding) {
        // Each field falls back to a string resource when null; for example, a null buttonConfig
        // gives the defaultActionText label.
        actionButton.text = data.buttonConfig?.text ?: getString(R.string.defaultActionText)
        iconImage.text = data.dismissScreenButtonConfig?.text ?: getString(R.string.defaultSensorText)
        emptyText.text = data.subText ?: getString(R.string.defaultSubtitle)
        footerText.text = data.title ?: getString(R.string.defaultTitle)
        actionButton.tag = data.videoUrl
        //binding for headerBinding steps data
        data.steps?.takeIf { it.isNotEmpty() }?.let {
            headerBinding.root.visibility = View.VISIBLE
            // The steps are joined into one string with a space and newline after each, so
            // ["A","B"] becomes "A \nB \n" before HTML parsing.
            var stepsText = ""
            for (step in it) {
                stepsText += "$step \n"
            }
            headerBinding.tvStepText.text = HtmlUtils.fromHtml(stepsText)
        } ?: run {
            headerBinding.root.visibility = View.GONE
        }
        //binding for top featured data
        data.topFeatures?.takeIf { it.isNotEmpty() }?.let {
            recyclerView.visibility = View.VISIBLE
            val adapter = LearnItemsAdapter(this@CgmApplicationUserConfidenceActivity, it)
            recyclerView.adapter = adapter
        } ?: run {
            recyclerView.visibility = View.GONE
        }
        // Listeners are attached only here, so they exist only after the data passed the null
        // check in onCreate.
        actionButton.setOnClickListener(onConfidenceClickListener)
        iconImage.setOnClickListener(onConfidenceClickListener)
        subtitleText.setOnClickListener(onConfidenceClickListener)
        requestHelpButton.setOnClickListener(onConfidenceClickListener)
    }
}
