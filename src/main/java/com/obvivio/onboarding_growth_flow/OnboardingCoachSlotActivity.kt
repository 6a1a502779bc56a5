/*
 * Shows one expert's bookable slots, grouped by date, and starts booking the slot the user picks.
 * Launch extras are read in extractArguments before onCreate builds the header and an adapter from
 * the expert's slots, then slides the list up from off screen once the first layout pass is done.
 * Tapping the action button calls bookSlot, which opens either the sign-up-with-slot screen or the
 * slot-confirmed screen for a result. A failed result can carry an error message and a fresh slot
 * list, which are shown in place. A skip path leaves the screen without booking.
 */
package com.obvivio.onboarding_growth_flow

import android.app.Activity
import android.app.ActivityOptions
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Looper
import android.util.TypedValue
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.AnimationUtils
import android.widget.Toast
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.ActivityOptionsCompat
import com.obvivio.basic.R
import app.res2.CoachAnalytics
import app.res2.CoachOnboardingUtils
import com.obvivio.auth.AnalyticsHelper
import com.obvivio.auth.LaunchIntentPreference
import com.obvivio.base.AppLogger
import com.obvivio.base.BindingActivity as BaseBindingActivity
import com.obvivio.base.utils.BaseUtils
import com.obvivio.base.utils.CleverTapUtils2
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.MapBuilder as EventMapBuilder
import com.obvivio.base.utils.HtmlUtils
import com.obvivio.base.utils.BaseImageLoader as ImageLoader2
import com.obvivio.base.utils.StringResourceIds
import com.obvivio.base.utils.ViewUtils2
import com.obvivio.onboarding_growth_flow.coach_guidance_pre_sign_up.SignUpWithSlotBookingActivity
import app.binding4.ToolbarRecyclerBinding
import app.ui.avatar.ImageOptionsFactory
import app.extensions.isNotNullOrBlank

/**
 * Serves as its own slot-selection listener for the adapter and as the single click listener for
 * the skip avatar, the action button and the consent row.
 */
class OnboardingCoachSlotActivity :
    BaseBindingActivity<ToolbarRecyclerBinding>(),
    SlotAdapter.SlotSelectedListener,
    View.OnClickListener {

    /**
     * Used only for the skip actions and the coach prompt check in bookSlot.
     */
    private val viewModel by viewModels<OnboardingCoachSlotViewModel>()

    /**
     * Created on the first populateSlots call and reused after that, so later slot lists go
     * through updateSlots instead of a new adapter.
     */
    private var adapter: SlotAdapter? = null
    private var expert: Expert? = null
    /**
     * Stays -1 only until extractArguments runs. After that it holds the extra's value, or 0 when
     * the extra is absent.
     */
    private var sourceId: Int = -1
    private var flowType: String? = null
    /**
     * When true, the first available slot is preselected on start and onSlotSelected is fired once
     * the list is revealed.
     */
    private var autoSelectSlot: Boolean = false
    // Set when booking could not go on yet; retried in onResume
    private var pendingPhonePrompt: Boolean = false

    /**
     * Translation in pixels for the consent row while no slot is selected. It is computed from
     * 96dp in onCreate.
     */
    private var collapsedOffsetPx = 0f
    private var expandedOffsetPx = 0f
    private var skipDeeplink: String? = null
    /**
     * These defaults are overwritten in extractArguments, where a missing extra reads back as
     * false.
     */
    private var skipEnabled: Boolean = true
    private var whatsappConsentEnabled: Boolean = true
    private var coachBenefit: CoachBenefit? = null

    override fun inflateBinding() = ToolbarRecyclerBinding.inflate(layoutInflater)

    /**
     * The typed getParcelable overloads exist only from API 33, so older devices use the
     * deprecated untyped form.
     */
    @Suppress("DEPRECATION")
    override fun extractArguments(arguments: Bundle) {
        val sdkInt = Build.VERSION.SDK_INT
        expert = if (sdkInt >= 33) {
            arguments.getParcelable(INTENT_EXTRA_EXPERT, Expert::class.java)
        } else {
            arguments.getParcelable(INTENT_EXTRA_EXPERT)
        }
        sourceId = arguments.getInt(INTENT_EXTRA_SOURCE_ID)
        flowType = arguments.getString(INTENT_EXTRA_FLOW_TYPE)
        autoSelectSlot = arguments.getBoolean(INTENT_EXTRA_AUTO_SELECT_SLOT)
        skipEnabled = arguments.getBoolean(INTENT_EXTRA_COACH_SKIP_ENABLED)
        skipDeeplink = arguments.getString(INTENT_EXTRA_COACH_SKIP_DEEPLINK)
        // Consent is never offered in the pre/post sign-up flow, whatever the extra says.
        whatsappConsentEnabled = arguments.getBoolean(INTENT_EXTRA_WHATSAPP_CONSENT_ENABLED) && !LaunchIntentPreference.instance.isPrePostSignupFlow()
        coachBenefit = if (sdkInt >= 33) {
            arguments.getParcelable(INTENT_EXTRA_COACH_BENEFIT, CoachBenefit::class.java)
        } else {
            arguments.getParcelable(INTENT_EXTRA_COACH_BENEFIT)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A local copy lets the rest of onCreate treat the expert as non-null. Without an expert
        // there is nothing to show, so the screen closes right away.
        val expert = expert
        if (expert == null) {
            showToastSafely(StringResourceIds.somethingWentWrong)
            finish()
            return
        }
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        title = getString(R.string.coachTitle)

        // Both offsets depend on screen density. On a density of 2.0, 96dp becomes 192 px and
        // 102dp becomes 204 px.
        collapsedOffsetPx = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            96f,
            resources.displayMetrics
        )

        expandedOffsetPx = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            102f,
            resources.displayMetrics
        )

        // Pushes the toolbar and the skip avatar down by the status bar height. The changed params
        // are set back on each view so the new margin applies.
        val statusBarHeight = ViewUtils2.getStatusBarHeight(this)
        (binding.toolbar.layoutParams as ConstraintLayout.LayoutParams).apply {
            topMargin = statusBarHeight
            binding.toolbar.layoutParams = this
        }
        (binding.avatarImage.layoutParams as ConstraintLayout.LayoutParams).apply {
            topMargin = statusBarHeight
            binding.avatarImage.layoutParams = this
        }

        binding.headerSection.image.visibility = View.GONE

        binding.headerSection.title.text = HtmlUtils.fromHtml(expert.expertName)
        binding.headerSection.subtitle.text = HtmlUtils.fromHtml(expert.expertType)
        binding.headerSection.detail.text = HtmlUtils.fromHtml(expert.expertInfo)

        // Avatar placeholder size in pixels. The last argument is half of it: on a density of 3.0,
        // 72dp is 216 px, so 108 is passed.
        val avatarSize = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            72f,
            resources.displayMetrics
        ).toInt()

        val options = ImageOptionsFactory.createRoundTextDrawable(
            expert.expertName.orEmpty(),
            avatarSize,
            avatarSize,
            avatarSize / 2
        )

        ImageLoader2.loadImage(this, expert.imageUrl, binding.headerSection.avatar, options)

        // The skip control is INVISIBLE rather than GONE when disabled, so it still holds its
        // space in the layout.
        if (skipEnabled) {
            binding.avatarImage.visibility = View.VISIBLE
            binding.avatarImage.setOnClickListener(this)
        } else {
            binding.avatarImage.visibility = View.INVISIBLE
        }

        // The list is parked one screen height below its place with no animation. The reveal in
        // post then runs after layout, sliding it up to 0.
        val defaultSlot = populateSlots(expert)
        binding.recyclerView.animate().translationY(resources.displayMetrics.heightPixels.toFloat()).setDuration(0).start()
        binding.dividerTop.animate().alpha(1f).setDuration(800).setStartDelay(500)
            .setInterpolator(AccelerateDecelerateInterpolator()).start()
        binding.recyclerView.post {
            revealSlots(this, defaultSlot)
        }

        binding.recyclerView.layoutAnimation =
            AnimationUtils.loadLayoutAnimation(this, R.anim.slotLayoutAnimation)

        binding.actionButton.setOnClickListener(this)

        // The consent row is shown and made clickable only when consent is enabled. Otherwise GONE
        // takes it out of the layout.
        if (whatsappConsentEnabled) {
            binding.contentLayout.visibility = View.VISIBLE
            binding.contentLayout.setOnClickListener(this)
        } else {
            binding.contentLayout.visibility = View.GONE
        }
    }

    /**
     * Retries a booking that bookSlot parked. The retry passes false, so it does not set the
     * pending flag again: each button tap leads to at most one retry.
     */
    override fun onResume() {
        super.onResume()
        if (pendingPhonePrompt) {
            bookSlot(shouldShowPhonePrompt = false)
        }
    }

    /**
     * Stores the expert under the same key as the launch extra.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putParcelable(INTENT_EXTRA_EXPERT, expert)
    }

    override fun onSupportNavigateUp(): Boolean {
        supportFinishAfterTransition()
        return super.onSupportNavigateUp()
    }

    /**
     * A null slot disables the action button. The button slides back to 0 only while it sits below
     * the top of its parent (y > 0).
     */
    override fun onSlotSelected(selectedSlot: BaseSlot?) {
        CoachAnalytics.logSlotSelectionAction(
            action = "slot_click",
            eventName = CoachOnboardingUtils.resolveEventName("onboarding_coach_flow")
        )
        binding.actionButton.isEnabled = selectedSlot != null
        if (binding.actionButton.y > 0) {
            binding.actionButton
                .animate()
                .translationY(0f)
                .setDuration(500)
                .setInterpolator(AccelerateDecelerateInterpolator())
                .start()
        }
        // With a slot chosen, the consent row and the bottom divider slide to 0. With none, they
        // drop by the collapsed and expanded offsets.
        if (whatsappConsentEnabled) {
            binding.contentLayout.animate()
                .translationY(if (selectedSlot != null) 0f else collapsedOffsetPx)
                .setDuration(300)
                .setInterpolator(AccelerateDecelerateInterpolator())
                .start()

            binding.dividerBottom.animate()
                .translationY(if (selectedSlot != null) 0f else expandedOffsetPx)
                .setDuration(300)
                .setInterpolator(AccelerateDecelerateInterpolator())
                .start()
        }
    }

    /**
     * The back event is logged after super, so it is sent even while the screen is finishing.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        CoachAnalytics.logSlotSelectionAction(
            action = "back_press",
            eventName = CoachOnboardingUtils.resolveEventName("onboarding_coach_flow")
        )
    }

    /**
     * The skip avatar reports the skip and always returns RESULT_OK before finishing. The flag
     * passed to openCoachUrl says whether a non-blank skip deeplink exists.
     */
    override fun onClick(v: View?) {
        if (v == binding.avatarImage) {
            CoachAnalytics.logSlotSelectionAction(
                action = "skip",
                eventName = CoachOnboardingUtils.resolveEventName("onboarding_coach_flow")
            )
            if (LaunchIntentPreference.instance.isPrePostSignupFlow()) {
                viewModel.updateLoginStatus(this, false)
            } else {
                viewModel.openCoachUrl(this, skipDeeplink, skipDeeplink.isNotNullOrBlank())
            }
            setResult(Activity.RESULT_OK)
            finish()
            return
        }

        // Clears any error text left by an earlier failed booking and restores the consent row
        // that the error path hid, then books with the prompt allowed.
        if (v == binding.actionButton) {
            binding.subtitleText.visibility = View.GONE
            if (whatsappConsentEnabled) {
                binding.contentLayout.visibility = View.VISIBLE
            } else {
                binding.contentLayout.visibility = View.GONE
            }
            bookSlot(shouldShowPhonePrompt = true)
            return
        }

        // The checkbox state is read in bookSlot and passed to the slot-confirmed screen.
        if (v == binding.contentLayout) {
            CleverTapUtils2.sendEventWithExtra(
                "onboarding_coach_flow",
                "slot_selection_actions",
                "whatsapp_consent_toggle"
            )
            binding.checkBox.toggle()
        }
    }

    /**
     * Success from either booking screen is passed up to this screen's caller. On failure, an
     * optional error message replaces the consent row, and an optional slot list replaces the
     * expert's slots.
     */
    @Suppress("DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_CODE_BOOK_SLOT) {
            if (resultCode == Activity.RESULT_OK) {
                setResult(Activity.RESULT_OK)
                finish()
            } else {
                val errorMessage = data?.getStringExtra("error_message")
                if (!errorMessage.isNullOrBlank()) {
                    binding.subtitleText.text = HtmlUtils.fromHtml(errorMessage)
                    binding.subtitleText.visibility = View.VISIBLE
                    binding.contentLayout.visibility = View.GONE
                }
                // The typed getParcelableArrayListExtra overload also needs API 33. A null intent
                // means no replacement slots.
                val slots: ArrayList<BaseSlot>? = if (data != null) {
                    if (Build.VERSION.SDK_INT >= 33) {
                        data.getParcelableArrayListExtra("slots", BaseSlot::class.java)
                    } else {
                        data.getParcelableArrayListExtra("slots")
                    }
                } else {
                    null
                }
                // New slots are shown with no preselection, even when autoSelectSlot is on,
                // because removeSlotSelection is true.
                if (!slots.isNullOrEmpty()) {
                    expert?.let {
                        it.slots = slots
                        populateSlots(it, removeSlotSelection = true)
                        CoachAnalytics.logCoachError(
                            error = "slot_not_available_error",
                            eventName = CoachOnboardingUtils.resolveEventName("onboarding_coach_flow")
                        )
                    }
                } else if (binding.subtitleText.visibility == View.VISIBLE) {
                    // With an error showing but no new slots, only the current selection is
                    // cleared.
                    adapter?.resetSelection(null)
                }
            }
        }
    }

    /**
     * Checks that a slot is selected and the network is up before going on. The pre/post sign-up
     * flow hands off to the sign-up screen with a label made of the start time and display date.
     * For example, a start time "10:00 AM" and a date "Mon, 5 Jun" give "10:00 AM Mon, 5 Jun".
     */
    private fun bookSlot(shouldShowPhonePrompt: Boolean) {
        val selectedSlot = adapter?.getSelectedSlot()
        if (selectedSlot == null) {
            showToastSafely(R.string.selectSlot)
            return
        }
        if (BaseUtils.isNetworkAvailable().not()) {
            showToastSafely(R.string.noInternet)
            return
        }

        if (LaunchIntentPreference.instance.isPrePostSignupFlow()) {
            startActivityForResult(
                SignUpWithSlotBookingActivity.onboardingCoachFlowIntent(
                    this,
                    selectedSlot,
                    flowType,
                    sourceId,
                    expert?.expertName,
                    expert?.imageUrl,
                    "${selectedSlot.displayStartTime} ${selectedSlot.getDisplayDateForZenroViaUpcomingCall()}"
                ),
                REQUEST_CODE_BOOK_SLOT,
                ActivityOptions.makeSceneTransitionAnimation(this).toBundle()
            )
            return
        }

        // When tryShowCoachPrompt returns false, booking stops here. The pending flag takes the
        // value passed in, so onResume retries only after a button tap.
        val showedPrompt = viewModel.tryShowCoachPrompt(this, shouldShowPhonePrompt)

        if (showedPrompt.not()) {
            pendingPhonePrompt = shouldShowPhonePrompt
            CleverTapUtils2.sendEventWithExtra(
                "onboarding_coach_flow",
                "slot_selection_actions",
                "book_slot_click_no_ph"
            )
            return
        }
        CleverTapUtils2.sendEventWithExtra(
            "onboarding_coach_flow",
            "slot_selection_actions",
            "book_slot_click_ph"
        )
        // Clearing the flag stops onResume from booking the same slot again. The header avatar is
        // the shared element, matched by its transition name.
        pendingPhonePrompt = false
        val options = ActivityOptionsCompat.makeSceneTransitionAnimation(
            this,
            binding.headerSection.avatar,
            binding.headerSection.avatar.transitionName
        )
        startActivityForResult(
            OnboardingSlotConfirmedActivity.createIntent(
                this,
                expert,
                selectedSlot,
                sourceId,
                flowType,
                binding.checkBox.isChecked
            ),
            REQUEST_CODE_BOOK_SLOT,
            options.toBundle()
        )
    }

    /**
     * Failures in creating or showing the toast are reported instead of thrown. A call from off
     * the main thread is also logged.
     */
    private fun showToastSafely(messageResId: Int) {
        try {
            Toast.makeText(this, messageResId, Toast.LENGTH_SHORT).show()
            if (Looper.myLooper() != Looper.getMainLooper()) {
                AppLogger.d("debug-toast", "Toast on non UI Thread")
            }
        } catch (e: Exception) {
            CrashReporter.reportException(e, true)
        }
    }

    /**
     * Builds the date-grouped list for the adapter and returns the slot to preselect, or null. The
     * list order follows the map's iteration order.
     */
    private fun populateSlots(expert: Expert, removeSlotSelection: Boolean = false): BaseSlot? {
        val map = CoachOnboardingUtils.groupAvailableSlotsByDate(expert.slots.orEmpty())
        val dateSlots = map.map { Pair(it.key, it.value) }
        var selectedSlotOnStart: BaseSlot? = null
        // The default slot is the first slot in the expert's own list whose isAvailable is true,
        // not the first one after grouping.
        if (autoSelectSlot && !removeSlotSelection) {
            selectedSlotOnStart = expert.slots?.find { it.isAvailable }
        }

        if (adapter != null) {
            adapter?.updateSlots(dateSlots, selectedSlotOnStart)
        } else {
            adapter =
                SlotAdapter(this, expert.expertName.orEmpty(), dateSlots.toMutableList(), this, selectedSlotOnStart)
        }
        return selectedSlotOnStart
    }

    /**
     * Attaches the adapter only now, after the off-screen layout, then slides the list up over 600
     * ms. Any exception here is logged instead of crashing the screen.
     */
    private fun revealSlots(activity: OnboardingCoachSlotActivity, defaultSlot: BaseSlot?) {
        try {
            activity.binding.recyclerView.adapter = adapter
            activity.binding.recyclerView.animate()
                .translationY(0f)
                .setDuration(600)
                .setInterpolator(AccelerateDecelerateInterpolator())
                .start()

            // Fires even when no slot was found. A null default disables the action button and
            // collapses the consent row.
            if (autoSelectSlot) {
                activity.onSlotSelected(defaultSlot)
            }
            // The screen-view event goes to AnalyticsHelper in the pre/post sign-up flow and to
            // CleverTapUtils2 otherwise. The variant falls back to -1 when there is no onboarding
            // data.
            if (LaunchIntentPreference.instance
                    .isPrePostSignupFlow()
            ) {
                AnalyticsHelper.logEvent(
                    LaunchIntentPreference.instance.onboardingData?.variantType ?: -1, "psf_screen_name",
                    "slot_selection"
                )
                AnalyticsHelper.logEvent(
                    LaunchIntentPreference.instance.onboardingData?.variantType ?: -1, "psf_slot_selection_autoselect",
                    autoSelectSlot.toString()
                )
            } else {
                CleverTapUtils2.sendEventWithMap(
                    "onboarding_v4", EventMapBuilder.create(2)
                        .put("screen_name", "slot_selection")
                        .put("slot_selection_autoselect", autoSelectSlot).build()
                )
            }
        } catch (e: Exception) {
            CrashReporter.logException(e)
        }
    }

    companion object {

        private const val REQUEST_CODE_BOOK_SLOT = 4411

        const val INTENT_EXTRA_EXPERT = "expert"
        const val INTENT_EXTRA_SOURCE_ID = "source_id"
        const val INTENT_EXTRA_FLOW_TYPE = "flow_type"
        const val INTENT_EXTRA_AUTO_SELECT_SLOT = "auto_Select_slot"
        const val INTENT_EXTRA_COACH_SKIP_ENABLED = "skip_enabled"
        const val INTENT_EXTRA_COACH_SKIP_DEEPLINK = "skip_deeplink"
        const val INTENT_EXTRA_WHATSAPP_CONSENT_ENABLED = "whatsapp_consent_enabled"
        const val INTENT_EXTRA_COACH_BENEFIT = "coach_benefit"

        /**
         * Pairs each argument with the extra key that extractArguments reads back. A null
         * skipEnabled or whatsappConsentEnabled arrives as false, because Bundle.getBoolean falls
         * back to false.
         */
        fun createIntent(
            context: Context,
            expert: Expert,
            sourceId: Int,
            flowType: String?,
            autoSelectSlot: Boolean,
            skipEnabled: Boolean?,
            whatsappConsentEnabled: Boolean?,
            coachBenefit: CoachBenefit?,
            skipDeeplink: String?
        ): Intent {
            val intent = Intent(context, OnboardingCoachSlotActivity::class.java)
            intent.putExtra(INTENT_EXTRA_EXPERT, expert)
            intent.putExtra(INTENT_EXTRA_SOURCE_ID, sourceId)
            intent.putExtra(INTENT_EXTRA_FLOW_TYPE, flowType)
            intent.putExtra(INTENT_EXTRA_AUTO_SELECT_SLOT, autoSelectSlot)
            intent.putExtra(INTENT_EXTRA_COACH_SKIP_ENABLED, skipEnabled)
            intent.putExtra(INTENT_EXTRA_COACH_SKIP_DEEPLINK, skipDeeplink)
            intent.putExtra(INTENT_EXTRA_WHATSAPP_CONSENT_ENABLED, whatsappConsentEnabled)
            intent.putExtra(INTENT_EXTRA_COACH_BENEFIT, coachBenefit)
            return intent
        }
    }
}
