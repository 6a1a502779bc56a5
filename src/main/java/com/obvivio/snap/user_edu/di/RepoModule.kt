/*
 * Builds the user education repository by passing the given context, network service and both
 * preference objects straight to UserEducationRepoImpl, and exposes it only as the
 * UserEducationRepo interface.
 */
package com.obvivio.snap.user_edu.di

import android.content.Context
import com.obvivio.fa.FaPreference
import com.obvivio.snap.data.network.NetworkService
import com.obvivio.snap.data.offline.SnapPreference
import com.obvivio.snap.user_edu.data.repo.UserEducationRepoImpl
import com.obvivio.snap.user_edu.domain.UserEducationRepo

class RepoModule {
    fun provideUserEducationRepo(
        context: Context,
        remoteService: NetworkService,
        faPref: FaPreference,
        pref: SnapPreference,
    ): UserEducationRepo {
        return UserEducationRepoImpl(context, remoteService, faPref, pref)
    }
}
