package coachcallbooking

import com.obvivio.basic.coach_profile.domain.repo.WelriNexRepoImpl
import profilerepo.CoachProfileRepo

/** Provides the coach profile screen's repository. */
object WelriNexModule {

    @JvmStatic
    fun provideRepository(): CoachProfileRepo = WelriNexRepoImpl()
}
