/*
 * Builds content URIs for files through FileProvider, reading the authority from the manifest
 * entry of StreamFileProvider in the current app's package instead of a fixed string.
 */
package file.provider

import android.content.ComponentName
import android.content.Context
import android.net.Uri
import androidx.core.content.FileProvider
import io.getstream.chat.android.ui.common.StreamFileProvider
import java.io.File

internal class StreamFileUriHelper {

    fun getUriForFile(context: Context, file: File): Uri {
        return FileProvider.getUriForFile(context, getAuthority(context), file)
    }

    private fun getAuthority(context: Context): String {
        val providerComponent = ComponentName(context, StreamFileProvider::class.java.name)
        // getProviderInfo throws NameNotFoundException when no such provider is declared.
        val providerInfo = context.packageManager
            .getProviderInfo(providerComponent, 0)
        return providerInfo.authority
    }
}
