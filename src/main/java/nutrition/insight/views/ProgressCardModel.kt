/*
 * Immutable holder for a progress card: title, optional subtitle, icon URL, progress value and
 * color, and its items.
 */
package nutrition.insight.views

import androidx.compose.runtime.Immutable
import androidx.compose.ui.graphics.Color

@Immutable
class ProgressCardModel(val title:String, val subtitle:String?, val progressIconUrl:String, val progress:Float,
                        val progressColor: Color,
                        val items:List<ProgressItem>)
