/*
 * Gson request body with a single JSON field named source.
 */
package app.branch2

import com.google.gson.annotations.SerializedName

class BranchPostBody(@SerializedName("source") private val source: String)
