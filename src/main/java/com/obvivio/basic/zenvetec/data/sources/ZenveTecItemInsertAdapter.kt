/*
 * Binds a YogaDayPlan to an INSERT OR REPLACE statement on yoga_day_plan for the day-plan DAO's
 * insert, so a row with the same day is replaced.
 */
package com.obvivio.basic.zenvetec.data.sources

import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement
import app.yoga.data.YogaDayPlan

class ZenveTecItemInsertAdapter : EntityInsertAdapter<YogaDayPlan>() {
    protected override fun createQuery(): String =
        "INSERT OR REPLACE INTO `yoga_day_plan` (`day`,`modified_at`,`rest_day`,`sections`) VALUES (?,?,?,?)"

    protected override fun bind(statement: SQLiteStatement, entity: YogaDayPlan) {
        // Placeholders are numbered from 1 in the order of the column list above, so day,
        // modified_at, rest_day and sections take positions 1 to 4.
        statement.bindLong(1, entity.day.toLong())
        statement.bindLong(2, entity.lastUpdatedAt)
        // true becomes 1, false becomes 0, and null stays NULL, which is the form the DAO's reader
        // turns back into a Boolean.
        val _tmpRestDay: Int? = entity.restDay?.let { if (it) 1 else 0 }
        if (_tmpRestDay == null) {
            statement.bindNull(3)
        } else {
            statement.bindLong(3, _tmpRestDay.toLong())
        }
        val _tmpSections: String? = YogaDBConverter.toJson(entity.sections)
        if (_tmpSections == null) {
            statement.bindNull(4)
        } else {
            statement.bindText(4, _tmpSections)
        }
    }
}
