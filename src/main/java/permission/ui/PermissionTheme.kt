/*
 * Composable theme wrapper that renders its content inside BaseBlackTheme unchanged.
 */
package permission.ui

import androidx.compose.runtime.Composable
import app.theme4.BaseBlackTheme

@Composable
fun BasePermissionTheme(
    content: @Composable () -> Unit
){
    BaseBlackTheme(
        content = content
    )
}
