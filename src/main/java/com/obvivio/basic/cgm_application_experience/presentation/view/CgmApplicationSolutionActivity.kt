/*
 * Shows a list of help solutions for a CGM application step, built from application info stored in
 * AppPreferences, and only while the view model reports alerts enabled. Callers launch it through
 * Launcher with a step index and a video-tutorial flag, which extractArguments reads back under
 * the same extra keys. setupViews parses the stored QuestionInfo with SolutionParser and fills an
 * ItemAdapter, turning headers into text items and solutions into link items. The next button
 * opens a help bottom sheet, the back button returns to a pairing screen, and the close icon or a
 * back press opens the feedback question screen.
 */
package com.obvivio.basic.cgm_application_experience.presentation.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import databinding.ToolbarListBinding
import app.prefs.AppPreferences
import solutionitems.LinkSolutionItem
import solutionitems.TextSolutionItem
import com.obvivio.base.BindingActivity
import com.obvivio.base.utils.CleverTapUtils2 as CleverTapUtils
import com.obvivio.base.utils.FragmentUtils
import com.obvivio.basic.R
import com.obvivio.basic.cgm.domain.CGMViewModel
import com.obvivio.basic.cgm.presentation.CgmMainActivity
import itemadapter.ItemAdapter
import app.tracking.FlowEventLogger
import org.koin.android.ext.android.inject
import tutorial.ContentItem
import parser.SolutionParser

class CgmApplicationSolutionActivity : BindingActivity<ToolbarListBinding>() {

    companion object Launcher {

        fun createIntent(
            context: Context,
            stepIndex: Int,
            isVideoTutorialSelected: Boolean
        ): Intent {
            return Intent(context, CgmApplicationSolutionActivity::class.java).apply {
                // These extra keys must match the ones read in extractArguments, or the receiving
                // screen falls back to index 0 and false.
                putExtra("index", stepIndex)
                putExtra(
                    "video_tutorial_selected",
                    isVideoTutorialSelected
                )
            }
        }

        fun start(
            context: Context,
            stepIndex: Int,
            isVideoTutorialSelected: Boolean
        ) {
            context.startActivity(createIntent(context, stepIndex, isVideoTutorialSelected))
        }

        private fun onCloseClicked(
            activity: CgmApplicationSolutionActivity,
            v: View
        ) {
            activity.navigateBack()
        }

        private fun onActionClicked(
            activity: CgmApplicationSolutionActivity,
            v: View
        ) {
            // Views are matched by id against the two bound buttons, so a click from any other
            // view does nothing.
            when (v.id) {
                activity.binding.nextButton.id -> {
                    CleverTapUtils.sendEventWithExtra(
                        "cgm_application",
                        "user_action",
                        "click_more_help"
                    )
                    FragmentUtils.showAppCompatDialog(
                        activity.supportFragmentManager,
                        RequestHelpBottomSheetFragment.createInstance(),
                        RequestHelpBottomSheetFragment::class.java.name
                    )
                }

                activity.binding.backButton.id -> {
                    CleverTapUtils.sendEventWithExtra(
                        "cgm_application",
                        "user_action",
                        "click_start_pairing"
                    )
                    // With the video tutorial flag set, control goes to CgmMainActivity; otherwise
                    // it returns to the application experience flow at the same step index.
                    if (activity.videoTutorialSelected) {
                        CgmMainActivity.start(activity, false, null, true)
                    } else {
                        CgmApplicationExperienceMainActivity.start(
                            activity,
                            activity.stepIndex,
                            false
                        )
                    }
                    // Finishing removes this screen from the back stack after the next screen has
                    // been started.
                    activity.finish()
                }
            }
        }
    }

    /**
     * Both values hold defaults until extractArguments overwrites them from the launch extras.
     */
    private var stepIndex: Int = 0
    private var videoTutorialSelected: Boolean = false
    private val itemAdapter = ItemAdapter()
    private val solutionRepository: AppPreferences by inject()
    private val viewModel: CGMViewModel by viewModels()

    /**
     * The two action buttons share this one listener, and onActionClicked tells them apart by view
     * id.
     */
    private val onItemClickListener = View.OnClickListener { v ->
        onActionClicked(this, v)
    }

    private fun createTextItem(context: Context, item: ContentItem.Header): TextSolutionItem {
        return TextSolutionItem(context, item)
    }

    private fun createLinkItem(
        context: Context,
        item: ContentItem.SolutionItem
    ): LinkSolutionItem {
        return LinkSolutionItem(context, item)
    }

    override fun inflateBinding(): ToolbarListBinding {
        return ToolbarListBinding.inflate(layoutInflater)
    }

    override fun extractArguments(arguments: Bundle) {
        // A missing index reads as 0, and a missing flag reads as false.
        stepIndex = arguments.getInt("index", 0)
        videoTutorialSelected =
            arguments.getBoolean("video_tutorial_selected")
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // After the default back handling, this also opens the feedback question screen with the
        // same step and flag.
        navigateBack()
    }

    private fun navigateBack() {
        CgmApplicationFeedbackQuestionActivity.start(
            this,
            stepIndex,
            videoTutorialSelected
        )
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // When alerts are disabled, the step and flag are logged and the screen closes before any
        // view is set up.
        if (!viewModel.isAlertEnabled()) {
            FlowEventLogger.logCgmNotEnabled(
                this::class.java.simpleName,
                "cti: $stepIndex, ivts: $videoTutorialSelected"
            )
            finish()
            // Returning here keeps setupViews from running on an activity that is already
            // finishing.
            return
        }

        setupViews()
    }

    private fun populateItems(solutionsList: List<ContentItem>) {
        // Clearing first keeps a repeated call from adding the same items twice.
        itemAdapter.clear()
        solutionsList.forEach { item ->
            val fastItem = when (item) {
                is ContentItem.SolutionItem -> createLinkItem(this, item)
                is ContentItem.Header -> createTextItem(this, item)
            }
            itemAdapter.add(fastItem)
        }
    }

    private fun setupViews() {
        binding.icon.setOnClickListener { v -> onCloseClicked(this, v) }
        val solutionItem = solutionRepository.getApplicationInfo()
        if (solutionItem == null) {
            // Without stored application info, fall back to the main application flow
            CgmApplicationExperienceMainActivity.start(this, stepIndex, false)
            finish()
        } else {
            // A null text makes the title fall back to the more-help dialog title resource.
            binding.titleText.text = solutionItem.text ?: getString(
                R.string.dialog_more_help_title
            )
            val solutionContent = solutionItem.QuestionInfo
            val solutionsList = SolutionParser().parse(solutionContent)
            // The adapter is attached to the RecyclerView before items are added, so the list
            // shows whatever populateItems puts in.
            binding.recyclerView.adapter = itemAdapter
            populateItems(solutionsList)
            binding.nextButton.setOnClickListener(onItemClickListener)
            binding.backButton.setOnClickListener(onItemClickListener)
        }
    }
}
