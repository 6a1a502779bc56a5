package com.obvivio.cgm.offset.domain.model

/**
 * A glucose offset the user set: offset (mg/dL) applies to readings from offsetTime (epoch
 * milliseconds) on; timeStampType names the kind of time it was recorded with.
 */
data class GlucoseOffset(
    val offset: Int,
    val offsetTime: Long,
    val timeStampType: String,
)
