package medicine.cache

import org.koin.java.KoinJavaComponent

/**
 * The symptoms logged from the medicine tracker, kept on the device in the medicine V2 cache
 * (`medicine_v2_pending_symptom_cache`, through the app's `MedicineCacheDao`), by the server's entry id.
 * The intensity is kept as the server's level (key) and scale value.
 */
class SymptomTrackStore(
    private val dao: MedicineCacheDao = KoinJavaComponent.get(MedicineCacheDao::class.java)
) {

    data class SymptomEntryData(
        val id: Long,
        val symptomId: Int?,
        val name: String,
        val intensityKey: String,
        val intensityScale: Int,
        val notes: String?,
        val timeMillis: Long
    )

    fun get(id: Long): SymptomEntryData? = dao.getPendingSymptom(id)?.let {
        SymptomEntryData(it.entryId, it.symptomId, it.name, it.intensityLevel, it.intensityScaleValue, it.additionalInfo, it.loggedAtMillis)
    }

    /** The entries logged from [startMillis] to [endMillis] (inclusive), the latest first. */
    fun inRange(startMillis: Long, endMillis: Long): List<SymptomEntryData> =
        dao.getPendingSymptomsInRange(startMillis, endMillis).map {
            SymptomEntryData(it.entryId, it.symptomId, it.name, it.intensityLevel, it.intensityScaleValue, it.additionalInfo, it.loggedAtMillis)
        }

    fun save(entry: SymptomEntryData) {
        dao.insertPendingSymptom(
            CachedSymptomLog(entry.id, entry.symptomId, entry.name, entry.intensityKey, entry.intensityScale, entry.notes, entry.timeMillis)
        )
    }

    /** False when no entry of that id is kept. */
    fun update(entry: SymptomEntryData): Boolean = dao.updatePendingSymptom(
        entry.id, entry.symptomId, entry.name, entry.intensityKey, entry.intensityScale, entry.notes, entry.timeMillis
    ) > 0

    fun delete(id: Long) {
        dao.deletePendingSymptom(id)
    }
}
