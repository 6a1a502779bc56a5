/*
 * Models a Gson-parsed overview response: a status string and per-category entries for hydration,
 * nutrition, steps and workout, each holding a percentile and a stats summary with display texts,
 * shareable texts and a numeric value. Every property has a private setter, so other code can only
 * read what deserialization filled in.
 */
package app.model

import com.google.gson.annotations.SerializedName

class OverviewResponse {
    @SerializedName("overview_data")
    var overviewData: OverviewCategories? = null
        private set

    @SerializedName("status")
    var status: String? = null
        private set

    inner class OverviewCategories {
        @SerializedName("hydration")
        var hydration: RankInfo? = null
            private set

        @SerializedName("nutrition")
        var nutrition: RankInfo? = null
            private set

        @SerializedName("steps")
        var steps: RankInfo? = null
            private set

        @SerializedName("workout")
        var workout: RankInfo? = null
            private set
    }

    inner class RankInfo {
        /**
         * rank is private with no getter, so it is parsed but cannot be read from outside the
         * class.
         */
        @SerializedName("rank")
        private var rank: Int? = null

        @SerializedName("percentile")
        var percentile: StatSummary? = null
            private set

        @SerializedName("stats")
        var stats: StatSummary? = null
            private set
    }

    inner class StatSummary {
        @SerializedName("display_primary_text")
        var displayPrimaryText: String? = null
            private set

        @SerializedName("display_secondary_text")
        var displaySecondaryText: String? = null
            private set

        @SerializedName("shareable_primary_text")
        var shareablePrimaryText: String? = null
            private set

        @SerializedName("shareable_secondary_text")
        var shareableSecondaryText: String? = null
            private set

        /**
         * A value missing from the JSON reads as 0f.
         */
        @SerializedName("value")
        var value = 0f
            private set
    }
}
