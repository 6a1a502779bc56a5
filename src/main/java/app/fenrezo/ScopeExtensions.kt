/*
 * Appends clazz to the collection held by a().f(), registers a key built from clazz through b().h,
 * and returns the receiver for chaining.
 */
package app.fenrezo

import app.koin.c
import kotlin.reflect.KClass

infix fun <S: Any?> c<out S>.bindClass(
    clazz: KClass<S & Any>
): c<out S> {
    val f = a().f()
    f.g(f.f() + clazz)
    val key = eo1.a_2.a(clazz, a().f().d(), a().f().e())
    b().h(key, a())
    return this
}
