package glucose

/** Glucose target ranges, bound for Koin by the app module. */
interface GlucoseTargetProvider
