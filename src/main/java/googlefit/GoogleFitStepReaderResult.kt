package googlefit

/**
 * errorCode and errorMessage stay null on success, and failures set both alongside empty data.
 */
data class GoogleFitStepReaderResult(
    val data: List<GoogleFitStepsData>,
    val errorCode: String? = null,
    val errorMessage: String? = null
)
