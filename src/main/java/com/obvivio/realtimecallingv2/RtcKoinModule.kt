@file:JvmName("RtcKoinModule")

package com.obvivio.realtimecallingv2

import org.koin.dsl.module
import rtcfactory.RTCV3RepositoryFactory
import com.obvivio.realtimecallingv2.data.repo.RTCV3RepositoryImpl as RTCV3Repository

/**
 * One repository instance is built by the factory and shared by every injection of
 * RTCV3Repository.
 */
val rtcKoinModule = module {
    single<RTCV3Repository> { RTCV3RepositoryFactory().build() }
}
