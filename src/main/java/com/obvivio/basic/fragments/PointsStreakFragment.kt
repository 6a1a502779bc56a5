/*
 * Dashboard base fragment that adds up the points scored on the date held by CalendarSingleton and
 * shows either a streak count or that points total in an action-bar menu item. A CursorLoader
 * queries GamificationProvider and stores the sum in totalPoints, and updateStreakView draws the
 * result into the menu views found in onCreateOptionsMenu. EventBus events arrive on the main
 * thread only between onStart and onStop, and they reload the points, change the date, redraw the
 * menu or rebind the shimmer card. Swipe-to-refresh runs a chain of syncs. Subclasses supply the
 * refresh layout, the shimmer card and the date and sync hooks.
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
import com.obvivio.base.BaseBindingFragment
import com.obvivio.base.singleton.Singletons.CalendarSingleton
import com.obvivio.base.utils.BaseUtils as AppUtils2
import com.obvivio.base.utils.BaseUtils
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.DatabaseUtils2
import com.obvivio.base.utils.DateUtils2
import com.obvivio.base.utils.EventBusHelper
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.R
import com.obvivio.basic.activities.DashboardActivity
import com.obvivio.basic.feature_availability.FeatureAvailabilityUtils
import com.obvivio.basic.helpers.DashboardBannerBinder
import com.obvivio.basic.providers.GamificationProvider
import com.obvivio.basic.streaks.StreakReminders
import com.obvivio.basic.streaks.StreakRepository
import com.obvivio.basic.streaks.StreaksActivity
import com.obvivio.basic.streaks.StreaksPreference
import com.obvivio.basic.utils.CalendarUtils
import com.obvivio.basic.utils.ObvivioUtils
import com.obvivio.basic.utils.PointsObjectivesUtils
import com.obvivio.basic.utils.PointsUtils
import com.obvivio.basic.utils.Profile
import com.obvivio.base.app.AppConfig
import databinding.ShimmerCardBinding
import org.greenrobot.eventbus.Subscribe
import app.ui.events.BookingEvent
import app.ui.events.DataChangedEvent
import app.ui.events.ErrorEvent
import org.greenrobot.eventbus.ThreadMode
import app.schedule.CalendarHolder
import java.util.Calendar
import java.util.Locale

/**
 * Shared dashboard tab host that syncs gamification points, streaks, and date-aware state.
 */
abstract class PointsStreakFragment<B : ViewBinding> : BaseBindingFragment<B>(),
    LoaderManager.LoaderCallbacks<Cursor> {
    /**
     * These menu references are set only in onCreateOptionsMenu, and only for signed-in dashboard
     * users; otherwise they stay null and each update below skips them.
     */
    private var streakItem: MenuItem? = null
    private var overflowItem: MenuItem? = null
    private var streakCountItem: MenuItem? = null
    private var streakCountView: TextView? = null
    private var streakIconView: ImageView? = null
    /**
     * Sum of points for the calendar date from the latest load. It is reset to 0 on loader reset
     * and keeps its old value if a cursor comes back with no rows.
     */
    private var totalPoints: Long = 0

    /**
     * Starts null and is compared in onResume to decide whether onDateSelected must run.
     */
    private var lastDate: Calendar? = null

    private val loaderHelper = DashboardBannerBinder()

    /**
     * Lazy because requireContext throws until the fragment is attached.
     */
    private val streakManager: StreaksPreference by lazy {
        StreaksPreference.getInstance(
            this.requireContext()
        )
    }

    protected val profile: Profile = ObvivioApp.getInstance().profile

    abstract fun getSwipeRefreshLayout(): SwipeRefreshLayout?
    abstract val dailyLog: ShimmerCardBinding?
    abstract fun onDateSelected(newDate: Calendar)
    abstract fun onPrepareSync()

    /**
     * A future date only shows a toast and changes nothing. Otherwise the title, the subclass and
     * the loader are updated in that order. The reload queries the date held by CalendarSingleton,
     * not cal itself.
     */
    private fun onDateChanged(cal: Calendar) {
        if (CalendarUtils.isDateInFuture(cal, DateUtils2.getCalendar())) {
            ObvivioUtils.showToast(R.string.futureDateToast)
            return
        }
        this.updateDashboardDate(cal)
        this.onDateSelected(cal)
        this.requestReload()
    }

    /**
     * Binding errors are logged rather than thrown, so a failure here does not break onResume or
     * the booking event handler.
     */
    private fun loadLogs() {
        try {
            this.dailyLog?.let { loaderHelper.bind(it) }
        } catch (e: Exception) {
            CrashReporter.logException(e)
        }
    }

    private fun startLoader() {
        // initLoader reuses an existing loader with this id, so recreating the view does not force
        // a new query; restartPointsLoader does that.
        LoaderManager.getInstance(this).initLoader(LOADER_POINTS_STREAK, null, this as LoaderManager.LoaderCallbacks<Cursor>)
    }

    @JvmName("streakManagerOf")
    private fun getStreakManager(): StreaksPreference {
        return streakManager
    }

    /**
     * Returns before inflating when there is no activity or the user is not signed in, which
     * leaves the menu empty.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)

        val activity = this.activity
        if (activity == null || !(activity as DashboardActivity).isSignedInUser) {
            return
        }

        inflater.inflate(R.menu.dashboardMenu, menu)

        this.streakCountItem = menu.findItem(R.id.streakCountMenuItem)
        this.streakItem = menu.findItem(R.id.streakMenuItem)

        this.overflowItem = menu.findItem(R.id.overflowMenuItem)
        if (this.overflowItem != null) {
            this.overflowItem!!.setVisible(AppConfig.getInstance().isOverflowMenuEnabled())
        }

        // The streak count item and the plain streak item are shown opposite each other: enabled
        // streaks show the count, disabled ones show the icon item.
        val enabled = getStreakManager().isStreaksEnabled()

        if (this.streakCountItem != null) {
            this.streakCountItem!!.setVisible(enabled)
        }

        if (this.streakItem != null) {
            this.streakItem!!.isVisible = !enabled
        }

        // The custom action view takes the taps, so the click listener is set on it directly.
        if (this.streakCountItem != null && this.streakCountItem!!.actionView != null) {
            streakCountItem!!.actionView!!.setOnClickListener { v: View -> this.openStreaks(v) }

            if (this.streakCountItem != null && this.streakCountItem!!.actionView != null) {
                streakCountView = streakCountItem!!.actionView!!.findViewById<TextView>(R.id.streakCountText)
                streakIconView = streakCountItem!!.actionView!!.findViewById<ImageView?>(R.id.streakIcon)
            }

            if (this.streakIconView != null)
                // The icon starts tinted as inactive; updateStreakIcon later clears or reapplies
                // the tint once pending activity is known.
                streakIconView!!.setColorFilter(ContextCompat.getColor(activity, R.color.streakIconTint))

            // The first render uses whatever totalPoints holds now, which is 0 if the loader has
            // not finished.
            this.updateStreakView()
        }

        if (this.streakItem != null) {
            this.streakItem!!.setIcon(R.drawable.streakMenuIcon)
        }

        if (this.overflowItem != null) {
            this.overflowItem!!.setIcon(R.drawable.overflowMenuIcon)
        }
    }

    private fun openStreaks(v: View) {
        StreaksActivity.start(v.context, "dashboard_overflow")
    }

    /**
     * Swipe-refresh chain in order: feature availability, the subclass hook, objectives, points,
     * milestones (only with streaks enabled), then the dashboard activity. The spinner is not
     * stopped here but by the DataChangedEvent or CalendarHolder handlers.
     */
    private fun refreshData() {
        FeatureAvailabilityUtils.refreshFeatureAvailability()
        onPrepareSync()
        PointsObjectivesUtils.syncObjectives(true, false)
        PointsUtils.syncPoints(true, true)
        if (this.streakManager.isStreaksEnabled()) {
            StreakRepository.refreshMilestones()
        }
        try {
            val a = requireActivity()
            if (a is DashboardActivity) a.refreshDashboardData(true)
        } catch (e: Exception) {
            CrashReporter.logException(e)
        }
    }

    private fun onRefreshRequested() {
        this.refreshData()
    }

    private fun requestReload() {
        this.restartPointsLoader()
    }

    /**
     * Does nothing until onCreateOptionsMenu has found the text view. There are three outcomes.
     * With streaks enabled and a milestone response, currentStreak 5 shows the plural streakDays
     * string for 5 in upper case. With streaks enabled but no response, the count item is hidden
     * and the code falls through to write the points text into the hidden view. With streaks
     * disabled, the icon is hidden and, for example, totalPoints 120 is formatted through
     * pointsCount.
     */
    private fun updateStreakView() {
        val txtView = this.streakCountView
        if (txtView != null) {
            if (getStreakManager().isStreaksEnabled()) {
                val response = getStreakManager().getMilestoneResponse()
                if (response != null) {
                    val currentStreak = response.currentStreak

                    val text =
                        this.resources.getQuantityString(R.plurals.streakDays, currentStreak, currentStreak)

                    txtView.text = text.uppercase(Locale.getDefault())

                    if (streakCountItem != null) this.streakCountItem!!.isVisible = true
                    if (streakItem != null) this.streakItem!!.isVisible = false
                    if (streakIconView != null) this.streakIconView!!.visibility = View.VISIBLE
                    txtView.visibility = View.VISIBLE

                    // The callback may run after the fragment has left the screen;
                    // updateStreakIcon checks visibility before touching views.
                    StreakReminders.checkPendingActivity { pendingActivity ->
                        this.updateStreakIcon(
                            pendingActivity
                        )
                    }

                    // Skips the points-count fallback below.
                    return
                }

                if (this.streakCountItem != null) this.streakCountItem!!.isVisible = false
                if (this.streakItem != null) this.streakItem!!.isVisible = true
                if (this.streakIconView != null) this.streakIconView!!.visibility = View.GONE
                txtView.visibility = View.GONE
            }

            // Reached when streaks are disabled or no milestone response exists yet.
            if (this.streakIconView != null) this.streakIconView!!.visibility = View.GONE

            txtView.text = getString(R.string.pointsCount, totalPoints)
        }
    }

    /**
     * Pending activity shows the active icon without a tint; otherwise the inactive icon is shown
     * with the tint. Any exception is logged.
     */
    private fun updateStreakIcon(pendingActivity: Boolean) {
        try {
            if (!isVisibleAndNotRemoving()) {
                return
            }

            val a = this.requireActivity()

            if (pendingActivity) {
                if (this.streakIconView != null) this.streakIconView!!.clearColorFilter()
                if (this.streakIconView != null) this.streakIconView!!.setImageResource(R.drawable.streakActiveIcon)
            } else {
                if (this.streakIconView != null) this.streakIconView!!.setImageResource(R.drawable.streakInactiveIcon)
                if (this.streakIconView != null) this.streakIconView!!.setColorFilter(ContextCompat.getColor(a, R.color.streakIconTint))
            }
        } catch (e: Exception) {
            CrashReporter.logException(e)
        }
    }

    /**
     * restartLoader drops the current loader and builds a new one through onCreateLoader, so the
     * date is read from CalendarSingleton again; forceLoad starts the query at once.
     */
    private fun restartPointsLoader() {
        val cursorLoader: Loader<Cursor> = LoaderManager.getInstance(this)
            .restartLoader(LOADER_POINTS_STREAK, null, this)
        cursorLoader.forceLoad()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        this.startLoader()

        val refreshLayout = this.getSwipeRefreshLayout()
        refreshLayout?.setOnRefreshListener { this.onRefreshRequested() }
    }

    /**
     * Ignored unless the fragment is visible and not being removed. It stops the spinner and
     * reloads only when changingStuff is false.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public fun onEventMainThread(event: DataChangedEvent) {
        if (!this.isVisibleAndNotRemoving()) {
            return
        }

        this.stopRefreshing()
        if (!event.changingStuff) {
            this.requestReload()
        }
    }

    /**
     * Sets the title only for a signed-in DashboardActivity; in any other case nothing happens.
     */
    private fun updateDashboardDate(date: Calendar) {
        val activity = activity as? DashboardActivity
        if (activity?.isSignedInUser == true) {
            val dateString = AppUtils2.getTodayRelativeDateString(date)
            activity.setActionBarTitle(dateString, true)
        }
    }

    /**
     * A picked date goes through onDateChanged, so a future date only produces the toast.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public fun onEventMainThread(holder: CalendarHolder) {
        if (!this.isVisibleAndNotRemoving()) {
            return
        }

        this.stopRefreshing()
        this.onDateChanged(holder.cal)
    }

    /**
     * Redraws the menu from current state without a reload.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public fun onEventMainThread(event: ErrorEvent) {
        if (!this.isVisibleAndNotRemoving()) {
            return
        }

        this.updateStreakView()
    }

    /**
     * Unlike the other handlers, this one has no visibility check.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public fun onEventMainThread(event: BookingEvent) {
        if (event.shouldReloadLogs()) {
            this.loadLogs()
        }
    }

    private fun stopRefreshing() {
        val refreshLayout = this.getSwipeRefreshLayout()

        if (refreshLayout != null && refreshLayout.isRefreshing) {
            refreshLayout.setRefreshing(false)
        }
    }

    /**
     * onDateSelected runs only when the singleton's day differs from lastDate, while points are
     * reloaded on every resume. Outside a DashboardActivity the method returns before the action
     * bar and logs steps.
     */
    override fun onResume() {
        super.onResume()

        val current = CalendarSingleton.getCalendar()
        val lastCal: Calendar? = this.lastDate
        if (!DateUtils2.areSameDays(current, lastCal)) {
            // Asserts that the singleton calendar is not null.
            this.onDateSelected(current!!)
            this.lastDate = current
        }
        this.requestReload()

        val a = (this.activity as? DashboardActivity) ?: return

        if (a.isSignedInUser) {
            a.supportActionBar?.show()
        }
        loadLogs()
    }

    override fun onStart() {
        super.onStart()
        // Registering here and unregistering in onStop limits event delivery to the started state.
        EventBusHelper.register(this)
    }

    override fun onStop() {
        EventBusHelper.unregister(this)
        super.onStop()
    }

    /**
     * Builds a single aggregate column, SUM(points_scored), filtered by the date_string of the
     * singleton's calendar. Any other id throws.
     */
    override fun onCreateLoader(id: Int, args: Bundle?): Loader<Cursor> {
        return when (id) {
            LOADER_POINTS_STREAK -> {
                val dateString = BaseUtils.getDateString(CalendarSingleton.getCalendar())
                CursorLoader(
                    requireContext(),
                    GamificationProvider.pointsUri,
                    arrayOf("SUM(points_scored)"),
                    "date_string=?",
                    arrayOf(dateString),
                    null
                )
            }

            else -> throw IllegalStateException("No loader id specified")
        }
    }

    /**
     * Ignores null cursors and foreign ids. It reads column 0 of the first row, then redraws the
     * menu.
     */
    override fun onLoadFinished(loader: Loader<Cursor>, data: Cursor?) {
        if (data == null || loader.id != LOADER_POINTS_STREAK) {
            return
        }

        if (DatabaseUtils2.hasRows(data)) {
            data.moveToFirst()
            this.totalPoints = data.getLong(0)
        }

        this.updateStreakView()
    }

    /**
     * Clears the total so the menu does not show points from a discarded cursor.
     */
    override fun onLoaderReset(loader: Loader<Cursor>) {
        if (loader.id != LOADER_POINTS_STREAK) {
            return
        }
        this.totalPoints = 0L
        this.updateStreakView()
    }

    companion object {
        private const val LOADER_POINTS_STREAK = 1
    }
}
