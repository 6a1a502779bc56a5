package serial.modules

import kotlin.reflect.KClass
import kotlinx.serialization.modules.SerializersModuleBuilder
import serialization.Serializer

/**
 * Returns an empty [SerializersModule].
 */
public fun emptySerializersModule(): SerializersModule = kotlinx.serialization.modules.d_2.a()

/**
 * Creates module that contains only one contextually serializable class.
 */
public fun <T : Any> serializersModuleOf(kClass: KClass<T>, serializer: Serializer<T>): SerializersModule {
    // A fresh builder holds only this one contextual registration, so the built module contains
    // nothing else.
    val builder = SerializersModuleBuilder()
    builder.contextual(kClass, serializer)
    return builder.build()
}
