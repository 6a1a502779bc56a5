package com.obvivio.basic.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.obvivio.basic.fragments.YoutubePlayerFragment

/**
 * Plays one YouTube video full screen: hosts [YoutubePlayerFragment] for the video id it is
 * started with.
 */
class YouTubePlayerActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // On recreation the fragment manager restores the player fragment itself.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(android.R.id.content, YoutubePlayerFragment.newInstance(intent.getStringExtra(KEY_VIDEO_ID)))
                .commit()
        }
    }

    companion object {
        private const val KEY_VIDEO_ID = "youtube_video_id"

        @JvmStatic
        fun start(context: Context, videoId: String?) {
            val intent = Intent(context, YouTubePlayerActivity::class.java)
            intent.putExtra(KEY_VIDEO_ID, videoId)
            context.startActivity(intent)
        }
    }
}
