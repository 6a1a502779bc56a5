/*
 * Resolves MealTypePreferencesDatabase through its getInstance factory, passing the Android
 * application taken from the Koin scope, so Koin must be started with an Android context.
 */
package com.obvivio.basic.koin

import com.obvivio.mealtype.database.MealTypePreferencesDatabase
import kotlin.jvm.functions.Function2
import org.koin.android.ext.koin.androidApplication
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ObviVioKoinModule52 : Function2<Scope, ParametersHolder, MealTypePreferencesDatabase> {
    override fun invoke(scope: Scope, params: ParametersHolder): MealTypePreferencesDatabase =
        MealTypePreferencesDatabase.getInstance(scope.androidApplication())
}
