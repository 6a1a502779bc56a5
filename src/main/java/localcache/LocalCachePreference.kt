package localcache

import android.content.Context
import com.obvivio.base.BaseSharedPreference

/**
 * The local cache's preference store that logout clears with the others (LogoutHelper's
 * preference set); nothing else in the tree names it.
 */
class LocalCachePreference(context: Context) : BaseSharedPreference(context, "local_cache_preference")
