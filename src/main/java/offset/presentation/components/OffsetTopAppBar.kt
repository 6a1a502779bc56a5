/*
 * Builds the screen's top bar: a title text and a back-arrow icon button that calls onBackClick.
 * The bar background, content color and icon tint come from the extended color palette, and
 * elevation is set to the zero size so no shadow is drawn.
 */
package offset.presentation.components

import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBackIos
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.theme3.ExtendedColors
import ui.sizes.NoSpacing

@Composable
fun OffsetTopAppBar(
	onBackClick: () -> Unit,
	modifier: Modifier = Modifier,
	title: String
) {
	TopAppBar(
		modifier = modifier,
		title = { TopAppBarTitle(title) },
		navigationIcon = { TopAppBarNavIcon(onBackClick) },
		backgroundColor = ExtendedColors.extraColor06,
		contentColor = ExtendedColors.extraColor08,
		elevation = NoSpacing.size0
	)
}

@Composable
private fun TopAppBarTitle(title: String) {
	Text(text = title)
}

@Composable
private fun TopAppBarNavIcon(onBackClick: () -> Unit) {
	IconButton(
		onClick = onBackClick,
		content = OffsetAppBarSingletons.appBarIconLambda
	)
}

/**
 * Prevents recreating the icon composable for [TopAppBarNavIcon] each time it's invoked.
 */
private object OffsetAppBarSingletons {
	/**
	 * Created once, when the object is first accessed, so every recomposition passes the same
	 * lambda instance to IconButton.
	 */
	val appBarIconLambda: @Composable () -> Unit = {
		Icon(
			imageVector = Icons.Default.ArrowBackIos,
			contentDescription = "Back Button",
			tint = ExtendedColors.extraColor08,
		)
	}
}
