/*
 * Maps integer model codes to device models, looked up by a linear scan.
 */
package com.obvivio.renmeNex.sensor.data

enum class DeviceModelEnum(val value: Int) {
    LIBRE1(1),
    LIBRE_PRO(2),
    STELO(3),
    LIFETRON(51);

    companion object {
        /**
         * Null or an unknown code gives null, so 51 gives LIFETRON but 4 gives null.
         */
        fun findByValue(value: Int?): DeviceModelEnum? {
            entries.forEach { action ->
                if (value != null && action.value == value) {
                    return action
                }
            }
            return null
        }
    }
}
