/*
 * Central container owning the scope, instance, cache and root-scope registries, each built with a
 * back reference to it. Modules are flattened once, then loaded into the instance registry before
 * the scope registry. Eager creation is optional and timed for the logger. Lookups resolve through
 * the root scope, and close clears every registry.
 */
package koin

import app.branoro.KoinLogger
import app.branoro.SilentKoinLogger
import koin.rootscope.RootScopeRegistry
import koin.scope.InstanceRegistry
import koin.scope.ScopeCache
import koin.scope.ScopeRegistry
import kotlin.reflect.KClass
import modules.KoinModule
import modules.ModuleUtils
import parameters.DefinitionParameters
import org.koin.core.qualifier.Qualifier
import timing.measureDuration

class Koin {

	val scopeRegistry = ScopeRegistry(this)
	val instanceRegistry = InstanceRegistry(this)
	private val scopeCache = ScopeCache(this)
	private val rootScopeRegistry = RootScopeRegistry(this)
	var logger: KoinLogger = SilentKoinLogger()

	fun close() {
		scopeRegistry.clear()
		instanceRegistry.clear()
		scopeCache.clear()
		rootScopeRegistry.closeAll()
	}

	fun createEagerInstancesNow() {
		logger.debug("Create eager instances ...")
		// measureDuration returns a pair; only the elapsed time is kept, for the log message.
		val (_, duration) = measureDuration {
			instanceRegistry.createEagerInstances()
		}
		logger.debug("Created eager instances in $duration ms")
	}

	fun <T> get(clazz: KClass<*>, qualifier: Qualifier?, parameters: (() -> DefinitionParameters)?): T {
		return scopeRegistry.rootScope.get(clazz, qualifier, parameters)
	}

	/**
	 * allowOverride reaches only the instance registry, and eager instances are created only on
	 * request, after both registries have loaded.
	 */
	fun loadModules(modules: List<KoinModule>, allowOverride: Boolean = true, createEagerInstances: Boolean = false) {
		val flattenedModules = ModuleUtils.flatten(modules)
		instanceRegistry.loadModules(flattenedModules, allowOverride)
		scopeRegistry.loadModules(flattenedModules)
		if (createEagerInstances) {
			createEagerInstancesNow()
		}
	}

	/**
	 * Only the instance registry is unloaded; scope definitions loaded earlier remain in the scope
	 * registry.
	 */
	fun unloadModules(modules: List<KoinModule>) {
		val flattenedModules = ModuleUtils.flatten(modules)
		instanceRegistry.unloadModules(flattenedModules)
	}
}
