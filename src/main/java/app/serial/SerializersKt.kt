/*
 * Provides getters for built-in Kotlin types: primitives and String, their arrays, unsigned types,
 * List, Set, Map, Map.Entry, Pair, Triple, Unit, Nothing, Uuid and Duration. Every function
 * returns an sk1.c typed for its target. Simple getters return a value read from wk1. Generic ones
 * pass the caller's element, key or value arguments to a wk1 function, so composite results are
 * built from the arguments supplied. Value getters extend the type's companion and are called as
 * Int.intSerializer(), while array getters are top-level calls.
 */
package app.serial

public fun kotlin.Double.Companion.doubleSerializer(): sk1.c<kotlin.Double> = wk1.b0_2

public fun kotlin.Byte.Companion.byteSerializer(): sk1.c<kotlin.Byte> = wk1.l_2

public fun kotlin.Char.Companion.charSerializer(): sk1.c<kotlin.Char> = wk1.r_2

public fun kotlin.Boolean.Companion.booleanSerializer(): sk1.c<kotlin.Boolean> = wk1.i_2

public fun kotlin.Float.Companion.floatSerializer(): sk1.c<kotlin.Float> = wk1.l0_2

/**
 * E may be a subtype of T. kClass fixes the array's element class, while elementSerializer handles
 * each element, so Array<String> takes String::class and String.stringSerializer().
 */
public fun <T : kotlin.Any, E : T> arraySerializer(kClass: kotlin.reflect.KClass<T>, elementSerializer: sk1.c<E>): sk1.c<kotlin.Array<E>> = wk1.q2_2(kClass, elementSerializer)

public fun doubleArraySerializer(): sk1.c<kotlin.DoubleArray> = wk1.a0_2

public fun byteArraySerializer(): sk1.c<kotlin.ByteArray> = wk1.k

public fun charArraySerializer(): sk1.c<kotlin.CharArray> = wk1.q

public fun booleanArraySerializer(): sk1.c<kotlin.BooleanArray> = wk1.h

public fun floatArraySerializer(): sk1.c<kotlin.FloatArray> = wk1.k0_2

public fun kotlin.Int.Companion.intSerializer(): sk1.c<kotlin.Int> = wk1.w0_2

public fun intArraySerializer(): sk1.c<kotlin.IntArray> = wk1.v0_2

/**
 * Nest calls for nested types, as in listSerializer(listSerializer(Int.intSerializer())) for
 * List<List<Int>>.
 */
public fun <T> listSerializer(elementSerializer: sk1.c<T>): sk1.c<kotlin.collections.List<T>> = wk1.f(elementSerializer)

public fun kotlin.Long.Companion.longSerializer(): sk1.c<kotlin.Long> = wk1.h1_2

public fun longArraySerializer(): sk1.c<kotlin.LongArray> = wk1.g1_2

/**
 * Covers a single Map.Entry. mapSerializer below takes the same pair of arguments for a whole Map.
 */
public fun <K, V> mapEntrySerializer(keySerializer: sk1.c<K>, valueSerializer: sk1.c<V>): sk1.c<kotlin.collections.Map.Entry<K, V>> = wk1.j1_2(keySerializer, valueSerializer)

public fun <K, V> mapSerializer(keySerializer: sk1.c<K>, valueSerializer: sk1.c<V>): sk1.c<kotlin.collections.Map<K, V>> = wk1.b1_2(keySerializer, valueSerializer)

/**
 * Nothing has no instances, so this is useful only as a type argument, as in
 * listSerializer(nothingSerializer()) for List<Nothing>.
 */
public fun nothingSerializer(): sk1.c<kotlin.Nothing> = wk1.s1_2

/**
 * Extends the Unit object itself rather than a companion, because Unit has none, so it is called
 * as Unit.unitObjectSerializer().
 */
public fun kotlin.Unit.unitObjectSerializer(): sk1.c<kotlin.Unit> = wk1.r3_2

public fun <K, V> pairSerializer(keySerializer: sk1.c<K>, valueSerializer: sk1.c<V>): sk1.c<kotlin.Pair<K, V>> = wk1.y1_2(keySerializer, valueSerializer)

public fun kotlin.String.Companion.stringSerializer(): sk1.c<kotlin.String> = wk1.x2_2

public fun <T> setSerializer(elementSerializer: sk1.c<T>): sk1.c<kotlin.collections.Set<T>> = wk1.d1_2(elementSerializer)

public fun kotlin.Short.Companion.shortSerializer(): sk1.c<kotlin.Short> = wk1.w2_2

public fun shortArraySerializer(): sk1.c<kotlin.ShortArray> = wk1.v2_2

public fun <A, B, C> tripleSerializer(aSerializer: sk1.c<A>, bSerializer: sk1.c<B>, cSerializer: sk1.c<C>): sk1.c<kotlin.Triple<A, B, C>> = wk1.d3_2(aSerializer, bSerializer, cSerializer)

public fun kotlin.UByte.Companion.uByteSerializer(): sk1.c<kotlin.UByte> = wk1.h3_2

public fun kotlin.UInt.Companion.uIntSerializer(): sk1.c<kotlin.UInt> = wk1.k3_2

/**
 * The unsigned array getters need the ExperimentalUnsignedTypes opt-in, while the single unsigned
 * value getters do not.
 */
@kotlin.ExperimentalUnsignedTypes()
public fun ubyteArraySerializer(): sk1.c<kotlin.UByteArray> = wk1.g3_2

@kotlin.ExperimentalUnsignedTypes()
public fun uintArraySerializer(): sk1.c<kotlin.UIntArray> = wk1.j3_2

public fun kotlin.ULong.Companion.uLongSerializer(): sk1.c<kotlin.ULong> = wk1.n3_2

@kotlin.ExperimentalUnsignedTypes()
public fun ulongArraySerializer(): sk1.c<kotlin.ULongArray> = wk1.m3_2

public fun kotlin.UShort.Companion.uShortSerializer(): sk1.c<kotlin.UShort> = wk1.q3_2

@kotlin.ExperimentalUnsignedTypes()
public fun ushortArraySerializer(): sk1.c<kotlin.UShortArray> = wk1.p3_2

// Returns this serializer as-is when its descriptor already accepts null, otherwise wraps it
@Suppress("UNCHECKED_CAST")
public fun <T : kotlin.Any> sk1.c<T>.nullableSerializer(): sk1.c<T?> {
    // The unchecked cast hands back the same instance under the nullable type. Type erasure means
    // it cannot fail at runtime.
    if (descriptor.b()) return this as sk1.c<T?>
    return wk1.t1(this)
}

/**
 * Needs the ExperimentalUuidApi opt-in, as the Uuid type itself does.
 */
@kotlin.uuid.ExperimentalUuidApi
public fun kotlin.uuid.Uuid.Companion.uuidSerializer(): sk1.c<kotlin.uuid.Uuid> = wk1.s3_2

/**
 * Unlike the Uuid getter, this one needs no opt-in.
 */
public fun kotlin.time.Duration.Companion.durationSerializer(): sk1.c<kotlin.time.Duration> = wk1.c0_2
