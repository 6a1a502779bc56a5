package weighttracker

/** Weight tracker data, bound for Koin by the app module. */
interface WeightTrackerRepository
