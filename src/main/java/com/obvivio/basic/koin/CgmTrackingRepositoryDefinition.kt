/*
 * Builds the CgmTrackingRepository for Koin as a CGMTrackingRepoImpl, passing the application
 * object, its profile, two scope-resolved dependencies and the shared JsonMapper.
 */
package com.obvivio.basic.koin

import cgmtracking.CgmTrackingRepository
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.cgm.data.CGMTrackingRepoImpl
import json.JsonMapper
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class CgmTrackingRepositoryDefinition private constructor() :
        Function2<Scope, ParametersHolder, CgmTrackingRepository> {
    companion object {
        val instance = CgmTrackingRepositoryDefinition()
    }

    override fun invoke(p1: Scope, p2: ParametersHolder): CgmTrackingRepository {
        // Argument order matters: the two p1.get() calls each resolve the type their constructor
        // position declares, while the profile is taken from the app at resolution time.
        return CGMTrackingRepoImpl(
            ObvivioApp.getInstance(),
            ObvivioApp.getInstance().profile,
            p1.get(),
            p1.get(),
            JsonMapper.getInstance()
        )
    }
}
