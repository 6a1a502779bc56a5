/*
 * Koin definition constructing WorkoutEntry with the Android context Koin was started with; the
 * scope and parameters supply nothing else.
 */
package com.obvivio.basic.koin

import com.obvivio.basic.helpers.WorkoutEntry
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object WorkoutEntryDefinition : Function2<Scope, ParametersHolder, WorkoutEntry> {

    override fun invoke(
        scope: Scope,
        parametersHolder: ParametersHolder
    ): WorkoutEntry {
        return WorkoutEntry(scope.androidContext())
    }
}
