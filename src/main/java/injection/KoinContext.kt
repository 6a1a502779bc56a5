package injection

import android.content.ComponentCallbacks
import org.koin.android.ext.android.getKoin
import org.koin.core.Koin
import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.emptyParametersHolder
import org.koin.core.qualifier.Qualifier
import kotlin.reflect.KClass

/**
 * The Koin instance an Android component (activity, fragment, service) resolves from, as the
 * `by inject()` lambdas of the activities ask it: `KoinContext.getKoin(callbacks).get(Type::class,
 * qualifier, parameters)`.
 */
object KoinContext {

    @JvmStatic
    fun getKoin(callbacks: ComponentCallbacks): Resolver = Resolver(callbacks.getKoin())

    class Resolver(private val koin: Koin) {
        /**
         * The parameter producer comes untyped from the lambda; a producer that gives no
         * [ParametersHolder] passes no parameters.
         */
        fun <T : Any> get(clazz: KClass<T>, qualifier: Qualifier?, parameters: Function0<*>?): T =
            koin.get(clazz, qualifier) {
                parameters?.invoke() as? ParametersHolder ?: emptyParametersHolder()
            }
    }
}
