@file:JvmName("RtcKoinModule")

package com.obvivio.realtimecallingv2

import org.koin.dsl.module
import app.food.di.FoodRepositoryProvider as RTCV3RepositoryFactory
import expert.connect.state.ExpertConnectState

/**
 * One repository instance is built by the factory and shared by every injection of
 * ExpertConnectState.
 */
val rtcKoinModule = module {
    single<ExpertConnectState> { RTCV3RepositoryFactory().provideRepository() }
}
