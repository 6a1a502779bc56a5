package uhconfig

import com.obvivio.base.BaseApplication
import com.obvivio.base.BaseSharedPreference

/**
 * A config preference store that logout clears with the others (LogoutHelper's preference set);
 * nothing else in the tree names it. One shared instance, built on first use.
 */
class UhConfigPreference private constructor() :
    BaseSharedPreference(BaseApplication.getContext(), "uh_config_preference") {

    companion object {
        private val sharedInstance: UhConfigPreference by lazy { UhConfigPreference() }

        fun getInstance(): UhConfigPreference = sharedInstance
    }
}
