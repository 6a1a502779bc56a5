package featuretoggles

import com.obvivio.base.BaseApplication
import com.obvivio.base.BaseSharedPreference

/**
 * The stored feature toggles, a preference store that logout clears with the others
 * (LogoutHelper's preference set); nothing else in the tree names it.
 */
class FeatureToggles : BaseSharedPreference(BaseApplication.getContext(), "feature_toggles")
