/*
 * Provides one shared composable lambda that draws the preference image at a fixed 64dp.
 */
package presentation.views

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import com.obvivio.basic.R

/**
 * ContentScale.Crop fills the 64dp square, cutting off whatever part of the drawable does not fit.
 */
val preferenceImage: @Composable () -> Unit = @Composable {
    Image(
        painterResource(R.drawable.img_preference),
        "",
        Modifier.size(64.dp),
        contentScale = ContentScale.Crop
    )
}
