package jcprefs

import com.obvivio.base.BaseApplication
import com.obvivio.base.BaseSharedPreference

/**
 * A preference store that logout clears with the others (LogoutHelper's preference set); nothing
 * else in the tree names it.
 */
class JcPreference : BaseSharedPreference(BaseApplication.getContext(), "jc_preference")
