/*
 * Declares a Koin module with one singleton ExpertConnectState, which a new
 * FoodRepositoryProvider's provideRepository supplies.
 */
@file:JvmName("DiModuleKt")

package di.module

import app.food.di.FoodRepositoryProvider
import expert.connect.state.ExpertConnectState
import org.koin.core.module.Module
import org.koin.dsl.module

val module: Module = module {
    single<ExpertConnectState> {
        FoodRepositoryProvider().provideRepository()
    }
}
