/*
 * Holds one shared RemoteItemSource built over a DefaultFoodLogSource, created on first access of
 * the object.
 */
package cyviria

import app.food.repo.DefaultFoodLogSource
import remote.RemoteItemSource

object CyviRiaUseCaseHolder {
    val useCase: RemoteItemSource = RemoteItemSource(DefaultFoodLogSource())
}
