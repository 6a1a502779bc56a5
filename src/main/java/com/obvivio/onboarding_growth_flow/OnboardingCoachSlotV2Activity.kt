/*
 * Shows one expert's profile card and that expert's open time slots, grouped by date into a pager
 * with date tabs, and lets the user book the chosen slot, skip or go back. onCreate reads the
 * expert that extractArguments stored and closes at once if there is none. It then fills the card
 * through bindExpert and builds the pager through setupSlots, which preselects a slot. The adapter
 * reports later picks through onSlotSelected. Booking opens the confirmation screen under request
 * code 4412, and its result either closes this screen with RESULT_OK or rebuilds the card and
 * pager from a fresh slot list.
 */
package com.obvivio.onboarding_growth_flow

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Looper
import android.util.TypedValue
import android.view.View
import android.widget.Toast
import androidx.activity.viewModels
import androidx.core.app.ActivityOptionsCompat
import androidx.core.view.isVisible
import com.google.android.material.tabs.TabLayoutMediator
import com.obvivio.basic.R
import com.obvivio.base.AppLogger as IxtevoLogger
import com.obvivio.base.ViewBindingFragment
import com.obvivio.base.utils.BaseUtils
import com.obvivio.base.utils.CrashReporter as ErrorLogger
import com.obvivio.base.utils.HtmlUtils
import com.obvivio.base.utils.BaseImageLoader as ImageLoader2
import com.obvivio.base.utils.StringResourceIds
import com.obvivio.base.utils.StringUtils
import app.binding4.OnboardingCoachSlotBinding
import app.res2.CoachAnalytics
import app.res2.CoachOnboardingUtils
import app.res2.formatWith
import app.extensions.isNotNullOrBlank
import app.ui.avatar.ImageOptionsFactory

/**
 * Serves as its own click listener for back, skip and book, and as the adapter's listener for slot
 * picks.
 */
class OnboardingCoachSlotV2Activity : ViewBindingFragment<OnboardingCoachSlotBinding>(), TimeSlotAdapter.SlotSelectedListener, View.OnClickListener {

    private val coachViewModel: OnboardingCoachSlotViewModel by viewModels()

    /**
     * Holds the parcelled expert; onActivityResult replaces its slots list in place when the
     * confirmation screen returns fresh slots.
     */
    private var expert: Expert? = null
    private var variantInfo: VariantInfo? = null
    /**
     * Defaults to true when the argument is missing and decides whether the skip text is shown at
     * all.
     */
    private var isSkipEnabled = true
    private var skipDeeplink: String? = null

    /**
     * These three texts fall back to string resources when absent; the title and button texts are
     * format patterns that receive the expert's first name.
     */
    private var skipButtonText: String? = null
    private var bookCallButtonText: String? = null
    private var bookCallTitle: String? = null
    private lateinit var timeSlotAdapter: TimeSlotAdapter

    // Set when booking was stopped for the phone number prompt; retried in onResume
    private var pendingBooking = false

    /**
     * Bundle.getInt returns 0 for a missing key, so after extraction this holds 0 rather than -1
     * when no source id was passed.
     */
    private var sourceId: Int = -1
    private var flowType: String? = null
    /**
     * Never null once extracted, because getInt yields 0 for a missing key.
     */
    private var variantType: Int? = null

    /**
     * Tags every analytics event sent from this screen.
     */
    private var screenName = "onboarding_coach_flow_v2"

    override fun inflateBinding(): OnboardingCoachSlotBinding {
        return OnboardingCoachSlotBinding.inflate(layoutInflater)
    }

    override fun onSlotSelected(selectedSlot: BaseSlot?) {
        CoachAnalytics.logSlotSelectionAction("slot_click", screenName)
        showSelectedSlot(selectedSlot)
    }

    override fun extractArguments(arguments: Bundle) {
        // API 33 and up use the typed getParcelable overload; older releases use the untyped one.
        expert = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
            arguments.getParcelable("expert", Expert::class.java)
        else
            arguments.getParcelable("expert")

        variantInfo = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
            arguments.getParcelable("variant_info", VariantInfo::class.java)
        else
            arguments.getParcelable("variant_info")

        isSkipEnabled = arguments.getBoolean("skip_enabled", true)
        skipDeeplink = arguments.getString("skip_deeplink")
        skipButtonText = arguments.getString("skip_button_text") ?: getString(R.string.skipButtonText)
        bookCallTitle = arguments.getString("book_call_title") ?: getString(R.string.bookCallTitle)
        bookCallButtonText = arguments.getString("book_call_button_text") ?: getString(R.string.bookCallButtonText)
        sourceId = arguments.getInt("source_id")
        flowType = arguments.getString("flow_type")
        variantType = arguments.getInt("variant_type")
        // For example, variant_type 4 switches the screen name to the v3 tag, while a missing type
        // (0) keeps v2.
        when (variantType) {
            3, 4 -> {
                screenName = "onboarding_coach_flow_v3"
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Local copy so the nullable property can be smart-cast after the null check.
        val expert = expert
        // Without an expert nothing can be bound, so it shows a generic error toast, finishes and
        // returns before any binding runs.
        if (expert == null) {
            try {
                Toast.makeText(this, StringResourceIds.genericError, Toast.LENGTH_SHORT).show()
                // The looper check only writes a debug log; the toast has already been requested
                // either way.
                if (Looper.myLooper() != Looper.getMainLooper()) {
                    IxtevoLogger.d("debug-toast", "Toast on non UI Thread")
                }
            } catch (e: Exception) {
                ErrorLogger.recordException(e, true)
            }
            finish()
            return
        }
        CoachAnalytics.logScreenName("slot_selection", screenName)
        bindExpert(expert)
        setupSlots(expert.slots)
        setClickListeners()
    }

    /**
     * Runs again after a failed booking, so every view's visibility is set in both directions
     * rather than only switched on.
     */
    private fun bindExpert(expert: Expert) {
        binding.tvSkip.isVisible = isSkipEnabled
        if (isSkipEnabled) {
            binding.tvSkip.text = skipButtonText
        }
        val firstName = StringUtils.getFirstName(expert.expertName)
        // Both patterns get the first name as their single argument, e.g. a pattern taking one
        // string and the name "Asha Rao" gives text built from "Asha".
        binding.tvBookCallTitle.text = String.format(bookCallTitle ?: getString(R.string.bookCallTitle), firstName)
        binding.btnBookSlot.text = String.format(bookCallButtonText ?: getString(R.string.bookCallButtonText), firstName)

        // Converts 72dp to pixels; at density 3.0 that is 216 px, and half of it, 108, is passed
        // as the corner value so the drawable is round.
        val welriNexImageSize = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            72f,
            resources.displayMetrics
        ).toInt()

        val avatarOptions = ImageOptionsFactory.createRoundTextDrawable(
            expert.expertName ?: "",
            welriNexImageSize,
            welriNexImageSize,
            welriNexImageSize / 2
        )
        ImageLoader2.loadImage(
            this,
            expert.imageUrl,
            binding.layoutCoachCard.ivObCoach,
            avatarOptions
        )

        // A missing rating becomes -1, so only values above zero show; 4.5 is shown as "4.5".
        val coachRating = expert.expertRating ?: -1f
        val isCoachRatingAvailable = coachRating > 0f
        binding.layoutCoachCard.tvObCoachRating.isVisible = isCoachRatingAvailable
        if (isCoachRatingAvailable) {
            binding.layoutCoachCard.tvObCoachRating.text = coachRating.toString()
        }

        binding.layoutCoachCard.tvObCoachName.text = expert.expertName
        binding.layoutCoachCard.tvObCoachDesc.text = HtmlUtils.fromHtml(expert.expertInfo)

        // Joins type and experience with a bullet; when the type is empty the text begins with the
        // separator.
        val coachTypeExp = StringBuilder()
        if (!expert.expertType.isNullOrEmpty()) {
            coachTypeExp.append(expert.expertType)
        }
        if (!expert.expertExperience.isNullOrEmpty()) {
            coachTypeExp.append(" • ")
            coachTypeExp.append(expert.expertExperience)
        }
        binding.layoutCoachCard.tvObCoachTypeExp.text = coachTypeExp

        // The long description comes from the variant, not the expert; the analytics call records
        // whether it was shown either way.
        val coachLargeDesc = variantInfo?.coachLargeDesc
        val isCoachLargeDescAvailable = coachLargeDesc.isNullOrEmpty().not()
        binding.layoutCoachCard.llCoachLargeDesc.isVisible = isCoachLargeDescAvailable
        CoachAnalytics.logCoachDescShown(isCoachLargeDescAvailable, screenName)
        if (isCoachLargeDescAvailable) {
            binding.layoutCoachCard.tvObCoachLargeDesc.text = coachLargeDesc?.formatWith(expert.expertName ?: "")
        }
    }

    /**
     * Request code 4412 matches the one used in bookSelectedSlot. On success it passes RESULT_OK
     * back and closes; on any other result it shows the returned error message, logs a slot error
     * and refreshes slots if some came back.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 4412) {
            if (resultCode == Activity.RESULT_OK) {
                setResult(Activity.RESULT_OK)
                finish()
            } else {
                val errorString = data?.getStringExtra("error_message")

                if (!errorString.isNullOrBlank()) {
                    try {
                        Toast.makeText(this, errorString, Toast.LENGTH_SHORT).show()
                        if (Looper.myLooper() != Looper.getMainLooper()) {
                            IxtevoLogger.d("debug-toast", "Toast on non UI Thread")
                        }
                    } catch (e: Exception) {
                        ErrorLogger.recordException(e, true)
                    }
                }

                CoachAnalytics.logCoachError("slot_not_available_error", screenName)
                // Typed extra lookup on API 33 and up, untyped on older releases.
                val updateSlots = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
                    data?.getParcelableArrayListExtra("slots", BaseSlot::class.java)
                else
                    @Suppress("DEPRECATION")
                    data?.getParcelableArrayListExtra("slots")
                // A missing or empty list leaves the current card and pager as they are.
                if (!updateSlots.isNullOrEmpty()) {
                    expert?.let { updatedExpert ->
                        updatedExpert.slots = updateSlots
                        bindExpert(updatedExpert)
                        setupSlots(updateSlots)
                    }
                }
            }
        }
    }

    /**
     * The utility groups the available slots by date; each map entry becomes a (label, slots) pair
     * whose label is the tab text. The preselected slot is the first available one in the original
     * list order. A new adapter is built on every call, and bookSelectedSlot needs this to have
     * run first because timeSlotAdapter is lateinit.
     */
    private fun setupSlots(slots: List<BaseSlot>?) {
        val groupedSlots = CoachOnboardingUtils.groupAvailableSlotsByDate(slots ?: emptyList())
        val slotsList = groupedSlots.entries.map { Pair(it.key, it.value) }
        val selectedSlot = slots?.firstOrNull { it.isAvailable }
        timeSlotAdapter = TimeSlotAdapter(
            this,
            slotsList,
            selectedSlot,
            this
        )

        binding.vpSlots.adapter = timeSlotAdapter
        // A new mediator is attached each time the slots are rebuilt, so the tabs match the new
        // list.
        TabLayoutMediator(binding.tabLayoutDates, binding.vpSlots) { tab, position ->
            tab.text = slotsList[position].first
        }.attach()

        showSelectedSlot(selectedSlot)
    }

    /**
     * Logs the back action after the default back handling.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        CoachAnalytics.logSlotSelectionAction("back_press", screenName)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.ivBack -> {
                CoachAnalytics.logSlotSelectionAction("back_press", screenName)
                finish()
            }
            R.id.tvSkip -> {
                CoachAnalytics.logSlotSelectionAction("skip", screenName)
                // The second argument tells the view model whether a non-blank deeplink is
                // present; the screen then reports RESULT_OK and closes whatever that call does.
                coachViewModel.openCoachUrl(this, skipDeeplink, skipDeeplink.isNotNullOrBlank())
                setResult(Activity.RESULT_OK)
                finish()
            }
            R.id.btnBookSlot -> {
                CoachAnalytics.logRalreRiaAction("select_coach_cta_click", screenName)
                bookSelectedSlot()
            }
        }
    }

    /**
     * Clears the flag before retrying with the phone prompt turned off, so each resume retries at
     * most once unless bookSelectedSlot sets the flag again.
     */
    override fun onResume() {
        super.onResume()
        if (pendingBooking) {
            pendingBooking = false
            bookSelectedSlot(false)
        }
    }

    private fun setClickListeners() {
        binding.ivBack.setOnClickListener(this)
        binding.tvSkip.setOnClickListener(this)
        binding.btnBookSlot.setOnClickListener(this)
    }

    /**
     * With no slot the summary row is hidden and the text built from null is never assigned;
     * otherwise it reads as display date, bullet, formatted start time.
     */
    private fun showSelectedSlot(selectedSlot: BaseSlot?) {
        val isVisible = selectedSlot != null
        binding.llSelectedSlot.isVisible = isVisible
        val selectedSlotText = "${selectedSlot?.getDisplayDateTimeForOnboardingSlotSelection()} • ${BaseSlot.getFormattedTime(selectedSlot?.getStartTime())}"
        if (isVisible) {
            binding.tvSelectedSlot.text = selectedSlotText
        }
    }

    /**
     * Checks in order: a slot is selected in the adapter, the network is up, then the view model's
     * prompt check. Each failed check ends the call, the first two with a toast.
     */
    private fun bookSelectedSlot(canShowPhoneNumPrompt: Boolean = true) {
        val selectedSlot = timeSlotAdapter.selectedSlot
        if (selectedSlot == null) {
            try {
                Toast.makeText(this, R.string.noSlotSelected, Toast.LENGTH_SHORT).show()
                if (Looper.myLooper() != Looper.getMainLooper()) {
                    IxtevoLogger.d("debug-toast", "Toast on non UI Thread")
                }
            } catch (e: Exception) {
                ErrorLogger.recordException(e, true)
            }
            return
        }
        if (!BaseUtils.isNetworkAvailable()) {
            try {
                Toast.makeText(this, R.string.noInternet, Toast.LENGTH_SHORT).show()
                if (Looper.myLooper() != Looper.getMainLooper()) {
                    IxtevoLogger.d("debug-toast", "Toast on non UI Thread")
                }
            } catch (e: Exception) {
                ErrorLogger.recordException(e, true)
            }
            return
        }
        // A false result marks the booking as pending so onResume retries it.
        if (!coachViewModel.tryShowCoachPrompt(this, canShowPhoneNumPrompt)) {
            CoachAnalytics.logSlotSelectionAction("book_slot_click_no_ph", screenName)
            pendingBooking = true
            return
        }
        CoachAnalytics.logSlotSelectionAction("book_slot_click_ph", screenName)
        pendingBooking = false
        // Shares the coach avatar with the next screen through the avatar's transition name.
        val options = ActivityOptionsCompat.makeSceneTransitionAnimation(
            this,
            binding.layoutCoachCard.ivObCoach,
            binding.layoutCoachCard.ivObCoach.transitionName
        )
        startActivityForResult(
            OnboardingSlotConfirmedActivity.createIntent(
                this,
                expert,
                selectedSlot,
                sourceId,
                flowType,
                false
            ),
            4412,
            options.toBundle()
        )
    }

    companion object {

        /**
         * Builds the launch intent with the keys extractArguments reads; it never sets the
         * book-call title or button text, so screens opened this way use the resource strings.
         */
        fun create(context: Context, expert: Expert?, variantInfo: VariantInfo?, isSkipEnabled: Boolean?, skipButtonText: String?, sourceId: Int, flowType: String?, variantType: Int, skipDeeplink: String?): Intent {
            val intent = Intent(context, OnboardingCoachSlotV2Activity::class.java)
            intent.putExtra("expert", expert)
            intent.putExtra("variant_info", variantInfo)
            intent.putExtra("skip_enabled", isSkipEnabled)
            intent.putExtra("skip_deeplink", skipDeeplink)
            intent.putExtra("skip_button_text", skipButtonText)
            intent.putExtra("source_id", sourceId)
            intent.putExtra("flow_type", flowType)
            intent.putExtra("variant_type", variantType)
            return intent
        }
    }
}
