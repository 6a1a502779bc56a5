/*
 * Builds the GetStreamRepo for Koin as a GetStreamRepoImpl, combining two scope-resolved
 * dependencies with the GetStreamUtils obtained for the Android context.
 */
package com.obvivio.basic.koin

import com.obvivio.basic.unified_coach_chat.domain.GetStreamRepoImpl
import com.obvivio.basic.utils.GetStreamUtils
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import streamrepo.GetStreamRepo

class GetStreamRepoDefinition private constructor() :
    Function2<Scope, ParametersHolder, GetStreamRepo> {
    companion object {
        val instance = GetStreamRepoDefinition()
    }

    override fun invoke(p1: Scope, p2: ParametersHolder): GetStreamRepo {
        // androidContext() needs Koin to have been started with an Android context; without it
        // this lookup throws before the repository is built.
        return GetStreamRepoImpl(p1.get(), p1.get(), GetStreamUtils.getInstance(p1.androidContext()))
    }
}
