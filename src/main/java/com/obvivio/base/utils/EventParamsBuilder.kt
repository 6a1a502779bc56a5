package com.obvivio.base.utils

/** Builds an analytics event's parameters; a null value is left out. */
class EventParamsBuilder private constructor(expectedSize: Int) {

    private val params = HashMap<String, Any>(expectedSize)

    fun addParam(key: String, value: Any?): EventParamsBuilder {
        if (value != null) params[key] = value
        return this
    }

    fun build(): HashMap<String, Any> = params

    companion object {
        @JvmStatic
        fun create(expectedSize: Int): EventParamsBuilder = EventParamsBuilder(expectedSize)
    }
}
