/*
 * Mutable holder for a feedback screen's name, title, dismissibility and submission flag.
 */
package feedback

class FeedbackState {

    var screenName: String = ""

    var isDismissible: Boolean = true

    private var header: String = ""
    var title: String = ""
    private var iconUrl: String = ""
    var isSubmitted: Boolean = false
}
