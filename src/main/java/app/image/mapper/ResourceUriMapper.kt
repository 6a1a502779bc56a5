/*
 * Rewrites name-based android.resource URIs of the form package/type/name into id-based package/id
 * URIs by looking the name up in that package's resources. URIs of any other shape yield null.
 */
package app.image.mapper

import android.net.Uri
import androidx.core.net.toUri
import utils.DeviceUtils2

class ResourceUriMapper : Mapper<Uri, Uri> {

    private fun isValidResourceUri(data: Uri): Boolean {
        return data.scheme == "android.resource" && !data.authority.isNullOrBlank() && data.pathSegments.size == 2
    }

    override fun map(data: Uri, options: DeviceUtils2): Uri? {
        if (!isValidResourceUri(data)) return null

        val authority = data.authority.orEmpty()
        val packageResources = options.context.packageManager.getResourcesForApplication(authority)
        // Path segments are type followed by name.
        val id = packageResources.getIdentifier(
            data.pathSegments[1],
            data.pathSegments[0],
            authority
        )
        // getIdentifier returns 0 for an unknown name; check then throws IllegalStateException
        // instead of returning null.
        check(id != 0) { "Invalid android.resource URI: $data" }

        return "android.resource://$authority/$id".toUri()
    }
}
