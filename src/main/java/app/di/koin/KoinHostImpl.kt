/*
 * Process-wide singleton holding one Koin context. startKoinApplication must run first: it creates
 * and registers a KoinApplication, runs the caller's declaration on it, then creates eager
 * instances. Until then get() throws IllegalStateException, and so do both module-loading methods,
 * which go through it. Starting and loading synchronize on the object.
 */
package app.di.koin

import org.koin.core.Koin
import org.koin.core.KoinApplication
import org.koin.core.module.Module
import org.koin.core.error.KoinAppAlreadyStartedException

// Keeps track of the current Koin context
object KoinHostImpl : KoinHost {
    /**
     * Assigned only by registerApplication; non-null means an application has been started.
     */
    private var koin: Koin? = null
    private var koinApplication: KoinApplication? = null

    @Throws(KoinAppAlreadyStartedException::class)
    private fun registerApplication(koinApplication: KoinApplication) {
        // A second start throws instead of replacing the context that earlier callers already use.
        if (this.koin != null) {
            throw KoinAppAlreadyStartedException("A Koin Application has already been started")
        }

        this.koinApplication = koinApplication
        this.koin = koinApplication.koin
    }

    override fun loadModules(modules: List<Module>) {
        synchronized(this) {
            get().loadModules(modules)
        }
    }

    @Throws(KoinAppAlreadyStartedException::class)
    override fun startKoinApplication(appDeclaration: (KoinApplication) -> Unit): KoinApplication =
        synchronized(this) {
            val koinApplication = KoinApplication.init()
            registerApplication(koinApplication)
            // Runs after registration, so code inside the declaration can already reach the Koin
            // context through get().
            appDeclaration.invoke(koinApplication)
            koinApplication.apply { createEagerInstances() }
        }

    override fun loadKoinModules(
        modules: List<Module>,
        createEagerInstances: Boolean,
    ) {
        synchronized(this) {
            get().loadModules(modules, createEagerInstances = createEagerInstances)
        }
    }

    /**
     * checkNotNull throws IllegalStateException with this message when no application has started.
     */
    override fun get(): Koin =
        checkNotNull(this.koin) {
            "KoinApplication has not been started"
        }
}
