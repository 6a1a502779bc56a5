package graph.image

import android.net.Uri
import android.os.Bundle
import android.os.ParcelFileDescriptor
import com.facebook.AccessToken
import com.facebook.FacebookException
import com.facebook.GraphRequest
import com.facebook.HttpMethod
import com.facebook.internal.d_2
import java.io.File
import java.io.FileNotFoundException

object ImageStagingRequests {
    /**
     * Both builders POST to this same graph path.
     */
    private const val STAGING_URL = "me/staging_resources"

    /**
     * Creates a request to stage an image to Facebook's servers.
     *
     * @param accessToken
     * The AccessToken that will be used for this request.
     * @param imageUri
     * The uri to the local image being staged. Supports either
     * content Uri or file Uri pointing to the image.
     * @param callback
     * Optional callback to be invoked when the request completes
     *
     * @return a Request that is ready to be executed
     */
    @JvmStatic
    @Throws(FileNotFoundException::class)
    fun newUriImageRequest(
        accessToken: AccessToken?,
        imageUri: Uri, callback: GraphRequest.b_2?
    ): GraphRequest {
        // A Uri accepted by d_2.b0 that has a path is re-opened as a File, so it takes the
        // file-descriptor route.
        val filePath = imageUri.path
        if (d_2.b0(imageUri) && filePath != null) {
            return newFileImageRequest(accessToken, File(filePath), callback)
        }
        // Any other Uri that d_2.Y rejects fails here with FacebookException, and no request is
        // built.
        if (!d_2.Y(imageUri)) {
            throw FacebookException("The image Uri must be either a file:// or content:// Uri")
        }
        // The MIME type is always image/png, whatever the image's actual format.
        val attachment = GraphRequest.ParcelableResourceWithMimeType<Uri>(imageUri, "image/png")
        // Capacity 1 matches the single "file" parameter.
        val parameters = Bundle(1)
        parameters.putParcelable("file", attachment)
        return GraphRequest(
            accessToken, STAGING_URL, parameters,
            HttpMethod.POST, callback
        )
    }

    /**
     * Creates a request to stage an image to Facebook's servers.
     *
     * @param accessToken
     * The AccessToken that will be used for this request.
     * @param imageFile
     * The file containing the image to stage.
     * @param callback
     * Optional callback to be invoked when the request completes
     *
     * @return a Request that is ready to be executed
     */
    @JvmStatic
    @Throws(FileNotFoundException::class)
    fun newFileImageRequest(
        accessToken: AccessToken?,
        imageFile: File?, callback: GraphRequest.b_2?,
    ): GraphRequest {
        // open throws FileNotFoundException when the file cannot be opened, hence the @Throws. The
        // descriptor is opened read-only.
        val pfd: ParcelFileDescriptor =
            ParcelFileDescriptor.open(imageFile, ParcelFileDescriptor.MODE_READ_ONLY)
        val attachment = GraphRequest.ParcelableResourceWithMimeType<ParcelFileDescriptor>(pfd, "image/png")
        val parameters = Bundle(1)
        parameters.putParcelable("file", attachment)
        return GraphRequest(
            accessToken, STAGING_URL, parameters,
            HttpMethod.POST, callback
        )
    }
}
