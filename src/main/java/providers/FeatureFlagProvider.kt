package providers

/**
 * Answers whether the feature guarded by this provider is turned on.
 */
interface FeatureFlagProvider {
    fun isEnabled(): Boolean
}
