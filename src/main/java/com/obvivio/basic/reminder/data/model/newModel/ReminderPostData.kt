/*
 * Names a target table and the rows sent to it, serialized as table_name and rows.
 */
package com.obvivio.basic.reminder.data.model.newModel

import com.google.gson.annotations.SerializedName

data class ReminderPostData(
    @SerializedName("rows")
    var rows: ArrayList<Row>? = null,
    @SerializedName("table_name")
    var tableName: String? = null
)
