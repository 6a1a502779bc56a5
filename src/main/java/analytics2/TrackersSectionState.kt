/*
 * Holds Compose state for the dashboard trackers section: expansion, loading, tracker cards, the
 * WeightTrackerData cache, steps and sleep sync, the nutrition header and the medicine banner.
 * Each value lives in a private MutableState exposed as read-only State, so only this class's
 * methods write it, and composables that read it recompose when it changes. updateAllTrackers is
 * the main feed. Its first call ends loading, applies the data's default expansion and notifies
 * onAllTrackersDefaultExpandListener; after that, only toggleIsExpanded changes expansion. User
 * toggles report analytics through NextGenAnalytics, but the internal default toggle does not.
 */
package analytics2

import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.runtime.Stable
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import app.dashboard.items.AllTrackerCardData
import app.dashboard.items.MedicineRenewalBanner
import app.dashboard.items.NutritionHeaderData
import app.dashboard.items.TrackerCardItem
import app.dashboard.items.TrackerSyncData as TrackerSyncState
import app.dashboard.items.WeightTrackerData
import com.obvivio.new_gen.dashboard.trackers.Tracker
import kotlinx.collections.immutable.ImmutableList
import collections.ImmutableLists

@Stable
class TrackersSectionState(
    initialTrackersData: ImmutableList<TrackerCardItem> = ImmutableLists.empty(),
    private val onAllTrackersDefaultExpandListener: ExpandListener,
) {
    /**
     * A plain field, not snapshot state, so changing it causes no recomposition. It only gates the
     * one-time default expansion in updateAllTrackers.
     */
    private var isInitialized = false

    private val _isExpanded = mutableStateOf(false)
    val isExpanded: State<Boolean> get() = _isExpanded

    /**
     * The trackers and all-trackers transitions start at false, while the section transition
     * starts at true.
     */
    val trackersTransitionState = MutableTransitionState(false)
    val allTrackersTransitionState = MutableTransitionState(false)
    val sectionTransitionState = MutableTransitionState(true)

    private val _trackers = mutableStateOf<ImmutableList<TrackerCardItem>>(initialTrackersData)
    val trackers: State<ImmutableList<TrackerCardItem>> get() = _trackers

    /**
     * Starts true so the section reports loading until the first updateAllTrackers call.
     */
    private val _isLoading = mutableStateOf(true)
    val isLoading: State<Boolean> get() = _isLoading

    private val _growthObjectCache = mutableStateOf(WeightTrackerData.empty())
    val growthObjectCache: State<WeightTrackerData> get() = _growthObjectCache

    private val _stepsSyncState = mutableStateOf(TrackerSyncState.create(Tracker.STEPS))
    val stepsSyncState: State<TrackerSyncState> get() = _stepsSyncState
    private val _sleepSyncState = mutableStateOf(TrackerSyncState.create(Tracker.SLEEP))
    val sleepSyncState: State<TrackerSyncState> get() = _sleepSyncState

    private val _collapsedNutritionHeaderData = mutableStateOf<NutritionHeaderData?>(null)
    val collapsedNutritionHeaderData: State<NutritionHeaderData?> get() = _collapsedNutritionHeaderData
    private val _medicineBannerData = mutableStateOf<MedicineRenewalBanner?>(null)
    val medicineBannerData: State<MedicineRenewalBanner?> get() = _medicineBannerData

    /**
     * Reaches the target value by toggling only when it differs, so passing the current value does
     * nothing.
     */
    private fun setIsExpanded(expand: Boolean) {
        if (this._isExpanded.value != expand) {
            // Toggle without firing an analytics event.
            toggleIsExpanded(false)
        }
    }

    /**
     * The event name depends on the value before the flip: expanded (true) sends
     * "collapse_toggle_clicked", and collapsed sends "expand_toggle_clicked".
     */
    fun toggleIsExpanded(needEventFired: Boolean = true) {
        val current = _isExpanded.value
        _isExpanded.value = !current

        if (needEventFired) {
            val eventName =
                if (current) {
                    "collapse_toggle_clicked"
                } else {
                    "expand_toggle_clicked"
                }
            NextGenAnalytics.trackNextGenUserAction(eventName)
        }
    }

    fun setMedicineBannerState(bannerData: MedicineRenewalBanner?) {
        _medicineBannerData.value = bannerData
    }

    fun setSleepSyncState(data: TrackerSyncState) {
        _sleepSyncState.value = data
    }

    fun setStepsSyncState(data: TrackerSyncState) {
        _stepsSyncState.value = data
    }

    fun refreshNutritionHeaderData(data: NutritionHeaderData?) {
        _collapsedNutritionHeaderData.value = data
    }

    fun updateAllTrackers(data: AllTrackerCardData) {
        // Loading ends once tracker data has arrived.
        this._isLoading.value = false

        // The default is applied before the listener runs, so the listener sees isExpanded already
        // set. After the first call, later data cannot override a toggle.
        if (!this.isInitialized) {
            setIsExpanded(data.defaultAllTrackerExpanded)
            onAllTrackersDefaultExpandListener.invoke()
            isInitialized = true
        }

        // Reassigns only when the lists differ by equals, so an identical refresh leaves the State
        // value unchanged.
        if (_trackers.value != data.items) {
            _trackers.value = data.items
        }
    }

    fun updateGrowthState(data: WeightTrackerData) {
        _growthObjectCache.value = data
    }
}
