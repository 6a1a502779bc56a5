package legacy

import android.content.Context
import com.obvivio.base.BaseSharedPreference

/**
 * The older install's preference store that logout clears with the others (LogoutHelper's
 * preference set); nothing else in the tree names it, so it holds only what older versions left.
 */
class LegacyPreference(context: Context) : BaseSharedPreference(context, "legacy_preference")
