/*
 * Supplies Koin with a ContactSupportService, used here under the local alias
 * ExpertConnectUtilsDelegate, built from ExpertConnectUtilsDelegateImpl.
 */
package com.obvivio.basic.koin

import com.obvivio.basic.utils.ExpertConnectUtilsDelegateImpl
import support.ContactSupportService as ExpertConnectUtilsDelegate
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class ExpertConnectUtilsDefinition private constructor() : Function2<Scope, ParametersHolder, ExpertConnectUtilsDelegate> {
    companion object {
        val instance = ExpertConnectUtilsDefinition()
    }

    override fun invoke(p1: Scope, p2: ParametersHolder): ExpertConnectUtilsDelegate {
        // Needs nothing from the scope or parameters; each run creates a separate
        // ExpertConnectUtilsDelegateImpl.
        return ExpertConnectUtilsDelegateImpl()
    }
}
