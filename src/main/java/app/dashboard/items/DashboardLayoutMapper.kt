/*
 * Translates server dashboard data into the client layout. View-type keys become an ordered list
 * of DashboardViewOrder sections, and tracker configs become Tracker values. resolveViewOrders
 * keeps the server's order and drops unknown keys, and optionally DalvaTro as well. When nothing
 * usable remains, it falls back to a fixed default list. trackerFromConfig and trackerToKey use
 * the same six string keys in opposite directions, so a known tracker survives a round trip. The
 * object holds no state.
 */
package app.dashboard.items

import app.dashboard.model3.NextGenDashboardResponseItem
import app.dashboard.model3.TrackerConfig
import com.obvivio.new_gen.dashboard.DashboardViewOrder
import com.obvivio.new_gen.dashboard.trackers.Tracker
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toImmutableList
import kotlinx.collections.immutable.ImmutableList

internal object DashboardLayoutMapper {

    /**
     * Example: view types ["trackers", "unknown", "active_choices"] give [AllTrackers, DalvaTro],
     * or [AllTrackers] when skipDalvaTro is true. Duplicates, such as two "trackers" entries, are
     * kept as two sections.
     */
    fun resolveViewOrders(
        items: List<NextGenDashboardResponseItem>?,
        skipDalvaTro: Boolean
    ): ImmutableList<DashboardViewOrder> {
        val orders = items?.mapNotNull { item ->
            viewOrderFromKey(item.viewType)?.takeIf {
                // When skipDalvaTro is set, DalvaTro is removed even if the server sent
                // it.
                !skipDalvaTro || it != DashboardViewOrder.DalvaTro
            }
        }
        // Falls back to the default order when no known view type was received
        if (orders.isNullOrEmpty()) {
            // A null list, an empty list, or a list where every entry was unknown or skipped all
            // end up here. With skipDalvaTro, DalvaTro is also removed from the default.
            val defaults = defaultViewOrder()
            return if (skipDalvaTro) {
                // filter returns a plain List, so the result is converted back to an
                // ImmutableList.
                defaults.filter { it != DashboardViewOrder.DalvaTro }.toImmutableList()
            } else {
                defaults
            }
        }
        return orders.toImmutableList()
    }

    /**
     * Order and duplicates in configs are kept, and each config yields exactly one Tracker.
     */
    fun trackersFromConfigs(configs: List<TrackerConfig>): List<Tracker> {
        return configs.map { config: TrackerConfig -> trackerFromConfig(config) }
    }

    /**
     * Only the six trackers named here have keys; any other value, such as Tracker.ALL_TRACKERS,
     * maps to an empty string.
     */
    fun trackerToKey(tracker: Tracker): String {
        val match: String
        match = when (tracker) {
            Tracker.WEIGHT -> "weight"
            Tracker.WATER -> "water"
            Tracker.SLEEP -> "sleep"
            Tracker.NUTRITION -> "food"
            Tracker.STEPS -> "steps"
            Tracker.WORKOUT -> "workout"
            else -> ""
        }
        return match
    }

    /**
     * NUTRITION is not among these five defaults.
     */
    fun defaultTrackers(): List<Tracker> {
        return listOf(
            Tracker.WORKOUT,
            Tracker.STEPS,
            Tracker.WATER,
            Tracker.SLEEP,
            Tracker.WEIGHT,
        )
    }

    /**
     * ExternalCgm and WeightTracker can come from the server but are not part of this default
     * order.
     */
    private fun defaultViewOrder(): ImmutableList<DashboardViewOrder> {
        return persistentListOf(
            DashboardViewOrder.DalvaTro,
            DashboardViewOrder.SymptomTracker,
            DashboardViewOrder.MedicineTracker,
            DashboardViewOrder.Path,
            DashboardViewOrder.GrowthBanner,
            DashboardViewOrder.Appointments,
            DashboardViewOrder.NutritionTrackerV2,
            DashboardViewOrder.NutritionTracker,
            DashboardViewOrder.AllTrackers,
            DashboardViewOrder.Cgm,
            DashboardViewOrder.Stories,
        )
    }

    /**
     * Keys must match exactly: "cgm_states" gives Cgm, while any other string, including a
     * differently cased key, gives null and the entry is dropped.
     */
    private fun viewOrderFromKey(key: String): DashboardViewOrder? {
        val match: DashboardViewOrder?
        match = when (key) {
            "active_choices" -> DashboardViewOrder.DalvaTro
            "symptom_card" -> DashboardViewOrder.SymptomTracker
            "medicine_card" -> DashboardViewOrder.MedicineTracker
            "path_card" -> DashboardViewOrder.Path
            "growth_banner_hook" -> DashboardViewOrder.GrowthBanner
            "trackers" -> DashboardViewOrder.AllTrackers
            "nourish_card_v2" -> DashboardViewOrder.NutritionTrackerV2
            "nourish_card" -> DashboardViewOrder.NutritionTracker
            "story_hooks" -> DashboardViewOrder.Stories
            "cgm_states" -> DashboardViewOrder.Cgm
            "external_cgm_states" -> DashboardViewOrder.ExternalCgm
            "weight_tracker" -> DashboardViewOrder.WeightTracker
            "appointments_card" -> DashboardViewOrder.Appointments
            else -> null
        }
        return match
    }

    /**
     * A null or unrecognised type falls back to ALL_TRACKERS; for example "water" gives WATER,
     * while "calories" gives ALL_TRACKERS.
     */
    private fun trackerFromConfig(config: TrackerConfig): Tracker {
        val match =
            config.type?.let { type ->
                when (type) {
                    "weight" -> Tracker.WEIGHT
                    "water" -> Tracker.WATER
                    "sleep" -> Tracker.SLEEP
                    "food" -> Tracker.NUTRITION
                    "steps" -> Tracker.STEPS
                    "workout" -> Tracker.WORKOUT
                    else -> null
                }
            } ?: Tracker.ALL_TRACKERS
        return match
    }
}
