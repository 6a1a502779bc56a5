package com.obvivio.featureflags.internal

/**
 * Internal data structure for declarative lists of FA configurations.
 */
internal sealed interface FeatureFlagNode
