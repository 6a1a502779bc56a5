package app.drararo

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

/**
 * The runtime permissions that snap needs: the camera for manual snap, and read access to the
 * photo gallery for auto snap and the gallery picker. From Android 14 the user may grant access to
 * selected photos only (READ_MEDIA_VISUAL_USER_SELECTED); auto snap needs the whole gallery.
 */
object SnapPermissions {

    private const val PREFS = "snap_permissions"
    private const val KEY_MEDIA_RATIONALE_SEEN = "media_rationale_seen"

    /** The gallery permissions to request on this Android version. */
    @JvmStatic
    fun getRequiredPermissions(): Array<String> = when {
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE -> arrayOf(
            Manifest.permission.READ_MEDIA_IMAGES,
            Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED
        )
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU -> arrayOf(Manifest.permission.READ_MEDIA_IMAGES)
        else -> arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE)
    }

    @JvmStatic
    fun requiredPermissions(): Array<String> = getRequiredPermissions()

    @JvmStatic
    fun getMediaPermissions(): Array<String> = getRequiredPermissions()

    /** Full gallery access, which auto snap needs to read new photos. */
    @JvmStatic
    fun isDraraRoPermissionGranted(context: Context): Boolean = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        isGranted(context, Manifest.permission.READ_MEDIA_IMAGES)
    } else {
        isGranted(context, Manifest.permission.READ_EXTERNAL_STORAGE)
    }

    @JvmStatic
    fun hasPermissions(context: Context): Boolean = isDraraRoPermissionGranted(context)

    /** Full or partial gallery access: enough to pick a photo. */
    @JvmStatic
    fun hasMediaPermission(context: Context): Boolean =
        isDraraRoPermissionGranted(context) || isMediaVisualUserSelected(context)

    /** True when the user granted access to selected photos only (Android 14 and later). */
    @JvmStatic
    fun isMediaVisualUserSelected(context: Context): Boolean =
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE &&
            !isGranted(context, Manifest.permission.READ_MEDIA_IMAGES) &&
            isGranted(context, Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED)

    @JvmStatic
    fun isCameraPermissionGranted(context: Context): Boolean = isGranted(context, Manifest.permission.CAMERA)

    @JvmStatic
    fun hasCameraPermission(context: Context): Boolean = isCameraPermissionGranted(context)

    @JvmStatic
    fun shouldShowCameraRationale(activity: Activity): Boolean =
        ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.CAMERA)

    /** Android asks for a rationale after a first denial; that is remembered for [isMediaPermissionPermanentlyDenied]. */
    @JvmStatic
    fun shouldShowMediaRationale(activity: Activity): Boolean {
        val show = getRequiredPermissions().any { ActivityCompat.shouldShowRequestPermissionRationale(activity, it) }
        if (show) {
            activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                .putBoolean(KEY_MEDIA_RATIONALE_SEEN, true).apply()
        }
        return show
    }

    @JvmStatic
    fun shouldShowStorageRationale(activity: Activity): Boolean = shouldShowMediaRationale(activity)

    /**
     * Denied after a rationale was once due, and Android no longer asks for one: the system prompt
     * won't show again, so only the app settings remain.
     */
    @JvmStatic
    fun isMediaPermissionPermanentlyDenied(activity: Activity): Boolean {
        if (hasMediaPermission(activity)) return false
        if (shouldShowMediaRationale(activity)) return false
        return activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean(KEY_MEDIA_RATIONALE_SEEN, false)
    }

    private fun isGranted(context: Context, permission: String): Boolean =
        ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED
}
