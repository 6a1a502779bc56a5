/*
 * Pairs a flag's preference key with its fallback Boolean value.
 */
package app.featureflags

data class NoChildFeature(
    val key: String,
    val defaultValue: Boolean,
)
