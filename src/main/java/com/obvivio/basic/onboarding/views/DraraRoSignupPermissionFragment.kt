/*
 * Renders the permission step of the signup flow from a FlowQuestion passed in the fragment
 * arguments. It fills the texts, CTA label, privacy note and a horizontally swiped feature list
 * from a JSON ui-info string parsed with Gson. Close and CTA clicks are logged and forwarded to
 * the view model shared with the host activity, which turns them into finishing or a permission
 * request. When the view model later emits accessGrantedEvent, a bottom sheet built from the
 * stored ui info is shown, and its dismissal is reported back to the view model.
 */
package com.obvivio.basic.onboarding.views

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import com.google.gson.Gson
import com.obvivio.base.BaseBindingFragment
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.StringUtils
import com.obvivio.base.utils.BaseUiUtils as ViewUtils
import com.obvivio.basic.onboarding.model.DraraRoPermissionUIInfo
import com.obvivio.basic.question_flow.model.FlowQuestion
import app.drararo.SnapAnalytics
import app.onboarding.adapters.DraraRoFeatureAdapter
import viewmodel.DraraRoSignupViewModel
import app.binding3.SwipeRvLayoutBinding
import android.utils.parseHtml
import com.obvivio.basic.R

class DraraRoSignupPermissionFragment : BaseBindingFragment<SwipeRvLayoutBinding>() {

    /**
     * This is the host activity's instance, so calls made here reach the activity's observers.
     */
    private val viewModel: DraraRoSignupViewModel by activityViewModels()

    /**
     * Set in onViewReady and read later when the access-granted dialog is shown.
     */
    private var currentQuestion: FlowQuestion? = null
    /**
     * Stays null if parsing fails, and then the access-granted dialog is never shown.
     */
    private var uiInfo: DraraRoPermissionUIInfo? = null

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
    ): SwipeRvLayoutBinding = SwipeRvLayoutBinding.inflate(inflater, container, false)


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Using viewLifecycleOwner removes the observer with the view, so observers do not pile up
        // when the view is recreated.
        viewModel.accessGrantedEvent.observe(viewLifecycleOwner) {
            showAccessGrantedDialog()
        }
    }

    override fun onViewReady() {
        super.onViewReady()

        // From API 33 the typed getParcelable overload is used; older versions fall back to the
        // deprecated untyped call. Missing arguments give a null question, which every step below
        // tolerates.
        val question: FlowQuestion? = arguments?.let { args ->
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                args.getParcelable("question", FlowQuestion::class.java)
            } else {
                @Suppress("DEPRECATION")
                args.getParcelable("question")
            }
        }
        val questionData = question?.question
        currentQuestion = question

        SnapAnalytics.logSignupScreenView(
            "permission",
            questionData?.id,
        )

        binding.apply {
            // The texts are only set when question data exists; null content or subtext is shown
            // as an empty string.
            questionData?.let { data ->
                actionText.text = data.content?.parseHtml() ?: ""
                subtitleText.text = data.subtext?.parseHtml() ?: ""
            }

            val uiInfoJson = question?.extraInfo?.uiInfo
            // Any parsing exception is logged and turns into null, and then the whole ui block
            // below is skipped.
            val draraRoUI = runCatching {
                Gson().fromJson(uiInfoJson, DraraRoPermissionUIInfo::class.java)
            }.onFailure(CrashReporter::logException).getOrNull()

            draraRoUI?.let { ui ->
                uiInfo = ui
                button.text = ui.ctaText.orEmpty()

                val privacyMessage = ui.privacyInfo?.message.orEmpty()
                val linkColor = ViewUtils.getParsedColor(
                    ui.privacyInfo?.linkTextColor,
                    ContextCompat.getColor(requireContext(), R.color.primary_color),
                )

                titleText.apply {
                    // A blank privacy message hides the view instead of showing empty text.
                    visibility = if (privacyMessage.isNotBlank()) View.VISIBLE else View.GONE
                    StringUtils.setTextViewDeepLinkHTML(this, privacyMessage, linkColor)
                }

                val features = ui.features.orEmpty()
                swipeList.apply {
                    // With no features, the list is hidden and no adapter is attached.
                    visibility = if (features.isNotEmpty()) View.VISIBLE else View.GONE
                    if (features.isNotEmpty()) {
                        setHorizontalSwipeAdapter(
                            DraraRoFeatureAdapter().apply { setFeatures(features) },
                        )
                    }
                }
            }

            // Both listeners capture the question read above, so a null question logs a null id.
            imageView.setOnClickListener { onCloseClick(question) }
            button.setOnClickListener { onCtaClick(question) }
        }
    }

    private fun onCloseClick(question: FlowQuestion?) {
        SnapAnalytics.logSignupUserAction(
            "permission_close_click",
            question?.question?.id,
        )
        viewModel.onCloseClicked()
    }

    private fun onCtaClick(question: FlowQuestion?) {
        SnapAnalytics.logSignupUserAction(
            "permission_cta_click",
            question?.question?.id,
        )
        viewModel.onCtaClicked()
    }

    private fun showAccessGrantedDialog() {
        // Without granted-state ui info, nothing is shown and onAccessGrantedDismissed is never
        // called.
        val accessGrantedUI = uiInfo?.accessGrantedUIInfo ?: return

        SnapAnalytics.logSignupScreenView(
            "permission_granted",
            currentQuestion?.question?.id,
        )
        // Dismissing the sheet notifies the view model so the flow can move on.
        val bottomSheet = DraraRoPermissionBottomSheet.newInstance(accessGrantedUI).apply {
            setDismissListener(
                object : DraraRoPermissionBottomSheet.DismissListener {
                    override fun onDismiss() {
                        viewModel.onAccessGrantedDismissed()
                    }
                },
            )
        }
        // Using childFragmentManager ties the sheet to this fragment's lifecycle.
        bottomSheet.show(childFragmentManager, DraraRoPermissionBottomSheet::class.java.simpleName)
    }

    companion object {

        /**
         * The question is stored under the same "question" key that onViewReady reads.
         */
        @JvmStatic fun newInstance(question: FlowQuestion): DraraRoSignupPermissionFragment = DraraRoSignupPermissionFragment().apply {
            arguments = Bundle().apply { putParcelable("question", question) }
        }
    }
}
