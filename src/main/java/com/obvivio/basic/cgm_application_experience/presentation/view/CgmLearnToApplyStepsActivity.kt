/*
 * Shows the steps for applying a CGM sensor, but only when CGM alerts are enabled and the learn
 * view model returns tutorial data. onCreate checks both conditions in order and finishes early if
 * either fails; otherwise it sends one analytics event and binds the data. bindData fills the
 * texts, the notes and the step list, and attaches one shared click listener. That listener opens
 * bottom sheets for the action button and the header, and sends the icon to the user-confidence
 * screen. Back navigation also goes to that screen.
 */
package com.obvivio.basic.cgm_application_experience.presentation.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.widget.Toast
import androidx.activity.viewModels
import androidx.lifecycle.ViewModelProvider
import adapter.StepsAdapter
import com.obvivio.base.BindingActivity
import com.obvivio.base.AppLogger as IxtevoLogger
import com.obvivio.base.utils.CleverTapUtils2 as CleverTapUtils
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.FragmentUtils
import com.obvivio.base.utils.HtmlUtils
import com.obvivio.base.utils.StringResourceIds
import com.obvivio.basic.R
import com.obvivio.basic.cgm.domain.CGMViewModel
import injection.ConfidenceModule
import app.cgm.repo.CgmRepository
import app.tracking.FlowEventLogger
import com.obvivio.basic.cgm_application_experience.data.model.StartTutorialData
import com.obvivio.basic.databinding.ActivityCgmLearnToApplyStepsBinding as ToolbarListBinding
import dl.CgmLearnViewModel
import dl.CgmViewModelFactory

class CgmLearnToApplyStepsActivity : BindingActivity<ToolbarListBinding>() {

    companion object {

        fun createIntent(context: Context): Intent {
            return Intent(context, CgmLearnToApplyStepsActivity::class.java)
        }

        fun start(context: Context) {
            context.startActivity(createIntent(context))
        }
    }

    /**
     * The factory is only requested on first access, so CgmRepository.instance is read at that
     * moment and not at construction.
     */
    private val learnViewModel: CgmLearnViewModel by viewModels { createViewModelFactory() }
    private val cgmViewModel: CGMViewModel by viewModels()

    override val applyTopInset: Boolean
        get() = true
    override val applyBottomInset: Boolean
        get() = true
    override val optInForEdgeToEdge: Boolean
        get() = true

    override fun inflateBinding(): ToolbarListBinding {
        return ToolbarListBinding.inflate(layoutInflater)
    }

    /**
     * The default back handling runs first, then the confidence screen is started;
     * openUserConfidence calls finish again.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        openUserConfidence()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // If alerts are disabled, the screen logs the "no-flags" reason and closes before reading
        // tutorial data or sending analytics.
        if (!cgmViewModel.isAlertEnabled()) {
            FlowEventLogger.logCgmNotEnabled(
                CgmLearnToApplyStepsActivity::class.java.simpleName,
                "no-flags"
            )
            finish()
            return
        }

        val tutorialData = learnViewModel.getStartTutorialData()
        // With no data, a warning is recorded and a short error toast is attempted. Any exception
        // from the toast is reported instead of crashing, and the screen closes without binding.
        if (tutorialData == null) {
            CrashReporter.logWarning("Apply to learn screen data is null")
            try {
                Toast.makeText(this, StringResourceIds.errorMessage, Toast.LENGTH_SHORT).show()
                // Toasts belong on the main thread; record calls from elsewhere
                if (Looper.myLooper() != Looper.getMainLooper()) {
                    IxtevoLogger.logDebug("debug-toast", "Toast on non UI Thread")
                }
            } catch (e: Exception) {
                CrashReporter.logException(e, true)
            }
            finish()
            return
        }

        // This event is sent only after both the alert check and the data check have passed.
        CleverTapUtils.sendEventWithExtra(
            "cgm_application",
            "screen_name",
            "in_the_box_screen"
        )

        bindData(tutorialData)
    }

    private fun createViewModelFactory(): ViewModelProvider.Factory {
        return CgmViewModelFactory(CgmRepository.instance, ConfidenceModule.provideCgmV3Repository())
    }

    private fun openUserConfidence() {
        CgmApplicationUserConfidenceActivity.start(this)
        finish()
    }

    private fun bindData(data: StartTutorialData) {
        // A null title or subtext falls back to a string resource. The button text has no
        // fallback, so a null buttonConfig or text leaves the button unlabelled.
        binding.secondaryText.text = data.title ?: getString(R.string.defaultTitle)
        binding.primaryText.text = data.subText ?: getString(R.string.defaultSubText)
        binding.bodyText.text = getString(R.string.bodyText)

        binding.actionButton.text = data.buttonConfig?.text

        binding.actionButton.setOnClickListener(clickListener)
        binding.icon.setOnClickListener(clickListener)
        binding.headerText.setOnClickListener(clickListener)

        val notes = data.notes
        if (notes.isNullOrEmpty()) {
            binding.tvNoteText.visibility = View.GONE
        } else {
            // Each note is followed by a space and a newline, so ["a", "b"] becomes "a \nb \n"
            // before HTML parsing.
            var notesString = ""
            notes.forEach { note ->
                notesString += "$note \n"
            }

            binding.tvNoteText.visibility = View.VISIBLE
            binding.tvNoteText.text = HtmlUtils.fromHtml(notesString)
        }

        val stepData = data.steps
        // A null or empty step list hides the list view; otherwise the adapter receives the steps
        // as given.
        if (stepData.isNullOrEmpty()) {
            binding.list.visibility = View.GONE
        } else {
            binding.list.visibility = View.VISIBLE
            binding.list.adapter = StepsAdapter(this, stepData)
        }
    }

    /**
     * Views are matched by id, and the binding is read only when a click happens, so this property
     * can be initialised before the binding exists.
     */
    private val clickListener = View.OnClickListener { view ->
        when (view.id) {
            binding.actionButton.id -> {
                FragmentUtils.showAppCompatDialog(
                    supportFragmentManager,
                    CgmLearnToApplyBottomSheetFragment.Companion.newInstance(),
                    CgmLearnToApplyBottomSheetFragment.Companion.javaClass.name
                )
            }

            binding.icon.id -> {
                openUserConfidence()
            }

            binding.headerText.id -> {
                FragmentUtils.showAppCompatDialog(
                    supportFragmentManager,
                    RequestHelpBottomSheetFragment.Companion.createInstance(),
                    RequestHelpBottomSheetFragment.Companion.javaClass.name
                )
            }
        }
    }
}
