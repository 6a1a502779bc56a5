package com.obvivio.basic.weight_tracker.domain

import weighttracker.WeightTrackerRepository

/** The app's weight tracker data. */
class WeightTrackerRepositoryImpl : WeightTrackerRepository
