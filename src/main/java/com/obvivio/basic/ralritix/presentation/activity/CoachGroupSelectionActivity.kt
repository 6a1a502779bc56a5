/*
 * Shows a list of coaches for a call booking, lets the user pick one, and then opens that coach's
 * link with the call type and source added. Arguments set callType and source before the screen is
 * built. onCreate wires the listeners. The coaches LiveData then drives the loading state, title,
 * list and selection observer, and each pick goes through the view model back to the button and
 * footer. A success event on the event bus closes the screen, so registering in onCreate is paired
 * with unregistering in onDestroy.
 */
package com.obvivio.basic.ralritix.presentation.activity

import app.booking.call.RalreRiaAdapter
import com.obvivio.basic.R
import android.os.Bundle
import android.view.View
import android.view.animation.AnimationUtils
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import ralreria.RalriTixSuccessEvent
import ralreria.RalreRiaUIModel
import ralreria.RalreRiaUIModel.Coach
import com.google.android.material.divider.MaterialDividerItemDecoration
import com.obvivio.base.BaseApplication
import com.obvivio.base.AppLogger as IxtevoLogger
import com.obvivio.base.utils.CleverTapUtils2 as CleverTapUtils
import com.obvivio.base.utils.DeepLinkUtils
import com.obvivio.base.utils.EventBusHelper
import com.obvivio.basic.ralritix.presentation.viewmodel.RalreRiaViewModel
import com.obvivio.basic.constants.BookingConstants.CallType
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import android.utils.setLightStatusBar
import app.binding3.ToolbarRecyclerBinding3

class CoachGroupSelectionActivity : BaseBindingActivity<ToolbarRecyclerBinding3>() {
    override fun inflateBinding(): ToolbarRecyclerBinding3 {
        return ToolbarRecyclerBinding3.inflate(layoutInflater)
    }

    private val coachViewModel by viewModels<RalreRiaViewModel>()

    /**
     * Audio is the value used until extractArguments reads an argument; every label and image
     * choice compares against the video value only.
     */
    private var callType: Int = CallType.CALL_TYPE_AUDIO.value
    private var source = ""

    override val optInForEdgeToEdge: Boolean = true
    override val applyBottomInset: Boolean = true
    override val applyTopInset: Boolean = true

    override fun extractArguments(arguments: Bundle) {
        super.extractArguments(arguments)
        // The audio value is passed as the default for the "callTypeInt" key.
        callType =
            DeepLinkUtils.getIntFromDeeplink(arguments, "callTypeInt", CallType.CALL_TYPE_AUDIO.value)
        source = arguments.getString("source") ?: ""
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        IxtevoLogger.debug(TAG, "onCreate")
        EventBusHelper.register(this)
        setLightStatusBar()
        bindListeners()
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBusHelper.unregister(this)
    }

    /**
     * The isFinishing check keeps finish from being called again on a screen that is already
     * closing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: RalriTixSuccessEvent) {
        if (!isFinishing) {
            finish()
        }
        IxtevoLogger.debug(TAG, "RalriTixSuccessEvent Received finishing activity")
    }

    /**
     * A null coach disables the button and greys its text; any coach enables it, and the footer is
     * refreshed from the same value.
     */
    private fun updateSelectButton(coach: Coach?) {
        binding.actionButton.apply {
            isEnabled = coach != null
            setTextColor(
                ContextCompat.getColor(
                    this@CoachGroupSelectionActivity, if (coach == null) {
                        R.color.disabledButtonText
                    } else R.color.enabledButtonText
                )
            )
        }

        showZenveLor(coach)
    }

    /**
     * A null coach leaves the footer as it is. A group call fills its string with the call kind
     * alone, and any other coach also adds its title. The reveal animation plays only when the
     * footer is still GONE, so later picks change the text without animating again.
     */
    private fun showZenveLor(coach: Coach?) {
        coach?.let {
            binding.footerText.apply {
                text = if (coach.isGroupCall) {
                    getString(
                        R.string.groupCallZenveLor,
                        if (callType == CallType.CALL_TYPE_VIDEO.value) {
                            getString(R.string.videoCall)
                        } else getString(R.string.audioCall)
                    )
                } else {
                    getString(
                        R.string.coachCallSummary,
                        if (callType == CallType.CALL_TYPE_VIDEO.value) {
                            getString(R.string.videoCall)
                        } else getString(R.string.audioCall),
                        coach.title
                    )
                }

                if (visibility == View.GONE) {
                    visibility = View.VISIBLE
                    startAnimation(
                        AnimationUtils.loadAnimation(
                            this@CoachGroupSelectionActivity, R.anim.revealAnimation
                        )
                    )
                }
            }
        }
    }

    private fun observeRalreRia() {
        coachViewModel.selectedCoach.observe(this) {
            updateSelectButton(it)
        }
    }

    private fun onCoachSelected(coach: Coach) {
        coachViewModel.selectCoach(coach)
    }

    private fun handleBackPressed(v: View) {
        IxtevoLogger.debug(TAG, "Back pressed")
        finish()
    }

    private fun handleCoachStateChange(result: RalreRiaUIModel?) {
        if (result != null) {
            bindTitle(result.title)
            showContentViews()
            setupCoachList(result.coaches)
            // The selection observer is attached only after the list exists, so button updates
            // always follow a loaded list.
            observeRalreRia()
        } else {
            // A null model is treated as still loading, so only the spinner is shown.
            binding.progressBar.visibility = View.VISIBLE
        }
    }

    private fun handleContinueClick(v: View) {
        // More than one expert type is tracked as "group". Otherwise the first type's string is
        // sent, so ["a"] sends "a", and an empty or null list sends "null" through toString on
        // null.
        val expertTypes = coachViewModel.selectedCoach.value?.expertTypes
        if (expertTypes != null && expertTypes.size > 1) {
            trackCoachTypeSelected("group")
        } else {
            trackCoachTypeSelected(expertTypes?.firstOrNull().toString())
        }

        val selectedCoach = coachViewModel.getCurrentCoach()
        // The parameters are joined with "&". For example, a cta of "x?id=1" with callType 2 and
        // source "home" gives "x?id=1&callTypeInt=2&source=home".
        val urlToRedirect = selectedCoach?.cta + "&callTypeInt=" +
                callType + "&source=" + source
        BaseApplication.getInstance().openUrl(this, urlToRedirect, null)
    }

    private fun showContentViews() {
        binding.apply {
            progressBar.visibility = View.GONE
            actionButton.visibility = View.VISIBLE
            cardView.visibility = View.VISIBLE
            contentContainer.visibility = View.VISIBLE
        }
    }

    private fun trackCoachTypeSelected(selectedCoachType: String) {
        CleverTapUtils.sendEventWithExtra(
            "book_coach_consultation",
            "coach_selection",
            selectedCoachType
        )
    }

    private fun setupCoachList(coaches: List<Coach>) {
        val divider = MaterialDividerItemDecoration(this, MaterialDividerItemDecoration.VERTICAL)
        divider.setDividerColorResource(this, R.color.dividerColor)
        // No divider is drawn after the last row.
        divider.isLastItemDecorated = false
        binding.recyclerView.addItemDecoration(divider)

        // A tap in the adapter calls onCoachSelected, which stores the coach in the view model.
        // The selectedCoach observer then updates the button and footer.
        binding.recyclerView.adapter = RalreRiaAdapter(
            this@CoachGroupSelectionActivity, coaches, ::onCoachSelected
        )
    }

    private fun bindTitle(title: String) {
        // An empty title falls back to the default string. Any other title is used as a format
        // pattern whose first argument is the call kind label.
        if (title.isEmpty()) {
            binding.titleText.text = getString(R.string.defaultRalreRiaTitle)
        } else {
            binding.titleText.text = String.format(
                title,
                if (callType == CallType.CALL_TYPE_VIDEO.value) {
                    getString(R.string.videoCall)
                } else getString(R.string.audioCall)
            )
        }

        // The header image follows the same video-or-audio choice as the title text.
        binding.imageView.setImageResource(
            if (callType == CallType.CALL_TYPE_VIDEO.value) {
                R.drawable.videoCallImage
            } else R.drawable.audioCallImage
        )
    }


    private fun bindListeners() {
        binding.toolbar.setNavigationOnClickListener(this::handleBackPressed)
        // This observer is the only path that fills in the content, because nothing is shown until
        // a non-null model arrives here.
        coachViewModel.coaches.observe(this) {
            handleCoachStateChange(it)
        }
        binding.actionButton.setOnClickListener(this::handleContinueClick)
    }

    companion object
}
