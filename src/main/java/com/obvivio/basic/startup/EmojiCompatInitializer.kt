/*
 * Configures EmojiCompat to load its emoji font as a downloadable font and returns the EmojiCompat
 * instance as this initializer's result.
 */
package com.obvivio.basic.startup

import android.content.Context
import androidx.annotation.Keep
import androidx.core.provider.FontRequest
import androidx.emoji2.text.EmojiCompat
import androidx.emoji2.text.FontRequestEmojiCompatConfig
import androidx.startup.Initializer
import com.obvivio.basic.R

@Keep
class EmojiCompatInitializer : Initializer<EmojiCompat> {

    override fun dependencies(): List<Class<out Initializer<*>>> = emptyList()

    override fun create(context: Context): EmojiCompat {
        // Emoji font is fetched from the Google Play services font provider, verified against the
        // certificates in R.array.fontCerts.
        val config = FontRequestEmojiCompatConfig(
            context,
            FontRequest(
                "com.google.android.gms.fonts",
                "com.google.android.gms",
                "Noto Color Emoji Compat",
                R.array.fontCerts
            )
        )
        // init installs this config as the process-wide EmojiCompat instance and returns that
        // instance.
        return EmojiCompat.init(config)
    }
}
