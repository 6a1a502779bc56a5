/*
 * Runs the free-trial activation screen: it checks the profile's trial status, asks
 * FreeTrialViewModel for an allocated coach and a booking slot, then fades a splash into a coach
 * card once the coach picture has loaded. Three LiveData streams drive the UI (coach, booking slot
 * and activation), each keyed by "loading", "success" and "error" statuses plus state strings.
 * Visibility and constraint edits from showCoach and showBookingSlot collect in one shared
 * ConstraintSet, and only bindCoach applies it to cl_coach_layout. Pressing Get Started writes the
 * phone and ISD code into the profile before asking the view model to activate. The expert, the
 * slot and the typed phone text survive recreation, and a restored expert skips the fetch.
 */
package com.obvivio.basic.free_trial.view.activity

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.app.Activity
import android.arch.lifecycle.ViewModelProviders
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.support.constraint.ConstraintLayout
import android.support.constraint.ConstraintSet
import android.support.transition.ChangeBounds
import android.support.transition.Fade
import android.support.transition.TransitionManager
import android.support.transition.TransitionSet
import android.support.v4.content.ContextCompat
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Spinner
import android.widget.TextView
import com.obvivio.basic.BaseActivity5
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.R
import com.obvivio.basic.activities.BookingActivity
import com.obvivio.basic.activities.SendPreferredTimeActivity
import com.obvivio.basic.analytics.Analytics
import com.obvivio.basic.callbacks.ImageLoadCallback
import com.obvivio.basic.expert_selection.common.ExpertBioActivity
import com.obvivio.basic.expert_selection.free_user.AllExpertListActivity
import com.obvivio.basic.extensions.ViewUtils
import com.obvivio.basic.free_trial.data.model.FreeTrialResponse
import com.obvivio.basic.free_trial.view.binder.CoachCardBinder
import com.obvivio.basic.free_trial.view.viewmodel.FreeTrialViewModel
import freetrial3.FreeTrialViewModelFactory
import com.obvivio.basic.freetrial.FtActivationSuccessActivity
import com.obvivio.basic.helpers.CountryCodePickerHelper
import com.obvivio.basic.intercom.IntercomHelper
import com.obvivio.basic.livedata.Resource2
import com.obvivio.basic.livedata.ResourceObserver
import com.obvivio.basic.models.Expert
import com.obvivio.basic.preference.FeatureFlags
import com.obvivio.basic.preference.LocaleProvider
import com.obvivio.basic.rest.models.BookingSlot
import com.obvivio.basic.utils.BookingUtils
import com.obvivio.basic.utils.CleverTapUtils
import com.obvivio.basic.utils.FreeTrialUtils
import com.obvivio.basic.utils.ObvivioUtils
import com.obvivio.basic.utils.ImageLoader
import com.obvivio.basic.utils.PremiumAppUtils
import com.obvivio.basic.utils.ToastUtils
import com.obvivio.basic.utils.UIUtils

class FreeTrialActivityV3 : BaseActivity5(), View.OnClickListener, CountryCodePickerHelper.CountryCodeListener {
    /**
     * Launch source. "card_click" keeps the wait and failure views on screen, while any other
     * value finishes the activity in those states. "old_cohort" changes where back navigation
     * goes, and analytics falls back to "notification" when it is null.
     */
    private var source: String? = null
    /**
     * Headline text. When it is null or blank, onCreate replaces it with the congratulations
     * string built from the profile display name.
     */
    private var splashText: String? = null
    private lateinit var viewModel: FreeTrialViewModel
    /**
     * Last slot that was shown, and the slot passed to activateFreeTrial. A null slot from the
     * view model hides the slot rows but does not clear this value.
     */
    private var selectedSlot: BookingSlot? = null
    /**
     * Coach currently on screen, set by showCoach and by the coach picker result. When it is
     * restored as non-null, the allocation and slot fetches are skipped.
     */
    private var expert: Expert? = null
    private lateinit var isdCodePickerHelper: CountryCodePickerHelper
    /**
     * Cloned from layout_ft_coach_2 in onCreate. Edits made here have no effect until bindCoach
     * applies the set.
     */
    private val constraintSet = ConstraintSet()

    override fun readArguments(arguments: Bundle) {
        // Both extras default to null when absent, which the rest of the class treats as "no
        // source" and "use the default splash".
        source = arguments.getString(ARG_SOURCE, null)
        splashText = arguments.getString(ARG_SPLASH_TEXT, null)
    }

    override fun getLayoutResId() = R.layout.activity_free_trial_v3

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Restores the state saved in onSaveInstanceState. The phone text goes straight back into
        // et_phone_no so an edit in progress survives rotation.
        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey(ARG_EXPERT)) {
                expert = savedInstanceState.getParcelable(ARG_EXPERT)
            }
            if (savedInstanceState.containsKey(ARG_SELECTED_SLOT)) {
                // The safe cast leaves selectedSlot null instead of throwing if the stored value
                // is not a BookingSlot.
                selectedSlot = savedInstanceState.getSerializable(ARG_SELECTED_SLOT) as? BookingSlot
            }
            if (savedInstanceState.containsKey(ARG_EDIT_NUMBER)) {
                savedInstanceState.getString(ARG_EDIT_NUMBER)?.let {
                    findViewById<EditText>(R.id.et_phone_no).setText(it)
                }
            }
        }

        ViewUtils.setGone(getToolbar())

        // Both early exits return before viewModel is initialised, so nothing below them may run
        // on these paths.
        if (profile.isFreeTrialActivated) {
            PremiumAppUtils.goToDashboardAndOpenPelmeTor(this)
            finish()
            return
        }

        if (!profile.isEligibleForFreeTrial) {
            finish()
            return
        }

        // The factory gets the source. Registering the view model as a lifecycle observer lets it
        // react to this activity's lifecycle events.
        viewModel = ViewModelProviders.of(
            this, FreeTrialViewModelFactory(source, ObvivioApp.getInstance())
        )[FreeTrialViewModel::class.java]
        lifecycle.addObserver(viewModel)

        ToastUtils.showMessageForDebug(source)

        if (splashText.isNullOrBlank()) {
            splashText = getString(R.string.congratulations_name, profile.displayName.trim())
        }
        findViewById<TextView>(R.id.tv_ft_splash).text = splashText

        trackScreenView()

        // Captures the target constraints of the coach-card layout. Later visibility and anchoring
        // changes are layered on top and applied together in bindCoach.
        constraintSet.clone(this, R.layout.layout_ft_coach_2)

        findViewById<ImageView>(R.id.iv_slot_edit).setOnClickListener(this)
        findViewById<ImageView>(R.id.iv_phone_edit).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_coach_change).setOnClickListener(this)
        findViewById<Button>(R.id.btn_try_again).setOnClickListener(this)
        findViewById<FrameLayout>(R.id.fl_coach_pic).setOnClickListener(this)
        findViewById<Button>(R.id.btn_get_started).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_country_code).setOnClickListener(this)
        findViewById<EditText>(R.id.et_phone_no).setOnEditorActionListener(editorActionListener)

        // mutate() gives this view its own drawable state, so the black filter does not tint other
        // users of the same gift icon.
        val giftDrawable = ContextCompat.getDrawable(this, R.drawable.ic_gift_24dp)?.mutate()
        giftDrawable?.setColorFilter(Color.BLACK, PorterDuff.Mode.SRC_IN)
        findViewById<TextView>(R.id.tv_free_text).setCompoundDrawablesRelativeWithIntrinsicBounds(giftDrawable, null, null, null)
        findViewById<TextView>(R.id.tv_free_text).compoundDrawablePadding = resources.getDimension(R.dimen.content_gutter).toInt()

        val spinnerCc = findViewById<Spinner>(R.id.spn_country_code)
        // The helper reports picks through onIsdCodeSelected, which writes tv_country_code.
        // getPhoneInput and submitPhoneAndActivate read that value back.
        isdCodePickerHelper = CountryCodePickerHelper(spinnerCc, this)

        // A "success" status with null data counts as a failure. Its state is then null, so
        // showCoachFailure sends no analytics event and only updates the UI.
        viewModel.coachLiveData.observe(this, ResourceObserver { data: Resource2<FreeTrialResponse> ->
            val failure = "error" == data.status || data.data == null && "success" == data.status
            if (failure) {
                showCoachFailure(data.data?.state, Exception(data.message))
                return@ResourceObserver
            }

            val result = data.data
            // While loading, "wait_state" shows the selecting message and "initial_loading" keeps
            // the splash. Any other loading state, including one with null data, is treated as a
            // failure.
            if ("loading" == data.status) {
                when (result?.state) {
                    "wait_state" -> showSelectingCoachState()
                    "initial_loading" -> {}
                    else -> showCoachFailure(null, null)
                }
                return@ResourceObserver
            }

            result?.let { onCoachResult(it) }
        })

        // Null data is passed through on purpose, so showBookingSlot hides the slot rows.
        viewModel.bookingSlotLiveData.observe(this, { bookingSlotResource ->
            showBookingSlot(bookingSlotResource?.data)
        })

        // The activation data is a plain state string. A null resource, an error, or a success
        // without data goes to handleActivationState, loading goes to the progress dialog, and
        // anything else counts as done.
        viewModel.activationLiveData.observe(this, { activation ->
            val state = activation?.data
            val failure = activation == null || activation.status == "error" ||
                    activation.data == null && "success" == activation.status
            if (failure) {
                handleActivationState(state)
                return@observe
            }

            if ("loading" == activation?.status) {
                showActivationProgress(state)
                return@observe
            }

            handleActivationDone(state)
        })

        // Copying to a local val allows the smart cast, because expert is a mutable property.
        val currentExpert = expert
        if (currentExpert == null) {
            viewModel.fetchAllocatedExpert()
            viewModel.fetchBookingSlot()
        } else {
            showCoach(currentExpert)
        }

        // Shows a restored slot at once. A fresh start gets its slot from bookingSlotLiveData
        // instead.
        selectedSlot?.let {
            showBookingSlot(it)
        }
    }

    private fun handleActivationDone(state: String?) {
        // Dismisses the dialog first, so a state not listed below still clears the activation
        // progress.
        dismissProgressDialog()

        when (state) {
            "ft_activate_success" -> onActivationSuccess()
            "send_to_preferred_time" -> {
                IntercomHelper.logEvent("Consultation Call", "source", "free trial")
                SendPreferredTimeActivity.start(this, BookingUtils.shouldShowFtActivationSuccess())
                finish()
            }
        }
    }

    private fun showActivationProgress(state: String?) {
        // Only these three states open a dialog. Other loading states leave whatever dialog is
        // already showing.
        when (state) {
            "fetch_allocated_expert_start" -> showProgressDialog(null, getString(R.string.fetching_allocated_expert), false)
            "conforming_slot_start" -> showProgressDialog(getString(R.string.booking_slot), getString(R.string.please_wait), false)
            "ft_activation_start" -> showProgressDialog(getString(R.string.activating_free_trial), getString(R.string.please_wait), false)
        }
    }

    private fun handleActivationState(state: String?) {
        // Unknown failure states only close the dialog, with no message shown.
        dismissProgressDialog()

        when (state) {
            "ft_activate_failed" ->
                ToastUtils.showMessage(getString(R.string.some_error_occur))
            "no_internet" -> ObvivioUtils.showNoInternetMessage()
        }
    }

    private fun onCoachResult(it: FreeTrialResponse) {
        val pair = it.expertWithCount
        if (pair == null) {
            showCoachFailure(null, null)
            return
        }

        // The pair holds the number of available experts and the allocated expert. For example,
        // (1, expert) hides the change-coach link because there is no alternative. Invisible keeps
        // the link's space in the layout.
        val (experts, e) = pair
        if (e != null) {
            if (experts <= 1) {
                ViewUtils.setInvisible(findViewById<TextView>(R.id.tv_coach_change))
            }
            showCoach(e)
        } else {
            showCoachFailure(null, null)
        }
    }

    private fun showCoach(expert: Expert) {
        this.expert = expert
        val phone = profile.phoneNumber

        preselectCountryCode()

        // Shows the edit field when the profile has no number, or when the editor is already open,
        // so changing coach does not collapse a number being typed.
        val showPhoneEditText = phone.isNullOrBlank() || ViewUtils.isVisible(findViewById<View>(R.id.ll_phone_no))
        val visibilityPhoneEditText: Int
        val visibilityPhoneView: Int

        if (showPhoneEditText) {
            visibilityPhoneEditText = ConstraintSet.VISIBLE
            visibilityPhoneView = ConstraintSet.INVISIBLE
        } else {
            visibilityPhoneView = ConstraintSet.VISIBLE
            visibilityPhoneEditText = ConstraintSet.INVISIBLE
            findViewById<TextView>(R.id.tv_phone_value).text = phone
        }

        // These go into the shared ConstraintSet rather than onto the views, so they show only
        // when bindCoach applies the set.
        constraintSet.setVisibility(findViewById<TextView>(R.id.tv_phone_value).id, visibilityPhoneView)
        constraintSet.setVisibility(findViewById<TextView>(R.id.tv_phone_title).id, visibilityPhoneView)
        constraintSet.setVisibility(findViewById<ImageView>(R.id.iv_phone_edit).id, visibilityPhoneView)

        constraintSet.setVisibility(findViewById<View>(R.id.ll_phone_no).id, visibilityPhoneEditText)

        CoachCardBinder(findViewById<HorizontalScrollView>(R.id.hsv_ft_features), this).bind(expert)

        // Both load success and load failure go on to animateSplashOut, so a broken picture URL
        // still reveals the card. The isFinished check avoids touching views after the activity
        // has closed.
        ImageLoader.getRoundedBitmapAsync(this, expert.profile_pic, findViewById<ImageView>(R.id.iv_coach_pic), R.drawable.img_placeholder_profile, object : ImageLoadCallback {
            override fun onImageLoaded(url: String?, bitmap: Bitmap?) {
                if (ObvivioUtils.isFinished(this@FreeTrialActivityV3)) {
                    return
                }

                animateSplashOut(expert)
            }

            override fun onImageLoadFailed(url: String?, drawable: Drawable?) {
                if (ObvivioUtils.isFinished(this@FreeTrialActivityV3)) {
                    return
                }

                findViewById<ImageView>(R.id.iv_coach_pic).setImageResource(R.drawable.img_placeholder_profile)
                animateSplashOut(expert)
            }
        })
    }

    private fun animateSplashOut(expert: Expert) {
        // A 200 ms fade of the splash. Android calls onAnimationEnd after onAnimationCancel, so a
        // cancelled fade can run bindCoach twice, and bindCoach has to tolerate that.
        findViewById<ConstraintLayout>(R.id.fl_ft_splash).animate()
            .alpha(0f)
            .setDuration(200)
            .setInterpolator(AccelerateDecelerateInterpolator())
            .setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    try {
                        bindCoach(expert)
                    } catch (ignore: Exception) {
                    }

                }

                override fun onAnimationCancel(animation: Animator) {
                    super.onAnimationCancel(animation)
                    try {
                        bindCoach(expert)
                    } catch (ignore: Exception) {
                    }

                }
            })
            .start()
    }

    private fun bindCoach(expert: Expert) {
        // Hides the splash only once the fade has ended, then fills both the splash and the card
        // name fields.
        ViewUtils.setGone(findViewById<ConstraintLayout>(R.id.fl_ft_splash))
        findViewById<TextView>(R.id.tv_splash_coach_name).text = expert.name
        findViewById<TextView>(R.id.tv_coach_name).text = expert.name
        // onClick reads the expert back from these tags, so the picture, slot-edit and Get Started
        // clicks do nothing until this line has run.
        findViewById<FrameLayout>(R.id.fl_coach_pic).tag = expert
        findViewById<ImageView>(R.id.iv_slot_edit).tag = expert
        findViewById<Button>(R.id.btn_get_started).tag = expert
        ViewUtils.setVisible(findViewById<ConstraintLayout>(R.id.cl_coach_layout))
        // An expertType not listed here leaves both description texts as they are in the layout.
        when (expert.expertType) {
            "dietitian" -> {
                findViewById<TextView>(R.id.tv_coach_desc).text = getString(R.string.diet_coach_ft_2)
                findViewById<TextView>(R.id.tv_spalsh_coach_desc).text = getString(R.string.diet_coach_ft)
            }
            "trainer" -> {
                findViewById<TextView>(R.id.tv_coach_desc).text = getString(R.string.fitness_coach_ft_2)
                findViewById<TextView>(R.id.tv_spalsh_coach_desc).text = getString(R.string.fitness_coach_ft)
            }
            "yoga" -> {
                findViewById<TextView>(R.id.tv_coach_desc).text = getString(R.string.yoga_coach_ft_2)
                findViewById<TextView>(R.id.tv_spalsh_coach_desc).text = getString(R.string.yoga_coach_ft)
            }
        }
        // Get Started fades in three seconds after the card appears.
        findViewById<Button>(R.id.btn_get_started).animate().alpha(1f).setDuration(200).setStartDelay(3000).start()

        // Re-anchors the coach picture between the top of the name and the bottom of the
        // description, and zeroes its alpha in the set, so the transition below moves it there and
        // fades it back in.
        constraintSet.clear(findViewById<FrameLayout>(R.id.fl_coach_pic).id, ConstraintSet.END)
        constraintSet.connect(findViewById<FrameLayout>(R.id.fl_coach_pic).id, ConstraintSet.TOP, findViewById<TextView>(R.id.tv_coach_name).id, ConstraintSet.TOP)
        constraintSet.connect(findViewById<FrameLayout>(R.id.fl_coach_pic).id, ConstraintSet.BOTTOM, findViewById<TextView>(R.id.tv_coach_desc).id, ConstraintSet.BOTTOM)
        constraintSet.setAlpha(findViewById<FrameLayout>(R.id.fl_coach_pic).id, 0f)

        // Fade out, move, then fade in, one after the other
        val set = TransitionSet()
        // TransitionSet passes this duration to each child, so the three sequential steps take
        // about 2.7 s after the 1 s start delay.
        set.setDuration(900L)
        set.setStartDelay(1000L)
        set.setInterpolator(AccelerateDecelerateInterpolator())
        set.setOrdering(TransitionSet.ORDERING_SEQUENTIAL)
        set.addTransition(Fade(Fade.OUT)).addTransition(ChangeBounds()).addTransition(Fade(Fade.IN))
        TransitionManager.beginDelayedTransition(findViewById<ConstraintLayout>(R.id.cl_coach_layout), set)
        // Applying the set here also makes any earlier phone and slot visibility edits take
        // effect, under the same transition.
        constraintSet.applyTo(findViewById<ConstraintLayout>(R.id.cl_coach_layout))
    }

    private fun showBookingSlot(slot: BookingSlot?) {
        // These changes only reach the screen the next time bindCoach applies the set.
        // selectedSlot keeps its earlier value.
        if (slot == null) {
            constraintSet.setVisibility(findViewById<View>(R.id.iv_calender).id, ConstraintSet.GONE)
            constraintSet.setVisibility(findViewById<View>(R.id.tv_slot_value).id, ConstraintSet.GONE)
            constraintSet.setVisibility(findViewById<View>(R.id.tv_slot_title).id, ConstraintSet.GONE)
            constraintSet.setVisibility(findViewById<View>(R.id.iv_slot_edit).id, ConstraintSet.GONE)
            return
        }
        selectedSlot = slot
        // The slot text is set on the view directly, so it updates immediately, unlike the
        // visibility edits above.
        findViewById<TextView>(R.id.tv_slot_value).text = getString(R.string.booking_slot_display,
            slot.getDisplayDateForZenroViaUpcomingCall(), slot.getDisplayStartTime())
    }

    private fun showSelectingCoachState() {
        // Only a "card_click" launch stays open with a "please wait" message; any other source
        // simply closes the screen.
        if (source == "card_click") {
            ViewUtils.setVisible(findViewById<TextView>(R.id.tv_ft_splash))
            ViewUtils.setGone(findViewById<TextView>(R.id.tv_ft_splash_extra))
            findViewById<TextView>(R.id.tv_ft_splash).text = getString(R.string.ft_selecting_coach)
            ViewUtils.setVisible(findViewById<TextView>(R.id.tv_ft_wait_splash_extra))
            findViewById<TextView>(R.id.tv_ft_wait_splash_extra).text = getString(R.string.please_give_us_a_moment)
        } else {
            finish()
        }
    }

    private fun showCoachFailure(cause: String?, e: Exception?) {
        // Analytics are sent only for the "api_failure" and "api_success" causes. Callers that
        // pass null skip straight to the UI handling below.
        when (cause) {
            "api_failure" -> {
                CleverTapUtils.sendEventWithMap(
                    "free_trial", hashMapOf<String, Any>(
                        "coach_loaded" to "failure",
                        "version" to "v2"
                    )
                )
                Analytics.sendEvent(
                    "FtCoachFailure", hashMapOf(
                        "status" to "failure",
                        "state" to "response unsuccessful ${e?.message}",
                        "version" to "v2"
                    )
                )
            }
            "api_success" -> {
                CleverTapUtils.sendEventWithMap(
                    "free_trial", hashMapOf<String, Any>(
                        "coach_loaded" to "failure",
                        "version" to "v2"
                    )
                )
                Analytics.sendEvent(
                    "FtCoachFailure", hashMapOf(
                        "status" to "failure",
                        "state" to "No Internet",
                        "version" to "v2"
                    )
                )
            }
        }

        // A "card_click" launch keeps the screen open with the failure views and a try-again
        // button; any other source closes it.
        if (source == "card_click") {
            findViewById<ImageView>(R.id.iv_failed).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_ft_splash).visibility = View.VISIBLE
            ViewUtils.setGone(findViewById<TextView>(R.id.tv_ft_splash_extra))
            findViewById<TextView>(R.id.tv_ft_splash).text = getString(R.string.oops)
            findViewById<TextView>(R.id.tv_ft_wait_splash_extra).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_ft_wait_splash_extra).text = getString(R.string.ft_failure_message)
            findViewById<Button>(R.id.btn_try_again).visibility = View.VISIBLE
        } else {
            finish()
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.fl_coach_pic -> {
                // A missing tag returns quietly. A tag holding something other than an Expert
                // would throw on the cast.
                val expertObj = v?.tag as Expert? ?: return
                val intent = Intent(this, ExpertBioActivity::class.java)
                intent.putExtra("page_source", 4)
                intent.putExtra("expert_user_name", expertObj.username)
                intent.putExtra("expert_type", expertObj.expertType)
                startActivity(intent)
            }
            R.id.iv_phone_edit -> {
                showPhoneEditor()
                CleverTapUtils.sendEventWithMap("free_trial", hashMapOf<String, Any>("user_action" to
                    "edit_number_click", "version" to "v2"))
            }
            R.id.tv_country_code -> {
                findViewById<Spinner>(R.id.spn_country_code).performClick()
            }
            R.id.btn_get_started -> {
                val expertGet = v?.tag as Expert? ?: return
                // Phone entry is mandatory unless the feature flag marks it optional.
                submitPhoneAndActivate(expertGet, !FeatureFlags.isPhoneNumberOptional())
                CleverTapUtils.sendEventWithMap("free_trial", hashMapOf<String, Any>(
                    "user_action" to "activate_free_trial_click",
                    "version" to "v2"))
            }
            R.id.btn_try_again -> {
                PremiumAppUtils.goToDashboardAndOpenPelmeTor(this)
                finish()
            }
            R.id.tv_coach_change -> {
                CleverTapUtils.sendEventWithMap("free_trial", hashMapOf<String, Any>(
                    "user_action" to "pick_another_coach_click",
                    "version" to "v2"))
                // Request code 3649 returns the picked coach under ARG_EXPERT, and
                // onActivityResult handles it.
                startActivityForResult(AllExpertListActivity.getStartIntent(this, 4), 3649)
            }
            R.id.iv_slot_edit -> {
                val expertSlot = v?.tag as Expert? ?: return
                CleverTapUtils.sendEventWithMap(
                    "free_trial", hashMapOf<String, Any>(
                        "user_action" to "change_slot_click",
                        "version" to "v2"
                    )
                )
                val intent = BookingActivity.getStartIntent(
                    this,
                    expertSlot.username,
                    4,
                    true
                )
                // Request code 3648 returns the picked slot under ARG_SELECTED_SLOT.
                startActivityForResult(intent, 3648)
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Null values are stored under their keys too. onCreate then reads null back, which
        // behaves like a fresh start.
        outState.putParcelable(ARG_EXPERT, expert)
        outState.putSerializable(ARG_SELECTED_SLOT, selectedSlot)
        outState.putString(ARG_EDIT_NUMBER, findViewById<EditText>(R.id.et_phone_no).text.toString())
        super.onSaveInstanceState(outState)
    }

    private fun showPhoneEditor() {
        // With a valid stored number, the editor is prefilled with it and the ISD picker is
        // hidden. Without one, the picker is shown so a code can be chosen.
        if (profile.isValidPhoneNumberSet) {
            ViewUtils.setGone(findViewById<TextView>(R.id.tv_country_code))
            findViewById<EditText>(R.id.et_phone_no).setText(profile.phoneNumber)
            ViewUtils.moveCursorToEnd(findViewById<EditText>(R.id.et_phone_no))
            ViewUtils.setGone(findViewById<Spinner>(R.id.spn_country_code))
        } else {
            ViewUtils.setVisible(findViewById<TextView>(R.id.tv_country_code))
            ViewUtils.setVisible(findViewById<Spinner>(R.id.spn_country_code))
        }
        UIUtils.showKeyboard(findViewById<EditText>(R.id.et_phone_no))
        // These visibilities are set on the views directly, so they act at once. getPhoneInput
        // decides its source from ll_phone_no's visibility.
        ViewUtils.setVisible(findViewById<LinearLayout>(R.id.ll_phone_no))
        ViewUtils.setInvisible(findViewById<TextView>(R.id.tv_phone_title))
        ViewUtils.setInvisible(findViewById<TextView>(R.id.tv_phone_value))
        ViewUtils.setInvisible(findViewById<ImageView>(R.id.iv_phone_edit))
    }

    private fun preselectCountryCode() {
        // Skips preselection when the profile already holds a valid number.
        if (profile.isValidPhoneNumberSet) {
            return
        }

        val context = getContentView().context
        val countryNames = context.resources.getStringArray(R.array.country_names)
        val countryCodes = context.resources.getStringArray(R.array.country_codes)

        val lud = LocaleProvider.getInstance().userLocaleData
        val code = lud?.countryCode?.toUpperCase()

        // Defaults to India's index, or to 0 if that name is missing. A locale country code found
        // in country_codes takes priority; for example, a code at index 5 selects 5, and an
        // unknown code keeps the default.
        var position = countryNames?.indexOf("India") ?: 0
        if (position < 0) {
            position = 0
        }

        if (!code.isNullOrEmpty()) {
            val matchedPosition = countryCodes?.indexOf(code) ?: -1
            if (matchedPosition >= 0) {
                position = matchedPosition
            }
        }

        isdCodePickerHelper.setSelection(position)
    }

    private fun submitPhoneAndActivate(expert: Expert, isPhoneMandatory: Boolean) {

        // When the number is required and invalid, the editor opens with the keyboard, a failure
        // event is logged, and activation is not requested.
        if (isPhoneMandatory && !ObvivioUtils.isPhoneNumberValid(getPhoneInput())) {
            ToastUtils.showMessage(getString(R.string.enter_valid_phone_number))
            showPhoneEditor()
            UIUtils.showKeyboard(findViewById<EditText>(R.id.et_phone_no), this)
            Analytics.sendEvent(
                "FtActivationFailure", hashMapOf(
                    "status" to "invalid_ph_no",
                    "version" to "v2"
                )
            )
            return
        }

        UIUtils.hideKeyboard(this)

        val phone = getPhoneInput()
        // Compared before the profile is overwritten, so it reflects whether the entry differs
        // from the stored number.
        val isPhoneChanged = profile.phoneNumber != phone
        val isdCode = findViewById<TextView>(R.id.tv_country_code).text.toString()
        if (isdCode.isNotBlank()) {
            profile.setIsdCode(isdCode).commit()
        }
        // A blank entry, which is allowed only when the phone is optional, leaves the stored
        // number untouched.
        if (!phone.isBlank()) {
            // Numbers entered with the ISD prefix are stored without dashes
            if (phone.startsWith(isdCode)) {
                // For example, with tv_country_code "+91" and a typed "98-765", getPhoneInput
                // returns "+9198-765", which is stored as "+9198765".
                val plainPhone = phone.replace("-".toRegex(), "")
                profile.setPhoneNumber(plainPhone).commit()
            } else {
                profile.setPhoneNumber(phone).commit()
            }
        }

        // The profile is updated before activation is requested. The result arrives through
        // activationLiveData.
        viewModel.activateFreeTrial(expert, selectedSlot, isPhoneChanged, isPhoneMandatory)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            3648 -> {
                if (resultCode == Activity.RESULT_OK) {
                    // If the result carries no slot, the cast yields null and the slot rows are
                    // hidden.
                    showBookingSlot(data?.getSerializableExtra(ARG_SELECTED_SLOT) as BookingSlot?)
                }
            }
            3649 -> {
                if (resultCode == Activity.RESULT_OK) {
                    val extras = data?.extras ?: return
                    // The field is overwritten even when the extra is missing, so a failed pick
                    // leaves expert null after the error toast.
                    expert = extras.getParcelable(ARG_EXPERT)
                    val selectedExpert = expert
                    if (selectedExpert == null) {
                        ToastUtils.showMessage(getString(R.string.some_error_occur))
                        return
                    }
                    // showCoach reloads the picture and re-runs the splash fade and bindCoach
                    // before the view model learns of the change.
                    showCoach(selectedExpert)
                    viewModel.onExpertChanged(selectedExpert)
                }
            }
            else -> {}
        }
    }

    private fun trackScreenView() {
        // Records the launch source, whether a valid number is stored, and whether the number is
        // mandatory.
        CleverTapUtils.sendEventWithMap(
            "free_trial", hashMapOf<String, Any>(
                "popup_source" to (source ?: "notification"),
                "phone_number" to profile.isValidPhoneNumberSet.toString(),
                "phone_number_mandatory" to (!FeatureFlags.isPhoneNumberOptional()).toString(),
                "version" to "v2"
            )
        )
    }

    override fun onBackPressed() {
        // Starts the dashboard and logs the event before super finishes this screen.
        handleBackPressed()
        CleverTapUtils.sendEventWithExtra("free_trial", "user_action",
            "hardware_back")
        super.onBackPressed()
    }

    private fun handleBackPressed() {
        // Sets the shared flag that records this back press. "old_cohort" launches go to the
        // dashboard position instead of the other dashboard route.
        FreeTrialUtils.getInstance().setIsBackPressedFromFreeTrial(true)
        if ("old_cohort" == source) {
            PremiumAppUtils.goToDashboardAndOpenDashboardPosition(this)
        } else {
            PremiumAppUtils.goToDashboardAndOpenPelmeTor(this)
        }
    }

    private fun getPhoneInput(): String {
        // When the editor is visible, the result is the ISD code plus the typed digits, for
        // example "+1" and "5551234" give "+15551234". A blank entry is returned as it is, so
        // blank checks still work; otherwise the stored profile number is used.
        return if (ViewUtils.isVisible(findViewById<View>(R.id.ll_phone_no))) {
            val etPhoneInput = findViewById<EditText>(R.id.et_phone_no).text.toString()
            if (etPhoneInput.isBlank()) {
                return etPhoneInput
            }
            findViewById<TextView>(R.id.tv_country_code).text.toString() + etPhoneInput
        } else {
            profile.phoneNumber
        }
    }

    private fun onActivationSuccess() {
        // Closes any progress dialog before handing over to the success screen and finishing.
        dismissProgressDialog()
        IntercomHelper.logEvent("Consultation Call", "source", "free trial")
        FtActivationSuccessActivity.start(this)
        finish()
    }

    override fun onIsdCodeSelected(selectedISDCode: String) {
        findViewById<TextView>(R.id.tv_country_code).text = selectedISDCode
    }

    /**
     * Only the Done action is consumed. It hides the keyboard and marks the phone icon complete,
     * and every other action returns false so default handling runs.
     */
    private val editorActionListener: TextView.OnEditorActionListener = TextView.OnEditorActionListener { v, actionId, _ ->
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            UIUtils.hideKeyboard(v)
            ViewUtils.markCompleted(findViewById<ImageView>(R.id.iv_phone))
            return@OnEditorActionListener true
        }
        false
    }

    /**
     * ARG_EXPERT and ARG_SELECTED_SLOT are used both as saved-state keys and as result-extra keys
     * from the coach and slot pickers.
     */
    companion object {
        private const val ARG_EXPERT = "arg_expert"
        private const val ARG_SELECTED_SLOT = "arg_selected_slot"
        private const val ARG_EDIT_NUMBER = "arg_edit_number"

        internal const val ARG_SOURCE = "source"
        internal const val ARG_SPLASH_TEXT = "splash_text"

        /**
         * Either extra may be null. readArguments then gets null and falls back to the default
         * splash and an absent source.
         */
        fun launch(context: Context, splashText: String?, source: String?) {
            context.startActivity(Intent(context, FreeTrialActivityV3::class.java).apply {
                putExtra(ARG_SPLASH_TEXT, splashText)
                putExtra(ARG_SOURCE, source)
            })
        }
    }
}
