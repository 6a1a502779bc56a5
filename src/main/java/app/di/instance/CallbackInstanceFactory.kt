package app.di.instance

import org.koin.core.definition.BeanDefinition
import org.koin.core.scope.Scope

/**
 * Instance factory that creates a new instance on every request
 * and runs the definition's close callback when its scope closes
 */
class CallbackInstanceFactory<T>(beanDefinition: BeanDefinition<T>) :
    BeanFactory<T>(beanDefinition) {

    /**
     * The close callback receives null rather than an instance, since no created instance is kept
     * to pass.
     */
    override fun onScopeClose(scope: Scope) {
        val callback = beanDefinition.callbacks.onClose
        callback?.invoke(null)
    }

    /**
     * Nothing is cached, so there is nothing to release.
     */
    override fun release() {}

    override fun create(context: InstanceContext): T {
        return createInstance(context)
    }
}
