package voprefs

import android.content.Context
import com.obvivio.base.BaseSharedPreference

/**
 * A preference store that logout clears with the others (LogoutHelper's preference set); nothing
 * else in the tree names it.
 */
class VoPreference(context: Context) : BaseSharedPreference(context, "vo_preference")
