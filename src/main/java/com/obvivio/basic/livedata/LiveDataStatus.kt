/*
 * Deprecated class with an empty message that holds only an empty companion object.
 */
package com.obvivio.basic.livedata

@Deprecated("")
class LiveDataStatus {
    companion object
}
