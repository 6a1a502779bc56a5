/*
 * Kotlin data classes that Gson fills from a JSON summary response for a tagged CGM event. The
 * top-level object wraps one SummaryData, which holds optional sections for food, workout, cards,
 * score, graph, highlighted metrics, combined event, tagged image and similar events. Nested
 * classes are reached only through these fields, so JSON parsing is the only path by which data
 * enters them. Each @SerializedName value must match the server's JSON key; Kotlin properties can
 * be renamed freely, but changing an annotation string stops that field from being read.
 */
package app.cgm

import app.cgm.data.TaggedImageInfo
import com.google.gson.annotations.SerializedName

/**
 * Its one parameter has a default, so Kotlin emits a no-argument constructor that Gson can call; a
 * missing "data" key leaves data null.
 */
data class CGMTagSummaryData(
    @SerializedName("data")
    val data: SummaryData? = null
) {

    /**
     * Every section is nullable, so callers must handle any one of them being absent. Several
     * property names differ from their keys, such as highlightedMetrics for "highlight_metrics"
     * and combinedEvent for "combined_event_info".
     */
    data class SummaryData(
        @SerializedName("header")
        val header: String?,
        @SerializedName("food")
        val food: Food?,
        @SerializedName("workout")
        val workout: Workout?,
        @SerializedName("cards")
        val cards: List<Card>?,
        @SerializedName("score_info")
        val scoreInfo: SummaryScoreInfo?,
        @SerializedName("score_card_info")
        val scoreCardInfo: ScoreCardInfo?,
        @SerializedName("graph_info")
        val graphInfo: GraphInfo?,
        @SerializedName("highlight_metrics")
        val highlightedMetrics: List<HighLightedMetric>?,
        @SerializedName("combined_event_info")
        val combinedEvent: CgmCombinedEvent?,
        @SerializedName("tagged_image_info")
        val taggedImageInfo: TaggedImageInfo?,
        @SerializedName("similar_events")
        val similarEvents: SimilarEvents?
    )

    /**
     * items is declared non-null here, while Workout.items is nullable; code reading both must
     * treat them differently.
     */
    data class Food(
        @SerializedName("items")
        val items: List<Item>,
        @SerializedName("summary")
        val summary: String?,
        @SerializedName("nutritional_insights")
        val nutritionInfo: NutritionInfo?,
        @SerializedName("event_header")
        val header: SummaryItemsHeader
    ) {
        data class NutritionInfo(
            @SerializedName("header")
            val header: String?,
            @SerializedName("pfcf_info")
            val pfcfInfo: List<PfcfInfo>?
        ) {
            /**
             * quantity arrives as a String, so any number formatting is already done in the JSON.
             */
            data class PfcfInfo(
                @SerializedName("icon")
                val icon: String?,
                @SerializedName("quantity")
                val quantity: String,
                @SerializedName("title")
                val title: String
            )
        }
    }

    data class Workout(
        @SerializedName("items")
        val items: List<Item>?,
        @SerializedName("summary")
        val summary: String?,
        @SerializedName("event_header")
        val header: SummaryItemsHeader
    )

    /**
     * The parameters key maps to the singular property parameter. viewType is an Int read straight
     * from the JSON.
     */
    data class Card(
        @SerializedName("card_type")
        val cardType: String,
        @SerializedName("parameters")
        val parameter: Parameter,
        @SerializedName("view_type")
        val viewType: Int
    ) {
        companion object

        /**
         * deeplink is the only nullable field, so a card may carry call-to-action text with no
         * target.
         */
        data class Parameter(
            @SerializedName("cta_hex_code")
            val ctaColorHexCode: String,
            @SerializedName("cta_text")
            val ctaText: String,
            @SerializedName("deeplink")
            val deeplink: String?,
            @SerializedName("icon_url")
            val iconUrl: String,
            @SerializedName("msg")
            val message: String,
            @SerializedName("title")
            val title: String
        )
    }

    /**
     * Food and Workout share this item shape. extras stays a raw JsonElement, so it accepts any
     * JSON shape and has to be inspected by whoever reads it.
     */
    data class Item(
        @SerializedName("id")
        val id: Long,
        @SerializedName("name")
        val name: String,
        @SerializedName("value")
        val value: String,
        @SerializedName("description")
        val description: String,
        @SerializedName("log_type")
        val logType: String,
        @SerializedName("extras")
        val extras: com.google.gson.JsonElement?
    )

    /**
     * Only infoAppConfigKey is non-null. fillPercentage is an Int, not a fraction.
     */
    data class SummaryScoreInfo(
        @SerializedName("score")
        val score: Int?,
        @SerializedName("title")
        val title: String?,
        @SerializedName("color_code")
        val colorCode: String?,
        @SerializedName("fill_percentage")
        val fillPercentage: Int?,
        @SerializedName("info_app_config_key")
        val infoAppConfigKey: String
    )

    /**
     * All three fields default to null, so Kotlin emits a no-argument constructor and any key
     * missing from the JSON stays null.
     */
    data class ScoreCardInfo(
        @SerializedName("text")
        val text: String? = null,
        @SerializedName("deeplink")
        val deeplink: String? = null,
        @SerializedName("deeplink_text")
        val deeplinkText: String? = null
    )

    data class SummaryItemsHeader(
        @SerializedName("event_date")
        val eventDate: String,
        @SerializedName("event_desc")
        val eventDesc: String,
        @SerializedName("event_time")
        val eventTime: String
    )

    /**
     * The start and end timestamps are Longs. The two lists can be null independently of each
     * other.
     */
    data class GraphInfo(
        @SerializedName("glucose_values")
        val glucoseValues: List<GlucoseValue>?,
        @SerializedName("tagged_activities")
        val taggedActivities: List<TaggedActivity>?,
        @SerializedName("activity_start_timestamp")
        val activityStartTimestamp: Long,
        @SerializedName("activity_end_timestamp")
        val activityEndTimestamp: Long
    )

    data class GlucoseValue(
        @SerializedName("cgm_log_timestamp")
        val cgmLogTimestamp: Long,
        @SerializedName("raw_glucose_value")
        val rawGlucoseValue: Int
    )

    /**
     * cgm_log_timestamp uses the same key as in GlucoseValue, so icons and glucose readings share
     * one time axis.
     */
    data class TaggedActivity(
        @SerializedName("cgm_log_id")
        val cgmLogId: String,
        @SerializedName("cgm_log_timestamp")
        val cgmLogTimestamp: Long,
        @SerializedName("graph_icon_url")
        val graphIconUrl: String
    )

    data class HighLightedMetric(
        @SerializedName("value")
        val value: String,
        @SerializedName("color_code")
        val colorCode: String,
        @SerializedName("title")
        val title: String
    )

    /**
     * events reuses CgmEventHistory, so changes to that type also change how this list is parsed.
     */
    data class SimilarEvents(
        @SerializedName("title")
        val title: String?,
        @SerializedName("sub_text")
        val subText: String?,
        @SerializedName("events")
        val events: List<CgmEventHistory>?,
        @SerializedName("deeplink_text")
        val deeplinkText: String?,
        @SerializedName("deeplink")
        val deeplink: String?
    )
}
