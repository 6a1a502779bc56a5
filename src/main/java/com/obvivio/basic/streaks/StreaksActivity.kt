/*
 * Shows the streak dashboard. onCreate checks the streak preference, then loadStreaks fetches
 * milestone data, turns it into one card per day in setupData on an IO thread, and displayStreaks
 * shows the cards in a snapping RecyclerView. ScrollStateListener watches that list. When
 * scrolling stops, it copies the resting card's texts and action into the header views and
 * switches the background between the card's gradient and white; while dragging, it hides them.
 * State such as lastVisiblePosition, listPaddingTop and currentStreakCount is written here and
 * read by the nested listener and runnables, so displayStreaks must run before any scroll callback
 * or posted runnable relies on them.
 */
package com.obvivio.basic.streaks

import android.content.BroadcastReceiver
import android.content.Context
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.View
import android.view.ViewConfiguration
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.annotation.WorkerThread
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView
import app.binding3.StreakDashboardBinding
import app.binding3.ToolbarRowBinding
import app.ui.events.WorkoutEvent
import com.google.android.material.snackbar.Snackbar
import com.obvivio.base.ViewBindingFragment
import com.obvivio.basic.rx.SingleObserverAdapter
import com.obvivio.base.utils.BaseUtils
import com.obvivio.base.utils.CleverTapUtils2
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.EventBusHelper
import com.obvivio.base.utils.StringUtils
import com.obvivio.base.utils.ViewUtils2
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.R
import com.obvivio.basic.activities.WebViewActivityv2
import com.obvivio.basic.streaks.model.MilestoneResponse
import com.obvivio.basic.streaks.model.StreakUiModel
import com.obvivio.basic.utils.CleverTapUtils
import com.obvivio.basic.utils.HMeStringUtils
import com.obvivio.basic.utils.ObvivioUtils
import com.obvivio.basic.utils.UrlUtils
import schedulers.IoScheduler
import java.security.SecureRandom
import kotlin.math.abs
import kotlin.math.sign
import org.greenrobot.eventbus.ThreadMode
import compat.registerReceiverInstantApps
import org.greenrobot.eventbus.Subscribe
import app.schedulers.android.MainScheduler

/**
 * Handles clicks for its own views through onClick, keyed by view id, and handles card taps from
 * the adapter through onStreakClicked.
 */
class StreaksActivity : ViewBindingFragment<StreakDashboardBinding>(), View.OnClickListener, StreakClickListener {

    override val optInForEdgeToEdge: Boolean = true
    override val applyTopInset: Boolean = true
    override val applyBottomInset: Boolean = true

    /**
     * Position of the last visible item when the list last came to rest, or -1 before the first
     * idle scroll. It chooses the card rendered for sharing, the smooth or instant jump to today,
     * and whether onScrolled treats the position as changed.
     */
    private var lastVisiblePosition = -1
    private var defaultTextColor = Color.BLACK
    /**
     * Top padding of the list, set to 26% of the screen height in displayStreaks. The posted
     * scroll runnables scroll back by about this amount so the target card sits below the padding;
     * for example, a 2000 px screen gives 520.
     */
    private var listPaddingTop = 0
    /**
     * Streak count from the last successful load. It sets the card index for today (count - 1, or
     * 0 when the count is 0) in the click and scroll handlers.
     */
    private var currentStreakCount = 0
    /**
     * Card most recently chosen for sharing; it is set just before its bitmap is requested from
     * the adapter.
     */
    private var selectedStreak: StreakUiModel? = null
    private var dimensionPixelSize = 0

    private val streaksList = ArrayList<StreakUiModel>()
    /**
     * Created once and afterwards only recolored, so every gradient change reuses the same
     * drawable on separatorView.
     */
    private var backgroundDrawable: GradientDrawable? = null
    private val scrollInterpolator = AccelerateDecelerateInterpolator()
    /**
     * Read in onCreate for the fling cap and in onScrolled for the touch slop; it stays null if
     * the screen returns before setup.
     */
    private var touchConfiguration: ViewConfiguration? = null
    /**
     * 40% of the platform maximum fling velocity; for example, 8000 px/s becomes 3200.
     */
    private var maxFlingVelocity: Int = 0
    /**
     * Drives the random gradient, share message, badge and text coin flips, so the same data can
     * give different cards on each load.
     */
    private val secureRandom = SecureRandom()
    private var syncManager: StreaksPreference? = null
    /**
     * Defaults to "notification" and is replaced by extractArguments. It is sent with the event
     * logged when the dashboard opens.
     */
    private var source: String? = "notification"

    /**
     * Each pair holds two hex color strings: the first is the gradient's top color, and the second
     * is both the bottom color and the card text color. Index 0 is used for the day-0 card and the
     * empty fallback; the others are picked at random.
     */
    private val gradientPairs = arrayOf(
        Pair("#89ABFF", "#021B79"),
        Pair("#896CFF", "#200F40"),
        Pair("#42EAA2", "#026239"),
        Pair("#FA7D7D", "#770315"),
        Pair("#43EDD2", "#115A4F"),
        Pair("#FFD86A", "#9B6C00"),
        Pair("#74E9FF", "#005767"),
        Pair("#63206E", "#2F1035"),
        Pair("#FD8F72", "#551004"),
        Pair("#9AD95B", "#113C01")
    )

    /**
     * Badges for completed days, chosen by day % 9; for example, day 10 uses index 1.
     */
    private val milestoneIcons = arrayOf(
        R.drawable.ic_streak_badge_1, R.drawable.ic_streak_badge_2, R.drawable.ic_streak_badge_3,
        R.drawable.ic_streak_badge_4, R.drawable.ic_streak_badge_5, R.drawable.ic_streak_badge_6,
        R.drawable.ic_streak_badge_7, R.drawable.ic_streak_badge_8, R.drawable.ic_streak_badge_9
    )

    /**
     * One message is picked at random as the title of today's card when the streak sits between
     * milestones after the first range.
     */
    private val shareMessages = arrayOf(
        R.string.smh_buddy_share_msg_1, R.string.smh_buddy_share_msg_2, R.string.smh_buddy_share_msg_3,
        R.string.smh_buddy_share_msg_4, R.string.smh_buddy_share_msg_5, R.string.smh_buddy_share_msg_6,
        R.string.smh_buddy_share_msg_7, R.string.smh_buddy_share_msg_8
    )

    /**
     * Registered in onCreate and unregistered in onDestroy.
     */
    private var shareReceiver: android.content.BroadcastReceiver = ShareDetailsReceiver()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Must be set before the enabled check, and ScrollAndSyncSnackbarRunnable reads it later;
        // if it is null, the check below treats streaks as disabled.
        syncManager = StreaksPreference.getInstance(this)

        // Registration happens before any early return, so onDestroy always has a matching
        // receiver and bus registration to undo, even when the screen closes at once.
        val filter = IntentFilter()
        filter.addAction("com.obvivio.basic.ShareDetails")
        registerReceiverInstantApps(this, shareReceiver, filter)
        EventBusHelper.register(this)

        // A false or null answer closes the screen before anything is loaded.
        if (syncManager?.isStreaksEnabled() != true) {
            finish()
            return
        }

        // When isChallengeDateAfter() returns true, only the placeholder row with close and help
        // actions is inflated, and the list and its data are never set up.
        if (isChallengeDateAfter()) {
            val overlayBinding = ToolbarRowBinding.bind(binding.placeholderStub.inflate())
            overlayBinding.closeButton.setOnClickListener { finish() }
            overlayBinding.labelText.setOnClickListener { openHelp() }
            return
        }

        // Logs the opening together with where the user came from.
        CleverTapUtils2.sendEventWithExtra("streaks", "source", source)

        touchConfiguration = ViewConfiguration.get(this)
        // The fling cap is 40% of the platform maximum and is used by the snap helper below.
        val velocityMultiplier = 0.4f
        maxFlingVelocity = ((touchConfiguration?.scaledMaximumFlingVelocity ?: 0) * velocityMultiplier).toInt()

        defaultTextColor = ContextCompat.getColor(this, R.color.streak_default_text)
        dimensionPixelSize = resources.getDimensionPixelSize(R.dimen.streak_spacing)

        binding.badgeIcon.setOnClickListener(this)
        binding.subtitleText.setOnClickListener(this)
        binding.headerInclude.primaryButton.setOnClickListener(this)
        binding.titleText.setOnClickListener(this)
        binding.sectionInclude.actionButton.setOnClickListener(this)
        // The offline banner uses the retry message; its action button only hides the banner (see
        // onClick).
        binding.sectionInclude.labelText.text = getString(R.string.server_not_reachable_error_again)

        // Caps fling speed so the list settles item by item
        object : LinearSnapHelper() {
            // Above the cap, the velocity is clamped while its direction is kept; for example,
            // -5000 with a 3200 cap becomes -3200. Returning false below the cap lets the
            // RecyclerView run its normal fling, and the helper snaps when it stops.
            override fun onFling(velocityX: Int, velocityY: Int): Boolean {
                return if (abs(velocityY) > maxFlingVelocity) {
                    val signumVelocityY = sign(velocityY.toDouble()).toInt()
                    super.onFling(velocityX, maxFlingVelocity * signumVelocityY)
                } else {
                    false
                }
            }
        }.attachToRecyclerView(binding.streakList)

        // Sets the banner from the current network state before any connectivity event arrives.
        updateOfflineView()
        loadStreaks()
    }

    /**
     * Both calls can throw if registration did not happen, so errors are only logged and
     * super.onDestroy still runs.
     */
    override fun onDestroy() {
        try {
            EventBusHelper.unregister(this)
            unregisterReceiver(shareReceiver)
        } catch (e: Throwable) {
            CrashReporter.logException(e)
        }
        super.onDestroy()
    }

    /**
     * Connectivity events from the bus toggle the offline banner. The finish check keeps the
     * handler from touching views of a closing screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: WorkoutEvent) {
        if (!ObvivioUtils.isFinished(this@StreaksActivity)) {
            if (event.isConnected) {
                binding.sectionInclude.root.visibility = View.GONE
            } else {
                binding.sectionInclude.root.visibility = View.VISIBLE
            }
        }
    }

    private fun updateOfflineView() {
        if (BaseUtils.isNetworkAvailable()) {
            binding.sectionInclude.root.visibility = View.GONE
        } else {
            binding.sectionInclude.root.visibility = View.VISIBLE
        }
    }

    /**
     * setupData runs through map on the IO scheduler and builds every card there; results return
     * on the main thread. The retry button calls this again, and an error shows the message on the
     * header error view.
     */
    private fun loadStreaks() {
        StreakRepository.fetchMilestones()
            .map(::setupData)
            .subscribeOn(IoScheduler.get())
            .observeOn(MainScheduler.get())
            .subscribe(object : SingleObserverAdapter<Pair<Int, List<StreakUiModel>>>() {
                override fun onSuccess(t: Pair<Int, List<StreakUiModel>>) {
                    super.onSuccess(t)
                    displayStreaks(t.first, t.second)
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    showError(e.message)
                }
            })
    }

    /**
     * Logs the help tap and opens the FAQ page in the in-app web view.
     */
    private fun openHelp() {
        CleverTapUtils2.sendEvent("streaks", "help_clicked")
        val url = "https://streaks.example/streak/faq"
        WebViewActivityv2.start(this, url, null)
    }

    /**
     * The status bar takes the gradient's first color, so colors needs at least one element.
     */
    private fun applyBackgroundColors(colors: IntArray) {
        if (backgroundDrawable == null) {
            backgroundDrawable = GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors)
        } else {
            backgroundDrawable!!.colors = colors
        }
        binding.separatorView.background = backgroundDrawable
        window.statusBarColor = colors[0]
    }

    /**
     * Builds one card per day. It sorts milestones ascending and walks consecutive ranges that end
     * at each milestone, from the day after the previous milestone up to this one. It returns the
     * streak count with the cards. For example, with streak 5 and milestones [3, 7], it emits days
     * 1-3, then days 4-7: day 3 is a completed milestone, day 5 is today, and days 6-7 are locked.
     * It uses getString on the worker thread.
     */
    @WorkerThread
    private fun setupData(body: MilestoneResponse): Pair<Int, List<StreakUiModel>> {
        val streakCount = body.currentStreak
        val streakItems = ArrayList<StreakUiModel>()
        val milestoneConfig = body.milestoneConfig

        if (milestoneConfig != null) {
            // Ascending by milestone; sortedWith is stable, so equal milestones keep their server
            // order.
            val sortedConfig = milestoneConfig.sortedWith(Comparator { o1, o2 -> o1.milestone.compareTo(o2.milestone) })

            // With no streak, the range starts at day 0, so the first card is an unnumbered start
            // card; otherwise the list starts at day 1, and day n sits at index n - 1.
            var rangeStart = if (streakCount > 0) 1 else 0
            var itemIndex = 0

            for (milestoneItem in sortedConfig) {
                // True only for the first entry in sorted order, even if that entry is skipped
                // below; the "today" header therefore appears at most once, on the first card.
                val isMilestoneBreak = (itemIndex == 0)
                itemIndex++

                if (rangeStart > milestoneItem.milestone) {
                    rangeStart = milestoneItem.milestone + 1
                    continue
                }

                // One item per day, from the day after the previous milestone up to this milestone
                for (day in rangeStart..milestoneItem.milestone) {
                    // True only on the milestone day itself, which ends the range.
                    val isScreenshotEligible = (day == milestoneItem.milestone)
                    val streakHeader = if (day == rangeStart && isMilestoneBreak) getString(R.string.today) else ""

                    val gradientColors: IntArray?
                    var textColor: Int

                    // Only milestone days and day 0 get a gradient; all other days get no gradient
                    // and white text.
                    if (isScreenshotEligible || day == 0) {
                        // A random pair is replaced by the fixed first pair for day 0. Server
                        // bgColor then overrides it: entry 0 sets the top color, and entry 1, if
                        // present, sets the text color. With a single entry, the bottom stays the
                        // fallback's second color. Unparseable colors become light gray.
                        var fallbackPair: Pair<String, String> = gradientPairs[secureRandom.nextInt(gradientPairs.size)]

                        if (day == 0) {
                            fallbackPair = gradientPairs[0]
                        }

                        textColor = ViewUtils2.getParsedColor(fallbackPair.second.trim(), Color.LTGRAY)
                        var calculatedColors = intArrayOf(
                            ViewUtils2.getParsedColor(fallbackPair.first.trim(), Color.LTGRAY), textColor
                        )

                        val milestoneColors = milestoneItem.bgColor
                        if (!milestoneColors.isNullOrEmpty()) {
                            if (milestoneColors.size > 1) {
                                textColor = ViewUtils2.getParsedColor(milestoneColors[1].trim(), Color.LTGRAY)
                            }
                            val glowColor = ViewUtils2.getParsedColor(milestoneColors[0].trim(), Color.LTGRAY)
                            calculatedColors = intArrayOf(glowColor, textColor)
                        }
                        gradientColors = calculatedColors
                    } else {
                        gradientColors = null
                        textColor = Color.WHITE
                    }

                    val description: String?
                    var title = ""
                    val dayTitle: String
                    var subtitle: String
                    var actionUrl: String
                    // Days after the current streak are locked; day 0 never is.
                    val isLocked = day != 0 && day > streakCount

                    if (day == 0) {
                        dayTitle = ""
                    } else {
                        dayTitle = getString(R.string.day_number, day)
                    }

                    subtitle = getString(R.string.streak_cta)
                    // Every card defaults to the share marker that onClick checks; only the
                    // no-streak branch below swaps in help text and a help link.
                    actionUrl = "share|#$#"

                    // Texts for today's card. There are three cases: the streak lies inside this
                    // range short of the milestone, the streak equals the milestone, or neither,
                    // which means a streak of 0 on the day-0 card.
                    if (day == streakCount) {
                        // Example: streak 5 in range 4-7 gives diff 2, so the description reads
                        // either the multiple-days greeting with 2 or the challenge text with the
                        // plural of 7 days.
                        if (streakCount != 0 && streakCount >= rangeStart && streakCount < milestoneItem.milestone) {
                            if (!isMilestoneBreak) {
                                title = getString(shareMessages[secureRandom.nextInt(shareMessages.size)])
                                val diff = milestoneItem.milestone - streakCount
                                // The parity of a random int picks one of two descriptions; a
                                // negative odd value gives -1, which still takes the second
                                // branch.
                                if (secureRandom.nextInt() % 2 == 0) {
                                    description = if (diff == 1) getString(R.string.greet_one_day) else getString(R.string.greet_multiple_days, diff)
                                } else {
                                    description = getString(R.string.greet_challenge, resources.getQuantityString(R.plurals.days, milestoneItem.milestone, milestoneItem.milestone))
                                }
                            } else {
                                // In the first range, the title shows the streak and the days
                                // left, or a greeting with the profile's first name; the
                                // description counts the days left, with a separate text for
                                // exactly one.
                                val remainingDays = milestoneItem.milestone - streakCount
                                if (secureRandom.nextInt() % 2 == 0) {
                                    title = getString(R.string.milestone_cta_text, streakCount, remainingDays)
                                } else {
                                    val firstName = StringUtils.getFirstName(ObvivioApp.getInstance().profile.displayName)
                                    title = getString(R.string.posponed_msg, firstName)
                                }
                                description = if (remainingDays == 1) getString(R.string.tomorrow_can_complete_one_day_more) else getString(R.string.tomorrow_can_complete_more_days, remainingDays)
                            }
                        } else if (streakCount == milestoneItem.milestone) {
                            val header = milestoneItem.header
                            if (header != null) {
                                title = header
                            }
                            description = milestoneItem.description
                        } else {
                            // With no previous completion, the user sees first-streak texts;
                            // otherwise one of two lost-streak titles is shown.
                            if (body.lastStreakCompletedAt == null) {
                                title = getString(R.string.first_streak_day)
                                description = getString(R.string.first_streak_description)
                            } else {
                                val randomTitle = secureRandom.nextInt() % 2 == 0
                                title = getString(if (randomTitle) R.string.no_streak_title else R.string.no_streak_title_2)
                                description = getString(R.string.no_streak_desc)
                            }
                            // The action becomes a help deep link, which onClick opens through
                            // UrlUtils instead of sharing.
                            subtitle = getString(R.string.help)
                            actionUrl = "hmein://activity/WebViewActivity?url=https://streaks.example/streak/faq"
                        }
                    } else {
                        // Past days show the server header on milestones and a completed text with
                        // the day title otherwise. Future days show the server's locked
                        // description on milestones and a keep-going text otherwise.
                        if (day < streakCount) {
                            if (isScreenshotEligible) {
                                val header = milestoneItem.header
                                if (header != null) {
                                    title = header
                                }
                                description = milestoneItem.description
                            } else {
                                description = getString(R.string.milestone_complete)
                                title = dayTitle
                            }
                        } else {
                            if (isScreenshotEligible) {
                                description = milestoneItem.lockedStateDescription
                            } else {
                                description = getString(R.string.keep_streak)
                            }
                            title = dayTitle
                        }
                    }

                    val iconDrawableRes: Int
                    // Completed days and day 0 cycle through the nine badges; future days get the
                    // locked badge.
                    if (day == 0 || day <= streakCount) {
                        iconDrawableRes = milestoneIcons[day % milestoneIcons.size]
                    } else {
                        iconDrawableRes = R.drawable.ic_streak_badge_locked
                    }

                    // The last argument is the milestone reward's target URL and may be null.
                    streakItems.add(
                        StreakUiModel(
                            streakHeader, day, gradientColors, textColor, isScreenshotEligible,
                            title, description, subtitle, actionUrl, isLocked, iconDrawableRes,
                            milestoneItem.reward?.targetUrl
                        )
                    )
                }
                // The next range begins the day after this milestone.
                rangeStart = milestoneItem.milestone + 1
            }
        }

        // Covers a null or empty config, or one whose entries were all skipped. It adds a single
        // unlocked day-0 card with the first gradient, first-streak texts, the help action and a
        // random badge. The local defaultTextColor here is separate from the field.
        if (streakItems.isEmpty()) {
            val defaultPair = gradientPairs[0]
            val defaultTextColor = ViewUtils2.getParsedColor(defaultPair.second, Color.LTGRAY)
            streakItems.add(
                StreakUiModel(
                    getString(R.string.today), 0,
                    intArrayOf(ViewUtils2.getParsedColor(defaultPair.first, Color.LTGRAY), defaultTextColor),
                    defaultTextColor, true, getString(R.string.first_streak_day), getString(R.string.first_streak_description),
                    getString(R.string.help), "hmein://activity/WebViewActivity?url=https://streaks.example/streak/faq", false,
                    milestoneIcons[secureRandom.nextInt(milestoneIcons.size)], null
                )
            )
        }

        return Pair(streakCount, streakItems)
    }

    /**
     * Each call builds a new layout manager, adapter and scroll listener from the result, after
     * hiding the error and footer views.
     */
    private fun displayStreaks(currentStreak: Int, result: List<StreakUiModel>) {
        binding.streakList.visibility = View.VISIBLE
        binding.headerInclude.root.visibility = View.GONE
        binding.footerInclude.root.visibility = View.GONE

        streaksList.clear()
        streaksList.addAll(result)

        currentStreakCount = currentStreak

        val layoutManager = StreaksCenterZoomLayoutManager(this)
        binding.streakList.layoutManager = layoutManager

        // Top padding is 26% and bottom padding 50% of the screen height, so the first and last
        // cards can scroll into the focus area; a 2000 px screen gives 520 and 1000.
        val paddingRatio = 0.26f
        listPaddingTop = (resources.displayMetrics.heightPixels * paddingRatio).toInt()
        
        val bottomPaddingRatio = 0.5f
        val bottomPadding = (resources.displayMetrics.heightPixels * bottomPaddingRatio).toInt()
        binding.streakList.setPaddingRelative(0, listPaddingTop, 0, bottomPadding)

        // The last argument tells the adapter whether any streak exists.
        val adapter = StreakAdapter(this, result, this, currentStreak > 0)
        binding.streakList.adapter = adapter

        // The listener keeps its own copies of the list and the count from this load.
        binding.streakList.addOnScrollListener(ScrollStateListener(layoutManager, result, this, currentStreak))

        binding.doneButton.setOnClickListener(this)

        // Posted so the jump to today runs after the new adapter has been laid out.
        binding.streakList.post(InitialScrollRunnable(currentStreak, this))
    }

    /**
     * A null message leaves the error subtitle empty.
     */
    private fun showError(message: String?) {
        binding.streakList.visibility = View.GONE
        binding.footerInclude.root.visibility = View.GONE
        binding.headerInclude.root.visibility = View.VISIBLE
        binding.headerInclude.titleText.text = getString(R.string.streak_error_page_title)
        binding.headerInclude.subtitleText.text = message
    }

    companion object {
        /**
         * Passes the origin under "source", the key extractArguments reads.
         */
        fun start(context: Context, source: String) {
            val intent = Intent(context, StreaksActivity::class.java).apply {
                putExtra("source", source)
            }
            context.startActivity(intent)
        }
    }

    /**
     * Scrolls the tapped card into the focus position. When it lies past the last visible item and
     * a streak exists, the target is moved one back; for example, last visible 3 and tapped 5
     * scroll to 4. Tapping the last visible card does nothing, and out-of-range targets are
     * ignored.
     */
    override fun onStreakClicked(position: Int) {
        var targetPosition = position
        val layoutManager = binding.streakList.layoutManager as StreaksCenterZoomLayoutManager
        val lastVisible = layoutManager.findLastVisibleItemPosition()

        if (targetPosition != lastVisible) {
            if (targetPosition > lastVisible && currentStreakCount > 0) {
                targetPosition--
            }

            val adapterCount = binding.streakList.adapter?.itemCount ?: 0
            if (targetPosition >= 0 && targetPosition < adapterCount) {
                binding.streakList.smoothScrollToPosition(targetPosition)
            }
        }
    }

    /**
     * Missing extras keep the "notification" default.
     */
    override fun extractArguments(arguments: Bundle) {
        val key = "source"
        source = arguments.getString(key, "notification")
    }

    override fun inflateBinding(): StreakDashboardBinding {
        return StreakDashboardBinding.inflate(layoutInflater)
    }

    /**
     * Click routing by view id: back closes the screen, the subtitle opens help, the header button
     * retries the load, the banner button hides the banner, the done button acts on its tagged
     * card, and the title jumps to today.
     */
    override fun onClick(view: View?) {
        if (view == null) return
        when (view.id) {
            binding.badgeIcon.id -> finish()
            binding.subtitleText.id -> openHelp()
            binding.headerInclude.primaryButton.id -> loadStreaks()
            binding.sectionInclude.actionButton.id -> binding.sectionInclude.root.visibility = View.GONE
            binding.doneButton.id -> {
                // The tag is set by ScrollStateListener when the list comes to rest, so taps
                // before the first idle state do nothing.
                val streakItem = view.getTag(R.id.tag_streak_item) as? StreakUiModel
                if (streakItem != null) {
                    // The share marker renders the selected card into the dummy frame for sharing
                    if ("share|#$#" == streakItem.action) {
                        // The flag picks the analytics value: achievement for milestone cards,
                        // count otherwise.
                        val isMilestoneItem = streakItem.isMilestone
                        selectedStreak = streakItem
                        CleverTapUtils2.sendEventWithExtra("streaks", "share", if (isMilestoneItem) "streak_achievement" else "streak_count")
                        val adapter = binding.streakList.adapter as StreakAdapter
                        // Renders the card at the last resting position into squareFrame.
                        adapter.loadBitmapForPosition(lastVisiblePosition, binding.squareFrame)
                    } else {
                        // Any other action, such as the help deep link, is opened as a stacked
                        // activity or web view.
                        UrlUtils.openStackedActivitiesOrWebView(view.context, streakItem.action, null)
                    }
                }
            }
            // Jumps to today's index (count - 1, or 0 for a zero streak). A target above the
            // resting position is reached with a smooth scroll and nothing more. Otherwise the
            // list jumps straight there and then scrolls back by the top padding minus 10 px, so
            // the card sits below the padding; for example, 520 px of padding gives a 510 px
            // scroll.
            binding.titleText.id -> {
                var targetPosition = currentStreakCount
                if (targetPosition > 0) {
                    targetPosition--
                }

                if (targetPosition >= 0) {
                    if (targetPosition < lastVisiblePosition) {
                        binding.streakList.smoothScrollToPosition(targetPosition)
                        return
                    }
                    binding.streakList.scrollToPosition(targetPosition)
                }
                binding.streakList.post {
                    try {
                        binding.streakList.smoothScrollBy(0, -(listPaddingTop - 10))
                    } catch (ignored: Exception) {}
                }
            }
        }
    }

    /**
     * For the share action, logs the package of the first ComponentName found among the extras and
     * stops after it; other extras are ignored.
     */
    class ShareDetailsReceiver : android.content.BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (intent.action == "com.obvivio.basic.ShareDetails") {
                val bundle = intent.extras
                if (bundle != null) {
                    for (key in bundle.keySet()) {
                        val value = bundle.get(key)
                        if (value is ComponentName) {
                            val appName = value.packageName
                            CleverTapUtils2.sendEventWithExtra("streaks", "share_source ", appName)
                            CleverTapUtils.sendEventOnSharing(appName, intent)
                            break
                        }
                    }
                }
            }
        }
    }

    /**
     * Turns scroll state into header content and background. It needs the same list and streak
     * count that were passed to the adapter, and it writes lastVisiblePosition back into the
     * activity.
     */
    class ScrollStateListener(
        private val layoutManager: StreaksCenterZoomLayoutManager,
        private val streaks: List<StreakUiModel>,
        private val activity: StreaksActivity,
        private val currentStreak: Int
    ) : RecyclerView.OnScrollListener() {

        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            // The last visible item is treated as the focused card everywhere in this listener.
            val position = layoutManager.findLastVisibleItemPosition()

            // Guards against an empty list or a stale position after the data changes.
            if (position < 0 || position >= streaks.size) return

            val item = streaks[position]
            val currentActivity = activity

            when (newState) {
                RecyclerView.SCROLL_STATE_IDLE -> {
                    try {
                        // Unlocked milestone or day-0 cards switch to the dark look: gradient
                        // background, white texts, flame icon and a light action button. All other
                        // cards use a white background with the default text color.
                        if ((item.isMilestone || item.count == 0) && !item.isLocked) {
                            val colors = item.gradientColors
                            if (colors != null) {
                                activity.applyBackgroundColors(colors)
                                (recyclerView.adapter as StreakAdapter?)?.setDarkBackground(true)
                                // The separator fade-in is posted so it starts after the new
                                // background has been set.
                                activity.binding.separatorView.post(BackgroundFadeInOnScrollStop(currentActivity))
                            }
                            activity.binding.flameIcon.visibility = View.VISIBLE
                            activity.binding.footerText.setTextColor(Color.WHITE)
                            activity.binding.dayFourText.setTextColor(Color.WHITE)
                            activity.binding.dayThreeText.setTextColor(Color.WHITE)
                            activity.binding.badgeIcon.setImageResource(R.drawable.ic_back_white)
                            activity.binding.subtitleText.setTextColor(Color.WHITE)
                            activity.binding.doneButton.visibility = View.VISIBLE
                            activity.binding.doneButton.setTextColor(activity.defaultTextColor)
                            activity.binding.doneButton.setBackgroundResource(R.drawable.bg_streak_action_light)
                        } else {
                            activity.binding.flameIcon.visibility = View.GONE
                            activity.binding.separatorView.setBackgroundColor(Color.WHITE)
                            (recyclerView.adapter as StreakAdapter?)?.setDarkBackground(false)
                            activity.window.statusBarColor = Color.WHITE
                            activity.binding.footerText.setTextColor(activity.defaultTextColor)
                            activity.binding.dayFourText.setTextColor(activity.defaultTextColor)
                            activity.binding.dayThreeText.setTextColor(activity.defaultTextColor)
                            activity.binding.badgeIcon.setImageResource(R.drawable.ic_back)
                            activity.binding.subtitleText.setTextColor(activity.defaultTextColor)
                            // Locked cards hide the action button entirely.
                            if (item.isLocked) {
                                activity.binding.doneButton.visibility = View.GONE
                            } else {
                                activity.binding.doneButton.setTextColor(Color.WHITE)
                                activity.binding.doneButton.setBackgroundResource(R.drawable.bg_streak_action_dark)
                                activity.binding.doneButton.visibility = View.VISIBLE
                            }
                        }

                        // The header texts always follow the resting card, whichever look was
                        // applied.
                        activity.binding.footerText.text = item.title
                        activity.binding.dayFourText.text = item.subTitle
                        activity.binding.dayThreeText.text = item.description
                        activity.binding.doneButton.text = item.actionText
                        // onClick reads this tag to know which card the done button acts on.
                        activity.binding.doneButton.setTag(R.id.tag_streak_item, item)
                        activity.binding.footerText.visibility = View.VISIBLE
                        activity.binding.dayFourText.visibility = View.VISIBLE
                        activity.binding.dayThreeText.visibility = View.VISIBLE
                        activity.binding.footerText.animate().alpha(1.0f).setDuration(200).setInterpolator(activity.scrollInterpolator).start()
                        activity.binding.dayFourText.animate().alpha(1.0f).setDuration(200).setInterpolator(activity.scrollInterpolator).start()
                        activity.binding.dayThreeText.animate().alpha(1.0f).setDuration(200).setInterpolator(activity.scrollInterpolator).start()
                        activity.binding.doneButton.animate().alpha(1.0f).setDuration(200).setInterpolator(activity.scrollInterpolator).start()
                        // This is the only place lastVisiblePosition is updated, so it always
                        // names the card the list last rested on.
                        activity.lastVisiblePosition = position
                        CleverTapUtils2.sendEventWithExtra("streaks", "streak_scrolled", item.count)
                    } catch (e: Throwable) {
                        CrashReporter.logException(e)
                    }
                }
                // Dragging hides the header texts, the action button and the flame immediately,
                // and they fade back in on the next idle state.
                RecyclerView.SCROLL_STATE_DRAGGING -> {
                    try {
                        activity.binding.footerText.animate().alpha(0.0f).setDuration(0).start()
                        activity.binding.dayFourText.animate().alpha(0.0f).setDuration(0).start()
                        activity.binding.dayThreeText.animate().alpha(0.0f).setDuration(0).start()
                        activity.binding.doneButton.animate().alpha(0.0f).setDuration(0).start()
                        activity.binding.footerText.visibility = View.GONE
                        activity.binding.dayFourText.visibility = View.GONE
                        activity.binding.dayThreeText.visibility = View.GONE
                        activity.binding.doneButton.visibility = View.GONE
                        activity.binding.flameIcon.visibility = View.GONE
                    } catch (e: Throwable) {
                        CrashReporter.logException(e)
                    }
                }
            }
        }

        /**
         * Runs on every scroll step. It shows the title as a jump-to-today control when the scroll
         * moves backward past the touch slop, and it previews the background of the card under
         * focus.
         */
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            val position = layoutManager.findLastVisibleItemPosition()
            // Today's index uses the same formula as elsewhere; for example, streak 5 gives 4, so
            // a position of 7 is 3 away and counts as far.
            var targetPosition = currentStreak
            if (targetPosition != 0) {
                targetPosition--
            }

            // The jump-to-today button only shows when the current day is more than one item away
            val isScrolledForward = position != targetPosition && abs(targetPosition - position) > 1

            // A positive dy past the slop means moving toward later cards, which hides the
            // control; a backward move past the slop shows it only when today is far away.
            if (abs(dy) > (activity.touchConfiguration?.scaledTouchSlop ?: 0) && dy > 0) {
                activity.binding.titleText.visibility = View.GONE
            }
            if (abs(dy) > (activity.touchConfiguration?.scaledTouchSlop ?: 0) && dy <= 0 && isScrolledForward) {
                activity.binding.titleText.visibility = View.VISIBLE
            }
            // Within one card of today, the control is always hidden, whatever the scroll
            // direction.
            if (!isScrolledForward) {
                activity.binding.titleText.visibility = View.GONE
            }

            // Returns early for negative positions, skipping the background preview.
            if (position < 0 || position > streaks.size) return

            val item = streaks[position]
            val currentActivity = activity

            // A change of position from the last resting card previews the gradient of an eligible
            // card, or otherwise resets to white. On the same card, the gradient is reapplied and
            // nothing else changes.
            if (position != activity.lastVisiblePosition) {
                if ((item.isMilestone || item.count == 0) && !item.isLocked) {
                    val colors = item.gradientColors
                    if (colors != null) {
                        activity.applyBackgroundColors(colors)
                        (recyclerView.adapter as StreakAdapter?)?.setDarkBackground(true)
                        activity.binding.separatorView.post(BackgroundFadeInOnScrolled(currentActivity))
                        return
                    }
                }
                activity.binding.separatorView.setBackgroundColor(Color.WHITE)
                activity.window.statusBarColor = Color.WHITE
                (recyclerView.adapter as StreakAdapter?)?.setDarkBackground(false)
            } else if ((item.isMilestone || item.count == 0) && !item.isLocked) {
                val colors = item.gradientColors
                if (colors != null) {
                    activity.applyBackgroundColors(colors)
                    (recyclerView.adapter as StreakAdapter?)?.setDarkBackground(true)
                    activity.binding.separatorView.post(BackgroundFadeInOnMilestone(currentActivity))
                }
            }
        }

        /**
         * Fades the separator to full opacity over 100 ms once scrolling stops; errors are
         * swallowed.
         */
        class BackgroundFadeInOnScrollStop(private val activity: StreaksActivity) : Runnable {
            override fun run() {
                try {
                    activity.binding.separatorView.animate()
                        .alpha(1.0f)
                        .setDuration(100)
                        .setInterpolator(activity.scrollInterpolator)
                        .start()
                } catch (ignored: Exception) {}
            }
        }

        /**
         * Runs the same 100 ms separator fade-in while scrolling onto a new eligible card.
         */
        class BackgroundFadeInOnScrolled(private val activity: StreaksActivity) : Runnable {
            override fun run() {
                try {
                    activity.binding.separatorView.animate()
                        .alpha(1.0f)
                        .setDuration(100)
                        .setInterpolator(activity.scrollInterpolator)
                        .start()
                } catch (ignored: Exception) {}
            }
        }

        /**
         * Runs the same fade-in when the list is still on the last resting card.
         */
        class BackgroundFadeInOnMilestone(private val activity: StreaksActivity) : Runnable {
            override fun run() {
                try {
                    activity.binding.separatorView.animate()
                        .alpha(1.0f)
                        .setDuration(100)
                        .setInterpolator(activity.scrollInterpolator)
                        .start()
                } catch (ignored: Exception) {}
            }
        }
    }

    /**
     * First positioning after load. It jumps instantly to today's index (count - 1) and then posts
     * the offset scroll. Index 1 uses half the top padding as the offset; for example, streak 2
     * with 520 px of padding scrolls back 260 px. Index 0 skips the jump and scrolls back the full
     * padding.
     */
    class InitialScrollRunnable(private val initialStreak: Int, private val activity: StreaksActivity) : Runnable {
        override fun run() {
            try {
                var targetPosition = initialStreak
                if (targetPosition > 0) {
                    targetPosition--
                }
                var scrollOffset = 0

                // Index 0 is already at the top, so only the posted scroll runs.
                if (targetPosition > 0) {
                    if (targetPosition == 1) {
                        scrollOffset = activity.listPaddingTop / 2
                    }
                    activity.binding.streakList.scrollToPosition(targetPosition)
                }

                // Posted so the offset scroll runs after the jump has been laid out.
                activity.binding.streakList.post(ScrollAndSyncSnackbarRunnable(activity, scrollOffset))
            } catch (ignored: Exception) {
                // ignored
            }
        }
    }

    /**
     * Scrolls the list back by the top padding minus the offset, then shows the last-synced time
     * as a long snackbar. The snackbar is skipped only when the preference explicitly returns
     * false; a null preference still shows it, with a timestamp of 0.
     */
    class ScrollAndSyncSnackbarRunnable(private val activity: StreaksActivity, private val offset: Int) : Runnable {
        override fun run() {
            try {
                // The scroll happens before the sync check, so it runs even when the snackbar is
                // suppressed.
                activity.binding.streakList.smoothScrollBy(0, -(activity.listPaddingTop - offset))
                if (activity.syncManager?.isLastSyncedEnabled() == false) return

                // Defaults to 0 when no preference is available.
                val timestamp = activity.syncManager?.getFetchedTimestamp() ?: 0L
                val snackbarMessage = HMeStringUtils.getSyncTimeTextWithProperDateUtilsFlags(activity, R.string.last_synced_y_, timestamp)
                Snackbar.make(activity.binding.streakList, snackbarMessage, Snackbar.LENGTH_LONG).show()
            } catch (ignored: Exception) {
                // ignored
            }
        }
    }
}
