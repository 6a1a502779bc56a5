/*
 * Picks a layout for a list of coach image URLs inside a top-start aligned box, chosen only by how
 * many URLs there are. An empty list shows a bundled placeholder drawable, one URL fills the box,
 * and two URLs go to TwoAsyncImageComponent. With three or more, the box is split into a top half
 * holding TwoAsyncImageComponent, which gets the full list, and a bottom half holding the last
 * URL.
 */
package app.coach.ui4

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import com.obvivio.basic.R
import ui.image.AsyncImage

@Composable
fun CoachesImageBoxComponent(
	imagesList: List<String>,
	modifier: Modifier = Modifier,
) {
	Box(
		modifier = modifier,
		contentAlignment = Alignment.TopStart,
	) {
		when {
			// No URLs means nothing to load, so a local drawable is drawn instead of an async
			// request.
			imagesList.isEmpty() -> {
				Image(
					modifier = Modifier.fillMaxSize(),
					painter = painterResource(R.drawable.coachPlaceholder),
					contentScale = ContentScale.Crop,
					contentDescription = null,
				)
			}

			// The single image fills the whole box and shows the placeholder until the load
			// finishes.
			imagesList.size == 1 -> {
				AsyncImage(
					modifier = Modifier.fillMaxSize(),
					model = imagesList.first(),
					contentDescription = null,
					placeholder = R.drawable.coachPlaceholder,
					contentScale = ContentScale.Crop,
				)
			}

			imagesList.size == 2 -> {
				TwoAsyncImageComponent(
					imagesList = imagesList,
					placeholderId = R.drawable.coachPlaceholder,
					modifier = Modifier.fillMaxSize(),
				)
			}

			else -> {
				// Both children use weight(1f), so each takes half the height; with three URLs the
				// bottom half shows the third.
				Column(
					modifier = Modifier.fillMaxSize(),
					verticalArrangement = Arrangement.Top,
					horizontalAlignment = Alignment.Start,
				) {
					TwoAsyncImageComponent(
						modifier = Modifier.weight(1f),
						imagesList = imagesList,
						placeholderId = R.drawable.coachPlaceholder,
					)
					AsyncImage(
						modifier = Modifier
							.weight(1f)
							.fillMaxSize(),
						model = imagesList.last(),
						contentDescription = null,
						contentScale = ContentScale.Crop,
						placeholder = R.drawable.coachPlaceholder,
					)
				}
			}
		}
	}
}
