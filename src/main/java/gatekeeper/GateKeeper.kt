package gatekeeper

/**
 * A named boolean flag; the name is the lookup key within an app.
 */
data class GateKeeper(
    val name: String,
    val value: Boolean,
)
