package profileinfo

import com.obvivio.base.utils.ProfileInfoProvider
import com.obvivio.basic.utils.Profile

/** Profile details read from the signed-in profile. */
class ProfileInfoProviderImpl(private val profile: Profile) : ProfileInfoProvider
