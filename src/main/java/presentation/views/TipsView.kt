/*
 * Renders a tip card: a bordered, tinted, rounded column with a bold title, a bold description and
 * a check icon button at its right edge. The composable keeps no state of its own. Tapping the
 * button forwards the card's request id, date and meal type, the current checked value and a
 * constant true to onLikeClick. The icon changes only when the caller recomposes with a new
 * checked value.
 */
package presentation.views

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.ixtevo.ai_diet_plan.data.model.MealType
import com.obvivio.brew.AppColors
import com.obvivio.brew.BrewTheme as AppTheme
import com.obvivio.basic.R

@Composable
fun TipsView(
    requestId: String,
    date: String,
    mealType: MealType,
    title: String,
    description: String,
    checked: Boolean,
    onLikeClick: (String, String, MealType, Boolean, Boolean) -> Unit,
) {
    // Full-width box whose only job is to inset the card by 24dp on the left and right.
    Box(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 24.dp),
        contentAlignment = Alignment.TopStart,
    ) {
       // Modifier order matters here: the border and background share the same 16dp corner radius
       // so they line up. The padding comes last, so the 16dp gap sits inside both the border and
       // the fill.
       Column(
           modifier = Modifier.fillMaxWidth()
               .border(width = 1.dp, color = AppColors.palette53, shape = RoundedCornerShape(16.dp))
               .background(
                   color = Color(0x33EAF4D3),
                   shape = RoundedCornerShape(16.dp)
               )
               .padding(16.dp),
           verticalArrangement = Arrangement.Top,
           horizontalAlignment = Alignment.Start
       ){
           Text(
               title, style = AppTheme.typography.titleMedium, fontWeight = AppTheme.fontWeight.bold,
               color = AppColors.palette6
           )
           Spacer(modifier = Modifier.height(8.dp))
           Text(
               description, style = AppTheme.typography.bodyMedium, fontWeight = AppTheme.fontWeight.bold,
               color = AppTheme.colors.textSecondary
           )
           Spacer(modifier = Modifier.height(16.dp))
           // Alignment.End applies through the Column scope and pushes only this button to the
           // right. Both colors are the same, so only the icon tells checked from unchecked.
           CheckedIconButtonView(
               modifier = Modifier.align(Alignment.End),
               inactiveColor = AppColors.palette45,
               activeColor = AppColors.palette45,
               checkedIcon = R.drawable.selectedIcon,
               uncheckedIcon = R.drawable.unselectedIcon,
               isChecked = checked,
           ) {
               // Sends checked as it was before the tap, not inverted, so the receiver decides how
               // to toggle it.
               onLikeClick(requestId, date, mealType, checked, true)
           }
       }
    }
}
