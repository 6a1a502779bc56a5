/*
 * Shows one card describing the connected sleep tracker, or no card when none is connected. The
 * owner pushes state through setSleepTrackerState and setLastSyncTime, and onBindViewHolder
 * redraws the whole card from those fields, choosing the name, logo and visible rows for each
 * tracker type. Constructor callbacks go to the view holder or are wired here to the help link and
 * the Google Fit banner, which also reports view and click events through
 * HealthConnectBannerUtils.
 */
package sleep.track.ui

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.AnimationDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.binding.MultiCardBinding
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.DateUtils2
import com.obvivio.trackers.sleep.data.ConnectedSleepTracker
import com.obvivio.basic.R
import app.healthconnect.HealthConnectBannerUtils
import java.util.TimeZone

class SleepTrackerAdapter(
    private val context: Context,
    private val onTrackerSyncClick: () -> Unit,
    private val onHelpClick: () -> Unit,
    private val openAppAndDeviceConnectionActivity: () -> Unit
) : RecyclerView.Adapter<SleepTrackerViewHolder>() {

    private val inflater = LayoutInflater.from(context)
    private var connectedTracker: ConnectedSleepTracker? = null
    private var filterEnabled = false
    private var filterName: String = ""
    private var googleFitEnabled: Boolean = true
    private var googleFitBannerEnabled: Boolean = false
    /**
     * Set once the banner view event has been sent and never reset, so one adapter instance
     * reports the view at most once.
     */
    private var googleFitViewLogged: Boolean = false
    private var hasTracker: Boolean = false
    /**
     * Zero means no known sync, and the sync time row stays hidden.
     */
    private var lastSyncTime: Long = 0

    /**
     * connectedTracker is read when the badge is clicked, not when the listener is created, so the
     * flag reflects the tracker at click time.
     */
    private val dashboardClickListener = View.OnClickListener {
        trackAction("click")
        HealthConnectBannerUtils.openHealthConnectMigration(
            context,
            connectedTracker == ConnectedSleepTracker.GOOGLE_FIT,
            "sleep_tracker_dashboard"
        )
    }

    private val helpClickListener = View.OnClickListener {
        onHelpClick()
    }

    /**
     * Every banner event is sent with true and the sleep_track source; only the action string
     * differs.
     */
    private fun trackAction(action: String) {
        HealthConnectBannerUtils.sendBannerEvent(true, "sleep_track", action)
    }

    @SuppressLint("NotifyDataSetChanged")
    fun refresh() {
        notifyDataSetChanged()
    }

    /**
     * Always redraws, unlike setSleepTrackerState, which can skip the notify.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun setLastSyncTime(syncTime: Long) {
        lastSyncTime = syncTime
        notifyDataSetChanged()
    }

    /**
     * hasTracker is set only in setSleepTrackerState, so the card stays absent until that method
     * is called with a non-null tracker.
     */
    override fun getItemCount() = if (hasTracker) 1 else 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SleepTrackerViewHolder {
        val binding = MultiCardBinding.inflate(inflater, parent, false)
        return SleepTrackerViewHolder(context, binding, onTrackerSyncClick, openAppAndDeviceConnectionActivity)
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setSleepTrackerState(
        isGoogleFitEnabled: Boolean,
        isGoogleFitSwitchBannerEnabled: Boolean,
        connectedSleepTracker: ConnectedSleepTracker? = null,
        isHealthDataSourceFilterEnabled: Boolean = false,
        filterName: String = "",
        notify: Boolean = true
    ) {
        // A null tracker makes the count zero. All fields are stored before any notify, so the
        // next bind sees the whole new state together. notify=false lets callers change state
        // without an immediate redraw.
        hasTracker = connectedSleepTracker != null
        this.connectedTracker = connectedSleepTracker
        googleFitEnabled = isGoogleFitEnabled
        googleFitBannerEnabled = isGoogleFitSwitchBannerEnabled
        this.filterEnabled = isHealthDataSourceFilterEnabled
        this.filterName = filterName

        if (notify) {
            notifyDataSetChanged()
        }
    }

    override fun onBindViewHolder(holder: SleepTrackerViewHolder, position: Int) {
        val binding = holder.binding

        // Any running AnimationDrawable on imageFirst is stopped first; an exception here is
        // logged and the bind continues.
        try {
            val drawable = binding.imageFirst.drawable
            if (drawable is AnimationDrawable) {
                drawable.stop()
            }
        } catch (e: Exception) {
            CrashReporter.logException(e)
        }

        // Both views are hidden at the start so a reused view does not keep the filter row or
        // badge from an earlier state; only the branches that need them turn them back on.
        binding.layoutFirst?.isVisible = false
        binding.badgeImage?.isVisible = false

        when (connectedTracker) {
            ConnectedSleepTracker.FITBIT -> {
                binding.valueTwo.text = context.getString(R.string.v4)
                binding.imageSecond.setImageDrawable(
                    ContextCompat.getDrawable(context, R.drawable.q)
                )
                // Fitbit never shows the sync time row, even when lastSyncTime is set.
                binding.valueThree?.isVisible = false
                binding.valueOne?.isVisible = false
                binding.imageFirst?.isVisible = true
            }

            ConnectedSleepTracker.GOOGLE_FIT -> {
                binding.valueTwo.text = context.getString(R.string.z4)
                binding.imageSecond.setImageDrawable(
                    ContextCompat.getDrawable(context, R.drawable.l)
                )

                // When Google Fit is disabled, valueOne replaces the image and the sync row. When
                // it is enabled, the sync time appears only if lastSyncTime is positive, so 0
                // keeps the row hidden.
                if (googleFitEnabled) {
                    binding.valueOne?.isVisible = false
                    binding.imageFirst?.isVisible = true
                    if (lastSyncTime > 0) {
                        binding.valueThree?.isVisible = true
                        binding.valueThree.text = context.getString(
                            R.string.J,
                            DateUtils2.convertLongToDisplayTimeAndDate(
                                context,
                                lastSyncTime,
                                TimeZone.getDefault()
                            )
                        )
                    } else {
                        binding.valueThree?.isVisible = false
                    }
                } else {
                    binding.valueOne?.isVisible = true
                    binding.valueThree?.isVisible = false
                    binding.imageFirst?.isVisible = false
                }

                binding.badgeImage?.apply {
                    if (googleFitBannerEnabled) {
                        isVisible = true
                    } else {
                        isVisible = false
                    }
                }

                // The migration click is attached to the badge on each bind while the banner is
                // enabled.
                if (googleFitBannerEnabled) {
                    // The banner view event is sent only once per adapter
                    if (!googleFitViewLogged) {
                        googleFitViewLogged = true
                        trackAction("view")
                    }
                    binding.badgeImage.setOnClickListener(dashboardClickListener)
                }
            }

            // Apple Health shows valueOne and hides the image and the sync row, whatever
            // lastSyncTime holds.
            ConnectedSleepTracker.APPLE_HEALTH -> {
                binding.valueTwo.text = context.getString(R.string.n4)
                binding.imageFirst?.isVisible = false
                binding.imageSecond.setImageDrawable(
                    ContextCompat.getDrawable(context, R.drawable.i)
                )
                binding.valueThree?.isVisible = false
                binding.valueOne?.isVisible = true
            }

            ConnectedSleepTracker.HEALTH_CONNECT -> {
                binding.valueTwo.text = context.getString(R.string.C)
                binding.imageSecond.setImageDrawable(
                    ContextCompat.getDrawable(context, R.drawable.m)
                )
                binding.valueOne?.isVisible = false
                binding.imageFirst?.isVisible = true
                // Health Connect shows the sync time under the same positive-time rule as Google
                // Fit.
                if (lastSyncTime > 0) {
                    binding.valueThree?.isVisible = true
                    binding.valueThree.text = context.getString(
                        R.string.J,
                        DateUtils2.convertLongToDisplayTimeAndDate(
                            context,
                            lastSyncTime,
                            TimeZone.getDefault()
                        )
                    )
                } else {
                    binding.valueThree?.isVisible = false
                }

                // With filtering on, the filter row shows filterName through H4, and tapping the
                // title calls onHelpClick.
                if (filterEnabled) {
                    binding.layoutFirst?.isVisible = true
                    binding.valueFive.text = context.getString(R.string.H4, filterName)
                    binding.titleText.setOnClickListener(helpClickListener)
                } else {
                    binding.layoutFirst?.isVisible = false
                }
            }

            // No tracker leaves the card as reset above; getItemCount is zero in this case anyway.
            null -> Unit
        }
    }
}
