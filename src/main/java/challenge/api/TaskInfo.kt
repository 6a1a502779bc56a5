package challenge.api

class TaskInfo {

    @ed.c("display_text")
    val displayText: String? = null

    @ed.c("link")
    val link: String? = null

    @ed.c("task_type")
    val taskType: String? = null

    /**
     * Null means the response gave no submission state, which differs from false.
     */
    @ed.c("is_submitted")
    val submitted: Boolean? = null
}
