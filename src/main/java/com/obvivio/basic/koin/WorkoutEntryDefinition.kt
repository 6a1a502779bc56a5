/*
 * Supplies Koin with a WorkoutEntry implemented by WorkoutEntryImpl; the companion holds the only
 * definition object.
 */
package com.obvivio.basic.koin

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import workout.WorkoutEntry
import workoutentry.WorkoutEntryImpl

class WorkoutEntryDefinition private constructor() : Function2<Scope, ParametersHolder, WorkoutEntry> {
    companion object {
        val instance = WorkoutEntryDefinition()
    }

    override fun invoke(p1: Scope, p2: ParametersHolder): WorkoutEntry {
        // Uses neither scope nor parameters, and each run creates a separate WorkoutEntryImpl.
        return WorkoutEntryImpl()
    }
}
