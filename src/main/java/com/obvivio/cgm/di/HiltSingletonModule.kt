/*
 * Hands out the CgmDatabase returned by CgmDatabase.getInstance().
 */
package com.obvivio.cgm.di

import com.obvivio.cgm.data.db.CgmDatabase

class HiltSingletonModule {

    fun provideCgmDatabase(): CgmDatabase {
        return CgmDatabase.getInstance()
    }
}
