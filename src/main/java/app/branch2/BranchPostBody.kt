package app.branch2

import ed.c

/**
 * The campaign is serialized under the JSON key "source".
 */
class BranchPostBody(@c("source") private val source: String)
