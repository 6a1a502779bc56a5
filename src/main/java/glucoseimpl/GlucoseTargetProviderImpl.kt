package glucoseimpl

import glucose.GlucoseTargetProvider

/** The app's glucose target ranges. */
class GlucoseTargetProviderImpl : GlucoseTargetProvider
