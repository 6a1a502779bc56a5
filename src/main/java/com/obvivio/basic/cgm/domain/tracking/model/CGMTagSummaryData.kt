/*
 * Describes the JSON shape of a glucose tag summary response as nested Kotlin data classes that
 * Gson fills by matching each @SerializedName key. The root wraps one optional SummaryData, which
 * groups food and workout logs, action cards, a score, a glucose graph, highlighted metrics, a
 * combined event, a tagged image and similar events. The types hold no behaviour or shared state
 * and link only through property types, so use is simply deserialize, then read. Being data
 * classes, they give value equality and copy().
 */
package com.obvivio.basic.cgm.domain.tracking.model

import com.google.gson.JsonElement
import com.google.gson.annotations.SerializedName
import com.obvivio.basic.cgm.data.model.TaggedImageInfo

/**
 * Because its only property has a default, Kotlin emits a no-arg constructor, so Gson runs it and
 * data stays null when the "data" key is missing.
 */
data class CGMTagSummaryData(
    @SerializedName("data")
    val data: SummaryData? = null
) {

    /**
     * No property here has a default, so Gson builds it without the Kotlin constructor and any
     * missing key leaves its field null; each section is nullable and must be null-checked on its
     * own.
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
        val similarEvents: SimilarEvents?,
    )

    data class SimilarEvents(
        @SerializedName("title")
        val title: String?,

        @SerializedName("sub_text")
        val subText: String?,

        @SerializedName("events")
        val events: List<CgmSimilarEvent>?,

        @SerializedName("deeplink_text")
        val deeplinkText: String?,

        @SerializedName("deeplink")
        val deeplink: String?,
    )

    /**
     * Shared by Food and Workout through their event_header key, so date, description and time
     * arrive in one format for both kinds of event.
     */
    data class SummaryItemsHeader(
        @SerializedName("event_date")
        val eventDate: String,
        @SerializedName("event_desc")
        val eventDesc: String,
        @SerializedName("event_time")
        val eventTime: String
    )

    /**
     * Food and Workout both reuse Item for their entries, but here items is typed non-null while
     * Workout.items allows null, so code handling both lists treats them differently.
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
            val pfcfInfo: List<PfcfInfo>?,
        ) {

            /**
             * quantity is kept as the JSON string rather than a number, so any unit or formatting
             * in it reaches the screen unchanged.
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
     * cardType is a string while viewType is an int read straight from the JSON; neither is
     * checked against a fixed set here.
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
         * The CTA colour stays a hex string and must be parsed before use; deeplink is the only
         * nullable field in this block.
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
     * extras stays a raw JsonElement so its shape can differ per entry; reading it needs Gson tree
     * access or a second deserialization.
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
        val extras: JsonElement?
    )

    /**
     * score and fillPercentage are boxed ints, so a missing value reads as null instead of 0.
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
     * Every property has a default, so Gson uses the no-arg constructor and absent keys keep null.
     */
    data class ScoreCardInfo(
        @SerializedName("text")
        val text: String? = null,

        @SerializedName("deeplink")
        val deeplink: String? = null,

        @SerializedName("deeplink_text")
        val deeplinkText: String? = null
    )

    /**
     * The two timestamps are primitive Longs, so if either key is absent, Gson leaves it at 0
     * rather than null.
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

    /**
     * Shares the cgm_log_timestamp key with TaggedActivity, so readings and tagged activities sit
     * on one time axis.
     */
    data class GlucoseValue(
        @SerializedName("cgm_log_timestamp")
        val cgmLogTimestamp: Long,

        @SerializedName("raw_glucose_value")
        val rawGlucoseValue: Int
    )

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
}
