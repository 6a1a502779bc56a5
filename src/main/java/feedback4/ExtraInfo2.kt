/*
 * Holds the extra details of a feedback event: chosen feedback strings, raw event JSON and an
 * explicit flag.
 */
package feedback4

import com.google.gson.annotations.SerializedName

public class ExtraInfo2(
    @SerializedName("feedback_list")
    private val feedbackList: List<String>?,
    @SerializedName("event_json")
    private val eventJson: String?,
    @SerializedName("is_explicit")
    private val isExplicit: Boolean,
)
