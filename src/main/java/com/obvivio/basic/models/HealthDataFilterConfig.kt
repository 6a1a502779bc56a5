package com.obvivio.basic.models

import com.google.gson.annotations.SerializedName as c

data class HealthDataFilterConfig(
    @c("configs")
    val configs: List<Config>? = null,
) {

    data class Config(
        @c("config_name")
        val configName: String?,
        @c("display_name")
        val displayName: String?,
        @c("health_data_source_filter")
        val healthDataSourceFilter: List<String>?,
        @c("health_data_glucose_source_filter")
        val healthDataGlucoseSourceFilter: List<String>?,
    ) {

        /**
         * Null from JSON becomes an empty list, so callers never need null checks.
         */
        val glucoseSourceFilterList: List<String> get() = healthDataGlucoseSourceFilter ?: emptyList()

        val sourceFilterList: List<String> get() = healthDataSourceFilter ?: emptyList()

        /**
         * True when both filter lists are null or empty; a config with any source in either list
         * is not empty.
         */
        fun isEmpty(): Boolean {
            return sourceFilterList.isEmpty() && glucoseSourceFilterList.isEmpty()
        }
    }
}
