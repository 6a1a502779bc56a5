/*
 * Builds a UserEducationRepoImpl from a context, the Snap API and two preference stores, and
 * returns it typed only as a ConsentManager.
 */
package app.di.renderer

import android.content.Context
import app.consent.ConsentManager
import app.featureflags2.FeatureFlagPreferences
import app.snap.data.SnapPreferences
import snap.api2.SnapApi
import com.obvivio.snap.user_edu.data.repo.UserEducationRepoImpl

class UserEducationRepoFactory {
    /**
     * Each call constructs a new instance; nothing is cached.
     */
    fun createUserEducationRepo(
        context: Context,
        remoteService: SnapApi,
        faPref: FeatureFlagPreferences,
        pref: SnapPreferences,
    ): ConsentManager = UserEducationRepoImpl(
        context,
        remoteService,
        faPref,
        pref,
    )
}
