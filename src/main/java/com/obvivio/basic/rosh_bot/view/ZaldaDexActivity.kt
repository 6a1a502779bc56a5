/*
 * Runs a scripted chat bot screen. Arguments give a flow version and a start node, sign-in is
 * ensured, and ZaldaDexHandler then drives the conversation, calling back into this screen through
 * the listener interfaces it implements. Most reply callbacks follow one order: save the chosen
 * value under a key, send an analytics event, replace the last list item with the reply, move the
 * handler to the next state, save the conversation and show the loader until the next message
 * arrives. Slot booking, phone number capture and embedded video are handled here for the handler
 * and adapter. Event bus messages can rename the bot, swap its picture or close the screen. Back
 * press and onFinished clear the saved bot state, and onDestroy resets it.
 */
package com.obvivio.basic.rosh_bot.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.youtube.player.YouTubePlayer
import com.google.firebase.auth.FirebaseUser
import com.obvivio.base.ViewBindingFragment
import com.obvivio.base.utils.BaseUtils
import com.obvivio.base.utils.CleverTapUtils2
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.EventBusHelper
import com.obvivio.base.utils.FragmentUtils
import com.obvivio.base.utils.HtmlUtils
import com.obvivio.base.utils.StringResourceIds
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.R
import com.obvivio.basic.booking_scheduler.BookingSchedulerPref
import com.obvivio.basic.booking_scheduler.model.SlotSelection
import com.obvivio.basic.fragments.PhoneNumberDialogFragment
import com.obvivio.basic.fragments.YouTubePlayerFragment
import com.obvivio.basic.free_consultations.RecommendedExpert
import com.obvivio.basic.helpers.FirebaseAuthManager
import com.obvivio.basic.rest.models.BookingSlot
import com.obvivio.basic.rosh_bot.data.ZaldaDexExtraPref
import com.obvivio.basic.rosh_bot.data.ZaldaDexRepository2
import com.obvivio.basic.rosh_bot.model.Actions
import com.obvivio.basic.rosh_bot.model.Button
import com.obvivio.basic.rosh_bot.model.StyleDictionary
import com.obvivio.basic.rosh_bot.view.viewType.VideoMessageViewBinder
import com.obvivio.basic.utils.FreeTrialUtils
import com.obvivio.basic.utils.ObvivioUtils
import com.obvivio.basic.utils.ToastUtils
import com.obvivio.basic.utils.UrlUtils
import app.binding3.CoordinatorRecyclerBinding
import app.ui.events.BotInfoEvent
import app.ui.events.CoachRedirectEvent
import booking.slots.BookingActionListener
import interactor.ActivityInteractorHost
import com.obvivio.basic.free_consultations.GarlaNixUtils as DashboardUtils
import org.greenrobot.eventbus.ThreadMode
import org.greenrobot.eventbus.Subscribe
import zaldadex.flow.ZaldaDexHandler

/**
 * Acts as the view side of the bot flow: ZaldaDexHandler and the list adapter call the overrides
 * below, and these in turn push new items into the adapter and move the handler on.
 */
class ZaldaDexActivity : ViewBindingFragment<CoordinatorRecyclerBinding>(),
    BookingActionListener,
    ActivityInteractorHost.ActivityViewInteractor,
    FirebaseAuthManager.AuthListener {

    /**
     * The handler holds the conversation state and is built with this screen as its callback
     * target, so it lives exactly as long as the screen.
     */
    private val stateManager = ZaldaDexHandler(this)
    /**
     * Flow version taken from the arguments; initialize closes the screen when it is missing, and
     * analytics events add it only when it is present.
     */
    private var version: String? = null
    /**
     * Assigned in setupScreen, so no callback may touch it before setupScreen has run.
     */
    lateinit var adapter: ActivityInteractorHost
    /**
     * Bot name from resources; BotInfoEvent compares against it so that an unchanged name is not
     * written again.
     */
    private lateinit var defaultName: String
    private var initialNode: String? = null

    /**
     * Where the screen was opened from; after extractArguments it is never null, because a missing
     * value becomes notification.
     */
    private var source: String? = null
    /**
     * Set when the screen is recreated from saved state, so the prompt counters in onAuthenticated
     * are not counted a second time.
     */
    private var restoredFromState = false
    private var shouldShowSplash = false
    /**
     * Lets the first skipped booking be retried once; the second skip restarts the chat instead.
     */
    private var firstBookingAttempt = true

    private var isScratchCard = false

    /**
     * Example: source lifecycle_trigger gives super_bot, while notification, app_launch or any
     * other value gives rosh_bot. This value is also sent as the type of the opening analytics
     * event.
     */
    override fun getCurrentState(): String {
        return if ("lifecycle_trigger" == source) {
            "super_bot"
        } else {
            "rosh_bot"
        }
    }

    override fun extractArguments(arguments: Bundle) {
        version = arguments.getString("version")
        initialNode = arguments.getString("initial_node")
        shouldShowSplash = arguments.getBoolean("should_show_splash")
        isScratchCard = arguments.getBoolean("is_scratch_card", false)
        // Falling back to notification keeps getCurrentState and the popup_source analytics field
        // from ever seeing null.
        source = arguments.getString("source") ?: "notification"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Premium users are sent away before initialize, so no auth listener, event bus
        // registration or flow start happens for them.
        if (baseProfile.isPremiumUser) {
            finish()
            return
        }

        defaultName = getString(R.string.rosh_bot_name)
        initialize(savedInstanceState)

        // Sent after initialize, so it is also sent when initialize has already called finish
        // because of missing arguments.
        val map = HashMap<String, Any?>(2)
        map["scratch_card"] = isScratchCard
        map["type"] = getCurrentState()
        CleverTapUtils2.sendEventWithMap("bot", map)
    }

    override fun inflateBinding(): CoordinatorRecyclerBinding {
        return CoordinatorRecyclerBinding.inflate(layoutInflater)
    }

    private fun initialize(savedInstanceState: Bundle?) {
        // This must be set before onAuthenticated can run, because onAuthenticated may be called
        // synchronously a few lines below.
        if (savedInstanceState != null) {
            restoredFromState = true
        }

        // Without both values the flow cannot start, so the screen closes early and nothing is
        // registered.
        if (version == null || initialNode == null) {
            ToastUtils.showMessage(getString(R.string.something_went_wrong))
            finish()
        } else {
            // The listener is added before authenticate so that the result callback reaches
            // onAuthenticated or onAuthError. onAuthenticated removes it again once it has run.
            val authManager = FirebaseAuthManager.instance
            authManager.addAuthListener(this)

            if (!authManager.isAuthenticated) {
                authManager.authenticate()
            } else {
                // When already signed in, the callback is called directly with a null user;
                // onAuthenticated never reads that argument.
                onAuthenticated(null)
            }

            EventBusHelper.register(this)

            setupScreen()

            // record when the bot was last shown
            val extraPref = ZaldaDexExtraPref.instance
            // Saved on every start that gets past the argument check, including a restore from
            // saved state.
            extraPref.saveShownTimestamp()
        }
    }

    private fun setupScreen() {
        // Without the splash the list and app bar appear at once. With it, the splash text is
        // shown first and cross-fades into them.
        if (!shouldShowSplash) {
            binding.tertiaryText?.visibility = View.GONE
            binding.recyclerView?.visibility = View.VISIBLE
            binding.appBar?.visibility = View.VISIBLE
        } else {
            // Source app_launch, matched case-insensitively, picks key 121; any other source picks
            // 122.
            val splashString =
                FreeTrialUtils.getSplashString(
                    this,
                    if ("app_launch".equals(source, true)) 121 else 122
                )
            binding.tertiaryText?.text = splashString
            // The splash text fades from fully visible to invisible over 2500 ms and is then set
            // to GONE, so it stops taking up layout space.
            val alphaAnimator =
                ObjectAnimator.ofFloat(binding.tertiaryText, View.ALPHA, 1f, 0f).apply {
                    duration = 2500L
                    interpolator = AccelerateDecelerateInterpolator()
                    addListener(object : AnimatorListenerAdapter() {
                        override fun onAnimationEnd(animation: Animator) {
                            super.onAnimationEnd(animation)
                            binding.tertiaryText?.visibility = View.GONE
                        }
                    })
                }

            val recyclerAlphaAnimator =
                ObjectAnimator.ofFloat(binding.recyclerView, View.ALPHA, 0f, 1f).apply {
                    interpolator = AccelerateDecelerateInterpolator()
                    addListener(object : AnimatorListenerAdapter() {
                        override fun onAnimationStart(animation: Animator) {
                            super.onAnimationStart(animation)
                            binding.recyclerView?.visibility = View.VISIBLE
                        }
                    })
                }
            val appBarAlphaAnimator = ObjectAnimator.ofFloat(binding.appBar, View.ALPHA, 0f, 1f).apply {
                interpolator = AccelerateDecelerateInterpolator()
                addListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationStart(animation: Animator) {
                        super.onAnimationStart(animation)
                        binding.appBar?.visibility = View.VISIBLE
                    }
                })
            }

            // The outer set runs the text fade and the inner set together. The inner set waits
            // 2200 ms and then lasts 300 ms, so the list and app bar fade in from 2200 to 2500 ms
            // and finish just as the text fade ends.
            AnimatorSet().apply {
                val animatorSet = AnimatorSet()
                animatorSet.startDelay = 2200L
                animatorSet.duration = 300L
                animatorSet.playTogether(recyclerAlphaAnimator, appBarAlphaAnimator)
                playTogether(alphaAnimator, animatorSet)
                start()
            }
        }

        binding.secondaryText.text = defaultName
        // Loads the default bot picture. BotInfoEvent replaces it only with a different, non-empty
        // image.
        ZaldaDexRepository2.loadZaldaDexImage(
            this,
            binding.profileImage,
            "https://static.assets.example/app-assets/Chatbot/Rosh-Bot-DP+(1).png"
        )

        // The adapter starts empty and shows the loader until the handler delivers the first
        // message.
        adapter = ActivityInteractorHost(this, ArrayList(), this)

        binding.recyclerView.setLayoutManager(LinearLayoutManager(this))
        binding.recyclerView.adapter = adapter
        adapter.showLoader()

        val map = HashMap<String, Any?>(2)
        // The phone flag is sent as the string true or false, not as a boolean.
        map["phone_number"] = baseProfile.isValidPhoneNumberSet.toString()
        if (source != null) {
            map["popup_source"] = source
        }
        CleverTapUtils2.sendEventWithMap("free_consultation", map)
    }

    /**
     * Opens the dashboard with a gift icon and the message as snackbar arguments; the default
     * empty message is used when it is called from back press.
     */
    private fun showSnackbar(msg: String? = "") {
        val bundle = Bundle()
        bundle.putInt("snackbar_icon", R.drawable.reward_gift_icon)
        bundle.putString("snackbar_message", msg)
        DashboardUtils.openDashboard(this, bundle)
    }

    private fun formatMessage(message: String?, suffix: String?): String {
        // The message is used as a format pattern and the HTML result is flattened to plain text.
        // Example: title <b>%s</b> please with suffix Yes gives Yes please. A null title gives the
        // suffix alone, and a null suffix is printed as null.
        return HtmlUtils.fromHtml(String.format(message ?: "%s", suffix)).toString()
    }

    override fun onBackPressed() {
        // The back press is recorded before the state is cleared, so later launches can tell that
        // the user left by backing out.
        ZaldaDexExtraPref.instance
            .setBackPress(true)

        val map = HashMap<String, Any?>(2)
        // Reads the saved version before clearBotState runs, so the event still carries it.
        map["back_press"] = stateManager.savedVersion
        version?.let { map["version"] = it }
        CleverTapUtils2.sendEventWithMap("bot", map)

        stateManager.clearBotState()
        // Goes to the dashboard either with the freemium snackbar or directly, and then lets the
        // default back handling close this screen.
        if (DashboardUtils.shouldShowFreemiumPrompt()) showSnackbar() else ObvivioUtils.goToDashboard(this)
        super.onBackPressed()
    }

    override fun handleBackPress() {
        adapter.hideLoader()
    }

    override fun onDestroy() {
        // Undoes the registrations made in initialize; the auth listener may already have been
        // removed by onAuthenticated.
        EventBusHelper.unregister(this)
        FirebaseAuthManager.instance
            .removeAuthListener(this)
        stateManager.resetBotState()
        super.onDestroy()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: CoachRedirectEvent) {
        // Events can arrive while the screen is closing, so they are ignored once
        // ObvivioUtils.isFinished reports true.
        if (ObvivioUtils.isFinished(this)) {
            return
        }

        // With the redirect flag the message goes to the dashboard snackbar; otherwise it is shown
        // as a toast and the screen closes.
        if (event.redirectToZenroVia) {
            showSnackbar(event.message)
        } else {
            ToastUtils.showMessage(event.message)
            finish()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: BotInfoEvent) {
        if (ObvivioUtils.isFinished(this)) {
            return
        }

        // Only a non-empty name that differs from the default replaces the title.
        if (ObvivioUtils.isNotEmpty(event.botName) && event.botName != defaultName) {
            binding.secondaryText.text = event.botName
        }
        // The image is reloaded only when it is non-empty and not the default picture that
        // setupScreen already loaded.
        if (ObvivioUtils.isNotEmpty(event.botImage) &&
            event.botImage != "https://static.assets.example/app-assets/Chatbot/Rosh-Bot-DP+(1).png"
        ) {
            event.botImage?.let {
                ZaldaDexRepository2.loadZaldaDexImage(this, binding.profileImage, it)
            }
        }
    }

    override fun onExpertSelected(
        expert: RecommendedExpert,
        actions: Actions,
        nextState: String
    ) {
        val saveStateKey = actions.saveStateKey
        if (saveStateKey != null) {
            // Saves the expert's name under the action's own key; button replies instead receive
            // their key as a parameter.
            stateManager.saveButtonState(saveStateKey, expert.name)
        }

        stateManager.saveRecommendedExpert(expert)

        actions.clevertapTag?.let {
            sendCleverTapEvent(it)
        }

        // Uses this class's formatMessage, whereas button replies use the repository's version.
        // This path does not scroll the list either.
        val formattedTitle = formatMessage(actions.title, expert.name)

        // The last item, the question card, becomes a plain reply bubble of view type 5 showing
        // the chosen value. The conversation is saved only after this replacement, so the saved
        // copy holds the answer and not the card.
        adapter.replaceLastItem(Actions(formattedTitle, 5))
        stateManager.moveToState(nextState)
        stateManager.saveConversation(adapter.getMessages())
        adapter.showLoader()
    }

    override fun onButtonSelected(actions: Actions, button: Button, saveKey: String?, nextState: String) {
        onButtonClicked(actions, button, saveKey, nextState)
    }

    /**
     * Shared reply path for buttons: save the choice, send analytics, show it as a reply bubble,
     * advance the handler, save, show the loader and scroll to the end.
     */
    private fun onButtonClicked(actions: Actions, button: Button, saveKey: String?, nextState: String) {
        if (saveKey != null) {
            stateManager.saveButtonState(saveKey, button.buttonText)
        }

        actions.clevertapTag?.let {
            sendCleverTapEvent(it)
        }

        val formattedTitle = ZaldaDexRepository2.formatMessage(actions.title, button.buttonText)

        adapter.replaceLastItem(Actions(formattedTitle, 5))
        stateManager.moveToState(nextState)
        stateManager.saveConversation(adapter.getMessages())
        adapter.showLoader()
        binding.recyclerView.smoothScrollToPosition(adapter.itemCount - 1)
    }

    override fun onButtonSelectedWithoutReply(
        actions: Actions,
        button: Button,
        saveKey: String?,
        nextState: String
    ) {
        // Same as a normal button reply, except that the last item is not replaced, so the
        // question card stays in the list as it is.
        if (saveKey != null) {
            stateManager.saveButtonState(saveKey, button.buttonText)
        }

        actions.clevertapTag?.let {
            sendCleverTapEvent(it)
        }

        stateManager.moveToState(nextState)
        stateManager.saveConversation(adapter.getMessages())
        adapter.showLoader()
        binding.recyclerView.smoothScrollToPosition(adapter.itemCount - 1)
    }

    override fun onImmediateCallBooked(
        immediateCallBooking: SlotSelection,
        button: Button,
        actions: Actions,
        nextState: String
    ) {
        actions.saveStateKey?.let {
            // Stores the slot's displayed start time; when the selection has no slot, null is
            // saved under the key.
            stateManager.saveButtonState(it, immediateCallBooking.slot?.displayStartTime)
        }

        actions.clevertapTag?.let {
            sendCleverTapEvent(it)
        }

        val formattedTitle = formatMessage(actions.title, button.buttonText)

        adapter.replaceLastItem(Actions(formattedTitle, 5))
        stateManager.moveToState(nextState)
        stateManager.saveConversation(adapter.getMessages())
        adapter.showLoader()
    }

    override fun onSlotBooked(
        actions: Actions,
        isSalesCallBooked: Boolean,
        selectedSlot: BookingSlot?,
        nextState: String
    ) {
        // The loader is hidden first because the non-sales path adds a card and does not wait for
        // another message.
        adapter.hideLoader()
        val bookedText =
            getString(R.string.booking_confirm_msg, selectedSlot?.displayStartTime, selectedSlot?.getDisplayDate())
        actions.saveStateKey?.let { stateManager.saveButtonState(it, bookedText) }
        // A plain booking stores the confirmation text and shows the action as view type 12
        // without moving on. A sales-call booking moves to the next state and waits behind the
        // loader.
        if (!isSalesCallBooked) {
            stateManager.saveBookedSlot(bookedText)
            actions.viewType = 12
            adapter.addItem(actions)
        } else {
            stateManager.moveToState(nextState)
            adapter.showLoader()
        }
    }

    private fun sendCleverTapEvent(clevertapTag: String) {
        // Every bot phase event carries the tag as phase, plus the version when one is known.
        val map = HashMap<String, Any>(2)
        map["phase"] = clevertapTag
        version?.let { map["version"] = it }
        CleverTapUtils2.sendEventWithMap("bot", map)
    }

    override fun restartChat() {
        if (ObvivioUtils.isFinished(this)) {
            return
        }
        // Drops the last item and asks the handler to run the current state again, so that state's
        // message is delivered anew.
        adapter.removeLastItem()
        stateManager.proceedFromCurrentState()
        adapter.showLoader()
    }

    override fun onNextState(nextState: String) {
        // Unlike restartChat, this advances to the given state instead of repeating the current
        // one.
        adapter.removeLastItem()
        stateManager.moveToState(nextState)
        adapter.showLoader()
    }

    override fun onActionDismissed(actions: Actions) {
        adapter.hideLoader()
        // View type -1 closes the bot into the dashboard, and 9 opens the first button's target
        // and finishes. Both clear the saved state. View type 3 is redrawn as a booking card, and
        // any other type is simply added and scrolled to.
        if (actions.viewType == -1) {
            DashboardUtils.openDashboard(this, null)
            stateManager.clearBotState()
        } else if (actions.viewType == 9) {
            val nextState = actions.buttons?.firstOrNull()?.nextState
            UrlUtils.openStackedActivitiesOrWebView(this, nextState, null)
            stateManager.clearBotState()
            finish()
        } else if (actions.viewType == 3) {
            // When the handler has saved state the card becomes view type 13, otherwise 3, and it
            // is added rather than replacing anything.
            addActionItem(stateManager.hasSavedState(), false, actions)
        } else {
            adapter.addItem(actions)
            binding.recyclerView.smoothScrollToPosition(adapter.itemCount - 1)
        }
    }

    override fun onActionCompleted(actions: Actions) {
        adapter.addItem(actions)
        adapter.showLoader()
        binding.recyclerView.smoothScrollToPosition(adapter.itemCount - 1)
    }

    override fun onActionSkipped(actions: Actions) {
        // First failure: the slot cache is cleared so fresh slots load, the last item is removed,
        // and the new last item is replaced by the action as view type 3. Any later skip restarts
        // the chat.
        if (firstBookingAttempt) {
            ToastUtils.showMessageLong(getString(R.string.booking_failed_try_again))
            BookingSchedulerPref.getInstance().clearBookingSlotCache()
            adapter.removeLastItem()
            addActionItem(false, true, actions)
            firstBookingAttempt = false
        } else {
            restartChat()
        }
    }

    override fun requestPhoneNumber(requestPhoneNumberDialogListener: PhoneNumberDialogFragment.PhoneNumberListener) {
        // The dialog is shown first, and then the same instance receives its hint, title and
        // listener, so the listener is what gets the entered number back.
        val phoneDialog = PhoneNumberDialogFragment.newInstance(false)
        FragmentUtils.showDialogFragment(
            supportFragmentManager,
            phoneDialog,
            PhoneNumberDialogFragment::class.java.name
        )
        phoneDialog.setInputHint(getString(R.string.plsEnterYourPhoneNumber))
        phoneDialog.setTitle(getString(R.string.TiteleNoPhoneNumber1))
        phoneDialog.setListener(requestPhoneNumberDialogListener)
    }

    override fun onLoadFailed() {
        ToastUtils.showMessage(getString(R.string.something_went_wrong))
        finish()
    }

    override fun addActionItem(shouldShowAutoBookView: Boolean, shouldRemoveLastItem: Boolean, actions: Actions) {
        // Example: (true, false) adds the action as view type 13; (false, true) replaces the last
        // item with it as view type 3.
        if (shouldShowAutoBookView) {
            actions.viewType = 13
        } else {
            actions.viewType = 3
        }
        if (shouldRemoveLastItem) {
            adapter.replaceLastItem(actions)
        } else {
            adapter.addItem(actions)
        }
        scrollToBottom()
    }

    override fun bookSlot(
        actions: Actions,
        selectedSlot: BookingSlot?,
        phoneNumber: String?,
        nextState: String,
        shouldBookSalesBot: Boolean
    ): Boolean {
        // Returns true only when the booking has been passed to the handler. Each early exit
        // returns false after telling the user why.
        if (selectedSlot == null) {
            ToastUtils.showMessage(getString(R.string.please_select_a_slot))
            return false
        }

        // check the phone number
        if (ObvivioUtils.isEmpty(phoneNumber)) {
            // The flow pauses for a phone number; the dialog's listener calls bookSlot again with
            // the entered value, and that call repeats every check.
            requestPhoneNumber { s -> bookSlot(actions, selectedSlot, s, nextState, shouldBookSalesBot) }
            return false
        }

        if (!BaseUtils.isNetworkAvailable()) {
            ToastUtils.showMessage(
                ObvivioApp.getInstance()
                    .getString(StringResourceIds.noInternetConnection)
            )
            return false
        }

        // The conversation is saved before the confirmation replaces the last item. The handler
        // then receives the messages as they stand after that replacement.
        stateManager.saveConversation(adapter.getMessages())
        addBookingConfirmation(actions, selectedSlot)
        // The flag picks which of the two handler booking flows runs; both receive the same
        // arguments.
        if (shouldBookSalesBot) {
            stateManager.startBookingFlow(
                this, actions, selectedSlot, baseProfile, adapter.getMessages(), phoneNumber, nextState
            )
        } else {
            stateManager.confirmBookingFlow(
                this, actions, selectedSlot, baseProfile, adapter.getMessages(), phoneNumber, nextState
            )
        }
        return true
    }

    private fun addBookingConfirmation(actions: Actions, selectedSlot: BookingSlot?) {
        actions.clevertapTag?.let {
            sendCleverTapEvent(it)
        }
        // The confirmation text, built from the slot's start time and date, is put into the action
        // title's format pattern, and the result then replaces the last item.
        val bookedMsg = ZaldaDexRepository2.formatMessage(
            actions.title, getString(
                R.string.booking_confirm_msg, selectedSlot?.displayStartTime,
                selectedSlot?.getDisplayDate()
            )
        )
        adapter.replaceLastItem(Actions(bookedMsg, 5))
        adapter.showLoader()
    }

    override fun removeVideo(flVideo: FrameLayout, errorListener: VideoMessageViewBinder.ErrorListener?) {
        try {
            // The video fragment is looked up by the container's id as a string. The error
            // listener is told in both outcomes, so the caller always gets to clean up.
            FragmentUtils.removeFragmentNow(supportFragmentManager, flVideo.id.toString())
            errorListener?.onError()
        } catch (e: Exception) {
            errorListener?.onError()
            CrashReporter.logException(e)
        }
    }

    override fun applyStyle(styleDictionary: StyleDictionary) {
        if (ObvivioUtils.isFinished(this)) {
            return
        }

        // Each colour must be a string Color.parseColor accepts, such as #RRGGBB or #AARRGGBB. A
        // malformed value throws IllegalArgumentException, which is not caught here.
        binding.coordinatorLayout.setBackgroundColor(Color.parseColor(styleDictionary.bgColor))
        binding.toolbar.setBackgroundColor(Color.parseColor(styleDictionary.toolbarColor))
        binding.secondaryText.setTextColor(Color.parseColor(styleDictionary.titleTextColor))
        binding.primaryText.setTextColor(Color.parseColor(styleDictionary.titleSubtextColor))
    }

    override fun showVideo(
        actions: Actions,
        flVideo: FrameLayout,
        fullscreenListener: YouTubePlayer.OnFullscreenListener,
        removeListener: VideoMessageViewBinder.ErrorListener,
        videoId: String,
        listener: YouTubePlayer.PlayerStateChangeListener?
    ) {
        try {

            val mediaShown = actions.mediaShown
            // Works as a toggle per action: the first call embeds the player and marks the media
            // as shown, and a later call removes it.
            if (!mediaShown) {
                val youTubePlayerFragment =
                    YouTubePlayerFragment.newInstanceWithOptions(videoId, false, true, false, 0)
                FragmentUtils.replaceFragment(supportFragmentManager, youTubePlayerFragment, flVideo.id)
                youTubePlayerFragment.setStateChangeListener(listener)
                youTubePlayerFragment.setFullscreenListener(fullscreenListener)
                actions.mediaShown = true
            } else {
                removeVideo(flVideo, removeListener)
            }
        } catch (e: Exception) {
            // Any failure while embedding removes the container's video, so the error listener is
            // told, and the exception is logged.
            removeVideo(flVideo, removeListener)
            CrashReporter.logException(e)
        }
    }

    override fun onAuthError(firebaseError: Throwable) {
        // Any sign-in failure closes the screen, because the flow cannot start without it.
        ToastUtils.showMessage(getString(R.string.something_went_wrong))
        finish()
    }

    override fun onAuthTokenFetchFailed() {
        onAuthError(IllegalStateException("auth token fetch failed"))
    }

    override fun onAuthenticated(firebaseUser: FirebaseUser?) {
        // Removed here so that later auth changes cannot start the flow a second time.
        FirebaseAuthManager.instance
            .removeAuthListener(this)

        if (!restoredFromState) {
            val extraPref = ZaldaDexExtraPref.instance
            // Matched by substring, so a source such as app_launch_x also counts. Each start that
            // is not a restore bumps at most one of the two counters.
            if (source?.contains("app_launch") == true) {
                extraPref.incrementOnboardingPromptCount()
            } else if (source?.contains("food_track") == true) {
                extraPref.incrementElsaLorPromptCount()
            }
        }

        // Local copies let Kotlin smart-cast the nullable mutable properties; the handler saves
        // the version before it starts the flow.
        val version = version
        val initialNode = initialNode
        if (version != null && initialNode != null) {
            stateManager.saveVersion(version)
            stateManager.startFlow(version, initialNode, this)
        }
    }

    override fun scrollToBottom() {
        try {
            // With an empty list the target is -1; any exception here is logged and not thrown.
            binding.recyclerView?.smoothScrollToPosition(adapter.itemCount - 1)
        } catch (e: Exception) {
            CrashReporter.logException(e)
        }
    }

    /**
     * A button without a next state ends the conversation: the saved state is cleared so it is not
     * resumed, and the screen closes.
     */
    override fun onNoNextState() {
        onFinished()
    }

    override fun onFinished() {
        // Guarded because the handler may finish the flow while the screen is already closing.
        if (ObvivioUtils.isFinished(this)) {
            return
        }
        adapter.hideLoader()
        stateManager.clearBotState()
        finish()
    }

    /**
     * The stopped video's container becomes the overlay: one tap on it hands over to the inline
     * player.
     */
    override fun showPlayerOverlay(frame: FrameLayout, callback: VideoMessageViewBinder.PlayerCallback) {
        if (ObvivioUtils.isFinished(this)) {
            return
        }
        // The listener removes itself before the callback runs, so repeated taps trigger the
        // hand-over only once.
        frame.setOnClickListener {
            frame.setOnClickListener(null)
            callback.onAction()
        }
    }

    /**
     * Embeds the card's video muted in [frame], once per card; a card whose video was already
     * embedded goes to the inline player instead. Asking for full screen is the user asking to
     * watch the video, so [allow] is told so.
     */
    override fun showVideoPlayer(
        actions: Actions,
        frame: FrameLayout,
        allow: (Boolean) -> Unit,
        callback: VideoMessageViewBinder.PlayerCallback,
        videoId: String,
        listener: YouTubePlayer.PlaybackEventListener
    ) {
        // The mediaShown flag on the action makes the embed happen once; later requests, and any
        // failure, go to the callback instead.
        if (actions.mediaShown) {
            callback.onAction()
            return
        }
        try {
            val youTubePlayerFragment =
                YouTubePlayerFragment.newInstanceWithOptions(videoId, false, true, true, 0)
            FragmentUtils.replaceFragment(supportFragmentManager, youTubePlayerFragment, frame.id)
            youTubePlayerFragment.setPlaybackEventListener(listener)
            // The full-screen flag is passed straight through: true when entering full screen,
            // false when leaving it.
            youTubePlayerFragment.setFullscreenListener { isFullscreen -> allow(isFullscreen) }
            actions.mediaShown = true
        } catch (e: Exception) {
            CrashReporter.logException(e)
            callback.onAction()
        }
    }

    companion object {

        /**
         * Starts the bot screen for the given version and initial node.
         */
        fun launch(
            context: Context,
            version: String,
            initialNode: String,
            source: String?,
            shouldShowSplash: Boolean = false,
            isScratchCard: Boolean = false
        ) {
            // Keys and types match what extractArguments reads; a null source is stored as null
            // and later falls back to notification.
            val intent = Intent(context, ZaldaDexActivity::class.java)
            val bundle = Bundle()
            bundle.putString("version", version)
            bundle.putString("initial_node", initialNode)
            bundle.putString("source", source)
            bundle.putBoolean("should_show_splash", shouldShowSplash)
            bundle.putBoolean("is_scratch_card", isScratchCard)
            intent.putExtras(bundle)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
            context.startActivity(intent)
        }
    }
}
