/*
 * Returns the database produced by the static CgmDatabase.getInstance() accessor.
 */
package cgm.di

import com.obvivio.cgm.data.db.CgmDatabase

internal class CgmDatabaseProvider {

    fun getDatabase(): CgmDatabase {
        return CgmDatabase.getInstance()
    }
}
