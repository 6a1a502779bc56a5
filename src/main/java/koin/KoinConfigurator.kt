package koin

import modules.KoinModule
import org.koin.core.logger.Level
import timing.measureDuration

class KoinConfigurator private constructor(){
	val koin :Koin =  Koin()
	/**
	 * Never reassigned, so every load passes allowOverride = true.
	 */
	private var allowOverride = true
	private fun loadModules(modules: List<KoinModule>) {
		// Eager instances are not created while loading, so call createEagerInstances() once all
		// modules are in.
		koin.loadModules(modules, allowOverride, createEagerInstances = false)
	}
	fun createEagerInstances() {
		koin.createEagerInstancesNow()
	}


	/**
	 * Declare or update a list of modules to use for resolving components.
	 * @param modules Modules to use or update
	 */
	fun modules(modules: List<KoinModule>): KoinConfigurator {

		if (koin.logger.isEnabled(Level.INFO)) {
			// print log
			val (_, duration) = measureDuration {
				loadModules(modules)
			}
			// The count is the registry's total size and includes definitions from earlier calls.
			val instanceCount = koin.instanceRegistry.size()
			koin.logger.display(Level.INFO, "Started $instanceCount definitions in $duration ms")
		} else {
			// run without logs
			loadModules(modules)
		}
		return this
	}

	companion object {
		fun create(): KoinConfigurator {
			return KoinConfigurator()
		}
	}
}
