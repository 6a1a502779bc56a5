/*
 * Shows a horizontal carousel of challenge cards inside a vertical LinearLayout and reports user
 * actions as analytics events. setBanners stores the view model and passes the list to
 * bindBanners, which hands it to BannerAdapter, attaches the indicator and snap helper once when
 * there is more than one card, and shows or hides the view. BannerAdapter binds each card by its
 * state type to one of three panels and wires shared click listeners that read the challenge from
 * the clicked view's tag. Yes clicks go to the view model; No clicks build and show a feedback
 * sheet or flag the card as pending. The adapter and the outer class share the pending state
 * through surveyPending, pendingChallengeId and per-challenge flags kept in BannerViewModel.
 */
package com.obvivio.challenge.presentation.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.challenge.binding.ChallengeItemBinding
import app.challenge.binding.LottieHeaderBinding
import app.challenge.binding.RoundedImageBinding
import app.ui.binding6.TripleTextBinding
import app.challenge.Challenge as Challenge2
import challengepref.BannerViewModel
import com.obvivio.basic.R
import app.challenge2.ChallengeViewModel
import com.obvivio.base.BaseApplication
import com.obvivio.base.utils.CleverTapUtils2
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.DateUtils2
import com.obvivio.base.utils.BaseImageLoader as ImageLoader2
import com.obvivio.base.utils.MapBuilder
import com.obvivio.base.utils.ViewUtils2
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import goals.feedback.FailureFeedbackBody
import app.feedback3.FeedbackBottomSheet
import com.github.rubensousa.gravitysnaphelper.GravitySnapHelper
import java.util.Locale
import java.util.TimeZone
import snaphelper.ApplyAndPair
import snaphelper.OnSnapPositionListener
import snap.OverflowSnapHelper
import viewbinding.BannerBinding
import viewholder.BookAppointmentUiData

/**
 * Only attribute-set constructors exist, so the view is built from layout XML. Both chain into the
 * four-argument constructor, which inflates BannerBinding under this layout and then runs
 * setupViews.
 */
class LorriLioChallenges : LinearLayout {

    private val binding: BannerBinding
    /**
     * Set once the indicator, snap helper and scroll listener are attached, so later bindBanners
     * calls skip attaching them again.
     */
    private var listAttached = false

    /**
     * Size of the latest non-empty list passed to bindBanners.
     */
    private var bannerCount = 0
    /**
     * Set by the list's touch listener and consumed by the next bindBanners call, which sends
     * card_swipe.
     */
    private var userSwiped = false

    /**
     * When true, onBindViewHolder leaves item widths alone and bindBanners uses OverflowSnapHelper
     * tied to the indicator instead of GravitySnapHelper.
     */
    private var useCustomIndicator = false

    private var adapter: BannerAdapter? = null

    /**
     * Disposed by both hideBanners and clearSubscriptions if not already disposed.
     */
    private var disposable: Disposable? = null

    /**
     * clearSubscriptions clears rather than disposes it, so it can still accept new subscriptions
     * afterward.
     */
    private val disposables = CompositeDisposable()

    /**
     * Assigned by setBanners; every caller goes through ?., so nothing reaches the view model
     * before setBanners has run.
     */
    private var viewModel: ChallengeViewModel? = null

    /**
     * Replaced by createSurveyDialog on each No click, but only when failure options are stored.
     */
    private var surveyDialog: FeedbackBottomSheet? = null

    /**
     * Holds failure options plus pending-survey flags and survey dates keyed by challenge id.
     */
    private val preferences: BannerViewModel =
        BannerViewModel(context)

    val pref get() = preferences

    /**
     * Decides whether bindBanners installs the touch listener on the list.
     */
    private var listenTouches = true

    /**
     * Read from the banner_indicator_visible attribute with a default of true; applied only when
     * more than one banner is bound.
     */
    private var indicatorVisible = true

    constructor(context: Context, attrs: AttributeSet?)
        : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int)
        : this(context, attrs, defStyleAttr, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int)
        : super(context, attrs, defStyleAttr, defStyleRes) {
        // Passing this as root attaches the inflated layout directly under this LinearLayout.
        binding = BannerBinding.inflate(LayoutInflater.from(context), this)

        setupViews(attrs)
    }

    @SuppressLint("CustomViewStyleable")
    private fun setupViews(attrs: AttributeSet?) {
        try {
            val array = context.obtainStyledAttributes(attrs, R.styleable.LorriLioChallenges)

            indicatorVisible =
                array.getBoolean(R.styleable.LorriLioChallenges_banner_indicator_visible, true)

            array.recycle()
        } catch (t: Throwable) {
            // A failed attribute read is only logged; indicatorVisible keeps its default of true
            // and setup carries on.
            CrashReporter.logException(t)
        }

        gravity = Gravity.CENTER_VERTICAL
        orientation = VERTICAL

        adapter = BannerAdapter()

        // Kept hidden until bindBanners knows how many banners there are.
        binding.indicator?.isVisible = false

        with(binding.recyclerView) {
            // SnapHelper.attachToRecyclerView throws if another fling listener is already set, so
            // it is cleared before bindBanners attaches one.
            onFlingListener = null
            // Initial state.
            layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            // Qualified because inside with the bare name would resolve to the RecyclerView's own
            // adapter property.
            adapter = this@LorriLioChallenges.adapter
            setBackgroundColor(Color.WHITE)
            setOnTouchListener(null)
        }
    }

    /**
     * Sends a challenges event carrying the card's title, its state type and the fixed screen name
     * coach_tab; each click handler calls it before or alongside its user_action event.
     */
    private fun sendChallengeEvent(challengeData: Challenge2) {
        CleverTapUtils2.sendEventWithMap(
            "challenges",
            MapBuilder.create(3)
                .put("challenge_name", challengeData.title)
                .put("challenge_state", challengeData.state.stateType)
                .put("screen_name", "coach_tab")
                .build()
        )
    }

    /**
     * Binds Challenge2 items into ChallengeItemBinding rows. The holder's views are routed into
     * bindBannerItem, which picks a panel by state type and sets tags and listeners that lead to
     * the click handlers below.
     */
    inner class BannerAdapter : RecyclerView.Adapter<BookAppointmentUiData>() {

        /**
         * Null until submitBanners; getItemCount then reports 0 and onBindViewHolder binds
         * nothing.
         */
        private var banners: List<Challenge2>? = null

        /**
         * Listeners are created once and shared by every row; each one casts the clicked view's
         * tag to Challenge2, so bindBannerItem sets the tag on every view it gives a listener.
         */
        private val successClickListener = View.OnClickListener { view ->
            openChallengeSuccess(view)
        }

        private val gratificationClickListener = View.OnClickListener { view ->
            openChallengeGratification(view)
        }

        private val detailClickListener = View.OnClickListener { view ->
            openChallengeDetail(view)
        }

        private val yesClickListener = View.OnClickListener { view ->
            onYesClick(view)
        }

        private val noClickListener = View.OnClickListener { view ->
            onNoClick(view)
        }

        private fun openChallengeDetail(view: View?) {
            val challenge = (view?.tag) as Challenge2
            // Opens the detail screen with the challenge id and completion log id, then logs the
            // card and a click_card action.
            ChallengeDetailActivity.start(
                context,
                challenge.id,
                challenge.completionLogId
            )
            sendChallengeEvent(challenge)
            CleverTapUtils2.sendEventWithExtra(
                "challenges",
                "user_action",
                "click_card"
            )
        }

        /**
         * Not-started and today-question states mark the challenge done for today, the yesterday
         * state marks it done with isToday false, and any other state only sends the events.
         */
        private fun onYesClick(view: View?) {
            val challenge = (view?.tag) as Challenge2
            when (challenge.state.stateType) {
                "challenge_not_started_state" -> {
                    viewModel?.markChallengeDone(
                        challenge.id,
                        isDone = true,
                        isToday = true
                    )
                    sendChallengeEvent(challenge)
                    CleverTapUtils2.sendEventWithExtra(
                        "challenges",
                        "user_action",
                        "click_yes"
                    )
                }

                "is_today_challenge_completed_state" -> {
                    viewModel?.markChallengeDone(
                        challenge.id,
                        isDone = true,
                        isToday = true
                    )
                    sendChallengeEvent(challenge)
                    CleverTapUtils2.sendEventWithExtra(
                        "challenges",
                        "user_action",
                        "click_yes"
                    )
                }

                "is_yesterday_challenge_completed_state" -> {
                    viewModel?.markChallengeDone(challenge.id, true, false)
                    sendChallengeEvent(challenge)
                    CleverTapUtils2.sendEventWithExtra(
                        "challenges",
                        "user_action",
                        "click_yes"
                    )
                }

                else -> {
                    sendChallengeEvent(challenge)
                    CleverTapUtils2.sendEventWithExtra(
                        "challenges",
                        "user_action",
                        "click_yes"
                    )
                }
            }
        }

        /**
         * The No button takes one of three paths: yesterday's question always shows the survey
         * sheet; a today or not-started card whose survey date already matches today skips the
         * sheet and is redrawn as pending; any other case shows the sheet.
         */
        private fun onNoClick(view: View?) {
            val challenge = (view?.tag) as Challenge2
            val isYesterdayChallenge =
                challenge.state.stateType == "is_yesterday_challenge_completed_state"
            // Built before the branch so that both showSheet calls use a sheet bound to this
            // challenge id and to whether the question was about yesterday.
            createSurveyDialog(challenge.id, isYesterdayChallenge)
            // getSurveyDate returns what the survey callback saved for this id, and
            // contains(today) compares it with today's date formatted in the IST zone.
            val markedDate = pref.getSurveyDate(challenge.id)
            val today = DateUtils2.getDateString(
                DateUtils2.getCalendar(TimeZone.getTimeZone("IST")),
                Locale.ENGLISH
            )
            val challengeState = challenge.state.stateType
            if (isYesterdayChallenge) {
                surveyDialog?.showSheet()
                CleverTapUtils2.sendEventWithExtra(
                    "challenges",
                    "user_action",
                    "view_survey"
                )
            } else if (markedDate.contains(today) &&
                (challengeState == "is_today_challenge_completed_state" || challengeState == "challenge_not_started_state")
            ) {
                // A survey for this challenge was already submitted today, so the sheet is skipped
                // and the redraw makes bindBannerItem show the not-yet card for this id.
                surveyPending = true
                pendingChallengeId = challenge.id
                notifyDataSetChanged()
            } else {
                surveyDialog?.showSheet()
                CleverTapUtils2.sendEventWithExtra(
                    "challenges",
                    "user_action",
                    "view_survey"
                )
            }

            // Every No click logs the card; the action is click_no for yesterday's question and
            // click_not_yet otherwise.
            sendChallengeEvent(challenge)
            if (isYesterdayChallenge) {
                CleverTapUtils2.sendEventWithExtra(
                    "challenges",
                    "user_action",
                    "click_no"
                )
            } else {
                CleverTapUtils2.sendEventWithExtra(
                    "challenges",
                    "user_action",
                    "click_not_yet"
                )
            }
        }

        /**
         * Opens the success screen for fully completed challenges; only the card event is sent.
         */
        private fun openChallengeSuccess(view: View?) {
            val challenge = (view?.tag) as Challenge2
            ChallengeSuccessActivity.start(
                context,
                challenge.id,
                challenge.completionLogId
            )
            sendChallengeEvent(challenge)
        }

        /**
         * Opens the gratification screen from coach_gratification_state cards; only the card event
         * is sent.
         */
        private fun openChallengeGratification(view: View?) {
            val challenge = (view?.tag) as Challenge2
            ChallengeGratificationActivity.start(
                context,
                challenge.id,
                challenge.completionLogId
            )
            sendChallengeEvent(challenge)
        }

        /**
         * Fills one row from a challenge: title, icon, theme color and progress first, then a
         * state-specific panel, texts, tag and click listener. Some branches return early, so the
         * steps after the when never run for them.
         */
        private fun bindBannerItem(
            bannerData: Challenge2,
            challengeSummary: View,
            topBannerInfo: View,
            challengeName: TextView,
            challengeImg: ImageView,
            challengeProgress: ProgressBar,
            startChallenge: TextView,
            isChallengeCompleted: TripleTextBinding,
            trackStatus: RoundedImageBinding,
            challengeCompletedToday: LottieHeaderBinding
        ) {
            challengeName.text = bannerData.title

            val challengeState = bannerData.state
            // Expired cards use the state's expired icon and all others the challenge icon, with
            // R.drawable.freedom as the placeholder in both cases.
            if (challengeState.stateType == "challenge_expired_state") {
                ImageLoader2.loadImage(
                    context,
                    challengeState.iconExpired,
                    challengeImg,
                    R.drawable.freedom
                )
            } else {
                ImageLoader2.loadImage(
                    context,
                    bannerData.icon,
                    challengeImg,
                    R.drawable.freedom
                )
            }

            challengeImg?.isVisible = true

            // Uses the theme color from extraInfo and falls back to grey e9 when it is missing or
            // unparsable; the expired branch below repaints it.
            topBannerInfo.setBackgroundColor(
                ViewUtils2.getParsedColor(
                    bannerData.extraInfo?.themeColor,
                    ContextCompat.getColor(context, R.color.color_grey_e9)
                )
            )

            startChallenge.text = bannerData.subtitle

            val progressVal: Int
            // Not-started cards hide the progress bar and keep progressVal at 0; every other state
            // shows the percentage of days done and uses progressSubtitle.
            if (challengeState.stateType == "challenge_not_started_state") {
                challengeProgress?.isVisible = false
                progressVal = 0
            } else {
                challengeProgress?.isVisible = true
                challengeProgress.progressDrawable =
                    ContextCompat.getDrawable(
                        context,
                        R.drawable.progress_drawable_rounded
                    )
                // Integer division truncates, so 3 of 7 days gives 300 / 7 = 42; duration must be
                // nonzero. progressVal is read again later when choosing the completed animation.
                progressVal = bannerData.completedDays * 100 / bannerData.duration
                challengeProgress.progress = progressVal

                startChallenge.text = bannerData.progressSubtitle
            }

            // Each listed state shows one of three panels and hides the other two: trackStatus,
            // the isChallengeCompleted question, or challengeCompletedToday. A state type not
            // listed here changes none of them and sets no click listener.
            when (challengeState.stateType) {
                "challenge_not_started_state", "challenge_expired_state" -> {
                    isChallengeCompleted.root?.isVisible = false
                    challengeCompletedToday.root?.isVisible = false
                    trackStatus.root?.isVisible = true

                    val challengeBannerImageView = trackStatus.image
                    ImageLoader2.loadImage(
                        context,
                        challengeState.icon,
                        trackStatus.image,
                        R.drawable.challenge_icon
                    )
                    challengeBannerImageView?.isVisible = true
                    trackStatus.subtitle.text = challengeState.title
                    trackStatus.label.text = challengeState.subtitle
                    trackStatus.animation?.isVisible = false

                    if (challengeState.stateType == "challenge_expired_state") {
                        topBannerInfo.setBackgroundColor(
                            ViewUtils2.getParsedColor(
                                bannerData.state.expiredThemeColor,
                                ContextCompat.getColor(context, R.color.color_grey_c6)
                            )
                        )
                        // Expired banners clear the click listener on challengeSummary and
                        // return, so a tap on the card does nothing.
                        challengeSummary.tag = bannerData
                        challengeSummary.setOnClickListener(null)
                        return
                    }

                    // Not-started cards open the detail screen on tap.
                    challengeSummary.run {
                        tag = bannerData
                        setOnClickListener(detailClickListener)
                    }

                }

                "is_yesterday_challenge_completed_state", "is_today_challenge_completed_state" -> {
                    // The not-yet card shows when the in-memory flag names this banner or when the
                    // preference flag set by a submitted survey exists for it.
                    if ((surveyPending && pendingChallengeId == bannerData.id) || pref.hasPendingSurvey(bannerData.id)) {
                        if (pref.hasPendingSurvey(bannerData.id)) {
                            // The stored flag is cleared on its first render, so a later rebind
                            // shows the question again unless surveyPending still names this id.
                            pref.setPendingSurvey(bannerData.id, false)
                        }
                        // The in-memory flag is cleared only by the banner it was set for.
                        if (pendingChallengeId == bannerData.id) {
                            surveyPending = false
                        }
                        isChallengeCompleted.root?.isVisible = false
                        challengeCompletedToday.root?.isVisible = true
                        trackStatus.root?.isVisible = false
                        challengeCompletedToday.animationView?.isVisible = false
                        challengeCompletedToday.iconImage?.isVisible = true
                        // Title and icon come from notYetResponse, falling back to text_yet_to_do
                        // and the sad smiley.
                        val extraData = bannerData.extraInfo?.state?.notYetResponse
                        challengeCompletedToday.titleText.text =
                            extraData?.title ?: context.getString(R.string.text_yet_to_do)
                        ImageLoader2.loadImage(
                            context,
                            extraData?.icon,
                            challengeCompletedToday.iconImage,
                            R.drawable.ic_sad_smiley
                        )
                        challengeSummary.setOnClickListener(detailClickListener)
                        challengeSummary.tag = bannerData
                        return
                    }
                    // Otherwise the question card is shown: the Yes button, plus a second button
                    // labelled No for yesterday's question or Not yet for today's.
                    isChallengeCompleted.root?.isVisible = true
                    challengeCompletedToday.root?.isVisible = false
                    trackStatus.root?.isVisible = false
                    isChallengeCompleted.titleText.text = challengeState.cardQuestionText
                    isChallengeCompleted.secondText.text = context.getString(R.string.text_yes)

                    if (bannerData.state.stateType == "is_yesterday_challenge_completed_state") {
                        isChallengeCompleted.subtitleText.text = context.getString(R.string.text_no)
                    } else if (bannerData.state.stateType == "is_today_challenge_completed_state") {
                        isChallengeCompleted.subtitleText.text =
                            context.getString(R.string.text_not_yet)
                    }

                    // Both buttons and the card get the challenge as tag so that the shared
                    // listeners can read it.
                    isChallengeCompleted.secondText.setOnClickListener(yesClickListener)
                    isChallengeCompleted.subtitleText.setOnClickListener(noClickListener)
                    challengeSummary.setOnClickListener(detailClickListener)
                    challengeSummary.tag = bannerData
                    isChallengeCompleted.secondText.tag = bannerData
                    isChallengeCompleted.subtitleText.tag = bannerData
                }

                "today_challenge_completed_state", "challenge_completed_state" -> {
                    isChallengeCompleted.root?.isVisible = false
                    challengeCompletedToday.root?.isVisible = true
                    trackStatus.root?.isVisible = false

                    // With both animation URLs null or empty the static icon replaces the
                    // animation view.
                    if (challengeState.imageJson.isNullOrEmpty() &&
                        challengeState.imageJson100.isNullOrEmpty()
                    ) {
                        challengeCompletedToday.animationView?.isVisible = false
                        challengeCompletedToday.iconImage?.isVisible = true
                        ImageLoader2.loadImage(
                            context,
                            challengeState.icon,
                            challengeCompletedToday.iconImage,
                            R.drawable.ic_sad_smiley
                        )
                    } else {
                        challengeCompletedToday.animationView?.isVisible = true
                        challengeCompletedToday.iconImage?.isVisible = false
                        try {
                            // For example, a 7-day challenge in challenge_completed_state with 7
                            // days done gives progressVal 100 and uses imageJson100 when it is
                            // set; 6 of 7 gives 85 and uses imageJson.
                            val url =
                                if (challengeState.stateType == "challenge_completed_state" &&
                                    progressVal == 100 &&
                                    challengeState.imageJson100 != null
                                )
                                    challengeState.imageJson100
                                else
                                    challengeState.imageJson
                            challengeCompletedToday.animationView.setAnimationFromUrl(url)
                        } catch (t: Throwable) {
                            // An animation load failure is only logged, so the rest of the row
                            // still binds.
                            CrashReporter.logException(t)
                        }
                    }

                    challengeSummary.tag = bannerData

                    // Cards completed for today still open the detail screen with the state title;
                    // fully completed ones open the success screen with successTitle.
                    if (challengeState.stateType == "today_challenge_completed_state") {
                        challengeSummary.setOnClickListener(detailClickListener)
                        challengeCompletedToday.titleText.text = challengeState.title
                    } else {
                        challengeSummary.setOnClickListener(successClickListener)
                        challengeCompletedToday.titleText.text = challengeState.successTitle
                    }
                }

                "coach_gratification_state" -> {
                    // Gratification cards show the track panel, open the gratification screen on
                    // tap and play imageJson in the panel's animation view when it is present.
                    isChallengeCompleted.root?.isVisible = false
                    challengeCompletedToday.root?.isVisible = false
                    trackStatus.root?.isVisible = true

                    val challengeGratification = trackStatus.image
                    ImageLoader2.loadImage(
                        context,
                        challengeState.icon,
                        trackStatus.image,
                        R.drawable.challenge_icon
                    )
                    challengeGratification?.isVisible = true
                    trackStatus.subtitle.text = challengeState.title
                    trackStatus.label.text = challengeState.subtitle

                    challengeSummary.tag = bannerData
                    challengeSummary.setOnClickListener(gratificationClickListener)

                    if (challengeState.imageJson.isNullOrEmpty()) {
                        trackStatus.animation?.isVisible = false
                    } else {
                        trackStatus.animation?.isVisible = true
                        try {
                            trackStatus.animation.setAnimationFromUrl(challengeState.imageJson)
                        } catch (t: Throwable) {
                            CrashReporter.logException(t)
                        }
                    }
                }
            }
        }

        /**
         * Each row inflates ChallengeItemBinding without attaching it to the parent, since
         * RecyclerView attaches the view itself.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BookAppointmentUiData {
            val binding = ChallengeItemBinding.inflate(
                LayoutInflater.from(context),
                parent,
                false
            )

            return BookAppointmentUiData(binding)
        }

        override fun getItemCount(): Int {
            return banners?.size ?: 0
        }

        /**
         * Sizes the row before binding it. Inside run, itemCount resolves to the adapter's count,
         * not to a list property.
         */
        override fun onBindViewHolder(holder: BookAppointmentUiData, position: Int) {
            banners?.run {
                if (!useCustomIndicator) {
                    // Example: a 1080 px wide screen gives 900 px wide cards when there are
                    // several banners.
                    val parentWidth = (resources.displayMetrics.widthPixels / 1.2).toInt()
                    val itemLayoutParams = holder.itemView.layoutParams
                    val width = itemLayoutParams.width
                    if (itemCount > 1) {
                        // Several banners share the row, a single banner fills it.
                        if (width != parentWidth) {
                            itemLayoutParams.width = parentWidth
                        }
                    } else {
                        // Widths are only written when they differ, so recycled rows already at
                        // the right size are left as they are.
                        if (width != LinearLayout.LayoutParams.MATCH_PARENT) {
                            itemLayoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT
                        }
                    }
                }
            }
            // Passes the holder's views in bindBannerItem's order: content is the tappable card,
            // badgeLayout gets the theme color, and statsPanel, avatarPanel and header are the
            // question, track and completed panels.
            banners?.get(position)?.run {
                bindBannerItem(
                    this, holder.binding.content, holder.binding.badgeLayout,
                    holder.binding.title, holder.binding.icon, holder.binding.progress,
                    holder.binding.subtitle, holder.binding.statsPanel, holder.binding.avatarPanel,
                    holder.binding.header
                )
            }
        }

        @SuppressLint("NotifyDataSetChanged")
        fun submitBanners(data: List<Challenge2>) {
            banners = data
            notifyDataSetChanged()
        }
    }

    /**
     * Set by onNoClick when today's survey was already submitted; read and cleared by
     * bindBannerItem for the matching id.
     */
    private var surveyPending = false

    /**
     * The id that surveyPending belongs to; it stays 0 until a No click sets it.
     */
    private var pendingChallengeId: Int = 0

    /**
     * Builds the feedback sheet from the stored failure options. When no options object or option
     * list is stored it returns without touching surveyDialog.
     */
    private fun createSurveyDialog(challengeId: Int?, yesterday: Boolean) {
        val failureOptionObj = preferences.getFailureOptions()
        failureOptionObj?.run {
            val options = failureOptionObj.options
            if (options != null) {
                // The title is formatted with the short display name of the current profile.
                val title = context.getString(
                    R.string.title_feedback,
                    BaseApplication.getAppComponent().getProfile().shortDisplayName
                )
                val desc = context.getString(R.string.title_feedback_required)
                val optionsList = options.map { e ->
                    FeedbackBottomSheet.FeedbackOptions.FeedbackOption(
                        e.id,
                        e.displayText,
                        e.isDescriptive
                    )
                }
                val feedbackOptions = FeedbackBottomSheet.FeedbackOptions(
                    title,
                    desc,
                    optionsList
                )
                // The date is fixed when the sheet is built, not when the survey is submitted.
                val date = DateUtils2.getDateString(
                    DateUtils2.getCalendar(TimeZone.getTimeZone("IST")),
                    Locale.ENGLISH
                )
                // On submit, the callback sends the chosen option and its text to the view model,
                // logs click_submit_survey, then records the outcome; nothing is done when
                // challengeId is null.
                surveyDialog = FeedbackBottomSheet(context, feedbackOptions) { data, descriptiveText ->
                    challengeId?.run {
                        viewModel?.submitFailureFeedback(
                            FailureFeedbackBody(
                                challengeId,
                                data.id,
                                descriptiveText
                            )
                        )
                        CleverTapUtils2.sendEventWithExtra(
                            "challenges",
                            "user_action",
                            "click_submit_survey"
                        )
                        // For yesterday's question it marks the challenge not done for yesterday.
                        // Otherwise it stores the pending flag and the date, so the next No on the
                        // same date skips the sheet and bindBannerItem shows the not-yet card.
                        if (yesterday) {
                            viewModel?.markChallengeDone(this, false, false)
                        } else {
                            preferences.setPendingSurvey(this, true)
                            preferences.saveSurveyDate(this, date)
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns early so repeated binds don't reassign visibility.
     */
    private fun showBannerView() {
        if (isVisible) return
        isVisible = true
    }

    /**
     * Already hidden views return at once; otherwise the single subscription is disposed before
     * hiding.
     */
    private fun hideBanners() {
        if (!isVisible) return
        disposable?.run {
            if (!isDisposed) {
                dispose()
            }
        }
        isVisible = false
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun bindBanners(bannerDataList: List<Challenge2>) {
        if (bannerDataList.isEmpty()) {
            hideBanners()
            return
        }

        bannerCount = bannerDataList.size
        val singleBanner = bannerCount == 1

        adapter?.submitBanners(bannerDataList)

        if (listenTouches) {
            // Any touch on the list stops subscriptions and marks a swipe; returning false leaves
            // the event to RecyclerView, so scrolling still works.
            binding.recyclerView.setOnTouchListener { _, _ ->
                clearSubscriptions()
                userSwiped = true
                false
            }
        }

        // userSwiped is reset once card_swipe is sent, so each touch is reported only once.
        if (userSwiped) {
            CleverTapUtils2.sendEventWithExtra(
                "challenges",
                "user_action",
                "card_swipe"
            )
            userSwiped = false
        }

        // Indicator and snapping apply only to more than one banner; a single banner hides the
        // indicator.
        if (!singleBanner) {
            if (!listAttached) {
                binding.indicator.attachToRecyclerView(binding.recyclerView)

                // Built from the list passed on the first multi-banner bind; listAttached keeps
                // later binds from replacing it.
                val onSnapPositionListener = SnapPositionListener(bannerDataList)

                // OverflowSnapHelper drives the custom indicator; otherwise GravitySnapHelper
                // snaps cards to the start edge.
                val snapHelper = if (useCustomIndicator) {
                    OverflowSnapHelper(binding.indicator)
                        .apply {
                            attachToRecyclerView(binding.recyclerView)
                        }
                } else {
                    GravitySnapHelper(Gravity.START)
                        .apply {
                            attachToRecyclerView(binding.recyclerView)
                        }
                }
                // Wraps the snap helper and the position listener into one scroll listener added
                // to the list.
                val snapOnScrollListener = ApplyAndPair(
                    snapHelper,
                    onSnapPositionListener,
                    101
                )
                binding.recyclerView.addOnScrollListener(snapOnScrollListener)
                listAttached = true
            }

            // Re-applied on every bind, since a single-banner bind hides the indicator.
            binding.indicator?.isVisible = indicatorVisible
        } else {
            binding.indicator?.isVisible = false
        }

        showBannerView()
    }

    class SnapPositionListener(private val bannerDataList: List<Challenge2>) :
        OnSnapPositionListener {
        override fun onSnapPosition(position: Int) {
            if (position == -1) {
                bannerDataList.size
            }
        }
    }

    /**
     * Called by the list's touch listener; disposes the single subscription if still active and
     * clears the composite.
     */
    fun clearSubscriptions() {
        disposable?.run {
            if (!isDisposed) {
                dispose()
            }
        }
        disposables.clear()
    }

    /**
     * The view model is stored either way; a null list is ignored and leaves the current banners
     * shown, while an empty list hides the view through bindBanners.
     */
    fun setBanners(banners: List<Challenge2>?, viewModel: ChallengeViewModel) {
        this.viewModel = viewModel
        if (banners != null) {
            bindBanners(banners)
        }
    }
}
