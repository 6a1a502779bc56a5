package attachments

import java.io.File

/**
 * A file shared into the coach chat from outside the app, waiting to be sent: the text that came
 * with it, its tag, the local copy of the file and the id of the shared item.
 */
data class Answer(
    val answerText: String,
    val queryId: String,
    val file: File,
    val id: Long,
)
