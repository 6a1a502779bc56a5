package app.di.instance

import app.branoro.KoinLogger
import org.koin.core.scope.Scope
import parameters.DefinitionParameters

/**
 * Definition Context
 * Holds the KoinLogger, the Scope and the inject parameters as DefinitionParameters
 */
class InstanceContext(
    val logger: KoinLogger,
    /**
     * in which this instance is being created or resolved
     */
    val scope: Scope,
    /**
     * DefinitionParameters to inject on creation
     */
    val parameters: DefinitionParameters? = null
)
