/*
 * Holds named filter configs, each with a list of health-data sources and a list of glucose
 * sources. Gson may leave any of these null, so the getters hand back empty lists instead.
 */
package com.obvivio.basic.models

import com.google.gson.annotations.SerializedName

data class HealthDataFilterConfig(
    @SerializedName("configs")
    val configs: List<Config>? = null,
) {

    data class Config(
        @SerializedName("config_name")
        val configName: String?,
        @SerializedName("display_name")
        val displayName: String?,
        @SerializedName("health_data_source_filter")
        val healthDataSourceFilter: List<String>?,
        @SerializedName("health_data_glucose_source_filter")
        val healthDataGlucoseSourceFilter: List<String>?,
    ) {

        val glucoseSourceFilterList: List<String> get() = healthDataGlucoseSourceFilter ?: emptyList()

        val sourceFilterList: List<String> get() = healthDataSourceFilter ?: emptyList()

        /**
         * True only when both lists are null or empty, so a config with just one glucose source is
         * not empty.
         */
        fun isEmpty(): Boolean {
            return sourceFilterList.isEmpty() && glucoseSourceFilterList.isEmpty()
        }
    }
}
