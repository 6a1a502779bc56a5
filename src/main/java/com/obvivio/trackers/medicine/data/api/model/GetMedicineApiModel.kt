/*
 * Extends the medicine payload with the server id, so that records read back or updated carry
 * their identity. Equality and hashing add the id on top of the base fields.
 */
package com.obvivio.trackers.medicine.data.api.model

import com.google.gson.annotations.SerializedName
import com.obvivio.trackers.medicine.data.model.Medicine
import java.util.TimeZone

class GetMedicineApiModel : MedicineApiModel {

    /**
     * Stays -1 when Gson reads JSON that has no id.
     */
    @SerializedName("id")
    var medicineId: Long = -1
        private set

    constructor() : super()

    constructor(medicine: Medicine, timeZone: TimeZone = TimeZone.getDefault()) : super(medicine, timeZone) {
        this.medicineId = medicine.medicineId
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is GetMedicineApiModel) return false
        // The base fields must match first, so two models with equal ids but different names are
        // still unequal.
        if (!super.equals(other)) return false

        if (medicineId != other.medicineId) return false

        return true
    }

    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + medicineId.hashCode()
        return result
    }
}
