/*
 * Workout timeline item with styled calories, nullable image URLs, a more-images count kept as a
 * string, a description and a nullable workout list.
 */
package app.timeline2

import androidx.compose.ui.text.AnnotatedString
import kotlinx.collections.immutable.ImmutableList

data class TimelineWorkout(
    val calories:AnnotatedString,
    val imageUrls:ImmutableList<String>?,
    val moreImageCount:String?,
    val description:String,
    val workoutList:ImmutableList<Workout>?
):TimelineItem{

    /**
     * Workout row with a name, details and nullable start and end icon URLs.
     */
    data class Workout(
        val iconUrl:String?,
        val name:String,
        val details:String,
        val endIconUrl:String?,

        )

}
