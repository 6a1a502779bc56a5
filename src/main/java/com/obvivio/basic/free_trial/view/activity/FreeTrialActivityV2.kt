/*
 * Runs the free-trial activation screen. It fetches an allocated coach through
 * FreeTrialViewModel2, fades from a loading overlay into a coach card, collects a phone number and
 * an optional booking slot, and then asks the view model to activate the trial. Three LiveData
 * streams drive the screen: expert state flows through onExpertStateChanged, handleExpertUiData
 * and showExpert; slot state flows into showBookingSlot; activation messages lead to progress
 * dialogs, errors or the success screen. Layout changes for the card build up in one
 * ConstraintSet, which is applied to the content layout only once the frame container carries an
 * expert tag. The expert and the slot live in fields that are saved and restored across
 * recreation, and child screens started for a result can replace either one.
 */
package com.obvivio.basic.free_trial.view.activity

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.telephony.PhoneNumberUtils
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.inputmethod.EditorInfo
import android.widget.TextView

import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.transition.ChangeBounds
import androidx.transition.Fade
import androidx.transition.TransitionManager
import androidx.transition.TransitionSet

import com.obvivio.common_ui.whatsappconsent.WhatsappConsentHelper

import com.obvivio.auth.CountryCodeSpinner
import com.obvivio.base.ViewBindingFragment
import com.obvivio.base.utils.CleverTapUtils2 as CleverTapUtils
import com.obvivio.base.utils.EventBusHelper
import com.obvivio.base.utils.EventLogger
import com.obvivio.base.utils.CrashReporter as ErrorLogger
import com.obvivio.base.utils.BaseImageLoader as ImageLoader2
import com.obvivio.base.utils.PhoneNumberHelper
import com.obvivio.base.utils.BaseUiUtils as ViewUtils
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.R
import com.obvivio.basic.activities.BookingActivity
import com.obvivio.basic.activities.SendPreferredTimeActivity
import com.obvivio.basic.coach_profile.presentation.view.WelriNexActivity
import com.obvivio.basic.expert_selection.common.ExpertBioActivity
import com.obvivio.basic.expert_selection.free_user.AllExpertListActivity
import com.obvivio.basic.helpers.ExpertConnectHelper
import com.obvivio.basic.models.Expert
import com.obvivio.basic.persistence.AppConfigPreference
import com.obvivio.basic.persistence.HmePref
import com.obvivio.basic.persistence.OneTimeEventHelper
import com.obvivio.basic.rest.models.BookingSlot
import com.obvivio.basic.utils.BookingUtils
import com.obvivio.basic.utils.FreeTrialUtils
import com.obvivio.basic.utils.ObvivioUtils
import com.obvivio.basic.utils.PremiumAppUtils
import com.obvivio.basic.utils.Profile
import com.obvivio.basic.utils.ToastUtils
import com.obvivio.basic.utils.UIUtils
import com.obvivio.basic.freetrial.FreeTrialPrefs

import app.coach.ui.ExpertWithStatus
import app.coach.ui2.ExpertViewHolder
import app.core.resource.Resource
import app.freetrial.ui.FreeTrialFeedbackDialog
import app.ui.events.ExpertSyncEvent
import app.binding3.ExpenseFormBinding
import app.binding3.FreeTrialExpertDetailsBinding
import app.binding3.LottieCoordinatorBinding
import analytics.EventObserver
import com.obvivio.base.interfaces.BitmapLoadCallback
import freetrial3.FreeTrialViewModel2
import freetrial3.FreeTrialViewModelFactory

import java.util.HashMap
import java.util.Locale

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Acts as the click listener for every tappable view, the country-code selection listener and the
 * feedback-dialog listener, so all of these callbacks work on this one screen's fields.
 */
class FreeTrialActivityV2 : ViewBindingFragment<LottieCoordinatorBinding>(),
    View.OnClickListener,
    CountryCodeSpinner.SelectionListener,
    FreeTrialFeedbackDialog.FeedbackListener {

    /**
     * Passed to the view-model factory and checked in exitFreeTrial, where "old_cohort" routes to
     * a different dashboard position; trackPageOpened reports it as "notification" when null.
     */
    private var source: String? = null
    /**
     * Greeting shown in label5 when the screen is not opened from the intro; onCreate replaces a
     * null or blank value.
     */
    private var splashText: String? = null
    /**
     * Null means no slot is chosen. The current value is passed to activation, to the confirmation
     * dialog and to the success screen.
     */
    private var selectedSlot: BookingSlot? = null

    /**
     * Coach currently shown. It is set by showExpert and by the expert-picker result, and it is
     * read when the details, the dialog and the success screen are built.
     */
    private var expert: Expert? = null
    private var isScratchCard: Boolean = false
    private var isFromIntro: Boolean = false
    /**
     * Counts taps on the retry button. The third tap leaves for the dashboard instead of retrying.
     */
    private var connectAttempts: Int = 0
    /**
     * Wraps the consent layout. Its checked state decides whether the consent views appear next to
     * a slot, and its consent is submitted once validation passes.
     */
    private var progressOverlay: WhatsappConsentHelper? = null
    /**
     * The factory is built on first access and captures whatever source holds at that moment.
     */
    private val viewModel: FreeTrialViewModel2 by viewModels { createViewModelFactory() }
    /**
     * Assigned in onCreate before observeViewModel, because showExpert, setupCountryCodePicker and
     * validateAndActivate all dereference it.
     */
    private lateinit var isdCodePickerHelper: CountryCodeSpinner
    /**
     * Only its syncExperts call on the retry button uses it. It is created in onCreate after the
     * early exits.
     */
    private var expertConnectHelper: ExpertConnectHelper? = null
    /**
     * Pending layout state for the content layout. It is cloned from free_trial_expert_details in
     * onCreate, edited by showExpert, showBookingSlot and showExpertDetails, and pushed to the
     * views by applyTo.
     */
    private val constraintSet = ConstraintSet()
    /**
     * Binds lazily to binding.contentLayout; contentBinding then binds to the first child of this
     * binding's own content frame.
     */
    private val formBinding by lazy { ExpenseFormBinding.bind(binding.contentLayout) }

    /** The coach card inside the form's content frame. */
    private val contentBinding by lazy { FreeTrialExpertDetailsBinding.bind(formBinding.contentLayout.getChildAt(0)) }

    companion object {

        /**
         * Builds the start intent. Each extra key here must match the key read back in
         * extractArguments.
         */
        fun launch(
            context: Context,
            splashText: String?,
            source: String?,
            isScratchCard: Boolean,
            isFromIntro: Boolean
        ) {
            val intent = Intent(context, FreeTrialActivityV2::class.java)
            intent.putExtra("splash_text", splashText)
            intent.putExtra("source", source)
            intent.putExtra("is_scratch_card", isScratchCard)
            intent.putExtra("is_from_intro", isFromIntro)
            context.startActivity(intent)
        }
    }

    override fun inflateBinding(): LottieCoordinatorBinding {
        return LottieCoordinatorBinding.inflate(layoutInflater)
    }

    /**
     * Reads the keys written by launch. A missing key leaves source and splashText null and both
     * flags false.
     */
    override fun extractArguments(bundle: Bundle) {
        source = bundle.getString("source", null)
        splashText = bundle.getString("splash_text", null)
        isScratchCard = bundle.getBoolean("is_scratch_card", false)
        isFromIntro = bundle.getBoolean("is_from_intro", false)
    }

    /**
     * Read from the application singleton on each access, so later reads see values committed in
     * validateAndActivate.
     */
    private val profile: Profile
        get() = ObvivioApp.getInstance().profile


    /**
     * Request code 3648 comes from the change-slot booking flow and 3649 from the expert list. A
     * result other than RESULT_OK changes nothing, and super is called at the end.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == 3648) {
            if (resultCode == RESULT_OK) {
                // A result without data clears the slot, and showBookingSlot(null) then hides the
                // slot and consent views.
                selectedSlot = if (data == null) {
                    null
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    data.getParcelableExtra("arg_selected_slot", BookingSlot::class.java)
                } else {
                    data.getParcelableExtra<BookingSlot>("arg_selected_slot")
                }
                showBookingSlot(selectedSlot)
            }
        } else if (requestCode == 3649) {
            if (resultCode == RESULT_OK) {
                if (data == null) return
                val extras = data.extras ?: return
                val newExpert: Expert? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    extras.getParcelable("arg_expert", Expert::class.java)
                } else {
                    extras.getParcelable<Expert>("arg_expert")
                }
                expert = newExpert
                // A new expert is shown right away and passed to the view model. If no expert is
                // present, only a generic error toast appears.
                if (newExpert != null) {
                    showExpert(newExpert)
                    viewModel.setAllocatedExpertPair(newExpert)
                } else {
                    ToastUtils.showMessage(getString(R.string.generic_error_message))
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Writes the chosen ISD code into the text field that validateAndActivate reads and prepends
     * to the number.
     */
    override fun onIsdCodeSelected(selectedISDCode: String) {
        contentBinding.isdCodeText.setText(selectedISDCode)
    }

    /**
     * While the trial is still available, the first back press handled by OneTimeEventHelper under
     * "has_ft_feedback_asked" shows the feedback dialog and consumes the press whenever
     * executeOnce reports true. Later presses, and any exception (which is logged), fall through
     * to the exit navigation and the default back handling.
     */
    override fun onBackPressed() {
        try {
            if (viewModel.isTrialEligible()) {
                if (OneTimeEventHelper.executeOnce("has_ft_feedback_asked") {
                        showFeedbackDialog()
                    }) {
                    return
                }
            }
        } catch (e: Exception) {
            ErrorLogger.logError(e)
        }

        handleBackNavigation()
        super.onBackPressed()
    }

    /**
     * Runs the same dashboard navigation as back, without calling super.onBackPressed, so this
     * screen is not finished here.
     */
    override fun onFeedbackDismissed() {
        handleBackNavigation()
    }

    /**
     * Dispatches on view id. Several targets read the Expert from their view tag, which
     * showExpertDetails sets, so tapping them before the details are revealed returns without
     * doing anything.
     */
    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.frame_container -> { // Expert profile clicked
                val expert = view.tag as? Expert ?: return
                val profileFtPref = HmePref.getInstance()
                // A preference flag chooses between WelriNexActivity and the expert bio screen;
                // the bio screen is identified by the expert's username and type.
                val intent = if (profileFtPref.isWelriNexV2) {
                    WelriNexActivity.createIntent(this, expert, false)
                } else {
                    Intent(
                        this,
                        ExpertBioActivity::class.java
                    ).apply {
                        // Open expert bio for the selected expert
                        putExtra("page_source", 4)
                        putExtra("expert_user_name", expert.username)
                        putExtra("expert_type", expert.expertType)
                    }
                }
                startActivity(intent)
            }

            R.id.btn_another_expert -> { // Pick another expert clicked
                val params = HashMap<String, Any>()
                params["user_action"] = "pick_another_coach_click"
                params["version"] = "v2"
                CleverTapUtils.sendEventWithMap(
                    "free_trial",
                    params
                )

                // The result arrives in onActivityResult under 3649, where the chosen expert
                // replaces the current one.
                startActivityForResult(
                    AllExpertListActivity.createIntent(
                        this,
                        4
                    ), 3649
                )
            }

            // The button is disabled only when validateAndActivate returns true, meaning the
            // request was sent at once. Validation failures and the confirmation-dialog path leave
            // it enabled, and the dialog's confirm button disables it. The click event is logged
            // either way.
            R.id.secondary_button -> { // Activate free trial
                val expert = view.tag as? Expert ?: return
                // With the phone-number A/B test enabled, activation runs without requiring a
                // booked slot.
                val shouldBookSlot = !AppConfigPreference.isFtPhoneNumberAbTestEnabled()
                if (validateAndActivate(expert, shouldBookSlot)) {
                    binding.secondaryButton.isEnabled = false
                }
                val params = HashMap<String, Any>()
                params["user_action"] = "activate_free_trial_click"
                params["version"] = "v2"
                CleverTapUtils.sendEventWithMap(
                    "free_trial",
                    params
                )
            }

            R.id.tertiary_button -> { // Retry fetching the expert
                // Tap one runs with 0 attempts and tap two with 1, and each syncs experts and
                // refetches. Tap three sees 2 and leaves for the expert tab.
                if (connectAttempts < 2) {
                    expertConnectHelper?.syncExperts()
                    connectAttempts++
                    viewModel.fetchAllocatedExpert()
                } else {
                    PremiumAppUtils.goToDashboardAndOpenExpertTab(this)
                    finish()
                }
            }

            // Visible only when the do-it-later feature flag is on. It navigates to the dashboard
            // and logs a click, but does not finish this screen itself.
            R.id.primary_button -> {
                handleBackNavigation()
                CleverTapUtils.sendEventWithExtra(
                    "free_trial",
                    "do_it_later",
                    "click"
                )
            }

            // Passing true pre-fills the field with the profile number when the profile holds a
            // valid one.
            R.id.btn_edit_phone_number -> {
                // Show input for phone number
                showPhoneNumberInput(true)

                val data = HashMap<String, Any>()
                data["user_action"] = "edit_number_click"
                data["version"] = "v2"
                CleverTapUtils.sendEventWithMap("free_trial", data)
            }

            R.id.isdCodeField -> contentBinding.spnCountryCode.performClick() //Spinner Click
            // Opens the first-consultation booking flow for the tagged expert; the chosen slot
            // comes back under 3648.
            R.id.btn_change_slot -> {
                val expert = view.tag as? Expert ?: return

                val data1 = HashMap<String, Any>()
                data1["user_action"] = "change_slot_click"
                data1["version"] = "v2"
                CleverTapUtils.sendEventWithMap("free_trial", data1)

                val intent = BookingActivity.createFirstConsultationIntent(
                    this,
                    expert.username,
                    4,
                    true
                )
                startActivityForResult(intent, 3648)
            }
        }
    }

    /**
     * Shared by back, do-it-later and feedback dismissal. All three log the "hardware_back" user
     * action.
     */
    private fun handleBackNavigation() {
        exitFreeTrial()
        CleverTapUtils.sendEventWithExtra(
            "free_trial",
            "user_action",
            "hardware_back"
        )
    }

    /**
     * Creates the factory for [FreeTrialViewModel2], which takes the source and the free trial
     * UI version
     */
    private fun createViewModelFactory(): ViewModelProvider.Factory {
        // Reads source and the profile's free-trial UI version at the moment the view model is
        // first requested.
        return FreeTrialViewModelFactory(
            source,
            ObvivioApp.getInstance(),
            profile.getFreeTrialUiVersion()
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Restores the expert, the slot and the typed phone number using the keys written by
        // onSaveInstanceState. This happens before the expert check further down, so a restored
        // expert skips the fetch.
        savedInstanceState?.let { bundle ->
            if (bundle.containsKey("arg_expert")) {
                expert = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    bundle.getParcelable("arg_expert", Expert::class.java)
                } else {
                    bundle.getParcelable<Expert>("arg_expert")
                }
            }
            if (bundle.containsKey("arg_selected_slot")) {
                val slot: Parcelable? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    bundle.getParcelable("arg_selected_slot", BookingSlot::class.java)
                } else {
                    bundle.getParcelable<Parcelable>("arg_selected_slot")
                }
                // On older APIs the slot is read as a plain Parcelable, and the safe cast leaves
                // null for any other type.
                selectedSlot = slot as? BookingSlot
            }
            if (bundle.containsKey("arg_edit_number")) {
                val mobile = bundle.getString("arg_edit_number")
                if (mobile != null) {
                    // Touching contentBinding here binds the lazy form and card bindings earlier
                    // than the rest of onCreate would.
                    contentBinding.phoneInput.setText(mobile)
                }
            }
        }

        supportActionBar?.hide()

        // Don't show screen if user is already set to FT or Premium
        if (profile.isFreeTrialActivated) {
            PremiumAppUtils.goToDashboardAndOpenExpertTab(this)
            finish()
            return
        } else if (profile.isPremiumUser) {
            finish()
            return
        }

        expertConnectHelper = ExpertConnectHelper(this)

        val ftPref = FreeTrialPrefs.getInstance()
        // When the do-it-later feature is enabled, the button is shown and a view event is logged
        // for it.
        if (ftPref.isActivationDoItLaterFeature) {
            binding.primaryButton.visibility = View.VISIBLE
            CleverTapUtils.sendEventWithExtra(
                "free_trial",
                "do_it_later",
                "view"
            )
        }

        // Runs before the observers attach at the end of onCreate.
        viewModel.initFreeTrial()
        ToastUtils.showMessageForDebug(source)

        if (!isFromIntro) {
            //Set text
            if (splashText.isNullOrBlank()) {
                // Example: a profile display name of " Asha " yields the splash_greeting string
                // formatted with "Asha".
                splashText = getString(R.string.splash_greeting, profile.getDisplayName().trim())
            }

            binding.label5.text = splashText
        } else {
            // From the intro, label5 keeps its layout text and label6 is hidden.
            binding.label6.visibility = View.GONE
        }

        trackPageOpened()

        progressOverlay = WhatsappConsentHelper(contentBinding.consentLayout.root)

        //Setup constraint set
        constraintSet.clone(this, R.layout.free_trial_expert_details)

        // Every listener set below routes back into onClick, which branches on the view id.
        contentBinding.changeSlot.setOnClickListener(this)
        contentBinding.editPhoneNumber.setOnClickListener(this)
        contentBinding.pickAnotherExpert.setOnClickListener(this)
        binding.tertiaryButton.setOnClickListener(this)
        binding.frameContainer.setOnClickListener(this)

        setEthnicityLabel()
        binding.secondaryButton.setOnClickListener(this)
        binding.primaryButton.setOnClickListener(this)
        contentBinding.isdCodeText.setOnClickListener(this)
        contentBinding.phoneInput.setOnEditorActionListener(editorActionListener)

        // mutate gives this icon its own state, so the black colour filter does not tint other
        // users of the same drawable resource.
        val calSoftwareDrawable = ContextCompat.getDrawable(this, R.drawable.label_start_icon)
        val drawableWithColorFilterForColor = UIUtils.getDrawableWithColorFilterForColor(
            calSoftwareDrawable
                ?.mutate(), Color.BLACK
        )

        binding.label4.setCompoundDrawablesRelativeWithIntrinsicBounds(
            drawableWithColorFilterForColor,
            null,
            null,
            null
        )
        binding.label4.compoundDrawablePadding =
            resources.getDimension(R.dimen.compound_drawable_padding).toInt()

        //Setup spinner
        isdCodePickerHelper = CountryCodeSpinner(contentBinding.spnCountryCode, null, this)
        // Placed after the spinner is created, because showExpert, reached from the observers,
        // calls setupCountryCodePicker, which uses it.
        observeViewModel()
        // A restored expert is shown directly; otherwise the allocated expert is fetched, and the
        // result arrives through the splash-state observer.
        val expert = this.expert
        if (expert == null) {
            viewModel.fetchAllocatedExpert()
        } else {
            showExpert(expert)
        }
        // Re-applies a restored slot. The constraint set reaches the views only once the frame
        // container has an expert tag.
        selectedSlot?.let { showBookingSlot(it) }
    }

    /**
     * On the Done action it hides the keyboard and moves focus to focusHolder, which is made
     * focusable in touch mode first so that requestFocus can succeed. It returns true only for
     * Done, so other actions keep their default handling.
     */
    private val editorActionListener = TextView.OnEditorActionListener { v, actionId, _ ->
        var handled = false
        // View has been submitted
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            ViewUtils.hideKeyboard(v)

            // Move focus away from the phone number field
            contentBinding.focusHolder.isFocusable = true

            contentBinding.focusHolder.isFocusableInTouchMode = true

            contentBinding.focusHolder.requestFocus()
            handled = true
        }

        handled
    }

    /**
     * Splash state is wrapped in EventObserver; slot and activation messages use plain observers
     * bound to this lifecycle.
     */
    private fun observeViewModel() {
        viewModel.getSplashState().observe(
            this,
            EventObserver { data -> onExpertStateChanged(data) })
        viewModel.getBookingSlotState().observe(this) { res -> onBookingSlotChanged(res) }
        viewModel.getMessageState().observe(this) { res -> onActivationStateChanged(res) }
    }

    /**
     * An error, or a success without data, goes to the error view with the data's own status (null
     * when data is null). A loading state is sorted by the inner status. Any other case goes on to
     * handleExpertUiData.
     */
    private fun onExpertStateChanged(
        data: Resource<ExpertWithStatus>
    ) {

        if ("error" == data.status || (data.data == null && "success" == data.status)) {
            showCoachLoadError(data.data?.status, Exception(data.message))
            return
        }

        val uiData = data.data
        val status: String? = data.status

        if ("loading" == status) {
            when (uiData?.status) {
                "wait_state" -> showLoadingState()  // Show loading state
                "waiting_done" -> showCoachLoadError(
                    null,
                    Exception("ft_waiting_done")
                ) // Show failure state

                "initial_loading" -> {
                    // From the intro, initial loading shows the loading view. Otherwise nothing
                    // changes and the splash greeting stays.
                    if (isFromIntro) {
                         showLoadingState()  // Show loading state
                    }
                }

                else -> showCoachLoadError(null, Exception("no status found")) // Show failure state
            }
            return
        }

        uiData?.let { handleExpertUiData(it) }
    }

    /**
     * Ends the loading visuals first, so both the error path and the success path start from a
     * stopped animation.
     */
    private fun handleExpertUiData(expertUiData: ExpertWithStatus) {
        binding.progressBar.visibility = View.GONE
        stopLoadingAnimation()

        val pair = expertUiData.expertPair
        if (pair == null) {
            showCoachLoadError(null, Exception("no expert data pair found"))
            return
        }

        val expert = pair.second
        if (expert == null) {
            showCoachLoadError(null, Exception("no expert data found"))
            return
        }

        // Example: a pair whose first value is 1 hides the pick-another-expert button; INVISIBLE
        // keeps its space in the layout.
        if (pair.first <= 1) contentBinding.pickAnotherExpert.visibility = View.INVISIBLE

        showExpert(expert)
    }

    private fun onBookingSlotChanged(res: Resource<BookingSlot>?) {
        showBookingSlot(res?.data)
    }

    /**
     * A null resource counts as an error with a null message, which only dismisses the dialog and
     * re-enables the activate button. During loading, the data string chooses the progress dialog;
     * on success it chooses the next screen.
     */
    private fun onActivationStateChanged(res: Resource<String>?) {
        val message = res?.data

        //If activation state is not success, or if data is null in a successful state, show error
        if (res == null || "error" == res.status || (res.data == null && "success" == res.status)) {
            onActivationError(message)
            return
        }

        //Show progress if the state is loading. Otherwise, handle the result
        val data = res.data
        if ("loading" == res.status) {
            showActivationProgress(data)
            return
        }

        onActivationResult(data)
    }

    /**
     * Stores the expert, then records the phone-section visibility in the constraint set without
     * applying it. The card is revealed only after the avatar load succeeds or fails, through
     * onAvatarLoaded, the fade-out and showExpertDetails, which applies the set.
     */
    private fun showExpert(expert: Expert) {
        this.expert = expert

        val phoneNumber = profile.getPhoneNumber()
        selectCountryCodeFromProfile()

        // With a profile number, and the input not already open, a read-only number and an edit
        // button are shown. Otherwise the input and the ISD field are shown. The ISD view is also
        // hidden directly, because the set only takes effect later.
        if (!phoneNumber.isNullOrBlank() && contentBinding.phoneInputLayout.visibility != View.VISIBLE) {
            constraintSet.setVisibility(contentBinding.phoneNumberText.id, View.VISIBLE)
            constraintSet.setVisibility(contentBinding.phoneNumberLabel.id, View.VISIBLE)
            constraintSet.setVisibility(contentBinding.editPhoneNumber.id, View.VISIBLE)
            constraintSet.setVisibility(contentBinding.phoneInputLayout.id, View.INVISIBLE)
            constraintSet.setVisibility(contentBinding.isdCodeText.id, View.GONE)
            contentBinding.isdCodeText.visibility = View.GONE
            contentBinding.phoneNumberText.text = phoneNumber
            contentBinding.phoneInput.setText(phoneNumber)
        } else {
            constraintSet.setVisibility(contentBinding.phoneNumberText.id, View.INVISIBLE)
            constraintSet.setVisibility(contentBinding.phoneNumberLabel.id, View.INVISIBLE)
            constraintSet.setVisibility(contentBinding.editPhoneNumber.id, View.INVISIBLE)
            constraintSet.setVisibility(contentBinding.phoneInputLayout.id, View.VISIBLE)
            constraintSet.setVisibility(contentBinding.isdCodeText.id, View.VISIBLE)
        }

        if (isFromIntro) {
            // Safe calls because this binding field is nullable.
            contentBinding.toolbar?.visibility = View.VISIBLE
            contentBinding.toolbar?.setNavigationOnClickListener { onNavigationClicked() }
        } else {
            contentBinding.toolbar?.visibility = View.GONE
        }

        ExpertViewHolder(contentBinding.hsvFtFeatures, this).bind(expert)


        // The rounded avatar goes into iconTwo. On failure the placeholder is set on the card's
        // expertImage instead. Both paths continue the reveal unless the screen has finished.
        ImageLoader2.getRoundedBitmapAsync(
            this,
            expert.profile_pic,
            binding.iconTwo,
            R.drawable.expert_placeholder,
            object : BitmapLoadCallback {
                override fun onBitmapLoadFailed(imageUri: String?, brokenImage: Drawable?) {
                    // Callbacks can arrive after the screen is closed; returning here keeps them
                    // from touching views or starting the animation.
                    if (ObvivioUtils.isFinished(this@FreeTrialActivityV2)) {
                        return
                    }
                    contentBinding.expertImage.setImageResource(R.drawable.expert_placeholder)
                    onAvatarLoaded()
                }

                override fun onBitmapLoaded(
                    imageUri: String?,
                    loadedImage: Bitmap
                ) {
                    if (ObvivioUtils.isFinished(this@FreeTrialActivityV2)) {
                        return
                    }
                    onAvatarLoaded()
                }
            })
    }


    private fun onAvatarLoaded() {
        fadeOutLoadingOverlay()
    }


    private fun onNavigationClicked() {
        finish()
    }

    /**
     * Fades bottomLayout out over 200 ms. Both the end and the cancel callbacks reveal the
     * details, so a cancelled fade still shows the card; any exception is logged.
     */
    private fun fadeOutLoadingOverlay() {
        binding.bottomLayout.animate()
            .alpha(0f)
            .setDuration(200L)
            .setInterpolator(AccelerateDecelerateInterpolator())
            .setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    try {
                        revealExpertDetails()
                    } catch (e: Exception) {
                        ErrorLogger.logException(e)
                    }
                }

                override fun onAnimationCancel(animation: Animator) {
                    super.onAnimationCancel(animation)
                    try {
                        revealExpertDetails()
                    } catch (e: Exception) {
                        ErrorLogger.logException(e)
                    }
                }
            })
            .start()
    }

    private fun revealExpertDetails() {
        showExpertDetails()
    }

    /**
     * Setting the expert as tag on the click targets enables their onClick branches. The frame
     * container's tag is also the condition showBookingSlot checks before it applies the set.
     */
    private fun showExpertDetails() {
        // Hide loading overlay
        binding.bottomLayout.visibility = View.GONE
        stopLoadingAnimation()

        // Update expert info and show
        binding.label13.text = expert?.name
        contentBinding.expertName.text = expert?.name
        binding.frameContainer.tag = expert
        binding.iconSix.tag = expert
        binding.secondaryButton.tag = expert
        contentBinding.changeSlot.tag = expert

        binding.contentLayout.visibility = View.VISIBLE

        // Only "yoga", "trainer" and "dietitian" change the titles; any other type leaves the
        // previous text.
        when (expert?.expertType) {
            "yoga" -> {
                contentBinding.expertTypeTitle.text = getString(R.string.yoga_title)
                binding.label12.text = getString(R.string.yoga_subtitle)
            }

            "trainer" -> {
                contentBinding.expertTypeTitle.text = getString(R.string.trainer_title)
                binding.label12.text = getString(R.string.trainer_subtitle)
            }

            "dietitian" -> {
                contentBinding.expertTypeTitle.text = getString(R.string.dietitian_title)
                binding.label12.text = getString(R.string.dietitian_subtitle)
            }
        }

        binding.buttonRow.visibility = View.VISIBLE
        // The row is made visible first, and its alpha then animates to 1 over 200 ms after a 3000
        // ms delay.
        binding.buttonRow.animate().alpha(1f).setDuration(200L).setStartDelay(3000L).start()

        // Move expert box and shrink layout
        constraintSet.clear(binding.frameContainer.id, ConstraintSet.END)
        constraintSet.connect(binding.frameContainer.id, ConstraintSet.TOP, binding.label2.id, ConstraintSet.TOP)
        constraintSet.connect(binding.frameContainer.id, ConstraintSet.BOTTOM, binding.label1.id, ConstraintSet.BOTTOM)
        constraintSet.setVerticalBias(binding.frameContainer.id, 0f)

        // Ordering is sequential, so fade-out, bounds change and fade-in run one after another,
        // each taking the set's 900 ms duration after a 1000 ms start delay, about 3700 ms in
        // total.
        val transitionSet = TransitionSet()
            .setDuration(900)
            .setStartDelay(1000)
            .setInterpolator(AccelerateDecelerateInterpolator())
            .setOrdering(TransitionSet.ORDERING_SEQUENTIAL)
            .addTransition(Fade(Fade.OUT))
            .addTransition(ChangeBounds())
            .addTransition(Fade(Fade.IN))

        // Must come before applyTo so that the constraint changes are captured and animated rather
        // than applied at once.
        TransitionManager.beginDelayedTransition(binding.contentLayout, transitionSet)
        constraintSet.applyTo(binding.contentLayout)
    }

    /**
     * Shows the title, the playing animation and the message, keeps the button row visible and
     * hides the retry button.
     */
    private fun showLoadingState() {
        binding.label5.visibility = View.VISIBLE
        binding.label6.visibility = View.GONE
        binding.label5.text = getString(R.string.coach_loading_title)
        binding.lottieView.visibility = View.VISIBLE
        binding.lottieView.playAnimation()
        binding.label7.visibility = View.VISIBLE
        binding.label7.text = getString(R.string.coach_loading_message)
        binding.iconThree.visibility = View.GONE
        binding.buttonRow.visibility = View.VISIBLE
        binding.tertiaryButton.visibility = View.GONE
    }

    /**
     * The status only chooses the "state" text sent to the event logger and the crash reporter;
     * every branch logs the same coach_loaded failure event. Example: Exception("no status found")
     * with a null status logs state "no status found". The view then switches to the error texts
     * and the retry button.
     */
    private fun showCoachLoadError(status: String?, e: Exception?) {
        binding.progressBar.visibility = View.GONE
        stopLoadingAnimation()

        if ("api_success" == status) {
            val freeTrialFailureParams = HashMap<String, Any>(2)
            freeTrialFailureParams["coach_loaded"] = "failure"
            freeTrialFailureParams["version"] = "v2"
            CleverTapUtils.sendEventWithMap(
                "free_trial",
                freeTrialFailureParams
            )

            val params = HashMap<String, String>(3)
            params["status"] = "failure"
            params["state"] = "No Internet"
            params["version"] = "v2"
            EventLogger.logEventWithParams("FtCoachFailure", params)
            ErrorLogger.logError(Exception("ft no internet"))
        } else if ("api_failure" == status) {
            val freeTrialFailureParams = HashMap<String, Any>(2)
            freeTrialFailureParams["coach_loaded"] = "failure"
            freeTrialFailureParams["version"] = "v2"
            CleverTapUtils.sendEventWithMap(
                "free_trial",
                freeTrialFailureParams
            )

            val params = HashMap<String, String>(3)
            params["status"] = "failure"
            params["state"] = "response unsuccessful " + e?.message
            params["version"] = "v2"
            EventLogger.logEventWithParams("FtCoachFailure", params)
            ErrorLogger.logError(Exception("ft response unsuccessful " + e?.message))
        } else {
            val freeTrialFailureParams = HashMap<String, Any>(2)
            freeTrialFailureParams["coach_loaded"] = "failure"
            freeTrialFailureParams["version"] = "v2"
            CleverTapUtils.sendEventWithMap(
                "free_trial",
                freeTrialFailureParams
            )

            val params = HashMap<String, String>(3)
            params["status"] = "failure"
            // When e or its message is null, toString gives the text "null".
            params["state"] = e?.message.toString()
            params["version"] = "v2"
            EventLogger.logEventWithParams("FtCoachFailure", params)
            ErrorLogger.logError(Exception("ft " + e?.message))
        }

        binding.iconThree.visibility = View.VISIBLE
        binding.label5.visibility = View.VISIBLE
        binding.label6.visibility = View.GONE
        binding.label5.text = getString(R.string.error_title)
        binding.label7.visibility = View.VISIBLE
        binding.label7.text = getString(R.string.coach_load_error_message)
        binding.buttonRow.visibility = View.GONE
        binding.tertiaryButton.visibility = View.VISIBLE
    }

    /**
     * Any exception from stopping or hiding the animation is logged rather than thrown.
     */
    private fun stopLoadingAnimation() {
        try {
            binding.lottieView.cancelAnimation()
            binding.lottieView?.visibility = View.GONE
        } catch (e: Exception) {
            ErrorLogger.logException(e)
        }
    }

    override fun onStart() {
        super.onStart()
        // Registered only between onStart and onStop, so expert-sync events are received only
        // while the screen is started.
        EventBusHelper.register(this)
    }

    override fun onStop() {
        EventBusHelper.unregister(this)
        super.onStop()
    }

    /**
     * Being sticky, the last posted ExpertSyncEvent is delivered on registration as well. A
     * refetch happens only if the view model has flagged a connect request.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onExpertSyncComplete(event: ExpertSyncEvent) {
        EventBusHelper.getInstance(ExpertSyncEvent::class.java)
        if (viewModel.expertConnectRequested) {
            viewModel.fetchAllocatedExpert()
        }
    }

    /**
     * Writes the keys onCreate restores. A null expert or slot is stored under its key, and
     * onCreate then reads it back as null.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        outState.putParcelable("arg_expert", expert)
        outState.putParcelable("arg_selected_slot", selectedSlot)
        outState.putString("arg_edit_number", contentBinding.phoneInput.text.toString())
        super.onSaveInstanceState(outState)
    }

    private fun getBindingOf(): FreeTrialExpertDetailsBinding {
        return contentBinding
    }

    /**
     * The slot can come from the view model, from the booking result or from restored state. All
     * three paths share this method.
     */
    private fun showBookingSlot(selectedSlot: BookingSlot?) {
        this.selectedSlot = selectedSlot

        // With no slot, the slot container and consent icon are removed and the text keeps its
        // space. Like every call here, this changes the pending constraint set, which is applied
        // straight away once the expert details are shown.
        val shouldActivate = selectedSlot == null

        if (shouldActivate) {
            // Hide slot container and consent views
            constraintSet.setVisibility(getBindingOf().slotContainer.id, View.GONE)
            constraintSet.setVisibility(getBindingOf().consentIcon.id, View.GONE)
            constraintSet.setVisibility(getBindingOf().consentText.id, View.INVISIBLE)
            if (binding.frameContainer.tag != null) constraintSet.applyTo(binding.contentLayout)
            return
        }

        // Show slot container
        constraintSet.setVisibility(getBindingOf().slotContainer.id, View.VISIBLE)
        // With no consent helper the box counts as unchecked, so the consent views stay hidden.
        val isConsentChecked = progressOverlay?.isChecked() == true
        if (isConsentChecked) {
            // Show consent views
            constraintSet.setVisibility(getBindingOf().consentIcon.id, View.VISIBLE)
            constraintSet.setVisibility(getBindingOf().consentText.id, View.VISIBLE)
        } else {
            // Hide consent views
            constraintSet.setVisibility(getBindingOf().consentIcon.id, View.GONE)
            constraintSet.setVisibility(getBindingOf().consentText.id, View.INVISIBLE)
        }

        // Formats slot_date_time with the slot's display date and its start time.
        getBindingOf().slotText.text = getString(
            R.string.slot_date_time,
            selectedSlot.getDisplayDateForZenroViaUpcomingCall(),
            selectedSlot.displayStartTime
        )
        if (binding.frameContainer.tag != null) constraintSet.applyTo(binding.contentLayout)
    }

    /**
     * Matching uses an English-locale lowercase, so "Sabahan" selects the Malaysian label.
     * Ethnicities with no match keep the button's layout text.
     */
    private fun setEthnicityLabel() {
        val profile = this.profile
        val ethnicity = profile.getEthnicity().lowercase(Locale.ENGLISH)
        when (ethnicity) {
            "chinese" -> binding.secondaryButton.text = getString(R.string.activate_label_chinese)
            "malay", "sarawakian", "sabahan", "malaysian" -> binding.secondaryButton.text =
            getString(R.string.activate_label_malaysian)

            "indian" -> binding.secondaryButton.text = getString(R.string.activate_label_indian)
        }
    }

    private fun selectCountryCodeFromProfile() {
        setupCountryCodePicker()
    }

    /**
     * Returns early when the profile already holds a valid number. Otherwise it starts at index 0,
     * moves to "India" in the names array when found, and then lets a stored country code decide.
     * Example: a stored "my" becomes "MY" and is looked up in the codes array; a code that is not
     * found resets the index to 0. The same index serves both arrays, so they are read as aligned
     * by position.
     */
    private fun setupCountryCodePicker() {
        val profile = this.profile

        if (profile.isValidPhoneNumberSet()) return //Have phone number, no need to select ISD Code

        val context = rootView.context

        val isdCodes =
            context.resources.getStringArray(R.array.country_names)
        val countriesCode = context.resources.getStringArray(
            R.array.country_codes
        )

        //Get country Code from pref
        var spinnerSelectionPosition = 0
        val hmePref = HmePref.getInstance()
        val userLocaleData = hmePref.userLocationData
        val myCountryCode = userLocaleData?.countryCode?.uppercase(Locale.ENGLISH)

        //Select My Country by default
        val myCountry = "India"
        val myCountryPosition = isdCodes.indexOf(myCountry)

        if (myCountryPosition >= 0) {
            spinnerSelectionPosition = myCountryPosition
        }

        //If country code is available, select its position
        if (!myCountryCode.isNullOrEmpty()) {
            val myCountryPosition =
                countriesCode.indexOf(myCountryCode)
            spinnerSelectionPosition = if (myCountryPosition >= 0) myCountryPosition else 0
        }

        //Select spinner
        isdCodePickerHelper.setSelectedIndex(spinnerSelectionPosition)
    }

    /**
     * Sends whatever slot is selected at call time, which may be null.
     */
    private fun activateFreeTrial(
        expert: Expert,
        shouldUpdateProfile: Boolean,
        shouldBookSlot: Boolean
    ) {
        viewModel.activateFreeTrial(
            expert,
            selectedSlot,
            shouldUpdateProfile,
            shouldBookSlot
        )
    }

    /**
     * Returns true only when the activation request was sent directly. Invalid input and the
     * confirmation-dialog path both return false, so the caller keeps the button enabled.
     */
    private fun validateAndActivate(expert: Expert, shouldBookSlot: Boolean): Boolean {
        val isEditPhoneNumber = contentBinding.phoneInputLayout.visibility == View.VISIBLE
        val isShowingISDCode = contentBinding.isdCodeText.visibility == View.VISIBLE
        val isdCode = contentBinding.isdCodeText.text.toString()

        // ISD Code is shown, but empty
        if (isShowingISDCode && ObvivioUtils.isEmpty(isdCode)) {
            ToastUtils.showMessage(ObvivioApp.getInstance().getString(R.string.empty_isd_code_message))

            val params = HashMap<String, String>(2)
            params["status"] = "empty_isd"
            params["version"] = "v2"
            EventLogger.logEventWithParams("FtActivationFailure", params)
            return false
        }

        //Set default country code
        val profile = this.profile
        val profilePhoneNumber = profile.getPhoneNumber() ?: ""
        var phoneNumber = profilePhoneNumber

        // Default region for number validation; it is replaced only when the ISD field is visible.
        var isd: String = "IN"
        var shouldUpdatePhoneNumber = false

        // With the ISD field visible, the typed number gets the ISD prefix and is always saved.
        // With only the edit input visible, it is saved only if it differs from the profile
        // number. Otherwise the profile number is used unchanged.
        if (isShowingISDCode) { // User has no phone number in profile
            shouldUpdatePhoneNumber = true
            phoneNumber = isdCode + contentBinding.phoneInput.text.toString()
            isd = isdCodePickerHelper.getCountryCodeForIsd(isdCode)
        } else if (isEditPhoneNumber) { // User has edited phone number
            phoneNumber = contentBinding.phoneInput.text.toString()
            shouldUpdatePhoneNumber = profilePhoneNumber != phoneNumber
        }

        //Normalize phone number
        phoneNumber = phoneNumber.replace("-", "")
        phoneNumber = PhoneNumberUtils.normalizeNumber(phoneNumber)
        val numberWithoutIsd = phoneNumber.replace(isdCode, "")

        // Phone number is invalid
        if (FreeTrialUtils.isFTPhoneNumberInvalid(
                shouldBookSlot,
                numberWithoutIsd.isBlank(),
                PhoneNumberHelper.isValidPhoneNumberForRegion(phoneNumber, isd)
            )
        ) {
            // Passing false reopens the input without overwriting what the user typed.
            ToastUtils.showMessage(getString(R.string.invalid_phone_number_message))
            showPhoneNumberInput(false)
            ViewUtils.showKeyboard(contentBinding.phoneInput, this)

            val params = HashMap<String, String>(2)
            params["status"] = "invalid_ph_no"
            params["version"] = "v2"
            EventLogger.logEventWithParams("FtActivationFailure", params)

            CleverTapUtils.sendEventWithExtra(
                "free_trial",
                "activation_error",
                "invalid_ph_no"
            )
            return false
        }

        //All clear, hide keyboard if shown
        ViewUtils.hideKeyboard(this)

        //Save ISD code and phone number to profile
        if (!ObvivioUtils.isEmpty(isdCode)) {
            profile.setIsdCode(isdCode).commit()
        }
        if (phoneNumber.isNotBlank()) {
            profile.setPhoneNumber(phoneNumber).commit()
        }

        progressOverlay?.submitConsent()

        //Show activation confirmation dialog
        val ftPref = FreeTrialPrefs.getInstance()
        // The dialog appears only when the popup flag is on and a slot is chosen. Its confirm
        // button performs the activation later.
        if (ftPref.isActivationConfirmationPopup() && selectedSlot != null) {
            showActivationConfirmDialog(expert, shouldUpdatePhoneNumber, shouldBookSlot)
            return false
        }

        activateFreeTrial(expert, shouldUpdatePhoneNumber, shouldBookSlot)
        return true
    }

    /**
     * The message is built from the expert's name and the slot's day and time range, each falling
     * back to empty text.
     */
    private fun showActivationConfirmDialog(
        expert: Expert,
        shouldUpdatePhoneNumber: Boolean,
        shouldBookSlot: Boolean
    ) {
        val dialog =
            AlertDialog.Builder(this)
                .setTitle(getString(R.string.activation_confirm_title))
                .setMessage(
                    String.format(
                        getString(R.string.activation_confirm_message),
                        this.expert?.name ?: "",
                        selectedSlot?.getDisplayDayMonth() ?: "",
                        selectedSlot?.displayTimeRange ?: ""
                    )
                )
                .setPositiveButton(
                    R.string.confirm_and_activate
                ) { d: DialogInterface?, i: Int ->
                    onActivationConfirmed(expert, shouldUpdatePhoneNumber, shouldBookSlot, d, i)
                }
                .setNegativeButton(
                    R.string.cancel
                ) { d: DialogInterface?, i: Int ->
                    onActivationCancelled(d, i)
                }
                .show()

        addToDialogDismisser(dialog)
    }

    /**
     * Disables the activate button before sending the request, matching the direct path in
     * onClick.
     */
    private fun onActivationConfirmed(
        expert: Expert,
        shouldUpdatePhoneNumber: Boolean,
        shouldBookSlot: Boolean,
        d: DialogInterface?,
        i: Int
    ) {
        binding.secondaryButton.isEnabled = false
        activateFreeTrial(expert, shouldUpdatePhoneNumber, shouldBookSlot)

        CleverTapUtils.sendEventWithExtra(
            "free_trial",
            "activation_confirm_popup",
            "confirm_and_activate_click"
        )
    }

    /**
     * Only dismisses and logs; the phone number and consent saved during validation stay in place.
     */
    private fun onActivationCancelled(d: DialogInterface?, which: Int) {
        d?.dismiss()
        CleverTapUtils.sendEventWithExtra(
            "free_trial",
            "activation_confirm_popup",
            "cancel_click"
        )
    }

    /**
     * Changes the views directly rather than the pending constraint set. With a valid profile
     * number, the ISD field and the spinner are hidden and the cursor goes to the end of the text;
     * otherwise both are shown for entry.
     */
    private fun showPhoneNumberInput(setProfileNumber: Boolean) {
        val profile = this.profile
        if (profile.isValidPhoneNumberSet()) {
            contentBinding.isdCodeText.visibility = View.GONE

            if (setProfileNumber) {
                contentBinding.phoneInput.setText(profile.getPhoneNumber())
            }

            contentBinding.phoneInput.let { editText ->
                editText.setSelection(editText.text.length)
                editText.requestFocus()
            }

            contentBinding.spnCountryCode.visibility = View.GONE
        } else {
            contentBinding.isdCodeText.visibility = View.VISIBLE
            contentBinding.spnCountryCode.visibility = View.VISIBLE
        }

        ViewUtils.showKeyboard(contentBinding.phoneInput)
        contentBinding.phoneInputLayout.visibility = View.VISIBLE
        contentBinding.phoneNumberLabel.visibility = View.INVISIBLE
        contentBinding.phoneNumberText.visibility = View.INVISIBLE
        contentBinding.editPhoneNumber.visibility = View.INVISIBLE
    }

    /**
     * Closes the progress dialog, passes the current expert and slot to the success screen, then
     * finishes this one.
     */
    private fun openActivationSuccess() {
        dismissProgressDialog()
        FtActivationSuccessActivityV2.start(
            this,
            expert,
            selectedSlot
        )
        finish()
    }

    /**
     * Always dismisses the dialog and re-enables the activate button. Only "no_internet" and
     * "ft_activate_failed" show a message.
     */
    private fun onActivationError(status: String?) {
        dismissProgressDialog()
        binding.secondaryButton.isEnabled = true

        if ("no_internet" == status) {
            ObvivioUtils.showNoInternetMessage()
            return
        }

        if ("ft_activate_failed" == status) {
            var myMessage: String? = null
            if (myMessage.isNullOrBlank()) {
                myMessage = getString(R.string.generic_error_message)
            }
            val myMessage1 = myMessage
            ToastUtils.showMessage(myMessage1)
        }
    }

    /**
     * The status chooses the dialog title; "fetch_allocated_expert_start" shows a message with no
     * title. Other loading statuses open no dialog.
     */
    private fun showActivationProgress(status: String?) {
        if ("ft_activation_start" == status) {
            startProgressDialog(
                getString(R.string.activation_progress_title),
                getString(R.string.progress_wait_message),
                false
            )
            return
        }

        if ("conforming_slot_start" == status) {
            startProgressDialog(
                getString(R.string.slot_confirmation_progress_title),
                getString(R.string.progress_wait_message),
                false
            )
        }

        if ("fetch_allocated_expert_start" == status) {
            startProgressDialog(null, getString(R.string.fetching_expert_message), false)
        }
    }

    /**
     * "ft_activate_success" opens the success screen. "send_to_preferred_time" opens slot booking
     * for the current expert, or the preferred-time screen when there is none, and finishes. Both
     * log slot availability. Other statuses only close the dialog.
     */
    private fun onActivationResult(status: String?) {
        dismissProgressDialog()
        if ("ft_activate_success" == status) {
            openActivationSuccess()
            FreeTrialUtils.sendFtSlotAvailabilityEvent(true)
            return
        }

        if ("send_to_preferred_time" == status) {
            val expert = this.expert
            if (expert != null) {
                startActivity(BookingActivity.createFreeTrialIntent(this, expert.username))
            } else {
                SendPreferredTimeActivity.start(
                    this,
                    BookingUtils.shouldShowFtActivationSuccess()
                )
            }

            FreeTrialUtils.sendFtSlotAvailabilityEvent(false)
            finish()
        }
    }

    /**
     * Tagged with the dialog's class name; its dismissal comes back through onFeedbackDismissed.
     */
    private fun showFeedbackDialog() {
        FreeTrialFeedbackDialog.newInstance().show(
            supportFragmentManager,
            FreeTrialFeedbackDialog::class.java.name
        )
    }

    /**
     * Sets the back-from-free-trial flag before navigating. It does not finish this screen itself.
     */
    private fun exitFreeTrial() {
        FreeTrialUtils.getInstance().setIsBackPressedFromFreeTrial(true)

        if ("old_cohort" == source) {
            PremiumAppUtils.goToDashboardAndOpenDashboardPosition(this)
            return
        }

        PremiumAppUtils.goToDashboardAndOpenExpertTab(this)
    }

    /**
     * phone_number and phone_number_mandatory are sent as the text "true" or "false", while
     * scratch_card is sent as a Boolean. phone_number_mandatory is the inverse of the A/B test
     * flag.
     */
    private fun trackPageOpened() {
        val params = HashMap<String, Any>(4)
        params["popup_source"] = source ?: "notification"
        params["phone_number"] = profile.isValidPhoneNumberSet().toString()
        params["scratch_card"] = isScratchCard
        params["phone_number_mandatory"] =
            (!AppConfigPreference.isFtPhoneNumberAbTestEnabled()).toString()
        params["version"] = "v2"
        CleverTapUtils.sendEventWithMap(
            "free_trial",
            params
        )
    }

}
