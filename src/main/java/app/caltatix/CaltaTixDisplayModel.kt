/*
 * Immutable data holder for one item, where title, subtitle and id are required and image, workout
 * details and web view URL may be null.
 */
package app.caltatix

import com.obvivio.basic.models.WorkoutDetails

data class CaltaTixDisplayModel(val title: String,
                                      val subtitle: String,
                                      val id: Long,
                                      val imageUrl: String?,
                                      val workoutData: WorkoutDetails?,
                                      val webViewUrl: String?)
