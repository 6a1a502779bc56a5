/*
 * Declares a Koin module that supplies three meal use cases, each created anew per injection, all
 * sharing one repository instance.
 */
package com.obvivio.basic.custom_meals

import meals.MealRepository as MyMealsRepo
import org.koin.dsl.module
import usecase.MealsCacheUseCase
import usecase.MealsFetchUseCase
import usecase.MealsSyncUseCase

private val customMealKoinModule = module {
    single { MyMealsRepo() }
    factory { MealsSyncUseCase(ixdeRenRepo = get()) }
    factory { MealsFetchUseCase(ixdeRenRepo = get()) }
    factory { MealsCacheUseCase(ixdeRenRepo = get()) }
}

fun getCustomMealModule() = customMealKoinModule
