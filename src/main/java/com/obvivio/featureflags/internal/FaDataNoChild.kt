/*
 * Wraps a flat list of key and Boolean pairs as a FeatureFlagNode.
 */
package com.obvivio.featureflags.internal

internal data class FaDataNoChild(
    val keys: List<Pair<String, Boolean>>
) : FeatureFlagNode
