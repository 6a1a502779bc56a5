/*
 * Provides FaDataSource as the fixed FaDataGroup.DEFAULT value, so all lookups get that one value;
 * nothing is read from the scope or parameters.
 */
package com.obvivio.basic.koin

import com.obvivio.base.utils.FaDataSource
import fadata.FaDataGroup
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ObviVioKoinModule57 : Function2<Scope, ParametersHolder, FaDataSource> {
    override fun invoke(scope: Scope, params: ParametersHolder): FaDataSource {
        return FaDataGroup.DEFAULT
    }
}
