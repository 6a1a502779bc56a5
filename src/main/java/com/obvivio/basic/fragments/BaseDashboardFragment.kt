/*
 * Base dashboard fragment that keeps a toolbar streak/points badge and the dashboard date in step
 * with EventBus events, a cursor loader and swipe-to-refresh. The loader with id 1 sums
 * points_scored for one date string from GamificationProvider; onLoadFinished stores the sum in
 * points and calls updateStreakUi. updateStreakUi renders either the streak count from
 * StreaksPreference or the points text into views that onCreateOptionsMenu binds from the streak
 * menu item's action view. Event handlers are registered only between onStart and onStop, and the
 * date, refresh and resume paths each end by restarting that loader. Subclasses supply the swipe
 * layout, the date UI, the DashboardData source and an extra refresh hook.
 */
package com.obvivio.basic.fragments

import android.database.Cursor
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.loader.app.LoaderManager
import androidx.loader.content.CursorLoader
import androidx.loader.content.Loader
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewbinding.ViewBinding
import com.obvivio.base.BaseBindingFragment2
import com.obvivio.base.singleton.Singletons
import com.obvivio.base.utils.DateUtils2 as CalendarProvider
import com.obvivio.base.utils.CursorUtils
import com.obvivio.base.utils.CrashReporter as ErrorLogger
import com.obvivio.base.utils.EventBusUtils
import com.obvivio.base.utils.NetworkUtils
import com.obvivio.base.utils.BaseUtils
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.R
import com.obvivio.basic.activities.DashboardActivity
import com.obvivio.basic.activities.inAppShare.InAppSharePreference
import com.obvivio.basic.feature_availability.FeatureAvailabilityUtils
import com.obvivio.basic.helpers.DataHelper
import com.obvivio.basic.providers.GamificationProvider
import com.obvivio.basic.services.RISTJobIntentService
import com.obvivio.basic.streaks.StreakEvents
import com.obvivio.basic.streaks.StreaksActivity
import com.obvivio.basic.streaks.StreaksApi
import com.obvivio.basic.streaks.StreaksPreference
import com.obvivio.basic.utils.CalendarUtils
import com.obvivio.basic.utils.ObvivioUtils
import com.obvivio.basic.utils.PointsObjectivesUtils
import com.obvivio.basic.utils.PointsUtils
import com.obvivio.basic.utils.Profile
import dateevents.DateSelectedEvent
import org.greenrobot.eventbus.Subscribe
import databinding.DashboardData
import org.greenrobot.eventbus.ThreadMode
import events.PointsRefreshEvent
import events.RefreshEvent
import events.StreakUpdateEvent
import java.util.Calendar
import java.util.Locale

/**
 * Implements LoaderCallbacks itself, so initLoader and restartLoader pass this fragment as the
 * callbacks, and results come back through onCreateLoader, onLoadFinished and onLoaderReset below.
 */
abstract class BaseDashboardFragment<B : ViewBinding> :
    BaseBindingFragment2<B>(),
    LoaderManager.LoaderCallbacks<Cursor> {

    companion object {

        private fun onSwipeRefresh(fragment: BaseDashboardFragment<*>) {
            fragment.refreshDashboard()
        }

        /**
         * With hasStreakFreeze true it shows the active icon with any earlier tint removed; with
         * false it shows the inactive icon tinted with streak_icon_tint. This runs from the
         * StreakEvents callback, so the liveness check and the catch keep a late callback from
         * touching a detached fragment; failures are logged, not thrown.
         */
        private fun updateStreakIcon(fragment: BaseDashboardFragment<*>, hasStreakFreeze: Boolean) {
            try {
                if (!fragment.isFragmentAlive()) return
                val context = fragment.requireActivity()
                if (hasStreakFreeze) {
                    // onCreateOptionsMenu tints the icon at setup, so without clearing the filter
                    // the active icon would keep that tint.
                    fragment.streakIconView?.clearColorFilter()
                    fragment.streakIconView?.setImageResource(R.drawable.ic_streak_active)
                } else {
                    fragment.streakIconView?.setImageResource(R.drawable.ic_streak_inactive)
                    fragment.streakIconView?.setColorFilter(
                        ContextCompat.getColor(context, R.color.streak_icon_tint)
                    )
                }
            } catch (e: Exception) {
                ErrorLogger.logException(e)
            }
        }

        private fun openStreaksFromOverflow(it: View) {
            StreaksActivity.start(it.context, "dashboard_overflow")
        }
    }

    /**
     * Read once at construction; refreshDashboard checks it for a RIST connection.
     */
    protected val profile: Profile = ObvivioApp.getInstance().getProfile()
    private val dataHelper = DataHelper()

    /**
     * The menu items and the two views inside the streak action view stay null until
     * onCreateOptionsMenu runs on the dashboard tab, so every use is null-safe.
     */
    private var streakMenuItem: MenuItem? = null
    private var noStreakMenuItem: MenuItem? = null
    private var shareMenuItem: MenuItem? = null
    private var streakTextView: TextView? = null
    private var streakIconView: ImageView? = null
    /**
     * Day last passed to updateDateUi from onResume; null before the first resume.
     */
    private var lastDate: Calendar? = null
    /**
     * Sum from the points loader; set back to 0 on loader reset and shown by updateStreakUi when
     * no streak is displayed.
     */
    private var points: Long = 0

    /**
     * Created on first use, so requireContext runs when the preference is first needed rather than
     * at construction, before a context is attached.
     */
    private val _streaksPreference: StreaksPreference by lazy {
        StreaksPreference.getInstance(requireContext())
    }

    /**
     * Every handler runs on the main thread because each one touches views or the loader.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: DateSelectedEvent) {
        if (!isFragmentAlive()) return
        // Ends any running swipe-refresh spinner before acting on the new date.
        stopRefreshing()
        handleDateSelected(event.getDate())
    }

    private fun handleDateSelected(newDate: Calendar) {
        // Future dates are rejected with a toast and change nothing: if tomorrow is picked, the
        // title, date UI and points stay as they were.
        if (CalendarUtils.isDateInFuture(newDate, CalendarProvider.getCalendar())) {
            ObvivioUtils.showToast(R.string.future_date_not_allowed)
            return
        }
        // The toolbar title is set first, then the subclass date UI, then the points query is
        // re-run.
        updateActivityDate(newDate)
        updateDateUi(newDate)
        reloadPoints()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: RefreshEvent) {
        if (!isFragmentAlive()) return
        stopRefreshing()
        // skipReload lets a sender stop the spinner without re-querying points.
        if (!event.skipReload) {
            reloadPoints()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: StreakUpdateEvent) {
        if (!isFragmentAlive()) return
        updateStreakUi()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: PointsRefreshEvent) {
        // Unlike the other handlers this one has no liveness check; refreshDataFromSource catches
        // and logs any exception instead.
        if (event.shouldRefresh()) {
            refreshDataFromSource()
        }
    }

    /**
     * Pushes the subclass's DashboardData into dataHelper. A null result is skipped, and
     * exceptions are logged so a failing source cannot crash an event handler.
     */
    private fun refreshDataFromSource() {
        try {
            val data = getDashboardData()
            if (data != null) {
                dataHelper.update(data)
            }
        } catch (e: Exception) {
            ErrorLogger.logException(e)
        }
    }

    private fun getStreaksPreference(): StreaksPreference = _streaksPreference

    private fun initPointsLoader() {
        // Id 1 is the only id onCreateLoader accepts; any other id throws there.
        LoaderManager.getInstance(this).initLoader(1, null, this)
    }

    /**
     * Swipe entry point: fires the syncs in sequence, the RIST upload only when the profile is
     * connected and the streak refresh only when streaks are enabled. The spinner is not stopped
     * here but by stopRefreshing in the RefreshEvent and DateSelectedEvent handlers.
     */
    private fun refreshDashboard() {
        FeatureAvailabilityUtils.syncFeatureAvailability()
        onRefreshRequested()
        PointsObjectivesUtils.syncObjectives(true, false)
        PointsUtils.syncPoints(true, true)
        if (profile.isRISTConnected()) {
            RISTJobIntentService.requestSendRistData()
        }
        if (getStreaksPreference().isStreakEnabled()) {
            StreaksApi.refreshStreaks()
        }
        try {
            // requireActivity throws when detached; the catch logs it, and the syncs started above
            // still go ahead.
            val activity = requireActivity()
            if (activity is DashboardActivity) {
                activity.syncDashboard(true)
            }
        } catch (e: Exception) {
            ErrorLogger.logException(e)
        }
    }

    private fun reloadPoints() {
        restartPointsLoader()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        // No menu is added when the fragment is detached or another tab is selected; the cast
        // requires a DashboardActivity host.
        val activity = activity ?: return
        if (!(activity as DashboardActivity).isDashboardTabSelected()) return

        inflater.inflate(R.menu.menu_dashboard, menu)

        streakMenuItem = menu.findItem(R.id.menu_streak)
        noStreakMenuItem = menu.findItem(R.id.menu_no_streak)
        shareMenuItem = menu.findItem(R.id.menu_share)
        shareMenuItem?.isVisible = InAppSharePreference.getInstance().isShareEnabled()

        // One of the streak and no-streak items is shown here; updateStreakUi may swap them once
        // the milestone response is known.
        val isStreakEnabled = getStreaksPreference().isStreakEnabled()
        streakMenuItem?.isVisible = isStreakEnabled
        noStreakMenuItem?.isVisible = !isStreakEnabled

        // The views are bound only when the streak item has an action view; otherwise
        // streakTextView stays null and updateStreakUi returns at once.
        streakMenuItem?.actionView?.let { actionView ->
            actionView.setOnClickListener { view: View -> openStreaksFromOverflow(view) }

            streakMenuItem?.actionView?.let {
                streakTextView = it.findViewById(R.id.tv_streak_count)
                streakIconView = it.findViewById(R.id.iv_streak_icon)
            }

            // The icon starts tinted; updateStreakIcon clears the tint when the streak check
            // reports true.
            streakIconView?.setColorFilter(ContextCompat.getColor(activity, R.color.streak_icon_tint))
            updateStreakUi()
        }

        noStreakMenuItem?.setIcon(R.drawable.ic_menu_no_streak)
        shareMenuItem?.setIcon(R.drawable.ic_menu_share)
    }

    // Shows the current streak when streaks are enabled, otherwise today's points.
    private fun updateStreakUi() {
        // Nothing to draw until the menu has bound the action view.
        val textView = streakTextView ?: return

        if (getStreaksPreference().isStreakEnabled()) {
            val streakResponse = getStreaksPreference().getMilestoneResponse()
            if (streakResponse != null) {
                val streakCount = streakResponse.currentStreak
                // With currentStreak 5, the plural form for 5 is chosen, 5 is formatted into it
                // and the result is upper-cased in the device locale.
                val streakText = resources.getQuantityString(R.plurals.streak_days, streakCount, streakCount)
                    .uppercase(Locale.getDefault())
                textView.text = streakText

                streakMenuItem?.isVisible = true
                noStreakMenuItem?.isVisible = false
                streakIconView?.visibility = View.VISIBLE
                textView.visibility = View.VISIBLE

                // The icon state arrives through the callback; the return skips the points text
                // below.
                StreakEvents.checkStreakStatus { updateStreakIcon(this, it) }
                return
            } else {
                // Streaks are enabled but there is no milestone response yet, so it swaps to the
                // no-streak item, hides both views and falls through to write the points text.
                streakMenuItem?.isVisible = false
                noStreakMenuItem?.isVisible = true
                streakIconView?.visibility = View.GONE
                textView.visibility = View.GONE
            }
        }

        streakIconView?.visibility = View.GONE

        // With points 120, the number 120 is formatted into today_points.
        textView.text = getString(R.string.today_points, points)
    }

    // Loads the total points scored today.
    override fun onCreateLoader(id: Int, args: Bundle?): Loader<Cursor> {
        if (id == 1) {
            // The query projects one aggregate column, which onLoadFinished reads at index 0, and
            // filters on the date string built from CalendarSingleton's calendar.
            return CursorLoader(
                requireContext(),
                GamificationProvider.CONTENT_URI,
                arrayOf("SUM(points_scored)"),
                "date_string=?",
                arrayOf(BaseUtils.getDateString(Singletons.CalendarSingleton.getCalendar())),
                null
            )
        } else {
            throw IllegalStateException("No loader id specified")
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initPointsLoader()
        // Each swipe runs refreshDashboard; a subclass with no swipe layout gets no listener.
        getSwipeRefreshLayout()?.setOnRefreshListener { onSwipeRefresh(this) }
    }

    private fun restartPointsLoader() {
        // restartLoader drops the previous query and builds a new one through onCreateLoader, so
        // it picks up the current date; forceLoad then asks for an immediate load.
        LoaderManager.getInstance(this).restartLoader(1, null, this).forceLoad()
    }

    override fun onLoadFinished(loader: Loader<Cursor>, data: Cursor?) {
        // A null cursor leaves the points and the badge as they were.
        if (data == null) {
            return
        }

        if (loader.id == 1) {
            // An empty cursor keeps the previous points but still redraws the badge.
            if (CursorUtils.hasData(data)) {
                data.moveToFirst()
                points = data.getLong(0)
            }
            updateStreakUi()
        }
    }

    override fun onLoaderReset(loader: Loader<Cursor>) {
        if (loader.id == 1) {
            // With the loader's data gone, the badge falls back to 0 points.
            points = 0
            updateStreakUi()
        }
    }

    /**
     * Subclass hooks: called on swipe refresh, on date changes and on resume, for the data source,
     * and to find the optional swipe layout.
     */
    abstract fun onRefreshRequested()
    abstract fun updateDateUi(newDate: Calendar)
    abstract fun getDashboardData(): DashboardData?
    abstract fun getSwipeRefreshLayout(): SwipeRefreshLayout?

    private fun updateActivityDate(date: Calendar) {
        // The title changes only when the host is a DashboardActivity with its dashboard tab
        // selected.
        val activity = activity as? DashboardActivity ?: return

        if (!activity.isDashboardTabSelected()) return

        val string = BaseUtils.getTodayRelativeDateString(date)
        activity.setToolbarTitle(string, true)
    }

    private fun stopRefreshing() {
        getSwipeRefreshLayout()?.let {
            if (it.isRefreshing) {
                it.isRefreshing = false
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Registered only while started, so events sent while stopped are not delivered here;
        // onResume reloads points either way.
        EventBusUtils.register(this)
    }

    override fun onStop() {
        // Unregistered before super.onStop, mirroring registration after super.onStart.
        EventBusUtils.unregister(this)
        super.onStop()
    }

    override fun onResume() {
        super.onResume()

        val todayCalendar = Singletons.CalendarSingleton.getCalendar()
        // The date UI is redrawn only when the day differs from the one stored at the last resume,
        // as when the app is reopened after midnight.
        if (!CalendarProvider.areSameDays(todayCalendar, lastDate)) {
            updateDateUi(todayCalendar!!)
            lastDate = todayCalendar
        }

        // Points are re-queried on each resume.
        reloadPoints()

        // Without a DashboardActivity host the method ends here, so the action bar and
        // refreshDataFromSource below are skipped.
        val dashboardActivity = activity as? DashboardActivity ?: return
        if (dashboardActivity.isDashboardTabSelected()) {
            dashboardActivity.supportActionBar?.show()
        }
        refreshDataFromSource()
    }
}
