package com.obvivio.basic.direct_conversion

import com.obvivio.base.BaseApplication
import com.obvivio.base.BaseSharedPreference

/**
 * The direct conversion flow's cache, a preference store that logout clears with the others
 * (LogoutHelper's preference set); nothing else in the tree names it. One shared instance, built
 * on first use.
 */
class DirectConversionCache private constructor() :
    BaseSharedPreference(BaseApplication.getContext(), "direct_conversion_cache") {

    companion object {
        private val sharedInstance: DirectConversionCache by lazy { DirectConversionCache() }

        fun getInstance(): DirectConversionCache = sharedInstance
    }
}
