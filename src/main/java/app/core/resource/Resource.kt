/*
 * Wraps an optional payload with a status of "success", "error" or "loading"; only error carries a
 * message, and the private constructor allows creation through these factories alone.
 */
package app.core.resource

@Deprecated("")
class Resource<T> private constructor(val status: String, val data: T?, val message: String?) {

    companion object Factory {

        fun <T> success(data: T?): Resource<T> {
            return Resource("success", data, null)
        }

        fun <T> error(msg: String?, data: T?): Resource<T> {
            return Resource("error", data, msg)
        }

        fun <T> loading(data: T?): Resource<T> {
            return Resource("loading", data, null)
        }
    }

}
