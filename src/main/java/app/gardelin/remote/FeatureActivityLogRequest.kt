package app.gardelin.remote

/**
 * Fields are private; they leave the class only as the annotated names.
 */
class FeatureActivityLogRequest(
    @field:ed.c("activity")
    private val activity: String,
    @field:ed.c("meta_data_id")
    private val metaDataId: Int
)
