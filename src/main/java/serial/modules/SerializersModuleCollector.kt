/*
 * Declares the sink that SerializersModule.dumpTo fills with contextual serializers, per-subclass
 * polymorphic serializers, and the default serializer and deserializer providers for a base class.
 */
package serial.modules

import kotlin.reflect.KClass
import serialization.DeserializationStrategy
import serialization.Serializer
import serialization.SerializationStrategy

/**
 * Collects the contextual and polymorphic serializers registered for classes.
 */
public interface SerializersModuleCollector {

    /**
     * Turns a fixed serializer into the provider form by ignoring the list of type-argument
     * serializers.
     */
    public fun <T : Any> contextual(kClass: KClass<T>, serializer: Serializer<T>): Unit =
        contextual(kClass) { serializer }

    public fun <T : Any> contextual(kClass: KClass<T>, provider: (List<Serializer<*>>) -> Serializer<*>?)

    /**
     * Register serializer [actualSerializer] for polymorphic class [actualClass] that inherits [baseClass].
     */
    public fun <Base : Any, Sub : Base> polymorphic(
        baseClass: KClass<Base>,
        actualClass: KClass<Sub>,
        actualSerializer: Serializer<Sub>
    )

    /**
     * The provider receives the value being serialized and may return null.
     */
    public fun <Base : Any> polymorphicDefault(
        baseClass: KClass<Base>,
        defaultSerializerProvider: (Base) -> SerializationStrategy<Base>?
    )

    /**
     * The provider receives the serialized class name, which may be null, and may itself return
     * null.
     */
    public fun <Base : Any> polymorphicDefaultDeserializer(
        baseClass: KClass<Base>,
        defaultDeserializerProvider: (className: String?) -> DeserializationStrategy<Base>?
    )
}
