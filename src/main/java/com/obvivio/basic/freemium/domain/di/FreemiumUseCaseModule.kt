/*
 * Builds the two freemium use cases from a FreemiumRepository and returns each behind its
 * interface. Each call creates a new instance. When both are given the same repository, they read
 * from the same data source.
 */
package com.obvivio.basic.freemium.domain.di

import androidx.compose.runtime.internal.StabilityInferred
import app.api.contracts.FreemiumRepository
import com.obvivio.basic.freemium.domain.usecase.FreemiumUseCase
import com.obvivio.basic.freemium.domain.usecase.FreemiumUseCaseAlt
import com.obvivio.basic.freemium.domain.usecase.FreemiumUseCaseAltImpl
import com.obvivio.basic.freemium.domain.usecase.FreemiumUseCaseImpl

@StabilityInferred(parameters = 1)
class FreemiumUseCaseModule {

    fun provideFreemiumUseCase(
        freemiumRepository: FreemiumRepository
    ): FreemiumUseCase {
        return FreemiumUseCaseImpl(freemiumRepository)
    }

    fun provideFreemiumUseCaseAlt(
        freemiumRepository: FreemiumRepository
    ): FreemiumUseCaseAlt {
        return FreemiumUseCaseAltImpl(freemiumRepository)
    }

}
