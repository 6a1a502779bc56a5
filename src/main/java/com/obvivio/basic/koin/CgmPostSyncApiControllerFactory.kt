/*
 * Builds a CGMPostSyncApiController for Koin from the current profile, one scope-resolved
 * dependency and the shared FaPreference; the companion holds the only definition object.
 */
package com.obvivio.basic.koin

import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.cgm.data.api.CGMPostSyncApiController
import com.obvivio.fa.FaPreference
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class CgmPostSyncApiControllerFactory private constructor() :
    Function2<Scope, ParametersHolder, CGMPostSyncApiController> {
    companion object {
        val instance = CgmPostSyncApiControllerFactory()
    }

    override fun invoke(p1: Scope, p2: ParametersHolder): CGMPostSyncApiController {
        // p1.get() infers its type from the second constructor parameter, so that type must be
        // registered in Koin or resolution fails here.
        return CGMPostSyncApiController(
            ObvivioApp.getInstance().profile,
            p1.get(),
            FaPreference.instance
        )
    }
}
