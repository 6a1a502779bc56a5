/*
 * Home screen state: a list of card sections and an optional loaded-state string.
 */
package app.fasting

class HomeState(
    val sectionList: List<CardSection>,
    val loadedState: String? = null
)
