package appdelegates

import com.obvivio.base.utils.FeatureToggleProvider

/** The app's feature toggles. */
class FeatureToggleProviderImpl : FeatureToggleProvider
