/*
 * Supplies Koin with a FaDataGroup, ignoring the scope and parameters; the companion holds the
 * only definition object.
 */
package com.obvivio.basic.koin

import com.obvivio.basic.helpers.FaDataGroupHelper
import fadata.FaDataGroup
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class WaterEntryDefinition private constructor() : Function2<Scope, ParametersHolder, FaDataGroup> {
    companion object {
        val instance = WaterEntryDefinition()
    }

    override fun invoke(p1: Scope, p2: ParametersHolder): FaDataGroup {
        // Returns the FaDataGroupHelper object itself, so every resolution yields the same
        // FaDataGroup.
        return FaDataGroupHelper
    }
}
