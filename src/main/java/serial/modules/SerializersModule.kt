package serial.modules

import kotlin.reflect.KClass
import serialization.DeserializationStrategy
import serialization.Serializer
import serialization.SerializationStrategy

/**
 * Holds the contextual and polymorphic serializers registered for classes.
 */
public sealed class SerializersModule {
    /**
     * Retrieve contextual serializer associated with [kClass].
     */
    public abstract fun <T : Any> getContextual(
        kClass: KClass<T>,
        typeArgumentsSerializers: List<Serializer<*>> = emptyList()
    ): Serializer<T>?

    /**
     * Retrieve polymorphic serializer associated with this value [value]
     * that is registered in a scope of base class [baseClass].
     */
    public abstract fun <T : Any> findPolymorphicSerializer(
        baseClass: KClass<in T>,
        value: T
    ): SerializationStrategy<T>?

    /**
     * Retrieve polymorphic deserializer for [serializedClassName]
     * that is registered in a scope of base class [baseClass].
     */
    public abstract fun <T : Any> findPolymorphicDeserializer(
        baseClass: KClass<in T>,
        serializedClassName: String?
    ): DeserializationStrategy<T>?

    public abstract val isEmpty: Boolean

    /**
     * Registers the contents of this module into [collector].
     */
    public abstract fun dumpTo(collector: SerializersModuleCollector)
}
