package app.nutrition.insight.mapper

import android.content.Context
import androidx.annotation.WorkerThread
import app.dashboard.model.NutritionData
import app.dashboard.model.NutritionInsightsData
import app.dashboard.model.NutritionInsightsState
import app.feed.items.FeedItem
import app.sync.SyncManager
import com.obvivio.nutrition.insight.domain.constants.MiviRioState
import nutrition.insight.parse.parseViews
import nutrition.insight.parse.refreshAppSettings
import nutrition.insight.parse.toInsightState
import nutrition.insight.parse.toInsightStateFromItem

/**
 * The nutrition insight screen's view model reads the insight responses through this: their state,
 * the cards they hold, and the end of the first-time onboarding. Each call hands over to the
 * insight parser (nutrition.insight.parse).
 */
object MiviRioMapper {

    /** The state of a fetched insight (its "state", matched in any case); null for an unknown one. */
    fun stateOf(insightData: NutritionInsightsData): MiviRioState? = insightData.toInsightState()

    /** The state of a polled insight. */
    fun stateOf(insightState: NutritionInsightsState): MiviRioState? = insightState.toInsightStateFromItem()

    /** Marks the first-time UX done, then runs [onDone] (the store's settings sync). */
    @WorkerThread
    fun markDone(context: Context, onDone: () -> Unit) = refreshAppSettings(context, onDone)

    /**
     * The insight's cards in response order; a progress card built from the day's local
     * nutrition (read from [nutritionStore]) stands in when the response has none.
     */
    @WorkerThread
    fun toInsightItems(
        insightData: NutritionInsightsData,
        nutritionStore: SyncManager,
        date: String,
        defaultProgressTitleProvider: (Int, Int) -> String,
        defaultProgressSubtitleProvider: (Int) -> String,
        defaultProgressItemNameProvider: (NutritionData.NutritionMacro) -> String,
    ): List<FeedItem> = insightData.parseViews(
        date,
        nutritionStore,
        defaultProgressTitleProvider,
        defaultProgressSubtitleProvider,
        defaultProgressItemNameProvider,
    )
}
