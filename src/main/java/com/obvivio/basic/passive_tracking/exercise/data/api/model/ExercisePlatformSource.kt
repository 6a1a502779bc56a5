/*
 * Pairs each exercise platform source with an integer value, UNKNOWN being 0.
 */
package com.obvivio.basic.passive_tracking.exercise.data.api.model

enum class ExercisePlatformSource(val value : Int) {
    UNKNOWN(0),

    ANDROID(1),

    IOS(2)
}
