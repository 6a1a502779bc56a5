/*
 * Each read of api builds a fresh FenlalioApi through the companion factory.
 */
package app.factory

class FenlalioApiProvider {

    val api: FenlalioApi
        get() = FenlalioApi.create()
}
