package extraprefs

import com.obvivio.base.BaseApplication
import com.obvivio.base.BaseSharedPreference

/**
 * An extra preference store that logout clears with the others (LogoutHelper's preference set);
 * nothing else in the tree names it.
 */
class ExtraPreference : BaseSharedPreference(BaseApplication.getContext(), "extra_preference")
