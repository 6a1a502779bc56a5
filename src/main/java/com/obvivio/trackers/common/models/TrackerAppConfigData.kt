/*
 * Gson-mapped config holder that exposes only the medicine tracker settings, which stay null when
 * the medicine_config key is absent.
 */
package com.obvivio.trackers.common.models

import com.google.gson.annotations.SerializedName
import com.obvivio.trackers.medicine.data.model.MedicineTrackerConfig

class TrackerAppConfigData {

    @SerializedName("medicine_config")
    var medicineConfig: MedicineTrackerConfig? = null
        private set
}
