/*
 * Builds a CGMGetSyncApiController for Koin, mixing app-wide singletons with dependencies resolved
 * from the calling scope; the companion holds the only definition object.
 */
package com.obvivio.basic.koin

import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.cgm.data.api.CGMGetSyncApiController
import com.obvivio.fa.FaPreference
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class CgmGetSyncApiControllerFactory private constructor() :
    Function2<Scope, ParametersHolder, CGMGetSyncApiController> {
    companion object {
        val instance = CgmGetSyncApiControllerFactory()
    }

    override fun invoke(p1: Scope, p2: ParametersHolder): CGMGetSyncApiController {
        // The profile is read from the application singleton when Koin runs this definition, and
        // both p1.get() calls resolve by the type of the constructor parameter in their position,
        // so reordering arguments changes what is looked up.
        return CGMGetSyncApiController(
            ObvivioApp.getInstance().profile,
            p1.get(),
            FaPreference.instance,
            p1.get()
        )
    }
}
