/*
 * Adapts the shared EventUtils singleton to the IEventUtils interface for Koin, ignoring the scope
 * and parameters passed in.
 */
package com.obvivio.basic.koin

import com.obvivio.base.utils.IEventUtils
import eventutils.EventUtilsWrapper
import events.EventUtils
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class EventUtilsDefinition private constructor() : Function2<Scope, ParametersHolder, IEventUtils> {
    companion object {
        val instance = EventUtilsDefinition()
    }

    override fun invoke(p1: Scope, p2: ParametersHolder): IEventUtils {
        // A new wrapper is created on every run, but each one delegates to the same
        // EventUtils.instance.
        return EventUtilsWrapper(EventUtils.instance)
    }
}
