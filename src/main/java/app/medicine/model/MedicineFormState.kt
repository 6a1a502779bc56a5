package app.medicine.model

import com.obvivio.trackers.medicine.data.FrequencyType

/**
 * Holds a medicine's name and selected frequency.
 */
class MedicineFormState {
    /**
     * Nullable but defaults to "".
     */
    var name: String? = ""
    var frequency: FrequencyType = FrequencyType.EVERY_DAY
}
