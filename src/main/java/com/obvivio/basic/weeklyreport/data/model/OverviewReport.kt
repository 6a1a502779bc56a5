/*
 * Gson-mapped model of an overview response: a status string and overview data with four optional
 * categories (hydration, nutrition, steps and workout). Every category has the same shape, a
 * nullable rank plus percentile and stats metrics. Each metric carries display and shareable texts
 * with a numeric value. All fields are nullable except value, which stays 0f when absent.
 */
package com.obvivio.basic.weeklyreport.data.model

import androidx.compose.runtime.internal.StabilityInferred
import com.google.gson.annotations.SerializedName

@StabilityInferred(parameters = 0)
class OverviewReport {
    @SerializedName("overview_data")
    var overviewData: OverviewData? = null

    @SerializedName("status")
    var status: String? = null

    class OverviewData {
        @SerializedName("hydration")
        var hydration: OverviewCategory? = null

        @SerializedName("nutrition")
        var nutrition: OverviewCategory? = null

        @SerializedName("steps")
        var steps: OverviewCategory? = null

        @SerializedName("workout")
        var workout: OverviewCategory? = null
    }

    class OverviewCategory {
        /**
         * Nullable Int, so an absent rank stays null rather than 0, unlike the metric values.
         */
        @SerializedName("rank")
        var rank: Int? = null

        @SerializedName("percentile")
        var percentile: OverviewMetric? = null

        @SerializedName("stats")
        var stats: OverviewMetric? = null
    }

    class OverviewMetric {
        @SerializedName("display_primary_text")
        var displayPrimaryText: String? = null

        @SerializedName("display_secondary_text")
        var displaySecondaryText: String? = null

        @SerializedName("shareable_primary_text")
        var shareablePrimaryText: String? = null

        @SerializedName("shareable_secondary_text")
        var shareableSecondaryText: String? = null

        @SerializedName("value")
        var value: Float = 0f
    }
}
