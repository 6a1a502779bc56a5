/*
 * Builds the RTCV3Repository. provideRepository wraps RTCV3ConfigApi.instance() in a
 * RemoteDataSource and RTCV3Database.instance() in a LocalDataSource, then passes both to
 * createRepository, which adds FaPreference.instance().
 */
package com.obvivio.realtimecallingv2.di

import com.obvivio.fa.FaPreference
import com.obvivio.realtimecallingv2.data.repo.RTCV3RepositoryImpl
import ordermanagement.LocalDataSource
import com.obvivio.realtimecallingv2.data.source.local.RTCV3Database
import com.obvivio.realtimecallingv2.data.source.remote.RTCV3ConfigApi
import com.obvivio.realtimecallingv2.data.source.remote.RemoteDataSource
import com.obvivio.realtimecallingv2.domain.RTCV3Repository

class RTCV3RepoModule {
    fun provideRepository(): RTCV3Repository {
        return createRepository(
            RemoteDataSource(RTCV3ConfigApi.instance()),
            LocalDataSource(RTCV3Database.instance())
        )
    }

    /**
     * Callers can pass their own data sources here; only the FaPreference still comes from its
     * shared instance.
     */
    fun createRepository(
        remoteDataSource: RemoteDataSource,
        localDataSource: LocalDataSource
    ): RTCV3Repository {
        return RTCV3RepositoryImpl(
            remoteDataSource = remoteDataSource,
            localDataSource = localDataSource,
            faPreference = FaPreference.instance()
        )
    }
}
