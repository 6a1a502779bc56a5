/*
 * Pairs each device type with its integer code, 101 for CGM and 201 for the weighing scale.
 */
package com.obvivio.renmeNex.sensor.data

enum class DeviceTypeEnum(val value: Int) {
    CGM(101),
    WEIGHING_SCALE(201);

    companion object
}
