/*
 * Holds an upload status code and an optional error message, stored as columns of each attachment
 * row.
 */
package app.reply.attachment

data class UploadStateEntity(
    val statusCode: Int,
    val errorMessage: String?,
)
