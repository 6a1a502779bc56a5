package com.obvivio.new_gen.dashboard.first_time_video_intro

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.AspectRatioFrameLayout
import androidx.media3.ui.PlayerView

/** The intro's loading state: a spinner in the middle of the screen. */
@Composable
fun showLoadingScreen() {
    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        CircularProgressIndicator()
    }
}

/**
 * The intro itself: the vertical video fills the screen and plays once, with its title, text and
 * button over its bottom; the button opens the intro's link, and once the video has ended it shows
 * the end button ([VerticalVideoIntroData.endCta]) where the server sent one.
 */
@Composable
fun showIntroScreen(
    contentUIData: VerticalVideoIntroData,
    openDeeplink: (String) -> Unit,
) {
    val context = LocalContext.current
    var ended by remember { mutableStateOf(false) }
    val player = remember(contentUIData.videoUrl) {
        ExoPlayer.Builder(context).build().apply {
            setMediaItem(MediaItem.fromUri(contentUIData.videoUrl))
            playWhenReady = true
            prepare()
        }
    }
    DisposableEffect(player) {
        val listener = object : Player.Listener {
            override fun onPlaybackStateChanged(playbackState: Int) {
                if (playbackState == Player.STATE_ENDED) ended = true
            }
        }
        player.addListener(listener)
        onDispose {
            player.removeListener(listener)
            player.release()
        }
    }
    Box(modifier = Modifier.fillMaxSize()) {
        AndroidView(
            factory = {
                PlayerView(it).apply {
                    this.player = player
                    useController = false
                    resizeMode = AspectRatioFrameLayout.RESIZE_MODE_ZOOM
                }
            },
            update = { it.player = player },
            modifier = Modifier.fillMaxSize(),
        )
        val cta = if (ended) contentUIData.endCta ?: contentUIData.cta else contentUIData.cta
        Column(
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .fillMaxWidth()
                .navigationBarsPadding()
                .padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            if (contentUIData.title.isNotEmpty()) {
                Text(text = contentUIData.title, color = Color.White, style = MaterialTheme.typography.titleLarge)
            }
            if (contentUIData.subText.isNotEmpty()) {
                Text(text = contentUIData.subText, color = Color.White, style = MaterialTheme.typography.bodyMedium)
            }
            if (cta.text.isNotEmpty()) {
                Button(onClick = { openDeeplink(cta.deeplink) }, modifier = Modifier.fillMaxWidth()) {
                    Text(text = cta.text)
                }
            }
        }
    }
}
