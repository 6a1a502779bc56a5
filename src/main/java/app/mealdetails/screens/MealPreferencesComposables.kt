/*
 * Supplies a lazy-list item that adds a fixed 56 dp spacer.
 */
package app.mealdetails.screens

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

object MealPreferencesComposables {
    /**
     * Being a val, this holds one lambda object that every caller shares instead of creating a new
     * one.
     */
    val spacerItemLambda: @Composable LazyItemScope.() -> Unit = {
        Spacer(modifier = Modifier.height(56.dp))
    }
}
