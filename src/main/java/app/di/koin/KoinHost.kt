/*
 * Contract for a holder of one Koin context: starting an application, loading modules into it, and
 * handing back its Koin instance.
 */
package app.di.koin

import org.koin.core.Koin
import org.koin.core.KoinApplication
import org.koin.core.module.Module
import org.koin.core.error.KoinAppAlreadyStartedException

// Entry point for Koin functions [startKoin], [startKoinApplication], and [loadModules]
interface KoinHost {

    fun loadModules(modules: List<Module>)

    /**
     * Declared to throw KoinAppAlreadyStartedException.
     */
    @Throws(KoinAppAlreadyStartedException::class)
    fun startKoinApplication(appDeclaration: (KoinApplication) -> Unit): KoinApplication

    /**
     * Eager creation of instances in the loaded modules is off unless the caller passes true.
     */
    fun loadKoinModules(
        modules: List<Module>,
        createEagerInstances: Boolean = false
    )

    fun get(): Koin
}
