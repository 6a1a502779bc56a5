package userinfo

import com.obvivio.base.utils.UserInfoProvider
import com.obvivio.basic.utils.Profile

/** User details read from the signed-in profile. */
class UserInfoProviderImpl(private val profile: Profile) : UserInfoProvider
