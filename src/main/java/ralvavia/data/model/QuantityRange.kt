package ralvavia.data.model

import com.google.gson.annotations.SerializedName as c

/**
 * Only high is readable from outside this class, and it may be null.
 */
internal class QuantityRange {
    @c("low")
    private var low: Double? = null

    @c("high")
    var high: Double? = null
        private set
}
