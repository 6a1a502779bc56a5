/*
 * Holds ready-made composable lambdas for plus and minus icons, both sized with
 * LayoutSizes.size40, and a private sample that renders ModifyTagValue with fixed inputs. Each
 * lambda wraps a private composable, so callers get a value they can pass as content without
 * calling these functions directly.
 */
package app.mellalor.components

import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.vectorResource
import com.obvivio.basic.R
import ui.sizes.LayoutSizes

object ModifyTagValueComposables {

    val plusIconLambda: @Composable () -> Unit = {
        plusIcon()
    }

    private val quickAddLambda: @Composable () -> Unit = {
        quickAddContent()
    }

    @Composable
    private fun plusIcon() {
        Icon(
            imageVector = ImageVector.vectorResource(id = R.drawable.icPlus),
            contentDescription = "Plus Icon",
            modifier = Modifier.height(LayoutSizes.size40).width(LayoutSizes.size40)
        )
    }

    @Composable
    private fun quickAddContent() {
        // The inputs are fixed: a step of 2 and a label of 500 ml. Each handler is passed as a
        // function reference that takes one Int.
        ModifyTagValue(
            modifierValue = 2,
            value = "500 ml",
            onIncrementClick = ::onIncrementClick,
            onDecrementClick = ::onDecrementClick
        )
    }

    private fun onIncrementClick(i: Int) {
    }

    private fun onDecrementClick(i: Int) {
    }

    val minusIconLambda: @Composable () -> Unit = {
        minusIcon()
    }

    @Composable
    private fun minusIcon() {
        Icon(
            imageVector = ImageVector.vectorResource(id = R.drawable.icMinus),
            contentDescription = "Minus Icon",
            modifier = Modifier.size(LayoutSizes.size40)
        )
    }
}
