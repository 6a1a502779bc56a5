/*
 * Pairs each exercise source with an integer value, UNKNOWN being 0.
 */
package com.obvivio.basic.passive_tracking.exercise.data.api.model

enum class ExerciseSource(val value : Int) {
    UNKNOWN(0),

    MANUAL(1),

    FITBIT(2),

    APPLE_HEALTH(3),

    GOOGLE_FIT(4),

    HEALTH_CONNECT(5)
}
