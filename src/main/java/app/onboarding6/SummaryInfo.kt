package app.onboarding6

import com.google.gson.annotations.SerializedName

/** The summary header over a multi-select question: its title, shown above what was picked. */
data class SummaryInfo(
    @SerializedName("title")
    val title: String? = null,
)
