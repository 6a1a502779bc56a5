/*
 * Supplies GoalCalculator as a Koin definition that builds a fresh WeightGoalUtils on each call,
 * reading nothing from the scope or parameters.
 */
package com.obvivio.basic.koin

import com.obvivio.basic.weight_tracker.domain.WeightGoalUtils
import goal.GoalCalculator
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ObviVioKoinModule51 : Function2<Scope, ParametersHolder, GoalCalculator> {
    override fun invoke(scope: Scope, params: ParametersHolder): GoalCalculator = WeightGoalUtils()
}
