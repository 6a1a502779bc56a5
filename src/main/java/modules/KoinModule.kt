/*
 * Collects one module's definitions: bean factories keyed by a string derived from each
 * definition, a set of single-instance factories, scope qualifiers and included modules. Each
 * instance gets a generated id, and that id alone decides equality and hashing.
 */
package modules

import app.koin.DefinitionKeys
import app.di.instance.BeanFactory
import org.koin.core.instance.SingleInstanceFactory
import platform.KoinPlatform
import org.koin.core.qualifier.Qualifier

class KoinModule(private val createdAtStart: Boolean = false) {

    private val instanceId: String

    val isCreatedAtStart: Boolean
        get() = createdAtStart

    val singleInstanceFactories: HashSet<SingleInstanceFactory<*>>
    val factories: HashMap<String, BeanFactory<*>>
    val scopes: HashSet<Qualifier>
    val includedModules: List<KoinModule>

    init {
        instanceId = KoinPlatform.generateId()
        singleInstanceFactories = HashSet()
        factories = HashMap()
        scopes = HashSet()
        includedModules = ArrayList()
    }

    /**
     * The key is built from three values of the bean definition; a second factory under the same
     * key replaces the first, as HashMap.put does.
     */
    fun declareFactory(instanceFactory: BeanFactory<*>) {
        val beanDefinition = instanceFactory.beanDefinition
        val mapping = DefinitionKeys.buildKey(
            beanDefinition.c(),
            beanDefinition.d(),
            beanDefinition.e()
        )

        registerFactory(mapping, instanceFactory)
    }

    fun addSingleInstanceFactory(instanceFactory: SingleInstanceFactory<*>) {
        singleInstanceFactories.add(instanceFactory)
    }

    @PublishedApi
    internal fun registerFactory(mapping: String, factory: BeanFactory<*>) {
        factories.put(mapping, factory)
    }

    /**
     * Modules with the same contents but different ids stay unequal, so a set keeps both.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || javaClass != other.javaClass) return false
        val that = other as KoinModule
        return instanceId == that.instanceId
    }

    override fun hashCode(): Int {
        return instanceId.hashCode()
    }
}
