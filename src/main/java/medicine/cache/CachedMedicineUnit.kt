/*
 * Defines the Room row for one medicine unit, keyed by id, holding its name, optional image URL
 * and deleted flag.
 */
package medicine.cache

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Cache entity: a cached medicine unit.
 */
@Entity(tableName = "medicine_v2_unit_cache")
data class CachedMedicineUnit(
    @PrimaryKey
    val id: Long,
    val name: String,
    val imageUrl: String?,
    val isDeleted: Boolean
) {
    companion object
}
