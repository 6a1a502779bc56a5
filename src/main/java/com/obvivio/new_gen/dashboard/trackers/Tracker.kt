package com.obvivio.new_gen.dashboard.trackers

/** The trackers that the next-gen dashboard shows as tiles. */
enum class Tracker {
    STEPS,
    SLEEP,
    WEIGHT,
    WATER,
    NUTRITION,
    WORKOUT,
    ALL_TRACKERS
}
