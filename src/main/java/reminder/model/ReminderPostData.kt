/*
 * Rows to write, paired with the table name they belong to.
 */
package reminder.model

import com.google.gson.annotations.SerializedName

data class ReminderPostData(
    @SerializedName("rows") var rows: ArrayList<Row>? = null,
    @SerializedName("table_name") var tableName: String? = null
)
