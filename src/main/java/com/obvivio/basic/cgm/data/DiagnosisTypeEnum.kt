/*
 * Lists three diagnosis kinds, each tied to a fixed integer value.
 */
package com.obvivio.basic.cgm.data

enum class DiagnosisTypeEnum(val value: Int) {
    LOW_GLUCOSE(1),
    SENSOR_FAILED(2),
    WARMING_UP_LOOP(3);
    
    companion object
}
