package app.branch2

import com.google.gson.annotations.SerializedName as c

/**
 * The campaign is serialized under the JSON key "source".
 */
class BranchPostBody(@c("source") private val source: String)
