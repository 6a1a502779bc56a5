package themeholder

import com.obvivio.base.BaseApplication
import com.obvivio.base.BaseSharedPreference

/**
 * The stored theme choice's preference store, cleared on logout with the others (LogoutHelper's
 * preference set); nothing else in the tree names it. One shared instance, built on first use.
 */
class ThemeHolder private constructor() :
    BaseSharedPreference(BaseApplication.getContext(), "theme_holder") {

    companion object {
        private val sharedInstance: ThemeHolder by lazy { ThemeHolder() }

        @JvmStatic
        fun getInstance(): ThemeHolder = sharedInstance
    }
}
