package featureflags

/**
 * App-side feature switches that the plan detail screen reads. Nothing in this build's server
 * config or preferences turns the plan detail footer on, so it stays off.
 */
object FeatureFlags {

    @JvmStatic
    fun isFooterEnabled(): Boolean = false
}
