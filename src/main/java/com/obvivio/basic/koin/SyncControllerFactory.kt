/*
 * Builds a SyncController for Koin from the app's profile, the shared FaPreference and two
 * dependencies resolved from the calling scope.
 */
package com.obvivio.basic.koin

import cgmsync.SyncController
import com.obvivio.basic.ObvivioApp
import com.obvivio.fa.FaPreference
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class SyncControllerFactory private constructor() : Function2<Scope, ParametersHolder, SyncController> {

    companion object {
        val instance = SyncControllerFactory()
    }

    override fun invoke(p1: Scope, p2: ParametersHolder): SyncController {
        // Argument order matters: each p1.get() resolves the type declared at its constructor
        // position, and the profile is read when Koin runs this definition.
        return SyncController(
            ObvivioApp.getInstance().profile,
            p1.get(),
            FaPreference.getInstance(),
            p1.get()
        )
    }
}
