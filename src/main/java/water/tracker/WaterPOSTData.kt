package water.tracker

/**
 * Water tracker data request body.
 */

data class WaterPOSTData(
    @ed.c("device_id")
    val deviceId: String,
    @ed.c("data")
    val data: List<Data>
) {

    /**
     * Every batch of rows is tagged with the table name, defaulting to "RawWaterLog".
     */
    data class Data(
        @ed.c("rows")
        val rows: List<WaterPOSTDataItem>,
        @ed.c("table_name")
        val tableName: String = "RawWaterLog"
    )
}
