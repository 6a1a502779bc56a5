/*
 * Carries an action name, read through getAction, and an optional removed food id.
 */
package lornevik

class ActionEvent(private val action: String, private val removedFoodId: Long? = null) {

    fun getAction(): String {
        return action
    }
}
