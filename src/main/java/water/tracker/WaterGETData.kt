package water.tracker

/**
 * Water tracker data response.
 */

data class WaterGETData(
    @ed.c("data")
    val data: List<Data>?
) {

    /**
     * Logs from the server arrive grouped under a "RawWaterLog" key.
     */
    data class Data(
        @ed.c("RawWaterLog")
        val rows: List<WaterGETDataItem>
    )
}
