/*
 * Static helpers for the dashboard screen. They cover the feed cursor loaders, the
 * bottom-navigation badges, spotlight cards, the permission, feedback and sensor-scan prompts,
 * text spans and view animations. The feed loaders share one id contract: 4000 global, 4010
 * custom, 4011 and 4012 for the transformation bar. initClassicFeedLoaders or restartFeedLoaders
 * start those ids, createFeedLoader builds the query for each one, onFeedsLoadFinished and
 * onFeedsLoaderReset route the cursors to the right adapter, and releaseFeedLoaders destroys all
 * four. The object holds no fields, so any state lives in the preference stores and adapters that
 * callers pass in.
 */
package app.dashboard.tracking

import com.obvivio.base.utils.BaseReminderUtils as AlarmPermissionChecker
import alarms.AlarmChannelHelper
import android.animation.Animator
import android.animation.AnimatorInflater
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.TimeInterpolator
import android.animation.ValueAnimator
import android.app.Activity
import android.content.Context
import android.database.Cursor
import android.graphics.Typeface
import android.net.Uri
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager
import androidx.loader.app.LoaderManager
import androidx.loader.content.CursorLoader
import androidx.loader.content.Loader
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.analytics5.AppEventTracker
import app.binding3.LinearLayoutButtonBinding
import app.dashboard.AppDashboardPref
import app.feed.adapter.FeedActionHandler
import app.feed.adapter.FeedItemClickListeners
import app.feed.adapter.FeedsRepository
import app.feed.adapter.LikesDialog
import app.featureflags2.FeatureFlagPreferences
import app.feedback2.TrackerFeedbackPreference
import app.permission2.PermissionScreenTracker
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.obvivio.base.utils.BaseUtils as AppUtils2
import com.obvivio.base.utils.CleverTapUtils2
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.EventLogger
import com.obvivio.base.utils.ViewUtils2
import com.obvivio.basic.R
import com.obvivio.basic.activities.DashboardActivity
import com.obvivio.basic.beta.BetaFeedbackDialogFragment
import com.obvivio.basic.cgm.presentation.CgmMainActivity
import com.obvivio.basic.feeds.db.FeedsDatabaseProvider
import com.obvivio.basic.feeds.models.FeedSource
import com.obvivio.basic.helpers.FirebaseAuthManager
import com.obvivio.basic.persistence.AppConfigPreference
import com.obvivio.basic.persistence.GroupChatPreference
import com.obvivio.basic.persistence.HmePref
import com.obvivio.basic.rest.LibreProScanPopupConfig
import com.obvivio.basic.spotlight.data.models.SpotLightCardData
import com.obvivio.basic.spotlight.presentation.SpotLightAdapter
import com.obvivio.basic.utils.CleverTapUtils
import com.obvivio.basic.utils.FeedsUtils
import com.obvivio.basic.utils.HMeStringUtils
import com.obvivio.basic.utils.ObvivioUtils
import com.obvivio.basic.utils.Profile
import com.obvivio.basic.utils.UrlUtils
import com.obvivio.permission.common.utils.PermissionScreenType
import com.obvivio.profile_units.WeightUnit
import permission.screens.PermissionScreenController
import feeds.adapter.CustomFeedBarAdapter
import feeds.adapter.FeedAdapter
import feeds.adapter.FeedsAdapter
import feeds.adapter.TransformationsAdapter
import belrevio.FeedsPreferenceStore
import feeds3.FeedUtils
import notification.flow.NotificationPermissionHelper
import spotlight2.SpotlightDismissTracker
import java.util.Locale
import kotlin.math.abs
import kotlin.math.roundToInt

object DashboardHelper {

    /** The food card shows the dashboard's feed cards only while the dashboard feed flag is on. */
    @JvmStatic
    fun isFeedEnabled(faPreference: FeatureFlagPreferences): Boolean = faPreference.isDashboardFeedEnabled()

    /**
     * Shows the beta feedback dialog.
     */
    @JvmStatic
    fun showBetaFeedbackDialog(manager: FragmentManager) {
        try {
            BetaFeedbackDialogFragment.newInstance()
                .show(manager, BetaFeedbackDialogFragment::class.java.name)
            // The click event is logged only after show() returns, so a failed show logs the
            // exception and shows an error toast instead.
            EventLogger.logEvent("BetaFeedbackClick")
        } catch (e: Exception) {
            CrashReporter.logException(e)
            ObvivioUtils.showErrorToast()
        }
    }

    /**
     * Shows the unread count badge on the events tab, or removes it when there is nothing unread.
     *
     * @param unreadCount          unread count
     * @param bottomNavigationView bottom navigation view
     */
    @JvmStatic
    fun setUnreadBadge(unreadCount: Int, bottomNavigationView: BottomNavigationView) {
        // Zero and negative counts both remove the badge rather than showing an empty or negative
        // number.
        if (unreadCount > 0) {
            val badge = bottomNavigationView.getOrCreateBadge(R.id.bottom_nav_events)
            badge.number = unreadCount
        } else {
            bottomNavigationView.removeBadge(R.id.bottom_nav_events)
        }
    }

    /** Hides the feed progress bar once data arrived and hands the cursor to the adapter of the loader. */
    @JvmStatic
    fun onFeedsLoadFinished(
        data: Cursor?,
        id: Int,
        progressBar: View?,
        customFeedBarRvAdapter: CustomFeedBarAdapter,
        transformationBarRvAdapter: TransformationsAdapter,
        globalFeedsRVAdapter: FeedAdapter,
        feedsHeaderRvAdapter: FeedsAdapter,
    ) {
        // The progress bar is hidden only for a non-empty cursor, so a null or empty result leaves
        // it spinning.
        if (data != null && data.count > 0) {
            if (progressBar != null) {
                progressBar.visibility = View.GONE
            }
        }

        // These ids must match those used by createFeedLoader and the init, restart and release
        // methods, or a cursor reaches the wrong adapter or none at all; other ids are ignored.
        when (id) {
            4000 ->
                globalFeedsRVAdapter.swapCursor(data)
                    .also {
                        // The header's post count is copied from the feed adapter's footer
                        // position after the swap, so it reflects the new cursor.
                        feedsHeaderRvAdapter.totalPostCount = globalFeedsRVAdapter.footerPosition
                    }

            4010 -> customFeedBarRvAdapter.swapCursor(data)
            4011 -> {
                // The transformation adapter takes two cursors, one from each of the two loaders
                // gated by the testimonialFeeds flag.
                transformationBarRvAdapter.firstCursor = data
            }
            4012 -> {
                transformationBarRvAdapter.secondCursor = data
            }

        }

    }

    /** Resets feed cursors/adapters when loaders are torn down. */
    @JvmStatic
    fun onFeedsLoaderReset(
        id: Int,
        globalFeedsRVAdapter: FeedAdapter,
        customFeedBarRvAdapter: CustomFeedBarAdapter,
        transformationBarRvAdapter: TransformationsAdapter,
    ) {
        // Each adapter is given null so it drops its reference to a cursor that the loader is
        // about to close.
        when (id) {
            4000 -> globalFeedsRVAdapter.swapCursor(null)
            4010 -> customFeedBarRvAdapter.swapCursor(null)
            4011 -> {
                transformationBarRvAdapter.firstCursor = null
            }
            4012 -> {
                transformationBarRvAdapter.secondCursor = null
            }
        }
    }

    /**
     * Stores the selected feed source and restarts the feed loaders enabled by the feature flags.
     */
    @JvmStatic
    fun restartFeedLoaders(
        sourceId: Int,
        feedsPreference: FeedsPreferenceStore,
        faPreference: FeatureFlagPreferences,
        loaderManager: LoaderManager,
        callback: LoaderManager.LoaderCallbacks<Cursor>,
    ) {
        // Nothing happens, not even storing the source id, while the master feeds flag is off.
        if (faPreference.feeds) {
            // The id is stored before the restarts, because createFeedLoader reads it back to
            // build the source filter for loader 4000.
            feedsPreference.setSourceId(sourceId)
            if (faPreference.globalFeeds) {
                // restartLoader drops any existing loader for the id and builds a new one, so its
                // query picks up the new source id.
                loaderManager.restartLoader(
                    4000,
                    null,
                    callback
                )
            }

            if (faPreference.testimonialFeeds) {
                // Loaders 4011 and 4012 always restart together, because both feed the same
                // transformation adapter.
                loaderManager.restartLoader(
                    4011,
                    null,
                    callback
                )
                loaderManager.restartLoader(
                    4012,
                    null,
                    callback
                )
            }

            if (faPreference.customFeeds) {
                loaderManager.restartLoader(
                    4010,
                    null,
                    callback
                )
            }
        }
    }

    /** Shows the unread count badge, an empty badge when group chat has unread messages, or removes it. */
    @JvmStatic
    fun updateFeedsBadge(badgeCount: Int, bottomNavigationView: BottomNavigationView) {


        // Example: 3 shows "3". A count of 0 with a pending group chat update shows a badge with
        // no number, and 0 with no update removes it.
        if (badgeCount >= 1) {
            val badge = bottomNavigationView.getOrCreateBadge(R.id.bottom_nav_feeds)
            badge.number = badgeCount

        } else {
            // A pending update only matters when there is no numeric count to show.
            if (GroupChatPreference.getInstance().hasPendingUpdate()) {
                val badge = bottomNavigationView.getOrCreateBadge(R.id.bottom_nav_feeds)
                badge.clearNumber()
            } else {
                bottomNavigationView.removeBadge(R.id.bottom_nav_feeds)
            }
        }
    }

    /** Opens the spotlight card CTA and logs the click in CleverTap. */
    @JvmStatic
    fun openSpotlightCard(context: Context, cta: String, cardData: SpotLightCardData) {
        // The CTA is opened before the click is sent, and the event carries only the card id.
        UrlUtils.openStackedActivitiesOrWebView(context, cta, null)
        CleverTapUtils.sendSpotlightClickEvent(cardData.cardId)
    }

    /** Ensures all feed loaders are initialized respecting feature-flag availability. */
    @JvmStatic
    fun initAllFeedLoaders(
        faPreference: FeatureFlagPreferences,
        loaderManager: LoaderManager,
        callback: LoaderManager.LoaderCallbacks<Cursor>,
    ) {
        // It only delegates, so it follows the same flag checks as initClassicFeedLoaders.
        initClassicFeedLoaders(faPreference, loaderManager, callback)

    }

    /**
     * Clears the spotlight card from the adapter and marks the dismissed card.
     */
    @JvmStatic
    fun dismissSpotlightCard(
        spotLightRvAdapter: SpotLightAdapter,
        dismissingCard: SpotLightCardData,

        ) {


        // The card is cleared from the adapter even when its id is missing, in which case no
        // dismissal is recorded.
        spotLightRvAdapter.setCardData(null)
        val cardId = dismissingCard.cardId
        // A blank or null id is never written to the dismiss tracker; the !! below holds because
        // of this check.
        if (cardId.isNullOrBlank().not()) {
            SpotlightDismissTracker.instance.setCardDismissed(cardId!!, true)
        }



    }

    /**
     * Opens the CGM screen from the dashboard.
     */
    private fun Context.openCgmScreen() {
        // It always passes true and the "dashboard" origin to the CGM activity.
        CgmMainActivity.startActivity(this, true, "dashboard")
    }

    /**
     * Animates a list of views to fade in and move into place.
     *
     * @param views                   List of views to animate
     * @param listener                Animation listener for the animator set
     * @param extraAnimators          Other animators to play
     * @param isPlaySequentially        If the animations should play simultaneously or sequentially
     * @param isValueAnimator         If the animation should be created using a value animator
     */
    fun animateViewsIn(
        views: List<View>,
        listener: AnimatorListenerAdapter? = null,
        extraAnimators: List<Animator>? = null,
        interpolator: TimeInterpolator,
        isPlaySequentially: kotlin.Boolean = false,
        translationY: kotlin.Float = 500f,
        animationTime: kotlin.Long = 750L,
        startDelayTime: kotlin.Long = 0L,
        isValueAnimator: kotlin.Boolean = false,
        isFadeAnimationAfterVisible: kotlin.Boolean = false,
    ): List<Animator> {
        // Only this list is returned, so an exception before its addAll below yields an empty list
        // even if some view alphas were already changed.
        val finalAnimators = mutableListOf<Animator>()
        try {
            val animators: MutableList<Animator> = ArrayList()
            val animatorSet = AnimatorSet()

            // Animate from 0 to 1 for all views in list
            if (extraAnimators != null) {
                animators.addAll(extraAnimators)
            }
            // Each view is set to alpha 0 and then VISIBLE before the set starts, so it doesn't
            // flash fully opaque before the first frame.
            for (view in views) {
                view.alpha = 0f
                // The value-animator path makes one animator per view that drives alpha and
                // translation together. The object-animator path makes two, one for alpha and one
                // for translationY.
                if (isValueAnimator) {
                    //Use updateFadeAnimation instead of ObjectAnimation
                    val animator = ValueAnimator.ofFloat(0f, 1f)
                        .apply { addUpdateListener { valueAnimator -> view.updateFadeAnimation(translationY, isFadeAnimationAfterVisible, valueAnimator) } }
                    animators.add(animator)
                } else {
                    // The object animators drive the properties directly from 0 to 1 and from
                    // translationY down to 0.
                    val alphaAnimator = ObjectAnimator.ofFloat(view, "alpha", 0f, 1f)
                    animators.add(alphaAnimator)

                    val translationAnimator =
                        ObjectAnimator.ofFloat(view, "translationY", translationY, 0f)
                    animators.add(translationAnimator)
                }
                view.visibility = View.VISIBLE
            }

            // The reset listener is added before the caller's listener, so views are already in
            // their final state when the caller's onAnimationEnd runs.
            animatorSet.addListener(
                FadeInViewsListener(
                    views,
                    isFadeAnimationAfterVisible
                )
            )
            if (listener != null) {
                animatorSet.addListener(listener)
            }
            // The set's duration applies to every child animator, including the extra ones.
            // Example: two views played sequentially on the object path give four 750 ms
            // animators, about 3000 ms after the start delay.
            animatorSet.interpolator = interpolator
            animatorSet.startDelay = startDelayTime
            animatorSet.duration = animationTime

            finalAnimators.addAll(animators)

            // Decide whether to play animations sequentially or simultaneously
            if (isPlaySequentially) {
                // In sequential mode the extra animators play first, because they were added to
                // the list before the per-view animators.
                animatorSet.playSequentially(animators)
            } else {
                animatorSet.playTogether(animators)
            }

            // The set starts right away; the returned animators are only references, and callers
            // do not need to start them.
            animatorSet.start()
        } catch (e: Exception) {
            // Failures are only logged, so callers get back whatever was collected and never see
            // an exception.
            CrashReporter.logException(e)
        }
        return finalAnimators
    }

    /**
     * Applies the progress of the value animator to the view's alpha and translation.
     *
     * @param translationY The start translation the view moves back from
     * @param isFadeAnimationAfterVisible If the view should be dimmed once fully visible
     * @param valueAnimator For updating the fade-animation
     */
    private fun View.updateFadeAnimation(
        translationY: kotlin.Float,
        isFadeAnimationAfterVisible: kotlin.Boolean,
        valueAnimator: ValueAnimator,
    ) {
        try {
            // The animated fraction is used instead of the animated value, so the set's
            // interpolator decides the easing.
            val animatedValue: kotlin.Float = valueAnimator.animatedFraction
            // The view moves back linearly with progress. Example: translationY 500 at fraction
            // 0.4 gives 500 - 200 = 300.
            val position = translationY - translationY * animatedValue
            this.translationY = position
            this.alpha = animatedValue
            // Dimming happens only on the exact final frame. FadeInViewsListener then sets alpha
            // again when the set ends or is cancelled.
            if (isFadeAnimationAfterVisible && animatedValue == 1f) {
                this.alpha = 0.7f
            }
        } catch (e: Exception) {
            CrashReporter.logException(e)
        }
    }

    /** Updates feeds header adapter only when the filtered sources change. */
    @JvmStatic
    fun updateFeedsHeader(feedsHeaderRvAdapter: FeedsAdapter, feedSources: List<FeedSource>) {
        // The filter runs on the current app config each time, so a change in excluded sources is
        // applied on the next call.
        val appConfig = AppConfigPreference.getInstance().appConfigData2
        // The list equality check skips the setter when nothing changed; the filter is run a
        // second time to produce the value that gets assigned.
        if (FeedUtils.filterExcludedSources(feedSources, appConfig) != feedsHeaderRvAdapter.feedSources) {
            feedsHeaderRvAdapter.feedSources = FeedUtils.filterExcludedSources(feedSources, appConfig)
        }
    }

    /**
     * Determines whether to fetch more feeds based on scroll proximity to bottom.
     */
    @JvmStatic
    fun shouldLoadMoreFeeds(
        recyclerView: RecyclerView,
        isFeedsLoading: Boolean,
        noMoreFeedToLoad: Boolean,
        globalFeedsRVAdapter: FeedAdapter,
        feedsPerRequest: Int,
    ): Boolean {
        // A missing adapter, a fetch in progress or an exhausted feed each stop a new request
        // before any scroll check.
        if (recyclerView.adapter == null || isFeedsLoading || noMoreFeedToLoad) {
            return false
        }
        // The threshold of 1 is passed straight to ViewUtils2, which decides what counts as near
        // the bottom.
        if (!ViewUtils2.isRecyclerViewScrollAtNearBottom(recyclerView, 1)) {
            return false
        }
        // The footer position is used as the number of loaded feed items.
        val feedCount = globalFeedsRVAdapter.footerPosition
        if (feedCount >= feedsPerRequest) {
            // Example: 45 items with 20 per request logs a load count of 2. feedsPerRequest must
            // be above zero, because zero would reach this division.
            val loadCount = feedCount / feedsPerRequest
            CleverTapUtils2.sendEventWithExtra(
                "discover_actions", "scroll",
                loadCount
            )
        }
        // It returns true even when fewer than one page is loaded; only the analytics event is
        // skipped in that case.
        return true

    }

    /** Returns true when no dashboard feedback was given and the card UI switch is more than three days old. */
    @JvmStatic
    fun isPromptDue(
        hmePref: HmePref,
        trackerCommonPreference: TrackerFeedbackPreference,
        currentTimeInMs: kotlin.Long = System.currentTimeMillis(),
    ): kotlin.Boolean {
        // A submitted or ignored feedback ends the prompt for good; the time check below is not
        // reached.
        if (trackerCommonPreference.dashboardFeedbackSubmitted) {
            return false
        }
        if (trackerCommonPreference.dashboardFeedbackIgnored) {
            return false
        }

        // A switch time of zero or below means no switch was recorded, and the prompt is not due.
        val switchTime = hmePref.getCardUiSwitchTime()
        // The window is 3 × 24 × 60 × 60 × 1000 = 259,200,000 ms, which still fits in an Int
        // before it is compared with the Long difference.
        return switchTime > 0 && (currentTimeInMs - switchTime) > 3 * 24 * 60 * 60 * 1000 // 3 days
    }

    /** Logs the onboarding screen event for the new dashboard. */
    @JvmStatic
    fun sendOnboardingEvent() {
        // The event is sent with fixed values each time it is called; the method does not check
        // whether it was sent before.
        CleverTapUtils2.sendEventWithExtra(
            "onboarding_v4",
            "screen_name",
            "dashboard_new"
        )
    }

    /**
     * Shows the "Go To Top" view only when scrolled past the tenth item and not scrolling down.
     */
    @JvmStatic
    fun updateGoToTopVisibility(
        recyclerView: RecyclerView,
        goToTopView: View,
        isDownScroll: Boolean,
    ) {
        val llm = recyclerView.layoutManager as LinearLayoutManager? ?: return
        // Positions are -1 when nothing is visible. That gives a pos of at most 10, which counts
        // as the top and hides the view.
        val firstCompletelyVisibleItemPos = llm.findFirstCompletelyVisibleItemPosition()
        val firstVisibleItemPos = llm.findFirstVisibleItemPosition()

        // Fall back to the first partially visible item when no item is completely visible past the top
        val pos = if (firstCompletelyVisibleItemPos > 0) {
            firstCompletelyVisibleItemPos
        } else {
            firstVisibleItemPos
        }

        // Example: a first completely visible item at 11 counts as scrolled away, while 10 or less
        // counts as the top.
        val isTop = pos <= 10

        // A downward scroll hides the view before the position is checked.
        if (isDownScroll) {
            // Scrolling DOWN -> hide Go To Top immediately
            goToTopView.visibility = View.GONE
            return
        }

        // Scrolling UP (or idle) evaluation

        if (!isTop) {
            // Scrolled down & scrolling up -> show Go To Top
            goToTopView.visibility = View.VISIBLE
        } else {
            goToTopView.visibility = View.GONE
        }
    }

    private fun Context.onLibreProButtonClick(
        config: LibreProScanPopupConfig,
        dialog: AlertDialog?,
        view: View
    ) {
        // The URL from the popup config decides where the button goes.
        val url = config.buttonConfig.url
        // A null or blank URL falls back to the CGM screen opened directly with the dashboard
        // origin.
        if (url.isNullOrBlank()) {
            openCgmScreen()
        } else {
            UrlUtils.openStackedActivitiesOrWebView(view.context, url, null)
        }
        // The dialog is dismissed after navigating, and any Throwable from dismiss is only logged
        // so the navigation still stands.
        if (dialog != null) {
            try {
                dialog.dismiss()
            } catch (e: Throwable) {
                CrashReporter.logException(e)
            }
        }
    }

    /** Shows notification/alarm permission prompts if conditions are satisfied. */
    @JvmStatic
    fun showPermissionPromptIfNeeded(
        activity: DashboardActivity,
        notificationPermissionViewModel: PermissionScreenController,
        alarmPermissionViewModel: PermissionScreenTracker,
        appConfigPreference: AppConfigPreference,
        appDashboardPref: AppDashboardPref,
    ): kotlin.Boolean {
        // Both permission states are read first, so a user who has granted both never gets a
        // prompt.
        val isNotificationEnabled =
            ObvivioUtils.areNotificationsEnabled()
        val isAlarmPermissionEnabled = AlarmPermissionChecker.canScheduleExactAlarmsFromContext(activity)

        // Returns true only when a prompt was actually shown.
        if (isNotificationEnabled && isAlarmPermissionEnabled) {
            return false
        }

        // shouldShowNotificationPrompt returns true when the last prompt is still within its
        // frequency window, so that case returns false without showing anything.
        val isNotificationPermissionDue = shouldShowNotificationPrompt(appConfigPreference, appDashboardPref)
        if (isNotificationPermissionDue) {
            return false
        }

        // A missing notification permission takes priority; the alarm screen is shown only once
        // notifications are on.
        if (isNotificationEnabled.not()) {
            NotificationPermissionHelper.showBottomSheet(
                activity.supportFragmentManager,
                notificationPermissionViewModel,
                PermissionScreenType.DASHBOARD,
                activity,
            )
        } else {
            AlarmChannelHelper.showAlarmPermissionScreen(
                activity.supportFragmentManager,
                alarmPermissionViewModel,
                PermissionScreenType.DASHBOARD
            )
        }
        // One timestamp covers both screens, so either prompt restarts the same frequency window.
        appDashboardPref.setLastNotificationPermissionTime()
        AppEventTracker.trackPopup(
            "",
            "Notification permission",
        )
        // The popup is tracked under the notification permission name even when the alarm screen
        // was the one shown.
        return true
    }

    /** Removes feed loaders and listeners on teardown. */
    @JvmStatic
    fun releaseFeedLoaders(
        context: Context,
        loaderManager: LoaderManager,
        authListener: FirebaseAuthManager.AuthListener,
    ) {
        // The share receiver registered in setupFeedActions is unregistered here, and all four
        // loader ids are destroyed whichever flags enabled them.
        FeedsUtils.unRegisterShareIntentReceiver(context)
        loaderManager.destroyLoader(4010)
        loaderManager.destroyLoader(4000)
        loaderManager.destroyLoader(4012)
        loaderManager.destroyLoader(4011)
        FirebaseAuthManager.instance.removeAuthListener(authListener)
    }

    /** Fetches feed posts for source 17 in the background. */
    @JvmStatic
    fun notifyFeedSourceChanged() {
        // The set holds a single source id, 17, the same value that loaders 4011 and 4012 bind for
        // source_id.
        val data = HashSet<Int>()
        data.add(17)
        // The call passes null and 15 to the repository along with the set, and this method does
        // not wait for or return the result.
        FeedsRepository.fetchPostsSilently(
            null, 15,
            data,
        )
    }

    /** Builds the cursor loader for the given feed loader id. */
    @JvmStatic
    fun createFeedLoader(
        context: Context,
        feedsPreference: FeedsPreferenceStore,
        loaderId: Int,
    ): Loader<Cursor> {
        // Every query starts with the is_deleted filter, so the first selection arg is always "0".
        var selection = "is_deleted = ?"
        val selectionArgs: Array<String>
        // Sort Order for post ids
        var sortOrder: String? = "posted_at DESC"


        // Each branch assigns selectionArgs exactly once, and the count of ? placeholders must
        // match it: one for 4000, 4010 and other ids, two for 4011 and 4012.
        when (loaderId) {

            // Custom feed rows have no sort order, so they come back in the provider's default
            // order.
            4010 -> {
                selection += " AND feed_type = 'content-custom'"
                selectionArgs = arrayOf("0")
                sortOrder = null
            }

            // Loader 4011 keeps source 17 rows that are neither custom nor the user's own posts or
            // drafts, newest first.
            4011 -> {
                selection +=
                    " AND source_id = ?" +
                            " AND feed_type != 'content-custom'" +
                            " AND feed_type != 'content-post-self-draft'" +
                            " AND feed_type != 'content-post-self'"
                // The "17" here binds the source_id placeholder added above.
                selectionArgs = arrayOf("0", "17")
            }

            // Loader 4012 takes only the user's own posts and drafts from source 17, with no sort
            // order.
            4012 -> {
                selection += " AND source_id = ?" +
                        " AND (feed_type == 'content-post-self-draft' OR feed_type == 'content-post-self')"
                selectionArgs = arrayOf("0", "17")
                sortOrder = null
            }
            // The global loader builds its source filters from preferences at creation time, so a
            // changed source needs restartLoader to take effect.
            4000 -> {
                // A negative stored source id leaves out the IN filter, so all sources are
                // included apart from the excluded ones.
                if (feedsPreference.getSourceId() >= 0) {
                    selection += " AND source_id IN (" +
                            HMeStringUtils.joinIntoString(
                                ArrayList(FeedUtils.getPreferredSourceIds(feedsPreference)),
                                null
                            ) + ")"
                }
                // Excluded ids are joined into the SQL text rather than bound, so selectionArgs
                // keeps its single entry.
                if (FeedUtils.getExcludedSourceIds().isNotEmpty()) {
                    selection += " AND source_id NOT IN (" +
                            HMeStringUtils.joinIntoString(
                                ArrayList(FeedUtils.getExcludedSourceIds()),
                                null
                            ) + ")"
                }
                // custom feed items are loaded separately
                selection += " AND feed_type != 'content-custom'"
                // Only is_deleted is bound, because the source id lists are already part of the
                // selection string.
                selectionArgs = arrayOf("0")
            }

            else -> {
                // An unknown id still builds a loader filtered only on is_deleted, with no sort
                // order.
                selectionArgs = arrayOf("0")
                sortOrder = null
            }
        }

        val uri: Uri
        uri = FeedsDatabaseProvider.getContentFeedsUri()

        // The loader passes a null projection, so it asks for all columns of the content feeds
        // URI.
        return CursorLoader(context, uri, null, selection, selectionArgs, sortOrder)
    }

    /** Returns the preferred source id as a set, empty when none is set. */
    @JvmStatic
    fun getFeedSourceIds(feedsPreference: FeedsPreferenceStore): MutableSet<Int> {
        // A new mutable set is returned on every call, so callers may change it.
        val ids: MutableSet<Int> = HashSet()
        // A negative source id means none is set and gives an empty set; otherwise the set holds
        // that one id.
        if (feedsPreference.getSourceId() >= 0) {
            ids.add(feedsPreference.getSourceId())
        }
        return ids
    }

    /**
     * Without a weight goal the fallback string is returned before any other string is read.
     */
    private fun buildWeightGoalText(context: android.content.Context, profile: Profile): String {
        val loc = Locale.getDefault()
        val weightGoal = profile.weightGoal
            ?: return context.getString(R.string.weight_goal_fallback)

        // diff is positive when the goal is below the start weight.
        val diff = weightGoal.startWeight - weightGoal.targetWeight
        // A diff of zero falls into the lose branch. Since diff is either >= 0 or < 0, the else
        // branch is never reached.
        val goalText = when {
            diff >= 0 -> context.getString(R.string.lose_weight).lowercase(loc)
            diff < 0 -> context.getString(R.string.gain_weight).lowercase(loc)
            else -> return context.getString(R.string.weight_goal_fallback)
        }
        // The absolute difference is converted to the profile's weight unit and then rounded to a
        // whole number.
        val diffInCurrentUnits = profile.getWeightInUserWeightUnit(abs(diff).toDouble()).roundToInt()
        // The week count is made positive, and 0 becomes 1, so a same-week goal still reads as "1
        // week".
        val weeks = abs(AppUtils2.getWeeksBetween(weightGoal.endDate, weightGoal.startDate)).let {
            if (it == 0) 1 else it
        }
        // Example: 1 week gives the singular word, and 2 or more weeks give the plural.
        val weeksUnit = if (weeks < 2) context.getString(R.string.week).lowercase(loc)
        else context.getString(R.string.weeks).lowercase(loc)
        // Any unit other than KG is shown as lbs.
        val currentWeightUnit = if (profile.weightUnit == WeightUnit.KG) {
            context.getString(R.string.unit_kg)
        } else {
            context.getString(R.string.unit_lbs)
        }

        // Example: start 80 and target 75 over 10 weeks in kg fills the summary with the lose
        // text, "5", kg, "10" and the plural weeks word.
        return context.getString(
            R.string.weight_goal_summary,
            goalText,
            diffInCurrentUnits.toString(),
            currentWeightUnit,
            weeks.toString(),
            weeksUnit,
        )
    }

    /**
     * Highlights substrings within a string.
     *
     * @param normalString   Original string
     * @param targetString substring to make bold
     * @return  string with bold substring
     */
    fun boldSubstrings(normalString: String?, targetString: List<String>?): SpannableString {
        // Only the first match of each target is bolded, because indexOf finds the first
        // occurrence.
        val spannableString = SpannableString(normalString)
        // A null target list returns the text with no spans.
        targetString?.forEach {
            // Targets missing from the text are skipped, so no span gets a -1 start index.
            if (normalString?.contains(it) == true) {
                val startIndex = normalString.indexOf(it)
                val endIndex = startIndex + it.length
                spannableString.setSpan(
                    StyleSpan(Typeface.BOLD),
                    startIndex,
                    endIndex,
                    Spanned.SPAN_INCLUSIVE_INCLUSIVE
                )
            }
        }
        return spannableString
    }


    /**
     * Gets the appropriate food tracking status text based on current state.
     *
     * @param context       Context for string resources
     * @param isTrackedFood Whether food has been tracked
     * @return Status text to display
     */
    fun getFoodStatusText(
        context: android.content.Context,
        profile: Profile,
        isTrackedFood: kotlin.Boolean,
        isShowingToday: kotlin.Boolean,
    ): String {
        // The branches are checked in order, so any day other than today shows its own text
        // whatever was tracked.
        return when {
            // Only today's view can show the goal summary.
            !isShowingToday -> context.getString(R.string.food_status_other_day)
            // Without a goal, tracked food still shows the tracked text, and untracked food shows
            // the no-goal text instead of a summary.
            profile.weightGoal == null -> {
                if (isTrackedFood) context.getString(R.string.food_status_tracked) else
                    context.getString(R.string.food_status_no_goal)
            }

            // With a goal, tracking food replaces the goal summary.
            isTrackedFood -> context.getString(R.string.food_status_tracked)
            else -> {
                buildWeightGoalText(context, profile)
            }
        }
    }

    /**
     * Changes the size and color of spans in the given string
     *
     * @param context     Context
     * @param main        original string
     * @param spanText    string to be highlighted
     * @param multiplier  relative font size of the highlighted part
     * @return Spannable string with highlighted substring
     */
    fun highlightSpan(
        context: android.content.Context,
        main: String?,
        spanText: String?,
        multiplier: kotlin.Float,
    ): SpannableString {
        // Null, blank or missing span text returns the string with no spans.
        val spanString = SpannableString(main)
        // All three spans share the same range, so the matched text changes size and color
        // together and is set to normal style.
        if (!main.isNullOrBlank() && !spanText.isNullOrBlank() && main.contains(spanText)) {
            // Only the first occurrence is highlighted. Example: "Eat 500 kcal" with "500" spans
            // indices 4 to 7.
            val spanStartIndex = main.indexOf(spanText)
            val spanEndIndex = spanStartIndex + spanText.length
            spanString.setSpan(
                RelativeSizeSpan(multiplier),
                spanStartIndex,
                spanEndIndex,
                Spanned.SPAN_INCLUSIVE_INCLUSIVE
            )
            spanString.setSpan(
                ForegroundColorSpan(
                    ContextCompat.getColor(context, R.color.dashboard_food_theme_color)
                ),
                spanStartIndex,
                spanEndIndex,
                Spanned.SPAN_INCLUSIVE_INCLUSIVE
            )
            spanString.setSpan(
                StyleSpan(Typeface.NORMAL),
                spanStartIndex,
                spanEndIndex,
                Spanned.SPAN_INCLUSIVE_INCLUSIVE
            )
        }

        return spanString
    }

    /**
     * Flips views from visible to invisible and vice-versa
     *
     * @param context         Context
     * @param visibleView     visible view to flip
     * @param inVisibleView   invisible view to flip
     */
    fun flipViews(context: Context, visibleView: View, inVisibleView: View) {
        // The visible view is made VISIBLE before the animators start, so its flip-out can be
        // seen.
        try {
            visibleView.visibility = View.VISIBLE
            // The camera distance is density × 8000. Example: density 2 gives 16000 for both
            // views, which softens the 3D flip.
            var scale = context.resources.displayMetrics.density
            scale *= 8000
            visibleView.cameraDistance = scale
            inVisibleView.cameraDistance = scale
            // The flip animators are loaded from XML and cast to AnimatorSet; a resource of
            // another type throws, and that exception is only logged.
            val leftIn =
                AnimatorInflater.loadAnimator(context, R.anim.card_flip_left_in) as AnimatorSet
            leftIn.setTarget(inVisibleView)
            val rightOut =
                AnimatorInflater.loadAnimator(context, R.anim.card_flip_right_out) as AnimatorSet
            rightOut.setTarget(visibleView)
            leftIn.start()
            rightOut.start()
            // When the outgoing animation ends, HideViewListener sets the view passed as
            // inVisibleView to GONE.
            rightOut.addListener(HideViewListener(inVisibleView))
        } catch (e: Exception) {
            CrashReporter.logException(e)
        }
    }

    /** Registers the share receiver and wires the feed action handler into the feed adapters. */
    @JvmStatic
    fun setupFeedActions(
        activity: Activity,
        callback: FeedActionHandler.FeedShareCallback,
        feedLikeDialogHelper: LikesDialog,
        globalFeedsRVAdapter: FeedAdapter,
        transformationBarRvAdapter: TransformationsAdapter,
    ) {
        // This receiver must be released by releaseFeedLoaders when the screen is torn down.
        FeedsUtils.registerShareIntentReceiver(activity)
        // One handler with its likes dialog is shared by both adapters, so likes and shares behave
        // the same in the global feed and the transformation bar.
        val feedActionHandler = FeedActionHandler(activity, callback, true)
        feedActionHandler.setFeedLikeDialogHelper(feedLikeDialogHelper)
        // The transformation adapter also gets click listeners built on the same handler.
        globalFeedsRVAdapter.setListener(feedActionHandler)
        transformationBarRvAdapter.setListener(
            feedActionHandler,
            FeedItemClickListeners(activity, feedActionHandler)
        )

    }

    /** Initializes the feed loaders enabled by the feature flags. */
    @JvmStatic
    fun initClassicFeedLoaders(
        faPreference: FeatureFlagPreferences,
        loaderManager: LoaderManager,
        callback: LoaderManager.LoaderCallbacks<Cursor>,
    ) {
        // initLoader reuses an existing loader with the same id, so calling this again keeps
        // current cursors. It does not store a source id.
        if (faPreference.feeds) {
            if (faPreference.customFeeds) {
                // The global loader's query still reads the stored source id through
                // createFeedLoader.
                loaderManager.initLoader(4010, null, callback)
            }
            if (faPreference.globalFeeds) {
                loaderManager.initLoader(4000, null, callback)
            }
            // 4012 and 4011 always start together, like in restartFeedLoaders.
            if (faPreference.testimonialFeeds) {
                loaderManager.initLoader(4012, null, callback)
                loaderManager.initLoader(4011, null, callback)
            }
        }
    }

    /**
     * The value comes straight from the flag store and, unlike hasAnyFeedSource, does not check
     * the master feeds flag.
     */
    @JvmStatic
    fun isFeedsTabEnabled(faPreference: FeatureFlagPreferences): kotlin.Boolean {
        return faPreference.isFeedsTabEnabled
    }

    /** Returns true if feeds are enabled together with at least one feed section. */
    fun hasAnyFeedSource(faPref: FeatureFlagPreferences): kotlin.Boolean {
        // Example: feeds on but custom, global and testimonial all off returns false.
        if (faPref.feeds.not()) return false
        return faPref.customFeeds || faPref.globalFeeds || faPref.testimonialFeeds
    }

    /**
     * The dashboard's tracker feedback prompt shows until the user has either answered it or
     * dismissed it once.
     */
    @JvmStatic
    fun shouldShowRatingPrompt(hmePref: HmePref, trackerPref: TrackerFeedbackPreference): kotlin.Boolean {
        // hmePref is not read here; the result depends only on the two feedback flags.
        return !trackerPref.dashboardFeedbackIgnored && !trackerPref.dashboardFeedbackSubmitted
    }

    /**
     * Checks whether the notification permission prompt was shown within the configured frequency.
     *
     * @param appConfigPreference
     * @param appDashboardPref
     * @return Boolean
     */

    fun shouldShowNotificationPrompt(appConfigPreference: AppConfigPreference, appDashboardPref: AppDashboardPref, currentTimeInMs: Long = System.currentTimeMillis()): kotlin.Boolean {
        // If the config or its frequency is missing, the window defaults to 1440 minutes, which is
        // 86,400,000 ms.
        val minutesToResetBanner = appConfigPreference.notificationPermissionConfig?.frequencyInMinutes ?: 1440L
        val lastShownTimeMillis = appDashboardPref.getLastNotificationPermissionTime()
        // A stored time of 0 means the prompt was never shown, so the answer is false and
        // showPermissionPromptIfNeeded goes ahead.
        if (lastShownTimeMillis == 0L) {
            return false
        } else {
            // The Long default time lets tests pass a fixed clock.
            val diffInMillis = currentTimeInMs - lastShownTimeMillis
            // Example: shown 10 minutes ago with the default window gives 600,000 < 86,400,000, so
            // it returns true and the prompt is held back.
            return diffInMillis < minutesToResetBanner * 60 * 1000
        }

    }

    /**
     * Returns the shown dialog, or null when no config exists and the CGM screen was opened
     * directly.
     */
    fun showLibreProScanPopup(
        context: Context,
        libreProScanPopupConfig: LibreProScanPopupConfig?,
        setLibreProScanAlertShown: () -> Unit
    ): AlertDialog? {
        // Without a config, the shown callback is not called, so the alert is not recorded as
        // shown.
        if (libreProScanPopupConfig == null) {
            context.openCgmScreen()
            return null
        }

        // The dialog uses its own layout binding, and the user can close it only through its
        // button.
        val binding = LinearLayoutButtonBinding.inflate(LayoutInflater.from(context))
        val alert = MaterialAlertDialogBuilder(
            context,
            R.style.alertDialogTheme
        )
        // Both back-press cancel and outside-touch cancel are turned off.
        alert.setCancelable(false)
        alert.setView(binding.root)
        val libreProScanAlertDialog = alert.create()
        libreProScanAlertDialog.setCanceledOnTouchOutside(false)
        // The texts and click listener are set after show(), on the binding the dialog already
        // displays.
        libreProScanAlertDialog.show()

        binding.primaryText.text = libreProScanPopupConfig.header
        binding.secondaryText.text = libreProScanPopupConfig.description
        binding.button.text = libreProScanPopupConfig.buttonConfig.text
        binding.button.setOnClickListener {
            context.onLibreProButtonClick(
                libreProScanPopupConfig,
                libreProScanAlertDialog,
                it
            )
        }
        // The shown callback runs right after the dialog appears, before the user presses the
        // button.
        setLibreProScanAlertShown()
        return libreProScanAlertDialog
    }

    /**
     * Once the notification permission sheet is done, the exact-alarm permission is asked for next
     * (reminders need both).
     */
    @JvmStatic
    fun handleNotificationPermission(activity: DashboardActivity, permissionScreenTracker: PermissionScreenTracker) {
        // It always delegates to the alarm check, without reading the notification result.
        showAlarmPermissionIfNeeded(activity, permissionScreenTracker)
    }

    /**
     * Unlike showPermissionPromptIfNeeded, this neither checks nor updates the shared prompt
     * timestamp.
     */
    fun showAlarmPermissionIfNeeded(activity: DashboardActivity, alarmPermissionViewModel: PermissionScreenTracker) {

        // The alarm screen is skipped when exact alarms can already be scheduled.
        val isAlarmPermissionEnabled = AlarmPermissionChecker.canScheduleExactAlarmsFromContext(activity)
        if (isAlarmPermissionEnabled) return
        AlarmChannelHelper.showAlarmPermissionScreen(
            activity.supportFragmentManager,
            alarmPermissionViewModel,
            PermissionScreenType.DASHBOARD
        )
    }

    /**
     * The listener makes sure every animated view ends in a fixed final state, whether the set
     * finishes or is cancelled.
     */
    class FadeInViewsListener(
        private val views: List<View>,
        private val isFadeAnimationAfterVisible: kotlin.Boolean,
    ) : AnimatorListenerAdapter() {
        /**
         * Alpha ends at 0.8 when dimming is on and at 1 otherwise; exceptions here are swallowed
         * without logging.
         */
        private fun resetViews(views: List<View>) {
            try {
                views.forEach {
                    // 80% as a fixed value
                    if (isFadeAnimationAfterVisible) {
                        it.alpha = 0.8f
                    } else {
                        it.alpha = 1f
                    }
                    it.translationY = 0f
                    it.visibility = View.VISIBLE
                }
            }catch (ignored: Exception) { }
        }
        /**
         * The listener runs after the last frame, so it overrides the alpha set by
         * updateFadeAnimation.
         */
        override fun onAnimationEnd(animation: Animator) {
            super.onAnimationEnd(animation)
            resetViews(views)
        }

        /**
         * Cancelling also resets the views, so a cut-short animation never leaves a view invisible
         * or offset.
         */
        override fun onAnimationCancel(animation: Animator) {
            super.onAnimationCancel(animation)
            resetViews(views)
        }
    }

    /**
     * The view may be null, and then the listener does nothing.
     */
    class HideViewListener(private val view: View?) : Animator.AnimatorListener {
        override fun onAnimationStart(animation: Animator) {}
        /**
         * Only the end of the animation hides the view; a cancel leaves its visibility unchanged.
         */
        override fun onAnimationEnd(animation: Animator) {
            view?.visibility = View.GONE
        }

        override fun onAnimationCancel(animation: Animator) {}
        override fun onAnimationRepeat(animation: Animator) {}
    }
}
