package heprefs

import android.content.Context
import com.obvivio.base.BaseSharedPreference

/**
 * A preference store that logout clears with the others (LogoutHelper's preference set); nothing
 * else in the tree names it.
 */
class HePreference private constructor(context: Context) :
    BaseSharedPreference(context, "he_preference") {

    companion object {
        @JvmStatic
        fun fromContext(context: Context): HePreference = HePreference(context.applicationContext)
    }
}
