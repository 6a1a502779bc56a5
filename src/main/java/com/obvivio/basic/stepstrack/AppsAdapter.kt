/*
 * Displays a list of fitness apps or trackers as one header row followed by one row per
 * AppsAndDevices entry, showing each entry's connection state from LocalUtils and, for Health
 * Connect, from the view model. onBindViewHolder fills item rows and hands the status text to
 * bindTrackerItem, which picks it per tracker; a migration banner image appears only on rows whose
 * flag and resource allow it. A row tap sends an analytics event naming the tracker and then
 * passes the tracker to onTrackerItemClicked, while a banner tap logs an event and opens the
 * Health Connect migration flow. Two flags held by the adapter keep the banner "view" event from
 * repeating.
 */
package com.obvivio.basic.stepstrack

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.obvivio.base.utils.BaseUtils as AppUtils2
import com.obvivio.base.utils.CleverTapUtils2
import com.obvivio.basic.R
import com.obvivio.basic.models.AppsAndDevices
import com.obvivio.basic.utils.ActivityTracker
import com.obvivio.basic.utils.ExpertConnectUtils
import com.obvivio.basic.utils.LocalUtils
import com.obvivio.basic.utils.StepsUtils
import com.obvivio.common_ui.CommonTypes
import com.obvivio.healthconnect.domain.model.HealthConnectStatus
import com.obvivio.healthconnect.presentation.viewModel.HealthConnectConnectionViewModel
import app.featureflags2.FeatureFlagPreferences
import app.healthconnect.HealthConnectBannerUtils

class AppsAdapter(
    private val context: Context,
    private val localUtils: LocalUtils,
    private val appsList: ArrayList<AppsAndDevices>,
    private val isAppsList: Boolean,
    private val onTrackerItemClicked: (ActivityTracker) -> Unit,
    private val healthConnectViewModel: HealthConnectConnectionViewModel,
    private val isFromAppsAndDevices: Boolean
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int {
        // An empty list yields no rows at all, not even the header; otherwise the header adds one,
        // so 3 entries give 4 rows.
        return if (appsList.size > 0) appsList.size + 1 else 0
    }

    /**
     * Together with isNotConnectedViewTracked, limits banner "view" events to one per Google Fit
     * connection state for the life of this adapter; neither flag is ever reset, so rebinding or
     * scrolling does not resend.
     */
    private var isConnectedViewTracked = false
    private var isNotConnectedViewTracked = false

    /**
     * Shared by every banner image; it reads the Google Fit state at tap time rather than bind
     * time, so the event and the migration call reflect the connection as it is when tapped.
     */
    private val bannerClickListener = View.OnClickListener {
        val isGFitConnected = localUtils.isGoogleFitConnected
        trackEvent(isGFitConnected, "click")
        HealthConnectBannerUtils.openHealthConnectMigration(
            context,
            isGFitConnected,
            "apps_and_devices"
        )
    }

    /**
     * Shared by every item row; the row's AppsAndDevices comes from the view tag set in
     * onBindViewHolder, and the cast depends on that tag having been set on the tapped view.
     */
    private val itemClickListener = View.OnClickListener {
        val item = it.tag as AppsAndDevices
        // Trackers outside the five listed send no analytics event but are still passed to the
        // callback below.
        when (val tracker = item.tracker) {
            ActivityTracker.GOOGLE_FIT -> sendTrackerEvent("Google_Fit")
            ActivityTracker.FITBIT -> sendTrackerEvent("Fitbit")
            ActivityTracker.GARMIN -> sendTrackerEvent("Garmin")
            ActivityTracker.S_HEALTH -> sendTrackerEvent("Shealth")
            ActivityTracker.HEALTH_CONNECT -> sendTrackerEvent("HealthConnect")
            else -> {}
        }
        onTrackerItemClicked(item.tracker)
    }

    /**
     * Called on each bind of a row with a visible banner. Connected and not-connected states each
     * have their own flag, so one event fires for the first state seen and one more if the state
     * later changes, e.g. bound while disconnected and again after connecting gives two events in
     * total.
     */
    private fun trackGoogleFitView() {
        val isGFitConnected = localUtils.isGoogleFitConnected
        when {
            isGFitConnected && !isNotConnectedViewTracked -> {
                isNotConnectedViewTracked = true
                trackEvent(isGFitConnected, "view")
            }
            !isGFitConnected && !isConnectedViewTracked -> {
                isConnectedViewTracked = true
                trackEvent(isGFitConnected, "view")
            }
        }
    }

    /**
     * The source label depends only on isFromAppsAndDevices, which is fixed at construction.
     */
    private fun trackEvent(isGFitConnected: Boolean, action: String) {
        HealthConnectBannerUtils.sendBannerEvent(
            isGFitConnected,
            if (isFromAppsAndDevices) "apps_and_devices" else "steps_track_new",
            action
        )
    }

    override fun getItemViewType(position: Int): Int {
        // Only position 0 is the header; every other position is an item, which onBindViewHolder
        // reads from appsList at position - 1.
        return if (position == 0) CommonTypes.HEADER.ordinal else CommonTypes.ITEM.ordinal
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is HeaderViewHolder) {
            if (isAppsList) {
                holder.binding.viewSeparator.visibility = View.GONE
                holder.binding.tvHeading.text = context.getString(R.string.apps)
            } else {
                holder.binding.viewSeparator.visibility = View.VISIBLE
                holder.binding.tvHeading.text = context.getString(R.string.fitness_trackers)
            }
        } else if (holder is ItemViewHolder) {
            // Position 1 maps to appsList[0] because position 0 is the header.
            val item = appsList[position - 1]

            holder.binding.tvName.text = item.name
            holder.binding.ivIcon.setImageResource(item.drawableId)
            // A null banner resource becomes 0. Then, as with the banner flag off, no banner is
            // shown.
            val bannerResId = item.bannerIcon ?: 0

            // Views are recycled, so the banner has to be hidden explicitly here or a banner from
            // a previously bound row could stay visible.
            if (!item.isGoogleFitBannerEnabled || bannerResId <= 0) {
                holder.binding.ivPhoneMigration.visibility = View.GONE
            } else {
                holder.binding.ivPhoneMigration.tag = item
                holder.binding.ivPhoneMigration.setImageResource(bannerResId)
                holder.binding.ivPhoneMigration.visibility = View.VISIBLE
                holder.binding.ivPhoneMigration.setOnClickListener(bannerClickListener)
                // The one-time view event is attempted only when the banner is actually shown.
                trackGoogleFitView()
            }

            bindTrackerItem(holder, item)

            val showProBadge = item.isPro
            if (showProBadge) {
                holder.binding.tvPro.visibility = View.VISIBLE
            } else {
                holder.binding.tvPro.visibility = View.GONE
            }

            // Tag and listener are set on every bind so that a recycled row reports its current
            // item when tapped.
            holder.binding.root.tag = item
            holder.binding.root.setOnClickListener(itemClickListener)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        // viewType is an ordinal from getItemViewType; anything other than the header ordinal
        // inflates an item row.
        return if (viewType == CommonTypes.HEADER.ordinal) {
            val binding = AppsHeaderBinding.inflate(layoutInflater, parent, false)
            HeaderViewHolder(binding)
        } else {
            val binding = AppsItemBinding.inflate(layoutInflater, parent, false)
            ItemViewHolder(binding)
        }
    }

    private fun sendTrackerEvent(trackerTypeClassName: String) {
        // Every tracker tap goes under the same event name, with the tracker label as the
        // "tracker_type" extra.
        CleverTapUtils2.sendEventWithExtra(
            "apps_and_devices",
            "tracker_type",
            trackerTypeClassName
        )
    }

    /**
     * Sets the connected icon and message text for one row. These views may be null in the
     * binding, and a null view is simply skipped. The status strip is hidden first because only a
     * connected Health Connect row with sync enabled shows it, and a recycled view may still carry
     * it from such a row.
     */
    private fun bindTrackerItem(appsHolder: ItemViewHolder, it: AppsAndDevices) {
        appsHolder.binding.llHealthConnectStatus?.visibility = View.GONE

        when (it.tracker) {
            ActivityTracker.GOOGLE_FIT -> {
                if (localUtils.isGoogleFitConnected) {
                    appsHolder.binding.ivConnected?.visibility = View.VISIBLE
                    appsHolder.binding.tvGoogleFitMessage?.visibility = View.GONE
                } else {
                    appsHolder.binding.ivConnected?.visibility = View.GONE
                    appsHolder.binding.tvGoogleFitMessage?.visibility = View.VISIBLE
                    // Suggests getting the app only when Google Fit is not installed and the
                    // troubleshoot flag is on; in every other disconnected case the prompt is to
                    // connect.
                    if (!StepsUtils.isGoogleFitInstalled(context) && FeatureFlagPreferences.getInstance().gfitTroubleshootEnabled) {
                        appsHolder.binding.tvGoogleFitMessage?.text = context.getString(R.string.get_app)
                    } else appsHolder.binding.tvGoogleFitMessage?.text =
                        context.getString(R.string.click_to_connect)
                }
            }
            ActivityTracker.FITBIT -> {
                if (localUtils.isFitBitConnected) {
                    appsHolder.binding.ivConnected?.visibility = View.VISIBLE
                    appsHolder.binding.tvGoogleFitMessage?.visibility = View.GONE
                } else {
                    appsHolder.binding.ivConnected?.visibility = View.GONE
                    appsHolder.binding.tvGoogleFitMessage?.visibility = View.VISIBLE
                    appsHolder.binding.tvGoogleFitMessage?.text =
                        context.getString(R.string.click_to_connect)
                }
            }
            ActivityTracker.GARMIN -> {
                if (localUtils.isGarminConnected) {
                    appsHolder.binding.ivConnected?.visibility = View.VISIBLE
                    appsHolder.binding.tvGoogleFitMessage?.visibility = View.GONE
                } else {
                    appsHolder.binding.ivConnected?.visibility = View.GONE
                    appsHolder.binding.tvGoogleFitMessage?.visibility = View.VISIBLE
                    appsHolder.binding.tvGoogleFitMessage?.text =
                        context.getString(R.string.click_to_connect)
                }
            }
            ActivityTracker.S_HEALTH -> {
                if (localUtils.isSHealthConnected) {
                    appsHolder.binding.ivConnected?.visibility = View.VISIBLE
                    appsHolder.binding.tvGoogleFitMessage?.visibility = View.GONE
                } else {
                    // If the Samsung Health package is missing, the row shows s_health_message
                    // instead of the connect prompt; in both branches the icon is hidden and the
                    // message is shown.
                    if (!AppUtils2.isPackageInstalled("com.sec.android.app.shealth")) {
                        appsHolder.binding.ivConnected?.visibility = View.GONE
                        appsHolder.binding.tvGoogleFitMessage?.visibility = View.VISIBLE
                        appsHolder.binding.tvGoogleFitMessage?.text =
                            context.getString(R.string.s_health_message)
                    } else {
                        appsHolder.binding.ivConnected?.visibility = View.GONE
                        appsHolder.binding.tvGoogleFitMessage?.visibility = View.VISIBLE
                        appsHolder.binding.tvGoogleFitMessage?.text =
                            context.getString(R.string.click_to_connect)
                    }
                }
            }
            ActivityTracker.HEALTH_CONNECT -> {
                if (localUtils.isHealthConnectConnected) {
                    appsHolder.binding.ivConnected?.visibility = View.VISIBLE
                    appsHolder.binding.tvGoogleFitMessage?.visibility = View.GONE

                    // The status strip appears only when Health Connect is connected and sync is
                    // enabled; its text formats the view model's status message into hc_status.
                    if (healthConnectViewModel.isSyncEnabled()) {
                        appsHolder.binding.llHealthConnectStatus?.visibility = View.VISIBLE
                        val statusMessage = healthConnectViewModel.getStatusMessage()
                        appsHolder.binding.tvStatus?.text = context.getString(R.string.hc_status, statusMessage)
                        // A fresh listener is set on each bind, opening a support chat.
                        appsHolder.binding.supportIcon?.setOnClickListener {
                            ExpertConnectUtils.startSupportChat(context)
                        }
                    } else {
                        appsHolder.binding.llHealthConnectStatus?.visibility = View.GONE
                    }

                } else {
                    appsHolder.binding.ivConnected?.visibility = View.GONE
                    appsHolder.binding.tvGoogleFitMessage?.visibility = View.VISIBLE

                    // For a disconnected Health Connect row the text follows the view model's
                    // currentStatus; any status not listed here shows device_not_supported.
                    when (healthConnectViewModel.currentStatus) {
                        HealthConnectStatus.NOT_INSTALLED ->
                            appsHolder.binding.tvGoogleFitMessage?.text =
                                context.getString(R.string.get_app)

                        HealthConnectStatus.INSTALLED_UPDATE_REQUIRED ->
                            appsHolder.binding.tvGoogleFitMessage?.text =
                                context.getString(R.string.update_health_connect)

                        HealthConnectStatus.INSTALLED ->
                            appsHolder.binding.tvGoogleFitMessage?.text =
                                context.getString(R.string.click_to_connect)

                        HealthConnectStatus.SCREEN_LOCK_DISABLED ->
                            appsHolder.binding.tvGoogleFitMessage?.text =
                                context.getString(R.string.device_lock_disabled_error)

                        else ->
                            appsHolder.binding.tvGoogleFitMessage?.text =
                                context.getString(R.string.device_not_supported)
                    }
                }
            }
            else -> {}
        }
    }

    /**
     * Holds the header binding, whose heading text and separator are set in onBindViewHolder from
     * isAppsList.
     */
    class HeaderViewHolder(val binding: AppsHeaderBinding) :
        RecyclerView.ViewHolder(binding.root)

    class ItemViewHolder(val binding: AppsItemBinding) :
        RecyclerView.ViewHolder(binding.root)
}
