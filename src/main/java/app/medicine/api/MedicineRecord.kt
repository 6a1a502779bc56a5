/*
 * Extends MedicineModel with a JSON "id". The id is -1 until it is copied from the stored
 * medicine's medicineId or filled in by Gson.
 */
package app.medicine.api

import com.google.gson.annotations.SerializedName
import com.obvivio.trackers.medicine.data.model.Medicine
import java.util.TimeZone

class MedicineRecord : MedicineModel {

    @SerializedName("id")
    var id: Long = -1

    constructor() : super()

    constructor(medicine: Medicine, timeZone: TimeZone = TimeZone.getDefault()) : super(medicine, timeZone) {
        this.id = medicine.medicineId
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MedicineRecord) return false
        // At this point both sides are MedicineRecord, so super.equals compares the eight shared
        // model fields before the id is checked.
        if (!super.equals(other)) return false

        if (id != other.id) return false

        return true
    }

    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + id.hashCode()
        return result
    }
}
