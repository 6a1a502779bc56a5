package app.koin

import app.di.instance.BeanFactory
import modules.KoinModule

/**
 * Pairs a Koin module with one of its factories.
 */
data class KoinDefinition<R>(
    val module: KoinModule,
    val factory: BeanFactory<R>
)
