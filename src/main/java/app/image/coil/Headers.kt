package app.image.coil

import coil3.network.NetworkHeaders

/**
 * Converts a Map to NetworkHeaders for Coil
 */
fun Map<String, String>.toNetworkHeaders(): NetworkHeaders {
    val builder = NetworkHeaders.Builder()
    // Uses add rather than set, although a Map key can only appear once anyway.
    forEach { (k, v) -> builder.add(k, v) }
    return builder.build()
}
