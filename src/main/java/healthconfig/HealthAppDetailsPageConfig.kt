/*
 * The details-page config, read from header_card and parameters_card; either is null when its key
 * is absent.
 */
package healthconfig

import com.google.gson.annotations.SerializedName

data class HealthAppDetailsPageConfig(
    @SerializedName("header_card")
    val headerCard: HeaderCard?,
    @SerializedName("parameters_card")
    val parametersCard: ParametersCard?
)
