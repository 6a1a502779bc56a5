/*
 * Weight timeline item with a styled status, nullable detail rows and nullable graph data.
 */
package app.timeline2

import androidx.compose.ui.text.AnnotatedString
import app.chart2.WeightGraphUIData
import kotlinx.collections.immutable.ImmutableList

data class TimelineWeight(
    val weightStatus:AnnotatedString,
    val details:ImmutableList<Details>?,
    val graphUIData: WeightGraphUIData?
):TimelineItem{

    /**
     * Detail row with a plain name, a styled value and nullable icon URLs at its start and end.
     */
    data class Details(
        val startIconUrl:String?,
        val endIconUrl:String?,
        val name: String ,
        val value: AnnotatedString
    )
}
