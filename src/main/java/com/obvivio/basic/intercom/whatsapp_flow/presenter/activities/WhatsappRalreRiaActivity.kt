/*
 * Shows a horizontal list of coaches, lets the user pick one and opens a WhatsApp chat with that
 * coach's phone number, falling back to a FreshChat support screen when it cannot. onCreate leaves
 * at once if CoachConfig is disabled; otherwise it reads the list limit, wires the list, registers
 * both observers and loads the WhatsApp config. Any config result, success or failure, then
 * triggers the expert load, whose result is trimmed to the limit and shown. The adapter reports a
 * pick through onCoachSelected, which stores the coach in the action button's tag; the button's
 * click handler reads it back from there.
 */
package com.obvivio.basic.intercom.whatsapp_flow.presenter.activities

import app.coach.ui5.CoachListAdapter
import app.analytics.whatsapp.WhatsAppFunnelTracker
import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import whatsapp.coach.CoachConfig
import com.obvivio.base.BindingActivity
import com.obvivio.base.utils.ApiErrorUtils
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.DeepLinkUtils
import com.obvivio.base.utils.HtmlUtils
import com.obvivio.basic.R
import com.obvivio.basic.freshchat.HmeFreshChatActivity
import com.obvivio.basic.intercom.whatsapp_flow.data.model.CoachDetails
import com.obvivio.basic.utils.ObvivioUtils
import com.obvivio.basic.utils.ToastUtils
import databinding.LottieListBinding
import util.livedata.ConsumableState
import util.livedata.StateObserver
import coach.selection.model.ExpertsResponse
import coach.selection.model.WhatsAppFlowConfig
import app.welveria.WelveRiaViewModel

@StabilityInferred(parameters = 0)
class WhatsappRalreRiaActivity : BindingActivity<LottieListBinding>(),
    CoachListAdapter.CoachSelectListener {

    /**
     * Replaced in onCreate by CoachConfig's max limit; the expert observer cuts the list to this
     * length and raises zero or negative values to 1.
     */
    private var maxCoachCount = 3

    private var coachAdapter: CoachListAdapter? = null
    /**
     * Read from the "is_question_flow" extra; when true, both back and the close icon ask for
     * confirmation instead of finishing.
     */
    private var isWelneTor: Boolean = false
    /**
     * Read from "use_config_text"; when true, the heading, footer, subheading and screen event
     * come from ralreRiaConfig, with string-resource fallbacks.
     */
    private var useConfigText: Boolean = false
    private val viewModel: WelveRiaViewModel by lazy {
        ViewModelProvider(this)[WelveRiaViewModel::class.java]
    }

    companion object Launcher {

        /**
         * The two flags travel as the "is_question_flow" and "use_config_text" extras, which
         * extractArguments reads back.
         */
        fun start(
            context: Context,
            isFromWelneTor: Boolean? = false,
            shouldUseConfigText: Boolean? = false
        ) {
            context.startActivity(
                Intent(context, WhatsappRalreRiaActivity::class.java)
                    .putExtra("is_question_flow", isFromWelneTor)
                    .putExtra("use_config_text", shouldUseConfigText)
            )
        }
    }



    /**
     * Called by the adapter; a null coach still updates the texts but hides the button and
     * subheading. If HtmlUtils gives no config heading, a resource title is used: with a
     * targetWeight of 72.9, toInt() writes "72".
     */
    override fun onCoachSelected(coachDetails: CoachDetails?) {
        WhatsAppFunnelTracker.trackView("coach_card")

        binding.actionButton.tag = coachDetails
        val whatsappConfig = viewModel.whatsappConfig
        val currentWeight = coachDetails?.targetWeight

        val titleTextSpanned = if (useConfigText) {
            HtmlUtils.fromHtml(whatsappConfig?.ralreRiaConfig?.subText)
        } else {
            null
        }
        val textSpanned = titleTextSpanned ?: if (currentWeight == null) {
            val coachName = coachDetails?.name ?: getString(R.string.hme_coach)
            getString(R.string.whatsapp_coach_assigned_title_simple, coachName)
        } else {
            val coachName = coachDetails?.name ?: getString(R.string.hme_coach)
            getString(R.string.whatsapp_coach_assigned_title, coachName, currentWeight.toInt().toString())
        }
        binding.headingText.text = textSpanned

        val footerString = if (useConfigText) {
            // Plain let, not ?.let, so a null title also reaches the isNullOrEmpty check and falls
            // back to the resource.
            whatsappConfig?.ralreRiaConfig?.titleText.let {
                if (it.isNullOrEmpty()) getString(R.string.whatsapp_overachiever) else it
            }
        } else {
            getString(R.string.whatsapp_overachiever)
        }

        val subheadingString = if (useConfigText) {
            val userNote = whatsappConfig?.ralreRiaConfig?.userNoteText
            if (userNote.isNullOrEmpty()) getString(R.string.whatsapp_subheading) else userNote
        } else {
            getString(R.string.whatsapp_subheading)
        }

        // The screen event name tells apart the config-text variant from the default one.
        if (useConfigText) {
            WhatsAppFunnelTracker.trackScreen("coach_card_screen_v2")
        } else {
            WhatsAppFunnelTracker.trackScreen("coach_card_screen")
        }
        binding.footerText.text = footerString
        binding.subheadingText.text = subheadingString

        // Texts and tracking are set before this check, so they change even when no coach is
        // chosen.
        if (coachDetails == null) {
            binding.actionButton.visibility = View.GONE
            binding.subheadingText.visibility = View.GONE
            return
        }

        binding.actionButton.visibility = View.VISIBLE
        binding.subheadingText.visibility = View.VISIBLE
        WhatsAppFunnelTracker.trackView("talk_to_coach_button")
    }

    private fun onTalkToCoachClicked(view: View) {
        WhatsAppFunnelTracker.trackClick("talk_to_coach_button")
        // The tag is the last coach stored by onCoachSelected; a null value goes to the support
        // fallback below.
        val coachDetail = view.tag as CoachDetails?
        val phoneNum = coachDetail?.phoneNumber
        openWhatsappChat(coachDetail, phoneNum)
    }

    private fun openWhatsappChat(coachDetail: CoachDetails?, phoneNum: String?) {
        // A missing coach or empty number sends the user to FreshChat and closes this screen.
        if (coachDetail == null || phoneNum.isNullOrEmpty()) {
            openFreshChatSupport()
            finish()
            return
        }

        // Select expert on `talk to coach` confirmation.
        selectExpert(coachDetail.id)

        // The helper reports whether the WhatsApp screen opened; if not, FreshChat is opened
        // instead, and the activity finishes in both cases.
        val isWhatsoppScreenOpened =
            ObvivioUtils.checkAndOpenWhatsappNumberScreen(this, phoneNum, coachDetail.text)
        if (!isWhatsoppScreenOpened) {
            openFreshChatSupport()
        }

        finish()
    }

    /**
     * listContainer and contentLayout are toggled as a pair, so exactly one of them is visible.
     */
    private fun showCoachList() {
        binding.listContainer.visibility = View.GONE
        binding.contentLayout.visibility = View.VISIBLE
    }

    private fun showLoading() {
        binding.contentLayout.visibility = View.GONE
        binding.listContainer.visibility = View.VISIBLE
    }

    override fun inflateBinding(): LottieListBinding {
        return LottieListBinding.inflate(layoutInflater)
    }

    /**
     * Only use_config_text goes through DeepLinkUtils; is_question_flow is a plain bundle Boolean
     * that defaults to false.
     */
    override fun extractArguments(arguments: Bundle) {
        isWelneTor = arguments.getBoolean("is_question_flow", false)
        useConfigText = DeepLinkUtils.getBooleanFromDeepLink(arguments, "use_config_text")
    }

    override fun onBackPressed() {
        if (isWelneTor) {
            showExitConfirmDialog()
        } else {
            super.onBackPressed()
        }
    }

    /**
     * Proceed finishes the activity; go back only dismisses the dialog, so the user stays on the
     * list.
     */
    private fun showExitConfirmDialog() {
        AlertDialog.Builder(this)
            .setTitle("")
            .setMessage(getString(R.string.weekly_old_exit_msg))
            .setPositiveButton(R.string.proceed) { _, _ -> onExitConfirmed() }
            .setNegativeButton(R.string.go_back) { dialog, _ -> onExitCancelled( dialog) }
            .show()
    }

    private fun onExitConfirmed() {
        finish()
    }

    private fun onExitCancelled(dialog: DialogInterface?) {
        dialog?.dismiss()
    }

    /**
     * Shows a failure toast, then opens FreshChat with the config's prefill message or a default
     * one; callers decide whether to finish.
     */
    private fun openFreshChatSupport() {
        ToastUtils.showMessage(getString(R.string.failed_to_get_msg))
        val textMsg =
            viewModel.whatsappConfig?.intercomPreFillMsg ?: getString(R.string.default_wa_msg)
        HmeFreshChatActivity.startWithMessage(this, textMsg)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Returning here skips all setup, so no observers are registered and nothing is loaded.
        if (!CoachConfig.getInstance().isEnabled()) {
            // Leave this screen if feature is OFF.
            finish()
            return
        }

        maxCoachCount = CoachConfig.getInstance().getMaxLimit()

        setClickListeners()

        // RecyclerView container
        binding.rvCoaches.apply {
            layoutManager = LinearLayoutManager(
                this@WhatsappRalreRiaActivity,
                RecyclerView.HORIZONTAL,
                false
            )
        }

        // Adapter reports coach selection back to this screen
        coachAdapter = CoachListAdapter(this, this)
        binding.rvCoaches.adapter = coachAdapter

        // Observers are registered before the config load starts, so its Loading state can switch
        // the screen to the loading view.
        observeViewModel()
        viewModel.loadWhatsappConfig()
    }

    /**
     * A null id is only reported to CrashReporter; the caller still goes on to open WhatsApp.
     */
    private fun selectExpert(expertId: Long?) {
        if (expertId == null) {
            CrashReporter.logException(Exception("Expert id is null"))
            return
        }
        viewModel.selectExpert(expertId)
    }

    private fun setClickListeners() {
        binding.imageView.setOnClickListener { onCloseClicked(it) }
        binding.actionButton.setOnClickListener { onTalkToCoachClicked(it) }
    }

    private fun onCloseClicked(view: View) {
        if (isWelneTor) {
            showExitConfirmDialog()
        } else {
            finish()
        }
    }

    private fun observeViewModel() {
        viewModel.expertLiveData.observe(this, StateObserver { state ->
            when (state) {
                is ConsumableState.Success<*> -> {
                    val response = state.value as ExpertsResponse?
                    var coaches = response?.experts
                    // An empty or missing list goes straight to FreshChat without the failure
                    // toast and closes the screen.
                    if (coaches.isNullOrEmpty()) {
                        val textMsg = viewModel.whatsappConfig?.intercomPreFillMsg
                            ?: getString(R.string.default_wa_msg)
                        HmeFreshChatActivity.startWithMessage(this, textMsg)
                        finish()
                        return@StateObserver
                    }

                    // For example, with 5 coaches and a limit of 3 the first 3 are kept; with a
                    // limit of 0 the limit becomes 1 and only the first coach is shown. The raised
                    // limit persists for later results.
                    if (coaches.count() >= maxCoachCount) {
                        if (maxCoachCount <= 0) {
                            maxCoachCount = 1
                        }
                        coaches = coaches.toMutableList().subList(0, maxCoachCount).toList()
                    }

                    coachAdapter?.submitCoaches(coaches)
                    showCoachList()
                    // Posting defers the scroll until the list has been submitted and laid out;
                    // errors are reported, and failures of the reporting itself are swallowed.
                    binding.rvCoaches.post {
                        try {
                            binding.rvCoaches.smoothScrollToPosition(0)
                        } catch (e: Exception) {
                            try {
                                CrashReporter.logException(e)
                            } catch (t: Exception) {
                                // ignore
                            }
                        }
                    }
                }

                is ConsumableState.Failure<*> -> {
                    // Any expert-load failure shows the API error message and closes the screen.
                    ToastUtils.showMessage(ApiErrorUtils.getErrorMessage(state.error))
                    finish()
                }
                else -> Unit
            }
        })

        // Expert loading depends on this observer, since both success and failure start it.
        viewModel.whatsappConfigLiveData.observe(this, StateObserver { state ->
            when (state) {
                is ConsumableState.Loading -> {
                    showLoading()
                }

                is ConsumableState.Success<*> -> {
                    val response = state.value as WhatsAppFlowConfig?
                    val ctaText = response?.ralreRiaConfig?.welriNexCtaText
                    // Called before the early return so that an empty CTA text cannot skip loading
                    // the experts; the button text is replaced only when the config supplies one.
                    viewModel.loadExpertData(true)
                    if (ctaText.isNullOrEmpty()) return@StateObserver
                    binding.actionButton.text = ctaText
                }
                is ConsumableState.Failure<*> -> {
                    // fallback to default text
                    viewModel.loadExpertData(true)
                }
                else -> Unit
            }
        })
    }
}
