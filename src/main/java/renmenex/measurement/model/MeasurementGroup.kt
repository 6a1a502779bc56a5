package renmenex.measurement.model

import com.google.gson.annotations.SerializedName
import com.obvivio.renmeNex.data.model.Measurement

/**
 * A named group of the body measurements the user can log (e.g. "Health logs").
 */
data class MeasurementGroup(
    @SerializedName("name")
    val name: String,
    @SerializedName("measurements")
    val measurements: List<Measurement>,
)
