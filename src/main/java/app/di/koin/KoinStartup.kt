/*
 * Top-level functions that forward starting and module loading to the host returned by b_2.a().
 */
package app.di.koin

import koin.KoinApplication
import org.koin.core.module.Module
import org.koin.core.error.KoinAppAlreadyStartedException
import po1.b_2

/**
 * Passes only the modules, so loadKoinModules runs without an explicit eager-creation flag.
 */
fun startKoin(modules: List<Module>) {
    b_2.a().loadKoinModules(modules)
}

@Throws(KoinAppAlreadyStartedException::class)
fun startKoinApplication(
    appDeclaration: (KoinApplication) -> Unit,
): KoinApplication =
    b_2.a().startKoinApplication(appDeclaration)

fun loadModules(modules: List<Module>) {
    b_2.a().loadModules(modules)
}
