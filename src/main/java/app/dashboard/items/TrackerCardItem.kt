/*
 * Lists what a tracker card needs to render: its Tracker, styled label, title and subtitle, icon
 * as URL or drawable resource, color, expansion and selection state, and progress.
 */
package app.dashboard.items

import androidx.annotation.DrawableRes
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import com.obvivio.new_gen.dashboard.trackers.Tracker

interface TrackerCardItem {
    val tracker: Tracker
    val annotatedLabel: AnnotatedString
    val isExpanded: Boolean
    val title: String
    val subtitle: String
    val iconUrl: String?
    @get:DrawableRes val iconRes: Int
    val color: Color
    val isSelected: Boolean
    val progress: Float
}
